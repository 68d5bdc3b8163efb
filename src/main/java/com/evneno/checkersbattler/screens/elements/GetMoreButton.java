/*
 * Composes wide button images with the source image on the left and, to its right, an amount
 * followed by a coin icon on one line and a dollar price on the next. The constructor passes the
 * drawn bitmaps to the superclass and then stores price and value. Changing them afterwards does
 * not redraw the images.
 */
package com.evneno.checkersbattler.screens.elements;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.calteto.interlayer.screens.elements.mButton;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.utils.TextRender;
import com.evneno.checkersbattler.game.Resources;

public abstract class GetMoreButton extends mButton {

	public GetMoreButton(Bitmap[] images, float price, int value) {
		super(formBitmaps(images, price, value));
		setPrice(price);
		setValue(value);
	}

	private static Bitmap[] formBitmaps(Bitmap[] images, float price, int value) {
		Bitmap[] bitmapNew = new Bitmap[images.length];
		for (int i = 0; i < bitmapNew.length; i++) {
			// The canvas is three times wider and 1.5 times taller than the source: a 100x40 image
			// gets a 300x60 canvas, with the image at x 12 (300/24), vertically centred at y 10.
			bitmapNew[i] = Resources.getBitmap(images[i].getWidth()*3, images[i].getHeight()*15/10, Resources.SUBSTRATE_TITLE);
			Graphics graphics = new Graphics(bitmapNew[i]);
			graphics.drawBitmap(bitmapNew[i].getWidth()/24, bitmapNew[i].getHeight()/2-images[i].getHeight()/2, images[i].getWidth(), images[i].getHeight(), images[i], 0, 0);
			drawPrice(graphics, value, price, bitmapNew[i].getWidth(), bitmapNew[i].getHeight());
		}
		return bitmapNew;
	}


	public static void drawPrice(Graphics graphics, int value, float price, int width, int height) {
		graphics.setPaint(Resources.getPaintUnFocus());
		// Left alignment makes both text lines start at 45% of the width. The text height is 1.1
		// times the coin icon's height, so the icon matches the digits.
		graphics.getPaint().setTextAlign(Paint.Align.LEFT);
		graphics.getPaint().setTextSize(Resources.betCoin[0].getHeight()*11/10);
		graphics.getPaint().setTextScaleX(0.7f);
		int temp_x = width * 45 / 100;

		int temp_y = height*4/10;
		String p = TextRender.convertIntToString(value, 3);
		int w = (int)graphics.getPaint().measureText(p);
		graphics.drawText(p, temp_x, temp_y);
		// The coin starts right after the measured amount text, and its top is 90% of its own
		// height above the baseline, so it sits on the text line.
		graphics.drawBitmap(temp_x + w, temp_y-Resources.betCoin[0].getHeight()*9/10, Resources.betCoin[0].getWidth(), Resources.betCoin[0].getHeight(), Resources.betCoin[0], 0, 0);

		temp_y = height*8/10;
		// The float is concatenated as is, so 0.99 prints "$0.99" and 1 prints "$1.0".
		p = "$"+price;
		graphics.drawText(p, temp_x, temp_y);
	}

	private float price;

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	private int value;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

}
