/*
 * Shows a two-column grid of items that are fetched in the background and delivered by broadcast.
 * onCreate registers the receiver and starts the fetch before the adapter exists, then builds the
 * adapter around the shared list. The receiver runs later on the main thread, decodes the JSON
 * into that same list and notifies the adapter. The receiver is unregistered in onDestroy, guarded
 * by a flag so it is registered and removed at most once.
 */
package com.dalrator.lipicure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrator.lipicure.adapter.PPTRVAdapter;
import com.dalrator.lipicure.dto.ArticalListData;
import com.dalrator.lipicure.dto.ArticalListResponse;
import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.utils.ConnectionDetector;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ConfCalendarActivity extends AppCompatActivity implements Utils {
    PPTRVAdapter pptrvAdapter;
    RecyclerView rv_ppt_list;
    ImageView iv_back;
    /**
     * Shared with the adapter: it is cleared and refilled in place, never replaced, so the adapter
     * keeps seeing the current items.
     */
    ArrayList<ArticalListData> articalListData = new ArrayList<>();
    Context mContext;
    private boolean receiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conf_calendar);
        mContext = getApplicationContext();
        initwidget();
        showview();
        setproperty();
        onClick();
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.con_calender));
    }

    void onClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setproperty() {
        pptrvAdapter = new PPTRVAdapter(this, articalListData);
        rv_ppt_list.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_ppt_list.setLayoutManager(gridLayoutManager);
        rv_ppt_list.setAdapter(pptrvAdapter);
    }

    private void showview() {
        if (!receiverRegistered) {
            // Setting the filter to catch with this Receiver
            registerReceiver(articleListReceiver,
                    new IntentFilter("com.lipicure.quickrefarance"),  Context.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
        //Checking Internet Connection
        ConnectionDetector connectionDetector = new ConnectionDetector();
        // When offline, no request is made and no message is shown, so the grid stays empty.
        if (connectionDetector.isOnline()) {
            GetDataAsyncTask getDataAsyncTask = new GetDataAsyncTask("articleList", "com.lipicure.quickrefarance");
            getDataAsyncTask.execute("1");
        }
    }

    private BroadcastReceiver articleListReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String broadCastType = bundle.getString("broadcast_type");
                // Only broadcasts tagged "ASYNC_TASK" are handled; other types are ignored.
                switch (broadCastType) {
                    case "ASYNC_TASK":
                        getAsyncResult(bundle);
                        break;
                }
            }
        }
    };

    void getAsyncResult(Bundle bundle) {
        int statusCode = bundle.getInt("status_code_async");
        String message = bundle.getString("message_async");
        String object = bundle.getString("object_async");
        // 0 shows the server's message, 1 loads the list, 2 shows the generic error; any other
        // code does nothing.
        switch (statusCode) {
            case 0:
                ShowLogToast.ShowToast(mContext, message, Toast.LENGTH_LONG);
                break;
            case 1:
                articleListResponse(object, message);
                break;
            case 2:
                ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_SHORT);
                break;
        }
    }

    void articleListResponse(String object, String message) {
        try {
            // Any parse or list error is logged only and no toast is shown.
            ArticalListResponse articalListResponse = new Gson().fromJson(object, ArticalListResponse.class);
            articalListData.clear();
            articalListData.addAll(articalListResponse.data);
            pptrvAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-back animation when leaving the screen.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    void initwidget() {
        iv_back = findViewById(R.id.iv_back);
        rv_ppt_list = findViewById(R.id.rv_ppt_list);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag keeps unregisterReceiver from running twice, which would throw.
        if (receiverRegistered) {
            unregisterReceiver(articleListReceiver);
            receiverRegistered = false;
        }
    }
}
