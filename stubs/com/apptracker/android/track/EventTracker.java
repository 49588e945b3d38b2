// Stand-in for the ad SDK's event tracker, whose service can't be had here: nothing is sent.
package com.apptracker.android.track;

import android.content.Context;

public class EventTracker {

    /**
     * Returns false: there is no tracker service to take the event.
     */
    public static boolean submit(String signature, String address, String payload) {
        return false;
    }

    public static void submitCrash(Context context, String stack, String message) {
    }
}
