/*
 * Leaderboard screen with three period tabs (today, week, all time) above a scrollable list of
 * scores. On attach it logs an event, shows an interstitial, hides the banner, puts a loading
 * label in the list and requests today's scores from ScoreModule with itself as the callback. A
 * tab requests its period only when no request is outstanding, which the screen tracks by
 * newScoreType differing from scoreType. ScoreModule answers through doneOperation, which copies
 * the items, commits or rolls back the requested period, rebuilds the list and, on failure, shows
 * the returned dialog or a toast.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.calteto.interlayer.partners.FlurryPartner;
import com.calteto.interlayer.playservice.ScoreItem;
import com.calteto.interlayer.screens.elements.FlowManager;
import com.calteto.interlayer.screens.elements.LabelField;
import com.calteto.interlayer.screens.elements.ScoreField;
import com.calteto.interlayer.screens.elements.mButton;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.UiApplication;
import com.calteto.interlayer.utils.Utils;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.screens.elements.TextButton;
import com.evneno.checkersbattler.utils.SoundMaster;

import dialog.CustomDialog;

import module.AdMobModule;
import module.ScoreModule;

import rename.RenameDialogFactory;

import service.ScoreModuleCallBack;

public class ScoreScreen extends Screens implements ScoreModuleCallBack
{
	//----ELEMENT IN SCREEN
	private Bitmap backTop;
	private Bitmap resultSubstrate;
	private TextButton BtnToday;
	private TextButton BtnWeek;
	private TextButton BtnAll;
	private mButton BtnBack;
	private mButton BtnProfile;
	private LabelField caption;
	private FlowManager manager;
	
	//var
	//SCOREPART
	// 0 - today, 1 - week, 2 - all time
	private byte scoreType;
	private byte newScoreType;
	/**
	 * Holds the start time set in doneOperation, then is overwritten with the elapsed milliseconds
	 * at the end of addInfo.
	 */
	long commonTime;
	
	public ScoreScreen()
	{
		initButtons();
		initLayout();
		
		setBackground(Resources.backgroundForAll);
	}
	
	public void onShow()
	{
		if(AdMobModule.getInstance()  != null)		
		{
			AdMobModule.getInstance().setVisible(false);			
		}		
		
		super.onShow();
	}
	
	public void onAttachedScreen()
	{
		FlurryPartner flurry = UiApplication.getUiApplication().getFlurry();
		if(flurry!=null)
		{
			flurry.doEvent("screen_score");
		}
		
		super.onAttachedScreen();
		
		if(AdMobModule.getInstance() != null)
		{
			// The banner is hidden here as well as in onShow, after the interstitial request.
			showAllAdvt("onScoresScreen");			
			AdMobModule.getInstance().setVisible(false);
		}
		
		Paint paint = Resources.getPaintUnFocus();		
		// This loading label lives in the list manager only until addInfo calls removeAll.
		LabelField labelField = new LabelField(LocaleEngine.getText(LocaleText.TEXT_SCORES_LOAD), paint, manager.getWidth() * 7 / 10);		
		manager.setPositionChild(labelField, (manager.getWidth()-labelField.getWidth())/2, 30);
		
		// If the screen is re-attached while scoreType is 1 or 2, this makes the two values
		// differ, so tab clicks are ignored until the answer arrives.
		newScoreType = 0;
		ScoreModule.getInstance(this).getScores(newScoreType, 30);
	}
	
	public void paintBackground(Graphics graphics) 
	{
		super.paintBackground(graphics);
		
		graphics.drawBitmap(0, 0, backTop.getWidth(), backTop.getHeight(), backTop, 0, 0);
		
		int temp_x = SCREEN_WIDTH / 2;
		int temp_y = SCREEN_HEIGHT / 72 + backTop.getHeight();

		drawSingle(graphics, temp_x, temp_y);
	}
	
	public void paint(Graphics graphics)
	{
		graphics.setPaint(Resources.getPaintUnFocus());
		
		super.paint(graphics);

		// Highlights the tab for the period actually shown, not the one requested; a value outside
		// 0 to 2 highlights nothing.
		switch(scoreType)
		{
			case 0:
			{
				drawAnotherStateButton(graphics, BtnToday);
				break;
			}
			case 1:
			{
				drawAnotherStateButton(graphics, BtnWeek);
				break;
			}
			case 2:
			{
				drawAnotherStateButton(graphics, BtnAll);
				break;
			}
		}		
	}
	
	private void drawAnotherStateButton(Graphics graphics, TextButton btn)
	{
		// The pressed picture is drawn over the tab, then the canvas is moved to the tab's corner
		// so drawText places the label as it would inside the button; restore undoes the move so
		// later drawing is not offset.
		graphics.drawBitmap(btn.getX(), btn.getY(), btn.getWidth(), btn.getHeight(), btn.getDownPicture(), 0, 0);		
		
		graphics.getCanvas().save();
	    graphics.getCanvas().translate(btn.getX(), btn.getY());
	    btn.drawText(graphics);
	    graphics.getCanvas().restore();
	}
	
	private void drawSingle(Graphics graphics, int x, int y) 
	{
		//------ TEXT SCORE ------
		graphics.setPaint(Resources.getPaintUnFocus());
		graphics.getPaint().setTextAlign(Paint.Align.CENTER);
		graphics.setColor(Resources.COLOR_DARK);
		graphics.getPaint().setTextSize(48*mRatio._COEF_Y);
		// The substrate's top sits SCREEN_HEIGHT/24 above the tabs so both the tabs and the list
		// lie on it; the paint settings above stay on graphics until paint() resets them.
		graphics.drawBitmap((SCREEN_WIDTH-resultSubstrate.getWidth())/2, BtnToday.getY()-SCREEN_HEIGHT/24, resultSubstrate.getWidth(), resultSubstrate.getHeight(), resultSubstrate, 0, 0);
	}

	protected void initLayout()
	{
		setPositionChild(BtnBack, SCREEN_WIDTH/48, caption.getY() + ( caption.getHeight() - BtnBack.getHeight() ) / 2);
		setPositionChild(caption, (SCREEN_WIDTH - caption.getWidth()) / 2, 0);  
		// The profile button mirrors the back button: same y, with a right margin of 1/48 of the
		// screen width.
		setPositionChild(BtnProfile, SCREEN_WIDTH*47/48 - BtnProfile.getWidth(), BtnBack.getY());
		
		// Tabs centre near the quarter, half and three-quarter lines, with the outer ones pulled
		// inward; with SCREEN_WIDTH 480 and 130-wide tabs, Today spans 36 to 166, Week 175 to 305
		// and All 315 to 445.
		int shift = SCREEN_WIDTH/4;
		int x = shift;
		int y = backTop.getHeight() + SCREEN_HEIGHT/18;
		setPositionChild(BtnToday, x-BtnToday.getWidth()*65/100, y);
		setPositionChild(BtnWeek, x+shift-BtnWeek.getWidth()/2, y);
		setPositionChild(BtnAll, x+shift*2-BtnAll.getWidth()*35/100, y);
		
		// The list is 2.7 tab heights shorter than the substrate and starts 1.5 tab heights below
		// the tabs' top; manager is created only here, so onScroll checks it for null.
		manager = new FlowManager(resultSubstrate.getWidth(), resultSubstrate.getHeight() - BtnToday.getHeight() * 27 / 10);
		x = SCREEN_WIDTH / 2;
		y = BtnToday.getY() + BtnToday.getHeight() * 15 / 10;
		setPositionChild(manager, x - manager.getWidth() / 2, y);
	}

	public void onScroll(float distanceX, float distanceY)
	{
		// Only the vertical distance is forwarded; the list does not scroll sideways.
		if(manager!=null)
		{
			manager.onScroll(distanceY);
		}
	}
	
	protected void initButtons() 
	{
		BtnBack = new mButton(Resources.btnBack)
		{
			public void run()
			{
				SoundMaster.soundClick();
				ScoreScreen.this.onClose();
			}
		};
		// The profile dialog: name, email and country, saved through the score module.
		BtnProfile = new mButton(Resources.btnProfile)
		{
			public void run()
			{
				SoundMaster.soundClick();
				RenameDialogFactory.createRenameDialog(UiApplication.getUiApplication()).show();
			}
		};
		caption = new LabelField(LocaleEngine.getText(LocaleText.TITLE_LEADERBOARD), SCREEN_WIDTH*46/48-BtnBack.getWidth(), Resources.getPaintCaption());
		
		backTop = Resources.getBitmap(SCREEN_WIDTH, caption.getHeight()*11/10, Resources.SUBSTRATE_TITLE);
		resultSubstrate = Resources.getBitmap((int)(SCREEN_WIDTH*0.9675), (int)(SCREEN_HEIGHT*0.97)-caption.getHeight()*3/2, Resources.SUBSTRATE);
		// All three tabs share this bitmap array and the two paints below; each tab is 28% of the
		// substrate width.
		Bitmap[] tempBitmap = Resources.getTubeButtons(resultSubstrate.getWidth()*0.28f, SCREEN_HEIGHT/18);
		/* custom paint */
		Paint paintFocusScore = Resources.getPaintFocus();
		paintFocusScore.setColor(Resources.COLOR_YELLOW);
		paintFocusScore.setTextSize(36f*mRatio._COEF_Y);
		
		Paint paintUnFocusScore = Resources.getPaintUnFocus();
		paintUnFocusScore.setTextSize(36f*mRatio._COEF_Y);
		
		BtnToday = new TextButton(tempBitmap, LocaleEngine.getText(LocaleText.BTN_TODAY), paintFocusScore, paintUnFocusScore) 
		{
			public void run() 
			{
				SoundMaster.soundClick();
				// ignore clicks while a previous request is still pending
				if(newScoreType==scoreType)
				{
					newScoreType = 0;
					ScoreModule.getInstance(ScoreScreen.this).getScores(newScoreType, 30);
				}
			}
		};

		BtnWeek = new TextButton(tempBitmap, LocaleEngine.getText(LocaleText.BTN_WEEK), paintFocusScore, paintUnFocusScore) 
		{
			public void run() 
			{
				// Same pending-request check as Today, but here the click sound plays only when
				// the click is accepted.
				if(newScoreType==scoreType)
				{
					SoundMaster.soundClick();
					newScoreType = 1;
					ScoreModule.getInstance(ScoreScreen.this).getScores(newScoreType, 30);
				}				
			}
		};

		BtnAll = new TextButton(tempBitmap, LocaleEngine.getText(LocaleText.BTN_RICH), paintFocusScore, paintUnFocusScore) 
		{
			public void run() 
			{
				if(newScoreType==scoreType)
				{
					SoundMaster.soundClick();
					newScoreType = 2;
					ScoreModule.getInstance(ScoreScreen.this).getScores(newScoreType, 30);
				}				
			}
		};
	}
	
	/**
	 * Rebuilds the list with invalidation locked, then repaints once. Each row is 1/18 of the list
	 * height, and row i is placed at i times the field's height, so the position follows the array
	 * index; a 540-high list gives 30-pixel rows, putting item 3 at y 90.
	 */
	private synchronized void addInfo(final ScoreItem[] items)
	{
		setLockInvalidate(true);
		manager.removeAll();
		int colorName = Resources.COLOR_DARK;
		int colorActive = Color.RED;
		int colorBG = 0;
		int height = manager.getHeight() / 18;
		for(int i = 0; i < items.length; ++i)
		{
			if(items[i]==null) continue;
			ScoreField field = new ScoreField(items[i], manager.getWidth() * 97 / 100, height, colorName, colorActive, colorBG);
			// Entries with an empty name are created but never added, yet they still take their
			// row index, which leaves a gap. A null slot in items is skipped the same way.
			if(!items[i].getName().equals(""))
			{
				manager.setPositionChild(field, (manager.getWidth()-field.getWidth())/2, field.getHeight() *i);
			}
		}
		setLockInvalidate(false);
		
		invalidate();
		commonTime = System.currentTimeMillis() - commonTime;
		Log.e("qqq", "process after get answer: "+commonTime);
	}

	public void doneOperation(boolean isAllOk, CustomDialog customDialog)
	{
		// Starts the timing that addInfo finishes.
		commonTime = System.currentTimeMillis();
		ScoreItem[] items = new ScoreItem[ScoreModule.getItems().length];
		
		for(int i = 0; i < ScoreModule.getItems().length; ++i)
		{
			if(ScoreModule.getItems()[i]!=null)
			{
				// Each non-null module item is copied with its score turned into a string; null
				// slots stay null. An item is marked as the player's own when its device id equals
				// ScoreModule.DEVICE_ID.
				items[i] = new ScoreItem(ScoreModule.getItems()[i].getName(), ""+ScoreModule.getItems()[i].getScore(), ScoreModule.getItems()[i].getId());
				items[i].setMe( ScoreModule.getItems()[i].getDeviceId().equals( ScoreModule.DEVICE_ID ) );
			}	
		}
		
		// On success the requested period becomes the shown one; on failure the request is
		// dropped, so the old tab stays highlighted and tab clicks are accepted again. The list is
		// rebuilt in both cases from whatever the module holds.
		if(isAllOk)
		{
			scoreType = newScoreType;
		}
		else
		{
			newScoreType = scoreType;
		}
		
		addInfo(items);
		
		if(!isAllOk)
		{
			if(customDialog!=null)
			{
				// A dialog with CUSTOM_DIALOG_ID is shown as a dialog, any other only as a toast
				// of its text, and a null one produces nothing.
				if(customDialog.getId() == CustomDialog.CUSTOM_DIALOG_ID)
				{
					customDialog.show();
				}
				else
				{
					Utils.showToast(customDialog.getText());
				}
			}
		}
		
	}		
	
}
