/*
 * Robolectric checks of three screens. The about screen's labels follow the yes/no extras it is
 * started with. The main activity queues the live wallpaper chooser for this wallpaper and then
 * finishes. The web view activity loads the live wallpapers page when given the "livewallpaper"
 * extra.
 */
package com.quanotra.trex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Assumes the view under id is a TextView; any other type fails the cast.
	 */
	private static String label(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutShowsTheStateThatItsExtrasGive() {
		// All three extras get the same value, so one pass checks every label's "yes" string and
		// the other pass every "no" string.
		for (String value : new String[] {"yes", "no"}) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcercaDeActivity.class)
					.putExtra("variable_rate", value).putExtra("variable_share", value).putExtra("variable_full", value);
			Activity about = Robolectric.buildActivity(AcercaDeActivity.class, intent).setup().get();
			boolean yes = value.equals("yes");
			assertEquals(about.getString(yes ? R.string.text_full : R.string.text_lite), label(about, R.id.lblfull));
			assertEquals(about.getString(yes ? R.string.text_rated : R.string.text_rated_no), label(about, R.id.lblrated));
			assertEquals(about.getString(yes ? R.string.text_shared : R.string.text_shared_no), label(about, R.id.lblshared));
		}
	}

	@Test
	public void mainOpensTheLiveWallpaperChooserOnThisWallpaper() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Pops the intent that onCreate queued; with nothing queued this is null and the next line
		// fails.
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
		assertEquals(new ComponentName(main, livewallpaper_machote.class),
				started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		// True because onCreate calls finish right after starting the chooser.
		assertTrue(main.isFinishing());
	}

	@Test
	public void webviewShowsTheLiveWallpapersPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
				.putExtra("variable_enviada", "livewallpaper");
		Activity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
		// This is urlmyweb followed by "/livewallpapers/".
		assertEquals("http://www.sample-apps.example/livewallpapers/",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
