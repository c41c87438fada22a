package com.dalrator.lipicure.utils;

import android.content.Context;

import com.dalrator.lipicure.MyApplication;

/**
 * Constants shared by the screens and adapters that implement it. _mContext is read once, when the
 * interface is first used, so MyApplication must have set its context by then.
 */
public interface Utils {
    Context _mContext = MyApplication.getAppContext();
    String _NO_INTERNET_MESSAGE = "No internet connection. Please check your connection and try again.";
    String _SERVER_ERROR = "Something went wrong. Please try again later.";
    String _INVALID_MOBILE_NO = "Please enter a valid 10 digit mobile number.";
}
