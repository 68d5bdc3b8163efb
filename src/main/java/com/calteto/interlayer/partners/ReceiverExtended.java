/*
 * Handles an install broadcast. If the intent has a referrer extra, it splits it on '&' and '=',
 * stores the URL-decoded utm_source value in the install preferences, and logs each part it reads.
 * Any exception in that block is swallowed. The same intent is then always passed on to the
 * SponsorPay and Flurry install receivers.
 */
package com.calteto.interlayer.partners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.calteto.interlayer.utils.SM;
import com.flurry.android.InstallReceiver;
import com.sponsorpay.advertiser.InstallReferrerReceiver;

import java.net.URLDecoder;

public class ReceiverExtended extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            StringBuffer sbStrings = new StringBuffer();
            sbStrings.append("Start\n");
            if (intent.hasExtra("referrer")) {
                sbStrings.append("Find referrer\n");
                SharedPreferences prefs = context.getSharedPreferences(
                        SM.INSTALL_PREFERENCE, Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = prefs.edit();

                // For a referrer of utm_source=abc&utm_medium=x, the first part splits into
                // utm_source and abc, so abc is saved and the loop stops.
                String[] array = intent.getStringExtra("referrer").split("&");

                for (String string : array) {
                    String[] parts = string.split("=");
                    // A part without '=' makes parts[1] throw, which skips commit, so nothing is
                    // saved.
                    sbStrings.append(parts[0] + ":" + parts[1] + "\n");
                    if (URLDecoder.decode(parts[0], "utf-8")
                            .equals("utm_source")) {
                        editor.putString(SM.REFERRAL_URL,
                                URLDecoder.decode(parts[1], "utf-8"));
                        // Only the first utm_source part is stored.
                        break;
                    }
                }
                editor.commit(); // Persists the changes.
            }
            Log.d("checkersbattler", sbStrings.toString());
        } catch (Exception e) {
        }
        
		// Sponsor pay
		InstallReferrerReceiver spInstallReferrerReceiver = new InstallReferrerReceiver();
		spInstallReferrerReceiver.onReceive(context, intent);

		// Flurry
		InstallReceiver installReceiver = new InstallReceiver();
		installReceiver.onReceive(context, intent);
    }
}
