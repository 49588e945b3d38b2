/*
 * Defines the twelve zodiac signs as fixed instances, each with an inclusive start and end month
 * and day, a display name and a number from 1 (Aries) to 12 (Pisces). fromDate picks the sign for
 * a date from its month and a per-month cutoff day. fromName maps a display name back to its
 * instance, and toString returns that name. getStartDate and getEndDate rebuild the boundaries as
 * Calendar objects.
 */
package com.jalbevo.horoscope.utils;

import java.util.Calendar;

public class ZodiacSign {

    /**
     * Months use the zero-based Calendar constants. For Capricorn, endMonth (January) is earlier
     * than startMonth (December) because its range wraps the year end.
     */
    private int startMonth;
    private int startDay;
    private int endMonth;
    private int endDay;
    private String name;
    private int number;

    /**
     * The constructor is private, so these twelve constants are the only instances, and signs can
     * be compared with ==.
     */
    public static final ZodiacSign ARIES = new ZodiacSign(Calendar.MARCH, 21, Calendar.APRIL, 20, "Aries", 1);
    public static final ZodiacSign TAURUS = new ZodiacSign(Calendar.APRIL, 21, Calendar.MAY, 20, "Taurus", 2);
    public static final ZodiacSign GEMINI = new ZodiacSign(Calendar.MAY, 21, Calendar.JUNE, 20, "Gemini", 3);
    public static final ZodiacSign CANCER = new ZodiacSign(Calendar.JUNE, 21, Calendar.JULY, 22, "Cancer", 4);
    public static final ZodiacSign LEO = new ZodiacSign(Calendar.JULY, 23, Calendar.AUGUST, 22, "Leo", 5);
    public static final ZodiacSign VIRGO = new ZodiacSign(Calendar.AUGUST, 23, Calendar.SEPTEMBER, 22, "Virgo", 6);
    public static final ZodiacSign LIBRA = new ZodiacSign(Calendar.SEPTEMBER, 23, Calendar.OCTOBER, 23, "Libra", 7);
    public static final ZodiacSign SCORPIO = new ZodiacSign(Calendar.OCTOBER, 24, Calendar.NOVEMBER, 22, "Scorpio", 8);
    public static final ZodiacSign SAGITTARIUS = new ZodiacSign(Calendar.NOVEMBER, 23, Calendar.DECEMBER, 22, "Sagittarius", 9);
    public static final ZodiacSign CAPRICORN = new ZodiacSign(Calendar.DECEMBER, 23, Calendar.JANUARY, 19, "Capricorn", 10);
    public static final ZodiacSign AQUARIUS = new ZodiacSign(Calendar.JANUARY, 20, Calendar.FEBRUARY, 18, "Aquarius", 11);
    public static final ZodiacSign PISCES = new ZodiacSign(Calendar.FEBRUARY, 19, Calendar.MARCH, 20, "Pisces", 12);

    private ZodiacSign(int startMonth, int startDay, int endMonth, int endDay, String name, int number) {
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.endMonth = endMonth;
        this.endDay = endDay;
        this.name = name;
        this.number = number;
    }

    public Calendar getStartDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set(year, month, day) sets the year field to 0 and keeps the current time of
        // day, so only the month and day are meaningful.
        calendar.set(0, startMonth, startDay);
        return calendar;
    }

    public Calendar getEndDate() {
        Calendar calendar = Calendar.getInstance();
        // The year is not adjusted, so Capricorn's end date does not fall after its start date.
        calendar.set(0, endMonth, endDay);
        return calendar;
    }

    /**
     * Each sign starts on the day its constant above gives. For example, 20 January is Aquarius,
     * while 19 January is Capricorn. Any MONTH value outside the twelve cases returns null.
     */
    public static ZodiacSign fromDate(Calendar calendar) {
        // MONTH is zero-based, which matches the case labels. For example, 22 July takes the JULY
        // case, and 22 < 23 gives CANCER, while 23 July gives LEO.
        int month = calendar.get(Calendar.MONTH);
        // Every threshold in the switch below is the first day of the later sign.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        ZodiacSign foundSign = null;
        switch (month) {
            case Calendar.JANUARY:
                foundSign = day >= 20 ? AQUARIUS : CAPRICORN;
                break;
            case Calendar.FEBRUARY:
                foundSign = day >= 19 ? PISCES : AQUARIUS;
                break;
            case Calendar.MARCH:
                foundSign = day >= 21 ? ARIES : PISCES;
                break;
            case Calendar.APRIL:
                foundSign = day >= 21 ? TAURUS : ARIES;
                break;
            case Calendar.MAY:
                foundSign = day >= 21 ? GEMINI : TAURUS;
                break;
            case Calendar.JUNE:
                foundSign = day >= 21 ? CANCER : GEMINI;
                break;
            case Calendar.JULY:
                foundSign = day >= 23 ? LEO : CANCER;
                break;
            case Calendar.AUGUST:
                foundSign = day >= 23 ? VIRGO : LEO;
                break;
            case Calendar.SEPTEMBER:
                foundSign = day >= 23 ? LIBRA : VIRGO;
                break;
            case Calendar.OCTOBER:
                foundSign = day >= 24 ? SCORPIO : LIBRA;
                break;
            case Calendar.NOVEMBER:
                foundSign = day >= 23 ? SAGITTARIUS : SCORPIO;
                break;
            case Calendar.DECEMBER:
                foundSign = day >= 23 ? CAPRICORN : SAGITTARIUS;
                break;

        }
        return foundSign;
    }

    /**
     * Returns the display name that fromName matches, so fromName(sign.toString()) returns the
     * same sign.
     */
    @Override
    public String toString()
    {
        return name;
    }

    public int getNumber()
    {
        return number;
    }

    /**
     * Matching is exact and case-sensitive. Any name that matches none of the first eleven signs,
     * such as lowercase "aries", returns PISCES, and a null name throws NullPointerException.
     */
    public static ZodiacSign fromName(String name)
    {
        return
                name.equals(ARIES.name) ? ARIES :
                name.equals(TAURUS.name) ? TAURUS :
                name.equals(GEMINI.name) ? GEMINI :
                name.equals(CANCER.name) ? CANCER :
                name.equals(LEO.name) ? LEO :
                name.equals(VIRGO.name) ? VIRGO :
                name.equals(LIBRA.name) ? LIBRA :
                name.equals(SCORPIO.name) ? SCORPIO :
                name.equals(SAGITTARIUS.name) ? SAGITTARIUS :
                name.equals(CAPRICORN.name) ? CAPRICORN :
                name.equals(AQUARIUS.name) ? AQUARIUS : PISCES;
    }
}
