package android.app.wallpaper

/**
 * Stands in for the API 36 class that Robolectric 4.18.1's ShadowWallpaperManager names in its methods but the
 * SDK 35 android-all lacks; without it WallpaperManager cannot even be loaded in a test.
 */
class WallpaperDescription
