/*
 * Composes button images that frame each supplied image on a title substrate with a price printed
 * below it, and keeps that price as plain state. The composed bitmaps must exist before the
 * superclass constructor runs, so the static formBitmaps and drawPrice do all the drawing without
 * touching the instance. setPrice only stores the number and never redraws the images.
 */
package com.evneno.checkersbattler.screens.elements;

import android.graphics.Bitmap;

import com.calteto.interlayer.screens.elements.mButton;
import com.calteto.interlayer.system.DisplaySize;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.utils.TextRender;
import com.evneno.checkersbattler.game.Resources;

public abstract class BetButton extends mButton {

	public BetButton(Bitmap[] images, int price) {
		super(formBitmaps(images, price));
		setPrice(price);
	}

	private static Bitmap[] formBitmaps(Bitmap[] images, int price) {
		Bitmap[] bitmapNew = new Bitmap[images.length];
		for (int i = 0; i < bitmapNew.length; i++) {
			// The canvas is 1.3 times wider and 2.5 times taller than the source: a 100x40 image
			// gets a 130x100 canvas, drawn at x 15 with its centre at one third of the height (y
			// 33-20=13).
			bitmapNew[i] = Resources.getBitmap(images[i].getWidth()*13/10, images[i].getHeight()*5/2, Resources.SUBSTRATE_TITLE);
			Graphics graphics = new Graphics(bitmapNew[i]);
			graphics.drawBitmap((bitmapNew[i].getWidth() - images[i].getWidth())/2, bitmapNew[i].getHeight()/3-images[i].getHeight()/2, images[i].getWidth(), images[i].getHeight(), images[i], 0, 0);
			drawPrice(graphics, price, bitmapNew[0].getWidth(), bitmapNew[0].getHeight());
		}
		return bitmapNew;
	}

	public static void drawPrice(Graphics graphics, int price, int width, int height) {
		graphics.setPaint(Resources.getPaintUnFocus());
		// The text size follows the display's vertical scale coefficient, and the 0.65 horizontal
		// scale narrows the glyphs to fit the button.
		graphics.getPaint().setTextSize(DisplaySize.mRatio._COEF_Y * 85f);
		graphics.getPaint().setTextScaleX(0.65f);

		String p = TextRender.convertIntToString(price, 3);
		// The baseline sits at 90% of the height, below the image. The x is the centre, so the
		// horizontal placement depends on the alignment already set on the paint.
		int temp_y = height*9/10;
		graphics.drawText(p, width/2, temp_y);
	}

	private int price;

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

}
