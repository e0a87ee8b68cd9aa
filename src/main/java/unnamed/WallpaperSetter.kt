/*
 * A second name for WallpaperHelper; both refer to one object.
 */
package unnamed

typealias WallpaperSetter = WallpaperHelper
