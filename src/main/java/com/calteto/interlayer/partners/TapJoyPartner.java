/*
 * Wraps the TapjoyConnect singleton. onStart requests the connection with the stored id and
 * secret, and the other methods act on getTapjoyConnectInstance(). onResume and onPause check that
 * instance for null and switch display-ad auto refresh along with appResume and appPause. The
 * offer and point methods call it without a check.
 */
package com.calteto.interlayer.partners;

import com.calteto.interlayer.system.UiApplication;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyOffersNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

public class TapJoyPartner {

	private String tapJoyID;
	private String tapJoySecret;
	/**
	 * Kept here until checkPoints registers it with Tapjoy; setting it alone does not pass it to
	 * Tapjoy.
	 */
	private TapjoyEarnedPointsNotifier earnedPointsNotifier;
	
	public TapJoyPartner(String tapJoyID, String tapJoySecret) {
		// Constructing any instance turns on Tapjoy's library-wide logging.
		TapjoyLog.enableLogging(true);
		this.tapJoyID = tapJoyID;
		this.tapJoySecret = tapJoySecret;
	}

	public void openOffers(TapjoyOffersNotifier notifier) {
		TapjoyConnect.getTapjoyConnectInstance().showOffers(notifier);
	}

	public void openOffers() {
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		earnedPointsNotifier = notifier;
	}

	public void getTotalPoints(TapjoyNotifier notify) {
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(notify);
	}

	public void spendPoints(int points, TapjoySpendPointsNotifier notifier) {
		TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(points, notifier);
	}

	public void checkPoints(TapjoyNotifier notify) {
		// With no stored earned-points notifier nothing happens, not even the points query.
		if(earnedPointsNotifier!=null)
		{
			TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(
					earnedPointsNotifier);
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(notify);
		}
	}

	public void onStart(){
		TapjoyConnect.requestTapjoyConnect(UiApplication.getUiApplication(),
				tapJoyID, tapJoySecret);
	}
	
	public void onResume(){
		if (TapjoyConnect.getTapjoyConnectInstance() != null)
		{
			TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(true);
			TapjoyConnect.getTapjoyConnectInstance().appResume();
		}
	}
	
	public void onPause(){
		if (TapjoyConnect.getTapjoyConnectInstance() != null)
		{
			TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(false);
			TapjoyConnect.getTapjoyConnectInstance().appPause();
		}
	}
	
	public TapjoyConnect getTapJoyInstance(){
		return TapjoyConnect.getTapjoyConnectInstance();
	}
	
}
