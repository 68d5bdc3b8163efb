/*
 * Overlays the game with a strip of icon buttons along the bottom: back to menu, restart (not in
 * multiplayer), sound, rules and resume. The constructor first reads the game mode from the given
 * GameScreen, because both the button set and their spacing depend on it. It then builds the
 * buttons, sizes the strip from the sound button and lays everything out. Leaving to the menu and
 * restarting each go through a confirmation dialog, whose yes branch closes this screen and sets a
 * flag on the GameScreen. The ad banner is moved to the top and made visible while this screen is
 * up.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Bitmap;
import android.view.Gravity;

import com.calteto.interlayer.partners.FlurryPartner;
import com.calteto.interlayer.screens.elements.mButton;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.UiApplication;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.utils.SM;
import com.evneno.checkersbattler.utils.SoundMaster;
import com.evneno.checkersbattler.world.Params;

import module.AdMobModule;

public class PauseScreen extends Screens
{
	private mButton BtnResume;
	private mButton BtnRestart;
	private mButton BtnMenu;
	private mButton BtnRules;
	private mButton BtnSound;

	private Bitmap back;

	private GameScreen gameScreen;

	private boolean isMultiPlayer;

	public PauseScreen(GameScreen gameScreen)
	{
		this.gameScreen = gameScreen;

		isMultiPlayer = gameScreen.getEngine().getParams().getGameMode() == Params.MULTI_PLAYER;

		initButtons();

		// The strip spans the full width and is 1.4 times the sound button's height, so the sound
		// icon centred in it gets a margin of 0.2 of its height above and below.
		int height = BtnSound.getHeight() * 14 / 10;

		back = Resources.getBitmap(SCREEN_WIDTH, height, Resources.SUBSTRATE_TITLE, 180);

		initLayout();
	}

	public void onAttachedScreen()
	{

		if (AdMobModule.getInstance() != null)
		{
			AdMobModule.getInstance().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			AdMobModule.getInstance().setVisible(true);

			// Ads for "onPauseMenu" are requested only here on attach, not in onShow, and only
			// when the AdMob instance exists.
			showAllAdvt("onPauseMenu");
		}

		super.onAttachedScreen();
	}

	@Override
	public void onShow()
	{
		if (AdMobModule.getInstance() != null)
		{
			AdMobModule.getInstance().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			// Repeats the banner placement each time the screen is shown again.
			AdMobModule.getInstance().setVisible(true);
		}

		super.onShow();
	}

	public void paintBackground(Graphics graphics)
	{
		Resources.fillScreen(graphics);
		super.paintBackground(graphics);

		// The strip is drawn flush with the screen's bottom edge, over the filled background.
		graphics.drawBitmap(0, SCREEN_HEIGHT - back.getHeight(), SCREEN_WIDTH, back.getHeight(),
				back, 0, 0);
	}

	protected void initLayout()
	{
		// Buttons are centred at multiples of shift: W/6 for five buttons, or W/5 for four in
		// multiplayer, where restart is skipped. With W = 600 the centres run from 100 to 500, or
		// from 120 to 480. Every centre is half a strip height above the bottom.
		int shift = SCREEN_WIDTH / (isMultiPlayer ? 5 : 6);

		int temp_x = shift;
		int temp_y = SCREEN_HEIGHT - back.getHeight() / 2;

		setPositionChild(BtnMenu, temp_x - BtnMenu.getWidth() / 2, temp_y - BtnMenu.getHeight() / 2);

		if (!isMultiPlayer)
		{
			temp_x += shift;
			setPositionChild(BtnRestart, temp_x - BtnRestart.getWidth() / 2, temp_y
					- BtnRestart.getHeight() / 2);
		}

		temp_x += shift;
		setPositionChild(BtnSound, temp_x - BtnSound.getWidth() / 2, temp_y - BtnSound.getHeight()
				/ 2);

		temp_x += shift;
		setPositionChild(BtnRules, temp_x - BtnRules.getWidth() / 2, temp_y
				- BtnRules.getHeight() / 2);

		temp_x += shift;
		setPositionChild(BtnResume, temp_x - BtnResume.getWidth() / 2, temp_y
				- BtnResume.getHeight() / 2);
	}

	protected void initButtons()
	{
		BtnMenu = new mButton(Resources.whiteBtn)
		{

			/**
			 * @see com.calteto.interlayer.screens.elements.mButton#run()
			 */
			public void run()
			{
				SoundMaster.soundClick();

				String[] text = null;

				FlurryPartner flurryPartner = UiApplication.getUiApplication().getFlurry();

				// Only the dialog text and the analytics event depend on the mode: the two-player
				// mode asks to end the game, and the other two modes ask to surrender.
				switch (gameScreen.getEngine().getParams().getGameMode())
				{
					case Params.SINGLE_PLAYER:
						text = LocaleText.MSG_SURRENDER;
						if (flurryPartner != null)
							flurryPartner.doEvent("surrended_cpu");
						break;
					case Params.TWO_PLAYER:
						text = LocaleText.MSG_ENDGAME;
						if (flurryPartner != null)
							flurryPartner.doEvent("surrended_friend");
						break;
					case Params.MULTI_PLAYER:
						text = LocaleText.MSG_SURRENDER;
						if (flurryPartner != null)
							flurryPartner.doEvent("surrended_multi");
						break;
				}

				pushScreen(new DialogScreen(LocaleEngine.getText(text), 0, 0, Resources.SUBSTRATE)
				{
					public void action(boolean isYes)
					{
						if (isYes)
						{
							// On yes, single-player and multiplayer games record the second player
							// as the winner, while a two-player game ends with no winner set. Game
							// over is flagged before the pause screen closes.
							if (gameScreen.getEngine().getParams().getGameMode() == Params.SINGLE_PLAYER)
							{
								gameScreen.getEngine().getParams().getPlayer2().setWinGame(true);
							}
							if (gameScreen.getEngine().getParams().getGameMode() == Params.MULTI_PLAYER)
							{
								gameScreen.getEngine().getParams().getPlayer2().setWinGame(true);
							}
							gameScreen.setGameOver(true);
							// PauseScreen.this is needed because an unqualified onClose inside the
							// dialog subclass would call the dialog's own method.
							PauseScreen.this.onClose();

							showAllAdvt("onMainMenuFromGameScreen");
						}
					}
				});

			}

		};

		BtnResume = new mButton(Resources.resultPlayBtn)
		{

			/**
			 * @see com.calteto.interlayer.screens.elements.mButton#run()
			 */
			public void run()
			{
				SoundMaster.soundClick();
				// Resume only closes the pause screen and leaves the game screen's state
				// untouched.
				onClose();
			}

		};

		BtnRestart = new mButton(Resources.restartBtn)
		{

			/**
			 * @see com.calteto.interlayer.screens.elements.mButton#run()
			 */
			public void run()
			{
				SoundMaster.soundClick();
				pushScreen(new DialogScreen(LocaleEngine.getText(LocaleText.MSG_RESTART), 0, 0,
						Resources.SUBSTRATE)
				{
					public void action(boolean isYes)
					{
						if (isYes)
						{
							SoundMaster.soundClick();
							// The restart flag is set on the GameScreen after the pause screen
							// closes; carrying out the restart is left to GameScreen.
							PauseScreen.this.onClose();
							gameScreen.setNeedToRestart(true);
						}
					}
				});
			}

		};

		BtnRules = new mButton(Resources.btnHelp)
		{

			/**
			 * @see com.calteto.interlayer.screens.elements.mButton#run()
			 */
			public void run()
			{
				SoundMaster.soundClick();
				pushScreen(new HelpScreen());
			}

		};

		BtnSound = new mButton(Resources.btnSound[SM.getSound() ? 1 : 0])
		{
			/**
			 * @see com.calteto.interlayer.screens.elements.mButton#run()
			 */
			public void run()
			{
				SM.setSound(!SM.getSound());
				// Uses the same mapping as the main menu, applied after the toggle: index 1 while
				// sound is on, 0 while it is off.
				setBitmaps(Resources.btnSound[!SM.getSound() ? 0 : 1]);
				SoundMaster.soundClick();
			}
		};

	}

}
