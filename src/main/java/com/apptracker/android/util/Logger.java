/*
 * Wraps android.util.Log behind static switches. Most methods log only when debug or verbose
 * output is on, and prepend logPrefix to the message. The methods ending in Tag ignore those
 * switches: they use errorEnabled, which defaults to true, and log under a fixed tag with no
 * prefix. Turning verbose logging on or off can also toggle WebView content debugging.
 */
package com.apptracker.android.util;

import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {
    /**
     * Nothing shown here sets debugEnabled, so only setVerboseLogging opens the gated methods.
     */
    private static boolean debugEnabled = false;
    private static boolean errorEnabled = true;
    private static String logPrefix = "";
    private static boolean verboseEnabled = false;

    public static void logException(String tag, Exception e) {
        // Stack traces are written to Log.d regardless of the tag's severity.
        if (debugEnabled || verboseEnabled) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            Log.d(tag, sw.toString());
        }
    }

    public static void verbose(String tag, String message) {
        if (debugEnabled || verboseEnabled) {
            Log.v(tag, logPrefix + message);
        }
    }

    public static void info(String tag, String message) {
        if (debugEnabled || verboseEnabled) {
            Log.i(tag, logPrefix + message);
        }
    }

    public static void infoTag(String message) {
        if (errorEnabled) {
            Log.i("AppTracker", message);
        }
    }

    public static void error(String tag, String message) {
        if (debugEnabled || verboseEnabled) {
            Log.e(tag, logPrefix + message);
        }
    }

    public static void errorTag(String message) {
        if (errorEnabled) {
            Log.e("AppTracker", message);
        }
    }

    public static void warn(String tag, String message) {
        if (debugEnabled || verboseEnabled) {
            Log.w(tag, logPrefix + message);
        }
    }

    public static void warnTag(String message) {
        if (errorEnabled) {
            Log.w("AppTracker", message);
        }
    }

    /**
     * A 9000-character message is emitted as 4000, 4000 and then 1000 characters, each with its
     * own prefix, through recursive calls.
     */
    public static void debug(String tag, String message) {
        if (debugEnabled || verboseEnabled) {
            // Log truncates long messages, so emit them in chunks
            if (message.length() > 4000) {
                Log.d(tag, logPrefix + message.substring(0, 4000));
                debug(tag, message.substring(4000));
                return;
            }
            Log.d(tag, logPrefix + message);
        }
    }

    /**
     * WebView debugging follows enable only when at least one switch ends up on. Disabling verbose
     * while debug is off leaves the WebView setting untouched. On releases before KitKat it is
     * never changed.
     */
    public static void setVerboseLogging(boolean enable) {
        verboseEnabled = enable;
        if ((debugEnabled || verboseEnabled) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(enable);
        }
    }
}
