/*
 * Container field that holds child fields inside a scrollable viewport of fixed width and height.
 * setPositionChild() grows the content size to cover each child, and onScroll() moves the shift
 * offsets between 0 and minus the overflow, only while the manager itself is pressed. draw()
 * translates by the shift before painting the background and children, and touch points are mapped
 * back into content space by subtracting the manager's position and shift before children are
 * hit-tested. A scroll sets wasScroll, which makes the next release drop the pressed child without
 * calling its run(). Children request redraws through the owning screen.
 */
package com.calteto.interlayer.screens.elements;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.TouchEvent;

import java.util.ArrayList;

public class FlowManager extends Field {

    private int width, height;
    /**
     * Largest right and bottom edges of children placed with setPositionChild(); add() alone
     * leaves them unchanged.
     */
    private int internalWidth;
    private int internalHeight;
    /**
     * Content offsets, 0 or negative once scrolled, so content moves left and up.
     */
    private float shiftX;
    private float shiftY;
    private Bitmap background;
    /**
     * Set by either onScroll(); cleared on UP or CANCEL in onTouch(), and by the first pressed
     * child on UP in checkFields().
     */
    private boolean wasScroll;
    protected ArrayList<Field> fields = new ArrayList<Field>();

	/*
	*  <<methods>>
	*/

    public FlowManager(int width, int height) {
        // The manager reacts on press, though its own run() does nothing.
        setNeedUnClick(false);
        this.width = width;
        this.height = height;
    }

    public void run() {}

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * The shift is applied before the background too, so the background scrolls with the content,
     * while the clip set by the parent keeps drawing inside the viewport.
     */
    public void draw(Graphics g) {
        g.getCanvas().save();
        g.getCanvas().translate(shiftX, shiftY);
        paintBackground(g);
        paint(g);
        g.getCanvas().restore();
    }

    /**
     * Example: a 50x20 child at (100, 300) raises internalWidth to at least 150 and internalHeight
     * to at least 320.
     */
    public void setPositionChild(Field child, int x, int y) {
        child.setX(x);
        child.setY(y);
        internalWidth = Math.max(internalWidth, x + child.getWidth());
        internalHeight = Math.max(internalHeight, y + child.getHeight());
        add(child);
    }

    /**
     * Centred in the viewport size, not the screen size.
     */
    public void paintBackground (Graphics g) {
        if (background != null)
            g.drawBitmap((getWidth()-background.getWidth())/2, (getHeight()-background.getHeight())/2, background.getWidth(), background.getHeight(), background, 0, 0);
    }

    /**
     * A positive length scrolls content up. Example: height 400, internalHeight 1000, shiftY -550,
     * length 100 would pass the end, so shiftY clamps to -600; from 0 the same length gives -100.
     * A step that would make shiftY positive is ignored rather than clamped, so it can stay
     * slightly below 0.
     */
    public void onScroll (float length) {
        if (isDown() && (getHeight() <= internalHeight)) {
            if (shiftY - length <= 0)
                if (height - (shiftY - length) < internalHeight)
                    shiftY -= length;
                else
                    shiftY = - (internalHeight - height);
            wasScroll = true;
        }
    }

    /**
     * Applies the onScroll(float) rule to each axis independently; each axis scrolls only if
     * content is at least as large as the viewport.
     */
    public void onScroll (float x, float y) {
        if (isDown()) {
            if (getWidth() <= internalWidth) {
                if (shiftX - x <= 0)
                    if (width - (shiftX - x) < internalWidth)
                        shiftX -= x;
                    else
                        shiftX = -(internalWidth - width);
            }
            if (getHeight() <= internalHeight) {
                if (shiftY - y <= 0)
                    if (height - (shiftY - y) < internalHeight)
                        shiftY -= y;
                    else
                        shiftY = -(internalHeight - height);
            }
            wasScroll = true;
        }
    }

    /**
     * Maps a screen point to content space and treats it as a release; the result is discarded.
     */
    public void onTap(float x, float y) {
        checkFields(true, x - getX() - shiftX, y - getY() - shiftY);
    }

    /**
     * Returns false without touching children right after a scroll. On DOWN every child is tested,
     * hidden or not, and the result tells whether any child is muddy rather than whether one was
     * hit.
     */
    public boolean checkFields(boolean isUp,float x, float y) {
        if (wasScroll) {
            return false;
        }
        boolean wasMuddy = false;
        if (isUp) {
            for ( int i = 0; i < fields.size(); ++i) {
                if (fields.get(i).isDown()) {
                    if (wasScroll) {
                        wasScroll = false;
                        fields.get(i).setDown(false);
                    } else {
                        fields.get(i).isTap(x,y,Field.ACTION_UP);
                    }
                }
                if (fields.get(i).isMuddy())
                    wasMuddy = true;
            }
        } else {
            for (int i = 0; i < fields.size(); ++i) {
                fields.get(i).isTap(x, y,Field.ACTION_DOWN);
                if (fields.get(i).isMuddy())
                    wasMuddy = true;
            }
        }
        if (wasMuddy) {
            if (screen != null) {
                screen.invalidate();
            }
        }
        return wasMuddy;
    }

    public boolean onTouch (TouchEvent ev) {
        /* match event */
        int action = ev.getMotionEvent().getActionMasked();
        int count = ev.getMotionEvent().getPointerCount();
        boolean[] isInteract = new boolean[fields.size()];
        boolean wasAction;
        for (int i = 0; i < count; i++) {
            float X = ev.getX() - getX() - shiftX;
            float Y = ev.getY() - getY() - shiftY;
            switch ( action ) {
                case MotionEvent.ACTION_DOWN:
                    wasAction = checkFields(false, X, Y, isInteract);
                    break;
                case MotionEvent.ACTION_UP:
                    wasAction = checkFields(true, X, Y, isInteract);
                    // Cleared after the child check so checkFields() still sees the scroll of this
                    // gesture.
                    wasScroll = false;
                    break;
                // CANCEL releases every pressed child without firing its run().
                case MotionEvent.ACTION_CANCEL:
                    for (int f = 0; f < fields.size(); f++) fields.get(f).setDown(false);
                    wasAction = false;
                    wasScroll = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    wasAction = checkFields(false, X, Y, isInteract);
                    break;
                default: continue;
            }
            // Returns on the first handled action; unhandled actions fall through to false.
            return  wasAction;
        }
        return  false;
    }

    public boolean checkFields(boolean isUp, float x, float y, boolean[] isInteract) {
        boolean wasDown = false;
        boolean wasAction = false;
        boolean wasMuddy = false;
        if (isUp) {
            for ( int i = 0; i < fields.size(); ++i) {
                if (!(fields.get(i).isHide()) && !fields.get(i).isUnTouchable() && !isInteract[i]) {
                    if (fields.get(i).isDown()) {
                        // After a scroll, the first pressed child is released without calling
                        // run(), and later pressed children are tested normally.
                        if (wasScroll) {
                            wasScroll = false;
                            fields.get(i).setDown(false);
                        } else {
                            isInteract[i] = fields.get(i).isTap(x, y, Field.ACTION_UP);
                            if (wasAction || isInteract[i])
                                wasAction = true;
                        }
                    }
                    if (fields.get(i).isMuddy())
                        wasMuddy = true;
                }
            }
        } else {
            for (int i = 0; i < fields.size(); ++i) {
                // Unlike Screen, DOWN also tests untouchable children, so they can become pressed,
                // though they never count as interacting. Hidden children are skipped.
                if (!fields.get(i).isHide() && !isInteract[i]) {
                    isInteract[i] = fields.get(i).isTap(x, y, Field.ACTION_DOWN) && !fields.get(i).isUnTouchable();
                    if (wasAction || isInteract[i])
                        wasAction = true;
                    if (fields.get(i).isMuddy())
                        wasMuddy = true;
                    // Keeps only the first pressed child pressed, as in Screen.checkFields().
                    if (fields.get(i).isDown()) {
                        if (!wasDown)
                            wasDown = true;
                        else
                            fields.get(i).setDown(false);
                    }
                }
            }
        }
        if (wasMuddy) {
            if (screen != null) {
                screen.invalidate();
            }
        }
        return wasAction;
    }

    public void paint(Graphics g) {
        for ( int i = 0; i < fields.size(); ++i) {
            Field el = fields.get(i);
            if (!el.isHide()) {
                g.getCanvas().save();
                g.getCanvas().translate(el.getX(), el.getY());
                g.getCanvas().clipRect( 0, 0, el.getWidth(), el.getHeight());
                el.draw(g);
                g.getCanvas().restore();
            }
        }
    }

    /**
     * The child takes this manager's screen, so children added before the manager itself joins a
     * screen keep a null screen.
     */
    public void add(Field child) {
        fields.add(child);
        child.setScreen(getScreen());
        if (screen != null)
            screen.invalidate();
    }

    public void removeField(Field child) {
        fields.remove(child);
        if (screen != null)
            screen.invalidate();
    }

    /**
     * Clears children, shift and content size, so later setPositionChild() calls rebuild the
     * extent from zero.
     */
    public void removeAll() {
        fields.removeAll(fields);
        shiftX = 0;
        shiftY = 0;
        internalWidth = 0;
        internalHeight = 0;
        if (screen != null)
            screen.invalidate();
    }

    /*
    *  <<accessor methods>>
    */

    public Bitmap getBackground() {
        return background;
    }

    public void setBackground(Bitmap background) {
        this.background = background;
    }

    public int getInternalHeight() {
        return internalHeight;
    }

    /**
     * Replaces the extent that the scroll limits in onScroll() use.
     */
    public void setInternalHeight(int internalHeight) {
        this.internalHeight = internalHeight;
    }

    public int getInternalWidth() {
        return internalWidth;
    }

    public void setInternalWidth(int internalWidth) {
        this.internalWidth = internalWidth;
    }
}
