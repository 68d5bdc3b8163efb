/*
 * Forwards session start and end, and event logging, to FlurryAgent. It uses the UiApplication
 * object and the id given at construction, and onStart and onPause bracket one session.
 */
package com.calteto.interlayer.partners;

import com.flurry.android.FlurryAgent;
import com.calteto.interlayer.system.UiApplication;

import java.util.Map;

public class FlurryPartner {

	private String id;
	
	public FlurryPartner(String id){
		this.id = id;
	}
	
	public void onStart(){
		FlurryAgent.onStartSession(UiApplication.getUiApplication(), id);
	}
	
	public void onPause(){
		FlurryAgent.onEndSession(UiApplication.getUiApplication());
	}
	
	public void doEvent(String name){
		FlurryAgent.logEvent(name);
	}
	
	public void doEvent(String name, Map<String, String> params){
		FlurryAgent.logEvent(name, params);
	}
	
}
