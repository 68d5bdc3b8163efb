/*
 * Base for the game's screens, adding the rating popup prompts, an interstitial helper and a
 * settable screen id.
 */
package com.evneno.checkersbattler.screens;

import com.calteto.interlayer.screens.Screen;
import com.evneno.checkersbattler.game.Consts;
import com.evneno.checkersbattler.utils.SM;

import module.AdMobModule;

public abstract class Screens extends Screen implements Consts
{
	public static boolean isDebug = false;
	
	/**
	 * VAR
	 */
	private String screenID;

	public Screens()
	{
		super();
	}
	
	public void showRate()
	{
		if(!SM.isRate())
		{
			pushScreen(new RateScreen(printScreen()));
		}
	}
	
	public void showRate(int rateShift)
	{
		if(!SM.isRate())
		{
			// show the rate dialog every rateShift calls
			int rate = SM.getServiceInfo("rate_count");
			// The count starts at zero and zero never triggers, so with rateShift 5 the popup
			// appears on the sixth call after a reset. rateShift must not be zero, or the modulo
			// throws ArithmeticException.
			if(rate%rateShift==0 && rate>0)
			{
				SM.setServiceInfo("rate_count", 0);
				
				// printScreen gives the new popup a snapshot of this screen to use as its
				// background.
				pushScreen(new RateScreen(printScreen()));	
			}
			else
			{
				SM.setServiceInfo("rate_count", ++rate);
			}					
		}
	}

	public void showAllAdvt(String idPlace) 
	{
		if(AdMobModule.getInstance()!=null)
		{
			AdMobModule.getInstance().showInterstitial(idPlace);
		}
	}

	public String getScreenID() {
		return screenID;
	}

	public void setScreenID(String screenID) {
		this.screenID = screenID;
	}
}
