package com.evneno.checkersbattler.world.objects;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.calteto.interlayer.system.Graphics;

/**
 * A picture placed by its centre: x and y are the middle of the sprite, width and height its size.
 * dx and dy are the sprite's own step per frame.
 */
public abstract class Sprite {

	private int x;
	private int y;
	private int width;
	private int height;
	private int dx;
	private int dy;
	private boolean hide;
	private Bitmap bitmap;

	/**
	 * The frame to draw now; subclasses pick it by their state.
	 */
	protected Bitmap checkStatusAnimation() {
		// The default always draws the one bitmap given to setBitmap.
		return bitmap;
	}

	public void draw(Graphics g) {
		// For a hidden sprite checkStatusAnimation is not even called.
		if (isHide()) return;
		Bitmap frame = checkStatusAnimation();
		// Converts the centre to the top-left corner: a sprite 64 wide at x 100 is drawn from 68
		// to 131. Only the frame's top-left width by height pixels are taken, unscaled, so frames
		// must be made at the sprite's size.
		g.drawBitmap(getX() - getWidth() / 2, getY() - getHeight() / 2, getWidth(), getHeight(), frame, 0, 0);
	}

	/**
	 * Outlines the sprite's bounds.
	 */
	public void drawDebug(Graphics g) {
		// The paint is shared with all drawing, so its style is put back afterwards; otherwise
		// later fills would come out as outlines.
		Paint.Style style = g.getPaint().getStyle();
		g.getPaint().setStyle(Paint.Style.STROKE);
		g.drawRect(getX() - getWidth() / 2, getY() - getHeight() / 2, getWidth(), getHeight());
		g.getPaint().setStyle(style);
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

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getDx() {
		return dx;
	}

	public void setDx(int dx) {
		this.dx = dx;
	}

	public int getDy() {
		return dy;
	}

	public void setDy(int dy) {
		this.dy = dy;
	}

	public boolean isHide() {
		return hide;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
