// Stand-in for Google Mobile Ads' ad listener, which can't be had here; onAdClosed() is told
// when an ad closes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
