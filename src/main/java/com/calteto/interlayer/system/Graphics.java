package com.calteto.interlayer.system;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A canvas with one current paint. Colour, global alpha, style and stroke all live in that paint,
 * so saving and restoring the paint restores them too; bitmaps are drawn with its alpha.
 */
public class Graphics {

    private Canvas canvas;
    /**
     * One paint is shared by every draw call; setPaint swaps in another paint, with its own colour
     * and alpha.
     */
    private Paint paint = new Paint();
    /**
     * Reused by every drawBitmap call, so drawing creates no rectangles; one instance should draw
     * from one thread at a time.
     */
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    /**
     * No canvas yet: setCanvas must be called before any draw method.
     */
    public Graphics() {
    }

    public Graphics(Bitmap bitmap) {
        canvas = new Canvas(bitmap);
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    /**
     * Sets the full ARGB colour, alpha included; a later setGlobalAlpha overrides its alpha.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    public int getGlobalAlpha() {
        return paint.getAlpha();
    }

    /**
     * Paint alpha runs from 0 to 255; at 0 nothing drawn shows, bitmaps included.
     */
    public void setGlobalAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /**
     * Draws the w by h region of the bitmap that starts at srcX, srcY with its top-left at x, y.
     */
    public void drawBitmap(int x, int y, int w, int h, Bitmap bitmap, int srcX, int srcY) {
        // A missing bitmap draws nothing instead of failing.
        if (bitmap == null) return;
        // Source and destination are the same size, so the region is copied unscaled: with w 32
        // and srcX 64, columns 64 to 95 land at x to x+31.
        src.set(srcX, srcY, srcX + w, srcY + h);
        dst.set(x, y, x + w, y + h);
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    public void drawRect(int x, int y, int w, int h) {
        canvas.drawRect(x, y, x + w, y + h, paint);
    }

    public void drawText(String text, int x, int y) {
        canvas.drawText(text, x, y, paint);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    /**
     * A circle of radius r around cx, cy.
     */
    public void drawEllipse(int cx, int cy, int r) {
        canvas.drawCircle(cx, cy, r, paint);
    }
}
