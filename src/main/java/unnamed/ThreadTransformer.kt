/*
 * ThreadTransformer is another name for SchedulerTransformer with the same type parameter.
 */
package unnamed

typealias ThreadTransformer<T> = SchedulerTransformer<T>
