// Stand-in for Google Mobile Ads' full-screen ad, which can't be had here: a loaded ad shows once
// as a plain dialog, and closing it tells the listener's onAdClosed().
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Whether an ad is loaded and can be shown.
     */
    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new AlertDialog.Builder(context)
                .setTitle("Ad")
                .setMessage(adUnitId)
                .setPositiveButton("Close", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }
                })
                .show();
    }
}
