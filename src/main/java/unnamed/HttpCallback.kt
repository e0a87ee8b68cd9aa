/*
 * HttpCallback<T> names ResultConsumer<T> and keeps its type parameter.
 */
package unnamed

typealias HttpCallback<T> = ResultConsumer<T>
