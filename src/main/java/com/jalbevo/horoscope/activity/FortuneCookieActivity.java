/*
 * Shows a fortune cookie: tapping it plays a sound and, 300 ms later, swaps the whole-cookie
 * layout for one showing a random fortune from a string-array resource. The two layouts and the
 * toolbar flip together: whole cookie with toolbar hidden, or fortune with toolbar visible. The
 * toolbar menu shares the fortune shown or resets the cookie. A banner ad loads only when
 * Horoscope.featureEnabled is false. The SoundPlayer created in onCreate is released in onDestroy.
 */
package com.jalbevo.horoscope.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalbevo.horoscope.Horoscope;
import com.jalbevo.horoscope.R;
import com.jalbevo.horoscope.utils.SoundPlayer;

import java.util.Random;

public class FortuneCookieActivity extends AppCompatActivity {

    private String[] fortunes;
    private Toolbar toolbar;

    /**
     * One generator shared by all instances; nextInt(fortunes.length) gives an index from 0 to
     * length - 1, so any entry can be drawn.
     */
    private static final Random random = new Random();

    private LinearLayout cookieFullLayout = null;
    private LinearLayout cookieLayout = null;

    /**
     * Each screen has its own player, which it releases in its onDestroy.
     */
    private SoundPlayer soundPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fortune);

        AdView adView = (AdView) findViewById(R.id.adView_fortune);
        if (!Horoscope.featureEnabled) {
            adView.setVisibility(View.VISIBLE);
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        } else {
            adView.setVisibility(View.GONE);
        }

        // load sound and fortunes at the start
        soundPlayer = new SoundPlayer(this);
        fortunes = getResources().getStringArray(R.array.fortunesArray);

        cookieFullLayout = (LinearLayout) findViewById(R.id.cookie_full_layout);
        cookieLayout = (LinearLayout) findViewById(R.id.cookie_layout);

        // Start state: whole cookie visible, fortune layout hidden.
        cookieFullLayout.setVisibility(View.VISIBLE);
        cookieLayout.setVisibility(View.GONE);

        // set toolbar and show share option with toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The toolbar stays hidden until a fortune is revealed, so share and refresh can only be
        // used while a fortune is on screen.
        toolbar.setVisibility(View.GONE);

        // custom font text view
        TextView textTapToFortune = (TextView) findViewById(R.id.txt_tap_fortune);
        TextView textCookie = (TextView) findViewById(R.id.text_cookie);

        // The font is loaded from the app's assets and applied to both the prompt and the fortune
        // text.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "Fondamento.ttf");
        textTapToFortune.setTypeface(typeface);
        textCookie.setTypeface(typeface);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fortune, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_share_fortune) {
            shareFortune();
        } else if (id == R.id.action_refresh_fortune) {
            resetCookie();
        } else if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void onCookieClicked(View view) {
        // The sound starts at once, while the reveal waits 300 ms.
        soundPlayer.play(soundPlayer.soundId);

        // display the fortune after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tap posts its own delayed run. Two taps within 300 ms therefore pick two
                // fortunes, and the later run's text is the one left showing.
                cookieFullLayout.setVisibility(View.GONE);
                cookieLayout.setVisibility(View.VISIBLE);

                // random fortune cookie will be displayed by tapping it each time
                String fortune = fortunes[random.nextInt(fortunes.length)];

                // display fortune
                if (fortune != null) {
                    TextView textCookie = (TextView) findViewById(R.id.text_cookie);
                    // The fortune is wrapped in double quotes, and share copies it with the
                    // quotes.
                    textCookie.setText("\"" + fortune + "\"");
                }

                toolbar.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    private void resetCookie() {
        // Returns to the start state. The old fortune text stays in the hidden view until the next
        // reveal overwrites it.
        cookieFullLayout.setVisibility(View.VISIBLE);
        cookieLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after super.onDestroy, pairing with its creation in onCreate.
        System.gc();
        // release sound assets
        soundPlayer.release();
    }

    private void shareFortune() {
        // Reads whatever text the fortune view holds; because the share item is only reachable
        // with the toolbar shown, that is the fortune on screen. When no app can take the intent,
        // the exception is only logged.
        TextView textCookie = (TextView) findViewById(R.id.text_cookie);
        String share = getString(R.string.share_cookie_msg) + "\n\n" + textCookie.getText() + "\n\n" + getString(R.string.horo_share_extended)
                + "\n\nDownload now: Google Play Store: market://details?id=com.jalbevo.horoscope";

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_mih_subject));
        intent.putExtra(Intent.EXTRA_TEXT, share);

        try {
            startActivity(Intent.createChooser(intent, getString(R.string.share_cookie_title)));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }
}
