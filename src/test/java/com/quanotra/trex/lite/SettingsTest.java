/*
 * Robolectric tests of the wallpaper's settings activity, driven through the same shared
 * preferences file it reads. The keys "first_time", "app_shared" and "app_rated" are seeded or
 * read back to check which options are locked, which dialog shows on open or back, and what each
 * button, link and menu item starts. Started intents are popped one by one from the application's
 * queue. Two tests reach past the screen: one serves game data from a local HTTP server, and the
 * other fakes network states for the connection check.
 */
package com.quanotra.trex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.Preference;
import android.view.View;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Options the test expects disabled and titled unlocked_share until "app_shared" is "yes";
	 * they are checked both before and after sharing.
	 */
	private static final String[] SHARE_LOCKED = {"accelerometer", "datetext", "batterytext", "rain"};
	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Same file name as the activity uses, so values committed here are what it reads on open.
		prefs = app.getSharedPreferences(livewallpaper_machoteSettings.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	private livewallpaper_machoteSettings open() {
		// setup() drives the activity through create, start and resume, so preferences, dialogs
		// and the promo view exist before the test touches them.
		return Robolectric.buildActivity(livewallpaper_machoteSettings.class).setup().get();
	}

	/** Opens the screen as on any open after the first. */
	private livewallpaper_machoteSettings openAgain() {
		// Without "first_time" set to "no", the open counts as the first one and shows the rate
		// dialog; commit writes the value before open reads it.
		prefs.edit().putString("first_time", "no").commit();
		return open();
	}

	private String string(int id) {
		return app.getString(id);
	}

	private Intent nextStarted() {
		// Pops the oldest started intent, so each call checks the next start in order; it gives
		// null once the queue is empty.
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Registers, under the given package, an activity whose filter accepts plain-text ACTION_SEND
	 * in the default category, so a query for that intent in that package resolves.
	 */
	private void installSendApp(String packageName) throws Exception {
		ComponentName component = new ComponentName(packageName, packageName + ".ShareActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("text/plain");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	private static void setNetwork(ShadowConnectivityManager networks, int type, boolean connected) {
		// Subtype 0 and marked available; the network counts as connected only when the flag is
		// set.
		networks.setNetworkInfo(type, ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected));
	}

	@Test
	public void freeVersionLocksOptionsUntilShared() {
		livewallpaper_machoteSettings settings = openAgain();
		// The three bookkeeping keys are expected to be absent from the screen, so each lookup
		// gives null.
		assertNull(settings.findPreference("app_rated"));
		assertNull(settings.findPreference("app_shared"));
		assertNull(settings.findPreference("first_time"));
		for (String key : SHARE_LOCKED) {
			assertFalse(settings.findPreference(key).isEnabled());
			assertEquals(string(R.string.unlocked_share), settings.findPreference(key).getTitle());
		}
		// These options stay locked in the free version whatever is shared, and are titled
		// only_full.
		for (String key : new String[] {"animation", "vignette", "bloom", "skydome", "lightcolor", "textureobject", "background", "scene"}) {
			assertFalse(settings.findPreference(key).isEnabled());
			assertEquals(string(R.string.only_full), settings.findPreference(key).getTitle());
		}
		assertEquals(string(R.string.share_free), settings.findPreference("share").getTitle());
		assertEquals(string(R.string.text_shareremove), settings.lblshareremove.getText().toString());
		WebView promo = settings.findViewById(R.id.webView1);
		assertEquals(settings.urlmywebview, shadowOf(promo).getLastLoadedUrl());
		// A promo link that no installed app handles is dropped, and the screen stays.
		shadowOf(app).checkActivities(true);
		assertTrue(shadowOf(promo).getWebViewClient().shouldOverrideUrlLoading(promo, "nohandler://promo"));
		shadowOf(app).checkActivities(false);
		assertEquals(string(R.string.text_no_more_popups), ShadowToast.getTextOfLatestToast());

		// Marking the app as shared and reopening shows the unlocked state; the toast reset lets
		// the count below cover only this open.
		prefs.edit().putString("app_shared", "yes").commit();
		ShadowToast.reset();
		settings = open();
		for (String key : SHARE_LOCKED) {
			assertTrue(settings.findPreference(key).isEnabled());
		}
		assertEquals(string(R.string.share), settings.findPreference("share").getTitle());
		assertEquals(string(R.string.text_ratelike), settings.lblshareremove.getText().toString());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void firstOpenShowsTheRateDialogOnce() {
		// No "first_time" value is stored yet, so this is the first open.
		livewallpaper_machoteSettings settings = open();
		assertTrue(settings.mycustom_alertdialog.isShowing());
		assertEquals(string(R.string.text_ratelike_first_free), settings.lblcustom_alertdialog_ratelike.getText().toString());
		// The first open writes "no", so the second open below shows no dialog.
		assertEquals("no", prefs.getString("first_time", null));
		assertFalse(open().mycustom_alertdialog.isShowing());
	}

	@Test
	public void rateDialogButtons() {
		livewallpaper_machoteSettings settings = open();
		// On the first open "later" only closes the dialog; on a later open, at the end of this
		// test, the same button finishes the activity.
		settings.btnalertdialog_later.performClick();
		assertFalse(settings.mycustom_alertdialog.isShowing());
		assertFalse(settings.isFinishing());
		settings.btnalertdialog_share.performClick();
		assertTrue(settings.mycustom_alertdialog_share.isShowing());
		// "Never show" records the app as rated, as the rate button also does below.
		settings.btnalertdialog_nevershow.performClick();
		assertEquals("yes", prefs.getString("app_rated", null));

		// Cleared so that the rate click below has to set the flag itself.
		prefs.edit().remove("app_rated").commit();
		settings.btnalertdialog_rate.performClick();
		assertEquals(Uri.parse(settings.package_market_this), nextStarted().getData());
		assertEquals("yes", prefs.getString("app_rated", null));
		// With no store app the market link is refused and the web page opens instead.
		shadowOf(app).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(settings.package_web_this));
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
		settings.btnalertdialog_rate.performClick();
		assertEquals(web.getData(), nextStarted().getData());

		settings = openAgain();
		settings.btnalertdialog_later.performClick();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void shareDialogButtons() throws Exception {
		livewallpaper_machoteSettings settings = openAgain();
		// Only a mail app accepts plain text here, so the Twitter and WhatsApp buttons find no app
		// and show a toast, and "other" starts a chooser.
		installSendApp("com.example.mail");
		settings.btnsharetwitter.performClick();
		assertEquals("Twitter Needed", ShadowToast.getTextOfLatestToast());
		settings.btnsharewhatsapp.performClick();
		assertEquals("WhatsApp Needed", ShadowToast.getTextOfLatestToast());
		settings.btnshareother.performClick();
		assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
		// None of these three clicks counts as sharing.
		assertNull(prefs.getString("app_shared", null));

		// Without the Facebook app, sharing goes to the web sharer URL for package_web_this, and
		// that counts as shared.
		settings.btnsharefacebook.performClick();
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + settings.package_web_this, nextStarted().getDataString());
		assertEquals("yes", prefs.getString("app_shared", null));
		assertEquals(string(R.string.text_popups_removed), ShadowToast.getTextOfLatestToast());

		// Once each app is installed, each button targets its package: Facebook directly, Twitter
		// through a chooser that wraps the targeted intent, and WhatsApp by explicit component.
		installSendApp("com.facebook.katana");
		installSendApp("com.twitter.android");
		installSendApp("com.whatsapp");
		settings.btnsharefacebook.performClick();
		assertEquals("com.facebook.katana", nextStarted().getPackage());
		settings.btnsharetwitter.performClick();
		Intent chooser = nextStarted();
		assertEquals("com.twitter.android", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
		settings.btnsharewhatsapp.performClick();
		assertEquals("com.whatsapp", nextStarted().getComponent().getPackageName());

		settings = open();
		for (String key : SHARE_LOCKED) {
			assertTrue(settings.findPreference(key).isEnabled());
		}
	}

	@Test
	public void linkPreferencesStartWhatTheyName() {
		livewallpaper_machoteSettings settings = openAgain();
		// Each pair is a preference key and the data string its click should start; the key is
		// passed as the assert message, so a failure names it.
		String[][] links = {
				{"fullversion", settings.package_market_full},
				{"more", settings.developer_market},
				{"rate", settings.package_market_this},
				{"webpage", settings.urlmywebview2},
				{"facebook", "fb://profile/" + settings.fbprofileid},
				{"twitter", "twitter://user?screen_name=" + settings.twitterusername},
				{"youtube", "http://www.youtube.com/user/" + settings.youtubeuser}};
		for (String[] link : links) {
			settings.findPreference(link[0]).performClick(settings.getPreferenceScreen());
			assertEquals(link[0], link[1], nextStarted().getDataString());
		}
		// At least one of those links records the app as rated.
		assertEquals("yes", prefs.getString("app_rated", null));
		settings.findPreference("other").performClick(settings.getPreferenceScreen());
		Intent other = nextStarted();
		assertEquals(WebviewActivity.class.getName(), other.getComponent().getClassName());
		// WebviewActivity maps this extra to its live wallpapers page.
		assertEquals("livewallpaper", other.getStringExtra("variable_enviada"));
		settings.findPreference("open").performClick(settings.getPreferenceScreen());
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		settings.findPreference("share").performClick(settings.getPreferenceScreen());
		assertTrue(settings.mycustom_alertdialog_share.isShowing());
	}

	@Test
	public void optionsMenu() {
		// Only "app_rated" is seeded, so the about intent below carries "yes" for rate and "no"
		// for share and full.
		prefs.edit().putString("app_rated", "yes").commit();
		livewallpaper_machoteSettings settings = openAgain();
		shadowOf(settings).clickMenuItem(R.id.open);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		shadowOf(settings).clickMenuItem(R.id.rate);
		assertEquals(settings.package_market_this, nextStarted().getDataString());
		shadowOf(settings).clickMenuItem(R.id.share);
		assertTrue(settings.mycustom_alertdialog_share.isShowing());
		shadowOf(settings).clickMenuItem(R.id.about);
		Intent about = nextStarted();
		assertEquals(AcercaDeActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("yes", about.getStringExtra("variable_rate"));
		assertEquals("no", about.getStringExtra("variable_share"));
		assertEquals("no", about.getStringExtra("variable_full"));
	}

	/**
	 * Replaces the field with a Random whose nextInt ignores its bound and returns x - 1; for
	 * example, roll(settings, 3) makes every nextInt give 2.
	 */
	private static void roll(livewallpaper_machoteSettings settings, final int x) {
		settings.r = new Random() {
			@Override
			public int nextInt(int bound) {
				return x - 1;
			}
		};
	}

	@Test
	public void backPressRolls() {
		livewallpaper_machoteSettings settings = openAgain();
		// Roll 1 (nextInt gives 0) is expected to show the rate dialog instead of closing, and the
		// second back press then finishes.
		roll(settings, 1);
		settings.onBackPressed();
		assertTrue(settings.mycustom_alertdialog.isShowing());
		assertFalse(settings.isFinishing());
		settings.onBackPressed();
		assertTrue(settings.isFinishing());

		// "first_time" is already "no" from openAgain above, so a plain open() shows no first-open
		// dialog.
		settings = open();
		ShadowToast.reset();
		// Roll 3 (nextInt gives 2) shows the text_no_more_popups toast and finishes.
		roll(settings, 3);
		settings.onBackPressed();
		assertEquals(string(R.string.text_no_more_popups), ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isFinishing());

		settings = open();
		ShadowToast.reset();
		// Roll 5 (nextInt gives 4) finishes without any toast.
		roll(settings, 5);
		settings.onBackPressed();
		assertEquals(0, ShadowToast.shownToastCount());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void gamesAreReadFromTheWebService() throws Exception {
		// A one-element array, so the handler lambda reads a body the test can swap out later.
		// Only the second game's fields are expected to be kept.
		final String[] body = {"{\"game\":["
				+ "{\"id\":\"1\",\"team1_flag\":\"es\",\"team1\":\"Spain\",\"team1_score\":\"1\",\"team2_score\":\"0\",\"team2\":\"Italy\",\"team2_flag\":\"it\"},"
				+ "{\"id\":\"2\",\"team1_flag\":\"br\",\"team1\":\"Brazil\",\"team1_score\":\"2\",\"team2_score\":\"3\",\"team2\":\"Chile\",\"team2_flag\":\"cl\"}]}"};
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
			// A positive length makes the response fixed-length, matching the single write below.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		try {
			// Points the static "url" field at the local server's port.
			ReflectionHelpers.setStaticField(livewallpaper_machoteSettings.class, "url",
					"http://127.0.0.1:" + server.getAddress().getPort() + "/service-game.php");
			livewallpaper_machoteSettings settings = openAgain();
			// Called directly on the test thread, so its results are in place when the asserts
			// run.
			settings.json_get_data();
			// The fields keep the last game read, Brazil against Chile, 2 to 3, not Spain against
			// Italy.
			String[] last = {"br", "Brazil", "2", "3", "Chile", "cl"};
			String[] kept = {settings.vteam1_flag, settings.vteam1, settings.vteam1_score, settings.vteam2_score, settings.vteam2, settings.vteam2_flag};
			assertEquals(String.join(",", last), String.join(",", kept));
			// A non-JSON body makes JSONParser log the parse error and return an empty object; the
			// fields are expected to keep the previous read's values.
			body[0] = "<html>busy</html>";
			settings.json_get_data();
			assertEquals("Brazil", settings.vteam1);
			assertEquals("cl", settings.vteam2_flag);
		} finally {
			// Stops at once, with a delay of 0, even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void connectionCountsOnlyTheFirstTwoNetworks() {
		ShadowConnectivityManager networks = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Cleared first so that only the three networks set below exist.
		networks.clearAllNetworks();
		setNetwork(networks, ConnectivityManager.TYPE_MOBILE, false);
		setNetwork(networks, ConnectivityManager.TYPE_WIFI, false);
		setNetwork(networks, ConnectivityManager.TYPE_ETHERNET, true);
		// Ethernet is connected, yet the check is false: only mobile and wifi are expected to
		// count.
		assertFalse(livewallpaper_machoteSettings.verificaConexion(app));
		// While offline, the promo web view is hidden.
		assertEquals(View.GONE, openAgain().findViewById(R.id.webView1).getVisibility());
		setNetwork(networks, ConnectivityManager.TYPE_WIFI, true);
		assertTrue(livewallpaper_machoteSettings.verificaConexion(app));
	}
}
