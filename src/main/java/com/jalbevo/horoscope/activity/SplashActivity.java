/*
 * Shows a splash screen with the title in the Fondamento asset font. After 2500 ms it closes
 * itself and opens either DetailActivity, for the sign saved from KnowSignActivity, or
 * MainActivity. A back press during the wait sets backPressed, so the delayed task then opens
 * nothing.
 */
package com.jalbevo.horoscope.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.jalbevo.horoscope.Horoscope;
import com.jalbevo.horoscope.R;

public class SplashActivity extends Activity {

    /**
     * Written by onBackPressed and read by the delayed runnable, both on the main thread.
     */
    private boolean backPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        TextView txtJalbevo = (TextView) findViewById(R.id.txt_nex_splash);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "Fondamento.ttf");
        txtTitle.setTypeface(typeface);
        txtJalbevo.setTypeface(typeface);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // finish() runs first in both cases, so the splash is not left beneath the next
                // screen.
                finish();
                if(!backPressed) {
                    SharedPreferences preferences = Horoscope.getPrefs();
                    boolean usingDefault = preferences.getBoolean("CosmicStartUsingDefaultSign", false);
                    // The default 1 matters only if the flag is true without a stored number;
                    // KnowSignActivity writes both keys together.
                    int defaultSign = preferences.getInt("CosmicStartDefaultSign", 1);
                    if(usingDefault) {
                        Intent intent = new Intent(SplashActivity.this, DetailActivity.class);
                        intent.putExtra("zodiac_sign", defaultSign);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }, 2500);
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        super.onBackPressed();
    }

}
