package com.jalbevo.horoscope.activity;

import android.content.Intent;
import android.os.Looper;

import com.jalbevo.horoscope.Horoscope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent splashThen(boolean back) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(2400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        if (back) {
            splash.get().onBackPressed();
        }
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void opensTheMainScreenAfterItsDelay() {
        Intent next = splashThen(false);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void opensTheSavedStartSign() {
        Horoscope.getPrefs().edit().putBoolean("CosmicStartUsingDefaultSign", true).putInt("CosmicStartDefaultSign", 7).apply();
        Intent next = splashThen(false);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("zodiac_sign", 0));
    }

    @Test
    public void backDuringTheSplashOpensNothing() {
        assertNull(splashThen(true));
    }
}
