package unnamed

/** The type a call is made on (CallExpression.receiverType). */
interface CallReceiverType
