/*
 * Shows the info table bitmap for an id as the whole background. It closes on any touch or after
 * 5000 ms, and onClose notifies the listener either way.
 */
package com.evneno.checkersbattler.screens;

import com.calteto.interlayer.system.TouchEvent;
import com.calteto.interlayer.system.UiApplication;
import com.evneno.checkersbattler.world.objects.TextInformation;

public class InfoScreen extends Screens {

    private boolean isClosed;
    private IScreenListener listener;

    public InfoScreen(byte id, IScreenListener listener){
        this.listener = listener;
        setBackground(TextInformation.getInfoTable(id));

        UiApplication.getUiApplication().invokeLater(new Runnable() {
            @Override
            public void run() {
                // isClosed keeps the timer from closing again a screen that a touch already
                // closed.
                if(!isClosed) {
                    onClose();
                }
            }
        }, 5000);
    }

    @Override
    public boolean onTouch(TouchEvent touchEvent) {
        onClose();

        return false;
    }

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initButtons() {

    }


    @Override
    public boolean onClose() {
        // The flag is set before the listener runs, so the pending timer sees it.
        isClosed = true;
        listener.action();
        return super.onClose();
    }
}
