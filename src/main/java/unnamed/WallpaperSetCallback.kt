/*
 * A second name for WallpaperListener; both refer to one interface.
 */
package unnamed

typealias WallpaperSetCallback = WallpaperListener
