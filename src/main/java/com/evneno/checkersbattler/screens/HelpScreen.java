/*
 * Shows a help panel of two localized text labels over the current screen, closing on any tap with
 * a click sound. The constructor has initButtons build the labels and compute the panel size
 * before initLayout positions them. It then sets a substrate bitmap of that size as the
 * background. The ad module is hidden when the screen is attached and again each time it is shown.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Paint;

import com.calteto.interlayer.screens.elements.LabelField;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.TouchEvent;
import com.calteto.interlayer.system.UiApplication;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.utils.SM;
import com.evneno.checkersbattler.utils.SoundMaster;

import module.AdMobModule;

public class HelpScreen  extends Screens {

    private LabelField goalField, control1Field;
    private int width, height;

    public HelpScreen(){
        if(UiApplication.getUiApplication().getLastScreen() != null){
            UiApplication.getUiApplication().getLastScreen().setNeedForceUpdate(true);
        }

        // Order matters: initLayout reads height and both labels, and only initButtons creates
        // them.
        initButtons();
        initLayout();

        SM.setServiceInfo("help", 0);
        // The background is built only after initButtons has computed width and height.
        setBackground(Resources.getBitmap(width, height, Resources.SUBSTRATE));
    }

    @Override
    public void onAttachedScreen() {
        if(AdMobModule.getInstance() != null) {
            showAllAdvt("onHelpScreen");
            AdMobModule.getInstance().setVisible(false);
        }
        super.onAttachedScreen();
    }

    @Override
    public void onShow() {
        if(AdMobModule.getInstance() != null) {
            AdMobModule.getInstance().setVisible(false);
        }
        super.onShow();
    }

    @Override
    public void paintBackground(Graphics g) {
        Resources.fillScreen(g);

        super.paintBackground(g);
    }

    @Override
    public void onTap(float x, float y) {
        super.onTap(x, y);

        // Any tap closes the panel, and onTouch returning false leaves other touch handling
        // untouched.
        onClose();
        SoundMaster.soundClick();
    }

    @Override
    public boolean onTouch(TouchEvent touchEvent) {
        return false;
    }

    @Override
    protected void initLayout() {
        int temp_x = SCREEN_WIDTH / 2;
        // This is the top of the text block, which fills 90% of height centred vertically, e.g.
        // (1280 - 450) / 2 = 415 for height 500.
        int temp_y = (SCREEN_HEIGHT - height * 9 / 10) / 2;

        setPositionChild(goalField, temp_x - goalField.getWidth() / 2, temp_y);

        // The second label sits below the first, with a gap of 20 scaled by mRatio._COEF_Y.
        temp_y += (goalField.getHeight() + 20 * mRatio._COEF_Y);

        setPositionChild(control1Field, temp_x - control1Field.getWidth() / 2, temp_y);
    }

    @Override
    protected void initButtons() {
        width = SCREEN_WIDTH * 95 / 100;

        // Copying the unfocused paint lets its colour change without altering the paint Resources
        // returns. The second copy leaves goalField's brown paint as it is.
        Paint paint = new Paint(Resources.getPaintUnFocus());
        paint.setColor(Resources.COLOR_BROWN);
        goalField = new LabelField(LocaleEngine.getText(LocaleText.TEXT_HELP_CONTROL[0]), width * 92 / 100, paint);

        paint = new Paint(paint);
        paint.setColor(Resources.COLOR_DARK);
        control1Field = new LabelField(LocaleEngine.getText(LocaleText.TEXT_HELP_CONTROL[1]), width * 92 / 100, paint);

        // Height is computed only once, from both label heights plus 20%, e.g. (150 + 250) * 1.2 =
        // 480.
        if(height == 0){
            height = (int)((goalField.getHeight() + control1Field.getHeight()) * 1.2);
        }
    }

}
