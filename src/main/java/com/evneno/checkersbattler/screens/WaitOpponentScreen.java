/*
 * Shows a waiting screen while a background thread asks the game server for a multiplayer
 * opponent, then opens the game. When the screen is attached, a DrawThread loops the progress bar
 * while params is null. Once parseJson builds the opponent and params from a successful reply, the
 * bar stays full and a random delay runs before the opponent is marked ready. Failure paths stop
 * the thread through drawThread.setStart(false): no reply, a failed online check every 2.5
 * seconds, or a bad or unsuccessful reply. onExit then shows the no-internet popup if params is
 * still null, or else opens GameScreen. The network thread writes params and opponent, and the
 * draw thread reads them.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.calteto.connector.HttpConnector;
import com.calteto.connector.HttpResponse;
import com.calteto.connector.PostParams;
import com.calteto.interlayer.screens.elements.DrawThread;
import com.calteto.interlayer.screens.elements.LabelField;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.UiApplication;
import com.calteto.interlayer.utils.Utils;
import com.evneno.checkersbattler.game.IJSON;
import com.evneno.checkersbattler.game.MyApp;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.utils.SM;
import com.evneno.checkersbattler.world.Params;
import com.evneno.checkersbattler.world.Player;

import module.AdMobModule;
import module.ScoreModule;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

public class WaitOpponentScreen extends Screens implements IJSON{

    private LabelField caption;
    private Bitmap captionBitmap;
    private Bitmap substrateBitmap;
    private Params params;
    private Player player;
    private Player opponent;
    /**
     * Milliseconds to wait after the opponent is found before marking them ready, set in
     * initPlayer.
     */
    private long delay;
    /**
     * Fill fraction of the progress bar, from 0 to 1, advanced by the draw thread while no
     * opponent is found.
     */
    private float progress;
    private DrawThread drawThread;
    private boolean readyOpponent;
    /**
     * Time of the last online check; it starts at 0, so the first update checks at once.
     */
    private long timeCheckConnect;
    /**
     * Amount subtracted from the securely stored value in initParams and passed on to Params.
     */
    private int bet;


    /**
     * initButtons must run before initLayout, because the layout positions the caption that
     * initButtons creates.
     */
    public WaitOpponentScreen(int bet){
        initButtons();
        initLayout();
        this.bet = bet;
        setBackground(Resources.backgroundForAll);
    }

    public void onShow() {
        if(AdMobModule.getInstance()!=null){
            AdMobModule.getInstance().setVisible(false);
        }
        super.onShow();
    }

    @Override
    public void onAttachedScreen() {
        if(AdMobModule.getInstance()!=null){
            showAllAdvt("onWaitOpponentScreen");
            AdMobModule.getInstance().setVisible(false);
        }
        // update returns false once the opponent is ready, which is the signal that leads to
        // onExit; setStart(false) from any failure path also ends the loop.
        drawThread = new DrawThread(60){
            // Local timestamp of the first update after params is set; 0 means not yet taken.
            long time;
            @Override
            public boolean update() {
                if(params==null){
                    // Adds 0.01 per update, so a sweep takes about 100 updates before wrapping to
                    // 0, e.g. 0.99 becomes 1.0 and the next update resets it.
                    if(progress<1f){
                        progress = (float) (progress + 0.01);
                    }else{
                        progress = 0f;
                    }
                }else {
                    progress = 1f;
                    // The first update after a match only records the time; readiness is checked
                    // from the next update on. With delay 3000 the opponent turns ready once more
                    // than 3000 ms have passed.
                    if (time==0){
                        time = System.currentTimeMillis();
                    }else{
                        setReadyOpponent((System.currentTimeMillis() - time)>delay);
                    }
                }
                checkInternetConnection();
                invalidate();
                return !isReadyOpponent();
            }

            @Override
            public void onExit() {
                // A null params here means the thread was stopped before any match, so the only
                // path is back to the main menu.
                if(params==null){
                    pushScreen(new PopupDialogScreen(LocaleEngine.getText(LocaleText.TEXT_NO_INTERNET)){
                        @Override
                        public boolean onClose() {
                            pushScreen(new MainMenuScreen());
                            return super.onClose();
                        }
                    });
                }else {
                    // Clears the win and game counts on both players before the game starts, and
                    // delays the switch by 1500 ms so the ready state stays visible.
                    UiApplication.getUiApplication().invokeLater(new Runnable() {
                        public void run() {
                            params.getPlayer1().setGameWin(0);
                            params.getPlayer1().setGames(0);
                            params.getPlayer2().setGameWin(0);
                            params.getPlayer2().setGames(0);
                            pushScreen(new GameScreen(params));
                            closeScreen();
                        }
                    }, 1500);
                }
            }
        };
        drawThread.start();
        // The search may fail at once and stop drawThread, so it starts once the thread exists.
        initPlayer();
        super.onAttachedScreen();
    }

    private void checkInternetConnection() {
        // Checks at most once per 2500 ms. Going offline stops the draw thread, and onExit then
        // reacts depending on whether params is already set.
        if((System.currentTimeMillis()-timeCheckConnect)>=2500){
            timeCheckConnect = System.currentTimeMillis();
            if(!Utils.isOnline()){
                drawThread.setStart(false);
            }
        }
    }


    private void initPlayer() {
        player = new Player(true, false);
        // An empty stored name falls back to the localized default player name.
        if (ScoreModule.getName().equals("")){
            player.setName(LocaleEngine.getText(LocaleText.TEXT_GAME_NAME_PLAYER));
        }else {
            player.setName(ScoreModule.getName());
        }
        player.setTypeBall((byte)SM.getServiceInfo("ball"));
        player.setTypeAvatar((byte)SM.getServiceInfo("avatar"));
        // Trims the name to 90% of the substrate width, e.g. a 360 px substrate allows 324 px of
        // text.
        player.trimmName(Resources.getPaintUnFocus(), 9*substrateBitmap.getWidth()/10);
        player.setGameWin(SM.getServiceInfo("ach_all_wins_mp_value"));
        player.setGames(SM.getServiceInfo("tot_game_m"));
        // The wait is 2000 ms plus a random part from Utils.getRandomRange(2000.0).
        delay = (long)(2000+Utils.getRandomRange(2000.0));
        // The search runs off the UI thread. The request sends the common score info, the search
        // action and the local ball type.
        new Thread(new Runnable() {
            public void run() {
                PostParams pp = new PostParams();
                ScoreModule.appendCommonInfo(pp);
                pp.addPair("action", "search");
                pp.addPair("ball", player.getTypeBall()+"");
                HttpResponse response = HttpConnector.post(MyApp.URL_SERVER, pp);
                if(response!=null&&response.getBody()!=null){
                    try {
                        // Sleeps a random 0 to 3000 ms before handling the reply.
                        Thread.sleep((long)(3000*Math.random()));
                    } catch (InterruptedException e) {
                        drawThread.setStart(false);
                    }
                    parseJson(new String(response.getBody()));
                }else{
                    drawThread.setStart(false);
                }
            }
        }).start();
    }

    private void parseJson(String data){
        try {
            JSONObject root = (JSONObject) JSONValue.parse(data);
            // Any missing key or wrong type in the reply throws, and the catch stops the search as
            // if the connection had failed; so does a reply that found no opponent.
            if(((Integer)root.get("success"))==1){
                // Each field is cast straight to Integer or String, so a value of another type
                // throws and is handled by the catch below.
                opponent = new Player(false, true);
                opponent.setName((String) root.get("name"));
                opponent.setId((Integer) root.get("id"));
                opponent.setGameWin((Integer) root.get("wins"));
                opponent.setGames((Integer) root.get("games"));
                opponent.setTypeBall((Integer) root.get("ball"));
                opponent.setTypeAvatar((Integer) root.get("avatar"));
                opponent.trimmName(Resources.getPaintUnFocus(), 9*substrateBitmap.getWidth()/10);
                // is_first equal to 1 lets the local player move first. params is set here, and
                // from then on isFindOpponent is true and the draw thread switches to the ready
                // countdown.
                initParams(((Integer)root.get("is_first"))==1);
                params.setAIMode((Integer) root.get("level"));
            }else{
                drawThread.setStart(false);
            }
        } catch (Exception e) {
            drawThread.setStart(false);
        }
    }

    private Params initParams(boolean first){
        // Subtracts the bet from the value stored under this key before the game begins, e.g. 500
        // with a bet of 100 is stored back as 400.
        int m = SM.getSecureData("KLdgdKlghs");
        m-=bet;
        SM.setSecureData("KLdgdKlghs",m);
        params = new Params(player, opponent);
        params.setBet(bet);
        params.setGameMode(Params.MULTI_PLAYER);
        if(first){
            params.setCurrentPlayer(player);
        }else{
            params.setCurrentPlayer(opponent);
        }
        return params;
    }

    @Override
    public void paintBackground(Graphics g) {
        super.paintBackground(g);
        // The caption is centered, and its substrate is centered vertically on it. The substrate
        // is 10% taller than the caption, set in initButtons.
        int captionX = (SCREEN_WIDTH - caption.getWidth()) / 2;
        int captionY = caption.getY();
        g.drawBitmap(
                captionX,
                captionY + (caption.getHeight() - captionBitmap.getHeight())/2,
                SCREEN_WIDTH,
                captionBitmap.getHeight(),
                captionBitmap, 0, 0
        );
    }

    @Override
    public void paint(Graphics g) {
        int x = SCREEN_WIDTH/2;
        int y = SCREEN_HEIGHT/2;
        // The local player's card sits above the center, offset by the wait element's height, so
        // it clears the center piece in both states.
        drawAvatar(g,x-substrateBitmap.getWidth()/2, y-Resources.waitElement.getHeight()-substrateBitmap.getHeight(),player, true);
        if(!isFindOpponent()) {
            g.drawBitmap(
                    x - Resources.waitProgressBar[0].getWidth() / 2,
                    y - Resources.waitProgressBar[0].getHeight() / 2,
                    Resources.waitProgressBar[0].getWidth(),
                    Resources.waitProgressBar[0].getHeight(),
                    Resources.waitProgressBar[0], 0, 0);

            // The fill layer is drawn at a width scaled by progress, e.g. a 200 px bar at progress
            // 0.5 shows 100 px.
            g.drawBitmap(
                    x - Resources.waitProgressBar[1].getWidth() / 2,
                    y - Resources.waitProgressBar[1].getHeight() / 2,
                    (int) (Resources.waitProgressBar[1].getWidth() * progress),
                    Resources.waitProgressBar[1].getHeight(),
                    Resources.waitProgressBar[1], 0, 0);
        }else {
            g.drawBitmap(
                    x - Resources.waitElement.getWidth() / 2,
                    y - Resources.waitElement.getHeight() / 2,
                    Resources.waitElement.getWidth(),
                    Resources.waitElement.getHeight(),
                    Resources.waitElement, 0, 0);
            // The opponent's card sits below the center. Its indicator shows ready only after the
            // delay has passed.
            drawAvatar(g,x-substrateBitmap.getWidth()/2, y+Resources.waitElement.getHeight(),
                    params.getPlayer2(), isReadyOpponent());
        }
        super.paint(g);
    }

    private void drawAvatar(Graphics g, int x, int y, Player player, boolean ready){
        // The caller's paint is saved here and restored at the end, because the text below changes
        // paint, color and alignment.
        Paint p = g.getPaint();
        g.drawBitmap(x, y, substrateBitmap.getWidth(), substrateBitmap.getHeight(), substrateBitmap, 0, 0);
        // The indicator sits at 80% of the card width, centered vertically. Index 1 is the ready
        // image, index 0 the waiting one.
        g.drawBitmap(x+8*substrateBitmap.getWidth()/10,
                y+(substrateBitmap.getHeight() - Resources.waitIndicators[ready?1:0].getHeight())/2,
                Resources.waitIndicators[ready?1:0].getWidth(),
                Resources.waitIndicators[ready?1:0].getHeight(),
                Resources.waitIndicators[ready?1:0],0,0);
        // The avatar type is used directly as an index into gameAvatars.
        Bitmap avatar = Resources.gameAvatars[player.getTypeAvatar()];
        g.setPaint(Resources.getPaintUnFocus());
        g.drawText(
                player.getTrimmedName(),
                x + 5*substrateBitmap.getWidth()/10,
                y+substrateBitmap.getHeight()/5
        );
        // The avatar block is inset by 1/25 of the screen width and 23% of the card height. cx and
        // cy are its center.
        x = x+SCREEN_WIDTH/25;
        y = y+23*substrateBitmap.getHeight()/100;
        int cx = x+Resources.substrateAvatar.getWidth()/2;
        int cy = y+Resources.substrateAvatar.getHeight()/2;
        g.drawBitmap(cx-Resources.substrateAvatar.getWidth()/2,
                cy-Resources.substrateAvatar.getHeight()/2,
                Resources.substrateAvatar.getWidth(),
                Resources.substrateAvatar.getHeight(),
                Resources.substrateAvatar, 0, 0);
        g.drawBitmap(cx-avatar.getWidth()/2, cy-avatar.getHeight()/2, avatar.getWidth(),
                avatar.getHeight(), avatar, 0, 0);

        Rect bounds = new Rect();
        cx = cx+6*avatar.getWidth()/10;
        cy = cy-1*avatar.getHeight()/10;
        g.setPaint(Resources.getPaintUnFocus());
        g.getPaint().setTextAlign(Paint.Align.LEFT);
        String text = LocaleEngine.getText(LocaleText.TEXT_WAIT_GAMES);
        g.getPaint().getTextBounds(text,0,text.length(),bounds);
        g.drawText(
                text,
                cx,cy
        );
        // Each value is drawn just after its label by adding the absolute left and right text
        // bounds of the label.
        text = " "+player.getGames();
        g.setColor(Color.WHITE);
        g.drawText(
                text,
                cx+Math.abs(bounds.left)+Math.abs(bounds.right),cy
        );

        // Moves down by 1.6 times the label's text height for the wins line.
        cy = cy+bounds.height()*16/10;
        text = LocaleEngine.getText(LocaleText.TEXT_WAIT_WINS);
        g.setColor(Resources.COLOR_DARK);
        g.getPaint().getTextBounds(text,0,text.length(),bounds);
        g.drawText(
                text,
                cx,cy
        );
        text = " "+player.getGameWin();
        g.setColor(Color.WHITE);
        g.drawText(
                text,
                cx+Math.abs(bounds.left)+Math.abs(bounds.right),cy
        );
        cy = cy + bounds.height()*16/10;
        g.setPaint(p);
    }

    @Override
    protected void initButtons() {
        caption = new LabelField(
                LocaleEngine.getText(LocaleText.TITLE_WAIT),
                SCREEN_WIDTH,
                Resources.getPaintCaption()
        );
        // Both substrate bitmaps are sized from the screen. The card is three quarters of the
        // width and one fifth of the height.
        captionBitmap = Resources.getBitmap(SCREEN_WIDTH, caption.getHeight() * 11/10, Resources.SUBSTRATE_TITLE);
        substrateBitmap = Resources.getBitmap(3*SCREEN_WIDTH/4, SCREEN_HEIGHT/5, Resources.SUBSTRATE);
    }

    @Override
    protected void initLayout() {
        setPositionChild(caption, 0, 0);
    }

    /**
     * True once parseJson has built params from a successful reply.
     */
    public boolean isFindOpponent() {
        return params!=null;
    }

    public boolean onClose() {
        // Returns false for every close request.
        return false;
    }

    public boolean isReadyOpponent() {
        return readyOpponent;
    }

    public void setReadyOpponent(boolean readyOpponent) {
        this.readyOpponent = readyOpponent;
    }
}
