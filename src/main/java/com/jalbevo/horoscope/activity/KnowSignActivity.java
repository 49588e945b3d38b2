/*
 * Lets the user pick a birth month and day on two wheels, then shows that date's zodiac sign with
 * its picture and date range. Both wheels share one change listener that rebuilds the date in the
 * current year, resizes the day wheel when the month moves, and calls showSign. showSign stores
 * the sign in signText's tag, which the save checkbox and onSignClicked later read back. Ticking
 * the checkbox saves that sign's number in shared preferences for SplashActivity to open directly;
 * opening this screen clears any saved sign.
 */
package com.jalbevo.horoscope.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalbevo.horoscope.Horoscope;
import com.jalbevo.horoscope.R;
import com.jalbevo.horoscope.utils.ZodiacSign;
import com.jalbevo.horoscope.wheelview.OnWheelChangedListener;
import com.jalbevo.horoscope.wheelview.WheelView;
import com.jalbevo.horoscope.wheelview.adapters.ArrayWheelAdapter;
import com.jalbevo.horoscope.wheelview.adapters.NumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Used for allowing a user to determine their zodiac sign
 */
@SuppressLint("SimpleDateFormat")
public class KnowSignActivity extends AppCompatActivity {

    /**
     * Looked up in onCreate; showSign writes to the last three, so it must not run before those
     * lookups.
     */
    private TextView dateText = null;
    private TextView signText = null;
    private TextView rangeText = null;
    private ImageView signImage = null;

    /**
     * Custom Adapter used for changing the appearance of the text appearing
     * within the WheelView
     */
    private class MonthAdapter extends ArrayWheelAdapter<String> {

        /**
         * Month index to highlight; onCreate passes the current month.
         */
        int selectedIndex;
        /**
         * Index last passed to getItemView, compared with selectedIndex in configureItemText to
         * decide whether the item being styled is highlighted.
         */
        int currentIndex;

        private MonthAdapter(Context context, String[] monthNames, int selected) {
            super(context, monthNames);
            selectedIndex = selected;
            setTextSize(18);
        }

        @Override
        protected void configureItemText(TextView textView) {
            super.configureItemText(textView);
            if (currentIndex == selectedIndex) {
                // Only the item whose index equals selectedIndex gets this colour.
                textView.setTextColor(0xFF0000F0);
            }
            textView.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            // Recorded before delegating, so that configureItemText, if called while this view is
            // built, compares the right index.
            currentIndex = index;
            return super.getItemView(index, cachedView, parent);
        }
    }

    /**
     * Custom Adapter used for changing the appearance of the text appearing
     * within the WheelView
     */
    private class DayAdapter extends NumericWheelAdapter {

        /**
         * Zero-based day to highlight; updateDayWheel passes today's day minus one, so the 15th is
         * index 14.
         */
        int selectedIndex;
        int currentIndex;

        private DayAdapter(Context context, int minValue, int maxValue, int selected) {
            super(context, minValue, maxValue);
            selectedIndex = selected;
            setTextSize(18);
        }

        @Override
        protected void configureItemText(TextView textView) {
            super.configureItemText(textView);
            if (currentIndex == selectedIndex) {
                textView.setTextColor(0xFF0000F0);
            }
            textView.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            // Same index hand-off as in MonthAdapter.getItemView.
            currentIndex = index;
            return super.getItemView(index, cachedView, parent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign);

        final AdView mAdView = (AdView)findViewById(R.id.adView_sign);

        // Ads are requested only while Horoscope.featureEnabled is false; otherwise GONE removes
        // the banner from the layout.
        if(!Horoscope.featureEnabled) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        else {
            mAdView.setVisibility(View.GONE);
        }

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        dateText = (TextView) findViewById(R.id.text_date);
        rangeText = (TextView) findViewById(R.id.zodiac_date);
        signText = (TextView) findViewById(R.id.zodiac_sign);
        signImage = (ImageView) findViewById(R.id.zodiac_image);

        // Remove Last Stored Zodiac Default
        SharedPreferences.Editor editor = Horoscope.getPrefs().edit();
        // Both keys are cleared together, so the start screen takes its normal path until the box
        // is ticked again.
        editor.remove("CosmicStartUsingDefaultSign");
        editor.remove("CosmicStartDefaultSign");
        editor.apply();

        final Calendar calendar = Calendar.getInstance();

        final WheelView monthWheel = (WheelView) findViewById(R.id.month);
        final WheelView dayWheel = (WheelView) findViewById(R.id.day);

        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A new month gives the day wheel that month's length before the date is read.
                if (wheel == monthWheel) {
                    updateDayWheel(monthWheel, dayWheel);
                }
                // Starts from now, so the year is the current one, the same year updateDayWheel
                // uses for the month's length. Wheel month index 0 is January, matching
                // Calendar.MONTH, and day item 0 is the 1st.
                Calendar birthDate = Calendar.getInstance();
                birthDate.set(Calendar.MONTH, monthWheel.getCurrentItem());
                birthDate.set(Calendar.DAY_OF_MONTH, dayWheel.getCurrentItem() + 1);

                SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd");
                String dateString = formatter.format(birthDate.getTime());
                dateText.setText(dateString);

                ZodiacSign sign = ZodiacSign.fromDate(birthDate);
                showSign(sign);
            }
        };

        // month
        int curMonth = calendar.get(Calendar.MONTH);
        // The names are fixed English strings, while the date label is formatted by
        // SimpleDateFormat in the default locale.
        String months[] = new String[]{"January", "February", "March", "April", "May", "June", "July", "August",
                "September", "October", "November", "December"};
        MonthAdapter adapter = new MonthAdapter(this, months, curMonth);
        monthWheel.setViewAdapter(adapter);
        // The listener is attached only after this initial position is set, so the start-up
        // positioning does not reach it; the label and sign are filled in directly further down.
        monthWheel.setCurrentItem(curMonth);
        monthWheel.addChangingListener(listener);

        //day
        updateDayWheel(monthWheel, dayWheel);
        // updateDayWheel must run first so the day adapter exists and covers this month's length;
        // the item index is the day minus one.
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        dayWheel.addChangingListener(listener);

        // Same label format as the listener uses, here for today's date.
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd");
        String dateString = formatter.format(calendar.getTime());
        dateText.setText(dateString);

        // Set the Initial Sign based on today's date
        ZodiacSign initialSign = ZodiacSign.fromDate(calendar);
        // Also sets signText's tag, so the checkbox and onSignClicked have a sign before any wheel
        // is moved.
        showSign(initialSign);

        // Setup Listener
        CheckBox mCheckToSave = (CheckBox) findViewById(R.id.check_start_mysign);
        mCheckToSave.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkbox, boolean checked) {
                // Unticking removes the saved sign again.
                if (checked) {
                    SharedPreferences.Editor editor = Horoscope.getPrefs().edit();
                    // Saves the sign shown at the moment of ticking; SplashActivity reads
                    // CosmicStartUsingDefaultSign and then opens DetailActivity with this number.
                    ZodiacSign sign = (ZodiacSign) signText.getTag();
                    if (sign != null) {
                        editor.putInt("CosmicStartDefaultSign", sign.getNumber());
                        editor.putBoolean("CosmicStartUsingDefaultSign", true);
                        editor.apply();
                    }
                } else {
                    SharedPreferences.Editor editor = Horoscope.getPrefs().edit();
                    editor.remove("CosmicStartUsingDefaultSign");
                    editor.remove("CosmicStartDefaultSign");
                    editor.apply();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateDayWheel(WheelView month, WheelView day) {
        // The month is set on its first day, so that today's day past the target month's end,
        // for example the 31st set to a 30-day month, cannot roll it over.
        Calendar calendar = Calendar.getInstance();
        // Read before the calendar is moved, so the DayAdapter highlights today's day number in
        // any month that has it.
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        // Length of the selected month in the current year; for month index 1 in a non-leap year
        // this is 28.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        DayAdapter adapter = new DayAdapter(this, 1, maxDays, today - 1);
        day.setViewAdapter(adapter);
        // Keeps the chosen day in range: with the 31st chosen and April selected, min(30, 31) =
        // 30, so item 29 is set.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
    }

    private void showSign(ZodiacSign sign) {
        Calendar startDate = sign.getStartDate();
        Calendar endDate = sign.getEndDate();

        // Start and end are shown as abbreviated month plus two-digit day, joined with " - " in
        // rangeText.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd");
        String dateStart = formatter.format(startDate.getTime());
        String dateEnd = formatter.format(endDate.getTime());

        // Detect the Sign and Set the image
        if(sign == ZodiacSign.ARIES) {
            signImage.setImageResource(R.drawable.aries_img);
        }
        else if(sign == ZodiacSign.TAURUS) {
            signImage.setImageResource(R.drawable.taurus_img);
        }
        else if(sign == ZodiacSign.GEMINI) {
            signImage.setImageResource(R.drawable.gemini_img);
        }
        else if(sign == ZodiacSign.CANCER) {
            signImage.setImageResource(R.drawable.cancer_img);
        }
        else if(sign == ZodiacSign.LEO) {
            signImage.setImageResource(R.drawable.leo_img);
        }
        else if(sign == ZodiacSign.VIRGO) {
            signImage.setImageResource(R.drawable.virgo_img);
        }
        else if(sign == ZodiacSign.LIBRA) {
            signImage.setImageResource(R.drawable.libra_img);
        }
        else if(sign == ZodiacSign.SCORPIO) {
            signImage.setImageResource(R.drawable.scorpio_img);
        }
        else if(sign == ZodiacSign.SAGITTARIUS) {
            signImage.setImageResource(R.drawable.sagittarius_img);
        }
        else if(sign == ZodiacSign.CAPRICORN) {
            signImage.setImageResource(R.drawable.capricorn_img);
        }
        else if(sign == ZodiacSign.AQUARIUS) {
            signImage.setImageResource(R.drawable.aquarius_img);
        }
        else if(sign == ZodiacSign.PISCES) {
            signImage.setImageResource(R.drawable.pisces_img);
        }

        signText.setText(sign.toString());
        rangeText.setText(dateStart + " - " + dateEnd);
        signText.setTag(sign);
    }

    /**
     * When user taps the sign, show the detail activity
     */
    public void onSignClicked(View view) {
        // When no sign has been stored in the tag, the tap does nothing.
        ZodiacSign sign = (ZodiacSign) signText.getTag();
        if (sign != null) {
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("zodiac_sign", sign.getNumber());
            // This screen finishes before the detail screen starts, so pressing back there does
            // not return to the wheels.
            finish();
            startActivity(intent);
        }
    }
}
