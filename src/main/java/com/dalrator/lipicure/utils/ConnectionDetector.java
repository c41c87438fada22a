/*
 * Asks the system connectivity service for the active network and reports whether it is connected,
 * using the application context so that any caller can ask.
 */
package com.dalrator.lipicure.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalrator.lipicure.MyApplication;

/**
 * Tells whether the device has a connected network, through the application context.
 */
public class ConnectionDetector {

    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the result is null, which is reported as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
