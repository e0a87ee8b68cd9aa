/*
 * Gives EventBus a second name; both names refer to one type.
 */
package unnamed

typealias AppEventBus = EventBus
