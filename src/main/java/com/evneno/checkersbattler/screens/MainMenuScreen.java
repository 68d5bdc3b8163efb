/*
 * Builds the game's main menu: three centred play buttons, a row of icon buttons along the bottom
 * edge, sound and link buttons in the top corners, and a title over a centred substrate picture.
 * The constructor creates every control in initButtons before initLayout positions them, because
 * the layout reads their sizes. Each button's run handler plays a click and then does one thing:
 * pushes another screen, toggles sound or opens a link. On every show the ad banner is hidden and
 * the achievements flag is refreshed, and paint reads that flag to draw a badge on the
 * achievements button.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Bitmap;

import com.calteto.interlayer.screens.elements.LabelField;
import com.calteto.interlayer.screens.elements.mButton;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.UiApplication;
import com.calteto.interlayer.utils.Utils;
import com.evneno.checkersbattler.achievements.AchievementFactory;
import com.evneno.checkersbattler.game.MyApp;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.screens.elements.TextButton;
import com.evneno.checkersbattler.utils.MediaMaster;
import com.evneno.checkersbattler.utils.SM;
import com.evneno.checkersbattler.utils.SoundMaster;
import com.evneno.checkersbattler.world.Params;

import module.AdMobModule;

public class MainMenuScreen extends Screens
{
	private TextButton BtnPlaySingle;
	private TextButton BtnPlayOnline;
	private TextButton BtnPlayFriend;

	private mButton BtnSettings;
	private mButton BtnRules;
	private mButton BtnAchievements;
	private mButton BtnSound;
	private mButton BtnAppWorld;
	private mButton BtnScore;

	private LabelField title;

	/**
	 * Set from AchievementFactory.showScreen() in checkAchievements each time the screen is shown,
	 * and read by paint to decide whether the badge is drawn.
	 */
	private boolean needAchievements;

	public MainMenuScreen()
	{

		// Order matters: initLayout reads the widths and heights of the buttons and the title, so
		// they must exist first.
		initButtons();

		initLayout();

		setBackground(Resources.backgroundForAll);

	}

	public void onAttachedScreen()
	{
		super.onAttachedScreen();

		// The banner is hidden both here on attach and again in onShow, so the menu hides it when
		// first attached and whenever it is shown again.
		if (AdMobModule.getInstance() != null) AdMobModule.getInstance().setVisible(false);
	}

	/**
	 * check if need new achievements and show "!" if true
	 */
	private void checkAchievements()
	{
		setNeedAchievements(AchievementFactory.showScreen());
		// Repaints so paint picks up the new flag value.
		invalidate();
	}

	public void paint(Graphics graphics)
	{
		// Both bitmaps are anchored to the point (W/2, H/3): the substrate is centred on it, and
		// the picture's top edge sits 3/10 of its own height below it. They are drawn before
		// super.paint, so whatever super.paint draws lands on top of them.
		int temp_x = SCREEN_WIDTH / 2;
		int temp_y = SCREEN_HEIGHT / 3;

		graphics.drawBitmap(temp_x - Resources.mainMenuSubstrate.getWidth() / 2, temp_y
                - Resources.mainMenuSubstrate.getHeight() / 2, Resources.mainMenuSubstrate
                .getWidth(), Resources.mainMenuSubstrate.getHeight(), Resources.mainMenuSubstrate, 0, 0);

		graphics.drawBitmap(temp_x - Resources.mainMenuPicture.getWidth() / 2,
				temp_y + Resources.mainMenuPicture.getHeight() * 3 / 10, Resources.mainMenuPicture
						.getWidth(), Resources.mainMenuPicture.getHeight(), Resources.mainMenuPicture,
				0, 0);

		super.paint(graphics);

		// Drawn after super.paint so the badge overlaps the button. Its top-left corner sits two
		// thirds of the badge width left of the button's right edge and one third of the badge
		// height above the button's top, so it hangs off the top-right corner.
		if (isNeedAchievements())
		{
			graphics.drawBitmap(BtnAchievements.getX() + BtnAchievements.getWidth()
					- Resources.resultItems[1].getWidth() * 2 / 3, BtnAchievements.getY()
					- Resources.resultItems[1].getHeight() / 3, Resources.resultItems[1].getWidth(),
					Resources.resultItems[1].getHeight(), Resources.resultItems[1], 0, 0);
		}

	}

	protected void initLayout()
	{
		// Play buttons are centred on x = W/2 and stepped 1.5 button heights apart, starting from
		// y = 55% of the height. With H = 960 and 80-pixel buttons, their centres fall at 528, 648
		// and 768.
		int temp_x = SCREEN_WIDTH / 2;
		int temp_y = SCREEN_HEIGHT * 55 / 100;

		setPositionChild(BtnPlaySingle, temp_x - BtnPlaySingle.getWidth() / 2, temp_y
				- BtnPlaySingle.getHeight() / 2);

		temp_y += BtnPlaySingle.getHeight() * 3 / 2;

		setPositionChild(BtnPlayFriend, temp_x - BtnPlayFriend.getWidth() / 2, temp_y
				- BtnPlayFriend.getHeight() / 2);

		temp_y += BtnPlayFriend.getHeight() * 3 / 2;
		setPositionChild(BtnPlayOnline, temp_x - BtnPlayOnline.getWidth() / 2, temp_y
				- BtnPlayOnline.getHeight() / 2);

		// The bottom row's bottom edge sits at 35/36 of the height, using BtnRules' height for the
		// whole row. The padding of H/36 (26 px at H = 960) also insets this row and the two
		// top-corner buttons from the screen edges.
		int padding = SCREEN_HEIGHT / 36;
		temp_x = padding;
		temp_y = SCREEN_HEIGHT * 35 / 36 - BtnRules.getHeight();
		setPositionChild(BtnSettings, temp_x, temp_y);
		// Rules starts 1.5 settings-widths after Settings, leaving half a button width between
		// them.
		setPositionChild(BtnRules, temp_x + BtnSettings.getWidth() * 15 / 10, temp_y);

		temp_x = SCREEN_WIDTH - padding;
		setPositionChild(BtnAchievements, temp_x - BtnAchievements.getWidth(), temp_y);
		// Score is placed left of the achievements button by BtnRules' width plus 1.5 achievements
		// widths, mirroring the spacing of the left pair.
		setPositionChild(BtnScore, temp_x - BtnRules.getWidth() - BtnAchievements.getWidth() * 15
                / 10, temp_y);

		temp_x = SCREEN_WIDTH - padding - BtnSound.getWidth();
		temp_y = SCREEN_HEIGHT / 36;
		setPositionChild(BtnSound, temp_x, temp_y);

		temp_x = padding;
		temp_y = SCREEN_HEIGHT / 36;
		setPositionChild(BtnAppWorld, temp_x, temp_y);

		temp_x = SCREEN_WIDTH / 2;
		temp_y = SCREEN_HEIGHT / 3;
		// The title's bottom edge sits on H/3, the same point the substrate is centred on.
		setPositionChild(title, temp_x - title.getWidth() / 2, temp_y - title.getHeight());
	}

	protected void initButtons()
	{
		BtnAppWorld = new mButton(Resources.btnApp)
		{
			/**
			 * @see com.calteto.interlayer.screens.elements.mButton#run()
			 */
			public void run()
			{
				SoundMaster.soundClick();
				Utils.openLink(MyApp.URL_APPWORLD);
			}
		};

		BtnPlaySingle = new TextButton(Resources.mainMenuBtn, LocaleEngine
				.getText(LocaleText.BTN_MAIN_PLAY_SINGLE), Resources.getPaintFocus(), Resources
				.getPaintUnFocus())
		{

			/**
			 * @see com.calteto.interlayer.screens.elements.mButton#run()
			 */
			public void run()
			{
				SoundMaster.soundClick();
				// The game screen is pushed first, then a help screen if the "help" value equals
				// 1, and only then does closeScreen remove the menu.
				pushScreen(new GameScreen(Params.initSinglePlayer()));
				UiApplication.getUiApplication().getFlurry().doEvent("play_single");

				if (SM.getServiceInfo("help") == 1)
				{
					pushScreen(new HelpScreen());
				}
				closeScreen();
			}

		};

		BtnPlayOnline = new TextButton(Resources.mainMenuBtn, LocaleEngine
				.getText(LocaleText.BTN_MAIN_PLAY_ONLINE), Resources.getPaintFocus(), Resources
				.getPaintUnFocus())
		{

			/**
			 * @see com.calteto.interlayer.screens.elements.mButton#run()
			 */
			public void run()
			{
				SoundMaster.soundClick();
				// Online play is gated twice. First the "tot_wins_b" value must be above zero,
				// otherwise a popup asks the player to win one game. Then Utils.isOnline must
				// pass, otherwise a no-internet popup is shown. In both failure cases the menu
				// stays open.
				if (SM.getServiceInfo("tot_wins_b") > 0)
				{
					if (Utils.isOnline())
					{
						pushScreen(new BetScreen());
						UiApplication.getUiApplication().getFlurry()
								.doEvent("play_multi");
						closeScreen();
					}
					else
					{
						pushScreen(new PopupDialogScreen(LocaleEngine
								.getText(LocaleText.TEXT_NO_INTERNET)));
					}
				}
				else
				{
					pushScreen(new PopupDialogScreen(LocaleEngine
							.getText(LocaleText.TEXT_WIN_ONE_GAME)));
				}

			}

		};

		BtnPlayFriend = new TextButton(Resources.mainMenuBtn, LocaleEngine
				.getText(LocaleText.BTN_MAIN_PLAY_FRIEND), Resources.getPaintFocus(), Resources
				.getPaintUnFocus())
		{

			/**
			 * @see com.calteto.interlayer.screens.elements.mButton#run()
			 */
			public void run()
			{
				SoundMaster.soundClick();

				// Achievement 7 is marked achieved on every tap, before the game screen is pushed.
				AchievementFactory.getAchievement(7).achieve();

				pushScreen(new GameScreen(Params.initTwoPlayer()));
				UiApplication.getUiApplication().getFlurry()
						.doEvent("play_with_friend");
                if (SM.getServiceInfo("help") == 1)
				{
					pushScreen(new HelpScreen());
				}
				closeScreen();
			}

		};

		// Sound bitmaps use index 1 while sound is on and 0 while it is off. The handler below
		// flips the setting first and then applies the same mapping, so the icon matches the new
		// state.
		Bitmap[] bitmaps = Resources.btnSound[SM.getSound() ? 1 : 0];
		BtnSound = new mButton(bitmaps)
		{
			/**
			 * @see com.calteto.interlayer.screens.elements.mButton#run()
			 */
			public void run()
			{
				SM.setSound(!SM.getSound());
				BtnSound.setBitmaps(Resources.btnSound[!SM.getSound() ? 0 : 1]);
				SoundMaster.soundClick();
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

		BtnSettings = new mButton(Resources.btnSettings)
		{
			/**
			 * @see com.calteto.interlayer.screens.elements.mButton#run()
			 */
			public void run()
			{
				SoundMaster.soundClick();
				pushScreen(new SettingsScreen());
			}
		};

		BtnAchievements = new mButton(Resources.btnAchievements)
		{
			/**
			 * @see com.calteto.interlayer.screens.elements.mButton#run()
			 */
			public void run()
			{
				SoundMaster.soundClick();
				pushScreen(new AchievementsScreen());
			}
		};

		BtnScore = new mButton(Resources.btnScore)
		{
			/**
			 * @see com.calteto.interlayer.screens.elements.mButton#run()
			 */
			public void run()
			{
				SoundMaster.soundClick();
				pushScreen(new ScoreScreen());
			}
		};

		// The title is a fixed literal rather than a LocaleEngine lookup, so it is the same in
		// every language, and the label spans the full screen width.
		title = new LabelField("Checkers Battler", SCREEN_WIDTH, Resources.getPaintCaption());

	}

	public void onPause()
	{
		super.onPause();
		MediaMaster.pauseSound();
	}

	public void onResume()
	{
		super.onResume();
		MediaMaster.resumeSound();
	}

	public boolean onClose()
	{
		// Closing the menu does not exit directly. Ads for "onExit" are shown, a confirmation
		// dialog is pushed, and only the dialog's yes branch calls exit. The method returns false
		// in every case.
		showAllAdvt("onExit");

		pushScreen(new DialogScreen(LocaleEngine.getText(LocaleText.MSG_EXIT), 0, 0, Resources.SUBSTRATE)
		{
			public void action(boolean isYes)
			{
				if (isYes)
				{
					UiApplication.getUiApplication().exit();
				}
			}
		});

		return false;
	}

	public void onShow()
	{
		if (AdMobModule.getInstance() != null) AdMobModule.getInstance().setVisible(false);

		// Refreshed on every show, so coming back to the menu updates the badge.
		checkAchievements();

		super.onShow();
	}

	public boolean isNeedAchievements()
	{
		return needAchievements;
	}

	public void setNeedAchievements(boolean needAchievements)
	{
		this.needAchievements = needAchievements;
	}

}
