/*
 * Base for a rectangular or circular on-screen element that a container hit-tests and draws.
 * isTap() checks a point against the element's bounds widened by radius on each side, or against a
 * circle of that radius around (x, y). isNeedAction() then decides the new pressed state and
 * whether to call run(): on release when needUnClick is set, otherwise on press. A pressed-state
 * change sets muddy, which containers read to decide whether to redraw, and calls to run() closer
 * than 50 ms apart are dropped.
 */
package com.calteto.interlayer.screens.elements;

import com.calteto.interlayer.screens.Screen;
import com.calteto.interlayer.system.Graphics;

public abstract class Field {

	public static final byte ACTION_DOWN = 0;
	public static final byte ACTION_UP = 1;

	private boolean down   = true; // определяет нажато ли, нужно для внешнего изменения нажатости
	private int x, y;
    protected long time;
    private boolean muddy; // грязный, изменилось нажатие
    protected int id;
    private boolean needUnClick; // Нужно ли нажимать для выполнения метода Run
    protected boolean hide; // скрыт
    protected boolean unTouchable; // нельзя сфокусировать
	private boolean circle; // это нажатие идет по кругу? или по колупоугольнику
	private int radius;
    protected Screen screen;
	/*
	* <<methods>>
	*/

    public abstract void run ();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Graphics g);
	
	/**
	 * The circle is centred on (x, y) itself; the rectangle test with radius 5 on a 100x40 field
	 * at (10, 10) accepts points strictly inside (5, 5) to (115, 55).
	 */
	public boolean isTap(float X, float Y, byte action) {
		boolean tap = true;
		if (isCircle()) {
			double distance = Math.sqrt(Math.pow(getX() - X, 2) + Math.pow(getY() - Y, 2));
			if (distance >= getRadius()) {
				tap = false;
			}
		} else {
            tap =  x - getRadius() < X && X < x + getWidth() + getRadius() &&
                    y - getRadius() < Y && Y < y + getHeight() + getRadius();
        }
		// The hit also sets the pressed state: only a DOWN that hits presses, and any UP releases.
		setDown(isNeedAction(action, tap));
		return tap;
	}

	/**
	 * Returns the new pressed state, true only for a hit on DOWN; run() may be called on the way.
	 */
	protected boolean isNeedAction (byte action, boolean tap) {
        boolean isNeedFocus = false;
        switch (action) {
        case ACTION_UP:
            if (tap && isNeedUnClick() && isNeedCallRun())
                run();
            break;
        case ACTION_DOWN:
            isNeedFocus = tap;
            if (tap && !isNeedUnClick() && isNeedCallRun())
                run();
            break;
        }
        return isNeedFocus;
    }

    /*
	* <<accessor methods>>
	*/

    public boolean isDown() {
        return down;
    }

    /**
     * Only a real change sets muddy; this method never clears it.
     */
    public void setDown(boolean down) {
        if (isDown() != down) {
            this.down = down;
            setMuddy(true);
        }
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getX() {
        return x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getY() {
        return y;
    }

    public boolean isNeedUnClick() {
        return needUnClick;
    }

    public void setNeedUnClick(boolean needUnClick) {
        this.needUnClick = needUnClick;
    }

    public boolean isCircle() {
        return circle;
    }

    /**
     * Radius becomes half the diagonal, so a 30x40 field gets 25; getWidth() and getHeight() must
     * already return valid sizes when this runs.
     */
    public void setCircle(boolean circle) {
        this.circle = circle;
        if (isCircle())
            setRadius ((int) (Math.sqrt (Math.pow(getWidth(),2) + Math.pow(getHeight(),2))/2.0) );
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public boolean isMuddy() {
        return muddy;
    }

    public void setMuddy(boolean muddy) {
        this.muddy = muddy;
    }

    /**
     * Returns false within 50 ms of the last accepted call, otherwise records the current time and
     * returns true; time starts at 0, so the first call passes.
     */
    private boolean isNeedCallRun () {
        if (System.currentTimeMillis() - time < 50)
            return false;
        time = System.currentTimeMillis();
        return true;
    }

    public Screen getScreen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isUnTouchable() {
        return unTouchable;
    }

    public void setUnTouchable(boolean unTouchable) {
        this.unTouchable = unTouchable;
    }
}
