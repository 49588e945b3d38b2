/*
 * Application subclass that holds process-wide state: fourteen static FeedItem lists, one per
 * period and category, and a static SharedPreferences handle read through getPrefs. onCreate opens
 * the preferences first, then loads the stored purchase flag into featureEnabled, registers a
 * callback on updateManager that shows a long toast with the app name, and finally initializes the
 * MobileAds and AppLovin SDKs.
 */
package com.jalbevo.horoscope;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.jalbevo.horoscope.feed.FeedItem;
import com.jalbevo.horoscope.utils.XorDecoder;

import java.util.ArrayList;

import org.a.a.a.ad;
import org.a.a.a.e;

public class Horoscope extends Application {

	/**
	 * Read from the NDH_NoAds_Purchased preference in onCreate only when persistEnabled is true;
	 * otherwise it keeps its false default.
	 */
	public static boolean featureEnabled = false;

	public static boolean persistEnabled = true;

	/**
	 * Static, so each list is shared by every activity for the life of the process; all start
	 * empty.
	 */
	public static ArrayList<FeedItem> dailyHoroscopes = new ArrayList<>();

	public static ArrayList<FeedItem> dailyExtendedHoroscopes = new ArrayList<>();

	public static ArrayList<FeedItem> dailyFinanceHoroscopes = new ArrayList<>();

	public static ArrayList<FeedItem> dailyCareerHoroscopes = new ArrayList<>();

	public static ArrayList<FeedItem> dailyLoveHoroscopes = new ArrayList<>();

	public static ArrayList<FeedItem> weeklyOverviewHoroscopes = new ArrayList<>();

	public static ArrayList<FeedItem> weeklyBusinessHoroscopes = new ArrayList<>();

	public static ArrayList<FeedItem> weeklyRomanceHoroscopes = new ArrayList<>();

	public static ArrayList<FeedItem> weeklyTravelHoroscopes = new ArrayList<>();

	public static ArrayList<FeedItem> monthlyOverviewHoroscopes = new ArrayList<>();

	public static ArrayList<FeedItem> monthlyBusinessHoroscopes = new ArrayList<>();

	public static ArrayList<FeedItem> monthlyRomanceHoroscopes = new ArrayList<>();

	public static ArrayList<FeedItem> monthlyFitnessHoroscopes = new ArrayList<>();
	public static ArrayList<FeedItem> monthlySexHoroscopes = new ArrayList<>();

	/**
	 * Null until onCreate assigns it, so getPrefs returns null if it is called before then.
	 */
	private static SharedPreferences prefs;

	/**
	 * A field initializer, so this runs while the Application is constructed, before onCreate,
	 * with this instance as its first argument.
	 */
	private final e updateManager = new e(this, new e.c_2() {
		@Override
		public String a() {
			return XorDecoder.decode("", "");
		}
	});

	/**
	 * Throws ClassCastException if the activity's application is not a Horoscope.
	 */
	public static Horoscope getApp(Activity activity) {
		return (Horoscope) activity.getApplication();
	}

	public static SharedPreferences getPrefs() {
		return prefs;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		prefs = getSharedPreferences("", Context.MODE_PRIVATE);
		// This read must come after the prefs assignment above, or it would dereference null.
		if (persistEnabled) {
			featureEnabled = prefs.getBoolean("NDH_NoAds_Purchased", false);
		}
		updateManager.a(new ad() {
			@Override
			public void a() {
				Toast
						.makeText(Horoscope.this, R.string.app_name, Toast.LENGTH_LONG)
						.show();
			}
		});
		MobileAds.initialize(this, "");
		AppLovinSdk.initializeSdk(this);
	}

	public e getUpdateManager() {
		return updateManager;
	}

}
