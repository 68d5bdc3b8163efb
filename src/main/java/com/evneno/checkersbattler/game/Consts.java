/*
 * Collects sound ids and the asset paths for sounds, the font, backgrounds and each screen's
 * images in one interface, whose fields are implicitly public, static and final. The SND_ ids are
 * indices into SOUNDS, and SND_SHOOTS groups the two shot ids. Many image arrays hold two files
 * ending _0 and _1 for one button, so code picks an image with index 0 or 1; the nested arrays add
 * a first index to choose the button. GAME_SCREEN_BALLS and SETTINGS_CHECKERS list the same twelve
 * colours in the same order.
 */
package com.evneno.checkersbattler.game;

public interface Consts {

	//Sound ids
	public static byte SND_CLICK            = 0;
	/**
	 * Each id equals the index of its file in SOUNDS; this one is snd_game_over.mp3 at index 1.
	 */
	public static byte SND_GAME_LOOSE       = 1;
	public static byte SND_GAME_WIN			= 2;
	/**
	 * Ids 3 and 4 are the two shot sounds gathered in SND_SHOOTS.
	 */
	public static byte SND_SHOOT_1			= 3;
	public static byte SND_SHOOT_2			= 4;
	public static byte SND_COLLISION		= 5;
	public static byte SND_BALL_OUT			= 6;
	/**
	 * Ids 7 and 8 index claim.mp3 and buy.mp3, the last two entries; a new sound needs both a new
	 * id and a file at that index.
	 */
	public static byte SND_CLAIM			= 7;
	public static byte SND_BUY			    = 8;
	
	//Sounds	
    String[] SOUNDS = {  "snd/snd_click.mp3",
                         "snd/snd_game_over.mp3",
    		             "snd/snd_game_win.mp3",
    		             "snd/snd_shoot.mp3",
    		             "snd/snd_shoot_2.mp3",
    		             "snd/snd_collision.mp3",
    		             "snd/snd_out.mp3",
    		             "snd/claim.mp3",
    		             "snd/buy.mp3"
    		    	};
    /**
     * The font name is given without a folder, unlike the image and sound paths.
     */
    String FONT = "GOTHIC.TTF";	
    /**
     * A JPEG kept outside the per-screen image folders.
     */
    String COMMOM_BACKGROUND = "img/BG_for_all_screen.jpg";
  //Splash screen  
	String SPLASH_BACKGROUND   = "img/loading_screen/BG.jpg";
	//Main menu
	
	String MAIN_MENU_SUBSTRATE = "img/main_screen/substrate_for_title.png";
	
	String   MAIN_MENU_PICTURE      = "img/main_screen/picture.png";
	/**
	 * Index 0 holds the _0 image and index 1 the _1 image of one button; the pairs that follow
	 * have the same shape.
	 */
	String[] MENU_BTN               = {"img/main_screen/Button_0.png", "img/main_screen/Button_1.png"};
	String[] MENU_BTN_SCORES        = {"img/main_screen/LeaderboardsButton_0.png", "img/main_screen/LeaderboardsButton_1.png"};
	/**
	 * Row 0 holds the two mute images and row 1 the two unmute images, so one index picks the row
	 * and a second picks the image within it.
	 */
	String[][] MENU_BTN_SOUND       = {{"img/main_screen/muteButton_0.png", "img/main_screen/muteButton_1.png"},
		                               {"img/main_screen/unmuteButton_0.png", "img/main_screen/unmuteButton_1.png"}};
	String[] MENU_BTN_SETTINGS      = {"img/main_screen/SettingsButton_0.png", "img/main_screen/SettingsButton_1.png"};
	/**
	 * Same two-image shape as MENU_BTN.
	 */
	String[] MENU_BTN_APPWORLD      = {"img/main_screen/GooglePlayButton_0.png", "img/main_screen/GooglePlayButton_1.png"}; 
	 
	String[] MENU_BTN_INSTRUCTIONS  = {"img/main_screen/HelpButton_0.png", "img/main_screen/HelpButton_1.png"};    
	/**
	 * Same two-image shape, for the achievements button.
	 */
	String[] MENU_BTN_ACHIEVEMENTS       = {"img/main_screen/AchievementsButton_0.png", "img/main_screen/AchievementsButton_1.png"};
	//Online score screen
	String[] SCORE_BTN_CHANGE_NAME = {"img/online_scores/ProfileButton_0.png", "img/online_scores/ProfileButton_1.png" };
    // Game results menu
	String[] GAME_RESULT_MENU_BTN  = {"img/game_result/ExitButton_0.png", "img/game_result/ExitButton_1.png" };
	/**
	 * Exit and play buttons on the result screen each hold a _0 and _1 image.
	 */
	String[] GAME_RESULT_PLAY_BTN  = {"img/game_result/PlayButton_0.png", "img/game_result/PlayButton_1.png" };
	/**
	 * Unlike the button pairs, these two entries are different images, a line and a remark, not
	 * two variants of one.
	 */
	String[] GAME_RESULT_ITEMS     = {"img/game_result/line.png", "img/game_result/remark.png" };
	String[] GAME_RESULT_SHARE     = {"img/game_result/ShareResultButton_0.png", "img/game_result/ShareResultButton_1.png"};
	//Game screen
	String GAME_SCREEN_PANEL         = "img/game_screens/Game_board.png";
	/**
	 * Twelve checker images in the same colour order as SETTINGS_CHECKERS, so one colour index
	 * serves both arrays. The trailing comma is legal and adds no element.
	 */
	String[] GAME_SCREEN_BALLS       = {"img/game_screens/White_checkers.png",
			                            "img/game_screens/Black_checkers.png",
			                            "img/game_screens/Blue_checkers.png",
			                            "img/game_screens/Green_checkers.png",
			                            "img/game_screens/Pearl_checkers.png",
			                            "img/game_screens/Pink_checkers.png",
			                            "img/game_screens/Purple_checkers.png",
			                            "img/game_screens/Red_checkers.png",
			                            "img/game_screens/Yellow_checkers.png",
			                            "img/game_screens/Metal_checkers.png",
			                            "img/game_screens/Glass_checkers.png",
			                            "img/game_screens/Gold_checkers.png",
			                            };	
	
	/**
	 * Two indicators, win1 and win2, both given only as their _0 file.
	 */
	String[] GAME_WIN_INDICATORS     = {"img/game_screens/win1_0.png",
			                            "img/game_screens/win2_0.png"  			                            
			                           };	
	/**
	 * Four smile images, indexed 0 to 3 in the order listed.
	 */
	String[] GAME_SCREEN_SMILES      = {"img/game_screens/Smile_nice.png",
			                            "img/game_screens/Smile_ha.png",
			                            "img/game_screens/Smile_amazing.png",
			                            "img/game_screens/Smile_shit.png"
			                            };	
	String   GAME_SCREEN_SMILE_SUBSTRATE = "img/game_screens/substrate_for_smile.png";	
	String   GAME_SCREEN_SMILE_BALLON    = "img/game_screens/Speech_balloon.png"; 
	String   GAME_SCREEN_SMILE_BORDER  = "img/game_screens/Line.png";	
	/**
	 * The two time bar images, _0 at index 0 and _1 at index 1.
	 */
	String[] GAME_TIME_BAR           = {"img/game_screens/time_progress_bar_0.png",
			                            "img/game_screens/time_progress_bar_1.png",
			                           };		
	/**
	 * Another _0/_1 pair for the game screen's progress bar.
	 */
	String[] GAME_SCREEN_BEAMS       = {"img/game_screens/progress_bar_0.png",
			                            "img/game_screens/progress_bar_1.png"
			                           };
	String GAME_SUBSTRATE_AVATAR     = "img/game_screens/substrate_for_avatar.png";
	/**
	 * Two avatar images kept apart from AVATARS, in their own array.
	 */
	String[] PHONE_AVATARS           = {"img/game_screens/avatar/phone_avatar.png",
			                            "img/game_screens/avatar/android_avatar.png"
			                           };		
		
	/**
	 * Index 0 is no_avatar, and avatarN sits at index N for N from 1 to 44, forty-five entries in
	 * all, so a stored avatar number maps straight to its file.
	 */
	String[] AVATARS                 = {"img/game_screens/avatar/no_avatar.png",
                                        "img/game_screens/avatar/avatar1.png",        
                                        "img/game_screens/avatar/avatar2.png",     
                                        "img/game_screens/avatar/avatar3.png", 
                                        "img/game_screens/avatar/avatar4.png", 
                                        "img/game_screens/avatar/avatar5.png", 
                                        "img/game_screens/avatar/avatar6.png", 
                                        "img/game_screens/avatar/avatar7.png", 
                                        "img/game_screens/avatar/avatar8.png", 
                                        "img/game_screens/avatar/avatar9.png",
                                        "img/game_screens/avatar/avatar10.png", 
                                        "img/game_screens/avatar/avatar11.png", 
                                        "img/game_screens/avatar/avatar12.png", 
                                        "img/game_screens/avatar/avatar13.png", 
                                        "img/game_screens/avatar/avatar14.png", 
                                        "img/game_screens/avatar/avatar15.png", 
                                        "img/game_screens/avatar/avatar16.png", 
                                        "img/game_screens/avatar/avatar17.png",
                                        "img/game_screens/avatar/avatar18.png",     
                                        "img/game_screens/avatar/avatar19.png", 
                                        "img/game_screens/avatar/avatar20.png", 
                                        "img/game_screens/avatar/avatar21.png", 
                                        "img/game_screens/avatar/avatar22.png", 
                                        "img/game_screens/avatar/avatar23.png", 
                                        "img/game_screens/avatar/avatar24.png", 
                                        "img/game_screens/avatar/avatar25.png", 
                                        "img/game_screens/avatar/avatar26.png",
                                        "img/game_screens/avatar/avatar27.png", 
                                        "img/game_screens/avatar/avatar28.png",
                                        "img/game_screens/avatar/avatar29.png", 
                                        "img/game_screens/avatar/avatar30.png", 
                                        "img/game_screens/avatar/avatar31.png", 
                                        "img/game_screens/avatar/avatar32.png", 
                                        "img/game_screens/avatar/avatar33.png", 
                                        "img/game_screens/avatar/avatar34.png", 
                                        "img/game_screens/avatar/avatar35.png", 
                                        "img/game_screens/avatar/avatar36.png",
                                        "img/game_screens/avatar/avatar37.png", 
                                        "img/game_screens/avatar/avatar38.png", 
                                        "img/game_screens/avatar/avatar39.png", 
                                        "img/game_screens/avatar/avatar40.png", 
                                        "img/game_screens/avatar/avatar41.png", 
                                        "img/game_screens/avatar/avatar42.png",
                                        "img/game_screens/avatar/avatar43.png",
                                        "img/game_screens/avatar/avatar44.png",  
			                           };		
    //Bet screen
	String[] BET_COINS               = {"img/bet_screen/Coin1.png",
			                            "img/bet_screen/Coin2.png",
			                            "img/bet_screen/Coin3.png"
			                           };		
	/**
	 * Five coin buttons; row k holds the _0 and _1 images of Coins(k+1)Button, so row 0 is
	 * Coins1Button.
	 */
	String[][] BET_BTN_COINS            = {{"img/bet_screen/Coins1Button_0.png","img/bet_screen/Coins1Button_1.png"},
			                         {"img/bet_screen/Coins2Button_0.png", "img/bet_screen/Coins2Button_1.png"},
			                         {"img/bet_screen/Coins3Button_0.png", "img/bet_screen/Coins3Button_1.png"},  
			                        {"img/bet_screen/Coins4Button_0.png", "img/bet_screen/Coins4Button_1.png"},
			                        {"img/bet_screen/Coins5Button_0.png", "img/bet_screen/Coins5Button_1.png"}};	
	
	/**
	 * One button with its _0 and _1 images.
	 */
	String[] BET_GET_COINS           = {"img/bet_screen/GetCoinsButton_0.png", "img/bet_screen/GetCoinsButton_1.png"};
	//Settings screen
	String LANGUAGE_SUBSTRATE = "img/settings/substrate_for_language.png";
	/**
	 * One row per language button, in the order English, Russian, French, each with its _0 and _1
	 * image.
	 */
	String[][] LANGUAGE_BTN = {{"img/settings/EnglishButton_0.png", "img/settings/EnglishButton_1.png"},
                               {"img/settings/RussianButton_0.png", "img/settings/RussianButton_1.png"},
                               {"img/settings/FrenchButton_0.png",  "img/settings/FrenchButton_1.png" }}; 
	
	String SETTINGS_SELECTED   = "img/settings/Selected.png";
	/**
	 * Row 0 is the left arrow and row 1 the right one, each with _0 and _1 images.
	 */
	String[][] SETTINGS_ARROWS   = {
			                           {"img/settings/LeftButton_0.png", "img/settings/LeftButton_1.png"},
			                           {"img/settings/RightButton_0.png", "img/settings/RightButton_1.png"}};	
    /**
     * These three settings buttons follow the same _0/_1 pair shape.
     */
    String[] SETTINGS_BTN_GOOGLE = {"img/settings/GoogleButton_0.png", "img/settings/GoogleButton_1.png" };
    String[] SETTINGS_BTN_FB     = {"img/settings/FacebookButton_0.png", "img/settings/FacebookButton_1.png"};
    String[] SETTINGS_PINCK      = {"img/settings/PinckButton_0.png", "img/settings/PinckButton_1.png"};
    /**
     * Twelve settings images in the same colour order as GAME_SCREEN_BALLS; the trailing comma
     * before the brace adds no element.
     */
    String[] SETTINGS_CHECKERS = {"img/settings/checkers/White_checker.png",
                                  "img/settings/checkers/Black_checker.png",
                                  "img/settings/checkers/Blue_checker.png",
                                  "img/settings/checkers/Green_checker.png",
                                  "img/settings/checkers/Pearl_checker.png",
                                  "img/settings/checkers/Pink_checker.png",
                                  "img/settings/checkers/Purple_checker.png",
                                  "img/settings/checkers/Red_checker.png",
                                  "img/settings/checkers/Yellow_checker.png",
                                  "img/settings/checkers/Metal_checker.png",
                                  "img/settings/checkers/Glass_checker.png",
                                  "img/settings/checkers/Gold_checker.png",
    };	
	//Rate our game screen
	String RATE_SCREEN_STARS   = "img/rate_our_game/stars.png";	
    //Waiting for opponent screen	
	String WAIT_ELEMENT      = "img/waiting_for_opponent/Vs.png";
	/**
	 * Index 0 is the not-ready indicator and index 1 the ready one.
	 */
	String[] WAIT_INDICATORS = {"img/waiting_for_opponent/Indicator_not_ready.png",
			                    "img/waiting_for_opponent/Indicator_ready.png"
			                   };
	/**
	 * A progress bar given as its _0 and _1 images.
	 */
	String[] WAIT_PROGRESSBAR  = {"img/waiting_for_opponent/progress_bar_0.png",
			                      "img/waiting_for_opponent/progress_bar_1.png"};
	//Pause screen	
	String[] RESTART_BTN = {"img/pause_screen/RestartButton_0.png", "img/pause_screen/RestartButton_1.png"};
	/**
	 * The pause screen's restart and white flag buttons each hold a _0/_1 pair.
	 */
	String[] WHITE_BTN   = {"img/pause_screen/WhiteFlagButton_0.png", "img/pause_screen/WhiteFlagButton_1.png"};
	
	/**
	 * Index 0 is drawn as the bar background and index 1 as the fill that Achievement scales by
	 * progress.
	 */
	String[] ACHIEVEMENTS_PROGRESS_BAR = {"img/achievements/progress_bar_0.png", "img/achievements/progress_bar_1.png"};
	String[] ACHIEVEMENTS_STAR = {"img/achievements/Star_0.png", "img/achievements/Star_1.png"};
	String[] BTN_BACK = {"img/achievements/BackButton_0.png", "img/achievements/BackButton_1.png"};
	
	/**
	 * Built from the sound ids instead of literals, so index 0 or 1 yields SND_SHOOT_1 or
	 * SND_SHOOT_2, each a valid index into SOUNDS.
	 */
	byte[] SND_SHOOTS = {SND_SHOOT_1, SND_SHOOT_2};
}
