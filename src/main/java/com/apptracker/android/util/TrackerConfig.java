/*
 * Holds static configuration: four string arrays and a base string, each produced by running one
 * of two decoders over a literal, plus two public mutable int fields. The arrays are built once,
 * when the class initializes. getBaseUrl decodes afresh on every call.
 */
package com.apptracker.android.util;

import com.apptracker.android.codec.XorStringDecoder;
import com.apptracker.android.codec.XorDecoderAlpha;

public class TrackerConfig {
    public static final String[] debugEndpoints = new String[]{XorDecoderAlpha.decode(""), XorStringDecoder.decode(""), XorDecoderAlpha.decode(""), XorStringDecoder.decode(""), XorDecoderAlpha.decode("")};
    /**
     * Fifteen entries that alternate between the two decoders, starting and ending with
     * XorStringDecoder.
     */
    public static final String[] eventEndpoints = new String[]{XorStringDecoder.decode(""), XorDecoderAlpha.decode(""), XorStringDecoder.decode(""), XorDecoderAlpha.decode(""), XorStringDecoder.decode(""), XorDecoderAlpha.decode(""), XorStringDecoder.decode(""), XorDecoderAlpha.decode(""), XorStringDecoder.decode(""), XorDecoderAlpha.decode(""), XorStringDecoder.decode(""), XorDecoderAlpha.decode(""), XorStringDecoder.decode(""), XorDecoderAlpha.decode(""), XorStringDecoder.decode("")};
    public static final String[] fallbackEndpoints = new String[]{XorStringDecoder.decode(""), XorDecoderAlpha.decode("")};
    public static final String[] primaryEndpoints = new String[]{XorStringDecoder.decode(""), XorDecoderAlpha.decode("")};
    /**
     * Public and non-final, so any code can change these shared values; they start at 0 and 1.
     */
    public static int retryCount = 0;
    public static int retryLimit = 1;

    public static final String getBaseUrl() {
        return XorStringDecoder.decode("");
    }
}
