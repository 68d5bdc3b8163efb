/*
 * Pairs a button label with a DialogInterface click listener that calls the subclass's run(),
 * ignoring the dialog and which arguments.
 */
package com.calteto.interlayer.utils;

import android.content.DialogInterface;

public abstract class DialogButton {
    public String name;
    public DialogInterface.OnClickListener action;

    public DialogButton(String name) {
        this.name = name;
        action = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                run();
            }
        };
    }

    public abstract void run();
}
