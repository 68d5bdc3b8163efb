package com.calteto.interlayer.playservice;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.calteto.interlayer.system.UiApplication;
import com.calteto.interlayer.utils.SM;

/**
 * Wrapper over GameHelper; request codes 112 and 123 belong to the screens it opens.
 */
public class GoogleService {

	// The game helper object. This class is mainly a wrapper around this
	// object.
	private GameHelper mHelper;

	public GoogleService(FragmentActivity activity) {
		mHelper = new GameHelper(activity, 1);
		mHelper.enableDebugLog(true);
		// Sign-in only starts on request, through login().
		mHelper.setConnectOnStart(false);
		// The activity must implement GameHelper.GameHelperListener, or this cast throws.
		mHelper.setup((GameHelper.GameHelperListener) activity);
	}

	/**
	 * OnStart Calls on onStart Activity
	 * 
	 * @param activity
	 */
	public void onStart(Activity activity) {
		mHelper.onStart(activity);
	}

	/**
	 * OnStop Calls on onStop Activity
	 */
	public void onStop() {
		mHelper.onStop();
	}

	/**
	 * Gets display name or constant if not signup in game
	 * 
	 * @return
	 */
	public String getPlayerDisplayName() {
		// Returns a placeholder name when not signed in.
		return mHelper.isSignedIn() ? Games.Players.getCurrentPlayer(
				mHelper.getApiClient()).getDisplayName() : "Player name";
	}

	/**
	 * Gets scores from Google Play Service
	 * 
	 * @param onScoresLoaded
	 *            Callback function
	 * 
	 * @param timeSpan
	 *            <ul>
	 *            <li>
	 *            LeaderboardVariant.TIME_SPAN_DAILY</li>
	 *            <li>
	 *            LeaderboardVariant.TIME_SPAN_WEEKLY</li>
	 *            <li>
	 *            LeaderboardVariant.TIME_SPAN_ALL_TIME</li>
	 *            </ul>
	 * 
	 * @param collectionType
	 *            Not used; collection 0 is always loaded
	 *            
	 * @param leaderboard
	 *            Table name
	 */
	public void getScores(ResultCallback<Leaderboards.LoadScoresResult> onScoresLoaded,
			int timeSpan, int collectionType, String leaderboard) {
		// Not signed in or not connected means the callback never runs.
		if (mHelper.isSignedIn()) {
			if (mHelper.getApiClient().isConnected()) {
				try {
					PendingResult<Leaderboards.LoadScoresResult> result = Games.Leaderboards
							.loadPlayerCenteredScores(mHelper.getApiClient(),
									leaderboard, timeSpan, 0, 25);
					result.setResultCallback(onScoresLoaded);
				} catch (Exception e) {
					Log.e(UiApplication.getUiApplication().getAppID(), "Score receive error: " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Submit score to Google Play Service
	 * 
	 * @param onScoresSubmitted
	 *            Back call, run only when signed in and connected
	 * @param score
	 *            Score
	 * @param leaderboard
	 *            Table name
	 */
	public void submitScores(Runnable onScoresSubmitted, long score,
			String leaderboard) {
		if (mHelper.isSignedIn()) {
			if (mHelper.getApiClient().isConnected()) {
				try {
					Games.Leaderboards.submitScore(mHelper.getApiClient(),
							leaderboard, score);
				} catch (Exception e) {
					Log.e(UiApplication.getUiApplication().getAppID(), "Score submit error: " + e.getMessage());
				}
				// Called even after a logged submit error, but only while signed in and connected.
				UiApplication.getUiApplication().runOnUiThread(onScoresSubmitted);
			}
		}
	}

	/**
	 * Opens Google Play Service achievement activity
	 */
	public void openAchievements() {
		UiApplication.getUiApplication().invokeAndWait(new Runnable() {

			@Override
			public void run() {
				UiApplication.getUiApplication()
						.startActivityForResult(Games.Achievements
								.getAchievementsIntent(mHelper.getApiClient()),
								112);
			}
		});
	}

	/**
	 * Opens Google Play Service leaderBoard activity
	 */
	public void openLeaderBoard() {
		UiApplication.getUiApplication()
				.invokeAndWait(new Runnable() {

					@Override
					public void run() {
						UiApplication.getUiApplication()
								.startActivityForResult(
										Games.Leaderboards
												.getAllLeaderboardsIntent(mHelper
														.getApiClient()), 123);
					}
				});
	}

	/**
	 * Opens Google Play Service leaderboard activity with table name
	 * @param leaderBoardId Table name
	 */
	public void openLeaderBoard(final String leaderBoardId) {
		UiApplication.getUiApplication()
				.invokeAndWait(new Runnable() {

					@Override
					public void run() {
						UiApplication.getUiApplication()
								.startActivityForResult(
										Games.Leaderboards
												.getLeaderboardIntent(
														mHelper.getApiClient(),
														leaderBoardId), 123);
					}
				});
	}

	/**
	 * Actualize achievement in Google Play Service
	 * @param achievementId achievement ID
	 */
	public void unlockAchievement(final String achievementId) {
		if (mHelper != null && mHelper.isSignedIn()) {
			Games.Achievements.unlock(mHelper.getApiClient(), achievementId);
		}
	}

	/**
	 * Actualize achievements in Google Play Service forward
	 * @param achievementId achievement ID
	 * @param number steps achieved
	 */
	public void incrementAchievement(final String achievementId, int number) {
		// Unlike unlockAchievement this does not check mHelper for null.
		if (mHelper.isSignedIn()) {
			Games.Achievements.increment(mHelper.getApiClient(),
					achievementId, number);
		}
	}

	/**
	 * Starts user-initiated sign-in to Google Play Service
	 */
	public void login() {
		UiApplication.getUiApplication().invokeAndWait(new Runnable() {
			
			@Override
			public void run() {
				mHelper.beginUserInitiatedSignIn();	
			}
		});		
	}

	/**
	 * Bringing about Google Play Service
	 * 
	 * @return Logined or not Player
	 */
	public boolean isSignUp() {
		return mHelper.isSignedIn();
	}

	/**
	 * Put this method to onActivityResult Activity
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param returnIntent
	 */
	public void onActivityResult(int requestCode, int resultCode,
			Intent returnIntent) {
		// Results from the achievement and leaderboard screens are handled here; all others go to
		// GameHelper.
		if (requestCode == 112 || requestCode == 123) {
			// Reconnect required: reset the sign-in state
			if (resultCode == 10001) {
				mHelper.signOut();
				mHelper.disconnect();
				mHelper.resetAllValues();
				SM.setServiceInfo(SM.WAS_AUTH, -1);
			}
		} else {
			mHelper.onActivityResult(requestCode, resultCode, returnIntent);
		}
	}

}
