package unnamed

/** One argument of a call (CallExpression.arguments). */
interface CallArgument
