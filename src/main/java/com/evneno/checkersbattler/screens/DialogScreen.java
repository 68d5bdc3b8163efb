/*
 * Shows a modal yes/no dialog, with a text label above two buttons on a bitmap box, drawn over a
 * layer that fills the screen. The constructor sets the size first: initButtons builds the buttons
 * and label and fills in a width or height passed as zero, and initLayout then places everything
 * from those sizes. Either button plays a click, passes its answer to the subclass's action, then
 * calls onClose.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Paint;

import com.calteto.interlayer.screens.elements.LabelField;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.UiApplication;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.screens.elements.TextButton;
import com.evneno.checkersbattler.utils.SoundMaster;

public abstract class DialogScreen extends Screens {
	private LabelField labelField;
	
	private int width;
	private int height;
	
	private String text;
	
	private TextButton BtnYes;
	private TextButton BtnNo;
	
	public DialogScreen(String textDialog, int width, int height, byte type) {
		if (UiApplication.getUiApplication().getLastScreen() != null)
			UiApplication.getUiApplication().getLastScreen().setNeedForceUpdate(true);
		
		this.width = width;
		this.height = height;
		this.text = textDialog;
		
		// initButtons must run before initLayout and setBackground, because it replaces a zero
		// width or height that both of them read.
		initButtons();
		initLayout();
		setBackground(Resources.getBitmap(this.width, this.height, type));
	}
	
	@Override
	public void paintBackground(Graphics graphics) {
		Resources.fillScreen(graphics);
		super.paintBackground(graphics);
	}
	
	@Override
	protected void initLayout() {
		int temp_x = SCREEN_WIDTH/2;
		// Bottom edge of the box's upper nine tenths; both buttons sit with their bottom on this
		// line.
		int temp_y = (SCREEN_HEIGHT + height*9/10)/2;
		
		// A quarter of the spare width. With width 500 and two 200-wide buttons, shift is 25, so
		// Yes spans center-225 to center-25 and No starts at center+25.
		int shift = (width - BtnYes.getWidth() - BtnNo.getWidth())/4;
		
		setPositionChild(BtnYes, temp_x - BtnYes.getWidth() - shift, temp_y - BtnYes.getHeight());
		setPositionChild(BtnNo, temp_x + shift, temp_y - BtnNo.getHeight());
		
		// The label is centered in the part of the nine-tenths box that is left above the button
		// row.
		temp_y = ((SCREEN_HEIGHT - height*9/10)/2);
		int temp_height = height*9/10 - BtnNo.getHeight();
		temp_y += temp_height/2;
		
		setPositionChild(labelField, temp_x - labelField.getWidth()/2, temp_y - labelField.getHeight()/2);
	}

	@Override
	protected void initButtons() {
		BtnNo = new TextButton(Resources.getButtons(SCREEN_WIDTH*4/10, SCREEN_HEIGHT/16), 
				LocaleEngine.getText(LocaleText.ANS_NO), Resources.getPaintFocus(), Resources.getPaintUnFocus()) {
			
			@Override
			public void run() {
				SoundMaster.soundClick();
				action(false);
				onClose();
			}
		};
		
		BtnYes = new TextButton(Resources.getButtons(SCREEN_WIDTH*4/10, SCREEN_HEIGHT/16), 
				LocaleEngine.getText(LocaleText.ANS_YES), Resources.getPaintFocus(), Resources.getPaintUnFocus()) {
			
			@Override
			public void run() {
				SoundMaster.soundClick();
				action(true);
				onClose();
			}
		};
		
		// A zero width becomes 1.25 times the two buttons' combined width, which leaves the spare
		// width that initLayout splits into the gap.
		if (width == 0)
			width = (int) ((BtnNo.getWidth()+BtnYes.getWidth()) * 1.25);
		Paint paint = new Paint(Resources.getPaintUnFocus());
		paint.setTextSize(57*mRatio._COEF_Y);
		labelField = new LabelField(text, width*9/10, paint);
		
		// A zero height fits the label plus 20% and the button row plus 10%.
		if (height == 0)
			height = labelField.getHeight()*12/10 + BtnNo.getHeight()*11/10;
	}
	
	public abstract void action(boolean answer);
	
}
