/*
 * MessageBus is only another name for EventBus, so every use of it is an EventBus use.
 */
package unnamed

typealias MessageBus = EventBus
