package com.apptracker.android.f;

import com.apptracker.android.StringDecoder;
import com.apptracker.android.c.XorDecoderAlpha;

public class TrackerConfig {
    public static final String[] debugEndpoints = new String[]{XorDecoderAlpha.decode(""), StringDecoder.decode(""), XorDecoderAlpha.decode(""), StringDecoder.decode(""), XorDecoderAlpha.decode("")};
    public static final String[] eventEndpoints = new String[]{StringDecoder.decode(""), XorDecoderAlpha.decode(""), StringDecoder.decode(""), XorDecoderAlpha.decode(""), StringDecoder.decode(""), XorDecoderAlpha.decode(""), StringDecoder.decode(""), XorDecoderAlpha.decode(""), StringDecoder.decode(""), XorDecoderAlpha.decode(""), StringDecoder.decode(""), XorDecoderAlpha.decode(""), StringDecoder.decode(""), XorDecoderAlpha.decode(""), StringDecoder.decode("")};
    public static final String[] fallbackEndpoints = new String[]{StringDecoder.decode(""), XorDecoderAlpha.decode("")};
    public static final String[] primaryEndpoints = new String[]{StringDecoder.decode(""), XorDecoderAlpha.decode("")};
    public static int retryCount = 0;
    public static int retryLimit = 1;

    public static final String getBaseUrl() {
        return StringDecoder.decode("");
    }
}
