/*
 * Robolectric tests of the wallpaper service and its engine. Each test creates the service and,
 * where an engine is needed, attaches one through the binder interface as the wallpaper system
 * would. It then changes preferences, sends broadcasts, touches or offsets, and reads what reached
 * the scene from the log lines UnityPlayer writes under its tag.
 */
package com.quanotra.trex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Looper;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.mirage.livewallpaper.glLibrary.GLWallpaperService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
	private Application app;
	private SharedPreferences prefs;
	private ServiceController<livewallpaper_machote> controller;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences(livewallpaper_machote.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		// create() runs the service's onCreate; engines are made later, by attach or
		// onCreateEngine.
		controller = Robolectric.buildService(livewallpaper_machote.class).create();
	}

	/** Binds and attaches an engine the way the wallpaper system does, and returns it. */
	private WallpaperService.Engine attach(boolean preview) throws Exception {
		// A one-slot array lets the anonymous connection hand the engine wrapper back out.
		final IWallpaperEngine[] wrapper = new IWallpaperEngine[1];
		// A proxy whose attachEngine records the wrapper that the service passes to it.
		IWallpaperConnection connection = ReflectionHelpers.createDelegatingProxy(IWallpaperConnection.class, new Object() {
			public void attachEngine(IWallpaperEngine engine, int displayId) {
				wrapper[0] = engine;
			}
		});
		// The screen is 320 by 470 with an empty padding rect, display 0 and the system wallpaper
		// flag; the preview flag is passed through.
		IWallpaperService.Stub.asInterface(controller.get().onBind(new Intent(WallpaperService.SERVICE_INTERFACE)))
				.attach(connection, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, preview, 320, 470,
						new Rect(), 0, WallpaperManager.FLAG_SYSTEM, null);
		// Attaching is posted to the main looper; idling runs it, which fills wrapper[0].
		shadowOf(Looper.getMainLooper()).idle();
		// Drops the lines the new engine sent, so scene() returns only what the test causes.
		ShadowLog.clear();
		// The wrapper keeps the engine in its private mEngine field.
		return ReflectionHelpers.getField(wrapper[0], "mEngine");
	}

	/** What reached the scene since the last clear. */
	private static List<String> scene() {
		// Lines come in log order, and the clear below makes the next call return only newer
		// lines.
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
			lines.add(item.msg);
		}
		ShadowLog.clear();
		return lines;
	}

	private static MotionEvent touch(long time, int action, float x) {
		// Down time 0, y fixed at 100 and no meta state, so a touch message reads as (x,100.0).
		return MotionEvent.obtain(0, time, action, x, 100, 0);
	}

	@Test
	public void newEngineSendsEverySettingToTheScene() {
		ShadowLog.clear();
		// Called directly rather than through attach, so the settings sent on creation are logged
		// here.
		WallpaperService.Engine engine = controller.get().onCreateEngine();
		assertTrue(engine instanceof GLWallpaperService.GLEngine);
		assertTrue(scene().containsAll(Arrays.asList("Main Camera.SetParticles(yes)", "Main Camera.SetRain(no)",
				"Main Camera.SetObjectColor(red)", "Main Camera.SetTextColor(gray)", "Main Camera.SetAnimation(anim3)",
				"Main Camera.SetReceiveText(Change text in lwp settings)", "Main Camera.SetScene(scene1)")));
	}

	@Test
	public void changedSettingIsSentAgainAndSlidersShowTheirValue() throws Exception {
		attach(false);
		// The commit alone is expected to send the changed value again.
		prefs.edit().putBoolean("rain", true).commit();
		assertTrue(scene().contains("Main Camera.SetRain(yes)"));
		prefs.edit().putInt("myseekbar1", 40).commit();
		// The seek bar keys also show their new value in a toast.
		assertEquals("El valor es 40", ShadowToast.getTextOfLatestToast());
		prefs.edit().putInt("lightcolorrange", 7).commit();
		assertEquals("El valor es 7", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void batteryLevelReachesTheScene() throws Exception {
		attach(false);
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 85));
		// Delivers the broadcast queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(scene().contains("Main Camera.SetMyBattery(85)"));
	}

	@Test
	public void visibilityAndNewSurfacePauseOrResumeThePlayer() throws Exception {
		WallpaperService.Engine engine = attach(false);
		engine.onVisibilityChanged(false);
		// The system marks the engine visible before it reports the change.
		ReflectionHelpers.setField(engine, "mReportedVisible", true);
		engine.onVisibilityChanged(true);
		engine.onSurfaceCreated(null);
		ReflectionHelpers.setField(engine, "mReportedVisible", false);
		engine.onSurfaceCreated(null);
		// Hiding pauses and showing resumes; a new surface resumes while reported visible and
		// pauses while not.
		assertEquals(Arrays.asList("pause", "resume", "resume", "pause"), scene());
	}

	@Test
	public void touchIsSentAndDoubleTapOpensTheWallpapersSettings() throws Exception {
		// Granting the permission lets setWallpaperComponent make this wallpaper the current one
		// before the engine attaches.
		shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
		app.getSystemService(WallpaperManager.class).setWallpaperComponent(new ComponentName(app, livewallpaper_machote.class));
		WallpaperService.Engine engine = attach(false);
		for (boolean doubleTap : new boolean[] {true, false}) {
			prefs.edit().putBoolean("doubleTap", doubleTap).commit();
			ShadowLog.clear();
			// Two taps 150 ms apart, each with down and up 50 ms apart, fall within the platform's
			// double-tap window.
			engine.onTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 10));
			engine.onTouchEvent(touch(50, MotionEvent.ACTION_UP, 10));
			engine.onTouchEvent(touch(150, MotionEvent.ACTION_DOWN, 10));
			engine.onTouchEvent(touch(200, MotionEvent.ACTION_UP, 10));
			assertEquals("Main Camera.SendTouchXY(10.0,100.0)", scene().get(0));
			Intent started = shadowOf(app).getNextStartedActivity();
			// A double tap is expected to open the settings activity only while "doubleTap" is on;
			// with it off nothing is started.
			if (doubleTap) {
				assertEquals(livewallpaper_machoteSettings.class.getName(), started.getComponent().getClassName());
			} else {
				assertNull(started);
			}
		}
	}

	@Test
	public void homeScreenOffsetsReachTheCameraOnlyOutsidePreviewWithoutSwipeEmulation() throws Exception {
		// The arguments are xOffset 0.5, yOffset 0, xOffsetStep 0.25 and zero pixel offsets; only
		// xOffset is expected to reach the camera.
		attach(false).onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		assertEquals(Arrays.asList("Main Camera.SetCamOffset(0.5)"), scene());
		attach(true).onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		assertTrue(scene().isEmpty());
		WallpaperService.Engine engine = attach(false);
		// With swipe emulation on, launcher offsets are expected to be dropped.
		prefs.edit().putBoolean("swipeEmul", true).commit();
		ShadowLog.clear();
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		assertTrue(scene().isEmpty());
	}

	private static void fling(WallpaperService.Engine engine, float fromX, float toX) {
		// 250 px over 20 ms with y fixed gives a fast, purely horizontal fling; going from 300 to
		// 50 moves left, which GestureLstr reads as the next screen.
		engine.onTouchEvent(touch(0, MotionEvent.ACTION_DOWN, fromX));
		engine.onTouchEvent(touch(10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2));
		engine.onTouchEvent(touch(20, MotionEvent.ACTION_UP, toX));
	}

	private static List<String> offsets() {
		List<String> sent = new ArrayList<>();
		for (String line : scene()) {
			if (line.startsWith("Main Camera.SetCamOffset")) {
				// Keeps only the argument part, for example "(0.25)".
				sent.add(line.substring("Main Camera.SetCamOffset".length()));
			}
		}
		return sent;
	}

	@Test
	public void swipeEmulationMovesOneScreenAFlingWithinTheCount() throws Exception {
		WallpaperService.Engine engine = attach(false);
		fling(engine, 300, 50);
		// Swipe emulation is off by default, so this fling sends nothing.
		assertTrue(offsets().isEmpty());
		// Five screens give offsets of screen / 4. Four left flings reach 0.25, 0.5, 0.75 and 1.0,
		// the fifth would pass the last screen and sends nothing, and two right flings then give
		// 0.75 and 0.5.
		prefs.edit().putBoolean("swipeEmul", true).putString("screen", "five").commit();
		for (int i = 0; i < 5; i++) {
			fling(engine, 300, 50);
		}
		fling(engine, 50, 300);
		fling(engine, 50, 300);
		assertEquals(Arrays.asList("(0.25)", "(0.5)", "(0.75)", "(1.0)", "(0.75)", "(0.5)"), offsets());
		// From 0.5, the first two right flings reach 0.25 and 0.0, and the third would go below
		// the first screen, so it sends nothing.
		for (int i = 0; i < 3; i++) {
			fling(engine, 50, 300);
		}
		assertEquals(Arrays.asList("(0.25)", "(0.0)"), offsets());
	}

	@Test
	public void destroyQuitsThePlayer() {
		ShadowLog.clear();
		// Destroying the service is expected to quit the player.
		controller.destroy();
		assertTrue(scene().contains("quit"));
	}
}
