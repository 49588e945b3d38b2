// Stand-in for the ad SDK's ad module settings, which can't be had here.
package com.apptracker.android.module;

public class AdModuleConfig {

    private int skipAllowTime;

    public int getSkipAllowTime() {
        return skipAllowTime;
    }
}
