package com.apptracker.android.b;

public interface ConfigCallback {
    void onConfigUpdated(String config, boolean firstFlag, boolean secondFlag);

    void onEnabledChanged(boolean enabled);
}
