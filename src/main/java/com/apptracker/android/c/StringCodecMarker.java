package com.apptracker.android.c;

public interface StringCodecMarker {
}
