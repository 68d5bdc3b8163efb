/*
 * Shows a loading screen with a bottom progress bar while resources load on a separate thread,
 * then opens the first working screen. initButtons creates the Resources object and starts a
 * thread that initialises the app and loads it. A DrawThread advances count, the bar width, and
 * repaints until loading is ready and the bar is full. Its onExit closes the splash and pushes the
 * language picker or the main menu.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Paint;

import com.calteto.interlayer.screens.elements.DrawThread;
import com.calteto.interlayer.system.DisplaySize;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.utils.Loader;
import com.evneno.checkersbattler.game.MyApp;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.utils.SM;

public class SplashScreen extends Screens {

    private int count;
    private Resources resourcesBitmap;
    
    public SplashScreen(){
        initButtons();
        initLayout();
        setBackground(Loader.loadBitmap("img/loading_screen/BG.jpg", DisplaySize.mRatio));
        
        new DrawThread(35){
        
            public boolean update() {
                boolean isReady = false;
                if ( resourcesBitmap != null ) {
                    isReady = resourcesBitmap.isReady();
                }
                invalidate();
                // The step is 1/80 of screen width, tripled once resources are ready; for example,
                // at width 800 it is 10, or 30 when ready.
                int step = (SCREEN_WIDTH / 80);
                if ( isReady ){
                    step = step * 3;
                }
                // Any overshoot is clamped to full width on the next tick, so the bar finishes
                // exactly at SCREEN_WIDTH. Returning false ends the thread.
                count = (SCREEN_WIDTH > count) ? (count + step) : SCREEN_WIDTH;
                isReady = (isReady && SCREEN_WIDTH == count);
                return !isReady;
            }
            
            public void onExit() {
                closeScreen();
                Resources.wasLoaded = true;
                showAllAdvt("onMainMenu");
                Screens screen;
                // A "language" value of -1 sends the player to the language picker first.
                if( SM.getServiceInfo("language") == -1){
                    screen = new LanguageScreen();
                } else {
                    screen = new MainMenuScreen();
                }
                pushScreen(screen);
            }
        }.start();
    }

    public void paint(Graphics graphics) {
        int progressBarHeight = SCREEN_HEIGHT / 38;
        graphics.getPaint().setStyle(Paint.Style.FILL);
        graphics.setColor(Resources.COLOR_DARK);
        graphics.drawRect(0, SCREEN_HEIGHT - progressBarHeight, count, progressBarHeight);
        super.paint(graphics);
    }

    protected void initButtons() {
        // Created before the loader thread and before the DrawThread starts, so update always
        // finds it set.
        resourcesBitmap = new Resources();
        Thread thread = new Thread(){
            public void run() {
                ((MyApp)MyApp.getUiApplication()).initAll();
                resourcesBitmap.load();
            }
        };
        
        thread.start();
    }

    protected void initLayout() {
    }
    
    public boolean onClose() {
        return false;
    }
}
