/*
 * Shows a pop-up saying the player has not enough money, with a back button and a button leading
 * to the coin screen, drawn over a substrate panel behind the text. The constructor builds the
 * label and buttons, sizes the panel from their heights, and then lays them out relative to the
 * panel, so these three steps must run in that order. Analytics events are logged on attach, on
 * each button and in onClose, each guarded against a missing Flurry partner.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Bitmap;

import com.calteto.interlayer.partners.FlurryPartner;
import com.calteto.interlayer.screens.elements.LabelField;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.UiApplication;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.screens.elements.TextButton;
import com.evneno.checkersbattler.utils.SoundMaster;

public class NotEnoughMoney extends Screens
{
	private LabelField text;
	private TextButton BtnBack;
	private TextButton BtnGetMore;
	private Bitmap textBitmap;

	public NotEnoughMoney()
	{
		// Flags the current last screen, if there is one, for a forced update.
		if (UiApplication.getUiApplication().getLastScreen() != null)
		{
			UiApplication.getUiApplication().getLastScreen().setNeedForceUpdate(true);
		}

		initButtons();

		// Panel height is 1.2 text heights plus 1.1 back-button heights: 100-px text and a 60-px
		// button give 186 px. Its width equals the label's width.
		textBitmap = Resources.getBitmap(text.getWidth(), text.getHeight() * 12 / 10
				+ BtnBack.getHeight() * 11 / 10, Resources.SUBSTRATE);

		initLayout();

	}

	public void onAttachedScreen()
	{
		FlurryPartner flurryPartner = UiApplication.getUiApplication().getFlurry();
		if (flurryPartner != null) flurryPartner.doEvent("popup_no_money");

		super.onAttachedScreen();
	}

	public void paintBackground(Graphics graphics)
	{
		Resources.fillScreen(graphics);
		super.paintBackground(graphics);

		// The panel starts H/96 above the text, which gives the text a small top margin, and is
		// centred horizontally.
		graphics.drawBitmap((SCREEN_WIDTH - textBitmap.getWidth()) / 2, text.getY()
				- SCREEN_HEIGHT / 96, textBitmap.getWidth(), textBitmap.getHeight(), textBitmap, 0,
				0);

	}

	protected void initLayout()
	{
		setPositionChild(text, 0, (SCREEN_HEIGHT - text.getHeight()) / 2);

		int temp_x = SCREEN_WIDTH / 2;
		// temp_y lies H/96 above the panel's bottom edge, because the panel is drawn from text.y -
		// H/96. With W = 600 the buttons are 264 px wide, so Back starts at x = 313 and Get more
		// at x = 23, leaving about 13 px on either side of the centre.
		int temp_y = text.getY() + textBitmap.getHeight() - SCREEN_HEIGHT / 48;

		setPositionChild(BtnBack, temp_x + BtnBack.getWidth() * 5 / 100, temp_y
				- BtnBack.getHeight() * 11 / 10);
		setPositionChild(BtnGetMore, temp_x - BtnGetMore.getWidth() * 105 / 100, temp_y
				- BtnGetMore.getHeight());

	}

	protected void initButtons()
	{
		// The label is 47/48 of the screen wide, and both buttons are 45% of that width and H/16
		// tall, so the two fit side by side inside the panel.
		text = new LabelField(LocaleEngine.getText(LocaleText.TEXT_NO_ENOUGH_MONEY),
				SCREEN_WIDTH * 47 / 48, Resources.getPaintUnFocus());
		BtnBack = new TextButton(Resources.getButtons(text.getWidth() * 45 / 100,
				SCREEN_HEIGHT / 16), LocaleEngine.getText(LocaleText.BTN_BACK), Resources
				.getPaintFocus(), Resources.getPaintUnFocus())
		{

			/**
			 * @see com.calteto.interlayer.screens.elements.mButton#run()
			 */
			public void run()
			{
				SoundMaster.soundClick();
				closeScreen();
				FlurryPartner flurryPartner = UiApplication.getUiApplication().getFlurry();
				if (flurryPartner != null) flurryPartner.doEvent("popup_no_money_btn_no");
			}

		};

		BtnGetMore = new TextButton(Resources.getButtons(text.getWidth() * 45 / 100,
				SCREEN_HEIGHT / 16), LocaleEngine.getText(LocaleText.BTN_BET_GET_MORE), Resources
				.getPaintFocus(), Resources.getPaintUnFocus())
		{

			/**
			 * @see com.calteto.interlayer.screens.elements.mButton#run()
			 */
			public void run()
			{
				SoundMaster.soundClick();
				// closeScreen, not onClose, which logs "popup_no_money_btn_buy" itself, so the
				// event is logged once.
				closeScreen();
				pushScreen(new GetCoinsScreen());
				FlurryPartner flurryPartner = UiApplication.getUiApplication().getFlurry();
				if (flurryPartner != null) flurryPartner.doEvent("popup_no_money_btn_buy");
			}

		};
	}

	public boolean onClose()
	{
		// Logs the buy event before the normal close handling in super.onClose.
		FlurryPartner flurryPartner = UiApplication.getUiApplication().getFlurry();
		if (flurryPartner != null) flurryPartner.doEvent("popup_no_money_btn_buy");
		return super.onClose();
	}

}
