/*
 * Stand-in for an Android 16 class, for the host only: Robolectric 4.18.1's WallpaperManager
 * shadow names it, and the pinned SDK 35 framework lacks it, so without it WallpaperManager can't
 * load under Robolectric. Nothing calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
