/*
 * Shows a two-column grid of articles fetched with an "articleList" request whose argument is "0".
 * onCreate sets the status bar colour, wires the back arrow, registers articleListReceiver and
 * sends the request, and only then creates the adapter over articalListData. Results arrive as
 * broadcasts on "com.lipicure.quickrefarance" and are parsed with Gson into the shared list, which
 * is then redrawn. The receiver is unregistered in onDestroy.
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

import com.dalrator.lipicure.adapter.QuickreferenceRVAdapter;
import com.dalrator.lipicure.dto.ArticalListData;
import com.dalrator.lipicure.dto.ArticalListResponse;
import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.utils.ConnectionDetector;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class QuickReferenceActivity extends AppCompatActivity implements Utils {

    ImageView iv_back;
    RecyclerView rv_pdf_list;
    QuickreferenceRVAdapter quickreferenceRVAdapter;
    /**
     * The list instance is shared with quickreferenceRVAdapter, so it is cleared and refilled in
     * place and then redrawn with notifyDataSetChanged.
     */
    ArrayList<ArticalListData> articalListData = new ArrayList<>();
    private boolean receiverRegistered = false;
    Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_reference);
        mContext = getApplicationContext();
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.actiobar_quick_ref));
        initwidget();
        onClick();
        // The request goes out before setproperty builds the adapter. The receiver runs on the
        // main thread, so no result can be handled until onCreate has returned with the adapter in
        // place.
        showview();
        setproperty();
    }
    void onClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    private void setproperty() {
        quickreferenceRVAdapter = new QuickreferenceRVAdapter(QuickReferenceActivity.this, articalListData);
        rv_pdf_list.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rv_pdf_list.setLayoutManager(layoutManager);
        rv_pdf_list.setAdapter(quickreferenceRVAdapter);
    }
    private void showview() {
        if (!receiverRegistered) {
            // Listens on the same action string that PPTActivity uses, and is limited to
            // broadcasts from this app by RECEIVER_NOT_EXPORTED.
            registerReceiver(articleListReceiver, new IntentFilter("com.lipicure.quickrefarance"), RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
        // Without a connection nothing is requested and no toast is shown, leaving the grid empty.
        if (new ConnectionDetector().isOnline()) {
           new GetDataAsyncTask("articleList", "com.lipicure.quickrefarance").execute("0");
        }
    }
    void getAsyncResult(Bundle bundle) {
        int status_code = bundle.getInt("status_code_async");
        String response_message = bundle.getString("message_async");
        String object_string_data = bundle.getString("object_async");
        // Status 0 shows the server's message, 1 parses and shows the articles, and 2 shows the
        // generic server error; unlisted codes do nothing.
        switch (status_code) {
            case 0:
                ShowLogToast.ShowToast(mContext,response_message, Toast.LENGTH_LONG);
                break;
            case 1:
                articleListResponse(object_string_data,response_message);
                break;
            case 2:
                ShowLogToast.ShowToast(mContext,_SERVER_ERROR, Toast.LENGTH_SHORT);
                break;
        }

    }

    void articleListResponse(String object_string_data, String response_message) {
        try {
            // If the JSON cannot be parsed, fromJson throws before the list is cleared, so the
            // previous rows remain and the error is just logged.
            ArticalListResponse articalListResponse = new Gson().fromJson(object_string_data, ArticalListResponse.class);
            articalListData.clear();
            articalListData.addAll(articalListResponse.data);
            quickreferenceRVAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }





    private BroadcastReceiver articleListReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String msgType = bundle.getString("broadcast_type");
                // Broadcasts whose "broadcast_type" is anything other than "ASYNC_TASK" are
                // ignored.
                switch (msgType) {

                    case "ASYNC_TASK":
                        getAsyncResult(bundle);
                        break;
                }
            }

        }

    };

    void initwidget(){
        iv_back = findViewById(R.id.iv_back);
        rv_pdf_list = findViewById(R.id.rv_pdf_list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard ensures only a receiver that showview actually registered is removed, and the
        // flag is reset afterwards.
        if (receiverRegistered) {
            unregisterReceiver(articleListReceiver);
            receiverRegistered = false;
        }
    }
}
