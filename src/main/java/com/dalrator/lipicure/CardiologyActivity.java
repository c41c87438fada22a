/*
 * Shows a single-column list of journal entries loaded from the network. onCreate binds the views,
 * registers a receiver for the "com.lipicure.journalActivity" action, starts a GetDataAsyncTask
 * for "articleCategoryList" with argument "5" when online, and attaches the adapter. The task's
 * outcome comes back as a broadcast whose extras carry a status code, message and JSON body.
 * getAsyncResult shows a toast for status 0 or 2, and on 1 it parses the JSON into listData and
 * refreshes the adapter. onDestroy removes the receiver.
 */
package com.dalrator.lipicure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrator.lipicure.adapter.JournalAdapter;
import com.dalrator.lipicure.dto.JournalListData;
import com.dalrator.lipicure.dto.JournalListResponse;
import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.utils.ConnectionDetector;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CardiologyActivity extends AppCompatActivity implements Utils {
    RecyclerView rv_video;
    JournalAdapter journalAdapter;
    ArrayList<JournalListData> listData = new ArrayList<>();
    ImageView iv_back;
    TextView tv_title;
    Context mContext;
    private static final String TAG = "CardiologyActivity";

    /**
     * Lets onDestroy unregister only after a successful registration, since unregistering a
     * receiver that was never registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;

    /**
     * Ignores broadcasts with no extras or with a broadcast_type other than "ASYNC_TASK".
     */
    private final BroadcastReceiver journalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String type = bundle.getString("broadcast_type");
                if ("ASYNC_TASK".equals(type)) {
                    getAsyncResult(bundle);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardiology);
        mContext = getApplicationContext();
        initWidget();
        // Runs before setProperty creates journalAdapter. This works because the receiver is
        // called on the main thread, so no result can reach dataResponse until onCreate has
        // returned.
        showView();
        setProperty();
        onClick();
    }

    void onClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setProperty() {
        journalAdapter = new JournalAdapter(this, listData);
        rv_video.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rv_video.setLayoutManager(gridLayoutManager);
        rv_video.setAdapter(journalAdapter);
    }

    private void showView() {
        if (!receiverRegistered) {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
            registerReceiver(
                    journalReceiver,
                    new IntentFilter("com.lipicure.journalActivity"),
                    Context.RECEIVER_NOT_EXPORTED
            );
            receiverRegistered = true;
        }
        ConnectionDetector cd = new ConnectionDetector();
        if (cd.isOnline()) {
            // When offline no request is made, so the list stays empty and no message is shown.
            new GetDataAsyncTask("articleCategoryList", "com.lipicure.journalActivity").execute("5");
        }
    }

    void getAsyncResult(Bundle bundle) {
        int statusCode = bundle.getInt("status_code_async");
        String message = bundle.getString("message_async");
        String objectResponse = bundle.getString("object_async");
        // Status 1 means success, 0 shows the server's own message and 2 a generic server error.
        // Any other code is dropped silently.
        switch (statusCode) {
            case 0:
                ShowLogToast.ShowToast(mContext, message, Toast.LENGTH_LONG);
                break;
            case 1:
                dataResponse(objectResponse, message);
                break;
            case 2:
                ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_SHORT);
                break;
        }
    }

    void dataResponse(String objectResponse, String message) {
        try {

            Log.i(TAG, "dataResponse: " + objectResponse );
            JournalListResponse result = new Gson().fromJson(objectResponse, JournalListResponse.class);
            // Updates listData, the list passed to the adapter in setProperty, in place rather
            // than replacing it, then asks the adapter to redraw.
            listData.clear();
            listData.addAll(result.data);
            journalAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }

    void initWidget() {
        rv_video = findViewById(R.id.rv_video);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the flag so the receiver is unregistered at most once.
        if (receiverRegistered) {
            unregisterReceiver(journalReceiver);
            receiverRegistered = false;
        }
    }
}
