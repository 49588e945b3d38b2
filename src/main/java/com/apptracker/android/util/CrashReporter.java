/*
 * Handles uncaught exceptions by flattening the stack trace and handing it, with the message, to
 * EventTracker.submitCrash. If that throws, it builds a timestamped report, encrypts it with
 * CipherUtil and submits it through EventTracker.submit, falling back to submitCrash when that
 * submit returns false. Afterwards the crash is forwarded to the handler that was the default when
 * this reporter was constructed. The helper decode uses the same alternating-XOR scheme as the
 * codec classes.
 */
package com.apptracker.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.apptracker.android.codec.XorStringDecoder;
import com.apptracker.android.track.EventTracker;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private String appId;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Keeps the handler in place now, to which each crash is handed on after it is reported.
     */
    public CrashReporter(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Appends the value stored in this reporter's private preferences to the report before
     * encrypting it. If encryption throws, an empty payload is still submitted.
     */
    private void reportCrash(String iStack, String message) {
        // Seconds since the epoch, truncated to int; the same value goes into both the signing
        // string and the report.
        int ts = (int) (System.currentTimeMillis() / 1000);
        String signingEncodeSlug = "" + this.appId + ts + decode("");
        String stackTrace = ts + "" + iStack + "" + message + "";
        stackTrace = stackTrace + getStoredValue();
        Logger.debug("", XorStringDecoder.decode("") + stackTrace);
        String stackTraceEnc = "";
        try {
            stackTraceEnc = CipherUtil.encrypt(stackTrace);
        } catch (Exception e) {
        }
        if (!EventTracker.submit(signingEncodeSlug, (decode("") + this.appId) + XorStringDecoder.decode(""), stackTraceEnc)) {
            EventTracker.submitCrash(this.context, iStack, message);
        }
    }

    private String getStoredValue() {
        return getPrefs().getString(XorStringDecoder.decode(""), "");
    }

    private SharedPreferences getPrefs() {
        return this.context.getSharedPreferences(decode(""), Context.MODE_PRIVATE);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringBuilder iStackSb = new StringBuilder();
        for (StackTraceElement element : ex.getStackTrace()) {
            iStackSb.append(element.toString()).append(XorStringDecoder.decode(""));
        }
        String iStack = iStackSb.toString();
        try {
            EventTracker.submitCrash(this.context, iStack, ex.getMessage());
        } catch (Exception e) {
            reportCrash(iStack, ex.getMessage());
        }
        this.defaultHandler.uncaughtException(thread, ex);
    }

    /**
     * Uses the same scheme as the codec decoders, with its own pair of key characters; the result
     * always has the input's length.
     */
    public static String decode(String encoded) {
        char[] buffer = new char[encoded.length()];
        for (int si = encoded.length() - 1; si >= 0; ) {
            buffer[si] = (char) (encoded.charAt(si) ^ 'g');
            int si2 = si - 1;
            if (si2 < 0) {
                break;
            }
            si = si2 - 1;
            buffer[si2] = (char) (encoded.charAt(si2) ^ '\u0013');
        }
        return new String(buffer);
    }
}
