// Stand-in for the AppLovin ad SDK's start-up, an ad service whose Google ad-identifier
// dependency isn't served here: it does nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public static void initializeSdk(Context context) {
    }
}
