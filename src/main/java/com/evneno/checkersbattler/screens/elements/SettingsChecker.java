/*
 * Draws one checker-colour option in a settings row at the position passed to each paint call. The
 * colour name and, while the option is not owned, its price are right-aligned to rightX. The
 * option's own state is its type index, price, ownership flag, and whether the price is in dollars
 * or coins. available starts false, so the price line shows until setAvailable(true) is called.
 */
package com.evneno.checkersbattler.screens.elements;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.calteto.interlayer.system.Graphics;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;

public class SettingsChecker {

	private boolean inApp;
	private byte type;
	private float price;
	private boolean available;

	public SettingsChecker(byte type, float price, boolean inApp) {
		setType(type);
		setPrice(price);
		this.inApp = inApp;
	}

	public void paint(Graphics graphics, int x, int y, int selectID, int rightX) {
		int temp_x = x;
		int temp_y = y;

		// type indexes both Resources.settingsCheckers and LocaleText.TEXT_COLORS, so it must be
		// valid for both.
		Bitmap bitmap = Resources.settingsCheckers[getType()];

		graphics.drawBitmap(temp_x, temp_y, bitmap.getWidth(), bitmap.getHeight(), bitmap, 0, 0);

		if (getType() == selectID) {
			graphics.drawBitmap(temp_x + bitmap.getWidth() * 6/10, temp_y - Resources.selected.getHeight() * 33/100, Resources.selected.getWidth(), Resources.selected.getHeight(), Resources.selected, 0, 0);
		}

		Paint paint = graphics.getPaint();
		graphics.setPaint(Resources.getPaintUnFocus());
		// Right alignment makes the text end at rightX whatever its length.
		graphics.getPaint().setTextAlign(Paint.Align.RIGHT);

		temp_x = rightX;
		temp_y += bitmap.getHeight() / 2;

		String text;

		text = LocaleEngine.getText(LocaleText.TEXT_COLORS[getType()]);
		// The name's baseline is one coin height above the row's vertical middle. The price line
		// goes just below that middle, offset by a tenth of a coin height.
		graphics.drawText(text, temp_x, temp_y-Resources.betCoin[1].getHeight());

		if (!isAvailable()) {
			temp_y += Resources.betCoin[1].getHeight()/10;
			text = LocaleEngine.getText(LocaleText.TEXT_PRICE) + ": ";
			if (inApp)
				text += getPrice() + "$";
			else {
				text += (int)getPrice();
				// Inside this branch inApp is false, so the coin takes the last coin-width before
				// rightX and the price text ends just left of it.
				graphics.drawBitmap(temp_x - (inApp ? 0 : Resources.betCoin[1].getWidth()), temp_y-Resources.betCoin[1].getHeight()*9/10, Resources.betCoin[1].getWidth(), Resources.betCoin[1].getHeight(), Resources.betCoin[1], 0, 0);
			}
			graphics.drawText(text, temp_x - (inApp ? 0 : Resources.betCoin[1].getWidth()), temp_y);
		}
		// This runs whether or not a price was drawn, so the caller's paint is always restored.
		graphics.setPaint(paint);
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public boolean isInApp() {
		return inApp;
	}

	public void setInApp(boolean inApp) {
		this.inApp = inApp;
	}

}
