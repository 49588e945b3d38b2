package com.jalbevo.horoscope.service;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.jalbevo.horoscope.Horoscope;
import com.jalbevo.horoscope.activity.MainActivity;
import com.jalbevo.horoscope.feed.FeedItem;
import com.jalbevo.horoscope.stubs.FeedServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeRSSServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theMainScreensAlarmStartsTheService() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(60 * 60 * 1000, shadowOf(alarms).peekNextScheduledAlarm().interval);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HoroscopeRSSService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void theServiceFillsTheListsAndAFailingFeedLeavesItsOwn() throws Exception {
        for (File feed : new File("stubs/feeds").listFiles()) {
            if (!feed.getName().equals("weekly-travel.xml")) {
                Files.copy(feed.toPath(), new File(folder.getRoot(), feed.getName()).toPath());
            }
        }
        ArrayList<FeedItem> before = new ArrayList<>();
        Horoscope.weeklyTravelHoroscopes = before;
        final List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.jalbevo.horoscope.horoscope_fetched"));

        FeedServer server = new FeedServer(folder.getRoot());
        System.setProperty("horoscope.feed.base", server.getBase());
        try {
            Robolectric.buildService(HoroscopeRSSService.class).create().get().onHandleIntent(new Intent());
        } finally {
            server.stop();
            System.clearProperty("horoscope.feed.base");
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, broadcasts.size());
        assertSame(before, Horoscope.weeklyTravelHoroscopes);
        assertEquals(12, Horoscope.dailyHoroscopes.size());
        assertEquals("Leo Monthly SexScope", Horoscope.monthlySexHoroscopes.get(4).getTitle());
        assertEquals("Leo, this month honesty brings you closer.", Horoscope.monthlySexHoroscopes.get(4).getContent());
    }
}
