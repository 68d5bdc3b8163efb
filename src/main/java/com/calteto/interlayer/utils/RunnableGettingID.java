/*
 * Single-method callback that receives an identifier as a String.
 */
package com.calteto.interlayer.utils;

public interface RunnableGettingID {
    public void getID(String id);
}
