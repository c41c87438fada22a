/*
 * Fragment that inflates the cme1_fragment layout and, once its view exists, caches its host
 * activity and context and initializes the shared preference helper. After that it calls
 * setproperty and then onclick, the hooks meant for view properties and listeners, whose bodies
 * are empty here. Any exception thrown during this sequence is logged through ShowLogToast by its
 * message rather than propagated. onDestroy only defers to the superclass.
 */
package com.dalrator.lipicure.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrator.lipicure.R;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.ShowLogToast;

public class CME1Fragment extends Fragment {

    private String response  = " ";
    private String searchkey = "";
    long bannertime;
    ImageView iv_ad_view;
    private boolean receiverRegistered = false;
    private boolean adSetornot = true;
    LinearLayout ll_nointernatefound;
    LinearLayout ll_progressbar;
    LinearLayout ll_slowinternet;
    boolean activityPaused = false;
    LinearLayout ll_nonewsfound;
    Activity mActivity;
    Context mContext;
    RecyclerView rv_news;
    RelativeLayout rl_google_ad;
    private String bannerChangeOrNot;
    int defaultlanguage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing a null root with attachToRoot false returns the inflated layout unattached; the
        // fragment manager adds it to the container later, so layout parameters on the layout's
        // root element are not resolved against container here.
        return inflater.inflate(R.layout.cme1_fragment, null, false);
    }
    /**************************
     * Method to initialization
     * @param view
     ************************/
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Everything below shares one try, so a failure in preference setup skips both setup hooks
        // and is only logged, while the inflated view still shows.
        try {
            mActivity = getActivity();
            mContext = getContext();
            // Runs before setproperty and onclick so any preference read placed in them finds the
            // helper ready; the fragment's context is non-null here because the fragment is
            // attached while its view exists.
            SharedPreferencesLipicure.init(mContext); //Shared Preference Initialization
            setproperty();// Method to set property value
            onclick(); // Method to set listener
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }
    /**************************
     * Method to set property value
     *************************/
    private void setproperty() {

    }
    /************************
     * MEthod to set Listener
     *************************/

    private void onclick() {}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
