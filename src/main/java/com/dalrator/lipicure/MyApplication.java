package com.dalrator.lipicure;

import android.app.Application;
import android.content.Context;

import com.dalrator.lipicure.utils.SharedPreferencesLipicure;

/**
 * Holds the application context for code that has no Activity at hand, and initialises the
 * preferences before any screen starts.
 */
public class MyApplication extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        SharedPreferencesLipicure.init(mContext);
    }

    public static Context getAppContext() {
        return mContext;
    }
}
