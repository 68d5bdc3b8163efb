/*
 * Loads the images, font and text paints that the game's screens draw with, creates a SoundMaster,
 * and publishes the results through static fields. All of this happens only while the static
 * wasLoaded flag is false. load() first builds the screen ratio, then the font, the paints and the
 * raw nine-patch sources, and then the bulk of the images through Loader. getBitmap, getButtons
 * and getTubeButtons later stretch the nine-patch sources into new bitmaps of the requested size,
 * so load must run before any of them. The paint getters hand out copies, so callers can change
 * them without touching the shared templates.
 */
package com.evneno.checkersbattler.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.calteto.interlayer.system.DisplaySize;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.RatioCalculator;
import com.calteto.interlayer.system.UiApplication;
import com.calteto.interlayer.utils.Loader;
import com.evneno.checkersbattler.R;
import com.evneno.checkersbattler.utils.SoundMaster;

/**
 * Implements Consts and GameParameters so that asset tables such as MENU_BTN and AVATARS can be
 * used in load without qualification.
 */
public class Resources implements Consts, GameParameters{

    /**
     * Built by calculate() from the device's pixel size and DisplaySize's base size. Most Loader
     * calls in load take it, while the full-screen background and formPaint use DisplaySize.mRatio
     * instead.
     */
    private static RatioCalculator proportionalRatio;
    public static Typeface defaultFont;

    /** "substrates" */
    public static final byte SUBSTRATE = 1;
    /**
     * Nine-patch source that getBitmap picks for code SUBSTRATE. It is decoded from app resources
     * in formBars.
     */
    private static Bitmap substrate;

    public static final byte SUBSTRATE_TITLE = 2;
    private static Bitmap substrateTitle;

    public static final byte SUBSTRATE_BTN = 3;
    /**
     * Two button background states, index 0 and 1, which getButtons stretches into one bitmap
     * each.
     */
    private static Bitmap[] substrateBtn;

    public static final byte TUBE_BTN = 4;
    private static Bitmap[] tubeBtn;

    public static final byte SCORE_SUBSTRATE= 5;
    private static Bitmap substrateScore;


    /**
    * Common
    */
    public static Bitmap backgroundForAll;



    /**
    * Main menu
    */
    public static Bitmap mainMenuSubstrate;
    public static Bitmap mainMenuPicture;

    public static Bitmap[] mainMenuBtn;

    public static Bitmap[][] btnSound;




    /**
    * Main screen controllers
    */

    public static Bitmap whiteBtn[];

    public static Bitmap[] btnGetCoins;

    public static Bitmap [] btnBack; 

    public static Bitmap [] btnHelp;

    public static Bitmap [] btnScore;

    public static Bitmap [] btnSettings;

    public static Bitmap [] btnAchievements;

    public static Bitmap [][] btnArrows;

    public static Bitmap [][] languageBtn;
     
    public static Bitmap [] btnApp;

    public static Bitmap [] btnGoogle;

    public static Bitmap [] btnFB;

    public static Bitmap [] btnProfile;

    public static Bitmap[] restartBtn;

    public static Bitmap[] resultPlayBtn;

    public static Bitmap[] resultMenuBtn;

    /**
    * Rate our app
    */
    public static Bitmap rateStars;


    /**
    * Game helper
    */
    private static Paint unFocus;
    private static Paint focus;
    private static Paint captionPaint;

    public static Bitmap gameBoard;

    public static Bitmap[] gameCheckers;
    public static Bitmap[] settingsCheckers;
    public static Bitmap[] settingsPinck;
    public static Bitmap selected;


    /**
     * Height of the strip between the game board and the screen edge. load sets it once gameBoard
     * is known; the worked numbers are there.
     */
    public static int heightOfGSPanel;

    public static Bitmap[] gamePowerBar;
    public static Bitmap[] gameTimeBar;
    public static Bitmap[] gameAvatars;
    public static Bitmap[] gameIndicators;

    public static Bitmap substrateAvatar;

    public static Bitmap smileBallon;
    public static Bitmap smileSubstrate;
    public static Bitmap smileBorder;
    public static Bitmap[] smiles;

    /**
    * Game result
    */
    public static Bitmap[] resultItems;
    public static Bitmap[] resultShareBtn;

    /**
    * waiting for opponent
    */ 
    public static Bitmap waitElement;

    public static Bitmap [] waitIndicators;

    public static Bitmap [] waitProgressBar;

    /**
    * Achievements in progress
    */

    public static Bitmap [] achievementsProgress;

    public static Bitmap [] achievementsStar;

    /**
    * bet screen
    */

    public static Bitmap[] betCoin;
    public static Bitmap[][] betBtn;
    public static Bitmap[] betGetCoins;
    public static Bitmap[] phoneAvatars;




    /**
     * Opaque ARGB colours. COLOR_DARK is the unfocused text colour set in formPaint.
     */
    public final static int COLOR_BLUE = 0xFFA6DFD9;
    public final static int COLOR_DARK = 0xFF5F381B;
    public final static int COLOR_BROWN = 0xFF684120;    
    public final static int COLOR_YELLOW =0xFFFCDB47;

    /**
     * Static, so it is shared by every instance. load skips all loading while it is true, and
     * isReady reports true through it.
     */
    public static boolean wasLoaded = false;

    /**
     * Reads the current display's pixel size and builds proportionalRatio against the DisplaySize
     * base width and height. load calls it before any Loader call that takes the ratio.
     */
    private void calculate() {
        DisplayMetrics dm = new DisplayMetrics();
        UiApplication.getUiApplication().getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        proportionalRatio = new RatioCalculator(dm.widthPixels, dm.heightPixels,
                DisplaySize.BASE_WIDTH, DisplaySize.BASE_HEIGHT, false);
    }

    /**
     * Per-instance flag that load sets at its end in both branches.
     */
    private boolean isReady = false;

    /**
     * Later steps read earlier results, so the order matters: the font before formPaint, formBars
     * before any nine-patch stretching, and gameBoard before heightOfGSPanel.
     */
    public void load() {
        
        if (!wasLoaded) {
            calculate();            
            new SoundMaster();            
            // The font comes before formPaint, which sets it on every paint.
            defaultFont = Typeface.createFromAsset(UiApplication.getUiApplication().getAssets(), "GOTHIC.TTF");
            formPaint();            
            formBars();

            

            /**
            * for All menus
            */

            backgroundForAll = Loader.loadBitmap("img/BG_for_all_screen.jpg", DisplaySize.mRatio, Bitmap.Config.RGB_565);

            


            /**
            * Main menu
            */            
            mainMenuSubstrate = Loader.loadBitmap("img/main_screen/substrate_for_title.png", proportionalRatio);
            mainMenuPicture = Loader.loadBitmap("img/main_screen/picture.png", proportionalRatio);
            mainMenuBtn = Loader.formAnimation(MENU_BTN, proportionalRatio);
            btnHelp = Loader.formAnimation(MENU_BTN_INSTRUCTIONS, proportionalRatio);
            // Each entry of MENU_BTN_SOUND yields its own frame array, so btnSound[i] holds the
            // frames for entry i. languageBtn below is filled the same way.
            btnSound = new Bitmap[MENU_BTN_SOUND.length][];
            for (int i = 0; i < btnSound.length; i++)
                btnSound[i] = Loader.formAnimation(MENU_BTN_SOUND[i], proportionalRatio);
            btnScore = Loader.formAnimation(MENU_BTN_SCORES, proportionalRatio);
            btnApp = Loader.formAnimation(MENU_BTN_APPWORLD, proportionalRatio);
            btnSettings = Loader.formAnimation(MENU_BTN_SETTINGS, proportionalRatio);
            btnAchievements = Loader.formAnimation(MENU_BTN_ACHIEVEMENTS, proportionalRatio);
            restartBtn = Loader.formAnimation(RESTART_BTN, proportionalRatio);
            whiteBtn = Loader.formAnimation(WHITE_BTN, proportionalRatio);
            rateStars = Loader.loadBitmap("img/rate_our_game/stars.png", proportionalRatio);
            betCoin = Loader.formAnimation(BET_COINS, proportionalRatio);
            betBtn = Loader.formAnimation(BET_BTN_COINS, proportionalRatio);
            betGetCoins = Loader.formAnimation(BET_GET_COINS, proportionalRatio);
            btnBack = Loader.formAnimation(BTN_BACK, proportionalRatio);
            languageBtn = new Bitmap[LANGUAGE_BTN.length][];
            for (int i = 0; i < languageBtn.length; i++)
                languageBtn[i] = Loader.formAnimation(LANGUAGE_BTN[i], proportionalRatio);

            resultPlayBtn = Loader.formAnimation(GAME_RESULT_PLAY_BTN, proportionalRatio);
            resultMenuBtn = Loader.formAnimation(GAME_RESULT_MENU_BTN, proportionalRatio);


            waitIndicators = Loader.formAnimation(WAIT_INDICATORS, proportionalRatio);
            waitProgressBar = Loader.formAnimation(WAIT_PROGRESSBAR, proportionalRatio);
            waitElement = Loader.loadBitmap("img/waiting_for_opponent/Vs.png", proportionalRatio);

            btnArrows = Loader.formAnimation(SETTINGS_ARROWS, proportionalRatio);

            settingsCheckers = Loader.formAnimation(SETTINGS_CHECKERS, proportionalRatio);
            settingsPinck = Loader.formAnimation(SETTINGS_PINCK, proportionalRatio);
            selected = Loader.loadBitmap("img/settings/Selected.png", proportionalRatio);
            btnGoogle = Loader.formAnimation(SETTINGS_BTN_GOOGLE, proportionalRatio);
            btnFB = Loader.formAnimation(SETTINGS_BTN_FB, proportionalRatio);

            btnProfile = Loader.formAnimation(SCORE_BTN_CHANGE_NAME, proportionalRatio);


            /**
            * Game helper
            */
            
            gameBoard = Loader.loadBitmap("img/game_screens/Game_board.png", proportionalRatio);

            gamePowerBar = Loader.formAnimation(GAME_SCREEN_BEAMS, proportionalRatio);

            gameAvatars = Loader.formAnimation(AVATARS, proportionalRatio);

            phoneAvatars = Loader.formAnimation(PHONE_AVATARS, proportionalRatio);

            gameIndicators = Loader.formAnimation(GAME_WIN_INDICATORS, proportionalRatio);

            gameTimeBar = Loader.formAnimation(GAME_TIME_BAR, proportionalRatio);

            gameCheckers = Loader.formAnimation(GAME_SCREEN_BALLS, proportionalRatio);         
            

            substrateAvatar = Loader.loadBitmap("img/game_screens/substrate_for_avatar.png", proportionalRatio);

            smileBallon = Loader.loadBitmap("img/game_screens/Speech_balloon.png", proportionalRatio);

            smileSubstrate = Loader.loadBitmap("img/game_screens/substrate_for_smile.png", proportionalRatio);

            smileBorder = Loader.loadBitmap("img/game_screens/Line.png", proportionalRatio);
            
            smiles = Loader.formAnimation(GAME_SCREEN_SMILES, proportionalRatio);


            resultItems = Loader.formAnimation(GAME_RESULT_ITEMS, proportionalRatio);
            resultShareBtn =  Loader.formAnimation(GAME_RESULT_SHARE, proportionalRatio);


            // Example: DENSITY 2.0 and shiftY 0 give a 120 px banner. With SCREEN_HEIGHT 1920 and
            // a 1080 px board, the panel height is (1920 - 120 - 1080) / 2 = 360. Integer division
            // drops an odd remainder pixel.
            int bannerHeight =(int) (60.0f * DisplaySize.DENSITY - DisplaySize.mRatio.shiftY); 
            heightOfGSPanel = (DisplaySize.SCREEN_HEIGHT - bannerHeight- gameBoard.getHeight())/2;
            
            achievementsProgress = Loader.formAnimation(ACHIEVEMENTS_PROGRESS_BAR, proportionalRatio);
            achievementsStar = Loader.formAnimation(ACHIEVEMENTS_STAR, proportionalRatio);
            
            isReady = true;
            
        } else {
            isReady = true;
        }
    }

    /**
     * Builds the three text paint templates. unFocus sets every shared property, and focus and
     * captionPaint are copied from it, so they inherit the font, centre alignment, stroke style
     * and width scaling. Text size scales with _COEF_Y and stroke width with _COEF_X.
     */
    private void formPaint() {
        unFocus = new Paint();
        unFocus.setAntiAlias(true);
        unFocus.setSubpixelText(true);
        unFocus.setTextSize(52.0f * DisplaySize.mRatio._COEF_Y);
        unFocus.setColor(COLOR_DARK);
        unFocus.setTextAlign(Paint.Align.CENTER);
        unFocus.setTypeface(defaultFont);
        unFocus.setStrokeWidth(3f  * DisplaySize.mRatio._COEF_X);
        unFocus.setStyle(Paint.Style.STROKE);
        unFocus.setTextScaleX(0.85f);

        // The copy is taken after all unFocus settings, so later edits to focus or captionPaint
        // leave unFocus unchanged.
        focus = new Paint(unFocus);
        focus.setColor(Color.WHITE);
        captionPaint = new Paint(unFocus);        
        // Caption text is 80 base units tall, with a thicker stroke and narrower glyphs than the
        // 52-unit menu text.
        captionPaint.setTextSize(80 * DisplaySize.mRatio._COEF_Y);
        captionPaint.setStrokeWidth(4 * DisplaySize.mRatio._COEF_X);
        captionPaint.setTextScaleX(0.78f);
    }
    
    /**
     * Decodes the raw nine-patch images from app resources. getBitmap, getButtons and
     * getTubeButtons read these fields, so load must have run before them.
     */
    private void formBars() {

        substrate = BitmapFactory.decodeResource(UiApplication.getUiApplication().getResources(), R.drawable.substrate);
        substrateTitle = BitmapFactory.decodeResource(UiApplication.getUiApplication().getResources(), R.drawable.substrate_for_title);
        substrateScore = BitmapFactory.decodeResource(UiApplication.getUiApplication().getResources(), R.drawable.score_substr);
        substrateBtn = new Bitmap[2];
        substrateBtn[0] =  BitmapFactory.decodeResource(UiApplication.getUiApplication().getResources(), R.drawable.button_0);
        substrateBtn[1] =  BitmapFactory.decodeResource(UiApplication.getUiApplication().getResources(), R.drawable.button_1);

        tubeBtn = new Bitmap[2];
        tubeBtn[0] = BitmapFactory.decodeResource(UiApplication.getUiApplication().getResources(), R.drawable.tub_0);
        tubeBtn[1] = BitmapFactory.decodeResource(UiApplication.getUiApplication().getResources(), R.drawable.tub_1);

        }

    /**
     * Makes a new w by h ARGB bitmap and stretches the substrate chosen by code across it. Only
     * SUBSTRATE, SUBSTRATE_TITLE and SCORE_SUBSTRATE select a source here; button backgrounds come
     * from getButtons and getTubeButtons.
     */
    public static Bitmap getBitmap(int w, int h, byte code) {
        
        Bitmap substrateToUse = null;
        switch (code) {
        case SUBSTRATE:
            substrateToUse = substrate;
            break;

        case SUBSTRATE_TITLE:
            substrateToUse = substrateTitle;
            break;

        case SCORE_SUBSTRATE:
            substrateToUse = substrateScore;
            break;

        default:
            break;
        }

        Bitmap substr = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Graphics sgr = new Graphics(substr);

        drawSubstrate(sgr, 0, 0, w, h, substrateToUse, null);

        return substr;
    }

    /**
     * Returns one new bitmap per button state, each being the substrateBtn image stretched to the
     * given size. The sizes are truncated to int, so 120.7 by 40.2 yields 120 by 40 pixels.
     */
    public static Bitmap[] getButtons(float width, float height) {

        Bitmap[] btns = new Bitmap[substrateBtn.length];

        for(int i = 0; i < btns.length; i++) {

            btns[i] = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);

            Graphics sgr = new Graphics(btns[i]);

            drawSubstrate(sgr, 0, 0, (int) width, (int) height, substrateBtn[i], null);
        }


        return btns;
    }


    /**
     * Works like getButtons but draws from tubeBtn, so the result has as many entries as tubeBtn,
     * which is two after formBars.
     */
    public static Bitmap[] getTubeButtons(float width, float height) {

        Bitmap[] tubes = new Bitmap[tubeBtn.length];

        for(int i = 0; i < tubes.length; i++) {

            tubes[i] = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);

            Graphics sgr = new Graphics(tubes[i]);

            drawSubstrate(sgr, 0, 0, (int) width, (int) height, tubeBtn[i], null);
        }

        return tubes;
    }

    /**
     * Builds the plain substrate, then rotates it by rotate degrees. createBitmap sizes the result
     * to the rotated bounds, so 90 degrees turns a 200 by 50 bitmap into 50 by 200. The filter
     * flag smooths angles that are not right angles.
     */
    public static Bitmap getBitmap(int w, int h, byte code, int rotate) {

        Bitmap substr = getBitmap(w, h, code);

        Matrix matrix = new Matrix();
        matrix.setRotate(rotate);

        return Bitmap.createBitmap(substr, 0, 0, w, h, matrix, true);
    }

    /**
     * Wraps the bitmap with its own nine-patch chunk and draws it stretched into the rectangle
     * that starts at (x, y) and is w by h.
     */
    private static void drawSubstrate(Graphics g, int x, int y, int w, int h, Bitmap substrate, Matrix matrix) {
        NinePatch np = new NinePatch(substrate, substrate.getNinePatchChunk(), null);
        np.draw(g.getCanvas(), new Rect(x, y, x + w, y + h));
    }

    /**
     * Dims the whole screen with black at 40 percent of the current global alpha; for example, 255
     * becomes 255 * 4 / 10 = 102. It then restores the alpha and paint style it found, so later
     * drawing is unaffected.
     */
    public static void fillScreen(Graphics g) {        
        Paint.Style style = g.getPaint().getStyle();
        int alpha = g.getGlobalAlpha();      
        g.setColor(Color.BLACK);
        g.getPaint().setStyle(Paint.Style.FILL);
        g.setGlobalAlpha((alpha * 4 / 10));
        g.drawRect(0, 0, DisplaySize.SCREEN_WIDTH, DisplaySize.SCREEN_HEIGHT);
        g.setGlobalAlpha(alpha);
        g.getPaint().setStyle(style);
    }

    /**
     * Each call returns a fresh copy, so callers can change its size or colour without altering
     * the shared template. The two getters below work the same way.
     */
    public static Paint getPaintFocus() {
        return new Paint(focus);
    }

    public static Paint getPaintUnFocus() {
        return new Paint(unFocus);
    }

    public static Paint getPaintCaption() {
        return new Paint(captionPaint);
    }                                           

    /**
     * True once this instance's load has run, or when the static wasLoaded flag is already set.
     */
    public boolean isReady() {
        return isReady || wasLoaded;
    }

}
