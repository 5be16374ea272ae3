package android.app.wallpaper;

/**
 * Empty placeholder for an SDK 36 class that Robolectric 4.18.1's wallpaper shadow names in a
 * method signature; SDK 35's android-all lacks it, and without it WallpaperManager cannot load.
 */
public final class WallpaperDescription {
}
