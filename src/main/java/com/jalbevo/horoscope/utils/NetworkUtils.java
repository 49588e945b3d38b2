/*
 * Static helpers over the system ConnectivityManager. isOnline is true only when there is an
 * active network and it reports both available and connected. A missing active network gives null
 * info, which isOnline reports as false.
 */
package com.jalbevo.horoscope.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static ConnectivityManager getConnectivityManager(Context context)
    {
        return(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkInfo getActiveNetworkInfo(Context context)
    {
        return getConnectivityManager(context).getActiveNetworkInfo();
    }

    /**
     * Check if there is any connectivity
     */
    public static boolean isOnline(Context context)
    {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected());
    }
}
