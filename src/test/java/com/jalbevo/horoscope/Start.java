/*
 * Drives the app from launch through the splash and main screens, the scheduled feed fetch and a
 * tap on Leo, printing each screen's visible texts and the size of every feed list. State flows
 * through Horoscope's static lists, the main looper and Robolectric's records of started
 * activities and services, so the steps must run in this order: each screen is built from the
 * intent the one before it started, and the fetch loop waits on a receiver registered before the
 * service runs.
 */
package com.jalbevo.horoscope;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbevo.horoscope.activity.SplashActivity;
import com.jalbevo.horoscope.service.HoroscopeRSSService;
import com.jalbevo.horoscope.stubs.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as a device would run it: the launcher activity, the screens that it opens,
 * the feed alarm that MainActivity sets and the service that the alarm starts, reading the feed
 * stand-in in stubs/feeds. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        FeedServer server = new FeedServer(new File("stubs/feeds"));
        // The property is set before any screen is built, and the finally block stops the server
        // even when a step throws.
        System.setProperty("horoscope.feed.base", server.getBase());
        Context app = RuntimeEnvironment.getApplication();
        try {
            // The manifest's launcher intent is handed to the splash activity so it sees the same
            // action and category a launcher would send.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            print(screen);
            // Advancing the main looper's clock by 2.5 seconds runs whatever the splash screen
            // posted with a delay up to then; the next started activity is taken as the main
            // screen.
            shadowOf(Looper.getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS);
            screen = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            // the device fires the alarm that the main screen set, and runs the service it starts
            final boolean[] fetched = new boolean[1];
            // Registered before the alarm fires so the fetch-finished broadcast cannot be missed;
            // the one-element array lets the anonymous receiver set the flag.
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    fetched[0] = true;
                }
            }, new IntentFilter("com.jalbevo.horoscope.horoscope_fetched"));
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            // Sends the alarm's PendingIntent directly, as the device would when the alarm goes
            // off; idling then lets it start the service.
            alarms.getNextScheduledAlarm().operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Robolectric does not run a started service by itself, so it is built from the
            // recorded intent and given a start command with start id 1.
            Robolectric.buildService(HoroscopeRSSService.class, service).create().startCommand(0, 1);
            // Waits up to 300 × 100 ms = 30 seconds, idling the main looper each round so a local
            // broadcast sent from another thread gets delivered; it stops early once the receiver
            // sets the flag.
            for (int i = 0; i < 300 && !fetched[0]; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The counts print whether or not the fetch finished in time, so a zero here can mean
            // a timeout.
            System.out.println("Feeds fetched: daily " + Horoscope.dailyHoroscopes.size()
                    + ", extended " + Horoscope.dailyExtendedHoroscopes.size()
                    + ", finance " + Horoscope.dailyFinanceHoroscopes.size()
                    + ", career " + Horoscope.dailyCareerHoroscopes.size()
                    + ", singles " + Horoscope.dailyLoveHoroscopes.size()
                    + ", weekly overview " + Horoscope.weeklyOverviewHoroscopes.size()
                    + ", weekly business " + Horoscope.weeklyBusinessHoroscopes.size()
                    + ", weekly romance " + Horoscope.weeklyRomanceHoroscopes.size()
                    + ", weekly travel " + Horoscope.weeklyTravelHoroscopes.size()
                    + ", monthly overview " + Horoscope.monthlyOverviewHoroscopes.size()
                    + ", monthly business " + Horoscope.monthlyBusinessHoroscopes.size()
                    + ", monthly romance " + Horoscope.monthlyRomanceHoroscopes.size()
                    + ", monthly fitness " + Horoscope.monthlyFitnessHoroscopes.size()
                    + ", monthly sex " + Horoscope.monthlySexHoroscopes.size());

            // the user taps Leo
            screen.getWindow().getDecorView().findViewWithTag("5").performClick();
            // The tap on tag "5" records a started detail activity, which is opened and printed
            // like the other screens.
            open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }

    /**
     * Builds the activity named by the intent's component through its full start, then idles for
     * posted work and prints it; the intent must carry an explicit component or getComponent
     * returns null.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(screen);
        return screen;
    }

    /**
     * Prints one line: the activity's simple class name, then its visible non-empty texts in tree
     * order, joined by " | ".
     */
    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden branch is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and other TextView subclasses count too; empty texts are dropped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
