/*
 * Runs a checkers match screen. An Engine holds the game state, and a DrawThread repeatedly
 * updates it and invalidates the screen. paint then draws the prebuilt background, the engine, the
 * buttons and the smiles. Touches go either to the screen's buttons or, with their type
 * translated, to the engine's Container. In multiplayer, a smile button toggles a list of smile
 * buttons, and each one sends its smile through the Container. When the thread finishes, onExit
 * closes the screen and opens either the result screen or a no-internet dialog.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;

import com.calteto.interlayer.partners.FlurryPartner;
import com.calteto.interlayer.screens.elements.DrawThread;
import com.calteto.interlayer.screens.elements.mButton;
import com.calteto.interlayer.system.DisplaySize;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.TouchEvent;
import com.calteto.interlayer.system.UiApplication;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.screens.elements.TextButton;
import com.evneno.checkersbattler.utils.SoundMaster;
import com.evneno.checkersbattler.world.Engine;
import com.evneno.checkersbattler.world.Params;
import com.evneno.checkersbattler.world.objects.Container;
import com.evneno.checkersbattler.world.objects.Smile;

import java.util.HashMap;
import java.util.Map;

import module.AdMobModule;

public class GameScreen extends Screens {
	private DrawThread drawThread;
	
	private Engine engine;
	
	private mButton BtnSmiles[];
	private TextButton BtnSmile;
	
	private boolean needToRestart;
	private boolean gameOver;

	public GameScreen(Params params) {
		// Panel height is half the height left after the ad banner and the game board. For
		// example, a 1280 screen, a 100 banner and an 880 board give 150.
		if (AdMobModule.getInstance() != null) {
			int bannerHeight = AdMobModule.getInstance().getHeight();
			Resources.heightOfGSPanel = (DisplaySize.SCREEN_HEIGHT - bannerHeight - Resources.gameBoard.getHeight())/2;
		}
		
		// The engine must exist before initLayout and formBack, which read its params and
		// substrate positions.
		engine = new Engine(params);
		
		initButtons();
		initLayout();
		setBackground(formBack());
		setNeedForceUpdate(true);
		
	// update() runs on the thread each step. A pending restart is handled in place of a normal
	// step, so the flag is cleared before engine.restart runs.
	drawThread = new DrawThread(60) {

			@Override
			public boolean update() {
				if (isNeedToRestart()) {
					setNeedToRestart(false);
					engine.deactivate();
					engine.restart();
				} else {
					engine.timeGame = getTimeOnThread();
					
					// The OR keeps gameOver set once the engine has reported it, even if a later
					// update returns false.
					setGameOver(engine.update() || isGameOver());
					
					// In multiplayer, the thread's start state follows the container's online
					// status.
					if (engine.getParams().getGameMode() == Params.MULTI_PLAYER)
						setStart(engine.getContainer().isOnline());
				}
				
				engine.getContainer().setTimeInGame(getTimeOnThread());
				invalidate();
				
				// The return value is false from the step where the game is over.
				return !isGameOver();
			}

			@Override
			public void onExit() {
				// The screen is closed first. A finished game then opens ResultScreen after a 500
				// ms delay, and an unfinished game that went offline opens a notice whose closing
				// leads to the main menu. In any other case nothing is pushed.
				closeScreen();
				if (isGameOver()) {
					UiApplication.getUiApplication().invokeLater(new Runnable() {
						public void run() {
							pushScreen(new ResultScreen(engine.getParams()));
						}
					}, 500L);
				} else if (!engine.getContainer().isOnline()) {
					pushScreen(new PopupDialogScreen(LocaleEngine.getText(LocaleText.TEXT_NO_INTERNET_IN_GAME)) {
						public boolean onClose() {
							pushScreen(new MainMenuScreen());
							return super.onClose();
						};
					});
				}
			}
		};
		drawThread.start();
	}
	
	/**
	 * Builds the static background once: the shared background image darkened by black at alpha 42
	 * out of 255, then the two panel bitmaps at the engine's substrate Y positions, then the
	 * container's panel.
	 */
	private Bitmap formBack() {
		Bitmap background = Bitmap.createBitmap(SCREEN_WIDTH, SCREEN_HEIGHT, Bitmap.Config.RGB_565);
		Graphics graphics = new Graphics(background);
		graphics.drawBitmap(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, Resources.backgroundForAll, 0, 0);
		graphics.setColor(Color.BLACK);
		graphics.setGlobalAlpha(42);
		graphics.drawRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		graphics.setGlobalAlpha(255);
		
		int sub_h = Resources.heightOfGSPanel;
		Bitmap bottomPanel = Resources.getBitmap(SCREEN_WIDTH, sub_h, Resources.SUBSTRATE_TITLE);
		Bitmap topPanel = Resources.getBitmap(SCREEN_WIDTH, sub_h, Resources.SUBSTRATE_TITLE);
		
		graphics.drawBitmap(0, getEngine().getSubstrateY()[0], topPanel.getWidth(), topPanel.getHeight(), topPanel, 0, 0);
		graphics.drawBitmap(0, getEngine().getSubstrateY()[1], bottomPanel.getWidth(), bottomPanel.getHeight(), bottomPanel, 0, 0);
		
		engine.getContainer().drawPanel(graphics);
		
		return background;
	}
	
	@Override
	public void paintBackground(Graphics graphics) {
		super.paintBackground(graphics);
	}
	
	@Override
	public void paint(Graphics graphics) {
		// startDrawing and endDrawing wrap the whole frame on the draw thread.
		drawThread.startDrawing();
		
		paintBackground(graphics);
		engine.draw(graphics);
		// The smile backdrop is drawn centered only while the smile list is shown, with the first
		// button standing for the whole list because changeVisible toggles them all together.
		if (BtnSmile != null && !BtnSmiles[0].isHide())
			graphics.drawBitmap((SCREEN_WIDTH - Resources.smileSubstrate.getWidth())/2, (SCREEN_HEIGHT - Resources.smileSubstrate.getHeight())/2, Resources.smileSubstrate.getWidth(), Resources.smileSubstrate.getHeight(), Resources.smileSubstrate, 0, 0);
		
		super.paint(graphics);
		
		// Smiles are drawn after super.paint, so they show over the buttons.
		engine.drawSmiles(graphics);
		
		drawThread.endDrawing();
	}
	
	@Override
	public boolean onTouch(TouchEvent event) {
		int x = event.getX();
		int y = event.getY();
		
		//Нельзя посылать смайлы, когда взят шарик
		boolean isNeedCheck = true;
		// Any exception along this chain, such as when nothing is under the pointer, leaves the
		// check on.
		try {
			isNeedCheck = !getEngine().getContainer().getPointer().getBall().isSelect();
		} catch (Exception e) { }
		
		// The touch goes to the board when there is no smile button, when a ball is selected, or
		// when no screen button took it.
		if (BtnSmile == null || !isNeedCheck || !super.onTouch(event)) {
			if (engine.getContainer() != null) {
				// Actions other than down, up and move are passed on with type -1.
				byte type = -1;
				
				switch (event.getMotionEvent().getAction()) {
					case MotionEvent.ACTION_DOWN:
						type = Container.T_DOWN;
						break;
						
					case MotionEvent.ACTION_UP:
						type = Container.T_UP;
						break;
						
					case MotionEvent.ACTION_MOVE:
						type = Container.T_MOVE;
						break;
						
				}
				
				engine.getContainer().processTouch(x, y, type);
			}
		}
		// Always returns false, whichever path took the touch.
		return false;
	}

	@Override
	protected void initLayout() {
		// Buttons are positioned only in multiplayer; in other modes they are left unpositioned.
		if (engine.getParams().getGameMode() == Params.MULTI_PLAYER) {
			int temp_x = (int) (45 * DisplaySize.mRatio._COEF_X) + Resources.substrateAvatar.getWidth();
			int temp_y = engine.getSubstrateY()[1] + Resources.heightOfGSPanel / 2;
			setPositionChild(BtnSmile, temp_x, temp_y);
			
			// The list starts 1/72 of the screen height below the top of the centered smile
			// backdrop, and each row advances by 110% of its button height.
			temp_y = (SCREEN_HEIGHT - Resources.smileSubstrate.getHeight())/2 + SCREEN_HEIGHT/72;
			
			for (int i=0; i<BtnSmiles.length; i++) {
				setPositionChild(BtnSmiles[i], (SCREEN_WIDTH-BtnSmiles[i].getWidth())/2, temp_y);
				temp_y += BtnSmiles[i].getHeight()*11/10;
			}
		}
	}

	@Override
	protected void initButtons() {
		BtnSmile = new TextButton(Resources.getButtons(SCREEN_WIDTH*3/10, Resources.smileBallon.getHeight()), LocaleEngine.getText(LocaleText.BTN_SMILE), Resources.getPaintFocus(), Resources.getPaintUnFocus()) {
			
			@Override
			public void run() {
				changeVisible();			
			}
		};
		
		// Only the label text of the smile buttons is drawn with this paint, left-aligned at 36
		// scaled units.
		Paint unfocus = Resources.getPaintUnFocus();
		unfocus.setTextSize(36*mRatio._COEF_Y);
		unfocus.setTextAlign(Paint.Align.LEFT);
		
		BtnSmiles = new mButton[Resources.smiles.length];
		for (int i=0; i<BtnSmiles.length; i++) {
			Bitmap sml = Resources.smiles[i];
			
			// Unfocused image: the smile icon at the left, centered vertically, with its label
			// starting at 110% of the icon width and its baseline at 70% of the height.
			Bitmap temp_unfocus = Bitmap.createBitmap(Resources.smileBorder.getWidth(), Resources.smileBorder.getHeight(), Bitmap.Config.ARGB_8888);
			Graphics graphics = new Graphics(temp_unfocus);
			graphics.setPaint(unfocus);
			graphics.drawBitmap(0, (temp_unfocus.getHeight() - sml.getHeight())/2, sml.getWidth(), sml.getHeight(), sml, 0, 0);
			graphics.drawText(LocaleEngine.getText(LocaleText.SMILES[i]), sml.getWidth()*11/10, temp_unfocus.getHeight()*7/10);
			
			// The focused image is the unfocused one with the border bitmap drawn over it.
			Bitmap temp_focus = Bitmap.createBitmap(Resources.smileBorder.getWidth(), Resources.smileBorder.getHeight(), Bitmap.Config.ARGB_8888);
			graphics = new Graphics(temp_focus);
			graphics.setPaint(unfocus);
			graphics.drawBitmap(0, 0, temp_unfocus.getWidth(), temp_unfocus.getHeight(), temp_unfocus, 0, 0);
			
			graphics.drawBitmap(0, 0, Resources.smileBorder.getWidth(), Resources.smileBorder.getHeight(), Resources.smileBorder, 0, 0);
			
			BtnSmiles[i] = new mButton(new Bitmap[]{temp_unfocus, temp_focus}) {
				
				@Override
				public void run() {
					SoundMaster.soundClick();
					changeVisible();
					// The id set below is the smile's index, and it is used both for sending and
					// for the analytics event.
					engine.getContainer().sendSmile((byte) getId(), Smile.PLAYER);
					
					FlurryPartner flurry = UiApplication.getUiApplication().getFlurry();
					if (flurry != null) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("send_smile", "" + getId());
						flurry.doEvent("send_smile", params);
					}
				}
			};
			
			BtnSmiles[i].setId(i);
			
			// The list starts hidden; changeVisible flips every button, so they stay in step.
			BtnSmiles[i].setHide(true);
		}
	}
	
	private void changeVisible() {
		for (int i=0; i<BtnSmiles.length; i++)
			BtnSmiles[i].setHide(!BtnSmiles[i].isHide());
	}
	
	@Override
	public void onHide() {
		// Multiplayer keeps the thread running while hidden; other modes pause it, and onShow
		// resumes it.
		if (getEngine().getParams().getGameMode() != Params.MULTI_PLAYER)
			drawThread.setPause(true);
		
		super.onHide();
	}
	
	@Override
	public void onPause() {
		// Pausing the app opens the pause screen through onClose.
		onClose();
		
		super.onPause();
	}
	
	@Override
	public void onShow() {
		if (AdMobModule.getInstance() != null) {
			AdMobModule.getInstance().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			AdMobModule.getInstance().setVisible(true);
		}
		
		drawThread.setPause(false);
		
		super.onShow();
	}
	
	@Override
	public void onAttachedScreen() {
		if (AdMobModule.getInstance() != null) {
			showAllAdvt("onGameScreen");
			
			AdMobModule.getInstance().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			AdMobModule.getInstance().setVisible(true);
		}
		
		super.onAttachedScreen();
	}
	
	@Override
	public void closeScreen() {
		// The thread is stopped and killed before the screen is closed.
		drawThread.setStart(false);
		drawThread.killThread();

		super.closeScreen();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onClose() {
		// Close requests open a PauseScreen over this screen, and true is returned without closing
		// it.
		pushScreen(new PauseScreen(this));
		return true;
	}

	public boolean isNeedToRestart() {
		return needToRestart;
	}

	public void setNeedToRestart(boolean needToRestart) {
		this.needToRestart = needToRestart;
	}

	public boolean isGameOver() {
		return gameOver;
	}

	public void setGameOver(boolean gameOver) {
		this.gameOver = gameOver;
	}
	
	public Engine getEngine() {
		return engine;
	}

	public DrawThread getDrawThread() {
		return drawThread;
	}
	
}
