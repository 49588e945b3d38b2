package com.jalbevo.horoscope.utils;

import com.jalbevo.horoscope.ZodiacSigns;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class ZodiacSignTest {

    private static ZodiacSign on(int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, month, day);
        return ZodiacSign.fromDate(calendar);
    }

    @Test
    public void fromDateStartsEachSignOnItsFirstDay() {
        ZodiacSign[] before = {ZodiacSign.CAPRICORN, ZodiacSign.AQUARIUS, ZodiacSign.PISCES, ZodiacSign.ARIES,
                ZodiacSign.TAURUS, ZodiacSign.GEMINI, ZodiacSign.CANCER, ZodiacSign.LEO, ZodiacSign.VIRGO,
                ZodiacSign.LIBRA, ZodiacSign.SCORPIO, ZodiacSign.SAGITTARIUS};
        int[] lastDayBefore = {19, 18, 20, 20, 20, 20, 22, 22, 22, 23, 22, 22};
        for (int month = Calendar.JANUARY; month <= Calendar.DECEMBER; month++) {
            assertSame(before[month], on(month, lastDayBefore[month]));
            assertSame(before[(month + 1) % 12], on(month, lastDayBefore[month] + 1));
        }
    }

    @Test
    public void fromNameFindsEachNumberedSignAndFallsBackToPisces() {
        for (int number = 1; number <= 12; number++) {
            ZodiacSign sign = ZodiacSign.fromName(ZodiacSigns.names[number - 1]);
            assertEquals(number, sign.getNumber());
            assertEquals(ZodiacSigns.names[number - 1], sign.toString());
        }
        assertSame(ZodiacSign.PISCES, ZodiacSign.fromName("leo"));
    }
}
