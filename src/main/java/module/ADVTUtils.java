/*
 * Static helpers for the ad code: a debug flag, a time-seeded Random that AdMobChancePairs and
 * AdMobModule draw from, and dp-to-pixel conversion.
 */
package module;

import android.content.Context;

import java.util.Random;

public class ADVTUtils {
	private static boolean debug = false;
	protected static Random random = new Random(System.currentTimeMillis());

	public static int getPxFromDp(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: density 1.5 and 3 dp give 4.5
		// + 0.5 = 5.
		return (int) (scale * dp + 0.5);
	}
	
	public static void showMessage(String message) {
		if (!isDebug()) {
		}
	}

	public static boolean isDebug() {
		return debug;
	}

	public static void setDebug(boolean _debug) {
		debug = _debug;
	}
}
