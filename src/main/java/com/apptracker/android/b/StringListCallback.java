package com.apptracker.android.b;

import java.util.ArrayList;

public interface StringListCallback {
    void onStringsReceived(ArrayList<String> strings);
}
