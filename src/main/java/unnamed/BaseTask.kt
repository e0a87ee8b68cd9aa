package unnamed

/** Base of the task classes; its callers use none of its members. */
abstract class BaseTask
