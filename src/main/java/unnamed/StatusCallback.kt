/*
 * StatusCallback is another name for WallpaperListener, with exactly its members.
 */
package unnamed

typealias StatusCallback = WallpaperListener
