/*
 * Describes a call element with an optional receiver type, an argument list and an operator flag.
 */
package unnamed

interface CallExpression : CallElement {
    val receiverType: CallReceiverType?

    val arguments: List<CallArgument>

    val isOperator: Boolean
}
