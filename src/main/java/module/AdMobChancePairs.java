/*
 * Fetches per-placement show chances for fullscreen ads and answers whether to show one at a given
 * place. startDownload runs a background thread that builds a query URL from AdMobConstants, reads
 * the whole body, decodes it and passes it to parseAnswer, which fills the shared map.
 * getChanceFor reads that map and falls back to coin flips until a list has arrived.
 */
package module;

import android.os.Build;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdMobChancePairs {
	// Null until the studio's list has come; the two synchronized methods share it across threads.
	private HashMap<String, Integer> holder;
	
	/**
	 * Returns at once; the request and the parsing run on a new thread, and every failure is
	 * swallowed, leaving the map as it was.
	 */
	public void startDownload() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String urlString = AdMobConstants.URL_SERVER;
					urlString += "?platform_id=0&";
					urlString += "module_version=1.0.0&";
					urlString += "app_id=" + AdMobConstants.APP_ID + "&";
					urlString += "app_ver=" + AdMobConstants.APP_VERSION + "&";
					urlString += "device_id=" + AdMobConstants.DEVICE_ID + "&";
					urlString += "software_name=Android" + Build.VERSION.RELEASE;

					URL url = new URL(urlString);
					HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
					try {
						// Only the connect step is bounded; no read timeout is set.
						urlConnection.setConnectTimeout(10000);
						InputStream in = new BufferedInputStream(urlConnection.getInputStream());

						int index;
						char[] buff = new char[65536];
						StringBuilder total = new StringBuilder();
						Reader reader = new InputStreamReader(in, "utf-8");
						// read returns -1 at the end of the stream, so chunks of up to 65536 chars
						// are appended until then.
						do {
							index = reader.read(buff, 0, buff.length);
							if (index > 0) {
								total.append(buff, 0, index);
							}
						} while (index >= 0);

						// the answer is Base64, reversed, then Base64 again
						String answer = new String(Base64.decode(total.toString(), Base64.DEFAULT), "UTF-8");
						answer = new StringBuilder(answer).reverse().toString();
						answer = new String(Base64.decode(answer, Base64.DEFAULT), "UTF-8");
						parseAnswer(answer);

					} catch (Exception e) {
						return;
					} finally {
						urlConnection.disconnect();
					}
				} catch (Exception e) {
				}
			}
		}).start();
	}
	
	/**
	 * A missing config key throws before the map is replaced, so the old map stays. Otherwise the
	 * map is replaced even for an empty array, and an entry without an id or chance is skipped.
	 */
	private synchronized void parseAnswer(String string) {
		JSONArray array;
		try {
			array = new JSONObject(string).getJSONArray("fullscreen_showing_config");
			holder = new HashMap<String, Integer>();
			for (int i = 0; i < array.length(); i++) {
				String id = null;
				String chance = null;
				try {
					id = array.getJSONObject(i).getString("id");
					chance = array.getJSONObject(i).getString("chance");
					holder.put(id, Integer.parseInt(chance));
				} catch (JSONException e) { }
			}
		} catch (JSONException e1) { }
	}
	
	/**
	 * The chance is a percent. With 30 stored, nextInt(100) yields 0 to 99, so 30 of the 100
	 * values show. With no map yet, two true flips are needed, which happens one time in four. A
	 * place absent from the map never shows.
	 */
	public synchronized boolean getChanceFor(String place) {
		boolean isNeedToShow = false;
		if (holder == null) {
			isNeedToShow = ADVTUtils.random.nextBoolean() && ADVTUtils.random.nextBoolean();
		} else {
			if (holder.containsKey(place)) {
				if (holder.get(place) == 0) {
					isNeedToShow = false;
				} else {
					if (ADVTUtils.random.nextInt(100) < holder.get(place)) {
						isNeedToShow = true;
					} else {
						isNeedToShow = false;
					}
				}
			}
		}
		return isNeedToShow;
	}
}
