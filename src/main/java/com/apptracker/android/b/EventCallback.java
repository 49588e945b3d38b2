package com.apptracker.android.b;

public interface EventCallback {
    void onError(String message);

    void onEvent(String event);

    void onEventDetail(String event, String detail, boolean flag);

    void onEventFlag(String event, boolean flag);

    void onWarning(String message);
}
