/*
 * Test-only: Robolectric 4.18.1's WallpaperManager shadow names this class, which SDK 35's framework
 * does not have yet; without it no WallpaperManager can be built under Robolectric on SDK 35.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
