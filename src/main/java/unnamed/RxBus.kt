/*
 * RxBus is another name for EventBus, with exactly its members.
 */
package unnamed

typealias RxBus = EventBus
