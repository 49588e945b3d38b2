/*
 * Delivers a list of strings to its implementer in one call.
 */
package com.apptracker.android.callback;

import java.util.ArrayList;

public interface StringListCallback {
    void onStringsReceived(ArrayList<String> strings);
}
