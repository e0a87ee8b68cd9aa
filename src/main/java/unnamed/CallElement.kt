package unnamed

/** A call's element; CallExpression adds what the call holds. */
interface CallElement
