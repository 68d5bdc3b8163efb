/*
 * Shows the end-of-game results for single-player, two-player and online games, credits the coins
 * earned, and reports the outcome. The constructor stores the game parameters, works out the coin
 * rewards, adds them to the secure coin total, and then builds the buttons and bitmaps in
 * initButtons before initLayout positions them, so that order must hold. When the screen is
 * attached it updates play counters, submits the single-player score or posts the online result on
 * a background thread, and checks achievements. paintBackground draws a panel for each mode.
 * Single-player leaderboard rows arrive through the doneOperation callback and fill a scrolling
 * FlowManager.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;

import com.calteto.connector.HttpConnector;
import com.calteto.connector.HttpResponse;
import com.calteto.connector.PostParams;
import com.calteto.interlayer.partners.FlurryPartner;
import com.calteto.interlayer.partners.social.FacebookConnect;
import com.calteto.interlayer.playservice.ScoreItem;
import com.calteto.interlayer.screens.elements.FlowManager;
import com.calteto.interlayer.screens.elements.LabelField;
import com.calteto.interlayer.screens.elements.ScoreField;
import com.calteto.interlayer.screens.elements.mButton;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.UiApplication;
import com.calteto.interlayer.utils.TextRender;
import com.calteto.interlayer.utils.Utils;
import com.evneno.checkersbattler.achievements.AchievementFactory;
import com.evneno.checkersbattler.game.MyApp;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.screens.elements.TextButton;
import com.evneno.checkersbattler.utils.SM;
import com.evneno.checkersbattler.utils.SoundMaster;
import com.evneno.checkersbattler.world.Params;
import com.evneno.checkersbattler.world.Player;

import dialog.CustomDialog;

import module.AdMobModule;
import module.ScoreModule;

import service.ScoreModuleCallBack;

/**
 * Implements ScoreModuleCallBack so that score submissions and leaderboard requests made with
 * ScoreModule.getInstance(this) report back through doneOperation.
 */
public class ResultScreen extends Screens implements ScoreModuleCallBack {
	private mButton BtnScore;
	private mButton BtnAchievements;
	private mButton BtnRestart;
	private mButton BtnMenu;
	private TextButton BtnShare;
	
	private TextButton BtnToday;
	private TextButton BtnWeek;
	private TextButton BtnAll;

	/**
	 * Leaderboard tab whose data is currently shown (0 today, 1 week, 2 all); -1 means none has
	 * loaded yet, and paint then draws no tab as pressed.
	 */
	private byte scoreType = -1;
	/**
	 * Tab most recently requested. A tab click is accepted only while it equals scoreType, which
	 * blocks a second request until doneOperation settles the first one.
	 */
	private byte newScoreType;
	
	private Params params;
	
	private LabelField caption;
	
	private Bitmap backAvatar;
	/**
	 * Set from AchievementFactory.showScreen() and cleared when the achievements button is
	 * pressed; while true, paint overlays a badge on that button.
	 */
	private boolean needAchievements;
	private Bitmap backTop;
	private Bitmap backBottom;
	
	/**
	 * Coins earned from the score: a tenth of player 1's score, rounded down by integer division,
	 * in single-player and online games; zero otherwise.
	 */
	private int newMoneyScore;
	/**
	 * Online bet result: twice the bet on a win, minus the bet on a loss. Only a positive value is
	 * added to the coin total.
	 */
	private int newMoneyBet;
	
	private Bitmap resultSubstrate;
	/**
	 * Scrolling list of leaderboard rows. It is created only in single-player mode, so onScroll
	 * checks it for null.
	 */
	private FlowManager manager;
	
	@Override
	public void onShow() {
		
		// The ad banner is repositioned to the top centre and shown every time the screen is
		// shown, not only on first attach.
		if(AdMobModule.getInstance() != null){
			AdMobModule.getInstance().setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
			AdMobModule.getInstance().setVisible(true);
		}
		super.onShow();
	}


	/**
	 * The order matters. setParams must run first because getCoins, initButtons and initLayout all
	 * read params, and initLayout uses the bitmaps and buttons that initButtons creates.
	 */
	public ResultScreen(Params params){
		setParams(params);
		getCoins();
		// Example: a single-player score of 1234 gives newMoneyScore 123, so a stored total of 500
		// becomes 623. An online loss adds nothing, because a negative newMoneyBet is replaced by
		// 0.
		int coins = SM.getSecureData("KLdgdKlghs");
		coins += newMoneyScore;
		coins += newMoneyBet>0?newMoneyBet:0;
		SM.setSecureData("KLdgdKlghs", coins);
		initButtons();
		initLayout();
		setBackground(Resources.backgroundForAll);
	}
	 
	/**
	 * Refreshes the badge flag and repaints so paint can show or hide the achievements badge.
	 */
	private void checkAchievements() {
		setNeedAchievements(AchievementFactory.showScreen());
		invalidate();
	}
	
	@Override
	public void onAttachedScreen() {
		super.onAttachedScreen();
		if(AdMobModule.getInstance() != null){
			showAllAdvt("onResultsScreen");
			AdMobModule.getInstance().setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
			AdMobModule.getInstance().setVisible(true);
		}
		// Each mode updates its own counters in SM service info. Only single-player adds a
		// leaderboard, which starts with a loading label until doneOperation replaces the rows.
		if(params.getGameMode()==Params.SINGLE_PLAYER){
			Paint pnt = Resources.getPaintUnFocus();
			LabelField label = new LabelField(LocaleEngine.getText(LocaleText.TEXT_SCORES_LOAD), pnt, manager.getWidth()*7/10);
			// Marks tab 0 as pending before the submit. Because scoreType is still -1, the tab
			// buttons ignore clicks until doneOperation answers.
			newScoreType = 0;
			manager.setPositionChild(label, (manager.getWidth()-label.getWidth())/2, 30);
			// Submits player 1's score and asks for 30 leaderboard entries; the result arrives
			// through doneOperation.
			ScoreModule.getInstance(ResultScreen.this).submitScore(params.getPlayer1().getScores(), "", 30);
			SM.setServiceInfo("tot_game_b", SM.getServiceInfo("tot_game_b")+1);
		}else if(params.getGameMode()==Params.MULTI_PLAYER){
			SM.setServiceInfo("tot_game_m", (SM.getServiceInfo("tot_game_m")+1));
			if(params.getPlayer1().isWinGame()){
				SM.setServiceInfo("ach_all_wins_mp_value", (SM.getServiceInfo("ach_all_wins_mp_value")+1));
				// The achievement with index 9 is granted only when player 1 wins and the opponent
				// finished with zero rounds.
				if(params.getPlayer2().getRoundsTotal()==0){
					AchievementFactory.getAchievement(9).achieve();
				}
			}
			// The result is posted on a separate thread so the HTTP call does not block the UI
			// thread. Inside run, the local params shadows the field, so the field is reached as
			// ResultScreen.this.params.
			new Thread(new Runnable(){
				public void run() {
					PostParams params = new PostParams();
					ScoreModule.appendCommonInfo(params);
					params.addPair("action", "result");
					params.addPair("ball", ""+ResultScreen.this.params.getPlayer1().getTypeBall());
					params.addPair("avatar", ""+ResultScreen.this.params.getPlayer1().getTypeAvatar());
					params.addPair("win", ResultScreen.this.params.getPlayer1().isWinGame()?"0":"1");
					params.addPair("id", ResultScreen.this.params.getPlayer2().getId()+"");
					HttpResponse response = HttpConnector.post(MyApp.URL_SERVER, params);
					// The response is only logged; a null response or body is ignored and nothing
					// on screen changes.
					if(response != null && response.getBody() != null){
						String body = new String(response.getBody());
						Log.e(MyApp.getUiApplication().getAppID(), body);
					}
				}
			}).start();
		}else{
			SM.setServiceInfo("tot_game_p2p", SM.getServiceInfo("tot_game_p2p")+1);
			if(params.getPlayer1().isWinGame()){
				SM.setServiceInfo("tot_wins_p2p", SM.getServiceInfo("tot_wins_p2p")+1);
			}
		}
		// Runs for every mode after the counters above are updated, so achievements see the new
		// totals. A win also triggers the rating prompt.
		checkAchievements();
		if(params.getPlayer1().isWinGame())
			showRate(7);
	}
	
	@Override
	public void paint(Graphics g) {
		g.setPaint(Resources.getPaintUnFocus());
		super.paint(g);
		
		// The badge sits over the top-right corner of the achievements button: one third of its
		// width past the button's right edge and one third of its height above its top.
		if(isNeedAchievements())
			g.drawBitmap(BtnAchievements.getX()+BtnAchievements.getWidth() - Resources.resultItems[1].getWidth()*2/3, 
					BtnAchievements.getY() - Resources.resultItems[1].getHeight()/3, 
					Resources.resultItems[1].getWidth(), 
					Resources.resultItems[1].getHeight(), 
					Resources.resultItems[1], 0, 0);
		
		// Draws the tab for the loaded leaderboard in its pressed state; scoreType -1 matches no
		// case, so no tab is highlighted.
		switch (scoreType) {
		case 0:
			drawAnotherStateButton(g,BtnToday);
			break;
		case 1:
			drawAnotherStateButton(g,BtnWeek);
			break;
		case 2:
			drawAnotherStateButton(g,BtnAll);
			break;
		}
	}
	
	/**
	 * Draws the button's down bitmap at its position, then shifts the canvas to the button origin
	 * so drawText, which works in button-local coordinates, lands in place; save and restore undo
	 * the shift.
	 */
	private void drawAnotherStateButton(Graphics g,TextButton btn){
		g.drawBitmap(btn.getX(), btn.getY(), btn.getWidth(),
				btn.getHeight(), btn.getDownPicture(), 0, 0);
		g.getCanvas().save();
		g.getCanvas().translate(btn.getX(), btn.getY());
		btn.drawText(g);
		g.getCanvas().restore();
	}
	
	public void paintBackground(Graphics g) {
		super.paintBackground(g);
		g.drawBitmap(0, 0, backTop.getWidth(), backTop.getHeight(), backTop, 0, 0);
		
		// The value panels use SCREEN_WIDTH/2 as their split line: labels are right-aligned to it
		// and values left-aligned from it.
		int x = SCREEN_WIDTH/2;
		int y = 0;
		switch (params.getGameMode()) {
		case Params.SINGLE_PLAYER:
			y = SCREEN_HEIGHT/72 + backTop.getHeight();
			drawSingle(g, x, y);
			break;
		case Params.TWO_PLAYER:
			// Centres the avatar panel between the top and bottom bands. Example: height 1280, top
			// 427, bottom 140, avatar 400 gives (1280-140+427-400)/2 = 583, which is the gap
			// centre 783 minus half the avatar.
			y = (SCREEN_HEIGHT-backBottom.getHeight()+backTop.getHeight()-backAvatar.getHeight())/2;
			drawTwoPerson(g, x, y);
			break;
		case Params.MULTI_PLAYER:
			y = (SCREEN_HEIGHT-backBottom.getHeight()+backTop.getHeight()-backAvatar.getHeight())/2;
			drawMulti(g, x, y);
			break;
		}
		// The bottom band is drawn last so it stays above the mode panels, with the menu buttons
		// laid over it.
		g.drawBitmap(0, SCREEN_HEIGHT-backBottom.getHeight(), SCREEN_WIDTH, backBottom.getHeight(), backBottom, 0, 0);
	}
		
	/**
	 * Two panels, each backAvatar wide, are drawn side by side meeting at x: player 1 on the left,
	 * player 2 on the right.
	 */
	private void drawTwoPerson(Graphics g, int x, int y){
		drawAvatar(g, x-backAvatar.getWidth(), y, params.getPlayer1());
		drawAvatar(g, x, y, params.getPlayer2());
	}
	
	private void drawMulti(Graphics g, int x, int y){
		drawAvatar(g, x-backAvatar.getWidth(), y, params.getPlayer1());
		drawAvatar(g, x, y, params.getPlayer2());
		// Starts the bet summary one and a half caption heights below the caption's top.
		drawSubstrateMulti(g, x, caption.getY()+caption.getHeight()*15/10);
	}

	private void drawSubstrateMulti(Graphics g, int x, int y){
		
		String str = LocaleEngine.getText(LocaleText.TEXT_RESULT_BET);
		g.setColor(Resources.COLOR_DARK);
		g.getPaint().setTextSize(48*mRatio._COEF_Y);
		g.getPaint().setTextAlign(Align.RIGHT);
		g.drawText(str, x, y);
		// The stored win value is twice the bet, so halving it shows the bet itself; a loss shows
		// the negative bet unchanged. Example: bet 100 win stores 200 and shows 100.
		str = " "+(newMoneyBet>0?newMoneyBet/2:newMoneyBet);
		g.setColor(Color.WHITE);
		g.getPaint().setTextAlign(Align.LEFT);
		g.drawText(str, x, y);
		// The coin icon follows the measured value text, offset by a third of the icon width, and
		// rises nine tenths of its height above the baseline so it lines up with the text.
		int xx = (int) (x+g.getPaint().measureText(str));
		g.drawBitmap(xx+Resources.betCoin[1].getWidth()/3, y-Resources.betCoin[1].getHeight()*9/10, Resources.betCoin[1].getWidth(), Resources.betCoin[1].getHeight(), Resources.betCoin[1], 0, 0);
		y += g.getPaint().getTextSize();
		str = LocaleEngine.getText(LocaleText.TEXT_COINS);
		g.setColor(Resources.COLOR_DARK);
		g.getPaint().setTextAlign(Align.RIGHT);
		g.drawText(str, x, y);
		str = " "+newMoneyScore;
		g.getPaint().setTextAlign(Align.LEFT);
		g.setColor(Color.WHITE);
		g.drawText(str, x, y);
		xx = (int) (x+g.getPaint().measureText(str));
		g.drawBitmap(xx+Resources.betCoin[1].getWidth()/3, y-Resources.betCoin[1].getHeight()*9/10, Resources.betCoin[1].getWidth(), Resources.betCoin[1].getHeight(), Resources.betCoin[1], 0, 0);
		g.drawBitmap(x-Resources.resultItems[0].getWidth()/2, y+Resources.resultItems[0].getHeight()*2, Resources.resultItems[0].getWidth(), Resources.resultItems[0].getHeight(), Resources.resultItems[0], 0, 0);
		// Leaves room for the divider bitmap drawn above before the total line.
		y += g.getPaint().getTextSize()+Resources.resultItems[0].getHeight()*2;
		str = LocaleEngine.getText(LocaleText.TEXT_RESULT_TOTAL);
		g.setColor(Resources.COLOR_DARK);
		g.getPaint().setTextAlign(Align.RIGHT);
		g.drawText(str, x, y);
		// Reads the current secure total at paint time, so it already includes this game's credit
		// and any share bonus added later.
		str = " "+SM.getSecureData("KLdgdKlghs");
		g.setColor(Color.WHITE);
		g.getPaint().setTextAlign(Align.LEFT);
		g.drawText(str, x, y);
		xx = (int) (x+g.getPaint().measureText(str));
		g.drawBitmap(xx+Resources.betCoin[1].getWidth()/3, y-Resources.betCoin[1].getHeight()*9/10, Resources.betCoin[1].getWidth(), Resources.betCoin[1].getHeight(), Resources.betCoin[1], 0, 0);
	
	}

	/**
	 * Draws one player card: a win or lose label, the avatar on its backing, the trimmed name, the
	 * rounds total and the score. Each step moves y down from the card top.
	 */
	private void drawAvatar(Graphics g, int x, int y, Player player) {
		g.drawBitmap(x, y, backAvatar.getWidth(), backAvatar.getHeight(), backAvatar, 0, 0);
		y += backAvatar.getHeight()/8;
		String str;
		g.setPaint(Resources.getPaintUnFocus());
		if(player.isWinGame()){
			g.setColor(Color.GREEN);
			str = LocaleEngine.getText(LocaleText.TEXT_RESULT_WINNER);
			g.drawText(str, x+backAvatar.getWidth()/2, y);
		}else{
			str = LocaleEngine.getText(LocaleText.TEXT_RESULT_LOOSER);
			g.drawText(str, x+backAvatar.getWidth()/2, y);
		}
		// getTypeAvatar is used directly as an index into gameAvatars, so it must be within that
		// array.
		Bitmap avatar = Resources.gameAvatars[player.getTypeAvatar()];
		x = x + backAvatar.getWidth()/2;
		y = (int) (y+Resources.substrateAvatar.getHeight()*0.55);
		g.drawBitmap(x-Resources.substrateAvatar.getWidth()/2, y-Resources.substrateAvatar.getHeight()/2, Resources.substrateAvatar.getWidth(), Resources.substrateAvatar.getHeight(), Resources.substrateAvatar, 0, 0);
		g.drawBitmap(x-avatar.getWidth()/2, y-avatar.getHeight()/2, avatar.getWidth(), avatar.getHeight(), avatar, 0, 0);
		y = (int)( y + (Resources.substrateAvatar.getHeight()/2 + g.getPaint().getTextSize()));
		g.setColor(Resources.COLOR_BROWN);
		g.getPaint().setTextSize(38*mRatio._COEF_Y);
		g.drawText(player.getTrimmedName(), x, y);
		// The caption paint replaces the current paint for the rounds line. The old alignment and
		// the unfocused paint are then restored so later text keeps its settings.
		Align old =  g.getPaint().getTextAlign();
		g.getPaint().setTextAlign(Align.CENTER);
		g.setPaint(Resources.getPaintCaption());
		y += g.getPaint().getTextSize();
		g.drawText(""+player.getRoundsTotal(), x, y);
		g.setPaint(Resources.getPaintUnFocus());
		g.getPaint().setTextAlign(old);
		g.getPaint().setTextSize(38*mRatio._COEF_Y);
		String text = LocaleEngine.getText(LocaleText.TEXT_RESULT_SCORES) + " " + player.getScores();
		// Span start covers the space and the digits. Example: label "Scores" gives "Scores 250",
		// length 10, start 10-3-1 = 6, end 10, so " 250" is drawn white.
		int scores = text.length() - (""+player.getScores()).length() -1 ;
		int extraScores = text.length();
		Spannable spannable = new SpannableString(text);			
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), scores, extraScores, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		TextRender.drawWrappedText(g, spannable, 0xFFFFFFFF, x, y, TextRender.VALIGN_TOP, TextRender.ALIGN_CENTER);
	}

	/**
	 * The passed y is ignored. The panel starts one and a half caption heights from the top of the
	 * screen.
	 */
	private void drawSingle(Graphics g, int x, int y){
		y = caption.getHeight()*15/10;
		g.setPaint(Resources.getPaintUnFocus());
		g.getPaint().setTextAlign(Align.CENTER);
		g.setColor(Resources.COLOR_DARK);
		g.getPaint().setTextSize(48*mRatio._COEF_Y);
		String str = LocaleEngine.getText(LocaleText.TEXT_SCORE);
		g.getPaint().setTextAlign(Align.RIGHT);
		g.drawText(str, x, y);
		g.getPaint().setTextAlign(Align.LEFT);
		g.setColor(Color.WHITE);
		g.drawText(" "+params.getPlayer1().getScores(), x, y);
		y += g.getPaint().getTextSize();
		str = LocaleEngine.getText(LocaleText.TEXT_COINS);
		g.getPaint().setTextAlign(Align.RIGHT);
		g.setColor(Resources.COLOR_DARK);
		g.drawText(str, x, y);
		str = " "+newMoneyScore;
		g.getPaint().setTextAlign(Align.LEFT);
		g.setColor(Color.WHITE);
		g.drawText(str, x, y);
		
		int xx = (int) (x+g.getPaint().measureText(str));
		g.drawBitmap(xx+Resources.betCoin[1].getWidth()/3, y-Resources.betCoin[1].getHeight()*9/10, Resources.betCoin[1].getWidth(), Resources.betCoin[1].getHeight(), Resources.betCoin[1], 0, 0);
		g.drawBitmap(x-Resources.resultItems[0].getWidth()/2, y+Resources.resultItems[0].getHeight()*2, Resources.resultItems[0].getWidth(), Resources.resultItems[0].getHeight(), Resources.resultItems[0], 0, 0);
		y += g.getPaint().getTextSize()+Resources.resultItems[0].getHeight()*2;
		str = LocaleEngine.getText(LocaleText.TEXT_BET_YOU_HAVE);
		g.getPaint().setTextAlign(Align.RIGHT);
		g.setColor(Resources.COLOR_DARK);
		g.drawText(str, x, y);
		str = " "+SM.getSecureData("KLdgdKlghs");
		g.getPaint().setTextAlign(Align.LEFT);
		g.setColor(Color.WHITE);
		g.drawText(str, x, y);
		xx = (int) (x+g.getPaint().measureText(str));
		g.drawBitmap(xx+Resources.betCoin[1].getWidth()/3, y-Resources.betCoin[1].getHeight()*9/10, Resources.betCoin[1].getWidth(), Resources.betCoin[1].getHeight(), Resources.betCoin[1], 0, 0);
		
		// The leaderboard backing is placed a twenty-fourth of the screen height above the tab
		// row, so the tabs and the list sit on it.
		g.drawBitmap((SCREEN_WIDTH-resultSubstrate.getWidth())/2, BtnAll.getY()-SCREEN_HEIGHT/24, resultSubstrate.getWidth(),resultSubstrate.getHeight(), resultSubstrate, 0, 0);
	}
	
	@SuppressWarnings("deprecation")
	protected void initLayout() {
		// The four bottom buttons sit at 1/5, 2/5, 3/5 and 4/5 of the width, centred on the band's
		// middle. Example: width 1000 puts them at 200, 400, 600 and 800.
		int dx = SCREEN_WIDTH/5;
		int x = dx;
		int y = SCREEN_HEIGHT-backBottom.getHeight()/2;
		setPositionChild(BtnMenu, x-BtnMenu.getWidth()/2, y-BtnMenu.getHeight()/2);
		x += dx;
		setPositionChild(BtnAchievements, x-BtnAchievements.getWidth()/2, y-BtnAchievements.getHeight()/2);
		x += dx;
		setPositionChild(BtnScore, x-BtnScore.getWidth()/2, y-BtnScore.getHeight()/2);
		x += dx;
		setPositionChild(BtnRestart, x-BtnRestart.getWidth()/2, y-BtnRestart.getHeight()/2);
		// The share button sits just above the bottom edge of the top band. In two-player games it
		// is never positioned.
		if(params.getGameMode()!=Params.TWO_PLAYER){
			x = SCREEN_WIDTH/2;
			y = backTop.getHeight();
			setPositionChild(BtnShare, x-BtnShare.getWidth()/2, y-BtnShare.getHeight()*12/10);
		}
		if(params.getGameMode()==Params.SINGLE_PLAYER){
			x= 0;
			y += SCREEN_HEIGHT/24;
			dx = SCREEN_WIDTH/4;
			// The three tabs are centred near the quarter points, with the outer ones nudged
			// outward by 65/100 and 35/100 of their width.
			setPositionChild(BtnToday, x+dx-BtnToday.getWidth()*65/100, y);
			setPositionChild(BtnWeek, x+2*dx-BtnWeek.getWidth()/2, y);
			setPositionChild(BtnAll, x+3*dx-BtnAll.getWidth()*35/100, y);
			// The list is as wide as the backing and shorter by two and a half tab heights, which
			// leaves room for the tabs above it.
			manager = new FlowManager(resultSubstrate.getWidth(), resultSubstrate.getHeight()-((BtnAll.getHeight()*25)/10));
			x = SCREEN_WIDTH/2;
			y = BtnToday.getY()+BtnToday.getHeight()*12/10;
			setPositionChild(manager, x-manager.getWidth()/2, y);
		}
		setPositionChild(caption, 0, 0);
	}

	/**
	 * Only the vertical distance is passed on, so the leaderboard list scrolls up and down only.
	 */
	public void onScroll(float distanceX, float distanceY) {
		if(manager!=null){
			manager.onScroll(distanceY);
		}
	}
	
	@Override
	protected void initButtons() {
		BtnMenu = new mButton(Resources.resultMenuBtn){
			public void run() {
				SoundMaster.soundClick();
				// onClose pushes the main menu before this screen closes; the interstitial request
				// follows.
				ResultScreen.this.onClose();
				ResultScreen.this.showAllAdvt("onMainMenuFromResultScreen");
			}
		};
		BtnAchievements = new mButton(Resources.btnAchievements) {
			@Override
			public void run() {
				SoundMaster.soundClick();
				setNeedAchievements(false);
				ResultScreen.this.pushScreen(new AchievementsScreen());
			}
		};
		BtnRestart = new mButton(Resources.resultPlayBtn){
			public void run() {
				SoundMaster.soundClick();
				// Each mode restarts with fresh Params. An online game needs a connection to reach
				// the bet screen; otherwise a popup opens that goes to the main menu when closed.
				switch (params.getGameMode()) {
				case Params.SINGLE_PLAYER:
					ResultScreen.this.pushScreen(new GameScreen(Params.initSinglePlayer()));
					break;
				case Params.TWO_PLAYER:
					ResultScreen.this.pushScreen(new GameScreen(Params.initTwoPlayer()));
					break;
				case Params.MULTI_PLAYER:
					if(Utils.isOnline()){
						ResultScreen.this.pushScreen(new BetScreen());
					}else{
						ResultScreen.this.pushScreen(new PopupDialogScreen(LocaleEngine.getText(LocaleText.TEXT_NO_INTERNET)){
							@Override
							public boolean onClose() {
								pushScreen(new MainMenuScreen());
								return super.onClose();
							}
						});
					}
					break;
				}
				// Closes this screen after the next one has been pushed, whichever branch ran.
				ResultScreen.this.closeScreen();
			}
		};
		BtnScore = new mButton(Resources.btnScore){
			public void run() {
				SoundMaster.soundClick();
				ResultScreen.this.pushScreen(new ScoreScreen());
			}
		};
		Paint pntShareFocus = Resources.getPaintFocus();
		pntShareFocus.setTextSize(42*mRatio._COEF_Y);
		Paint pntShareUnFocus = Resources.getPaintUnFocus();
		pntShareUnFocus.setTextSize(42*mRatio._COEF_Y);
		BtnShare = new TextButton(Resources.resultShareBtn, LocaleEngine.getText(LocaleText.BTN_RESULT_SHARE), 
				pntShareFocus, 
				pntShareUnFocus){
			public void run() {
				SoundMaster.soundClick();
				FlurryPartner flurry = UiApplication.getUiApplication().getFlurry();
				if(flurry!=null){
					flurry.doEvent("btn_share");
				}
				final FacebookConnect connect = UiApplication.getUiApplication().getFaceBook();
				if(connect!=null){
					// A signed-in user posts the share text, and a successful post adds 50 coins
					// to the secure total and repaints. A user who is not signed in is only logged
					// in and has the profile sent; no coins are given on that path.
					if(connect.isSignIn()){
						connect.setCallBack(new FacebookConnect.CompleteAll(){
							public void onComplete(boolean isOk) {
								if(isOk){
									int coins = SM.getSecureData("KLdgdKlghs");
									coins += 50;
									SM.setSecureData("KLdgdKlghs", coins);
									// setHide(true) is called once the share succeeds.
									setHide(true);
									FlurryPartner flurry = UiApplication.getUiApplication().getFlurry();
									if(flurry!=null){
										flurry.doEvent("share_real");
									}
									ResultScreen.this.invalidate();
								}
							}
						});
						String text = formShareText();
						connect.postOnFaceBook("Checkers Battler", text, "", MyApp.URL_MARKET);
					}else{
						connect.setCallBack(new FacebookConnect.CompleteAll(){
							public void onComplete(boolean isOk) {
								if(isOk){
									// After a successful login the name is saved locally, and the
									// Facebook profile fields are sent as an update_profile
									// request through the score module.
									ScoreModule.getInstance().saveProfile(connect.getUserName(), "", "");
									PostParams params = new PostParams();
									params.addPair("action", "update_profile");
									params.addPair("name", connect.getUserName());
									params.addPair("lname", connect.getUserLastName());
									params.addPair("fname", connect.getUserFirstName());
									params.addPair("fb_id", connect.getUserID());
									params.addPair("gender", connect.getUserGender());
									ScoreModule.getInstance().getSpecify(params);
								}
							}
						});
						connect.login();
					}
				}
			}
		};
		// Backing for the leaderboard: 96.75% of the screen width, and two thirds of the height
		// minus 1.6 restart-button heights. initLayout sizes the list from it.
		resultSubstrate = Resources.getBitmap((int)(SCREEN_WIDTH*0.9675), (SCREEN_HEIGHT*2)/3-((BtnRestart.getHeight()*16)/10), Resources.SUBSTRATE);
		Bitmap[] back = Resources.getTubeButtons(resultSubstrate.getWidth()*0.28f, SCREEN_HEIGHT/18);
		Paint foc = Resources.getPaintFocus();
		foc.setColor(Resources.COLOR_YELLOW);
		foc.setTextSize(36*mRatio._COEF_Y);
		Paint unfoc = Resources.getPaintUnFocus();
		unfoc.setTextSize(36*mRatio._COEF_Y);
		// The three tab buttons share the same bitmaps and paints. A click records the tab as
		// pending and requests 30 entries, but only when no earlier request is still open.
		BtnToday = new TextButton(back, LocaleEngine.getText(LocaleText.BTN_TODAY), foc, unfoc) {
			@Override
			public void run() {
				if(newScoreType == scoreType){
					SoundMaster.soundClick();
					newScoreType = 0;
					ScoreModule.getInstance(ResultScreen.this).getScores(newScoreType, 30);
				}
			}
		};
		BtnWeek = new TextButton(back, LocaleEngine.getText(LocaleText.BTN_WEEK), foc, unfoc) {
			@Override
			public void run() {
				if(newScoreType == scoreType){
					SoundMaster.soundClick();
					newScoreType = 1;
					ScoreModule.getInstance(ResultScreen.this).getScores(newScoreType, 30);
				}
			}
		};
		BtnAll = new TextButton(back, LocaleEngine.getText(LocaleText.BTN_RICH), foc, unfoc) {
			@Override
			public void run() {
				if(newScoreType == scoreType){
					SoundMaster.soundClick();
					newScoreType = 2;
					ScoreModule.getInstance(ResultScreen.this).getScores(newScoreType, 30);
				}
			}
		};
		// The caption is the same in both branches. The top band is only slightly taller than the
		// caption in two-player games and a third of the screen otherwise, which leaves room for
		// the share button and score panel.
		if(params.getGameMode() == Params.TWO_PLAYER){
			caption = new LabelField(LocaleEngine.getText(LocaleText.TITLE_GAME_OVER), SCREEN_WIDTH, Resources.getPaintCaption());
			backTop = Resources.getBitmap(SCREEN_WIDTH, caption.getHeight()*12/10, Resources.SUBSTRATE_TITLE);
		}else{
			caption = new LabelField(LocaleEngine.getText(LocaleText.TITLE_GAME_OVER), SCREEN_WIDTH, Resources.getPaintCaption());
			backTop = Resources.getBitmap(SCREEN_WIDTH, SCREEN_HEIGHT/3, Resources.SUBSTRATE_TITLE);
		}
		int h = BtnRestart.getHeight()*14/10;
		backBottom = Resources.getBitmap(SCREEN_WIDTH, h, Resources.SUBSTRATE_TITLE, 180);
		backAvatar = Resources.getBitmap(SCREEN_WIDTH*45/100, Resources.substrateAvatar.getHeight()*3, Resources.SUBSTRATE);
		Paint pnt = Resources.getPaintUnFocus();
		pnt.setTextSize(38*mRatio._COEF_Y);
		// Both names are cut to fit nine tenths of a card width, measured with the 38-unit text
		// size that drawAvatar uses for names.
		params.getPlayer1().trimmName(pnt, backAvatar.getWidth()*9/10);
		params.getPlayer2().trimmName(pnt, backAvatar.getWidth()*9/10);
	}

	/**
	 * Fills placeholders in a localized template. Single-player uses the bot name and score;
	 * online uses the opponent name and a rounds score such as 4-1; two-player returns an empty
	 * string.
	 */
	protected String formShareText() {
		String text = "";
		switch (params.getGameMode()) {
		case Params.SINGLE_PLAYER:
			text = LocaleEngine.getText(LocaleText.TEXT_SHARE_CPU);
			// getAIMode is used as an index into NAME_CPU, so it must be within that array.
			String bot = LocaleEngine.getText(LocaleText.TEXT_GAME_NAME_CPU)+" "+ LocaleEngine.getText(LocaleText.NAME_CPU[params.getAIMode()]);
			text = text.replace("%bot%", bot);
			text = text.replace("%prix%", ""+params.getPlayer1().getScores());
			break;
		case Params.MULTI_PLAYER:
			if(params.getPlayer1().isWinGame()){
				text = LocaleEngine.getText(LocaleText.TEXT_SHARE_ONLINE_WIN);
			}else{
				text = LocaleEngine.getText(LocaleText.TEXT_SHARE_ONLINE_LOOSE);
			}
			text = text.replace("%name%", params.getPlayer2().getName());
			text = text.replace("%4-0%", params.getPlayer1().getRoundsTotal() + "-" + params.getPlayer2().getRoundsTotal());
			break;
		case Params.TWO_PLAYER:
			break;
		}
		return text;
	}
	
	/**
	 * Sets the reward fields from the finished game; the constructor then adds them to the secure
	 * total.
	 */
	private void getCoins() {
		switch (params.getGameMode()) {
		case Params.SINGLE_PLAYER:
			newMoneyScore = params.getPlayer1().getScores()/10;
			break;
		case Params.MULTI_PLAYER:
			if(params.getPlayer1().isWinGame()){
				newMoneyBet = params.getBet()*2;
			}else{
				newMoneyBet = params.getBet()*(-1);
			}
			newMoneyScore = params.getPlayer1().getScores()/10;
			break;
		default:
			newMoneyScore = 0;
			newMoneyBet = 0;
			break;
		}
	}

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	/**
	 * Always pushes the main menu before the base close, so leaving this screen returns to the
	 * menu.
	 */
	public boolean onClose() {
		pushScreen(new MainMenuScreen());
		return super.onClose();
	}


	public boolean isNeedAchievements() {
		return needAchievements;
	}

	public void setNeedAchievements(boolean needAchievements) {
		this.needAchievements = needAchievements;
	}
	
	/**
	 * Rebuilds the list while invalidation is locked so partial states are not painted, then
	 * repaints once. It is synchronized, so two callbacks cannot rebuild the list at the same
	 * time.
	 */
	@SuppressWarnings("deprecation")
	private synchronized void addInfo(ScoreItem[] scores){
		setLockInvalidate(true);
		manager.removeAll();
		ScoreField field;
		int colorName = Resources.COLOR_DARK;
		int colorActive = Color.RED;
		int colorBG = 0x00000000;
		// A row is a tenth of the list height.
		int size = manager.getHeight()/10;
		for (int i = 0; i < scores.length; i++) {
			if(scores[i]==null) continue;
			field = new ScoreField(scores[i], manager.getWidth()*97/100, size, colorName,colorActive, colorBG);
			// Each row is placed at row height times its index, so skipped null entries leave
			// gaps. Rows with an empty name are created but never placed.
			if(!scores[i].getName().equals(""))
				manager.setPositionChild(field, 
						(manager.getWidth()-field.getWidth())/2, 
						field.getHeight()*i);
		}
		setLockInvalidate(false);
		invalidate();
	}
	
	@Override
	public void doneOperation(boolean isAllOk, CustomDialog dialog) {
		if(!isAllOk){
			if(dialog!=null){
				if(dialog.getId() == CustomDialog.CUSTOM_DIALOG_ID){
					dialog.show();
				}else{
					Utils.showToast(dialog.getText());
				}
			}
			newScoreType = scoreType;
		}else{
			scoreType = newScoreType;
		}
		// Copies the module's items into new ScoreItems. Null slots stay null here, and addInfo
		// skips them.
		ScoreItem[] items = new ScoreItem[ScoreModule.getItems().length];
		for (int i = 0; i < ScoreModule.getItems().length; i++) {
			if(ScoreModule.getItems()[i]!=null){
				items[i] = new ScoreItem(ScoreModule.getItems()[i].getName(), ""+ScoreModule.getItems()[i].getScore(), ScoreModule.getItems()[i].getId());
				// Marks the row as the local player's when its device id matches this device,
				// which lets ScoreField use its active colour.
				items[i].setMe(ScoreModule.getItems()[i].getDeviceId().equals(ScoreModule.DEVICE_ID));
			}
		}
		addInfo(items);
	}
}
