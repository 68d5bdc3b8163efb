/*
 * Shows a rate-the-game popup over a screenshot of the previous screen. The constructor first
 * builds the buttons and labels, which also fixes the dialog size from their measured sizes. It
 * then positions them centred on the screen and makes the frame bitmap at that size. Rate sets the
 * rated flag, unlocks achievement 0, hands MyApp.URL_RATE_IT to rateTheGame, logs an event and
 * closes. Later goes through onClose, which logs its own event.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.calteto.interlayer.partners.FlurryPartner;
import com.calteto.interlayer.screens.elements.LabelField;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.UiApplication;
import com.evneno.checkersbattler.achievements.AchievementFactory;
import com.evneno.checkersbattler.game.MyApp;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.screens.elements.TextButton;
import com.evneno.checkersbattler.utils.SM;
import com.evneno.checkersbattler.utils.SoundMaster;

public class RateScreen extends Screens
{
	//----ELEMENT IN SCREEN
	private Bitmap back;
	private TextButton BtnRate;
	private TextButton BtnLater;
	private LabelField captionField;
	private LabelField labelField;
	//var
	private int height;
	private int width;
	
	public RateScreen(Bitmap back)
	{
		super();
		
		// initButtons must run first because it sets width and height, which initLayout and the
		// frame bitmap below both read; with them still zero the whole layout would collapse to
		// the screen centre.
		initButtons();
		initLayout();
		
		// popup frame behind the dialog; the passed screenshot becomes the screen background
		this.back = Resources.getBitmap(width, height, Resources.SUBSTRATE);
		setBackground(back);
	}

	public void onAttachedScreen()
	{
		FlurryPartner flurry = UiApplication.getUiApplication().getFlurry();
		if(flurry!=null)
		{
			flurry.doEvent("popup_rate");
		}
		
		super.onAttachedScreen();
	}
	
	public void paintBackground(Graphics graphics)
	{
		super.paintBackground(graphics);
		
		Resources.fillScreen(graphics);
		// The frame is centred using the dialog size, for example SCREEN_WIDTH 480 and width 400
		// give x = 40; the bitmap was made at width by height, so drawing it at its own size fills
		// that box.
		graphics.drawBitmap(( SCREEN_WIDTH - width ) / 2, ( SCREEN_HEIGHT - height ) / 2, back.getWidth(), back.getHeight(), back, 0, 0);
	}
	
	public void paint(Graphics graphics)
	{
		super.paint(graphics);
		
		// The star image goes right under the message label's bottom edge, centred on the screen,
		// and is drawn after super.paint so it sits over the children.
		int temp_y = labelField.getY() + labelField.getHeight();
		graphics.drawBitmap(( SCREEN_WIDTH - Resources.rateStars.getWidth() ) / 2, temp_y, Resources.rateStars.getWidth(), Resources.rateStars.getHeight(), Resources.rateStars, 0, 0);
	}
	
	protected void initLayout() 
	{
		int temp_x = SCREEN_WIDTH / 2;
		int temp_y = ( SCREEN_HEIGHT - height ) / 2;
		setPositionChild(captionField, temp_x - captionField.getWidth() / 2, temp_y);
		
		temp_y = ( SCREEN_HEIGHT + height * 9 / 10 ) / 2;
		// shift is a quarter of the horizontal slack, and each button sits shift away from the
		// centre, so the gap between them is twice the outer margin; width 400 with two 160
		// buttons gives shift 20, a 40 gap and 20 at each side.
		int shift = ( width - BtnRate.getWidth() - BtnLater.getWidth() ) / 4;
		setPositionChild(BtnLater, temp_x - BtnLater.getWidth() - shift, temp_y - BtnLater.getHeight());
		setPositionChild(BtnRate, temp_x + shift, temp_y - BtnRate.getHeight());
		
		temp_y = ( SCREEN_HEIGHT - height * 9 / 10 ) / 2;
		int temp_height = height * 9 / 10 - BtnLater.getHeight();
		temp_y += temp_height / 2;
		setPositionChild(labelField, temp_x - labelField.getWidth() / 2, temp_y - labelField.getHeight() / 2);
	}

	protected void initButtons()
	{
		BtnRate = new TextButton(Resources.getButtons(SCREEN_WIDTH * 4 / 10, SCREEN_HEIGHT / 16), LocaleEngine.getText(LocaleText.ANS_RATE), Resources.getPaintFocus(), Resources.getPaintUnFocus())
		{
			public void run()
			{
				SoundMaster.soundClick();
				
				// Once this flag is set, both Screens.showRate overloads skip the popup.
				SM.setRate(true);
				AchievementFactory.getAchievement(0).achieve();
				UiApplication.getUiApplication().rateTheGame(MyApp.URL_RATE_IT);
				//-----FLURRY
				FlurryPartner flurry = UiApplication.getUiApplication().getFlurry();
				if(flurry!=null)
				{
					flurry.doEvent("btn_rate");
				}
				//-----END FLURRY
				RateScreen.this.closeScreen();
			}	
		};
		
		BtnLater = new TextButton(Resources.getButtons(SCREEN_WIDTH * 4 / 10, SCREEN_HEIGHT / 16), LocaleEngine.getText(LocaleText.ANS_LATER), Resources.getPaintFocus(), Resources.getPaintUnFocus())
		{
			public void run()
			{
				SoundMaster.soundClick();
				
				// Later closes through onClose so the "btn_rate_later" event is logged, whereas
				// Rate calls closeScreen directly.
				RateScreen.this.onClose();
			}
		};		
		
		// Both fields are still zero during construction, so this branch and the height branch
		// below always run; two 192-wide buttons give width 480.
		if(width==0)
		{
			width = (int) ( ( BtnLater.getWidth() + BtnRate.getWidth() ) * 1.25 );
		}
		
		Paint paint = new Paint(Resources.getPaintUnFocus());
		// Both labels wrap to 90% of the dialog width, so width must be known before they are
		// created, and height is then measured from them.
		labelField = new LabelField(LocaleEngine.getText(LocaleText.TEXT_RATE), width * 9 / 10, paint);
		captionField = new LabelField(LocaleEngine.getText(LocaleText.TITLE_RATE), width * 9 / 10, Resources.getPaintCaption());
		
		
		if(height==0)
		{
			// The 1.3 factor adds margin around the stacked caption, message and button heights.
			height = (int) ( ( labelField.getHeight() + BtnLater.getHeight() + captionField.getHeight() ) * 1.3 );
		}
	}

	public boolean onClose()
	{
		//-----FLURRY
		FlurryPartner flurry = UiApplication.getUiApplication().getFlurry();
		if(flurry!=null)
		{
			flurry.doEvent("btn_rate_later");
		}
		//-----END FLURRY
		
		return super.onClose();
	}
}
