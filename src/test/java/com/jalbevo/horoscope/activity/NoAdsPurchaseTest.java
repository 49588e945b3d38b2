/*
 * Robolectric tests of the ad-removal purchase in MainActivity, checking the ad banner, the
 * navigation menu, the static Horoscope.featureEnabled flag and the persisted purchase preference.
 * The first test buys without a grant and expects nothing to change. The second grants the product
 * on the app's update manager, buys, then re-runs the app's onCreate and starts a fresh activity
 * to show that the paid state survives.
 */
package com.jalbevo.horoscope.activity;

import android.support.design.widget.NavigationView;
import android.view.View;

import com.jalbevo.horoscope.Horoscope;
import com.jalbevo.horoscope.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoAdsPurchaseTest {

    /**
     * setup() takes the activity through create, start and resume, so its views and navigation
     * menu exist before the tests query them.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static boolean paid() {
        // An absent key reads as false, so an unpaid install needs no stored value.
        return Horoscope.getPrefs().getBoolean("NDH_NoAds_Purchased", false);
    }

    @Test
    public void unpaidShowsAdsAndThePurchaseFails() {
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView_main).getVisibility());
        assertNotNull(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_store));
        activity.buyNoAds();
        assertFalse(Horoscope.featureEnabled);
        assertFalse(paid());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView_main).getVisibility());
    }

    @Test
    public void aGrantedPurchaseHidesAdsAndOutlivesARestart() {
        MainActivity activity = start();
        Horoscope app = Horoscope.getApp(activity);
        // Granting this product id first is the only difference from the failing purchase in the
        // other test.
        app.getUpdateManager().grant("com.jalbevo.horoscope.removeads");
        activity.buyNoAds();
        assertEquals(View.GONE, activity.findViewById(R.id.adView_main).getVisibility());
        assertTrue(paid());
        assertEquals("Horoscope", ShadowToast.getTextOfLatestToast());

        // Clearing the static flag before onCreate means the checks after the restart do not rest
        // on the value left in memory.
        Horoscope.featureEnabled = false;
        app.onCreate();
        activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.adView_main).getVisibility());
        assertNull(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_store));
        assertNotNull(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_rate));
    }
}
