/*
 * Asks the player whether to sign in to the Google service, as a panel with a login button and a
 * later button over the current screen. Subclasses receive the outcome through action. askLogin is
 * the entry point: it reports true at once when already signed in, shows this panel when the
 * stored WAS_AUTH value is -1, and otherwise starts login directly. A successful login from the
 * panel stores 1 under WAS_AUTH, so later calls skip the panel. The constructor runs initButtons
 * before initLayout because the layout needs the button sizes and the computed width and height.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Paint;

import com.calteto.interlayer.playservice.GoogleService;
import com.calteto.interlayer.playservice.IConnectListener;
import com.calteto.interlayer.playservice.LoginRunnable;
import com.calteto.interlayer.screens.elements.LabelField;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.UiApplication;
import com.calteto.interlayer.utils.SM;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.screens.elements.TextButton;
import com.evneno.checkersbattler.utils.SoundMaster;

public abstract class LoginScreen extends Screens {
    private TextButton BtnNo, BtnYes;
    private LabelField labelField;
    private int width, height;

    public LoginScreen(){
        if(UiApplication.getUiApplication().getLastScreen() != null){
            UiApplication.getUiApplication().getLastScreen().setNeedForceUpdate(true);
        }

        initButtons();
        initLayout();

        setBackground(Resources.getBitmap(width, height, Resources.SUBSTRATE));
    }

    @Override
    public void paintBackground(Graphics g) {
        Resources.fillScreen(g);

        super.paintBackground(g);
    }

    @Override
    protected void initLayout() {
        int temp_x = SCREEN_WIDTH / 2;
        // The buttons' bottom edge lines up with the lower end of the centred 90% band of height.
        // Shift is a quarter of the spare width, e.g. (720 - 2 * 288) / 4 = 36.
        int temp_y = (SCREEN_HEIGHT + height * 9 / 10) / 2;
        int shift = (width - BtnYes.getWidth() - BtnNo.getWidth()) / 4;

        // Yes sits left of centre and No right of it, each one shift away from the centre line.
        setPositionChild(BtnYes, temp_x - BtnYes.getWidth() - shift, temp_y - BtnYes.getHeight());
        setPositionChild(BtnNo, temp_x + shift, temp_y - BtnNo.getHeight());

        temp_y = (SCREEN_HEIGHT - height * 9 / 10) / 2;
        // The label is centred in the part of the band left above the buttons.
        int temp_height = height * 9 / 10 - BtnNo.getHeight();

        temp_y += temp_height / 2;

        setPositionChild(labelField, temp_x - labelField.getWidth() / 2, temp_y - labelField.getHeight() / 2);
    }

    @Override
    protected void initButtons() {
        BtnNo = new TextButton(Resources.getButtons(SCREEN_WIDTH * 4 / 10, SCREEN_HEIGHT / 16), LocaleEngine.getText(LocaleText.ANS_LATER), Resources.getPaintFocus(), Resources.getPaintUnFocus()) {
            @Override
            public void run() {
                SoundMaster.soundClick();

                // The later button reports false before the panel closes.
                LoginScreen.this.action(false);
                LoginScreen.this.onClose();
            }
        };

        BtnYes = new TextButton(Resources.getButtons(SCREEN_WIDTH * 4 / 10, SCREEN_HEIGHT / 16), LocaleEngine.getText(LocaleText.ANS_LOGIN), Resources.getPaintFocus(), Resources.getPaintUnFocus()) {
            @Override
            public void run() {
                SoundMaster.soundClick();

                // The listener is registered before login starts, so a success reaches
                // action(true). The panel closes right away without waiting for the result.
                UiApplication.getUiApplication().setConnectListener(new IConnectListener() {
                    @Override
                    public void onSucces() {
                        SM.setServiceInfo(SM.WAS_AUTH, 1);

                        // action(true) is handed to invokeAndWait rather than run inside the
                        // callback.
                        UiApplication.getUiApplication().invokeAndWait(new Runnable() {
                            @Override
                            public void run() {
                                LoginScreen.this.action(true);
                            }
                        });
                    }

                    @Override
                    public void onFail() {

                    }
                });

                GoogleService service = UiApplication.getUiApplication().getGoogleService();

                // With no service nothing starts, and this button does not call action.
                if(service != null){
                    service.login();
                }

                LoginScreen.this.onClose();
            }
        };

        // Width is set once, 25% wider than both buttons together, e.g. (288 + 288) * 1.25 = 720.
        if(width == 0){
            width = (int)((BtnNo.getWidth() + BtnYes.getWidth()) * 1.25);
        }

        Paint paint = new Paint(Resources.getPaintUnFocus());
        labelField = new LabelField(LocaleEngine.getText(LocaleText.TEXT_SIGN_IN), width * 9 / 10, paint);

        // Height is set once, 20% more than the label plus one button, e.g. (100 + 80) * 1.2 =
        // 216.
        if(height == 0){
            height = (int)((labelField.getHeight() + BtnNo.getHeight()) * 1.2);
        }
    }

    /**
     * действие при ответе на панель, параметр onLogin принимает значения true - в случае есил пользователь залогинился и false - если на предложение подключиться ему ответил отрицательно
     * @param onLogin
     */
    public abstract void action(boolean onLogin);

    public static void askLogin(final LoginRunnable runnable){
        GoogleService service = UiApplication.getUiApplication().getGoogleService();

        // Without a service the runnable is never called.
        if(service == null){
            return;
        }

        // When already signed in, success is reported through invokeAndWait without showing a
        // panel.
        if(service.isSignUp()){
            UiApplication.getUiApplication().invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    runnable.run(true);
                }
            });
        }
        else{
            // A stored value of -1 shows the panel. Any other value starts login without asking,
            // and only a success calls the runnable, with true.
            if(SM.getServiceInfo(SM.WAS_AUTH) == -1){
                UiApplication.getUiApplication().pushScreen(new LoginScreen() {
                    @Override
                    public void action(boolean onLogin) {
                        runnable.run(onLogin);
                    }
                });
            }
            else{
                UiApplication.getUiApplication().setConnectListener(new IConnectListener() {
                    @Override
                    public void onSucces() {
                        UiApplication.getUiApplication().invokeAndWait(new Runnable() {
                            @Override
                            public void run() {
                                runnable.run(true);
                            }
                        });
                    }

                    @Override
                    public void onFail() {

                    }

                });

                service.login();
            }
        }
    }
}
