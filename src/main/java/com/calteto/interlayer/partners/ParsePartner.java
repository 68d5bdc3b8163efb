/*
 * Sets up Parse with the stored application id and client key. Then, for each activity, it sets
 * the default push callback target and records an app open from the current intent.
 * Parse.initialize in onCreateApplication has to run before onCreateActivity uses push and
 * analytics.
 */
package com.calteto.interlayer.partners;

import android.app.Activity;
import android.content.Context;

import com.parse.Parse;
import com.parse.ParseAnalytics;
import com.parse.PushService;
import com.calteto.interlayer.system.UiApplication;

public class ParsePartner {

	private String applicationId;
	private String clientKey;
	
	public ParsePartner(String applicationId, String clientKey){
		this.applicationId = applicationId;
		this.clientKey = clientKey;
	}
	
	public void onCreateApplication(Context ctx) { 
        Parse.initialize(ctx, applicationId, clientKey); 
    }

	public void onCreateActivity(Class<? extends Activity> cls) {
		PushService.setDefaultPushCallback(UiApplication.getUiApplication(),
				cls);
		ParseAnalytics.trackAppOpened(UiApplication.getUiApplication().getIntent());
	}
	
}
