/*
 * Tests the main screen's sign buttons, its drawer and menu entries, and back handling. setUp
 * builds a freshly started MainActivity per test; pick calls onNavigationItemSelected directly and
 * returns the next activity Robolectric recorded as started, and chosen checks that an intent is a
 * chooser before reading an extra from the intent it wraps.
 */
package com.jalbevo.horoscope.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.jalbevo.horoscope.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ShadowApplication app;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    private Intent pick(int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(item));
        // getNextStartedActivity removes the intent it returns, so each call sees the next one,
        // and it returns null when nothing was started.
        return app.getNextStartedActivity();
    }

    private static String chosen(Intent chooser, String extra) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(extra);
    }

    @Test
    public void aZodiacButtonOpensItsSign() {
        // Buttons are found by view tag, and tag "5" is expected to send sign number 5 in the
        // extra.
        activity.findViewById(R.id.drawer_layout).findViewWithTag("5").performClick();
        Intent next = app.getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("zodiac_sign", 0));
    }

    @Test
    public void drawerAndMenuItems() {
        String text = activity.getString(R.string.share_mih_text) + "\n\n" + activity.getString(R.string.market_url);
        // The drawer's share entry and the toolbar's share action must produce the same text.
        assertEquals(text, chosen(pick(R.id.nav_share), Intent.EXTRA_TEXT));
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertEquals(text, chosen(app.getNextStartedActivity(), Intent.EXTRA_TEXT));
        assertEquals("Horoscope Feedback", chosen(pick(R.id.nav_send), Intent.EXTRA_SUBJECT));
        assertEquals(FortuneCookieActivity.class.getName(), pick(R.id.nav_fortune).getComponent().getClassName());
        assertEquals(KnowSignActivity.class.getName(), pick(R.id.nav_know).getComponent().getClassName());

        // The returned intent is ignored, since rating first shows a prompt rather than starting
        // an activity.
        pick(R.id.nav_rate);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.rate_title), shadowOf(prompt).getTitle().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the button click before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // with no store app to take market:// links, the prompt opens the store's web page
        assertEquals("https://play.google.com/store/apps/details?id=com.jalbevo.horoscope", app.getNextStartedActivity().getDataString());
    }

    @Test
    public void feedbackWithNoMailAppToasts() {
        // checkActivities(true) makes starting an intent that no installed activity can handle
        // fail, as on a device without a mail app; the screen is expected to toast instead.
        app.checkActivities(true);
        pick(R.id.nav_send);
        assertEquals(activity.getString(R.string.no_email_clients), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is fully open at once.
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        // The first back press only starts closing the drawer; advancing the clock and calling
        // computeScroll drives the slide to its end.
        for (int i = 0; i < 10; i++) {
            // the drawer slides shut as it is drawn
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        // With the drawer shut, a second back press finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
