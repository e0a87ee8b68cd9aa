/*
 * THEventBus is another name for EventBus, with exactly its members.
 */
package unnamed

typealias THEventBus = EventBus
