/*
 * Runs the fortune cookie screen through one cycle: a tap on the whole cookie starts a 300 ms
 * change, after which the opened layout and the toolbar show a fortune taken from the
 * fortunesArray resource. Sharing sends that fortune, and refresh returns to the closed cookie
 * with the toolbar hidden again.
 */
package com.jalbevo.horoscope.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalbevo.horoscope.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FortuneCookieActivityTest {

    @Test
    public void tapShowsAFortuneThatCanBeSharedAndRefreshed() {
        FortuneCookieActivity activity = Robolectric.buildActivity(FortuneCookieActivity.class).setup().get();
        View toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar stays hidden until a cookie has been opened.
        assertEquals(View.GONE, toolbar.getVisibility());

        activity.findViewById(R.id.cookie_full_layout).performClick();
        // At 299 ms the opened layout is still gone and one more millisecond shows it, so the
        // delay is exactly 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(299, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.cookie_layout).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cookie_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cookie_full_layout).getVisibility());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        String fortune = ((TextView) activity.findViewById(R.id.text_cookie)).getText().toString();
        String[] fortunes = activity.getResources().getStringArray(R.array.fortunesArray);
        // The shown fortune has one extra character at each end, so both are stripped before the
        // lookup; the fortune is the assertion message so a failure prints it.
        assertTrue(fortune, Arrays.asList(fortunes).contains(fortune.substring(1, fortune.length() - 1)));

        shadowOf(activity).clickMenuItem(R.id.action_share_fortune);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // startsWith allows more text after the fortune in the shared message.
        assertTrue(text, text.startsWith(activity.getString(R.string.share_cookie_msg) + "\n\n" + fortune));

        shadowOf(activity).clickMenuItem(R.id.action_refresh_fortune);
        // Refresh restores the starting state: full cookie visible, opened layout and toolbar
        // gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cookie_full_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cookie_layout).getVisibility());
        assertEquals(View.GONE, toolbar.getVisibility());
    }
}
