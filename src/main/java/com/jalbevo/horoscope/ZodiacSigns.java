package com.jalbevo.horoscope;

/**
 * The twelve sign names in sign-number order, Aries (1) first, spelled as ZodiacSign spells them.
 */
public class ZodiacSigns {

    /**
     * The index is the sign number minus one, so Leo (5) is names[4].
     */
    public static final String[] names = new String[]{"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
}
