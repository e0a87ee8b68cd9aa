package unnamed

/**
 * receiverType may be null; arguments is never null.
 */
interface CallExpression : ic1 {
    val receiverType: sc1?

    val arguments: List<td1>

    val isOperator: Boolean
}
