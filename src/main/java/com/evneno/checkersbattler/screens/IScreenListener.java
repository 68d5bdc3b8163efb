/*
 * One parameterless callback, which InfoScreen calls whenever it closes.
 */
package com.evneno.checkersbattler.screens;

public interface IScreenListener {

    public void action();

}
