/*
 * Runs the wallpaper's settings screen as a PreferenceActivity. onCreate loads the preference XML
 * into the SHARED_PREFS_NAME file and reads the app_rated, app_shared and first_time flags once
 * into fields. With my_app_full, those flags decide which preferences are enabled, disabled or
 * retitled, whether a rate dialog shows on first launch, and whether the urlmywebview page loads
 * in a WebView. Preference clicks, menu items and dialog buttons route to small helpers that open
 * store, web or social pages through ACTION_VIEW or ACTION_SEND intents. The setrated, setshared
 * and setfirsttime helpers write the flags back, but the fields keep their onCreate values until
 * the activity is created again; back presses roll a random number to choose between the rate
 * dialog, a cached Prm ad and finishing.
 */
package com.quanotra.trex.lite;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.babqjiszy.othbtwqdp152816.AdListener;
import com.babqjiszy.othbtwqdp152816.Prm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as a change listener on its preference file in onCreate and unregisters in
 * onDestroy; the onSharedPreferenceChanged callback does nothing.
 */
public class livewallpaper_machoteSettings extends PreferenceActivity

	implements SharedPreferences.OnSharedPreferenceChangeListener

{

	/**
	 * One file name serves both the PreferenceManager, which holds the options shown on screen,
	 * and pPrefs, which holds the app_rated, app_shared and first_time flags, so all of them live
	 * in the same file.
	 */
	public static final String SHARED_PREFS_NAME = "livewallpaper_machoteLWSettings";

	public SharedPreferences pPrefs; 	   //creo una variable del tipo SharedPreferences llamada mPrefs

	

	/**
	 * Switch between the free and full paths; every check compares it to "yes" or "no". With "no",
	 * onCreate locks the full-only options, offers the share unlock and loads the WebView page.
	 */
	String my_app_full = "no";

	/**
	 * Copies of the stored flags, read once in onCreate with defaults "no", "no" and "yes". The
	 * set* helpers change only the file, not these fields.
	 */
	String value_app_rated, value_app_shared, value_first_time;

	

	String text_AppName, text_Rate, text_RateLike,text_RateLike_first, text_RateLike_free, text_NeverShow, text_Later, text_no_more_popups, text_popups_removed, text_Share, text_Share_free, text_check_this_app, text_shareremove, unlocked_share, only_full, text_RateLike_first_free;

	/**
	 * Keys of the four options that sharing unlocks in the free path; they must match keys in
	 * R.xml.wallpaper_settings for onCreate to find them.
	 */
	String pref_unlocked = "accelerometer";

	String pref_unlocked2 = "datetext";

	String pref_unlocked3 = "batterytext";

	String pref_unlocked4 = "rain";

	

	String developer_name = "SampleDevStudio";

	String package_name_this = "com.quanotra.trex.lite";

	/**
	 * Store links come in pairs: the market: URI is tried first, and the https page is the
	 * fallback when no activity handles market:, as in rate, fullversion and more_apps.
	 */
	String package_market_this = "market://details?id=" + package_name_this;

	String package_web_this = "https://play.google.com/store/apps/details?id=" + package_name_this;

	String package_name_full = "com.quanotra.trex";

	String package_market_full = "market://details?id=" + package_name_full;

	String package_web_full = "https://play.google.com/store/apps/details?id=" + package_name_full;

	String developer_market = "market://developer?id=" + developer_name;

	String developer_web = "http://play.google.com/store/apps/developer?id=" + developer_name;

	

	//Publi

	String urlmywebview = "http://www.sample-apps.example/livewallpapers/free.php";

	String urlmywebview2 = "http://www.sample-apps.example/index.php";

	/**
	 * Prefix that decides which links the WebView keeps loading itself. shouldOverrideUrlLoading
	 * tests it with startsWith.
	 */
	String urlmyweb = "http://www.sample-apps.example";

	String fbprofileid = "0000000000000000";

	String fbusername = "sample.page";

	String twitterusername = "sample_account";

	String youtubeuser = "sampleuser";

	

	

	TextView lblcustom_alertdialog_ratelike, lblshareremove;

	/**
	 * Two dialogs built once in onCreate and reused: the rate dialog, and the dialog that lists
	 * the share targets. Buttons, preferences and menu items can show them repeatedly.
	 */
	Dialog mycustom_alertdialog, mycustom_alertdialog_share;

	Button btnalertdialog_rate, btnalertdialog_share, btnalertdialog_nevershow, btnalertdialog_later, btnsharefacebook, btnsharetwitter, btnsharewhatsapp, btnshareother;

	Button btnmas_apps, btnrate, btnshare, btnpagina, btnfacebook, btntwitter, btnyoutube, btnrecommended, btnsharegoogleplus; 

	

	/**
	 * Set by a back press that rolls 1 while the app is unrated, and cleared by a Handler 3000 ms
	 * later. A second press in that window that also rolls 1 leaves the screen.
	 */
	boolean doubleBackToExitPressedOnce;

	boolean clickrecommended = true;

	

	// JSON Node names

	private static final String TAG_GAME = "game";

	/**
	 * Keys under which json_get_data stores each game's values in its per-game map; the JSON keys
	 * it reads are literal strings with the same text.
	 */
	private static final String TAG_ID = "id";

	private static final String TAG_TEAM1_FLAG = "team1_flag";

	private static final String TAG_TEAM1 = "team1";

	private static final String TAG_TEAM1_SCORE = "team1_score";

	

	private static final String TAG_TEAM2_SCORE = "team2_score";

	private static final String TAG_TEAM2 = "team2";

	private static final String TAG_TEAM2_FLAG = "team2_flag";

	

	// JSONArray para "game" 

	JSONArray game = null;

	/**
	 * Address passed to JSONParser.getJSONFromUrl in json_get_data.
	 */
	private static String url = "http://webservice.example/webservice/webservice/service-game.php";

	/**
	 * Values of the last game fully read by json_get_data; they stay null until that method has
	 * completed a game.
	 */
	String vteam1_flag, vteam1, vteam1_score, vteam2_score, vteam2, vteam2_flag;

	

	/**
	 * Bounds of the back-press roll: nextInt(max-min+1)+min is nextInt(5)+1, so it gives 1 to 5,
	 * each equally likely.
	 */
	int min = 1;

	int max = 5;

	Random r = new Random();

	

	@Override

	protected void onCreate(Bundle savedInstanceState) 

	{

		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custompreference);

      //Leo los string de strings leer mensaes, botones ect

  		text_AppName = getResources().getString(R.string.app_name);

  		// Texts are loaded before the dialogs are built, because the dialogs use text_AppName and
  		// text_Share as titles and the rate or share texts in their labels.
  		text_Rate = getResources().getString(R.string.rate);

  		text_RateLike = getResources().getString(R.string.text_ratelike);

  		text_RateLike_free = getResources().getString(R.string.text_ratelike_free);

  		text_RateLike_first = getResources().getString(R.string.text_ratelike_first);

  		text_RateLike_first_free = getResources().getString(R.string.text_ratelike_first_free);

  		text_Later = getResources().getString(R.string.text_later);

  		text_Share = getResources().getString(R.string.share);

  		text_Share_free = getResources().getString(R.string.share_free);

  		text_NeverShow = getResources().getString(R.string.text_nevershow);

  		text_check_this_app = getResources().getString(R.string.text_check_this_app);

  		text_shareremove = getResources().getString(R.string.text_shareremove);

  		text_no_more_popups = getResources().getString(R.string.text_no_more_popups);

  		text_popups_removed = getResources().getString(R.string.text_popups_removed);

  		unlocked_share = getResources().getString(R.string.unlocked_share);

  		only_full = getResources().getString(R.string.only_full);

        

     // ------- Custom alert dialog 1

        // init dialog

        mycustom_alertdialog = new Dialog(livewallpaper_machoteSettings.this);

        // The buttons are looked up in the dialog's own content view, so setContentView must come
        // before the findViewById calls.
        mycustom_alertdialog.setContentView(R.layout.custom_alertdialog);

        mycustom_alertdialog.setTitle(text_AppName);

        // set variables

        btnalertdialog_rate = mycustom_alertdialog.findViewById(R.id.alertdialog_rate);

        btnalertdialog_share = mycustom_alertdialog.findViewById(R.id.alertdialog_share);

        btnalertdialog_nevershow = mycustom_alertdialog.findViewById(R.id.alertdialog_nevershow);

        btnalertdialog_later = mycustom_alertdialog.findViewById(R.id.alertdialog_later);

        // ------- Custom alert dialog 2

        // init dialog

        mycustom_alertdialog_share = new Dialog(livewallpaper_machoteSettings.this);

        mycustom_alertdialog_share.setContentView(R.layout.custom_share_intent);

        mycustom_alertdialog_share.setTitle(text_Share);

        // set variables

        btnsharefacebook = mycustom_alertdialog_share.findViewById(R.id.btnsharefacebook);

        btnsharetwitter = mycustom_alertdialog_share.findViewById(R.id.btnsharetwitter);

        btnsharewhatsapp = mycustom_alertdialog_share.findViewById(R.id.btnsharewhatsapp);

        btnshareother = mycustom_alertdialog_share.findViewById(R.id.btnshareother);

        

        

     // Cargar preferencias usando la clase Preferencemanager (estoy utilizando dos maneras diferentes de como se leen, teniendo el mismo resultado))

    	getPreferenceManager().setSharedPreferencesName(SHARED_PREFS_NAME);

        // Setting the file name before addPreferencesFromResource makes the loaded preferences
        // read and write SHARED_PREFS_NAME rather than the default preference file.
        addPreferencesFromResource(R.xml.wallpaper_settings);

        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // MODE_PRIVATE -> solo esta aplicacion puede leer y cambiar las variables que te guardas.

        pPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);

        // The listener is registered on both the preference manager's instance and pPrefs;
        // onDestroy unregisters only through the preference manager.
        pPrefs.registerOnSharedPreferenceChangeListener(this);

        

        value_app_rated = pPrefs.getString("app_rated", "no");            //leo el valor de una preferencia (texto), si no existe "devuelvo un no"

        value_app_shared = pPrefs.getString("app_shared", "no"); 

        // first_time defaults to "yes", so a launch with no stored flag counts as the first
        // launch.
        value_first_time = pPrefs.getString("first_time", "yes"); 

        

        PreferenceScreen prefScreen = getPreferenceScreen();

        Preference app_rated = getPreferenceManager().findPreference("app_rated");

          // The three flags are declared in the XML but removed from the screen here, so the user
          // cannot edit them. Their stored values remain in the file.
          prefScreen.removePreference(app_rated);

        Preference app_shared = getPreferenceManager().findPreference("app_shared");

          prefScreen.removePreference(app_shared);

        Preference first_time = getPreferenceManager().findPreference("first_time");

          prefScreen.removePreference(first_time);

    	

        // Free and shared: the four share-locked options are enabled. Free and not shared: the
        // next block disables them and retitles them with unlocked_share. A stored value other
        // than "yes" or "no" matches neither block and leaves the state from the XML.
        if(my_app_full.equals("no") && value_app_shared.equals("yes"))

        {

        	getPreferenceScreen().findPreference(pref_unlocked).setEnabled(true);

        	getPreferenceScreen().findPreference(pref_unlocked2).setEnabled(true);

        	getPreferenceScreen().findPreference(pref_unlocked3).setEnabled(true);

        	getPreferenceScreen().findPreference(pref_unlocked4).setEnabled(true);

        }

        

      //deshabilito las opciones si no has compartido

        if(my_app_full.equals("no") && value_app_shared.equals("no"))

        {

        	getPreferenceScreen().findPreference(pref_unlocked).setEnabled(false);

        	getPreferenceScreen().findPreference(pref_unlocked).setTitle(unlocked_share);

        	getPreferenceScreen().findPreference(pref_unlocked2).setEnabled(false);

        	getPreferenceScreen().findPreference(pref_unlocked2).setTitle(unlocked_share);

        	getPreferenceScreen().findPreference(pref_unlocked3).setEnabled(false);

        	getPreferenceScreen().findPreference(pref_unlocked3).setTitle(unlocked_share);

        	getPreferenceScreen().findPreference(pref_unlocked4).setEnabled(false);

        	getPreferenceScreen().findPreference(pref_unlocked4).setTitle(unlocked_share);

        }

        

        // In the free path these eight options are disabled and retitled with only_full, whatever
        // the share flag says.
        if(my_app_full.equals("no"))

        {

        	getPreferenceScreen().findPreference("animation").setEnabled(false);

        	getPreferenceScreen().findPreference("animation").setTitle(only_full);

        	getPreferenceScreen().findPreference("vignette").setEnabled(false);

        	getPreferenceScreen().findPreference("vignette").setTitle(only_full);

        	getPreferenceScreen().findPreference("bloom").setEnabled(false);

        	getPreferenceScreen().findPreference("bloom").setTitle(only_full);

        	getPreferenceScreen().findPreference("skydome").setEnabled(false);

        	getPreferenceScreen().findPreference("skydome").setTitle(only_full);

        	getPreferenceScreen().findPreference("lightcolor").setEnabled(false);

        	getPreferenceScreen().findPreference("lightcolor").setTitle(only_full);

        	getPreferenceScreen().findPreference("textureobject").setEnabled(false);

        	getPreferenceScreen().findPreference("textureobject").setTitle(only_full);

        	getPreferenceScreen().findPreference("background").setEnabled(false);

        	getPreferenceScreen().findPreference("background").setTitle(only_full);

        	getPreferenceScreen().findPreference("scene").setEnabled(false);

        	getPreferenceScreen().findPreference("scene").setTitle(only_full);

        }

        

        lblshareremove = mycustom_alertdialog_share.findViewById(R.id.lblshareremove);

        Preference pref_share = findPreference("share");

        

        // The share preference title and the label in the share dialog depend on whether sharing
        // still unlocks anything. Full or already shared gets the plain texts; otherwise the texts
        // offering the unlock are used.
        if(my_app_full.equals("yes") || value_app_shared.equals("yes"))

        {

        	pref_share.setTitle(text_Share);

        	lblshareremove.setText(text_RateLike);

        	

        }else{

        	pref_share.setTitle(text_Share_free);

        	lblshareremove.setText(text_shareremove);

        }

        

        // --------------------------------------------

  		// si no tienes conexion escondo la webview

  		

  		if (verificaConexion(this) == false) {

  			 // The WebView of your layout

  			 WebView webView1 = findViewById(R.id.webView1);

  			 

  			 //set its vs to gone

  			 webView1.setVisibility(View.GONE);

  			}

  		

  		//  texto del Dialog Text depended of app full or free

  		lblcustom_alertdialog_ratelike = mycustom_alertdialog.findViewById(R.id.lblratelike);

  		// Default label for the rate dialog; the first-launch branches below overwrite it before
  		// showing the dialog.
  		if(my_app_full.equals("yes"))

  		{

  			lblcustom_alertdialog_ratelike.setText(text_RateLike);

  		}else{

  			lblcustom_alertdialog_ratelike.setText(text_RateLike_free);

  		}

  		

  		// el primer pop up

  		if(my_app_full.equals("yes") && value_first_time.equals("yes")){

			// Text first time Free or Full version

  			lblcustom_alertdialog_ratelike.setText(text_RateLike_first);

			// first_time is stored as "no" right after the dialog shows, so it appears on one
			// launch only. value_first_time stays "yes" for this activity, which changes what the
			// Later button does.
			mycustom_alertdialog.show();

			setfirsttime();

 	        

 		}

		// el primer pop up

 		if(my_app_full.equals("no") && value_first_time.equals("yes")){

			// Text first time Free or Full version

			lblcustom_alertdialog_ratelike.setText(text_RateLike_first_free);

			// Same first-launch dialog for the free path, using text_RateLike_first_free.
			mycustom_alertdialog.show();

			setfirsttime();

		}

 		

 		//----------------------------------------------------------------------------------

 		final WebView myWebView = findViewById(R.id.webView1);

 		// Full path: the fullversion preference is removed and the WebView hidden. app_shared is
 		// stored as "yes", so the next onCreate treats the app as shared and skips the Prm overlay
 		// ad.
 		if(my_app_full.equals("yes"))

		{

			Preference fullversion = getPreferenceManager().findPreference("fullversion");

	          prefScreen.removePreference(fullversion);

			//expand elimina la publi

			  myWebView.setVisibility(View.GONE);

			  setshared();

			  

		}else{

			

			//expand la publi

			myWebView.setWebViewClient(new WebViewClient()

            {

               @Override

               public boolean shouldOverrideUrlLoading(WebView view, String url)

               {

	               // Links under urlmyweb stay in the WebView, since false lets it load them. Any
	               // other link opens in an external ACTION_VIEW activity, or is dropped when no app
	               // handles it, and true stops the WebView loading it.
	               if ((url != null) && (url.startsWith(urlmyweb)))

	               {

	                     return false;

	               }else

	               {

	                     try {
	                     view.getContext().startActivity(

	                     		new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	                     } catch (ActivityNotFoundException e) {
	                     }

	                     return true;

	               }

               }

            });

		

        	// Free path: the page loads into the WebView whose client above splits links between
        	// the WebView and external activities.
        	myWebView.loadUrl(urlmywebview);

		}

          

        // Rate opens the store page and stores app_rated. After the next onCreate reads that flag,
        // a back press that rolls 1 finishes instead of showing the dialog.
        btnalertdialog_rate.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View view) {

	        	rate();

	        	setrated(); 

	        	mycustom_alertdialog.dismiss();

	        }

        });

        // Opens the share dialog on top of the rate dialog, which stays open.
        btnalertdialog_share.setOnClickListener(new View.OnClickListener() {

        	public void onClick(View view) {

        		mycustom_alertdialog_share.show();

        	}

        });

        // Stores app_rated as "yes" without opening the store, so the dialog is not offered on
        // later back presses.
        btnalertdialog_nevershow.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View view) {

	        	setrated();

	        	mycustom_alertdialog.dismiss();

	        }

        });

        btnalertdialog_later.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View view) {

	        	// value_first_time is the onCreate copy. On the launch that showed the first
	        	// dialog it is still "yes", so Later only dismisses; on later launches it is "no",
	        	// so Later also closes the activity.
	        	if(value_first_time.equals("yes"))

				{

	        		mycustom_alertdialog.dismiss();

		        	setfirsttime();

				}else{

					mycustom_alertdialog.dismiss();
					finish();

				}        	

	        }

        });

        // The Facebook, Twitter and WhatsApp helpers store app_shared when they start an activity;
        // share(), used by the other button, does not.
        btnsharefacebook.setOnClickListener(new View.OnClickListener() {

        	public void onClick(View view) {

        		ShareIntentFacebook();

        	}

        });

        btnsharetwitter.setOnClickListener(new View.OnClickListener() {

        	public void onClick(View view) {

        		// The argument is matched against the lowercased package and activity names of the
        		// ACTION_SEND handlers, so it must itself be lowercase to match.
        		ShareIntentTwitter("twitter");

        	}

        });

        btnsharewhatsapp.setOnClickListener(new View.OnClickListener() {

        	public void onClick(View view) {

        		ShareIntentWhatsApp();

        	}

        });

        btnshareother.setOnClickListener(new View.OnClickListener() {

        	public void onClick(View view) {

        		share();

        	}

        });

        

      //Ad SmartWall

   		if(!value_app_shared.equals("yes")) 

   		{

   			// prm is declared near the end of the class and starts null. It is created only in
   			// this not-shared branch; onBackPressed calls it only when app_shared was "no", which
   			// falls inside this condition.
   			if(prm == null)

   			{

   				prm = new Prm(this, adCallbackListener, true);

   			}

   			

   		  	// runOverlayAd runs on every onCreate while the app_shared copy is not "yes".
   		  	prm.runOverlayAd();

   		}

	}

	

	// Reads the games from the web service and keeps the values of the last one

	void json_get_data()

	{

		ArrayList<HashMap<String, String>> gameList = new ArrayList<HashMap<String, String>>();

		JSONParser jParser = new JSONParser();

		JSONObject json = jParser.getJSONFromUrl(url);

		try {

			// Each element of the "game" array must have all seven string fields. Otherwise
			// getString throws JSONException and the loop stops at that element.
			game = json.getJSONArray(TAG_GAME);

			for (int i = 0; i < game.length(); i++) {

				JSONObject c = game.getJSONObject(i);

				

				String id = c.getString("id");

				String team1_flag = c.getString("team1_flag");

				String team1 = c.getString("team1");

				String team1_score = c.getString("team1_score");

				String team2_score = c.getString("team2_score");

				String team2 = c.getString("team2");

				String team2_flag = c.getString("team2_flag");

				

				// A new map per game, keyed by the TAG_ constants and added to gameList in array
				// order.
				HashMap<String, String> map = new HashMap<String, String>();

				

				map.put(TAG_ID, id);

				map.put(TAG_TEAM1_FLAG, team1_flag);

				map.put(TAG_TEAM1, team1);

				map.put(TAG_TEAM1_SCORE, team1_score);

				map.put(TAG_TEAM2_SCORE, team2_score);

				map.put(TAG_TEAM2, team2);

				map.put(TAG_TEAM2_FLAG, team2_flag);

				

				gameList.add(map);

				

				// These are assigned only after all seven getString calls succeed. After the loop
				// they hold the last complete game. An empty array, or a JSONException part way,
				// leaves them with the last values set. gameList is local and dropped on return.
				vteam1_flag = team1_flag;

				vteam1 = team1;

				vteam1_score = team1_score;

				vteam2_score = team2_score;

				vteam2 = team2;

				vteam2_flag = team2_flag;

			}

		} catch (JSONException e) {

			// The exception is only printed, and the method returns normally with whatever the
			// fields last held.
			e.printStackTrace();

		}

	}

		
	

   // Method that is fired when any preference value changed

	public void onSharedPreferenceChanged

				(SharedPreferences sharedPreferences, String key) 

	{

    // Do nothing

    }

	

	@Override

	protected void onDestroy() 

    {

        // Unregisters before super.onDestroy.
        getPreferenceManager().getSharedPreferences().

					        unregisterOnSharedPreferenceChangeListener(this);

        super.onDestroy();

    }

	 

	

	@Override

	public boolean onPreferenceTreeClick(PreferenceScreen prefScreen, Preference preference)

	{		

		// Acciones de cada boton

		if (preference.getKey().equalsIgnoreCase("fullversion"))

		{

			// Keys are compared ignoring case, and every test runs in turn; since the keys differ,
			// at most one action runs per click.
			fullversion();

		}	

		if (preference.getKey().equalsIgnoreCase("more"))

		{

			more_apps();

		}	

		if (preference.getKey().equalsIgnoreCase("rate"))

		{

			rate();

			// The preference counts as rated as soon as the store is opened.
			setrated();

		}

		if (preference.getKey().equalsIgnoreCase("share"))

		{

			mycustom_alertdialog_share.show();

		}

		if (preference.getKey().equalsIgnoreCase("webpage"))

		{

			webpage();

		}

		if (preference.getKey().equalsIgnoreCase("other"))

		{

			webpagelivewallpapers();

		}

		if (preference.getKey().equalsIgnoreCase("open"))

		{

			openapp();

		}

		if (preference.getKey().equalsIgnoreCase("facebook"))

		{

			facebook();

		}

		if (preference.getKey().equalsIgnoreCase("twitter"))

		{

			twitter();

		}

		if (preference.getKey().equalsIgnoreCase("youtube"))

		{

			youtube();

		}

		

		// Returning false lets the framework go on with its default handling of the clicked
		// preference.
		return false;

	}

	

	

	/**

	 * Verificar Conexion con internet

	 */

	 public static boolean verificaConexion(Context ctx) 

	 {

		    // Returns true when either of the first two entries of getAllNetworkInfo is CONNECTED;
		    // later entries are not looked at. Example: [DISCONNECTED, CONNECTED] gives true,
		    // [DISCONNECTED, DISCONNECTED, CONNECTED] gives false, and an empty array gives false.
		    boolean bConectado = false;

		    ConnectivityManager connec = (ConnectivityManager)ctx.getSystemService(CONNECTIVITY_SERVICE);

		    // No solo wifi, tambien GPRS

		    NetworkInfo[] redes = connec.getAllNetworkInfo();

		    // este bucle podria ser mas corto, pero lo dejo asi para que

		    // se vea mas claro

		    for (int i = 0; i < 2 && i < redes.length; i++) 

		    {

		        // ¿Tenemos conexion? ponemos a true

		        if (redes[i].getState() == NetworkInfo.State.CONNECTED) 

		        {

		            bConectado = true;

		        }

		    }

		    return bConectado;

	 }

	 

	 @Override

		public void onBackPressed() 

		{

		 	// Create a random number

			int x = r.nextInt(max-min+1) + min;

		    // Roll 1 (one in five): if not rated, the dialog shows only when the first launch is
		    // over, and the double-press rule applies; if rated, the activity finishes.
		    if(x == 1)

		    {

		    	// show alert dialog rate

		    	// Put Full or Free version depending

		    	if(value_app_rated.equals("no"))

				{

            		if(value_first_time.equals("no"))

					{

            			// first time the dialog have already show

						mycustom_alertdialog.show();

					}

            		// The first such press only sets the flag. A second press within 3000 ms that
            		// also rolls 1 calls super.onBackPressed; a press rolling 2 to 5 finishes
            		// directly, regardless of the flag.
            		if (doubleBackToExitPressedOnce) 

    				{

    		            super.onBackPressed();

    		            return;

    		        }

    		 

    		        this.doubleBackToExitPressedOnce = true;

    		        

    		        // The Handler is created on the main thread, so run executes there and clears
    		        // the flag 3000 ms later.
    		        new Handler().postDelayed(new Runnable() {

    		 

    		            @Override

    		            public void run() {

    		                 doubleBackToExitPressedOnce=false;                       

    		            }

    		        }, 3000);

					

				}else{

					finish();

				}

		    }else if(x == 2 || x == 3 || x == 4)

		    {

		    	// show a cached overlay ad if the app has not been shared

	    		if(value_app_shared.equals("no"))

	    		{

		    		// Rolls 2 to 4 (three in five) try a cached overlay ad only when the
		    		// app_shared copy is "no"; prm was created in onCreate under that condition.
		    		// Any exception is swallowed, so finish() below still runs.
		    		try

	                {    			

	    				prm.runCachedAd(livewallpaper_machoteSettings.this, AdListener.AdType.overlay); 

	    			} 

	                catch (Exception e) 

	                {

	                }

		    		finish();

	    		}else{

	    			finish();

	    		}

		    }else{

		    	// Roll 5 always finishes.
		    	finish();

		    }

		    

		    

		}
	 
//------------MENU------------------------------------------------

		@Override
		public boolean onCreateOptionsMenu(Menu menu) 
		{
		        // Inflate the menu
		        getMenuInflater().inflate(R.menu.main_menu, menu);
		        // Returning true makes the inflated menu show.
		        return true;
		}
		    
		@Override
		public boolean onOptionsItemSelected(MenuItem item) 
		{
		        switch (item.getItemId()) 
		        {
		            // Acciones
		            case R.id.open:
		            	openapp();
		                break;
		            case R.id.share:
		            mycustom_alertdialog_share.show();
		            	
		                break;
		            case R.id.rate:
		            	rate();
		            	setrated();
		                break;
		            case R.id.about:
		            	// The about screen gets the three flag values as extras. They are the
		            	// copies read in onCreate, not the current stored values.
		            	Intent intent=new Intent(this,
	    						AcercaDeActivity.class);
		            	intent.putExtra("variable_rate", value_app_rated);
						intent.putExtra("variable_share", value_app_shared);
						intent.putExtra("variable_full", my_app_full);
						startActivity(intent);
		                break;
		            default:
		                break;
		        }
		        // Items are handled here first; the call is then passed to the superclass, whose
		        // result is returned.
		        return super.onOptionsItemSelected(item);
		}

	 
//ventana activa

    public void openapp()

    {

    	Intent myintent = new Intent(this, MainActivity.class);

		startActivity(myintent);

    }

    

    //meto toas los settings en el sharepreferences

    public void setrated()

	{

      SharedPreferences.Editor ed = pPrefs.edit();

      ed.putString("app_rated", "yes");

      // commit writes to the file before returning. Only the file changes; value_app_rated keeps
      // the value read in onCreate.
      ed.commit();

      

    }

    

    

	public void setshared()

	{

	  SharedPreferences.Editor ed = pPrefs.edit();

	  // On the next onCreate this enables the four share-locked options and stops the Prm overlay
	  // ad.
	  ed.putString("app_shared", "yes");

	  ed.commit();	  

	}

	

	public void setfirsttime()

	{

	  SharedPreferences.Editor ed = pPrefs.edit();

	  // Storing "no" keeps the first-launch dialog from showing on later launches.
	  ed.putString("first_time", "no");

	  ed.commit();	  

	}

	

	//Rate

	public void rate()

	{

		try {

	        // If no activity handles the market: URI, the catch opens the https store page
	        // instead.
	        startActivity(new Intent(Intent.ACTION_VIEW, 

					        Uri.parse(package_market_this)));

		}catch (ActivityNotFoundException e) {

		    startActivity(new Intent(Intent.ACTION_VIEW, 

		    		Uri.parse(package_web_this)));

		}

	}

	

	//SHARE

	public void share()

	{

		// Generic chooser carrying the web store link, with literal English subject and chooser
		// texts rather than resource strings.
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

		sharingIntent.setType("text/plain");

		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check this App");

		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, package_web_this);

		startActivity(Intent.createChooser(sharingIntent, "Share via"));

	}

	

	//TWITTER

	public void twitter()

	{

		// Any Exception from starting the app URI, not only ActivityNotFoundException, leads to
		// the web profile page.
		try

		{

			Intent intent1 = new Intent(Intent.ACTION_VIEW, 

					Uri.parse("twitter://user?screen_name=" + twitterusername));

			startActivity(intent1);

		}catch (Exception e) 

		{

			startActivity(new Intent(Intent.ACTION_VIEW, 

					Uri.parse("https://twitter.com/#!/"+ twitterusername)));

		}

	}

	

	//FACEBOOK

	public void facebook() {

		   

		try {

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri

			.parse("fb://profile/" + fbprofileid));

			startActivity(intent);

		} catch (Exception e) { 

			/**

			 * Opening the facebook in the browser. if the user has no

			 * facebook.

			 */

			startActivity(new Intent(Intent.ACTION_VIEW, 

					Uri.parse("https://www.facebook.com/"+ fbusername)));

			

		}

	}

		   

	public void youtube()

	{

		Intent i = new Intent(Intent.ACTION_VIEW); 

		// An http URL, so any app or browser that handles it can take it.
		i.setData(Uri.parse("http://www.youtube.com/user/"+youtubeuser));

		startActivity(i);

	}

	

	public void webpage()

	{

		Intent intent1 = new Intent(Intent.ACTION_VIEW); 

		intent1.setData(Uri.parse(urlmywebview2));

		startActivity(intent1);

	}

	

	public void webpagelivewallpapers()

	{

		Intent myintent = new Intent(this, WebviewActivity.class);

		// WebviewActivity receives "livewallpaper" under the variable_enviada key.
		myintent.putExtra("variable_enviada","livewallpaper");

		startActivity(myintent);

	}

	

	

	//Full version

	public void fullversion()

	{

		

		try {

	        // Same market-then-web fallback as rate(), but for the full version's package.
	        startActivity(new Intent(Intent.ACTION_VIEW, 

					        Uri.parse(package_market_full)));

		}catch (ActivityNotFoundException e) {

		    startActivity(new Intent(Intent.ACTION_VIEW, 

		    		Uri.parse(package_web_full)));

		}

		

	}

	

// More apps from the developer

	public void more_apps()

	{

		try {

	        // Opens the developer's store listing, with the same fallback to the web page.
	        startActivity(new Intent(Intent.ACTION_VIEW, 

					        Uri.parse(developer_market)));

		}catch (ActivityNotFoundException e) {

		    startActivity(new Intent(Intent.ACTION_VIEW, 

		    		Uri.parse(developer_web)));

		}

	}

	

	// share twitter

	private void ShareIntentTwitter(String type)

    {

        boolean TwitterAppFound = false;

        Intent share = new Intent(Intent.ACTION_SEND);

        share.setType("text/plain");



        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(share, 0);



        // With no ACTION_SEND handler at all, the method does nothing and shows no toast.
        if (!matches.isEmpty())

        {

        	 for(final ResolveInfo app : matches)

             {

                 // The first handler whose lowercase package or activity name contains type is
                 // chosen. The subject and text extras are set only then, and setPackage limits
                 // the chooser to that package.
                 if ((app.activityInfo.packageName.toLowerCase().contains(type) || app.activityInfo.name.toLowerCase().contains(type)))

                 {

                    share.putExtra(android.content.Intent.EXTRA_SUBJECT,  text_AppName);

         			share.putExtra(android.content.Intent.EXTRA_TEXT,  text_check_this_app + " \n"+ package_web_this);

                    share.setPackage(app.activityInfo.packageName);

                    TwitterAppFound = true;

                    break;

                }

              }

			if (TwitterAppFound)

			{

				this.startActivity(Intent.createChooser(share, "Select"));

				// app_shared is stored once the chooser starts, whichever target the user then
				// picks.
				setshared();

				// The check uses the onCreate copy of app_shared, which setshared just above does
				// not change. The toast shows whenever the activity started as free and unshared.
				if (my_app_full.equals("no") && value_app_shared.equals("no")) 

     	          {

					//Show ad info.

					Toast.makeText(livewallpaper_machoteSettings.this, 

	 							 text_popups_removed, Toast.LENGTH_LONG).show();

	 	         }

			}else

			{

				Toast.makeText(this, 

				"Twitter Needed", Toast.LENGTH_SHORT).show();

			}

        }

	   

    }

	

	//Share facebook

	private void ShareIntentFacebook()

     {

         Intent share = new Intent(Intent.ACTION_SEND);

         share.setType("text/plain");

         share.putExtra(android.content.Intent.EXTRA_TEXT,  package_web_this);

  

         // Check if the Facebook app is installed

         boolean facebookAppFound = false;

         List<ResolveInfo> matches = 

        		 getPackageManager().queryIntentActivities(share, 0);

         for (ResolveInfo info : matches)

         {

             // Only packages starting with com.facebook.katana count, and the first match pins the
             // intent to that package.
             if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana"))

             {

                 share.setPackage(info.activityInfo.packageName);

                 facebookAppFound = true;

                 break;

             }

         }

  

         // Without such an app, the whole intent is replaced by an ACTION_VIEW of the web sharer,
         // with the store link as its u parameter; setshared runs in both cases.
         if (!facebookAppFound)

         {

             String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" 

         + package_web_this;

             share = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));

         }

  

         startActivity(share);

         setshared();

         

         if (my_app_full.equals("no") && value_app_shared.equals("no")) 

         {

			//Show ad info.

			Toast.makeText(livewallpaper_machoteSettings.this, 

					 text_popups_removed, Toast.LENGTH_LONG).show();

         }

         

     }

	

	//whats 

	public void ShareIntentWhatsApp()

    {

        Intent share = new Intent(Intent.ACTION_SEND);

        share.setType("text/plain");

        share.putExtra(android.content.Intent.EXTRA_TEXT,  

        	text_check_this_app + " \n"+ package_web_this);



        List<ResolveInfo> matches = 

        		getPackageManager().queryIntentActivities(share, 0);



        

        boolean WhatsAppFound = false;

        for (ResolveInfo info : matches) 

        {

        	// Case-sensitive prefix test on the package name, unlike the Twitter and Facebook
        	// checks, which lowercase it first.
        	if (info.activityInfo.packageName.startsWith("com.whatsapp")) 

        	{

                ComponentName name = new ComponentName(

                		info.activityInfo.applicationInfo.packageName, 

        		info.activityInfo.name);

                // The explicit ComponentName sends the intent straight to that activity without a
                // chooser. NO_HISTORY keeps it off the back stack once the user leaves it.
                share.addCategory(Intent.CATEGORY_LAUNCHER);

                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK 

                		| Intent.FLAG_ACTIVITY_NO_HISTORY);

                share.setComponent(name);

                WhatsAppFound = true;

                break;

            }

        }



        if(WhatsAppFound)

        {

        	startActivity(share);

        	// Stored only when a matching handler was found; otherwise the user gets the "WhatsApp
        	// Needed" toast.
        	setshared();

        	

        	if (my_app_full.equals("no") && value_app_shared.equals("no")) 

            {

				//Show ad info.

				Toast.makeText(livewallpaper_machoteSettings.this, 

						 text_popups_removed, Toast.LENGTH_LONG).show();

   	         }

        }else{

        	Toast.makeText(this, 

   				 "WhatsApp Needed", Toast.LENGTH_SHORT).show();



        }

    	

    }

	

	// Smart WALL INIT

   	Prm prm;

   	

   	/**
   	 * Callbacks passed to Prm in onCreate. Only the close callback acts, showing
   	 * text_no_more_popups as a long toast.
   	 */
   	AdListener adCallbackListener = new AdListener() 

   	{	

   		@Override

   		public void onSmartWallAdShowing() 

   		{

   		}



   		@Override

   		public void onSmartWallAdClosed() 

   		{

   			// getBaseContext supplies the context here because the callback belongs to an
   			// anonymous AdListener, not to the activity.
   			Toast.makeText(getBaseContext(), text_no_more_popups, Toast.LENGTH_LONG).show();

   		}



   		@Override

   		public void onAdCached(AdType adType) {

   		}



   		@Override

   		public void noAdAvailableListener() {}



   		@Override

   		public void onAdError(String e) 

   		{

   			

   		}



   		@Override

   		public void onSDKIntegrationError(String e) 

   		{

   			

   		}

   	};

   	//SMART WALL END

	

}
