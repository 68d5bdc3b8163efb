/*
 * Base for a full-screen view that owns a list of fields, paints them and routes touch input to
 * them. draw() paints the background bitmap centred and then each visible field in list order, so
 * later fields draw over earlier ones. onTouch() maps the masked action of a motion event to
 * checkFields(), which asks each field through isTap() whether it was hit and lets the field
 * change its pressed state or fire its run(). Redraw requests go through the UiApplication
 * singleton unless lockInvalidate is set. The hide flag, cleared by onShow() or
 * onAttachedScreen(), decides whether draw() paints at all.
 */
package com.calteto.interlayer.screens;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.calteto.interlayer.screens.elements.Field;
import com.calteto.interlayer.system.DisplaySize;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.TouchEvent;
import com.calteto.interlayer.system.UiApplication;

import java.util.ArrayList;

public abstract class Screen extends DisplaySize {

    /**
     * When true, draw() paints even while the screen is hidden.
     */
    protected boolean needForceUpdate;
    /**
     * When true, both invalidate() overloads return without asking UiApplication for a redraw.
     */
    protected boolean lockInvalidate;
    /**
     * Starts true, so a new screen neither paints nor requests a redraw on add() until onShow() or
     * onAttachedScreen() clears it.
     */
    protected boolean hide = true;
    /**
     * Children in paint and hit-test order; index i here also indexes the isInteract array passed
     * to checkFields().
     */
    protected ArrayList<Field> fields = new ArrayList<Field>();
    protected Bitmap background;

    /*
    *  <<methods>>
    */

    protected abstract void initLayout();

    protected abstract void initButtons();

    /**
     * Centres the bitmap on the screen size from DisplaySize: a 200x100 bitmap on a 480x800 screen
     * is drawn at (140, 350).
     */
    public void paintBackground (Graphics g) {
        if (background != null)
            g.drawBitmap((SCREEN_WIDTH-background.getWidth())/2, (SCREEN_HEIGHT-background.getHeight())/2, background.getWidth(), background.getHeight(), background, 0, 0);
    }

    public void paint(Graphics g) {
        for ( int i = 0; i < fields.size(); ++i) {
            Field el = fields.get(i);
            if (!el.isHide()) {
                // Each field draws in its own coordinates: save, move the origin to the field's
                // corner, clip to its bounds, then restore so the next field starts from the
                // untranslated canvas.
                g.getCanvas().save();
                g.getCanvas().translate(el.getX(), el.getY());
                g.getCanvas().clipRect( 0, 0, el.getWidth(), el.getHeight());
                el.draw(g);
                g.getCanvas().restore();
            }
        }
    }

    /**
     * Final, so overrides belong in paintBackground() and paint(); nothing is painted while hidden
     * unless a forced update was requested.
     */
    public final void draw (Graphics g) {
        if (!hide || isNeedForceUpdate()) {
            paintBackground(g);
            paint(g);
        }
    }

    /**
     * Links the child back to this screen so it can request redraws; this screen is invalidated
     * only while it is shown.
     */
    public void add(Field child) {
        fields.add(child);
        child.setScreen(this);
        if (!isHide())
            invalidate(this);
    }

    /**
     * No redraw is requested, so the removed field stays visible until something else invalidates.
     */
    public void removeField(Field child) {
        fields.remove(child);
    }

    public boolean onTouch (TouchEvent ev) {
        /* match event */
        int action = ev.getMotionEvent().getActionMasked();
        boolean wasAction = false;
        int count = ev.getMotionEvent().getPointerCount();
        // One flag per field marking those that reported a hit; it is created fresh for every
        // event.
        boolean[] isInteract = new boolean[fields.size()];
        int X, Y;
        // The action is the same for every pointer, so a handled action processes only pointer 0
        // and the break after the switch ends the loop, while an unhandled action skips every
        // pointer and the method returns false.
        for (int i = 0; i < count; i++) {
            X = ev.getX(i);
            Y = ev.getY(i);
            switch ( action ) {
                case MotionEvent.ACTION_DOWN:
                    wasAction = checkFields(false, X, Y, isInteract);
                    break;
                case MotionEvent.ACTION_UP:
                    wasAction = checkFields(true, X, Y, isInteract);
                    break;
                // CANCEL releases every pressed field without firing its run().
                case MotionEvent.ACTION_CANCEL:
                    for (int f = 0; f < fields.size(); f++) fields.get(f).setDown(false);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    wasAction = checkFields(false, X, Y, isInteract);
                    break;
                // Pointer-specific actions such as ACTION_POINTER_DOWN land here and are ignored.
                default: continue;
            }
            break;
        }
        return wasAction;
    }

    /**
     * On UP only fields already pressed are tested, so a release reaches run() only for a field
     * pressed earlier; on DOWN or MOVE every visible touchable field is tested, and isTap()
     * presses hit fields and releases missed ones. Returns true if any field reported a hit, and
     * requests a redraw if any tested field is muddy.
     */
    public boolean checkFields(boolean isUp, float x, float y, boolean[] isInteract) {
        boolean wasDown = false;
        boolean wasAction = false;
        boolean wasMuddy = false;
        if (isUp) {
            for ( int i = 0; i < fields.size(); ++i) {
                if (!(fields.get(i).isHide()) && !fields.get(i).isUnTouchable() && !isInteract[i]) {
                    if (fields.get(i).isDown()) {
                        isInteract[i] = fields.get(i).isTap(x,y,Field.ACTION_UP);
                        if (wasAction || isInteract[i])
                            wasAction = true;
                    }
                    if (fields.get(i).isMuddy())
                        wasMuddy = true;
                }
            }
        } else {
            for (int i = 0; i < fields.size(); ++i) {
                if (!(fields.get(i).isHide()) && !fields.get(i).isUnTouchable() && !isInteract[i]) {
                    isInteract[i] = fields.get(i).isTap(x, y, Field.ACTION_DOWN) && !fields.get(i).isUnTouchable();
                    if (wasAction || isInteract[i])
                        wasAction = true;
                    if (fields.get(i).isMuddy())
                        wasMuddy = true;
                    // Keeps only the first pressed field in list order pressed and releases later
                    // ones, so overlapping fields under one finger never all show as pressed.
                    if (fields.get(i).isDown()) {
                        if (!wasDown)
                            wasDown = true;
                        else
                            fields.get(i).setDown(false);
                    }
                }
            }
        }
        if (wasMuddy)
            invalidate();
        return wasAction;
    }

    /**
     * Redraws through the application singleton; setLockInvalidate(true) suppresses this.
     */
    public void invalidate () {
        if (!isLockInvalidate())
            UiApplication.getUiApplication().invalidate();
    }

    public void invalidate (Screen screen) {
        if (!isLockInvalidate())
            UiApplication.getUiApplication().invalidate(screen);
    }

    public boolean onClose() {
        closeScreen();
        return true;
    }

    /**
     * The position is set before add(), since add() may already request a redraw.
     */
    public void setPositionChild(Field field, int x, int y) {
        field.setX(x);
        field.setY(y);
        add(field);
    }

    public void onKeyDown(int keyCode, KeyEvent rawKeyEvent) {}

    public void onKeyUp(int keyCode, KeyEvent rawKeyEvent) {}

    /**
     * Marks the screen hidden first so draw() stops painting it, then asks UiApplication to remove
     * it.
     */
    public void closeScreen () {
        hide = true;
        UiApplication.getUiApplication().popScreen(this);
    }

    public void pushScreen(Screen screen) {
        UiApplication.getUiApplication().pushScreen(screen);
    }

    /*
    *  <<accessor methods>>
    */

    public void onHide() {
        hide = true;
    }

    public void onShow() {
        hide = false;
        invalidate();
    }

    public void onAttachedScreen() {
        hide = false;
        invalidate();
    }

    public Bitmap getBackground() {
        return background;
    }

    public void setBackground(Bitmap background) {
        this.background = background;
    }

    public void onPause(){}

    public void onResume() {}

    public void onStart() {}

    public void onStop() {}

    public boolean isNeedForceUpdate() {
        return needForceUpdate;
    }

    public void setNeedForceUpdate(boolean needForceUpdate) {
        this.needForceUpdate = needForceUpdate;
    }

    public boolean isHide() {
        return hide;
    }

    public void onScroll(float l, float t) {}

    public void onTap(float x, float y) {}

    /**
     * Renders into an off-screen RGB_565 bitmap of screen size; unlike draw(), it paints even
     * while the screen is hidden.
     */
    public Bitmap printScreen() {
        Bitmap bitmap = Bitmap.createBitmap(SCREEN_WIDTH, SCREEN_HEIGHT, Bitmap.Config.RGB_565);
        Graphics g = new Graphics(bitmap);
        paintBackground(g);
        paint(g);
        return bitmap;
    }

    public boolean isLockInvalidate() {
        return lockInvalidate;
    }

    public void setLockInvalidate(boolean lockInvalidate) {
        this.lockInvalidate = lockInvalidate;
    }
}
