/*
 * Wraps an Android MotionEvent and reports its touch coordinates minus the shiftX and shiftY
 * offsets in DisplaySize.mRatio, truncated to int. For example, a raw x of 150.7 with shiftX 30
 * gives 120.
 */
package com.calteto.interlayer.system;

import android.view.MotionEvent;

public class TouchEvent {
    private MotionEvent motionEvent;

    public TouchEvent(MotionEvent motionEvent) {
        setMotionEvent(motionEvent);
    }

    public MotionEvent getMotionEvent() {
        return motionEvent;
    }

    public void setMotionEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }
    public int getX() {
        return (int) (motionEvent.getX() - DisplaySize.mRatio.shiftX);
    }

    public int getY() {
        return (int)(motionEvent.getY() - DisplaySize.mRatio.shiftY);
    }

    /**
     * The index picks one pointer of a multi-touch event, the same way MotionEvent.getX(int) does,
     * and the same offset is subtracted.
     */
    public int getX(int index) {
        return (int) (motionEvent.getX(index) - DisplaySize.mRatio.shiftX);
    }

    public int getY(int index) {
        return (int)(motionEvent.getY(index) - DisplaySize.mRatio.shiftY);
    }
}
