/*
 * Starts a SponsorPay session with the stored app id, user id and security token, and reports
 * completed actions. onStart and onResume make the same start call. A RuntimeException from that
 * call is logged under the app id and not rethrown.
 */
package com.calteto.interlayer.partners;

import android.app.Activity;
import android.util.Log;

import com.calteto.interlayer.system.UiApplication;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.advertiser.SponsorPayAdvertiser;

public class SPPartner {

	private String appId;
	private String userId;
	private String securityToken;
	
	public SPPartner(String appId, String userId, String securityToken){
		this.appId = appId;
		this.userId = userId;
		this.securityToken = securityToken;
	}
	
	public void onStart(Activity activity) {
		try{
			SponsorPay.start(appId, userId, securityToken,
					activity);
		} catch (RuntimeException e) {
			Log.d(UiApplication.getUiApplication().getAppID(), "SponsorPay: "+e.getMessage());
		}
    }
	
	public void onResume(Activity activity) {
		try{
			SponsorPay.start(appId, userId, securityToken,
					activity);
		} catch (RuntimeException e) {
			Log.d(UiApplication.getUiApplication().getAppID(), "SponsorPay: "+e.getMessage());
		}
    }
	
	/**
	 * The event name is passed unchanged as the completed action.
	 */
	public void doEvent(String event){
		SponsorPayAdvertiser.reportActionCompletion(event);
	}
	
}
