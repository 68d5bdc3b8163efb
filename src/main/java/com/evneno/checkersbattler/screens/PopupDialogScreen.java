/*
 * Shows a caller-supplied message on a substrate panel, with a single OK button that closes the
 * pop-up. The constructor stores the text, builds the label and button, sizes the panel from their
 * heights and then positions them; each step needs the results of the one before it.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Bitmap;

import com.calteto.interlayer.screens.elements.LabelField;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.UiApplication;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.screens.elements.TextButton;
import com.evneno.checkersbattler.utils.SoundMaster;

public class PopupDialogScreen extends Screens
{
	private LabelField text;
	private TextButton BtnOk;
	private Bitmap textBitmap;
	private String textToShow;
	public PopupDialogScreen(String textToShow)
	{
		// Stored before initButtons, which builds the label from it.
		this.textToShow = textToShow;
		if (UiApplication.getUiApplication().getLastScreen() != null)
		{
			UiApplication.getUiApplication().getLastScreen().setNeedForceUpdate(true);
		}

		initButtons();

		// The panel is screen-wide and 1.2 text heights plus 1.5 button heights tall: 100-px text
		// and a 60-px button give 210 px.
		textBitmap = Resources.getBitmap(SCREEN_WIDTH, text.getHeight() * 12 / 10
				+ BtnOk.getHeight() * 3 / 2, Resources.SUBSTRATE);

		initLayout();

	}

	public void paintBackground(Graphics graphics)
	{
		Resources.fillScreen(graphics);
		super.paintBackground(graphics);

		graphics.drawBitmap((SCREEN_WIDTH - textBitmap.getWidth()) / 2, text.getY()
				- SCREEN_HEIGHT / 96, textBitmap.getWidth(), textBitmap.getHeight(), textBitmap, 0,
				0);

	}

	protected void initLayout()
	{

		setPositionChild(text, (SCREEN_WIDTH - text.getWidth()) / 2, (SCREEN_HEIGHT - text
				.getHeight()) / 2);

		int temp_x = SCREEN_WIDTH / 2;
		// temp_y is H/96 above the panel's bottom edge, since the panel is drawn from text.y -
		// H/96. OK's bottom edge sits a further 0.1 of its own height higher, and the button is
		// centred horizontally.
		int temp_y = text.getY() + textBitmap.getHeight() - SCREEN_HEIGHT / 48;

		setPositionChild(BtnOk, temp_x - BtnOk.getWidth() / 2, temp_y - BtnOk.getHeight() * 11 / 10);

	}

	protected void initButtons()
	{
		// The label is 46/48 of the screen wide, and the button is 45% of that width and H/16
		// tall.
		text = new LabelField(textToShow, SCREEN_WIDTH * 46 / 48, Resources.getPaintUnFocus());

		BtnOk = new TextButton(Resources.getButtons(text.getWidth() * 45 / 100, SCREEN_HEIGHT / 16),
				LocaleEngine.getText(LocaleText.BTN_OK), Resources.getPaintFocus(), Resources
						.getPaintUnFocus())
		{

			/**
			 * @see com.calteto.interlayer.screens.elements.mButton#run()
			 */
			public void run()
			{
				SoundMaster.soundClick();
				onClose();
			}

		};
	}
}
