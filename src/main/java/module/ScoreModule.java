/*
 * Client for a score-table server. Each request method builds POST parameters, adds the common
 * device and app fields, and hands them to a DownloadThread. That thread posts with retries,
 * parses the JSON answer into this object and the store, then reports through the callback
 * registered with getInstance(back). Construct one before any static getter, since they all go
 * through the static instance. The success flag, dialog and items are shared by all requests, so
 * overlapping requests write to the same fields.
 */
package module;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.calteto.connector.HttpConnector;
import com.calteto.connector.HttpResponse;
import com.calteto.connector.PostParams;

import dialog.CustomDialog;
import dialog.CustomDialogButton;

import java.net.HttpURLConnection;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import service.NetworkState;
import service.ScoreModuleCallBack;
import service.ScoreModuleStoreManager;

public class ScoreModule extends ScoreModuleConstants {
	public Context context;
	private CustomDialog customDialog;

	/**
	 * Period selectors for getScores; any other value sends no action pair.
	 */
	public static final byte TODAY = 0;
	public static final byte WEEK = 1;
	public static final byte ALL_TIME = 2;
	/**
	 * Cleared by submitScore and refilled from a response's info_area array.
	 */
	private String[] scoreInfo;

	/**
	 * Also sets the static instance used by the static getters and getInstance, replacing any
	 * earlier one.
	 */
	public ScoreModule(Context context) {
		ScoreModuleStoreManager.initStorage(context);
		new NetworkState(context);
		this.context = context;
		instance = this;
	}

	/**
	 * The stored profile changes only if the response has a profile and success is 1.
	 */
	public void updateInfo(String name, String email, String country) {

		PostParams postData = new PostParams();
		appendCommonInfo(postData);
		postData.addPair("name", name);
		postData.addPair("country", country);
		postData.addPair("email", email);

		postData.addPair("action", "update_profile");
		new DownloadThread(URL_TABLE, postData);

	}

	/**
	 * additional must not be null, since equals is called on it; an empty string leaves the pair
	 * out.
	 */
	public void submitScore(int score, String additional, int count_scores) {
		scoreInfo = null;

		PostParams postData = new PostParams();
		appendCommonInfo(postData);

		postData.addPair("record", "" + score);
		postData.addPair("count_records", "" + count_scores);
		postData.addPair("action", "add_record");
		if (!additional.equals("")) {
			postData.addPair("additional", additional);
		}

		// Sends the Base64 of the key name followed by the score, so score 42 encodes the name
		// plus "42".
		postData.addPair("fucking_cheaters", encodeString("fucking_cheaters" + score));

		new DownloadThread(URL_TABLE, postData);

	}

	// decodeString / encodeString

	public static String decodeString(String string) {
		// Returns an empty string when the input is not valid Base64; the bytes become text in the
		// platform default charset.
		String res = "";
		try {
			res = new String(Base64.decode(string.getBytes(), Base64.DEFAULT));
		} catch (IllegalArgumentException e) {
			Log.e("Score Module", "Decode string error: " + e.getMessage());
		}
		return res;
	}

	public static String encodeString(String string) {
		// Base64.DEFAULT ends the output with a newline, which is sent as part of the value in
		// submitScore.
		String res = "";
		try {
			res = new String(Base64.encode(string.getBytes(), Base64.DEFAULT));
		} catch (IllegalArgumentException e) {
			Log.e("Score Module", "Encode string error: " + e.getMessage());
		}
		return res;
	}

	public void getInitialazing() {
		PostParams postData = new PostParams();
		appendCommonInfo(postData);
		postData.addPair("action", "init");
		new DownloadThread(URL_TABLE, postData);
	}

	public void getMe(int count_scores) {

		PostParams postData = new PostParams();
		appendCommonInfo(postData);
		postData.addPair("action", "around_me");
		postData.addPair("count_records", "" + count_scores);
		new DownloadThread(URL_TABLE, postData);
	}

	public void getScores(byte time, int count_scores) { // TODAY, WEEK or ALL_TIME

		PostParams postData = new PostParams();
		appendCommonInfo(postData);
		switch (time) {
			case TODAY:
				postData.addPair("action", "today");
				break;
			case WEEK:
				postData.addPair("action", "week");
				break;
			case ALL_TIME:
				postData.addPair("action", "all_time");
				break;
		}
		postData.addPair("count_records", "" + count_scores);
		new DownloadThread(URL_TABLE, postData);
	}

	public void getTop(int count_scores) {

		PostParams postData = new PostParams();
		appendCommonInfo(postData);
		postData.addPair("count_records", "" + count_scores);
		postData.addPair("action", "top");
		new DownloadThread(URL_TABLE, postData);
	}

	public void getSpecify(String key, String value) {
		PostParams postData = new PostParams();
		appendCommonInfo(postData);
		postData.addPair(key, value);
		new DownloadThread(URL_TABLE, postData);

	}

	/**
	 * The common fields are added to the caller's own params object.
	 */
	public void getSpecify(PostParams postData) {
		appendCommonInfo(postData);
		new DownloadThread(URL_TABLE, postData);
	}

	public static void appendCommonInfo(PostParams postData) {
		postData.addPair("device_id", DEVICE_ID);
		postData.addPair("ver", VERSION_APPLICATION);
		postData.addPair("module", VERSION_MODULE);
		postData.addPair("full", APPLICATION_TYPE);
		postData.addPair("appID", APPLICATION_NAME);
		postData.addPair("phone", DEVICE_NAME);
	}

	/**
	 * Each instance starts itself from its constructor, so creating one performs the whole
	 * request. As an inner class, it writes success, the dialog and the timings directly into the
	 * enclosing module.
	 */
	public class DownloadThread extends Thread {
		private String postURL;
		private PostParams postData;

		public DownloadThread(String url, PostParams data) {
			postURL = url;
			postData = data;
			// Clears the shared result state so that an earlier request's outcome does not carry
			// over.
			success = false;
			// Holds the start time until run turns it into the elapsed time.
			timeDownload = System.currentTimeMillis();
			setCustomDialog(null);

			// When offline, the thread never starts and the callback runs on the caller's thread
			// with false and an error dialog.
			if (isOutOfCoverage()) {
				setCustomDialog(CustomDialog.getDialog(null, "Check Your Internet connection or try again later.", true, CustomDialog.ERROR_DIALOG_ID));
				if (sender != null)
					sender.doneOperation(false, getCustomDialog());
			} else {
				start();
			}
		}

		/**
		 * Posts up to MAX_COUNT_OF_TRY times until a 200 arrives. Only a null response is followed
		 * by a TIMEOUT sleep; a non-200 response is retried at once. With three tries, null then
		 * 500 then 200 gives three posts and one sleep.
		 */
		public void run() {
			int countOfTry = 0;
			int responseCode = -1;
			HttpResponse response = null;

			while (responseCode != HttpURLConnection.HTTP_OK && countOfTry < MAX_COUNT_OF_TRY) {
				response = HttpConnector.post(postURL, postData);
				countOfTry++;
				if (response == null) {
					try {
						sleep(TIMEOUT);
					} catch (InterruptedException e) {
						Log.e("Score Module", "Error while sleeping: " + e.getMessage());
					}
				} else {
					responseCode = response.getResponseCode();
				}
			}

			timeDownload = System.currentTimeMillis() - timeDownload;

			// The last body is parsed even if its code was not 200; with no body, the error dialog
			// is set only for a non-200 code.
			if (response != null) {
				if (response.getBody() != null) {
					timeParse = System.currentTimeMillis();
					parseJSON(response.getBody());
					timeParse = System.currentTimeMillis() - timeParse;
				} else {
					success = false;
					if (responseCode != HttpURLConnection.HTTP_OK) {
						setCustomDialog(CustomDialog.getDialog(null, "Check Your Internet connection or try again later.", true, CustomDialog.ERROR_DIALOG_ID));
					}
				}
			} else {
				setCustomDialog(CustomDialog.getDialog(null, "Check Your Internet connection or try again later.", true, CustomDialog.ERROR_DIALOG_ID));
			}
			Log.e("qqq", "Down: " + timeDownload + ". Parse: " + timeParse);
			// The callback runs on this background thread, not the UI thread.
			if (sender != null)
				sender.doneOperation(success, getCustomDialog());
		}
	}

	// parse JSON

	public static long timeDownload;
	/**
	 * Static timings of the latest request, shared by all instances and only logged.
	 */
	public static long timeParse;

	/**
	 * Set only through getInstance(back); every later request reports to the latest callback.
	 */
	private ScoreModuleCallBack sender;

	private boolean success;
	private ScoreItem[] items;

	private static ScoreModule instance;

	/**
	 * Each section of the answer has its own try, so a missing or malformed section is logged and
	 * the rest still apply. Returns false only if parsing or the cast to an object throws, and run
	 * ignores the result.
	 */
	private boolean parseJSON(byte[] data) {
		boolean res = true;
		String jsonString = new String(data);
		setCustomDialog(null);

		// parsing JSON
		JSONObject main = null;
		try {
			main = (JSONObject) JSONValue.parse(jsonString);
		} catch (Exception e) {
			Log.e("Score Module", "Parsing JSON error: " + e.getMessage());
			return false;
		}

		try {
			// A missing or non-integer success value throws and is logged, leaving success
			// unchanged.
			success = (Integer) main.get("success") == 1 ? true : false;
		} catch (Exception e) {
			Log.e("Score Module", "Parsing JSON error: " + e.getMessage());
		}

		try {
			JSONArray tempArray = (JSONArray) main.get("info_area");
			setScoreInfo(new String[tempArray.size()]);
			for (int i = 0; i < getScoreInfo().length; i++) {
				getScoreInfo()[i] = (String) tempArray.get(i);
			}

		} catch (Exception e) {
			Log.e("Score Module", "Parsing JSON error: " + e.getMessage());
		}

		// An absent table keeps the previous items; a present one replaces them, and a null row
		// stays null in the array.
		try {
			JSONArray tableArray = (JSONArray) main.get("table");
			if (tableArray != null) {
				ScoreItem[] tempItems = new ScoreItem[tableArray.size()];
				for (int i = 0; i < tableArray.size(); i++) {
					JSONObject tempObject = (JSONObject) tableArray.get(i);
					if (tempObject != null) {
						tempItems[i] = new ScoreItem();
						tempItems[i].setId((Integer) tempObject.get("id"));
						tempItems[i].setDeviceId((String) tempObject.get("device_id"));
						tempItems[i].setName((String) tempObject.get("name"));
						tempItems[i].setScore((Integer) tempObject.get("record"));
						try {
							tempItems[i].setCountry((String) tempObject.get("country"));
						} catch (Exception e) {
							tempItems[i].setCountry("");
						}

						// STORING
						ScoreModuleStoreManager.initStorage(context);
						ScoreModuleStoreManager.setServiceInfo("slot_id" + i, tempItems[i].getId());
						ScoreModuleStoreManager.setInfo("slot_device_id" + i, tempItems[i].getDeviceId());
						ScoreModuleStoreManager.setInfo("slot_name" + i, tempItems[i].getName());
						ScoreModuleStoreManager.setServiceInfo("slot_score" + i, tempItems[i].getScore());
						ScoreModuleStoreManager.setInfo("slot_country" + i, tempItems[i].getCountry());
					}
				}

				items = tempItems;
			}
		} catch (Exception e) {
			Log.e("Score Module", "Parsing JSON error: " + e.getMessage());
		}

		try {
			JSONObject tempObject = (JSONObject) main.get("profile");
			// The profile is saved only when success is already true, which is why success is
			// parsed before this.
			if (tempObject != null && success) {
				saveProfile((String) tempObject.get("name"), (String) tempObject.get("country"), (String) tempObject.get("email"));
			}
		} catch (Exception e) {
			Log.e("Score Module", "Parsing JSON error: " + e.getMessage());
		}

		try {
			JSONObject dialogObject = (JSONObject) main.get("dialog");
			if (dialogObject != null) {

				String message = "";
				try {
					message = (String) dialogObject.get("message");
				} catch (Exception e) {
					message = "";
				}

				try {
					// Any failure while building the buttons, such as a missing buttons array,
					// leaves no dialog set.
					JSONArray buttonsArray = (JSONArray) dialogObject.get("buttons");

					CustomDialogButton[] buttons = new CustomDialogButton[buttonsArray.size()];

					for (int i = 0; i < buttons.length; i++) {
						JSONObject tempObject = (JSONObject) buttonsArray.get(i);
						String name = (String) tempObject.get("name");
						String type = (String) tempObject.get("type");
						String link = "";

						try {
							link = (String) tempObject.get("link");
						} catch (Exception e) {
							link = "";
						}

						buttons[i] = new CustomDialogButton(name, type, link) {

							// href opens the link and close only dismisses. post sends the common
							// fields to the button's link as a new request, whose result reaches
							// the same callback. Other types do nothing.
							@Override
							public void run() {
								if (this.type.equals("href")) {
									openLink();
								} else if (this.type.equals("close")) {
									// nothing
								} else if (this.type.equals("post")) {
									PostParams postData = new PostParams();
									appendCommonInfo(postData);
									new DownloadThread(this.link, postData);
								}
							}
						};
					}

					setCustomDialog(CustomDialog.getDialog(buttons, message, ((Integer) dialogObject.get("show")) == 1 ? true : false, CustomDialog.CUSTOM_DIALOG_ID));

				} catch (Exception e) {
					Log.e("Score Module", "Parsing JSON error: " + e.getMessage());
				}

			}
		} catch (Exception e) {
			Log.e("Score Module", "Parsing JSON error: " + e.getMessage());
		}

		return res;
	}

	private boolean isOutOfCoverage() {
		return !NetworkState.isOnline();
	}

	// saving state or getting info

	public void saveProfile(String name, String country, String email) {
		ScoreModuleStoreManager.initStorage(context);
		ScoreModuleStoreManager.setInfo("name", name);
		ScoreModuleStoreManager.setInfo("country", country);
		ScoreModuleStoreManager.setInfo("email", email);
	}

	/**
	 * Needs a constructed ScoreModule. Before any table has been parsed, it builds COUNT_OF_SLOTS
	 * items from the cached slot keys and keeps them; later calls return whatever array the last
	 * parse left.
	 */
	public static ScoreItem[] getItems() {
		if (instance.items == null) {
			instance.items = new ScoreItem[COUNT_OF_SLOTS];
			for (int i = 0; i < instance.items.length; i++) {
				instance.items[i] = new ScoreItem();
				instance.items[i].setId(ScoreModuleStoreManager.getServiceInfo("slot_id" + i));
				instance.items[i].setDeviceId(ScoreModuleStoreManager.getInfo("slot_device_id" + i));
				instance.items[i].setName(ScoreModuleStoreManager.getInfo("slot_name" + i));
				instance.items[i].setScore((int) ScoreModuleStoreManager.getServiceInfo("slot_score" + i));
				instance.items[i].setCountry(ScoreModuleStoreManager.getInfo("slot_country" + i));
			}

		}

		return instance.items;
	}

	public static String getName() {
		return ScoreModuleStoreManager.getInfo("name");
	}

	public static String getCountry() {
		return ScoreModuleStoreManager.getInfo("country");
	}

	public static String getEmail() {
		return ScoreModuleStoreManager.getInfo("email");
	}

	// callback and instance

	private void setCallBack(final ScoreModuleCallBack back) {
		this.sender = back;
	}

	/**
	 * Replaces the single callback and returns the shared instance; fails if no ScoreModule has
	 * been constructed.
	 */
	public static ScoreModule getInstance(final ScoreModuleCallBack back) {
		instance.setCallBack(back);
		return instance;
	}

	public static ScoreModule getInstance() {
		return instance;
	}

	// change application type

	public static void setBuildType(boolean isFree) {
		// Free builds send "0" in the full field, others "1".
		APPLICATION_TYPE = isFree ? "0" : "1";
	}

	// getters and setters

	public void setCustomDialog(CustomDialog customDialog) {
		// Reset at the start of every request and set on an error or a server dialog; passed to
		// the callback with the result.
		this.customDialog = customDialog;
	}

	public CustomDialog getCustomDialog() {
		return customDialog;
	}

	public String[] getScoreInfo() {
		return scoreInfo;
	}

	public void setScoreInfo(String[] scoreInfo) {
		this.scoreInfo = scoreInfo;
	}

	public boolean isSuccess() {
		return success;
	}

}
