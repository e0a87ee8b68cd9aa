/*
 * RxTransformer is another name for SchedulerTransformer with the same type parameter.
 */
package unnamed

typealias RxTransformer<T> = SchedulerTransformer<T>
