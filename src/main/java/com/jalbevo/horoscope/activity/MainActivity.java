/*
 * Runs the home screen: a navigation drawer, an ad banner, share, feedback and rating actions, a
 * purchase of the "removeads" product, and an hourly alarm that sends a broadcast to
 * HoroscopeRSSAlarmReceiver. The static Horoscope.featureEnabled flag decides whether ads show and
 * which drawer menu is inflated. showAds, hideAds and InventoryListener change that flag together
 * with the NDH_NoAds_Purchased preference. The billingProcessor built in onCreate serves the
 * inventory query and buyNoAds, receives every result in onActivityResult, and has d() called in
 * onDestroy.
 */
package com.jalbevo.horoscope.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalbevo.horoscope.Horoscope;
import com.jalbevo.horoscope.R;
import com.jalbevo.horoscope.service.HoroscopeRSSAlarmReceiver;

import hotchemi.android.rate.AppRate;

import org.a.a.a.af;
import org.a.a.a.m;
import org.a.a.a.r;
import org.a.a.a.w;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Log tag for the billing, purchase and alarm messages below.
     */
    private static String TAG = MainActivity.class.getName();

    /**
     * Only set between onCreate and onDestroy; buyNoAds and onActivityResult rely on it.
     */
    private org.a.a.a.a_2 billingProcessor;
    /**
     * Kept as a field so showAds and hideAds can change the banner's visibility after a purchase
     * or query.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // monitor() comes before the conditional show, so AppRate counts this launch before it
        // checks its conditions.
        AppRate.with(this).setMessage(R.string.rate_message).setTitle(R.string.rate_title).monitor();
        AppRate.showRateDialogIfMeetsConditions(this);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Setup your Nav Drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, myToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The free menu is used while featureEnabled is false; the choice is made once, when the
        // activity is created.
        if(!Horoscope.featureEnabled) {
            navigationView.inflateMenu(R.menu.main_drawer_free);
        }
        else {
            navigationView.inflateMenu(R.menu.main_drawer_paid);
        }

        // null keeps each menu icon in its own colours instead of the NavigationView tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // Setup Ads
        adView = (AdView)findViewById(R.id.adView_main);

        if(!Horoscope.featureEnabled) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        else {
            adView.setVisibility(View.GONE);
        }

        // Setup Billing
        billingProcessor = m.a(this, Horoscope.getApp(this).getUpdateManager());
        // b() is called on the new processor before any query or purchase call is made on it.
        billingProcessor.b();

        // Query the Inventory
        billingProcessor.a(w.d.b().c(), new InventoryListener());

        // Set the Alarm to Check for horoscope feed updates
        scheduleRssAlarm();

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; only with the drawer closed does back leave the
        // activity.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share, menu);

        // Returning true makes the share menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_share) {
            shareApp();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_share) {
            shareApp();
        }
        else if (id == R.id.nav_send) {
            sendFeedback();
        }
        else if(id == R.id.nav_rate) {
            // Unlike the automatic check in onCreate, this opens the rating dialog whenever the
            // item is tapped.
            AppRate.with(this).showRateDialog(this);
        }
        else if(id == R.id.nav_store) {
            buyNoAds();
        }
        else if(id == R.id.nav_fortune) {
            startActivity(new Intent(this, FortuneCookieActivity.class));
        }
        else if(id == R.id.nav_know) {
            startActivity(new Intent(this, KnowSignActivity.class));
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        // Returning true marks the tapped item as selected; the drawer is closed for every item,
        // including ones not handled above.
        return true;
    }

    /**
     * Share App
     */
    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_mih_subject));
        // Without persistEnabled the shared intent carries only a subject, with no text or store
        // link.
        if (Horoscope.persistEnabled) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_mih_text) + "\n\n" + getString(R.string.market_url));
        }
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_mih_dot)));
    }

    /**
     * Send a Feedback Mail
     */
    public void sendFeedback() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:feedback@horoscope.example"));
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL,  new String[]{"feedback@horoscope.example"});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.feedback));
        try {
            // The chooser lists apps for the message/rfc822 type; when no activity can take it, a
            // toast is shown instead of a crash.
            startActivity(Intent.createChooser(sendIntent, getString(R.string.send_feedback_mail)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, getString(R.string.no_email_clients), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Buy No Ads Version of the App
     */
    public void buyNoAds() {
        // Does nothing unless Horoscope.persistEnabled is set; the outcome arrives in
        // PurchaseUpgradeListener.
        if (Horoscope.persistEnabled) {
            billingProcessor.a("inapp",
                    "com.jalbevo.horoscope.removeads",
                    null,
                    new PurchaseUpgradeListener());
        }
    }

    /**
     * When user taps on the zodiac button, show the detail activity
     */
    public void onZodiacClicked(View view) {
        Intent intent = new Intent(this, DetailActivity.class);
        // The clicked view's tag must hold a sign number as text, such as "3"; a missing or
        // non-numeric tag throws here.
        intent.putExtra("zodiac_sign", Integer.valueOf(view.getTag().toString()));
        startActivity(intent);
    }

    /**
     * Update Shared Preference when the Free Version can show Ads
     */
    private void showAds() {
        // Writes false to the same preference key that hideAds and InventoryListener set to true.
        Horoscope.featureEnabled = false;
        SharedPreferences.Editor editor = Horoscope.getPrefs().edit();
        editor.putBoolean("NDH_NoAds_Purchased", false);
        editor.apply();
        adView.setVisibility(View.VISIBLE);
    }

    /**
     * Hide Adds in the Paid Version
     */
    private void hideAds() {
        // Turns the flag on for the whole process, persists it, and removes the banner from the
        // layout at once.
        Horoscope.featureEnabled = true;
        SharedPreferences.Editor editor = Horoscope.getPrefs().edit();
        editor.putBoolean("NDH_NoAds_Purchased", true);
        editor.apply();
        adView.setVisibility(View.GONE);
    }

    /**
     * Forward the activity result to the billing processor
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result goes to the processor first, whatever its requestCode.
        billingProcessor.a(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Cleanup the processor
     */
    @Override
    protected void onDestroy() {
        billingProcessor.d();
        super.onDestroy();
    }

    /**
     * <p>Class used to create a Listener to Captures the result of an Inventory Query</p>
     */
    private class InventoryListener implements w.a_2 {

        @Override
        public void a(w.c_2 inventory) {
            // Looks up the "inapp" entry, the same product type that buyNoAds passes.
            w.b_2 inAppSKUs = inventory.a("inapp");
            // When the entry's b flag is false, only a log line is written; featureEnabled, the
            // preference and the banner stay as they were.
            if (!inAppSKUs.b) {
                Log.d(TAG, "Billing is not supported, user can't purchase anything.");
            }
            else {
                if (inAppSKUs.a("com.jalbevo.horoscope.removeads")) {
                    // Records ownership of the removeads product in the flag and the preference;
                    // the banner's visibility is not changed here.
                    Horoscope.featureEnabled = true;
                    SharedPreferences.Editor editor = Horoscope.getPrefs().edit();
                    editor.putBoolean("NDH_NoAds_Purchased", true);
                    editor.apply();
                }
                else {
                    // The product is not owned, so ads are turned back on and the stored flag is
                    // reset to false.
                    showAds();
                }
            }
        }
    }

    /**
     * <p>Class used to create a Listener used for capturing the result of a purchase</p>
     */
    private class PurchaseUpgradeListener extends r<af> {

        @Override
        public void a(af productDetails) {
            Log.d(TAG, "Upgraded to No Ads Version");
            // Success path: hides the banner and persists the paid state.
            hideAds();
        }

        @Override
        public void a(int errorCode, Exception error) {
            // Failure only logs; the flag, the preference and the banner stay unchanged.
            Log.d(TAG, "Error upgrading to No Ads: " + errorCode);
            Log.d(TAG, "Upgrade Error Message: " + error.getMessage());
        }
    }

    /**
     * Set the Alarm to check for feed updates
     */
    private void scheduleRssAlarm() {
        Intent intent = new Intent(this, HoroscopeRSSAlarmReceiver.class);
        Log.d(TAG, "Setting Alarm to trigger the Horoscope Service");
        // FLAG_NO_CREATE returns null when no matching broadcast PendingIntent with request code 0
        // exists, so an existing one is left alone instead of being registered again on each
        // launch.
        boolean alarmRunning = (PendingIntent.getBroadcast(this, 0,
                intent, PendingIntent.FLAG_NO_CREATE) != null);
        if (!alarmRunning) {
            Log.d(TAG, "Setting Alarm to trigger the Horoscope Service since it was not set earlier");
            // FLAG_UPDATE_CURRENT creates the PendingIntent that the check above finds on later
            // launches.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Fires now and then hourly, waking the device when needed.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR, pendingIntent);
        }
    }

}
