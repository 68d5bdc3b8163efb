package com.evneno.checkersbattler.game;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.calteto.interlayer.inapp.InAppHelper;
import com.calteto.interlayer.partners.FlurryPartner;
import com.calteto.interlayer.partners.ParsePartner;
import com.calteto.interlayer.partners.SPPartner;
import com.calteto.interlayer.partners.TapJoyPartner;
import com.calteto.interlayer.partners.social.FacebookConnect;
import com.calteto.interlayer.playservice.GoogleService;
import com.calteto.interlayer.system.UiApplication;
import com.calteto.interlayer.utils.RunnableGettingID;
import com.calteto.interlayer.utils.Utils;
import com.evneno.checkersbattler.screens.SplashScreen;
import com.evneno.checkersbattler.utils.SM;

import module.AdMobConstants;
import module.AdMobModule;
import module.ScoreModule;

/**
 * The game's activity: a 720x1280 portrait layout, its partners, and the splash screen once the
 * surface has a size.
 */
public class MyApp extends UiApplication {

	/**
	 * The game server, at the studio's address that the setting "studio.server" gives at start.
	 */
	public static String URL_SERVER;

	public static final String URL_MARKET = "https://play.google.com/store/apps/details?id=com.evneno.checkersbattler";
	/**
	 * The market: form opens the store app itself; URL_MARKET is the web form of the same page.
	 */
	public static final String URL_RATE_IT = "market://details?id=com.evneno.checkersbattler";
	public static final String URL_APPWORLD = "market://search?q=pub:Evneno";

	private static final String APP_ID = "checkersbattler";

	public MyApp() {
		// 720x1280 is the base layout every screen is drawn in, held in portrait.
		super(720, 1280, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, APP_ID);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the partners already exist while it runs.
		flurryPartner = new FlurryPartner(APP_ID);
		tapJoyPartner = new TapJoyPartner(APP_ID, "");
		spPartner = new SPPartner(APP_ID, "", "");
		inAppHelper = new InAppHelper("");
		facebookConnect = new FacebookConnect();
		super.onCreate(savedInstanceState);
		// GameDriver sets this property to point the game at its own servers; without it the
		// default address is used.
		String studio = System.getProperty("studio.server", "http://studio.example");
		// All three servers share the one base address.
		URL_SERVER = studio + "/checkers/server.php";
		ScoreModule.URL_TABLE = studio + "/score/table.php";
		AdMobConstants.URL_SERVER = studio + "/ad_android/ad.php";
		mHelper = new GoogleService(this);
		ParsePartner parse = new ParsePartner(APP_ID, "");
		parse.onCreateApplication(getApplicationContext());
		parse.onCreateActivity(MyApp.class);
		checkReferrer();
	}

	@Override
	public void startGame() {
		pushScreen(new SplashScreen());
	}

	/**
	 * What the screens rely on: storage, the score module with this device's id, and the ad module,
	 * which is made on the UI thread.
	 */
	public void initAll() {
		// Storage comes first, because the id callback below writes to it through SM.setInfo.
		new SM();
		AdMobConstants.APP_ID = APP_ID;
		new ScoreModule(this);
		// The id reaches storage and both modules only in this callback, so none of them has it
		// before the callback runs.
		Utils.getAdID(new RunnableGettingID() {
			public void getID(String id) {
				SM.setInfo(SM.DEVICE_ID, id);
				ScoreModule.DEVICE_ID = id;
				AdMobConstants.DEVICE_ID = id;
			}
		});
		// Blocks until the ad module is set up on the UI thread, so it is ready when initAll
		// returns.
		invokeAndWait(new Runnable() {
			public void run() {
				AdMobModule.initAdModule(getFrameLayout());
				AdMobModule.getInstance().initChance();
			}
		});
	}
}
