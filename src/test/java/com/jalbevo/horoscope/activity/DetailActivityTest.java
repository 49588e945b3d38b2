/*
 * Exercises the detail screen for one sign against feed lists written straight into Horoscope's
 * static fields, so no network is needed. Each test opens the screen through open, which runs the
 * full start, records the controller and idles the main looper; the after-method then takes every
 * recorded screen down so that its feed receiver is unregistered. Readings are read back from the
 * text view of the pager's current fragment, menu choices call onNavigationItemSelected directly,
 * and a finished fetch is simulated by sending the local "horoscope_fetched" broadcast.
 */
package com.jalbevo.horoscope.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.jalbevo.horoscope.Horoscope;
import com.jalbevo.horoscope.R;
import com.jalbevo.horoscope.adapter.DailyPagerAdapter;
import com.jalbevo.horoscope.adapter.MonthlyPagerAdapter;
import com.jalbevo.horoscope.adapter.WeeklyPagerAdapter;
import com.jalbevo.horoscope.feed.FeedItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * Controllers of the screens opened in the current test, in opening order; JUnit makes a new
     * instance per test, so it starts empty each time.
     */
    private final List<ActivityController<DetailActivity>> opened = new ArrayList<>();

    /**
     * The content is the title plus " reading", so an assertion can tell which list a page was
     * drawn from.
     */
    private static ArrayList<FeedItem> feed(String title) {
        FeedItem item = new FeedItem();
        item.setTitle(title);
        item.setContent(title + " reading");
        ArrayList<FeedItem> feed = new ArrayList<>();
        feed.add(item);
        return feed;
    }

    @Before
    public void feedsIn() {
        Horoscope.dailyHoroscopes = feed("Leo Daily Overview");
        // Raw content with backquotes, a tab, a bold tag and a trailing "More horoscopes! Visit
        // us" tail, which the first test expects cleaned from the shown reading.
        Horoscope.dailyHoroscopes.get(0).setContent("Leo's `lucky`\t day. <b>Bold</b> moves win. More horoscopes! Visit us");
        Horoscope.dailyExtendedHoroscopes = feed("Leo Daily Horoscope");
        Horoscope.dailyFinanceHoroscopes = feed("Leo Daily FinanceScope");
        Horoscope.dailyCareerHoroscopes = feed("Leo Daily CareerScope");
        Horoscope.dailyLoveHoroscopes = feed("Leo Daily Single's Lovescope");
        Horoscope.weeklyOverviewHoroscopes = feed("Leo Weekly Overview");
        Horoscope.weeklyBusinessHoroscopes = feed("Leo Weekly BusinessScope");
        Horoscope.weeklyRomanceHoroscopes = feed("Leo Weekly RomanticScope");
        Horoscope.weeklyTravelHoroscopes = feed("Leo Weekly TravelScope");
        Horoscope.monthlyOverviewHoroscopes = feed("Leo Monthly Overview");
        Horoscope.monthlyBusinessHoroscopes = feed("Leo Monthly BusinessScope");
        Horoscope.monthlyRomanceHoroscopes = feed("Leo Monthly RomanticScope");
        Horoscope.monthlyFitnessHoroscopes = feed("Leo Monthly FitnessScope");
        Horoscope.monthlySexHoroscopes = feed("Leo Monthly SexScope");
    }

    /**
     * Each screen ends with its test, so that its feeds receiver goes.
     */
    @After
    public void close() {
        for (ActivityController<DetailActivity> screen : opened) {
            // Pause, stop and destroy follow the lifecycle's order, which the controller needs.
            screen.pause().stop().destroy();
        }
    }

    /**
     * The sign goes unchecked into the zodiac_sign extra; 5 is Leo, and 13 is past the twelve
     * signs.
     */
    private DetailActivity open(int sign) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("zodiac_sign", sign);
        ActivityController<DetailActivity> screen = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        opened.add(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /**
     * Idles first so pending fragment work has run, then reads through whichever of the three
     * pager adapter types is installed, since each exposes its fragments through its own
     * getFragment.
     */
    private static CharSequence page(DetailActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        shadowOf(Looper.getMainLooper()).idle();
        View page = pager.getAdapter() instanceof DailyPagerAdapter
                ? ((DailyPagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem()).getView()
                : pager.getAdapter() instanceof WeeklyPagerAdapter
                ? ((WeeklyPagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem()).getView()
                : ((MonthlyPagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem()).getView();
        return ((TextView) page.findViewById(R.id.txt_horo)).getText();
    }

    private static void pick(DetailActivity activity, int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view_detail);
        activity.onNavigationItemSelected(nav.getMenu().findItem(item));
    }

    @Test
    public void showsTheSignAndItsCleanedReadings() {
        DetailActivity activity = open(5);
        assertEquals("Leo", ((TextView) activity.findViewById(R.id.detail_zodiac_name)).getText().toString());
        assertEquals("Jul 23 - Aug 22", ((TextView) activity.findViewById(R.id.detail_zodiac_date)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.feeds_layout).getVisibility());
        CharSequence reading = page(activity);
        // "`lucky`\t " becomes "'lucky' ", the tag leaves only "Bold", and the "More horoscopes!
        // Visit us" tail is cut, leaving the trailing space.
        assertEquals("Leo's 'lucky' day. Bold moves win. ", reading.toString());
        // Exactly one span is expected, which the bold tag accounts for, so the content is
        // rendered as HTML, not shown raw.
        assertEquals(1, ((Spanned) reading).getSpans(0, reading.length(), Object.class).length);

        // Business is a weekly page, sex a monthly one and career a daily one, so each pick swaps
        // the pager adapter as well as the page.
        pick(activity, R.id.nav_business);
        assertEquals("Leo Weekly BusinessScope reading", page(activity).toString());
        pick(activity, R.id.nav_sex);
        assertEquals("Leo Monthly SexScope reading", page(activity).toString());
        pick(activity, R.id.nav_career);
        assertEquals("Leo Daily CareerScope reading", page(activity).toString());

        // Share takes the reading on the current page, here the career one picked last, and wraps
        // it in a chooser intent.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getString(R.string.check_horo_share) + "\n\nLeo Daily CareerScope reading\n\n"
                        + activity.getString(R.string.horo_share) + "\n\nDownload now: market://details?id=com.jalbevo.horoscope",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theInterstitialShowsOnceAfterFiveSeconds() {
        DetailActivity activity = open(5);
        // the screen's start takes a few hundred milliseconds of the five seconds
        shadowOf(Looper.getMainLooper()).idleFor(4500, TimeUnit.MILLISECONDS);
        // No dialog yet at 4.5 seconds; the next half second brings the clock past five seconds
        // and exactly one appears.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // After the dismissal, a fetch broadcast and six more seconds still leave the count at
        // one, so the interstitial is not shown again.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.jalbevo.horoscope.horoscope_fetched"));
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Opens Leo's screen while no weekly feed is in, so that it waits for the fetch.
     */
    private DetailActivity openWithoutWeeklyFeeds() {
        // Empty weekly lists make the screen show its progress layout and wait for a fetch instead
        // of showing feeds.
        Horoscope.weeklyOverviewHoroscopes = new ArrayList<>();
        Horoscope.weeklyBusinessHoroscopes = new ArrayList<>();
        Horoscope.weeklyRomanceHoroscopes = new ArrayList<>();
        Horoscope.weeklyTravelHoroscopes = new ArrayList<>();
        DetailActivity activity = open(5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_layout).getVisibility());
        return activity;
    }

    private static void fetched(DetailActivity activity) {
        // Idling after the send lets the screen's receiver run before the caller asserts.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.jalbevo.horoscope.horoscope_fetched"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void missingFeedsBringTheErrorDialog() {
        // The weekly lists are still empty when the fetch broadcast arrives, so the screen is
        // expected to show the error message.
        DetailActivity activity = openWithoutWeeklyFeeds();
        fetched(activity);
        assertEquals(activity.getString(R.string.error_feeds), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void feedsFetchedWhilePausedAreShownAndANewFetchReplacesThem() {
        DetailActivity activity = openWithoutWeeklyFeeds();
        // The broadcast arrives while the screen is paused, with full feeds back in place; after
        // resume the feeds layout must be visible.
        opened.get(0).pause();
        feedsIn();
        fetched(activity);
        opened.get(0).resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.feeds_layout).getVisibility());

        // A second fetch with changed weekly business content must replace what the page shows.
        Horoscope.weeklyBusinessHoroscopes = feed("Leo Weekly BusinessScope");
        Horoscope.weeklyBusinessHoroscopes.get(0).setContent("A new week");
        fetched(activity);
        pick(activity, R.id.nav_business);
        assertEquals("A new week", page(activity).toString());
    }

    @Test
    public void aFeedThatWasNotFetchedLeavesALastPageEmpty() {
        // Only the daily love list is empty, so the screen still opens normally, yet the love page
        // shows empty text.
        Horoscope.dailyLoveHoroscopes = new ArrayList<>();
        DetailActivity activity = open(5);
        pick(activity, R.id.nav_love);
        assertEquals("", page(activity).toString());
    }

    @Test
    public void offlineShowsTheConnectionDialog() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the screen open with the connection dialog; its positive
        // button finishes the screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DetailActivity activity = open(5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.conn_err_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSignOutOfRangeEndsTheScreen() {
        // Sign 13 is out of range, so the screen finishes and toasts a message starting
        // "Unexpected Error".
        DetailActivity activity = open(13);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unexpected Error"));
    }
}
