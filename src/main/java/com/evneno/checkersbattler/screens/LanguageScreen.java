/*
 * Shows one button per LANGUAGE_BTN entry under a caption, over a darker substrate strip. Pressing
 * a button stores its index under "language" through SM, allows closing and closes, which pushes
 * MainMenuScreen. Until then onClose refuses every request. The constructor runs initButtons
 * before initLayout and before building the bitmaps, since all of them read the buttons, the
 * caption and height.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Bitmap;

import com.calteto.interlayer.screens.elements.LabelField;
import com.calteto.interlayer.screens.elements.mButton;
import com.calteto.interlayer.system.Graphics;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.utils.SM;

public class LanguageScreen extends Screens {

    private mButton[] BtnLanguages;
    private LabelField caption;
    private Bitmap captionBitmap;
    private Bitmap substrateBitmap;
    private int height;

    /**
     * This stays false until a language button is pressed.
     */
    private boolean canClose;

    public LanguageScreen(){
        initButtons();
        initLayout();

        setBackground(Resources.backgroundForAll);

        // The caption strip is 10% taller than the caption text.
        int h = caption.getHeight() * 11 / 10;
        captionBitmap = Resources.getBitmap(SCREEN_WIDTH, h, Resources.SUBSTRATE_TITLE);

        substrateBitmap = Resources.getBitmap(SCREEN_WIDTH, height, Resources.SUBSTRATE);
    }

    @Override
    public void paint(Graphics g) {
        int temp_x = (SCREEN_WIDTH - caption.getWidth()) / 2;
        int temp_y = caption.getY();

        // The strip is centred vertically on the caption and spans the full screen width.
        g.drawBitmap(temp_x, temp_y + (caption.getHeight() - captionBitmap.getHeight()) / 2, SCREEN_WIDTH, captionBitmap.getHeight(), captionBitmap, 0, 0);

        temp_y = captionBitmap.getHeight() * 2 / 3 + SCREEN_HEIGHT / 48;
        // The substrate starts a third of its height above the centre of the first button row,
        // matching shift_y in initLayout.
        temp_y = BtnLanguages[0].getY() + BtnLanguages[0].getHeight() / 2;
        // темный фон
        g.drawBitmap(0, temp_y - height / 3, SCREEN_WIDTH, height, substrateBitmap, 0, 0);

        super.paint(g);
    }

    @Override
    protected void initButtons() {
        BtnLanguages = new mButton[LANGUAGE_BTN.length];

        for(int i = 0; i < BtnLanguages.length; i++){
            BtnLanguages[i] = new mButton(Resources.languageBtn[i]) {
                @Override
                public void run() {
                    SM.setServiceInfo("language", getId());
                    LanguageScreen.this.setCanClose(true);
                    LanguageScreen.this.onClose();
                }
            };
            BtnLanguages[i].setId(i);
        }

        // The substrate height is five button heights, and initLayout places the rows one and two
        // thirds of it down.
        height = BtnLanguages[0].getHeight() * 5;

        caption = new LabelField(LocaleEngine.getText(LocaleText.TITLE_LANGUAGE), SCREEN_WIDTH, Resources.getPaintCaption());
    }

    @Override
    protected void initLayout() {
        int shift_y = height / 3;
        // Margin for the row of buttons, using the button count plus one button width, e.g. (720 -
        // 6 * 100) / 2 = 60 with five buttons. Button centres run evenly from one margin to the
        // other, so the row stays centred whatever the button width.
        int shift_x = (SCREEN_WIDTH - (BtnLanguages.length + 1) * BtnLanguages[0].getWidth()) / 2;
        // This is the gap between button centres, e.g. (720 - 2 * 60) / 4 = 150 with five buttons.
        int space_x = (SCREEN_WIDTH - 2 * shift_x) / (BtnLanguages.length - 1);

        int temp_x = shift_x;
        // Rows are measured from the top of a block of this height centred on the screen.
        int temp_y = (SCREEN_HEIGHT - height) / 2;

        // Indices 0 to 3 form the first row from the left margin. Later indices go on a second
        // row, shifted back by half the button count, e.g. index 4 of five is centred at 60 + 150
        // * (4 - 2.5) = 285.
        for(int i = 0; i < BtnLanguages.length; i++){
            if(i > 3){
                setPositionChild(BtnLanguages[i], (int)(temp_x + space_x * (i - BtnLanguages.length / 2.0f) - BtnLanguages[i].getWidth() / 2), temp_y + 2 * shift_y - BtnLanguages[i].getHeight() / 2);
            }
            else{
                setPositionChild(BtnLanguages[i], temp_x + i * space_x - BtnLanguages[i].getWidth() / 2, temp_y + shift_y - BtnLanguages[i].getHeight() / 2);
            }
        }

        setPositionChild(caption, 0, 0);
    }

    @Override
    public boolean onClose() {
        // Close requests made before a language is chosen return false and leave the screen open.
        if(!isCanClose()){
            return false;
        }

        // The main menu is pushed before this screen is removed.
        pushScreen(new MainMenuScreen());

        return super.onClose();
    }

    public boolean isCanClose(){
        return canClose;
    }

    public void setCanClose(boolean canClose){
        this.canClose = canClose;
    }
}
