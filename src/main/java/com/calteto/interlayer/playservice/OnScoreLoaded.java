/*
 * A Runnable that also exposes a scoresLoaded notification method.
 */
package com.calteto.interlayer.playservice;

public interface OnScoreLoaded extends Runnable{
    public void scoresLoaded();

}
