package com.dalrator.lipicure.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Logging and toast helpers. A null message is logged as "null" and shows no toast.
 */
public class ShowLogToast {
    private static final String TAG = "Lipicure";

    public static void ShowLog(String msg) {
        Log.d(TAG, "" + msg);
    }

    public static void ShowLog(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    /**
     * duration is a Toast length: 0 short, 1 long.
     */
    public static void ShowToast(Context context, String msg, int duration) {
        if (msg != null) {
            Toast.makeText(context, msg, duration).show();
        }
    }
}
