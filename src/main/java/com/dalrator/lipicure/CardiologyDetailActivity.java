/*
 * Lists the articles of one category, chosen by the "artical_list" extra of the launching Intent,
 * with "artical_title" shown as the screen title. It follows the same broadcast pattern as the
 * category list: it registers on "com.lipicure.journalDetailActivity", requests "articleList" when
 * online and receives the result in getAsyncResult. That method also branches on type_async. A
 * result tagged "emailDataStore" dismisses the spinner made by showProgress and reports its
 * outcome in a toast or alert. Every other result fills the article list. showProgress therefore
 * has to run before any emailDataStore result arrives.
 */
package com.dalrator.lipicure;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrator.lipicure.adapter.JournalDetailAdapter;
import com.dalrator.lipicure.dto.ArticalListData;
import com.dalrator.lipicure.dto.ArticalListResponse;
import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.utils.ConnectionDetector;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CardiologyDetailActivity extends AppCompatActivity implements Utils {
    RecyclerView rv_video;
    JournalDetailAdapter journalDetailAdapter;
    ArrayList<ArticalListData> articalListData = new ArrayList<>();
    ImageView iv_back;
    TextView tv_title;
    /**
     * articaltype is the only argument of the articleList request and artical_title is only
     * displayed. Both are read from Intent extras, so they are null when the caller leaves them
     * out.
     */
    String articaltype, artical_title;
    Context mContext;
    /**
     * Created only by showProgress and dismissed by the emailDataStore branch of getAsyncResult.
     */
    ProgressDialog mshareProgressDialog;
    private static final String TAG = "CardiologyDetailActivity";

    private boolean receiverRegistered = false;

    private BroadcastReceiver articleListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String type = bundle.getString("broadcast_type");
                // Only "ASYNC_TASK" is acted on; any other type falls through with no effect.
                switch (type) {
                    case ("ASYNC_TASK"):
                        getAsyncResult(bundle);
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardiology_detail);
        mContext = getApplicationContext();
        articaltype = getIntent().getStringExtra("artical_list");
        artical_title = getIntent().getStringExtra("artical_title");
        initwidget();
        // Registers and starts the request before the adapter exists. This works because results
        // are delivered on the main thread only after onCreate returns.
        showview();
        setproperty();
        onClick();
        // Placed after initwidget because tv_title is still unbound before that call.
        tv_title.setText(artical_title);
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.cme_video));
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
        journalDetailAdapter = new JournalDetailAdapter(this, articalListData);
        rv_video.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rv_video.setLayoutManager(gridLayoutManager);
        rv_video.setAdapter(journalDetailAdapter);
    }

    private void showview() {

        if (!receiverRegistered) {
            registerReceiver(
                    articleListReceiver,
                    new IntentFilter("com.lipicure.journalDetailActivity"),
                    Context.RECEIVER_NOT_EXPORTED
            );
            receiverRegistered = true;
        }

        ConnectionDetector cd = new ConnectionDetector();
        if (cd.isOnline()) {
            // Forwards the category extra unchanged as the request parameter.
            new GetDataAsyncTask("articleList", "com.lipicure.journalDetailActivity").execute(articaltype);
        }
    }

    void getAsyncResult(Bundle bundle) {
        int statusCode = bundle.getInt("status_code_async");
        String message = bundle.getString("message_async");
        String objectResponse = bundle.getString("object_async");
        String responseType = bundle.getString("type_async");
        // Broadcasts on this action are told apart by type_async: "emailDataStore" gets dialog
        // handling, and any other value is treated as the article list result.
        if (responseType.equals("emailDataStore")) {
            // Dismisses the dialog before the status code is checked, so the spinner closes on
            // success, failure and unrecognised codes alike.
            mshareProgressDialog.dismiss();
            switch (statusCode) {
                case 0:
                    ShowLogToast.ShowToast(mContext, message, Toast.LENGTH_LONG);
                    break;
                case 1:

                    // On success the server's message appears in a modal alert whose OK button
                    // only closes it.
                    new AlertDialog.Builder(CardiologyDetailActivity.this)
                            .setTitle("Cardiology Article")
                            .setMessage(message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();

                    break;
                case 2:
                    ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_SHORT);
                    break;
            }
        } else {
            // Uses the same status codes as the email branch, but success parses the body into the
            // list instead of showing an alert.
            switch (statusCode) {
                case 0:
                    ShowLogToast.ShowToast(mContext, message, Toast.LENGTH_LONG);
                    break;
                case 1:
                    articleListResponse(objectResponse, message);
                    break;
                case 2:
                    ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    void articleListResponse(String objectResponse, String message) {
        try {
            ArticalListResponse result = new Gson().fromJson(objectResponse, ArticalListResponse.class);
            // Clears and refills the list the adapter was built on, so each response replaces the
            // previous contents in place.
            articalListData.clear();
            articalListData.addAll(result.data);
            journalDetailAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }

    void initwidget() {
        rv_video = findViewById(R.id.rv_video);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
    }

    /**
     * Builds a new dialog on each call. It cannot be cancelled by back press or an outside tap, so
     * it stays up until an emailDataStore result dismisses it.
     */
    public void showProgress() {
        mshareProgressDialog = new ProgressDialog(CardiologyDetailActivity.this);
        mshareProgressDialog.setMessage("Please wait...");
        mshareProgressDialog.setIndeterminate(true);
        mshareProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mshareProgressDialog.setCancelable(false);
        mshareProgressDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters once, guarded by the flag set when the receiver was registered.
        if (receiverRegistered) {
            unregisterReceiver(articleListReceiver);
            receiverRegistered = false;
        }
    }
}
