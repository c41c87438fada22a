/*
 * Shows a single-column list of articles of the type named by the launching intent, under a title
 * that also comes from the intent. On creation it registers a receiver for an app-private action
 * string. When online, it starts a GetDataAsyncTask that is given that same action string. The
 * receiver passes tagged results to getAsyncResult, which either shows a toast or parses the JSON
 * into the list behind the RecyclerView adapter. The receiver is unregistered in onDestroy, and a
 * flag prevents registering or unregistering it twice.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrator.lipicure.adapter.YoutubeRVAdapter;
import com.dalrator.lipicure.dto.ArticalListData;
import com.dalrator.lipicure.dto.ArticalListResponse;
import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.utils.ConnectionDetector;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class VideoActivity extends AppCompatActivity implements Utils {

    private static final String TAG = "VideoActivity";
    ImageView iv_back;
    RecyclerView rv_video;
    ArrayList<ArticalListData> articalListData = new ArrayList<>();
    YoutubeRVAdapter youtubeRVAdapter;
    Context mContext;
    TextView tv_title;
    /**
     * Tracks whether videocategoryReceiver is registered, so showview registers it once and
     * onDestroy unregisters it only when it was registered; Android throws when asked to
     * unregister a receiver that is not registered.
     */
    private boolean receiverRegistered = false;
    /**
     * Both values come from intent extras and are null if the caller left them out; articaltype is
     * sent as the request argument and artical_title becomes the header text.
     */
    String articaltype, artical_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        mContext = getApplicationContext();
        articaltype = getIntent().getStringExtra("artical_list");
        artical_title = getIntent().getStringExtra("artical_title");
        Log.i(TAG, "onCreate: "+articaltype+" "+artical_title);
        // initwidget must run first because setproperty and the title assignment below use the
        // views it looks up.
        initwidget();
        showview();
        setproperty();
        onClick();
        tv_title.setText(artical_title);

        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.cme_video));
    }

    void onClick() {
        this.iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VideoActivity.this.onBackPressed();
            }
        });
    }

    private void setproperty() {
        this.youtubeRVAdapter = new YoutubeRVAdapter(this, this.articalListData);
        this.rv_video.setHasFixedSize(true);
        // A span count of 1 makes the grid a plain single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        this.rv_video.setLayoutManager(gridLayoutManager);
        this.rv_video.setAdapter(this.youtubeRVAdapter);
    }

    private void showview() {
        if (!this.receiverRegistered) {
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver.
            registerReceiver(this.videocategoryReceiver, new IntentFilter("com.lipicure.quickrefarance"),RECEIVER_NOT_EXPORTED);
            this.receiverRegistered = true;
        }
        // When offline no request is made and no message is shown, so the list just stays empty.
        if (new ConnectionDetector().isOnline()) {
            new GetDataAsyncTask("articleList", "com.lipicure.quickrefarance").execute(this.articaltype);
        }
    }

    void getAsyncResult(Bundle bundle) {
        int statusCode = bundle.getInt("status_code_async");
        String message = bundle.getString("message_async");
        String objectResponse = bundle.getString("object_async");
        // Status 0 shows the task's own message, 1 means success, and 2 shows the generic server
        // error; any other code is ignored.
        if (statusCode == 0) {
            ShowLogToast.ShowToast(this.mContext, message, Toast.LENGTH_LONG);
        } else if (statusCode == 1) {
            articleListResponse(objectResponse, message);
        } else if (statusCode == 2) {
            ShowLogToast.ShowToast(this.mContext, Utils._SERVER_ERROR, Toast.LENGTH_SHORT);
        }
    }

    void articleListResponse(String objectResponse, String message) {
        try {
            ArticalListResponse articalListResponse = new Gson().fromJson(objectResponse, ArticalListResponse.class);
            // The list object given to the adapter in setproperty is cleared and refilled in
            // place, and then the adapter is told that everything changed; if Gson throws while
            // parsing, the exception is only logged and the rows already shown stay as they were.
            this.articalListData.clear();
            this.articalListData.addAll(articalListResponse.data);
            this.youtubeRVAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }

    private BroadcastReceiver videocategoryReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Only broadcasts whose broadcast_type is ASYNC_TASK are forwarded; other broadcasts
            // on the same action are dropped.
            if (bundle != null && bundle.getString("broadcast_type").equals("ASYNC_TASK")) {
                VideoActivity.this.getAsyncResult(bundle);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when showview registered the receiver, which keeps the register and
        // unregister calls paired.
        if (this.receiverRegistered) {
            unregisterReceiver(this.videocategoryReceiver);
            this.receiverRegistered = false;
        }
    }

    void initwidget() {
        this.rv_video = findViewById(R.id.rv_video);
        this.iv_back = findViewById(R.id.iv_back);
        this.tv_title = findViewById(R.id.tv_title);
    }
}
