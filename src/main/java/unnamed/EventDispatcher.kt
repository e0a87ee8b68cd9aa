/*
 * EventDispatcher names EventBus, so posts reach the same subscribers.
 */
package unnamed

typealias EventDispatcher = EventBus
