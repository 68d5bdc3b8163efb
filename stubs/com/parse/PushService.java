// Stand-in for the Parse push service: takes the default activity for pushes; no pushes come here.
package com.parse;

import android.app.Activity;
import android.content.Context;

public class PushService {

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
    }
}
