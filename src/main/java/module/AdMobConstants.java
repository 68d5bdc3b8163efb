/*
 * Shared ad settings. The unit IDs and the app and device fields are assigned at runtime and read
 * when AdMobModule builds its ads and AdMobChancePairs builds its query, so they must be set
 * first.
 */
package module;

import com.google.android.gms.ads.AdSize;

public class AdMobConstants {
	public static final String URL_PWW = "http://ad.adnetwork.example/ad.php";
	public static final String URL_RES = "http://studio.example/ad_android/ad.php";
	public static String AD_BANNER_UNIT_ID = "";
	public static String AD_FULLSCREEN_UNIT_ID = "";
	public static String APP_ID = "";
	public static String APP_VERSION = "";
	public static String DEVICE_ID = "";
	public static AdSize AD_SIZE = AdSize.SMART_BANNER;
	public static String URL_SERVER = URL_RES;
}
