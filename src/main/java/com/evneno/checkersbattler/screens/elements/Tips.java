/*
 * Shows a help tip as localized text on a substrate, both centred on the screen. The constructor
 * picks the text by type, wraps it at three fifths of the screen width, and sizes the background
 * from the resulting layout. Text and size are fixed at construction, so setType afterwards
 * changes only the stored type, not what draw shows.
 */
package com.evneno.checkersbattler.screens.elements;

import android.graphics.Bitmap;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.calteto.interlayer.system.DisplaySize;
import com.calteto.interlayer.system.Graphics;
import com.evneno.checkersbattler.game.Consts;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;

public class Tips implements Consts {

	// ==========================================
	// CONSTANT
	// ==========================================

	public static final byte TIPS_SELECT = 0;
	public static final byte TIPS_ANGLE = 1;
	public static final byte TIPS_THROW = 2;

	// ==========================================
	// FIELDS OF CLASS
	// ==========================================

	private byte type;
	private Bitmap background;
	private StaticLayout staticLayout;

	// ==========================================
	// GETTERS/SETTERS
	// ==========================================

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	// ==========================================
	// CONSTRUCTOR OF CLASS
	// ==========================================

	public Tips(byte type) {
		setType(type);

		// type indexes LocaleText.TEXT_HELP, so it must be a valid index into that array.
		staticLayout = new StaticLayout(LocaleEngine.getText(LocaleText.TEXT_HELP[type]), new TextPaint(Resources.getPaintUnFocus()), DisplaySize.SCREEN_WIDTH*3/5, Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
		// The background is 5% larger than the text in each dimension: a 600x200 layout gets a
		// 630x210 substrate.
		background = Resources.getBitmap(staticLayout.getWidth()*105/100, staticLayout.getHeight()*105/100, Resources.SUBSTRATE_TITLE);
	}

	// ==========================================
	// MAIN METHODS
	// ==========================================

	public void draw(Graphics graphics) {
		graphics.drawBitmap((DisplaySize.SCREEN_WIDTH-background.getWidth())/2, (DisplaySize.SCREEN_HEIGHT-background.getHeight())/2, background.getWidth(), background.getHeight(), background, 0, 0);
		graphics.getCanvas().save();
		// x moves to the screen centre, which centres the lines when the paint is centre-aligned.
		// y centres the layout's height on the screen, inside the background drawn above.
		graphics.getCanvas().translate(DisplaySize.SCREEN_WIDTH/2, (DisplaySize.SCREEN_HEIGHT-staticLayout.getHeight())/2);
		staticLayout.draw(graphics.getCanvas());
		graphics.getCanvas().restore();
	}

}
