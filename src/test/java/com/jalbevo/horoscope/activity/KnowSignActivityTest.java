/*
 * Exercises the screen that finds a sign from a birth month and day set on two WheelViews. drag
 * sends a down, move and up sequence spanning whole row heights, which WheelView turns into a
 * change of current item by that many rows; the activity then updates the date text, the sign and
 * its date range. Results are read back from text views, the shared preferences and the next
 * started activity.
 */
package com.jalbevo.horoscope.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalbevo.horoscope.Horoscope;
import com.jalbevo.horoscope.R;
import com.jalbevo.horoscope.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KnowSignActivityTest {

    private static String text(KnowSignActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Drags the wheel by whole rows: a positive count drags up, to later items.
     */
    private static void drag(WheelView wheel, int rows) {
        // The first row's height is zero until layout has run, and WheelView ignores moves then,
        // so the assertion catches a drag that would do nothing.
        float rowHeight = wheel.getChildAt(0).getHeight();
        assertTrue(rowHeight > 0);
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
        // The pointer moves up by rows × rowHeight; WheelView computes (y - lastY) / rowHeight =
        // -rows and subtracts it, so with rows 2 and height 40 the y goes 500 to 420, -80 / 40 =
        // -2, and the item rises by 2.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 500 - rows * rowHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 500 - rows * rowHeight, 0));
    }

    @Test
    public void theWheelsGiveTheSignWhichCanBeSavedAndOpened() {
        KnowSignActivity activity = Robolectric.buildActivity(KnowSignActivity.class).setup().get();
        WheelView month = activity.findViewById(R.id.month);
        WheelView day = activity.findViewById(R.id.day);
        Calendar today = Calendar.getInstance();
        // The month wheel index is zero-based like Calendar.MONTH, January being 0.
        assertEquals(today.get(Calendar.MONTH), month.getCurrentItem());
        // today's month is highlighted in the middle row
        assertEquals(0xFF0000F0, ((TextView) month.getChildAt(2)).getCurrentTextColor());
        assertEquals(0xFF0000F0, ((TextView) day.getChildAt(2)).getCurrentTextColor());

        // March is index 2 and day index 30 is the 31st; moving on to April, which has 30 days,
        // leaves April 30 as the expected date.
        drag(month, Calendar.MARCH - month.getCurrentItem());
        drag(day, 30 - day.getCurrentItem());
        drag(month, 1);
        // April has 30 days
        assertEquals("April 30", text(activity, R.id.text_date));
        drag(month, -1);
        // Back to March, then day index 24, which is the 25th.
        drag(day, 24 - day.getCurrentItem());
        assertEquals("March 25", text(activity, R.id.text_date));
        assertEquals("Aries", text(activity, R.id.zodiac_sign));
        assertEquals("Mar 21 - Apr 20", text(activity, R.id.zodiac_date));
        // Index 24 shows "25", so the day wheel counts from 1.
        assertEquals("25", ((TextView) day.getChildAt(2)).getText().toString());

        activity.findViewById(R.id.check_start_mysign).performClick();
        // Ticking the box stores the flag and sign number 1, Aries.
        assertTrue(Horoscope.getPrefs().getBoolean("CosmicStartUsingDefaultSign", false));
        assertEquals(1, Horoscope.getPrefs().getInt("CosmicStartDefaultSign", 0));

        // Tapping the sign opens the detail screen with the same number and finishes this one.
        activity.findViewById(R.id.zodiac_sign).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("zodiac_sign", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theWheelKeepsWithinItsRangeAndTellsEachChange() {
        KnowSignActivity activity = Robolectric.buildActivity(KnowSignActivity.class).setup().get();
        WheelView day = activity.findViewById(R.id.day);
        // The last day index depends on today's month, the month the wheels start on.
        int last = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
        // -5 is clamped to 0; the listener is added afterwards, so this move is not recorded.
        day.setCurrentItem(-5);
        assertEquals(0, day.getCurrentItem());
        final List<String> changes = new ArrayList<>();
        day.addChangingListener((wheel, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));
        // Setting 0 while at 0 fires nothing, 99 is clamped to the last index, and -1 with
        // animated true is clamped to 0, giving exactly two recorded changes.
        day.setCurrentItem(0);
        day.setCurrentItem(99);
        day.setCurrentItem(-1, true);
        assertEquals(Arrays.asList("0>" + last, last + ">0"), changes);
        // the rows above the first item are kept but hidden
        assertEquals(View.INVISIBLE, day.getChildAt(1).getVisibility());
        assertEquals("1", ((TextView) day.getChildAt(2)).getText().toString());
        assertEquals("2", ((TextView) day.getChildAt(3)).getText().toString());
    }
}
