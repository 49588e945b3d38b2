// Stand-in for Google Mobile Ads' banner view, which can't be had here: a loaded ad is a plain
// placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(0xFF000000);
        setBackgroundColor(0xFFFFE082);
    }
}
