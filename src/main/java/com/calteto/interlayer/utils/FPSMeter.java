/*
 * Counts frames in one lazily created shared instance. Each getFps call adds a frame, and once
 * more than 1000 ms have passed since the current window began, the count becomes fps and a new
 * window starts. For example, 58 calls inside 1001 ms give fps 58. getOnlyFps reads the last value
 * without counting a frame.
 */
package com.calteto.interlayer.utils;

public class FPSMeter {

    private int frames;

    private int fps;

    private long timer;

    private static FPSMeter instance;

    private static FPSMeter getInstance() {
        if (instance == null) {
            instance = new FPSMeter();
        }
        return instance;
    }
    public FPSMeter(){
        timer= System.currentTimeMillis();
    }
    private void calculate(){
        frames++;
        long t=System.currentTimeMillis();
        if(t-timer>1000){
            fps=frames;
            frames=0;
            timer=System.currentTimeMillis();
        }
    }
    public static int getFps(){
        getInstance().calculate();
        return getInstance().fps;
    }
    public static int getOnlyFps(){
        return getInstance().fps;
    }

}
