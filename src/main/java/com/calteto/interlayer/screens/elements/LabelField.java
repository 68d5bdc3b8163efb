/*
 * Untouchable text field that lays out its text once with an Android StaticLayout and draws it.
 * The layout width is either the width passed in or the measured text width rounded up, and the
 * field's size is the layout's size. setText() rebuilds the layout with the current paint, so a
 * paint must exist before it runs. setPaint() copies the given paint into a new TextPaint with
 * subpixel text and anti-aliasing on, but does not rebuild the layout.
 */
package com.calteto.interlayer.screens.elements;

import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.calteto.interlayer.system.Graphics;

public class LabelField extends Field {

    private String text;
    private TextPaint paint;
    private StaticLayout staticLayout;

    public LabelField (String label, Paint paint, int requireWidth) {
        setPaint(paint);
        setText(label, requireWidth);
        setUnTouchable(true);
    }

    public LabelField (String label, Paint paint) {
        setPaint(paint);
        setUnTouchable(true);
        // The layout is as wide as the text, and text must be set only after the paint exists.
        setText (label,(int) Math.ceil(Layout.getDesiredWidth(label, this.paint)));
    }

    public LabelField (String label, int requireWidth, Paint paint) {
        setPaint(paint);
        setText(label, requireWidth);
        setUnTouchable(true);
    }

    /**
     * Builds its own left-aligned paint; unlike the other constructors this one leaves the field
     * touchable.
     */
    public LabelField (String label) {
        paint = new TextPaint();
        paint.setSubpixelText(true);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        setText (label,(int) Math.ceil(Layout.getDesiredWidth(label, paint)));
    }

    public void run () {}

    public int getWidth() {
        return staticLayout.getWidth();
    }

    public int getHeight() {
        return staticLayout.getHeight();
    }

    /**
     * Paint alignment places text relative to the draw origin, so for CENTER or RIGHT the canvas
     * moves to the middle or right edge of the layout: a 120-wide centred label is shifted by 60.
     */
    public void draw(Graphics g) {
        g.getCanvas().save();
        if (staticLayout.getPaint().getTextAlign() == Paint.Align.CENTER)
            g.getCanvas().translate(getWidth() / 2, 0);
        else if (staticLayout.getPaint().getTextAlign() == Paint.Align.RIGHT)
            g.getCanvas().translate(getWidth(), 0);
        staticLayout.draw(g.getCanvas());
        g.getCanvas().restore();
    }

    /*
    *  <<accessor methods>>
    */

    public String getText() {
        return text;
    }

    public void setText(String text, int requireWidth) {
        this.text = text;
        // Lines wrap at requireWidth, with line spacing multiplier 1 and 1 extra pixel per line.
        staticLayout = new StaticLayout(text,paint, requireWidth,Layout.Alignment.ALIGN_NORMAL, 1,1, true);
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * Copying means later changes to the passed paint do not affect this label.
     */
    public void setPaint(Paint paint) {
        this.paint = new TextPaint(paint);
        this.paint.setSubpixelText(true);
        this.paint.setAntiAlias(true);
    }

}
