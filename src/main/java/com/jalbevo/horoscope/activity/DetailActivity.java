/*
 * Shows one zodiac sign's daily, weekly and monthly horoscopes in a single ViewPager, taking the
 * feeds from lists held statically in Horoscope and switching between three pager adapters.
 * onCreate reads the sign number from the intent and fills the header. It then registers a local
 * broadcast receiver for the fetch-finished action and, when online, loads all three feed lists at
 * once. If every list already has entries the daily tab opens; otherwise the progress view stays
 * up until the broadcast arrives and the receiver reloads. The last chosen period is kept in
 * shared preferences under COSMIC_SELECTED_TAB, and the receiver and sharing read it back to pick
 * the adapter. When ads are on, an interstitial is shown at most once, five seconds after the
 * feeds appear.
 */
package com.jalbevo.horoscope.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jalbevo.horoscope.Horoscope;
import com.jalbevo.horoscope.R;
import com.jalbevo.horoscope.ZodiacSigns;
import com.jalbevo.horoscope.adapter.DailyPagerAdapter;
import com.jalbevo.horoscope.adapter.MonthlyPagerAdapter;
import com.jalbevo.horoscope.adapter.WeeklyPagerAdapter;
import com.jalbevo.horoscope.feed.FeedItem;
import com.jalbevo.horoscope.utils.NetworkUtils;
import com.jalbevo.horoscope.utils.ZodiacSign;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import me.relex.circleindicator.CircleIndicator;

/**
 * The lint suppression covers the "MMM dd" SimpleDateFormat in showZodiacSign, which is built with
 * the device's default locale.
 */
@SuppressLint("SimpleDateFormat")
public class DetailActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Period codes written to shared preferences under COSMIC_SELECTED_TAB. The receiver maps 2 to
     * monthly, 1 to weekly and any other stored value to daily.
     */
    private static int TAB_DAILY = 0;
    private static int TAB_WEEKLY = 1;
    private static int TAB_MONTHLY = 2;

    /**
     * Created only when Horoscope.featureEnabled is false and null otherwise; interstitialRunnable
     * checks the same flag before touching it.
     */
    private InterstitialAd interstitialAd;

    /**
     * Each adapter is rebuilt when its period is switched to from another one. The showXTab
     * methods compare the pager's current adapter by identity against these fields to tell whether
     * only the page needs to change.
     */
    private DailyPagerAdapter dailyAdapter;
    private WeeklyPagerAdapter weeklyAdapter;
    private MonthlyPagerAdapter monthlyAdapter;

    /**
     * Looked up by the first showXTab call that finds feeds, so it stays null while loading or
     * after a failed fetch; shareHoroscope and the receiver test it for null.
     */
    private ViewPager viewPager;
    private CircleIndicator circleIndicator;

    /**
     * Feeds for this sign only, in page order, refilled by the loadXFeeds methods. Each holds at
     * most one item per category: 5 daily, 4 weekly, 5 monthly. The same list objects are given to
     * the adapter constructors.
     */
    private ArrayList<FeedItem> dailyFeeds = new ArrayList<>();
    private ArrayList<FeedItem> weeklyFeeds = new ArrayList<>();
    private ArrayList<FeedItem> monthlyFeeds = new ArrayList<>();

    /**
     * Taken from ZodiacSigns.names for the intent's sign number; every feed title is matched
     * against this name plus a category suffix.
     */
    private String zodiacSignName;

    /**
     * These views and the two layouts below stay null when the sign number is out of range,
     * because onCreate finishes before looking them up.
     */
    private ImageView zodiacImage = null;
    private TextView zodiacName = null;
    private TextView zodiacDate = null;

    private LinearLayout progressLayout = null;
    private RelativeLayout feedsLayout = null;

    /**
     * interstitialLoading is set when an ad is shown and cleared in onAdClosed. interstitialShown
     * is never cleared, which limits this screen instance to one interstitial.
     */
    private boolean interstitialLoading = false;
    private boolean interstitialShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_detail);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_detail);

        // The toggle ties the toolbar's drawer icon to the drawer; syncState makes the icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        AdView adView = (AdView) findViewById(R.id.adView_detail);
        // Both the banner and the interstitial are set up only when Horoscope.featureEnabled is
        // false; otherwise the banner view is removed from layout.
        if (!Horoscope.featureEnabled) {
            adView.setVisibility(View.VISIBLE);
            final AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id_publish));
            interstitialAd.loadAd(new AdRequest.Builder().build());

            // After the user closes an interstitial, a new one is requested and the loading flag
            // is cleared. interstitialShown stays true, so this instance does not show it again.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialLoading = false;
                }
            });

        } else {
            adView.setVisibility(View.GONE);
        }

        // use the direct drawer menu when a default sign has been set
        boolean useDirectSign = Horoscope.getPrefs().getBoolean("CosmicStartUsingDefaultSign", false);

        // The menu comes from one of two resources depending on the default-sign flag; the items
        // of either are dispatched by id in onNavigationItemSelected.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view_detail);

        if (useDirectSign) {
            navigationView.inflateMenu(R.menu.detail_drawer_direct);
        } else {
            navigationView.inflateMenu(R.menu.detail_drawer);
        }

        // A null tint list keeps the drawer icons in their own colours instead of the default
        // tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // The sign number defaults to 1 when the extra is missing. Values 1..12 index names 0..11,
        // so 5 reads names[4]; 0, negatives and 13 or more show a toast and close the screen.
        int zodiacId = getIntent().getIntExtra("zodiac_sign", 1);
        if (zodiacId > 0 && zodiacId <= 12) {
            zodiacSignName = ZodiacSigns.names[zodiacId - 1];

            // set views
            zodiacImage = (ImageView) findViewById(R.id.detail_zodiac_sign);
            zodiacDate = (TextView) findViewById(R.id.detail_zodiac_date);
            zodiacName = (TextView) findViewById(R.id.detail_zodiac_name);

            // show selected sign
            ZodiacSign zodiacSign = ZodiacSign.fromName(zodiacSignName);
            showZodiacSign(zodiacSign);

            // show feeds
            feedsLayout = (RelativeLayout) findViewById(R.id.feeds_layout);
            progressLayout = (LinearLayout) findViewById(R.id.progress_layout);

            // Progress is shown first and replaced by the feeds once all three lists are
            // non-empty, either just below or in the receiver.
            feedsLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);

            // The receiver stays registered until the screen is destroyed, so that a fetch that
            // completes while the screen is paused is still shown.
            LocalBroadcastManager.getInstance(this).registerReceiver(feedsReceiver,
                    new IntentFilter("com.jalbevo.horoscope.horoscope_fetched"));

            // before loading tabs and views make sure there is network connectivity
            if (!NetworkUtils.isOnline(this)) {
                // Offline path: the progress view is hidden and the only way out of the dialog is
                // OK, which finishes. The receiver is already registered at this point, so a
                // broadcast arriving meanwhile is still handled.
                progressLayout.setVisibility(View.GONE);

                // create alert dialog builder
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setIcon(R.drawable.ic_menu_cosmic); // set icon
                alertDialogBuilder.setTitle(R.string.conn_err_title);
                alertDialogBuilder.setMessage(R.string.conn_err_msg);
                alertDialogBuilder.setPositiveButton(
                        "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                // show alert dialog
                alertDialogBuilder.create().show();

            } else {
                // before showing tabs load the feeds fetched so far
                loadDailyFeeds();
                loadWeeklyFeeds();
                // An empty list here means the fetch for that period has not delivered yet. In
                // that case nothing changes: the progress view stays visible and the receiver
                // decides what to show when the broadcast arrives.
                loadMonthlyFeeds();

                // only if feeds status are in-progress keep progress visible
                if (dailyFeeds.size() == 0 || monthlyFeeds.size() == 0 || weeklyFeeds.size() == 0) {
                    // do nothing if a broadcast will be received soon
                } else {
                    // once all feeds have arrived do not show progress and display feed views
                    feedsLayout.setVisibility(View.VISIBLE);
                    // When all feeds are present, the screen always opens on the first daily page.
                    // That call also stores daily as the selected period, and the interstitial is
                    // queued 5000 ms later.
                    progressLayout.setVisibility(View.GONE);

                    // show daily tab by default
                    showDailyTab(0);

                    // delayed interstitial display after 5 secs
                    new Handler().postDelayed(interstitialRunnable, 5000);
                }
            }

        } else {
            // invalid sign selection
            Toast.makeText(this, "Unexpected Error: Please select the appropriate zodiac symbol again", Toast.LENGTH_LONG).show();
            // Finishing here skips the receiver registration and the view lookups, so none of the
            // feed paths run for an invalid sign.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; unregistering only here keeps the receiver
        // active while the screen is paused or stopped.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(feedsReceiver);
        super.onDestroy();
    }

    /**
     * Runs on each fetch-finished broadcast and rebuilds all three lists from Horoscope. Any empty
     * list is treated as a failed fetch, and an error dialog closes the screen. Otherwise the
     * stored period is reopened at the pager's current page, so the user stays where they were.
     */
    private BroadcastReceiver feedsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // should reach here once global fetch for horoscope finishes

            loadDailyFeeds();
            loadWeeklyFeeds();
            loadMonthlyFeeds();

            // only if feeds status are in-progress keep progress visible
            if (dailyFeeds.size() == 0 || monthlyFeeds.size() == 0 || weeklyFeeds.size() == 0) {
                // Failure path: the feeds layout is made visible and the progress view hidden
                // before the dialog. Closing the dialog with OK finishes the activity.
                feedsLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);

                // create alert dialog builder
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailActivity.this);
                alertDialogBuilder.setMessage(R.string.error_feeds); // set description
                alertDialogBuilder.setPositiveButton(
                        "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                // show alert dialog
                alertDialogBuilder.create().show();
            } else {
                // Example: the user last chose weekly page 2, so the stored value is 1 and the
                // pager's current item is 2, which leads to showWeeklyTab(2). Since the pager
                // already holds weeklyAdapter, that call only sets the page.
                int selectedTab = Horoscope.getPrefs().getInt("COSMIC_SELECTED_TAB", TAB_DAILY);
                int tabIndex;

                if (viewPager != null) {
                    tabIndex = viewPager.getCurrentItem();
                } else {
                    // The pager is still null when onCreate did not show any feeds, so the first
                    // display after the broadcast starts on page 0.
                    tabIndex = 0; // viewpager and adapters are null
                }

                // show the last selected tab from preferences
                if (selectedTab == TAB_MONTHLY) {
                    showMonthlyTab(tabIndex);
                } else if (selectedTab == TAB_WEEKLY) {
                    showWeeklyTab(tabIndex);
                } else {
                    showDailyTab(tabIndex);
                }

                // delayed interstitial display after 5 secs
                new Handler().postDelayed(interstitialRunnable, 5000);
            }
        }
    };

    /**
     * Posted with a 5000 ms delay each time feeds are shown. It does nothing when ads are off,
     * when an interstitial was already shown or is open, or when the ad has not finished loading
     * by then.
     */
    private Runnable interstitialRunnable = new Runnable() {
        @Override
        public void run() {
            if (!Horoscope.featureEnabled) {
                if (!interstitialShown && !interstitialLoading) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        interstitialLoading = true;
                        interstitialShown = true;
                    }
                }
            }
        }
    };

    /**
     * Works only once the pager exists. The stored period picks the adapter and the pager's
     * current item picks the page; that fragment is cast to DetailFragment and its plain text is
     * wrapped between two string resources. A store link is appended when Horoscope.persistEnabled
     * is true. Nothing is shared when the adapter returns no fragment.
     */
    private void shareHoroscope() {
        if (viewPager != null) {

            int selectedTab = Horoscope.getPrefs().getInt("COSMIC_SELECTED_TAB", TAB_DAILY);
            DetailFragment target = null;

            if (selectedTab == TAB_DAILY) {
                target = (DetailFragment) dailyAdapter.getFragment(viewPager.getCurrentItem());
            } else if (selectedTab == TAB_WEEKLY) {
                target = (DetailFragment) weeklyAdapter.getFragment(viewPager.getCurrentItem());
            } else if (selectedTab == TAB_MONTHLY) {
                target = (DetailFragment) monthlyAdapter.getFragment(viewPager.getCurrentItem());
            }

            if (target != null) {
                String shareMessage = getString(R.string.check_horo_share) + "\n\n" + target.getPlainText() + "\n\n" + getString(R.string.horo_share);
                // append google play store link
                if (Horoscope.persistEnabled) {
                    shareMessage += "\n\nDownload now: market://details?id=com.jalbevo.horoscope";
                }
                shareText(shareMessage);
            }
        }
    }

    /**
     * Show the zodiac sign details
     * @param zodiacSign zodiac sign
     */
    private void showZodiacSign(ZodiacSign zodiacSign) {
        // The range is formatted as "MMM dd" in the default locale; a start Calendar on 21 March
        // and an end on 19 April give "Mar 21 - Apr 19" in English. Only the month and day are
        // shown, so the years of the two Calendars do not appear.
        Calendar startCal = zodiacSign.getStartDate();
        Calendar endCal = zodiacSign.getEndDate();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
        String startDate = sdf.format(startCal.getTime());
        String endDate = sdf.format(endCal.getTime());

        // set zodiac sign image
        if (zodiacSign == ZodiacSign.ARIES) {
            zodiacImage.setImageResource(R.drawable.aries_img);
        } else if (zodiacSign == ZodiacSign.TAURUS) {
            zodiacImage.setImageResource(R.drawable.taurus_img);
        } else if (zodiacSign == ZodiacSign.GEMINI) {
            zodiacImage.setImageResource(R.drawable.gemini_img);
        } else if (zodiacSign == ZodiacSign.CANCER) {
            zodiacImage.setImageResource(R.drawable.cancer_img);
        } else if (zodiacSign == ZodiacSign.LEO) {
            zodiacImage.setImageResource(R.drawable.leo_img);
        } else if (zodiacSign == ZodiacSign.VIRGO) {
            zodiacImage.setImageResource(R.drawable.virgo_img);
        } else if (zodiacSign == ZodiacSign.LIBRA) {
            zodiacImage.setImageResource(R.drawable.libra_img);
        } else if (zodiacSign == ZodiacSign.SCORPIO) {
            zodiacImage.setImageResource(R.drawable.scorpio_img);
        } else if (zodiacSign == ZodiacSign.SAGITTARIUS) {
            zodiacImage.setImageResource(R.drawable.sagittarius_img);
        } else if (zodiacSign == ZodiacSign.CAPRICORN) {
            zodiacImage.setImageResource(R.drawable.capricorn_img);
        } else if (zodiacSign == ZodiacSign.AQUARIUS) {
            zodiacImage.setImageResource(R.drawable.aquarius_img);
        } else if (zodiacSign == ZodiacSign.PISCES) {
            zodiacImage.setImageResource(R.drawable.pisces_img);
        }

        zodiacName.setText(zodiacSign.toString());
        zodiacDate.setText(startDate + " - " + endDate);
    }

    /**
     * Open up sharing apps. Get the string contents to be shared over and send it over.
     *
     * @param text content to share
     */
    private void shareText(String text) {
        // Plain-text send intent shown through a chooser. When no activity can handle it, the
        // ActivityNotFoundException is only logged, so the tap has no visible effect.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_mih_subject));
        intent.putExtra(Intent.EXTRA_TEXT, text);

        try {
            startActivity(Intent.createChooser(intent, getString(R.string.share_horo_dot)));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Load daily fixed feeds of overview, extended, finance, career and love horoscope
     */
    private void loadDailyFeeds() {
        // a new fetch replaces what an earlier load found
        dailyFeeds.clear();

        // overview
        for (int i = 0; i < Horoscope.dailyHoroscopes.size(); i++) {
            // Each source list gives the first non-null item whose title contains the sign name
            // plus the suffix; "Leo" gives "Leo Daily Overview". Because contains is used, extra
            // text around that phrase still matches. The five loops run in a fixed order, so pages
            // 0..4 are overview, extended, finance, career and love, the indices
            // onNavigationItemSelected opens. A category with no match is skipped, which shortens
            // the list and moves later categories down one page.
            if (Horoscope.dailyHoroscopes.get(i) != null) {
                String feedTitle = Horoscope.dailyHoroscopes.get(i).getTitle();
                if (feedTitle != null && feedTitle.contains(zodiacSignName + " Daily Overview")) {
                    dailyFeeds.add(Horoscope.dailyHoroscopes.get(i));
                    break;
                }
            }
        }

        // extended
        for (int i = 0; i < Horoscope.dailyExtendedHoroscopes.size(); i++) {
            if (Horoscope.dailyExtendedHoroscopes.get(i) != null) {
                String feedTitle = Horoscope.dailyExtendedHoroscopes.get(i).getTitle();
                if (feedTitle != null && feedTitle.contains(zodiacSignName + " Daily Horoscope")) {
                    dailyFeeds.add(Horoscope.dailyExtendedHoroscopes.get(i));
                    break;
                }
            }
        }

        // finance
        for (int i = 0; i < Horoscope.dailyFinanceHoroscopes.size(); i++) {
            if (Horoscope.dailyFinanceHoroscopes.get(i) != null) {
                String feedTitle = Horoscope.dailyFinanceHoroscopes.get(i).getTitle();
                if (feedTitle != null && feedTitle.contains(zodiacSignName + " Daily FinanceScope")) {
                    dailyFeeds.add(Horoscope.dailyFinanceHoroscopes.get(i));
                    break;
                }
            }
        }

        // career
        for (int i = 0; i < Horoscope.dailyCareerHoroscopes.size(); i++) {
            if (Horoscope.dailyCareerHoroscopes.get(i) != null) {
                String feedTitle = Horoscope.dailyCareerHoroscopes.get(i).getTitle();
                if (feedTitle != null && feedTitle.contains(zodiacSignName + " Daily CareerScope")) {
                    dailyFeeds.add(Horoscope.dailyCareerHoroscopes.get(i));
                    break;
                }
            }
        }

        // love
        for (int i = 0; i < Horoscope.dailyLoveHoroscopes.size(); i++) {
            if (Horoscope.dailyLoveHoroscopes.get(i) != null) {
                String feedTitle = Horoscope.dailyLoveHoroscopes.get(i).getTitle();
                // The suffix here includes an apostrophe and must appear in the title exactly as
                // written to match.
                if (feedTitle != null && feedTitle.contains(zodiacSignName + " Daily Single's Lovescope")) {
                    dailyFeeds.add(Horoscope.dailyLoveHoroscopes.get(i));
                    break;
                }
            }
        }
    }

    /**
     * Load weekly fixed feeds of overview, business, romance and travel horoscope
     */
    private void loadWeeklyFeeds() {
        // a new fetch replaces what an earlier load found
        weeklyFeeds.clear();

        // overview
        for (int i = 0; i < Horoscope.weeklyOverviewHoroscopes.size(); i++) {
            // Same first-match rule as the daily feeds, with four categories. Pages 0..3 are
            // overview, business, romance and travel, in the order the drawer's weekly items
            // expect.
            if (Horoscope.weeklyOverviewHoroscopes.get(i) != null) {
                String feedTitle = Horoscope.weeklyOverviewHoroscopes.get(i).getTitle();
                if (feedTitle != null && feedTitle.contains(zodiacSignName + " Weekly Overview")) {
                    weeklyFeeds.add(Horoscope.weeklyOverviewHoroscopes.get(i));
                    break;
                }
            }
        }

        // business
        for (int i = 0; i < Horoscope.weeklyBusinessHoroscopes.size(); i++) {
            if (Horoscope.weeklyBusinessHoroscopes.get(i) != null) {
                String feedTitle = Horoscope.weeklyBusinessHoroscopes.get(i).getTitle();
                if (feedTitle != null && feedTitle.contains(zodiacSignName + " Weekly BusinessScope")) {
                    weeklyFeeds.add(Horoscope.weeklyBusinessHoroscopes.get(i));
                    break;
                }
            }
        }

        // romance
        for (int i = 0; i < Horoscope.weeklyRomanceHoroscopes.size(); i++) {
            if (Horoscope.weeklyRomanceHoroscopes.get(i) != null) {
                String feedTitle = Horoscope.weeklyRomanceHoroscopes.get(i).getTitle();
                if (feedTitle != null && feedTitle.contains(zodiacSignName + " Weekly RomanticScope")) {
                    weeklyFeeds.add(Horoscope.weeklyRomanceHoroscopes.get(i));
                    break;
                }
            }
        }

        // travel
        for (int i = 0; i < Horoscope.weeklyTravelHoroscopes.size(); i++) {
            if (Horoscope.weeklyTravelHoroscopes.get(i) != null) {
                String feedTitle = Horoscope.weeklyTravelHoroscopes.get(i).getTitle();
                if (feedTitle != null && feedTitle.contains(zodiacSignName + " Weekly TravelScope")) {
                    weeklyFeeds.add(Horoscope.weeklyTravelHoroscopes.get(i));
                    break;
                }
            }
        }
    }

    /**
     * Load monthly fixed feeds of overall, business, romance, sex and fitness horoscope
     */
    private void loadMonthlyFeeds() {
        // a new fetch replaces what an earlier load found
        monthlyFeeds.clear();

        // overview
        for (int i = 0; i < Horoscope.monthlyOverviewHoroscopes.size(); i++) {
            // Same first-match rule with five categories. The loops below run overview, business,
            // romance, fitness, sex, so fitness is page 3 and sex page 4, matching nav_fitness and
            // nav_sex.
            if (Horoscope.monthlyOverviewHoroscopes.get(i) != null) {
                String feedTitle = Horoscope.monthlyOverviewHoroscopes.get(i).getTitle();
                if (feedTitle != null && feedTitle.contains(zodiacSignName + " Monthly Overview")) {
                    monthlyFeeds.add(Horoscope.monthlyOverviewHoroscopes.get(i));
                    break;
                }
            }
        }

        // business
        for (int i = 0; i < Horoscope.monthlyBusinessHoroscopes.size(); i++) {
            if (Horoscope.monthlyBusinessHoroscopes.get(i) != null) {
                String feedTitle = Horoscope.monthlyBusinessHoroscopes.get(i).getTitle();
                if (feedTitle != null && feedTitle.contains(zodiacSignName + " Monthly BusinessScope")) {
                    monthlyFeeds.add(Horoscope.monthlyBusinessHoroscopes.get(i));
                    break;
                }
            }
        }

        // romance
        for (int i = 0; i < Horoscope.monthlyRomanceHoroscopes.size(); i++) {
            if (Horoscope.monthlyRomanceHoroscopes.get(i) != null) {
                String feedTitle = Horoscope.monthlyRomanceHoroscopes.get(i).getTitle();
                if (feedTitle != null && feedTitle.contains(zodiacSignName + " Monthly RomanticScope")) {
                    monthlyFeeds.add(Horoscope.monthlyRomanceHoroscopes.get(i));
                    break;
                }
            }
        }

        // fitness
        for (int i = 0; i < Horoscope.monthlyFitnessHoroscopes.size(); i++) {
            if (Horoscope.monthlyFitnessHoroscopes.get(i) != null) {
                String feedTitle = Horoscope.monthlyFitnessHoroscopes.get(i).getTitle();
                if (feedTitle != null && feedTitle.contains(zodiacSignName + " Monthly FitnessScope")) {
                    monthlyFeeds.add(Horoscope.monthlyFitnessHoroscopes.get(i));
                    break;
                }
            }
        }

        // sex
        for (int i = 0; i < Horoscope.monthlySexHoroscopes.size(); i++) {
            if (Horoscope.monthlySexHoroscopes.get(i) != null) {
                String feedTitle = Horoscope.monthlySexHoroscopes.get(i).getTitle();
                if (feedTitle != null && feedTitle.contains(zodiacSignName + " Monthly SexScope")) {
                    monthlyFeeds.add(Horoscope.monthlySexHoroscopes.get(i));
                    break;
                }
            }
        }
    }

    /**
     * Shows the weekly tab
     *
     * @param index tab index to show
     */
    private void showWeeklyTab(int index) {
        // store weekly as last selected tab
        SharedPreferences.Editor editor = Horoscope.getPrefs().edit();
        // The period is stored before the feeds are checked. If the list is still empty, the
        // receiver later reopens weekly from this stored value.
        editor.putInt("COSMIC_SELECTED_TAB", TAB_WEEKLY);
        editor.apply();

        // show feeds only if it is received
        if (weeklyFeeds.isEmpty()) {
            // With no weekly feeds the progress view is shown instead of the pager, and the pager
            // and its adapter are left as they are.
            feedsLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            feedsLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);

            // Three cases. On first use the pager is looked up and the adapter attached. If the
            // pager already shows weeklyAdapter, only the page moves. Otherwise a new weekly
            // adapter is built. Example: from daily page 3, choosing the weekly business item
            // calls setWeeklyAdapter(1).
            if (viewPager != null) {
                PagerAdapter previousAdapter = viewPager.getAdapter();
                if (previousAdapter != null) {
                    if (previousAdapter == weeklyAdapter) {
                        // previous adapter is same as current adapter so set the same tab
                        viewPager.setCurrentItem(index);
                    } else {
                        // previous adapter was different so set the weekly adapter at the given tab
                        setWeeklyAdapter(index);
                    }
                } else {
                    setWeeklyAdapter(index);
                }
            } else {
                viewPager = (ViewPager) findViewById(R.id.pager);
                setWeeklyAdapter(index);
            }
        }
    }

    /**
     * Shows the monthly tab
     *
     * @param index tab index to show
     */
    private void showMonthlyTab(int index) {
        // store monthly as last selected tab
        SharedPreferences.Editor editor = Horoscope.getPrefs().edit();
        // Stored before the feed check, as in showWeeklyTab, so the receiver can later open
        // monthly once feeds arrive.
        editor.putInt("COSMIC_SELECTED_TAB", TAB_MONTHLY);
        editor.apply();

        // show feeds only if it is received
        if (monthlyFeeds.isEmpty()) {
            feedsLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            feedsLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);

            // Same three cases as the weekly tab, with monthlyAdapter as the identity test; a
            // switch from another period always builds a new MonthlyPagerAdapter.
            if (viewPager != null) {
                PagerAdapter previousAdapter = viewPager.getAdapter();
                if (previousAdapter != null) {
                    if (previousAdapter == monthlyAdapter) {
                        // previous adapter is same as current adapter so set the same tab
                        viewPager.setCurrentItem(index);
                    } else {
                        // previous adapter was different so set the monthly adapter at the given tab
                        setMonthlyAdapter(index);
                    }
                } else {
                    setMonthlyAdapter(index);
                }
            } else {
                viewPager = (ViewPager) findViewById(R.id.pager);
                setMonthlyAdapter(index);
            }
        }
    }

    /**
     * Shows the daily
     *
     * @param index tab index to show
     */
    private void showDailyTab(int index) {

        // store daily as last selected tab
        SharedPreferences.Editor editor = Horoscope.getPrefs().edit();
        // Stored before the feed check. onCreate relies on this call to write daily as the
        // selected period whenever it shows feeds.
        editor.putInt("COSMIC_SELECTED_TAB", TAB_DAILY);
        editor.apply();

        if (dailyFeeds.isEmpty()) {
            feedsLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            feedsLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);

            // Same three cases as the other periods: attach on first use, move the page when the
            // pager already holds dailyAdapter, or rebuild it otherwise.
            if (viewPager != null) {
                PagerAdapter previousAdapter = viewPager.getAdapter();
                if (previousAdapter != null) {
                    if (previousAdapter == dailyAdapter) {
                        // previous adapter is same as current adapter so set the same tab
                        viewPager.setCurrentItem(index);
                    } else {
                        // previous adapter was different so set the daily adapter at the given tab
                        setDailyAdapter(index);
                    }
                } else {
                    setDailyAdapter(index);
                }
            } else {
                viewPager = (ViewPager) findViewById(R.id.pager);
                setDailyAdapter(index);
            }
        }
    }

    /**
     * Sets daily pager adapter
     * @param index tab index
     */
    private void setDailyAdapter(int index) {
        // A fresh adapter is built on each call, replacing the field the identity checks compare
        // against. The page is set after setAdapter so the index refers to the new adapter's
        // pages. The indicator is rebound so it follows the pager's new adapter.
        dailyAdapter = new DailyPagerAdapter(getSupportFragmentManager(), dailyFeeds);
        viewPager.setAdapter(dailyAdapter);
        viewPager.setCurrentItem(index);
        circleIndicator = (CircleIndicator) findViewById(R.id.indicator);
        circleIndicator.setViewPager(viewPager);
    }

    /**
     * Sets monthly pager adapter
     * @param index tab index
     */
    private void setMonthlyAdapter(int index) {
        monthlyAdapter = new MonthlyPagerAdapter(getSupportFragmentManager(), monthlyFeeds);
        viewPager.setAdapter(monthlyAdapter);
        viewPager.setCurrentItem(index);
        circleIndicator = (CircleIndicator) findViewById(R.id.indicator);
        circleIndicator.setViewPager(viewPager);
    }

    /**
     * Sets weekly pager adapter
     * @param index tab index
     */
    private void setWeeklyAdapter(int index) {
        weeklyAdapter = new WeeklyPagerAdapter(getSupportFragmentManager(), weeklyFeeds);
        viewPager.setAdapter(weeklyAdapter);
        viewPager.setCurrentItem(index);
        circleIndicator = (CircleIndicator) findViewById(R.id.indicator);
        circleIndicator.setViewPager(viewPager);
    }

    /**
     * Each drawer item maps to a period and a page index that follows the load order of that
     * period's feeds. Every item except home also stores its period through the showXTab call.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_overview) {
            // overall horoscope
            showDailyTab(0);
        } else if (id == R.id.nav_extended) {
            // extended horoscope
            showDailyTab(1);
        } else if (id == R.id.nav_finance) {
            // finance horoscope
            showDailyTab(2);
        } else if (id == R.id.nav_career) {
            // career horoscope
            showDailyTab(3);
        } else if (id == R.id.nav_love) {
            // love horoscope
            showDailyTab(4);
        } else if (id == R.id.nav_overview_weekly) {
            showWeeklyTab(0);
        } else if (id == R.id.nav_business) {
            showWeeklyTab(1);
        } else if (id == R.id.nav_romance) {
            showWeeklyTab(2);
        } else if (id == R.id.nav_travel) {
            showWeeklyTab(3);
        } else if (id == R.id.nav_overview_monthly) {
            showMonthlyTab(0);
        } else if (id == R.id.nav_business_monthly) {
            showMonthlyTab(1);
        } else if (id == R.id.nav_romance_monthly) {
            showMonthlyTab(2);
        } else if (id == R.id.nav_fitness) {
            showMonthlyTab(3);
        } else if (id == R.id.nav_sex) {
            showMonthlyTab(4);
        } else if (id == R.id.nav_home) {
            // home menu
            startActivity(new Intent(this, MainActivity.class));

            // reset the default sign settings
            SharedPreferences.Editor editor = Horoscope.getPrefs().edit();
            editor.remove("CosmicStartUsingDefaultSign");
            editor.remove("CosmicStartDefaultSign");
            editor.apply();

            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_detail);
        drawer.closeDrawer(Gravity.START); // close drawer on item selection

        // Returning true marks the tapped item as handled; the drawer is closed first for every
        // item, home included.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_share) {
            // Share is handled here, and super still runs for every item.
            shareHoroscope();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_detail);
        // Back closes an open drawer instead of leaving the screen; only a second press with the
        // drawer closed goes to the default handling.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }
}
