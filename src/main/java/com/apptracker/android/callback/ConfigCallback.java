/*
 * Receives configuration updates carrying two flags, and enabled-state changes.
 */
package com.apptracker.android.callback;

public interface ConfigCallback {
    void onConfigUpdated(String config, boolean firstFlag, boolean secondFlag);

    void onEnabledChanged(boolean enabled);
}
