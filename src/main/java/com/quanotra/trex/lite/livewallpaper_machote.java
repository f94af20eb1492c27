/*
 * Runs a live wallpaper that hosts one UnityPlayer scene, drawn through a GL renderer and
 * controlled only by string messages sent to the "Main Camera" object. onCreate builds the player
 * and renderer, registers a battery receiver, and listens for changes to the private preferences
 * file. Each engine builds a gesture detector and then calls getInitPref, which pushes every
 * setting to the scene; the same method runs again after any preference change. Visibility and
 * surface events pause or resume the shared player, touches are forwarded as coordinates, and a
 * double tap opens the settings activity.
 */
package com.quanotra.trex.lite;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.mirage.livewallpaper.glLibrary.ConfigChooser;
import com.mirage.livewallpaper.glLibrary.ContextFactory;
import com.mirage.livewallpaper.glLibrary.GLES20Unity;
import com.mirage.livewallpaper.glLibrary.GLWallpaperService;
import com.unity3d.player.UnityPlayer;

public class livewallpaper_machote extends GLWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {
	private String mColor;
	private String mTextColor;
	private String mTexture;
	private String mBackground;
	private String manimation;
	private String mfilter;
	private String mlightcolor;
	/**
	 * Starts as "10" and changes only when the "lightcolorrange" key changes, holding that slider
	 * value as text.
	 */
	private String mlightcolorrange = "10";
	private String mskydome;
	private String mclouds;
	
	/**
	 * One listener shared by every engine's detector; getInitPref gives it the screen count and
	 * the swipe emulation flag.
	 */
	private GestureLstr simulateSwipe;
	private String mtextreceive;
	private String mscene;
	private String mscreen;
	public static final String SHARED_PREFS_NAME = "livewallpaper_machoteLWSettings";
	private static final String myseekbar1 = "myseekbar1";
	/**
	 * Replaced in onCreate by the player's "gles_mode" setting, before the renderer and each
	 * engine's context factory read it.
	 */
	private int glesVersion = 2;
	/**
	 * These defaults last only until getInitPref reads the stored preferences, and some stored
	 * defaults differ: for example, timeEnabled starts true but reads false when "timetext" is
	 * unset.
	 */
	private boolean enableDoubleTap = true;
	private boolean rotateObject = true;
	private boolean particlesEnabled = true;
	private boolean timeEnabled = true;
	private boolean dateEnabled = true;
	private boolean batteryEnabled = true;
	private boolean mytextEnabled = true;
	private boolean rainEnabled = true;
	private boolean waterEnabled = true;
	private boolean bonfireEnabled = true;
	private boolean objectEnabled = true;
	private boolean animateCam = true;
	private boolean swipeEmul = true;
	private boolean accelerometerEnabled = true;
	private boolean touchEnabled = false;
	private boolean vignetteEnabled = false;
	private boolean bloomEnabled = false;
	private boolean fireworksEnabled = true;
	
	/**
	 * Created once in onCreate and shared by every engine, so pausing or resuming it from one
	 * engine affects them all.
	 */
	private UnityPlayer player;
	private GLES20Unity renderer;
	/**
	 * Overwritten by each new engine's constructor, so touches from any engine go to the most
	 * recently built detector.
	 */
	private GestureDetector gd;
	private SharedPreferences pPrefs;
	private int myBattery;
    private String sbattery;

	@Override
	public void onCreate() {
		
		// Registered before anything else, so battery levels start reaching the scene as soon as
		// the service exists.
		registerReceiver(this.batteryStatusReceiver,
        	    new  IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		super.onCreate();
		
		player = new UnityPlayer(this);
		// Order matters: the player must exist before its GLES setting can be read, and the
		// renderer is built with that value.
		glesVersion = player.getSettings().getInt("gles_mode", 2);
		renderer = new GLES20Unity(player, glesVersion);
		simulateSwipe = new GestureLstr();
		
		pPrefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		// Registered after simulateSwipe exists, because the callback runs getInitPref, which uses
		// it.
		pPrefs.registerOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		unregisterReceiver(this.batteryStatusReceiver);
		if(player!= null){
			player.quit();
		}
		
	}
	
	
    @Override
    public Engine onCreateEngine() {
    	Engine myEngine = new WallpaperEngine(this);
    	// Without this, onTouchEvent would receive nothing to forward or to test for double taps.
    	myEngine.setTouchEventsEnabled(true);
        return myEngine;
    }
    
    /**
     * Each engine wires the shared renderer into a continuously rendering GL surface and bridges
     * its visibility, offsets and touches to the player.
     */
    class WallpaperEngine extends GLEngine{
    	public WallpaperEngine(GLWallpaperService wallpaperService) {
			super(wallpaperService);
			setEGLContextFactory(new ContextFactory(glesVersion));
	    	setEGLConfigChooser(new ConfigChooser(5, 6, 5, 0, 16, 0));
	        setRenderer(renderer);
	        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	        
	        // Swipe gestures go to the shared simulateSwipe listener; the double-tap listener
	        // below is attached separately.
	        gd = new GestureDetector(wallpaperService, simulateSwipe);
	        gd.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
				
				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					
					// Returning false leaves these events unconsumed.
					return false;
				}
				
				@Override
				public boolean onDoubleTapEvent(MotionEvent e) {
					
					return false;
				}
				
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					// Opens settings only while the "doubleTap" preference is on, which it is by
					// default.
					if(enableDoubleTap){
						startSettingsActivity();
						
					}
					return false;
				}
			});
	        // Runs at the end of every engine construction, so a new engine, such as a preview,
	        // resends the full settings to the scene.
	        getInitPref();
		}
    	
    	@Override
		public void onVisibilityChanged(boolean visible) {
    		// Passes when the engine already reports visible or the new state is hidden. So
    		// visible=false always pauses, but visible=true is dropped while isVisible() is still
    		// false.
    		if (isVisible() || !visible) {
			    super.onVisibilityChanged(visible);
			    if (player != null) {
					if (visible) {
						player.resume();
					} else {
						player.pause();
					}
				}
			}
		}
    	
    	@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
    		// Brings the shared player in line with the current visibility before the base class
    		// sets up the GL surface.
    		if (player != null) {
				if (isVisible()) {
					player.resume();
				} else {
					player.pause();
				}
			}
    		super.onSurfaceCreated(holder);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				   float xOffsetStep, float yOffsetStep, int xPixelOffset, 
				   int yPixelOffset) {
				super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
				// xOffset runs from 0 to 1 across the home screens. It is sent as the camera
				// offset only outside preview and only when swipe emulation is off.
				if(player != null && !isPreview() && !swipeEmul){
					UnityPlayer.UnitySendMessage("Main Camera", "SetCamOffset",	String.valueOf(xOffset));
				}
				
		}
		
		@Override
	    public void onTouchEvent(MotionEvent motionEvent) {
			if(player != null)
			{UnityPlayer.UnitySendMessage("Main Camera", "SendTouchXY",	String.valueOf(motionEvent.getX()) + "," + String.valueOf(motionEvent.getY()));}
	        gd.onTouchEvent(motionEvent);   
		}
    	
    }
    
    @Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Key matching ignores case, and each slider change shows its new value in a long toast.
		if (key.equalsIgnoreCase(myseekbar1)) {
			
			int value = sharedPreferences.getInt(myseekbar1, 0);
			Toast.makeText(this, "El valor es "+value, Toast.LENGTH_LONG).show();
			
		}
		if (key.equalsIgnoreCase("lightcolorrange")) {
			
			int valuerange = sharedPreferences.getInt("lightcolorrange", 0);
			Toast.makeText(this, "El valor es "+valuerange, Toast.LENGTH_LONG).show();
			mlightcolorrange = String.valueOf(valuerange);
			
		}

		// Every change, whatever its key, reads and resends all settings, not just the one that
		// changed.
		getInitPref();
	}

    /**
     * Reads every preference and sends each to the scene. Booleans go as "yes" or "no", and
     * strings go exactly as stored.
     */
    private void getInitPref() {
    	enableDoubleTap = pPrefs.getBoolean("doubleTap", true);
    	particlesEnabled = pPrefs.getBoolean("particles", true);
    	timeEnabled = pPrefs.getBoolean("timetext", false);
    	dateEnabled = pPrefs.getBoolean("datetext", false);
    	batteryEnabled = pPrefs.getBoolean("batterytext", false);
    	mytextEnabled = pPrefs.getBoolean("mytext", false);
    	rainEnabled = pPrefs.getBoolean("rain", false);
    	waterEnabled = pPrefs.getBoolean("water", true);
		animateCam = pPrefs.getBoolean("animate", true);
		touchEnabled = pPrefs.getBoolean("touch", false);
		vignetteEnabled = pPrefs.getBoolean("vignette", false);
		bloomEnabled = pPrefs.getBoolean("bloom", false);
		
		objectEnabled = pPrefs.getBoolean("showobject", true);
		accelerometerEnabled = pPrefs.getBoolean("accelerometer", false);
		
		mColor = pPrefs.getString("colorobject", "red");
		mTextColor = pPrefs.getString("textcolor", "gray");
		mTexture = pPrefs.getString("textureobject", "texture1");
		mBackground = pPrefs.getString("background", "background1");
		manimation = pPrefs.getString("animation", "anim3");
		mfilter = pPrefs.getString("filter", "normal");
		mlightcolor = pPrefs.getString("lightcolor", "red");
		mskydome = pPrefs.getString("skydome", "day");
		mclouds = pPrefs.getString("clouds", "scattered");
		mtextreceive = pPrefs.getString("mytext2", "Change text in lwp settings");
		mscene = pPrefs.getString("scene", "scene1");
		mscreen = pPrefs.getString("screen", "five");
		// Passes the raw stored string, for example the default "five", not a number.
		simulateSwipe.setNumberOfScreens(mscreen);
		
		// Each flag becomes one message. For example, particles unset gives true and sends
		// SetParticles "yes", and rain unset gives false and sends SetRain "no".
		if(particlesEnabled){ 
			UnityPlayer.UnitySendMessage("Main Camera", "SetParticles",	"yes");
		}else{
			UnityPlayer.UnitySendMessage("Main Camera", "SetParticles",	"no");
		}
		
		if(mytextEnabled){ 
			UnityPlayer.UnitySendMessage("Main Camera", "SetMyText",	"yes");
		}else{
			UnityPlayer.UnitySendMessage("Main Camera", "SetMyText",	"no");
		}
		
		if(timeEnabled){ 
			UnityPlayer.UnitySendMessage("Main Camera", "SetTimeText",	"yes");
		}else{
			UnityPlayer.UnitySendMessage("Main Camera", "SetTimeText",	"no");
		}

		if(dateEnabled){ 
			UnityPlayer.UnitySendMessage("Main Camera", "SetDateText",	"yes");
		}else{
			UnityPlayer.UnitySendMessage("Main Camera", "SetDateText",	"no");
		}
		
		if(batteryEnabled){ 
			UnityPlayer.UnitySendMessage("Main Camera", "SetBattery",	"yes");
		}else{
			UnityPlayer.UnitySendMessage("Main Camera", "SetBattery",	"no");
		}

		if(animateCam){ 
			UnityPlayer.UnitySendMessage("Main Camera", "SetAnimate",	"yes");
		}else{
			UnityPlayer.UnitySendMessage("Main Camera", "SetAnimate",	"no");
		}
		
		if(touchEnabled){ 
			UnityPlayer.UnitySendMessage("Main Camera", "SetShowTouch",	"yes");
		}else{
			UnityPlayer.UnitySendMessage("Main Camera", "SetShowTouch",	"no");
		}
		
		if(vignetteEnabled){ 
			UnityPlayer.UnitySendMessage("Main Camera", "SetVignette",	"yes");
		}else{
			UnityPlayer.UnitySendMessage("Main Camera", "SetVignette",	"no");
		}
		
		if(bloomEnabled){ 
			UnityPlayer.UnitySendMessage("Main Camera", "SetBloom",	"yes");
		}else{
			UnityPlayer.UnitySendMessage("Main Camera", "SetBloom",	"no");
		}
		
		if(accelerometerEnabled){ 
			UnityPlayer.UnitySendMessage("Main Camera", "SetAccelerometer",	"yes");
		}else{
			UnityPlayer.UnitySendMessage("Main Camera", "SetAccelerometer",	"no");
		}
		
		if(rainEnabled){
			UnityPlayer.UnitySendMessage("Main Camera", "SetRain",	"yes");
		}else{
			UnityPlayer.UnitySendMessage("Main Camera", "SetRain",	"no");
		}
		
		if(waterEnabled){
			UnityPlayer.UnitySendMessage("Main Camera","SetWater","yes");
		}else{
			UnityPlayer.UnitySendMessage("Main Camera","SetWater","no");
		}
		
		if(objectEnabled){
			UnityPlayer.UnitySendMessage("Main Camera", "SetObjectShow",	"yes");
		}else{
			UnityPlayer.UnitySendMessage("Main Camera", "SetObjectShow",	"no");
		}
		
		// The stored strings go unchanged, so with nothing saved the scene receives "red", "gray",
		// "texture1" and so on.
		UnityPlayer.UnitySendMessage("Main Camera", "SetObjectColor",	mColor);
		UnityPlayer.UnitySendMessage("Main Camera","SetTextColor",mTextColor);

		UnityPlayer.UnitySendMessage("Main Camera", "SetTexture",	mTexture);
		
		UnityPlayer.UnitySendMessage("Main Camera","SetBackground",	mBackground);
		
		UnityPlayer.UnitySendMessage("Main Camera","SetAnimation",	manimation);
		
		UnityPlayer.UnitySendMessage("Main Camera", "SetFilter", mfilter);

		
		UnityPlayer.UnitySendMessage("Main Camera", "SetLightColor", mlightcolor);
		
		UnityPlayer.UnitySendMessage("Main Camera","SetSkyDome",	mskydome);
		
		UnityPlayer.UnitySendMessage("Main Camera","SetClouds",	mclouds);
		
		UnityPlayer.UnitySendMessage("Main Camera", "SetReceiveText", mtextreceive);
		
		UnityPlayer.UnitySendMessage("Main Camera", "SetScene", mscene);
	
		// Read last, after all the sends. onOffsetsChanged checks this field to decide whether
		// real offsets reach the camera.
		swipeEmul = pPrefs.getBoolean("swipeEmul", false);
		simulateSwipe.setEnabled(swipeEmul);
    }
    
	/**
	 * Reads the currently set live wallpaper's settings activity and launches it. Nothing happens
	 * if no live wallpaper is set or it declares no settings activity.
	 */
	public void startSettingsActivity() {
		WallpaperManager wpm = (WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE);
		WallpaperInfo wpi = wpm.getWallpaperInfo();
		if (wpi != null) {
			String path = wpi.getSettingsActivity();
			if (path != null) {
				String packageName = wpi.getPackageName();
				Intent intent = new Intent();
				ComponentName cn = new ComponentName(packageName, path);
				intent.setComponent(cn);
				// A new-task flag is needed because the launch comes from a service context, not
				// an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
	}
	
	private BroadcastReceiver batteryStatusReceiver = new  BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
              // Falls back to 0 if the extra is absent; the level is sent as plain text, so 85
              // becomes "85".
              int theLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
              Log.i("BatteryActivity", "Battery level: "+theLevel+ "%" );
              myBattery = theLevel;
              sbattery = String.valueOf(myBattery);
              UnityPlayer.UnitySendMessage("Main Camera", "SetMyBattery", sbattery);
        }
  };
    
}
