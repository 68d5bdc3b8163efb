// Stand-in for the Parse SDK entry point: takes the set-up call and connects to nothing.
package com.parse;

import android.content.Context;

public class Parse {

    public static void initialize(Context context, String applicationId, String clientKey) {
    }
}
