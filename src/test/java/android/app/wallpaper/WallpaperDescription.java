/*
 * Empty placeholder for tests only: Robolectric 4.18.1's ShadowWallpaperManager names this class,
 * which is new in SDK 36 and missing from SDK 35's android-all, so without it the first call of
 * WallpaperManager under Robolectric throws NoClassDefFoundError. The app's code never uses it.
 */
package android.app.wallpaper;

/**
 * Gives Robolectric's wallpaper shadow a class it can load; having no members, it offers nothing
 * to call.
 */
public class WallpaperDescription {
}
