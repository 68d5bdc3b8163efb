/*
 * Wraps one banner and one interstitial behind a static instance. initAdModule builds the
 * instance, which starts loading both ads, and adds the banner to the given FrameLayout. The host
 * then forwards lifecycle calls and calls showInterstitial at named places. AdMobChancePairs
 * decides each show, using the list that initChance fetches.
 */
package module;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@SuppressWarnings("deprecation")
public class AdMobModule {
	private static AdMobModule instance;
	private AdView adView;
	private InterstitialAd interstitialAd;
	private AdMobChancePairs adMobChancePairs = new AdMobChancePairs();

	/**
	 * Starts both ad loads immediately, so the unit IDs and size in AdMobConstants must already be
	 * set.
	 */
	public AdMobModule(Context context) {
		initAdView(context);
		initInterstitial(context);
	}

	public void initChance() {
		adMobChancePairs.startDownload();
	}
	
	/**
	 * Replaces any earlier instance; getInstance returns null until this has run.
	 */
	public static void initAdModule(FrameLayout layout) {
		instance = new AdMobModule(layout.getContext());
		layout.addView(getInstance().adView);
	}

	public static AdMobModule getInstance() {
		return instance;
	}

	private void initInterstitial(Context context) {
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(AdMobConstants.AD_FULLSCREEN_UNIT_ID);

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	private void initAdView(Context context) {
		adView = new AdView(context);
		adView.setAdSize(AdMobConstants.AD_SIZE);
		adView.setAdUnitId(AdMobConstants.AD_BANNER_UNIT_ID);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	public void setVisible(boolean visible) {
		adView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Takes one of the ADVTGravity values; the banner keeps its own size and is placed inside the
	 * FrameLayout by that gravity.
	 */
	public void setGravity(int gravity) {
		adView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
	}

	/**
	 * Does nothing while the interstitial is still loading, so an early call is dropped, not
	 * queued.
	 */
	public void showInterstitial(String place) {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			if ((adMobChancePairs != null && adMobChancePairs.getChanceFor(place)) || (adMobChancePairs == null && ADVTUtils.random.nextBoolean())) {
				interstitialAd.show();
				// A shown interstitial is used up, so the next one is requested at once.
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}
		}
	}

	public void onResume() {
		if (adView != null)
			adView.resume();
	}

	public void onPause() {
		if (adView != null)
			adView.pause();
	}

	public void onDestroy() {
		if (adView != null)
			adView.destroy();
	}

	/**
	 * Any other code returns an empty string.
	 */
	public String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}

	/**
	 * Android reports 0 here until the banner has been laid out.
	 */
	public int getWidth() {
		return adView.getWidth();
	}

	public int getHeight() {
		return adView.getHeight();
	}
}
