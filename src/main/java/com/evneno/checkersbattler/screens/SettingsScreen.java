/*
 * Builds the settings screen, which has a checker picker with a buy/use button, an avatar button,
 * a social login toggle and language buttons, all laid out in a scrolling FlowManager below a
 * title band. The constructor reads the in-use checker, then initButtons creates every control and
 * the substrate bitmaps. initLayout reads their sizes, so the two must run in that order.
 * checkerIndex (the checker being viewed) and selectID (the one in use) are shared by the arrows,
 * the use button and the FlowManager's background painter. Each click updates them, resets the use
 * button through checkItemState, and repaints. Scroll and touch input are forwarded to the
 * FlowManager.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.calteto.connector.PostParams;
import com.calteto.interlayer.partners.FlurryPartner;
import com.calteto.interlayer.partners.social.FacebookConnect;
import com.calteto.interlayer.screens.elements.FlowManager;
import com.calteto.interlayer.screens.elements.LabelField;
import com.calteto.interlayer.screens.elements.mButton;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.TouchEvent;
import com.calteto.interlayer.system.UiApplication;
import com.evneno.checkersbattler.achievements.AchievementFactory;
import com.evneno.checkersbattler.game.GameParameters;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.screens.elements.SettingsChecker;
import com.evneno.checkersbattler.screens.elements.TextButton;
import com.evneno.checkersbattler.utils.SM;
import com.evneno.checkersbattler.utils.SoundMaster;

import java.util.HashMap;
import java.util.Map;

import module.AdMobModule;
import module.ScoreModule;

public class SettingsScreen extends Screens {
    private static final byte BTN_LEFT = 0;
    private static final byte BTN_RIGHT = 1;

    private mButton BtnBack;
    private TextButton BtnAvatar;
    private SettingsChecker[] settingsCheckers;
    private mButton[] BtnArrows;
    private TextButton BtnUse;
    private int checkerIndex;
    private mButton[] BtnLanguages;
    private TextButton BtnFB;
    private LabelField caption;
    private LabelField captionLanguage;
    private LabelField captionSocial;
    private Bitmap captionBitmap;
    private Bitmap substrateCustomize;
    private Bitmap substrateSocial;
    private Bitmap substrateLanguage;
    private int selectID;

    private FlowManager flowManager;

    public SettingsScreen() {
        // The picker opens on the value stored under "ball", so the viewed and in-use checker
        // start equal and the use button starts hidden.
        selectID=SM.getServiceInfo("ball");
        checkerIndex=selectID;
        initButtons();
        initLayout();
        setBackground(Resources.backgroundForAll);
    }

    @Override
    public void onAttachedScreen() {
        // Only when an ad module exists are the settings-screen ads requested and the banner
        // hidden; onShow hides the banner again each time the screen is shown.
        if (AdMobModule.getInstance() != null) {
            showAllAdvt("onSettingScreen");
            AdMobModule.getInstance().setVisible(false);
        }
        super.onAttachedScreen();
    }

    @Override
    public void onShow() {
        if (AdMobModule.getInstance() != null)
            AdMobModule.getInstance().setVisible(false);
        super.onShow();
    }
    
    @Override
    public void paint(Graphics graphics) {
        // Centres the title bitmap on the caption label. The bitmap is 1.1 caption heights tall,
        // so with a 100 px caption at y 0 it is 110 px tall and drawn at y -5.
        graphics.drawBitmap((SCREEN_WIDTH - captionBitmap.getWidth()) / 2,
                (caption.getHeight() - captionBitmap.getHeight()) / 2 + caption.getY(),
                SCREEN_WIDTH, captionBitmap.getHeight(), captionBitmap, 0, 0);

        super.paint(graphics);
    }


    
    private int checkItemState() {
        // 2 means the viewed checker is the one in use, 1 that it is owned but not in use, and 0
        // that it must still be bought. Callers hide the use button only for 2.
        return (checkerIndex == selectID) ? 2 : (settingsCheckers[checkerIndex].isAvailable()) ? 1 : 0;
    }

    
    protected void initButtons() {
        int t = 0;
        BtnBack = new mButton(Resources.btnBack) {
            public void run() {
                SoundMaster.soundClick();
                SettingsScreen.this.onClose();
            }
        };

        caption = new LabelField( LocaleEngine.getText(LocaleText.TITLE_SETTINGS), SCREEN_WIDTH - BtnBack.getWidth() * 2, Resources.getPaintCaption());
        
        Paint paintFocus = Resources.getPaintFocus(); 
        Paint paintUnFocus = Resources.getPaintUnFocus();

        // One picker entry per bitmap in Resources.settingsCheckers; each owned flag is restored
        // from secure data keyed "type_ball" plus the checker's type.
        settingsCheckers = new SettingsChecker[Resources.settingsCheckers.length];
        for (byte i = 0; i < settingsCheckers.length; i++) {
            settingsCheckers[i] = new SettingsChecker(i, GameParameters.CHECKERS_PRICE[i], GameParameters.CHECKERS_INAPP[i]);
            settingsCheckers[i].setAvailable(SM.getSecureData("type_ball" + settingsCheckers[i].getType()) == 1);
        }

        BtnLanguages = new mButton[LANGUAGE_BTN.length];
        for (int i = 0; i < BtnLanguages.length; i++) {
            // Saves this button's id under "language", then closes all screens and pushes the main
            // menu and a fresh settings screen on top, so every label is built again in the new
            // language.
            BtnLanguages[i] = new mButton(Resources.languageBtn[i]) {
                public void run() {
                    SoundMaster.soundClick();
                    SM.setServiceInfo("language", getId());
                    UiApplication.getUiApplication().closeAllScreen();
                    SettingsScreen.this.pushScreen(new MainMenuScreen());
                    SettingsScreen.this.pushScreen(new SettingsScreen());       
                }
            };
            // Ids run 0, 1, 2… in array order, so each id matches its index in
            // Resources.languageBtn.
            BtnLanguages[i].setId(t);
            t++;
        }

        
        // The button is 40% of screen width and 1/16 of screen height. Its label is entry 1 of
        // BTN_BUY_USE when the viewed checker is owned, otherwise entry 0.
        BtnUse = new TextButton(Resources.getButtons(SCREEN_WIDTH*4/10, SCREEN_HEIGHT/16), 
            LocaleEngine.getText(LocaleText.BTN_BUY_USE[(settingsCheckers[checkerIndex].isAvailable()) ? 1 : 0]), paintFocus, paintUnFocus) {
            public void run() {
                SoundMaster.soundClick();
                // On the in-use checker the click only refreshes the button. On an owned checker
                // it stores its type under "ball", makes it selectID, grants achievement 3 and
                // logs the index.
                if (checkerIndex != selectID)
                    if (settingsCheckers[checkerIndex].isAvailable()) {
                        SM.setServiceInfo("ball", settingsCheckers[checkerIndex].getType());
                        selectID = checkerIndex;
                        AchievementFactory.getAchievement(3).achieve();
                        AchievementFactory.showScreen();
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("checker", checkerIndex + "");
                        UiApplication.getUiApplication().getFlurry().doEvent("change_checker:", map);
                    } else {
                        if (settingsCheckers[getId()].isInApp()) {
                            // Once the checker is marked owned, run() calls itself; that call
                            // takes the owned branch and selects the checker within the same
                            // click.
                            SM.setSecureData("type_ball" + settingsCheckers[checkerIndex].getType(), 1);
                            settingsCheckers[checkerIndex].setAvailable(true);
                            run();
                        } else {
                            // The amount stored under that key must be at least the price. It is
                            // lowered by the price before the checker is marked owned; for
                            // example, 500 with price 300 leaves 200. Too small an amount opens
                            // NotEnoughMoney instead.
                            if (SM.getSecureData("KLdgdKlghs") >= settingsCheckers[checkerIndex].getPrice()) {
                                SM.setSecureData("KLdgdKlghs", (int) ((SM.getSecureData("KLdgdKlghs") - settingsCheckers[checkerIndex].getPrice())));
                                SM.setSecureData("type_ball" + settingsCheckers[checkerIndex].getType(), 1);
                                settingsCheckers[checkerIndex].setAvailable(true);
                                run();
                            } else {
                                SettingsScreen.this.pushScreen(new NotEnoughMoney());
                            }
                        }
                    }
                
                // Runs after every branch, including after the recursive call, so visibility and
                // label match the final state.
                setHide((checkItemState() == 2));
                setCaption(LocaleEngine.getText(LocaleText.BTN_BUY_USE[(settingsCheckers[checkerIndex].isAvailable()) ? 1 : 0]));
                SettingsScreen.this.invalidate();
            }
        };
        BtnUse.setHide((checkItemState() == 2));
        
        
        // Width is 1.1 times the measured caption text width.
        BtnAvatar = new TextButton(Resources.getButtons(paintFocus.measureText(LocaleEngine.getText(LocaleText.BTN_CHANGE_AVATAR))*11/10, SCREEN_HEIGHT/16), 
        		LocaleEngine.getText(LocaleText.BTN_CHANGE_AVATAR), paintFocus, paintUnFocus) {
            public void run() {
                SoundMaster.soundClick();
                SettingsScreen.this.pushScreen(new AvatarScreen());
            }
        };

        BtnArrows = new mButton[Resources.btnArrows.length];
        for (int i = 0; i < BtnArrows.length; i++) {
            BtnArrows[i] = new mButton(Resources.btnArrows[i]) {
                public void run() {
                    SoundMaster.soundClick();
                    // Arrow ids come from setId(i) below. Left decrements and right increments,
                    // both wrapping: with 5 checkers, left from 0 gives 4 and right from 4 gives
                    // 0.
                    if (this.getId() == BTN_LEFT) {
                        checkerIndex--;
                        if (checkerIndex < 0)
                            checkerIndex = settingsCheckers.length - 1;
                    } else {
                        checkerIndex++;
                        if (checkerIndex > (settingsCheckers.length - 1))
                            checkerIndex = 0;
                    }
                    
                    if ( BtnUse != null) {
                        BtnUse.setHide(( checkItemState() == 2));
                        BtnUse.setCaption(LocaleEngine.getText(LocaleText.BTN_BUY_USE[(settingsCheckers[checkerIndex].isAvailable()) ? 1 : 0]));
                    }
                    SettingsScreen.this.invalidate();
                }
            };
            BtnArrows[i].setId(i);
        }


        // The starting caption reflects whether a Facebook session is already signed in.
        FacebookConnect connect = UiApplication.getUiApplication().getFaceBook();
        String text = LocaleEngine.getText(LocaleText.BTN_CONNECT);
        if (connect != null && connect.isSignIn())
            text = LocaleEngine.getText(LocaleText.BTN_CONNECTED);
        
        BtnFB = new TextButton(Resources.btnFB, text, paintFocus, paintUnFocus) {
        
            public void run() {
                SoundMaster.soundClick();
                FacebookConnect connect = UiApplication.getUiApplication().getFaceBook();
                // Without a FacebookConnect nothing changes except the "fb" event at the end,
                // which is logged on every click.
                if (connect != null)
                    if (connect.isSignIn()) {
                        // Logging out saves an empty local profile and sends update_profile with
                        // blank name fields, then restores the connect caption.
                        connect.logout();
                        ScoreModule.getInstance().saveProfile("", "", "");
                        PostParams postParams = new PostParams();
                        postParams.addPair("action", "update_profile");
                        postParams.addPair("name", "");
                        postParams.addPair("lname", "");
                        postParams.addPair("fname", "");
                        ScoreModule.getInstance().getSpecify(postParams);
                        setCaption(LocaleEngine.getText(LocaleText.BTN_CONNECT));
                        FlurryPartner flurryPartner = UiApplication.getUiApplication().getFlurry();
                        if (flurryPartner != null) {
                            flurryPartner.doEvent("logout_fb");
                        }
                    } else {
                        // The callback is set before login() so the result is caught. It tests
                        // isSignIn() rather than isOk. On success it saves the user name, sends
                        // name, last and first name, id and gender in update_profile, grants
                        // achievement 1, shows the connected caption and repaints.
                        connect.setCallBack( new FacebookConnect.CompleteAll() {

                            public void onComplete(boolean isOk) {
                                if (connect.isSignIn()) {
                                    ScoreModule.getInstance().saveProfile(connect.getUserName(), "", "");
                                    
                                    PostParams postParams = new PostParams();
                                    postParams.addPair("action", "update_profile");
                                    postParams.addPair("name", connect.getUserName());
                                    postParams.addPair("lname", connect.getUserLastName());
                                    postParams.addPair("fname", connect.getUserFirstName());
                                    postParams.addPair("fb_id", connect.getUserID());
                                    postParams.addPair("gender", connect.getUserGender());
                                    ScoreModule.getInstance().getSpecify(postParams);
                                    AchievementFactory.getAchievement(1).achieve();
                                    AchievementFactory.showScreen();
                                   
                                    String caption = LocaleEngine.getText(LocaleText.BTN_CONNECTED);
                                    setCaption(caption);
                                    FlurryPartner flurryPartner = UiApplication.getUiApplication().getFlurry();
                                    if (flurryPartner != null) {
                                        flurryPartner.doEvent("fb_real");
                                    }
                                    
                                    SettingsScreen.this.invalidate();

                                }
                            }
                        });
                        connect.login();
                    }
                FlurryPartner flurryPartner = UiApplication.getUiApplication().getFlurry();
                if (flurryPartner != null) {
                    flurryPartner.doEvent("fb");
                }
            }
        };
        
        // t is reused as the title band height, 1.1 caption heights; for example, a 60 px caption
        // gives 66 px.
        t = (caption.getHeight() * 11/10);
        
        Paint paint = Resources.getPaintUnFocus();
        paint.setTextAlign(Paint.Align.LEFT);
        captionLanguage = new LabelField( LocaleEngine.getText(LocaleText.TEXT_LANGUAGE), SCREEN_WIDTH , paint);
        captionSocial = new LabelField( LocaleEngine.getText(LocaleText.TEXT_SOCIAL), SCREEN_WIDTH , paint);

        captionBitmap = Resources.getBitmap(SCREEN_WIDTH, t, Resources.SUBSTRATE_TITLE);

        // The customize panel is 2.3 arrow heights. The social panel is 1.5 button heights plus
        // its caption. The language panel is 2.5 button heights plus its caption, leaving room for
        // a second row.
        substrateCustomize = Resources.getBitmap(captionLanguage.getWidth(), (int) (BtnArrows[0].getHeight()*2.3), Resources.SUBSTRATE);
        substrateSocial = Resources.getBitmap(captionSocial.getWidth(), (int) (BtnFB.getHeight()*1.5) + captionSocial.getHeight(), Resources.SUBSTRATE);
        substrateLanguage = Resources.getBitmap(captionLanguage.getWidth(), (int) (BtnLanguages[0].getHeight()*2.5) + captionLanguage.getHeight(), Resources.SUBSTRATE);
    }

    protected void initLayout() {
        int temp_y, temp_x, space_y, space_x;
        
        // The back button is vertically centred on the caption, and the caption then starts at the
        // back button's right edge.
        setPositionChild(BtnBack, SCREEN_WIDTH / 48, caption.getY() + (caption.getHeight() - BtnBack.getHeight()) / 2);
        setPositionChild(caption, BtnBack.getWidth() + BtnBack.getX(), 0);

        // The FlowManager fills the height left below the title band; it is placed there at the
        // end of this method.
        flowManager = new FlowManager(SCREEN_WIDTH , SCREEN_HEIGHT - (caption.getY() + caption.getHeight() * 11/10)) {
        
            public void paintBackground(Graphics graphics) {
                super.paintBackground(graphics);
            
                // Each panel is drawn at its caption's y and the customize panel at the top, so
                // the panels sit behind their sections.
                int temp_y = captionLanguage.getY();
                graphics.drawBitmap(0, (temp_y), substrateLanguage.getWidth(), substrateLanguage.getHeight(), substrateLanguage, 0, 0);

                temp_y = captionSocial.getY();
                graphics.drawBitmap(0, (temp_y), substrateSocial.getWidth(), substrateSocial.getHeight(), substrateSocial, 0, 0);
                
                temp_y = 0;
                graphics.drawBitmap(0, (temp_y), substrateCustomize.getWidth(), substrateCustomize.getHeight(), substrateCustomize, 0, 0);
                // The viewed checker is drawn just right of the left arrow, passing selectID and
                // the use button's right edge.
                settingsCheckers[checkerIndex].paint( graphics,
                		BtnArrows[0].getX() + BtnArrows[0].getWidth() * 13/10, BtnArrows[0].getY(), selectID, BtnUse.getX() + BtnUse.getWidth()); 

       
                // The position dots spread over the middle 80% of the width. With width 1000 and 5
                // checkers, space_X is 800/6 = 133 and the centres are at 233, 366, 499, 632 and
                // 765. The dots sit 1.5 dot heights above the customize panel's bottom, and the
                // current checker uses bitmap 1.
                int firstX = getWidth() * 8/10, currentX;
                int space_X = firstX/(settingsCheckers.length+1);
                currentX = getWidth()/10 + space_X ;
                int currentY = substrateCustomize.getHeight();
                for (int i = 0; i < settingsCheckers.length; i++) {
                    Bitmap BtnPinck = Resources.settingsPinck[(i == checkerIndex) ? 1 : 0]; 
                    graphics.drawBitmap( currentX - BtnPinck.getWidth() / 2, currentY - BtnPinck.getHeight()*3/2,
                            BtnPinck.getWidth(), BtnPinck.getHeight(), BtnPinck, 0, 0);
                    currentX += space_X;
                }
            }
        };

        // The vertical gap is 1/50 of the FlowManager's height.
        space_y = flowManager.getHeight()/50;

        temp_y = substrateCustomize.getHeight() / 2;
    
        // Both arrows sit around the middle of the customize panel, inset 1/48 of screen width
        // from each side.
        flowManager.setPositionChild(BtnArrows[0], SCREEN_WIDTH / 48, temp_y - BtnArrows[0].getHeight() * 4 / 10);
        flowManager.setPositionChild(BtnArrows[1], SCREEN_WIDTH * 47 / 48 - BtnArrows[1].getWidth(), temp_y - BtnArrows[1].getHeight() * 4 / 10);
        temp_x = (SCREEN_WIDTH - BtnAvatar.getWidth()) / 2;
        flowManager.setPositionChild(BtnAvatar, temp_x, space_y + BtnAvatar.getHeight() / 10);
        // The use button sits 1.2 of its widths left of the right arrow, with its top at the
        // arrow's mid-height.
        flowManager.setPositionChild(BtnUse, BtnArrows[1].getX() - BtnUse.getWidth() * 12 / 10, BtnArrows[1].getY() + BtnArrows[1].getHeight()/2);
        
        // The social section starts below the customize panel plus two gaps.
        temp_y += substrateCustomize.getHeight() / 2 + 2 * space_y;
        flowManager.setPositionChild(captionSocial, SCREEN_WIDTH / 26, temp_y);
        temp_x = (flowManager.getWidth()) / 2;
        flowManager.setPositionChild(BtnFB, temp_x - BtnFB.getWidth() / 2, temp_y + captionSocial.getHeight());

        // Language button centres run evenly from the row's margin on one side to the other.
        space_x = ((flowManager.getWidth()) - (BtnLanguages.length + 1) * BtnLanguages[0].getWidth()) / 2;
        temp_x = space_x;
        // For example, with width 1000, 6 buttons and button width 100, the margin is 150 and the
        // spacing (1000-300)/5 = 140. Division by length-1 needs at least two buttons.
        space_x = (flowManager.getWidth() - 2 * temp_x) / (BtnLanguages.length - 1);

        temp_y += substrateSocial.getHeight() + space_y;
        flowManager.setPositionChild(captionLanguage, SCREEN_WIDTH / 36, temp_y);
        temp_y += captionLanguage.getHeight();
        // language buttons after the fourth go on a second row
        for (int i = 0; i < BtnLanguages.length; i++) {
            // Second-row centres reuse the spacing, offset by length/2: with 6 buttons, i=4 sits
            // at 290 and i=5 at 430, at 1.1 button heights below the first row.
            if (i > 3) {
                flowManager.setPositionChild(BtnLanguages[i], 
                        (int) (temp_x + space_x * (i - BtnLanguages.length / 2.0F) - BtnLanguages[i].getWidth() / 2),
                        temp_y + BtnLanguages[i].getHeight() * 11 / 10);
            } else
                flowManager.setPositionChild(BtnLanguages[i], space_x * i + temp_x - BtnLanguages[i].getWidth() / 2, temp_y);
        }
        
        setPositionChild(flowManager, 0, caption.getY() + caption.getHeight() * 11 / 10);
        
    }

    public static void updateProfile() {
    }
    
    @Override
    public void onScroll(float dx, float dy) {
        // Only the vertical distance is forwarded.
        if( flowManager != null){
            flowManager.onScroll(dy);
        }
    }
    
    @Override
    public boolean onTouch(TouchEvent touchScreen) {
        // Touches reach the FlowManager first, then the screen's own handling, whose result is
        // returned.
        if( flowManager != null ){
            flowManager.onTouch(touchScreen);
        }
        
        return super.onTouch(touchScreen);
    }
}
