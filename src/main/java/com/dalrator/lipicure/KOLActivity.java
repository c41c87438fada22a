/*
 * Shows a single-column list of KOL entries fetched from the server, plus two cards that both open
 * VideoActivity. On every onPostResume, showview registers the receiver (once) for the
 * "com.lipicure.kol" action. If the device is online, it then starts a GetDataAsyncTask for
 * "articleCategoryList". The result comes back as a broadcast whose extras carry a status code, a
 * message and a JSON string. getAsyncResult routes it by code, and success parses a
 * KOLListResponse, replaces kolListData and rebinds the RecyclerView. The receiverRegistered flag
 * pairs the single registration with the unregister in onDestroy.
 */
package com.dalrator.lipicure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrator.lipicure.adapter.KOLAdapter;
import com.dalrator.lipicure.dto.KOLData;
import com.dalrator.lipicure.dto.KOLListResponse;
import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.utils.ConnectionDetector;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class KOLActivity extends AppCompatActivity implements Utils {
    Context mContext;
    Toolbar toolbar;
    RecyclerView rv_kol;
    CardView cv_cme, cv_cardiologist;
    KOLAdapter kolAdapter;
    /**
     * Shared by the activity and each new KOLAdapter; its contents are replaced on every
     * successful response.
     */
    ArrayList<KOLData> kolListData = new ArrayList<>();
    /**
     * Guards against registering the receiver twice across repeated resumes and against
     * unregistering one that was never registered.
     */
    private boolean receiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_k_o_l);
        mContext = getApplicationContext();
        initWidgets();
        showactionbar();
        onClick();
    }

    void onClick()
    {
        // Both cards start the same VideoActivity with no extras, so they lead to the same screen.
        cv_cme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(KOLActivity.this,VideoActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in,R.anim.left_out);
            }
        });

        cv_cardiologist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(KOLActivity.this,VideoActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in,R.anim.left_out);
            }
        });

    }

    /**
     * Builds a new adapter over kolListData on every successful response. GridLayoutManager
     * with span 1 lays the items out in a single column.
     */
    private void setproperty() {
        kolAdapter = new KOLAdapter(KOLActivity.this, kolListData);
        rv_kol.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        rv_kol.setLayoutManager(mLayoutManager);
        rv_kol.setAdapter(kolAdapter);
    }

    private void showview() {
        if (!receiverRegistered) {
            // Registration happens before the request starts, so the result broadcast has a
            // listener. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            registerReceiver(videocategoryReceiver, new IntentFilter("com.lipicure.kol"), Context.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
        // When offline nothing is fetched and no message is shown, so the list keeps whatever it
        // last displayed.
        if (new ConnectionDetector().isOnline()) {
            // The second argument is the same action string as the receiver's filter above.
            GetDataAsyncTask getDataAsyncTask = new GetDataAsyncTask("articleCategoryList", "com.lipicure.kol");
            getDataAsyncTask.execute("2");
        }
    }

    private BroadcastReceiver videocategoryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String type = bundle.getString("broadcast_type");
                // Only "ASYNC_TASK" broadcasts are handled, and every other type is ignored.
                switch (type) {
                    case "ASYNC_TASK":
                        getAsyncResult(bundle);
                        break;
                }
            }
        }
    };

    void getAsyncResult(Bundle bundle) {
        int status_code_async = bundle.getInt("status_code_async");
        String message_async = bundle.getString("message_async");
        String object_async = bundle.getString("object_async");
        // Code 0 shows the server's own message, 1 parses the list, and 2 shows the generic server
        // error. Any other code does nothing.
        switch (status_code_async) {
            case 0:
                ShowLogToast.ShowToast(mContext, message_async, Toast.LENGTH_LONG);
                break;
            case 1:
                categoryListResponse(object_async, message_async);
                break;
            case 2:
                ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_SHORT);
                break;
        }
    }

    void categoryListResponse(String object, String message) {

        try {
            KOLListResponse kolListResponse = new Gson().fromJson(object, KOLListResponse.class);
            // Clearing before adding makes each fetch (one per resume) replace the list rather
            // than append to it.
            kolListData.clear();
            kolListData.addAll(kolListResponse.data);
            setproperty();
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }

    private void showactionbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        SpannableString title = new SpannableString("Cardiology Masterclass");
        actionBar.setTitle(title);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed finishes the activity with the reverse slide, before the default up
        // handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide mirroring the one used when screens are opened from here.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    public void initWidgets() {
        toolbar = findViewById(R.id.toolbar);
        cv_cme = findViewById(R.id.cv_cme);
        rv_kol = findViewById(R.id.rv_kol);
        cv_cardiologist = findViewById(R.id.cv_cardiologist);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, so returning from VideoActivity refetches and rebuilds the list.
        showview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is checked so that unregisterReceiver is only called for a receiver that was
        // actually registered.
        if (receiverRegistered) {
            unregisterReceiver(videocategoryReceiver);
            receiverRegistered = false;
        }
    }
}
