/*
 * Fetches fourteen RSS feeds in turn: five daily, four weekly and five monthly horoscope
 * categories. Each parsed list goes into a static field of Horoscope for other components to read.
 * Every fetch has its own try block, so a failed download or parse only prints a stack trace and
 * leaves that field unchanged while the others go on. Once all fetches have been tried, the
 * service sends a local "fetched" broadcast and then a system widget-update broadcast.
 */
package com.jalbevo.horoscope.service;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.jalbevo.horoscope.Horoscope;
import com.jalbevo.horoscope.feed.FeedItem;
import com.jalbevo.horoscope.feed.RssFeedParser;

import java.util.ArrayList;

public class HoroscopeRSSService extends IntentService{
            
        public HoroscopeRSSService() {
            // IntentService uses this name for its worker thread.
            super("HoroscopeDailyRSSService");
        }
        
        /**
         * Runs on the IntentService worker thread, one intent at a time, so the blocking network
         * reads here stay off the main thread. The incoming intent's extras are not read.
         */
        @Override
        protected void onHandleIntent(Intent intent) {
            Log.d("Cosmic Horoscope", "Starting Feed Service");
            // Where the feeds are read from; the system property points it at another server.
            String feedBase = System.getProperty("horoscope.feed.base", "https://www.astrology.com/us/offsite/rss/");

            try {
                // The page name is appended directly to the base, so the base must end with a
                // slash. The cast holds because parse() builds an ArrayList.
                Horoscope.dailyHoroscopes = (ArrayList<FeedItem>) new RssFeedParser
                        (feedBase + "daily-horoscope.aspx", null).parse();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Horoscope.dailyExtendedHoroscopes = (ArrayList<FeedItem>) new RssFeedParser
                        (feedBase + "daily-extended.aspx", null).parse();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Horoscope.dailyFinanceHoroscopes = (ArrayList<FeedItem>) new RssFeedParser
                        (feedBase + "daily-finance.aspx", null).parse();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Horoscope.dailyCareerHoroscopes = (ArrayList<FeedItem>) new RssFeedParser
                        (feedBase + "daily-work.aspx", null).parse();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Horoscope.dailyLoveHoroscopes = (ArrayList<FeedItem>) new RssFeedParser
                        (feedBase + "daily-singles.aspx", null).parse();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Horoscope.weeklyOverviewHoroscopes = (ArrayList<FeedItem>) new RssFeedParser
                        (feedBase + "weekly-overview.aspx", null).parse();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Horoscope.weeklyBusinessHoroscopes = (ArrayList<FeedItem>) new RssFeedParser
                        (feedBase + "weekly-business.aspx", null).parse();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Horoscope.weeklyRomanceHoroscopes = (ArrayList<FeedItem>) new RssFeedParser
                        (feedBase + "weekly-romantic.aspx", null).parse();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Horoscope.weeklyTravelHoroscopes = (ArrayList<FeedItem>) new RssFeedParser
                        (feedBase + "weekly-travel.aspx", null).parse();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Horoscope.monthlyOverviewHoroscopes = (ArrayList<FeedItem>) new RssFeedParser
                        (feedBase + "monthly-overview.aspx", null).parse();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Horoscope.monthlyBusinessHoroscopes = (ArrayList<FeedItem>) new RssFeedParser
                        (feedBase + "monthly-business.aspx", null).parse();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Horoscope.monthlyRomanceHoroscopes = (ArrayList<FeedItem>) new RssFeedParser
                        (feedBase + "monthly-romantic.aspx", null).parse();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Horoscope.monthlyFitnessHoroscopes = (ArrayList<FeedItem>) new RssFeedParser
                        (feedBase + "monthly-fitness.aspx", null).parse();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Horoscope.monthlySexHoroscopes = (ArrayList<FeedItem>) new RssFeedParser
                        (feedBase + "monthly-sex.aspx", null).parse();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only receivers registered with LocalBroadcastManager in this process get this
            // broadcast. It is sent even when every fetch failed.
            Intent notifier = new Intent("com.jalbevo.horoscope.horoscope_fetched");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            localBroadcastManager.sendBroadcast(notifier);

            // The widget update intent carries no component and no widget ids. It goes out
            // system-wide through Context.sendBroadcast.
            Intent updatierIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            sendBroadcast(updatierIntent);

            Log.d("Cosmic Horoscope", "Ending Cosmic Feed Service");
        }
}
