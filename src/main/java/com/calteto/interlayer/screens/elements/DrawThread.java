/*
 * Runs a fixed-rate loop on its own thread, calling the subclass's update() and sleeping so each
 * pass lasts about 1000/FPS milliseconds. The time spent in update() and, once endDrawing() has
 * run, the time between startDrawing() and endDrawing() are both subtracted from the sleep.
 * setPause(true) makes the loop idle in 100 ms sleeps. The loop ends on setStart(false),
 * killThread() or update() returning false, and then onExit() runs through
 * UiApplication.invokeAndWait(). countOfThread counts loops that have entered run() but not yet
 * finished onExit().
 */
package com.calteto.interlayer.screens.elements;

import com.calteto.interlayer.system.UiApplication;

/**
 * Loop thread that calls update() at most FPS times per second until update() returns false or
 * killThread() is called. The creator starts it once it is built and assigned.
 */
public abstract class DrawThread extends Thread {

	private long delay;
	private volatile boolean start;
	private volatile boolean pause;
    private boolean screenLock;
	private long timeToDraw;
    private TimeCounter timeCounter;
	public static int countOfThread = 0;
	/*
	*  <<methods>>
	*/

	public DrawThread(int FPS) {
		setStart(true);
		// Integer division: 60 FPS gives a 16 ms delay, so up to about 62 passes per second; an
		// FPS of 0 throws ArithmeticException.
		delay = 1000 / FPS;
		timeCounter = new TimeCounter();
	}

	public void onStart () {}

    public abstract void onExit();

    public abstract boolean update();

	@Override
	public void run() {
        countOfThread ++;
		onStart();
		while (isStart()) {
            timeCounter.common();
			if (!isPause()) {
				long time = System.currentTimeMillis();
                timeCounter.whilePlay();
				// update() returning false ends the loop, and a stop requested during update() is
				// not overwritten.
				setStart(update() && isStart());
				time = System.currentTimeMillis() - time;
				try {
					// Example: delay 16, update 5 ms and last draw 8 ms give a 3 ms sleep;
					// negative results are clamped to 0.
					sleep( Math.max((delay - time-getTimeToDraw()),0) );
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
                timeCounter.whilePause();
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
            }
		}
        UiApplication.getUiApplication().invokeAndWait(new Runnable() {
            public void run() {
                onExit();
                countOfThread--;
            }
        });

	}

	/**
	 * Clears the flag and waits for run() to finish, retrying the join whenever interrupted;
	 * calling it from the loop thread itself would wait forever.
	 */
	public void killThread () {
		setStart(false);
        boolean retry = true;
        while (retry)
            try {
                join();
                retry = false;
            } catch (InterruptedException s) { }
    }

    public void startDrawing() {
        setScreenLock(true);
        timeToDraw = System.currentTimeMillis();
    }

    public void endDrawing() {
        setScreenLock(false);
        timeToDraw = System.currentTimeMillis() - timeToDraw;
    }

    /*
    *  <<accessor methods>>
    */

    public boolean isScreenLock() {
        return screenLock;
    }

    public void setScreenLock(boolean screenLock) {
        this.screenLock = screenLock;
    }

    public long getTimeToDraw() {
        // While a draw is in progress no draw time is subtracted from the sleep.
        return isScreenLock()? 0 : timeToDraw;
    }

    public boolean isPause() {
		return pause;
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}

	public boolean isStart() {
		return start;
	}

	public void setStart(boolean start) {
		this.start = start;
	}

	public long getTimeOnThread () {
		return timeCounter.getTimeOnThread();
	}

}
