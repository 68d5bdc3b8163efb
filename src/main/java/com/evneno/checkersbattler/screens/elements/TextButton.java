/*
 * Draws a caption over the images of a button using two prebuilt text layouts, one for the pressed
 * state and one for the released state. setCaption builds both from the paints and the button
 * width, so the paints must be set before the caption, as the constructor does. Setting a paint
 * later takes effect only on the next setCaption call.
 */
package com.evneno.checkersbattler.screens.elements;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.calteto.interlayer.screens.elements.mButton;
import com.calteto.interlayer.system.Graphics;

public abstract class TextButton extends mButton {

	public TextButton(Bitmap[] images, String caption, Paint paintFocus, Paint paintUnfocus) {
		super(images);
		setPaintFocus(paintFocus);
		setPaintUnfocus(paintUnfocus);
		setCaption(caption);
	}

	@Override
	public void draw(Graphics graphics) {
		super.draw(graphics);
		// The caption is drawn after the button images so it appears on top.
		drawText(graphics);
	}

	public void drawText(Graphics graphics) {
		StaticLayout staticLayout;
		if (isDown()) staticLayout = staticLayoutFocus;
		else staticLayout = staticLayoutUnFocus;

		// save and restore keep the translation from affecting anything drawn afterwards.
		graphics.getCanvas().save();
		// Lines of a centre-aligned paint are centred on x 0, so the canvas moves to half the
		// width. Right-aligned text moves to the full width, and left-aligned text gets no shift.
		// Vertically, a 30 px layout on an 80 px button starts at y 25.
		if (staticLayout.getPaint().getTextAlign() == Paint.Align.CENTER)
			graphics.getCanvas().translate(getWidth()/2, (getHeight()-staticLayout.getHeight())/2);
		else if (staticLayout.getPaint().getTextAlign() == Paint.Align.RIGHT)
			graphics.getCanvas().translate(getWidth(), (getHeight()-staticLayout.getHeight())/2);
		staticLayout.draw(graphics.getCanvas());
		graphics.getCanvas().restore();
	}

	private StaticLayout staticLayoutFocus;
	private StaticLayout staticLayoutUnFocus;

	private String caption;

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
		// Each layout falls back to the other paint, then to a default TextPaint, so both layouts
		// always exist. Text wraps at getWidth() with single spacing plus one extra pixel.
		if (getPaintFocus() != null) staticLayoutFocus = new StaticLayout(getCaption(), new TextPaint(getPaintFocus()), getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
		else {
			if (getPaintUnfocus() != null) staticLayoutFocus = new StaticLayout(getCaption(), new TextPaint(getPaintUnfocus()), getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
			else staticLayoutFocus = new StaticLayout(getCaption(), new TextPaint(), getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
		}
		if (getPaintUnfocus() != null) staticLayoutUnFocus = new StaticLayout(getCaption(), new TextPaint(getPaintUnfocus()), getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
		else {
			if (getPaintFocus() != null) staticLayoutUnFocus = new StaticLayout(getCaption(), new TextPaint(getPaintFocus()), getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
			else staticLayoutUnFocus = new StaticLayout(getCaption(), new TextPaint(), getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
		}
	}

	private Paint paintFocus;

	public Paint getPaintFocus() {
		return paintFocus;
	}

	/**
	 * Only the reference is stored; the layouts are not rebuilt here.
	 */
	public void setPaintFocus(Paint paintFocus) {
		this.paintFocus = paintFocus;
	}

	private Paint paintUnfocus;

	public Paint getPaintUnfocus() {
		return paintUnfocus;
	}

	public void setPaintUnfocus(Paint paintUnfocus) {
		this.paintUnfocus = paintUnfocus;
	}

}
