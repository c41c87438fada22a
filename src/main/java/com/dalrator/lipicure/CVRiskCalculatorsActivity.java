/*
 * Shows a screen of cards that each open one fixed web calculator page, plus a two-column grid
 * list filled from a background request. Each card click packs a page address into a "websiteUrl"
 * extra, starts CvCalculatorWebViewActivity and plays a slide transition. For the grid, showview
 * registers articleListReceiver and starts GetDataAsyncTask with the same action string. Results
 * come back as a broadcast that goes through getAsyncResult into articleListResponse, which
 * refills articalListData, the list shared with pptrvAdapter. initwidget must run before onClick,
 * and setproperty before a success result arrives, because both later steps use the fields these
 * calls assign.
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
import androidx.cardview.widget.CardView;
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

/**
 * Implementing Utils is what lets getAsyncResult use _SERVER_ERROR without a qualifier, since no
 * static import or local field supplies it.
 */
public class CVRiskCalculatorsActivity extends AppCompatActivity implements Utils {
    /**
     * Set in onCreate to the application context, not the activity, and used only for the toasts
     * in getAsyncResult.
     */
    Context mContext;
    ImageView iv_back;

    /**
     * Host view for the grid list; it gets its adapter and layout manager in setproperty.
     */
    RecyclerView rv_ppt_list;
    /**
     * Each of the 23 cards is looked up in initwidget and gets its own click listener in onClick,
     * with one fixed page address per card.
     */
    CardView cv_1,cv_2,cv_3,cv_4,cv_5,cv_6,cv_7,cv_8,cv_9,cv_10,cv_11,cv_12,cv_13,cv_14,cv_15,cv_16
            ,cv_17,cv_18,cv_19,cv_20,cv_21,cv_22,cv_23;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call has to come first so the activity is set up before its window and
        // views are used.
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        // The layout has to be inflated before initwidget, or every findViewById there would
        // return null.
        setContentView(R.layout.activity_cv_risk_calculator);
        // initwidget assigns the fields that onClick attaches listeners to, so this order can't be
        // swapped.
        initwidget();
        onClick();

        // Tints the system status bar with the screen's colour resource, using the application
        // context only to resolve the colour.
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.risk_calculator));
    }

    /**
     * Wires the back arrow and the 23 cards; every card handler follows the same four steps and
     * differs only in the address it puts in the extra.
     */
    void onClick(){
        // onBackPressed gives the same result as the system back button, normally finishing this
        // activity.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Sample of the card pattern: build an explicit intent for the web view screen, add the
        // page address, start it, then set the animation.
        cv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity itself is the intent source, not mContext, so the new screen starts
                // in this activity's task without needing a new-task flag.
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                // The key "websiteUrl" has to match the key the web view activity reads, or it
                // would get no address.
                intent.putExtra("websiteUrl","http://tools.acc.org/ASCVD-Risk-Estimator-Plus/#!/calculate/estimate/");
                startActivity(intent);
                // This call must come right after startActivity to replace the default transition
                // with the right_in and left_out animations.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://www.qrisk.org/");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://www.framinghamheartstudy.org/fhs-risk-functions/cardiovascular-disease-10-year-risk/");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://tools.acc.org/ldl/ascvd_risk_estimator/index.html#!/calulate/estimator/");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","http://tools.acc.org/StatinIntolerance/?_ga=2.112134925.842639263.1590059004-264599640.1588753411#!/content/home/");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://www.mdcalc.com/timi-risk-score-ua-nstemi");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://www.mesa-nhlbi.org/MESACHDRisk/MesaRiskScore/RiskScore.aspx");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://www.cardiosmart.org/Tools/Stroke-and-Bleeding-Risk-Calculator");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","http://tools.acc.org/anticoag/#!/content/calculator/");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://www.calculator.net/bmi-calculator.html");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://clincalc.com/Cardiology/Anticoagulation/HASBLED.aspx");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://research.sts.org/acsdriskcalcm/?s=08");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://www.mdcalc.com/calc/10105/h2fpef-score-for-heart-failure-with-preserved-ejection-fraction");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://compass-mi.com/#calculator");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://cambridgecardiaccare.com/calculator/");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://www.mdcalc.com/calc/801/cha2ds2-vasc-score-atrial-fibrillation-stroke-risk");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://professional.heart.org/en/guidelines-and-statements/hcm-risk-calculator");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://aricnews.net/HFCalcs/RiskCalcHFClinFac.html");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://www.mdcalc.com/calc/10105/h2fpef-score-for-heart-failure-with-preserved-ejection-fraction");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://apob.app/");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","http://scaiscientificsessions.org/PCIRiskMobile2/PCIRiskMobile2.htm");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        cv_22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://www.cac-tools.com/");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        // Last card; adding a card means a new field, a lookup in initwidget and a handler like
        // this one.
        cv_23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CVRiskCalculatorsActivity.this,CvCalculatorWebViewActivity.class);
                intent.putExtra("websiteUrl","https://professional.heart.org/en/guidelines-and-statements/prevent-calculator");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }

    /**
     * Backing list shared by reference with pptrvAdapter: articleListResponse changes this same
     * list in place rather than replacing it, so the adapter sees the new rows.
     */
    ArrayList<ArticalListData> articalListData = new ArrayList();
    /**
     * Created in setproperty; articleListResponse calls it to redraw after the list changes.
     */
    PPTRVAdapter pptrvAdapter;
    /**
     * Guards showview so that repeated calls don't register articleListReceiver again.
     */
    private boolean receiverRegistered = false;
    /**
     * Receives the broadcasts sent on the "com.lipicure.quickrefarance" action once showview has
     * registered it.
     */
    private BroadcastReceiver articleListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no extras is ignored, since there is nothing to read.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Only the "ASYNC_TASK" type is handled; any other broadcast_type value matches no
                // case and does nothing.
                switch (bundle.getString("broadcast_type")) {
                    case "ASYNC_TASK":
                        getAsyncResult(bundle);
                        break;
                }
            }
        }
    };
    /**
     * Connects the adapter, the shared list and a grid layout to the RecyclerView; it must run
     * before any success result reaches articleListResponse.
     */
    private void setproperty() {
        pptrvAdapter = new PPTRVAdapter(this, articalListData);
        // Tells the RecyclerView that its own size does not depend on the adapter's content, so
        // changes to the items don't force the whole view to be laid out again.
        rv_ppt_list.setHasFixedSize(true);
        // Two columns: for example, 5 articles fill 3 rows, the last row holding a single card.
        GridLayoutManager gridLayoutManager
                = new GridLayoutManager(this,2);
        rv_ppt_list.setLayoutManager(gridLayoutManager);
        rv_ppt_list.setAdapter(pptrvAdapter);
    }
    /**
     * Starts loading the grid: it registers the receiver first so that a fast reply can't arrive
     * before anything is listening, then sends the request.
     */
    private void showview() {
        if (!receiverRegistered) {
            // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from inside the app, so
            // other apps can't send it fake results.
            registerReceiver(articleListReceiver, new IntentFilter("com.lipicure.quickrefarance"), Context.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
        // When the device is offline, no request is sent and the grid keeps whatever it already
        // holds, with no toast shown.
        if (new ConnectionDetector().isOnline()) {
            // The second argument is the same action string the receiver filters on, which is how
            // the task's result broadcast gets back to articleListReceiver.
            new GetDataAsyncTask("articleList", "com.lipicure.quickrefarance").execute("1");
        }
    }
    /**
     * Reads the status, message and payload from the broadcast and picks a branch by status code:
     * 1 parses the payload, 0 shows the server's message, 2 shows a fixed server error, and any
     * other code is ignored.
     */
    void getAsyncResult(Bundle bundle) {
        // getInt returns 0 when the key is absent, so a bundle without a status code takes the
        // branch for code 0.
        int status_code = bundle.getInt("status_code_async");
        String status_message = bundle.getString("message_async");
        String object = bundle.getString("object_async");

        switch (status_code) {
            case 2:
                // The last argument to ShowToast differs between the error branches: LENGTH_SHORT
                // here, LENGTH_LONG for the server message below.
                ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_SHORT);
                break;
            // Success: the JSON payload is parsed, and the message is passed along but not used by
            // the parser.
            case 1:
                articleListResponse(object, status_message);
                break;
            // Code 0 shows the message text from the broadcast, shown for the long duration.
            case 0:
                ShowLogToast.ShowToast(mContext, status_message, Toast.LENGTH_LONG);
                break;
        }
    }

    /**
     * Parses the JSON into ArticalListResponse with Gson and replaces the shared list's contents
     * with its data entries, then tells the adapter to redraw.
     */
    void articleListResponse(String response, String msg) {
        try {
            // Parsing comes before clear, so malformed JSON throws here and leaves the rows
            // already shown untouched.
            ArticalListResponse articalListResponse = new Gson().fromJson(response, ArticalListResponse.class);
            // Clearing and then adding keeps the same list object that pptrvAdapter holds;
            // assigning a new list to the field would leave the adapter showing the old one.
            articalListData.clear();
            articalListData.addAll(articalListResponse.data);
            // A full-data change notice is needed because the whole list was replaced, not single
            // rows.
            pptrvAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any failure, including a parse error or a null response, is only logged; the user
            // sees no toast.
            ShowLogToast.ShowLog(e.getMessage());
        }
    }

    /**
     * Binds every view field from the inflated layout; each id must exist in
     * activity_cv_risk_calculator, or the field stays null and the matching setOnClickListener
     * call in onClick fails.
     */
    void initwidget(){
        iv_back = findViewById(R.id.iv_back);
        rv_ppt_list = findViewById(R.id.rv_ppt_list);

        // Card fields are bound one by one to ids cv_1 to cv_23, matching the field names.
        cv_1 = findViewById(R.id.cv_1);
        cv_2 = findViewById(R.id.cv_2);
        cv_3 = findViewById(R.id.cv_3);
        cv_4 = findViewById(R.id.cv_4);
        cv_5 = findViewById(R.id.cv_5);
        cv_6 = findViewById(R.id.cv_6);
        cv_7 = findViewById(R.id.cv_7);
        cv_8 = findViewById(R.id.cv_8);
        cv_9 = findViewById(R.id.cv_9);
        cv_10 = findViewById(R.id.cv_10);
        cv_11 = findViewById(R.id.cv_11);
        cv_12 = findViewById(R.id.cv_12);
        cv_13 = findViewById(R.id.cv_13);
        cv_14 = findViewById(R.id.cv_14);
        cv_15 = findViewById(R.id.cv_15);
        cv_16 = findViewById(R.id.cv_16);
        cv_17 = findViewById(R.id.cv_17);
        cv_18 = findViewById(R.id.cv_18);
        cv_19 = findViewById(R.id.cv_19);
        cv_20 = findViewById(R.id.cv_20);
        cv_21 = findViewById(R.id.cv_21);
        cv_22 = findViewById(R.id.cv_22);
        cv_23 = findViewById(R.id.cv_23);
    }
}
