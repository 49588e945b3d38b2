/*
 * Receives plain events, events with detail text or a flag, and error or warning messages.
 */
package com.apptracker.android.callback;

public interface EventCallback {
    void onError(String message);

    void onEvent(String event);

    void onEventDetail(String event, String detail, boolean flag);

    void onEventFlag(String event, boolean flag);

    void onWarning(String message);
}
