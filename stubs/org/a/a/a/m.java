// Stand-in for the in-app billing library's entry point, which can't be had here.
package org.a.a.a;

import android.app.Activity;

public class m {

    public static a_2 a(Activity activity, e billing) {
        return new a_2(billing);
    }
}
