/*
 * Answers an alarm broadcast by logging it and starting HoroscopeRSSService. That service does the
 * feed downloads on its own worker thread.
 */
package com.jalbevo.horoscope.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class HoroscopeRSSAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent){
        
        Log.d("Now Horoscope", "Alarm received for fetching Horoscope RSS");
        
        Intent service = new Intent(context, HoroscopeRSSService.class);
        context.startService(service);
    }
}
