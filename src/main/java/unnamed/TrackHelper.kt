/*
 * TrackHelper is another name for EventTracker, with exactly its members.
 */
package unnamed

typealias TrackHelper = EventTracker
