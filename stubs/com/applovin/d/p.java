// Stand-in for the AppLovin ad SDK's start-up, which can't be had here: it does nothing.
package com.applovin.d;

import android.content.Context;

public class p {

    public static void b(Context context) {
    }
}
