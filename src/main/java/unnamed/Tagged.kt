package unnamed

/** Declares nothing; implementing it only tags a type. */
interface Tagged
