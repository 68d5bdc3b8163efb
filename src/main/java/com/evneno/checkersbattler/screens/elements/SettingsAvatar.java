/*
 * Holds one selectable avatar tile: its avatar index, price, whether it is owned, whether it sells
 * for money or coins, and where it is drawn. paint layers the tile substrate, the avatar ring, the
 * avatar, a selection mark, and a price label while the tile is not available. The caller must set
 * x and y before painting. available starts false, so every new tile shows its price until
 * setAvailable(true) is called.
 */
package com.evneno.checkersbattler.screens.elements;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.calteto.interlayer.system.Graphics;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;

public class SettingsAvatar {

	/**
	 * When true, the price is shown in dollars; when false, it is shown as whole coins with a coin
	 * icon.
	 */
	private boolean inApp;
	private byte type;
	private float price;
	private boolean available;
	private Bitmap substrate;

	private int x;
	private int y;

	public SettingsAvatar(byte type, float price, boolean inApp, Bitmap substrate) {
		setType(type);
		setPrice(price);
		this.inApp = inApp;
		this.substrate = substrate;
	}

	public int getWidth() {
		return substrate.getWidth();
	}

	public int getHeight() {
		return substrate.getHeight();
	}

	public void paint(Graphics graphics, int selectID) {
		int temp_x = getX();
		int temp_y = getY();

		// type indexes Resources.gameAvatars, so it must be a valid index into that array.
		Bitmap bitmap = Resources.gameAvatars[getType()];

		graphics.drawBitmap(temp_x, temp_y, substrate.getWidth(), substrate.getHeight(), substrate, 0, 0);

		// The avatar's centre is placed at 65% across and down the tile, measured with the avatar
		// ring's size rather than the tile's.
		temp_x += Resources.substrateAvatar.getWidth()*65/100;
		temp_y += Resources.substrateAvatar.getHeight()*65/100;

		graphics.drawBitmap(temp_x - Resources.substrateAvatar.getWidth() / 2, temp_y - Resources.substrateAvatar.getHeight() / 2, Resources.substrateAvatar.getWidth(), Resources.substrateAvatar.getHeight(), Resources.substrateAvatar, 0, 0);
		graphics.drawBitmap(temp_x - bitmap.getWidth() / 2, temp_y - bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight(), bitmap, 0, 0);

		// The selection mark appears when the caller's selected id equals this avatar's type. It
		// is drawn up and to the right of the avatar.
		if (getType() == selectID) {
			graphics.drawBitmap(temp_x + bitmap.getWidth() * 35/100, temp_y - bitmap.getHeight()*65/100, Resources.selected.getWidth(), Resources.selected.getHeight(), Resources.selected, 0, 0);
		}

		if (!isAvailable()) {
			// The current paint is saved and restored at the end, so later drawing keeps its
			// paint.
			Paint paint = graphics.getPaint();
			graphics.setPaint(Resources.getPaintUnFocus());
			graphics.getPaint().setTextAlign(Paint.Align.CENTER);
			temp_x = getX()+getWidth()/2;
			temp_y = getY()+getHeight()*95/100;
			String text = LocaleEngine.getText(LocaleText.TEXT_PRICE) + ": ";
			// For in-app items the float price is shown with a dollar sign, for example "...:
			// 1.99$". Coin prices are truncated to an int.
			if (inApp)
				text += getPrice() + "$";
			else {
				text += (int)getPrice();
				// The text is centred at temp_x - coinWidth/2, so its right edge is temp_x +
				// (textWidth - coinWidth)/2. The coin's left edge is placed exactly there.
				graphics.drawBitmap((int) (temp_x + (graphics.getPaint().measureText(text) - Resources.betCoin[1].getWidth()) / 2), temp_y-Resources.betCoin[1].getHeight()*9/10, Resources.betCoin[1].getWidth(), Resources.betCoin[1].getHeight(), Resources.betCoin[1], 0, 0);
			}
			// Shifting the text left by half a coin keeps the text and coin pair centred on the
			// tile.
			graphics.drawText(text, temp_x - (inApp ? 0 : Resources.betCoin[1].getWidth() / 2), temp_y);
			graphics.setPaint(paint);
		}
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

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public boolean isInApp() {
		return inApp;
	}

	public void setInApp(boolean inApp) {
		this.inApp = inApp;
	}

}
