/*
 * Shows the one-time-code screen for the number passed in the "mobileno" extra, lets the user
 * request the code again or enter it, and opens RegistrationActivity once the code is accepted.
 * Requests go out through GetDataAsyncTask with the action "com.lipicure.login", and results are
 * read from broadcasts on that same action by loginReceiver, which hands them to getAsyncResult to
 * dispatch by request type and status code. The receiver is registered once in setview and removed
 * in onDestroy, guarded by receiverRegistered. A two-minute countdown runs in tv_counter from the
 * moment the screen is created.
 */
package com.dalrator.lipicure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.utils.ConnectionDetector;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;

public class OtpActivity extends AppCompatActivity implements Utils {
    Toolbar toolbar;
    LinearLayout ll_resend_otp_message, ll_edit_number, ll_progressbar;
    TextView tv_verify, tv_counter, tv_resend_otp, edit_mobile_title;
    LinearLayout ll_otp_box;
    EditText edt_enter_otp;

    String title = "Lipicure";
    private Context mContext;
    private String mobileNo;
    /**
     * Tracks whether loginReceiver is registered, so setview registers it at most once and
     * onDestroy unregisters only what was registered; unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;
    /**
     * fcmToken comes from the "fcmId" preference, defaulting to an empty string, and getMobileNo
     * from the launching intent; both are sent with each "sendMobileNo" request.
     */
    String fcmToken, getMobileNo;

    FrameLayout fl_otp_click;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // Setup runs in a fixed order: preferences are initialised before the token is read, and
        // widgets are found before the toolbar and listeners use them. Any exception is only
        // logged, so a failure midway leaves the later steps undone and the screen partly wired.
        try {
            // mContext holds the application context, which is used both for preference setup and
            // for every toast on this screen.
            SharedPreferencesLipicure.init(mContext = getApplicationContext());
            fcmToken = SharedPreferencesLipicure.getString("fcmId", "");
            getMobileNo = getIntent().getStringExtra("mobileno");
            ShowLogToast.ShowLog("getMobileNo--->" + getMobileNo);
            initWidgets();
            setActionbar(title);
            onclick();
            setview();
            setCounter();
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }

    /**
     * getSupportActionBar returns the toolbar's action bar here only because setSupportActionBar
     * was just given the toolbar found in initWidgets, so initWidgets must run first.
     */
    void setActionbar(String title) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(title);
    }


    private void onclick() {
        // Goes back to LoginActivity so a different number can be entered, and finishes this
        // screen so Back does not return to it.
        ll_edit_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OtpActivity.this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        });
        tv_resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress bar shown here is hidden by the status 0, 1 and 2 paths of the
                // "sendMobileNo" result.
                if (new ConnectionDetector().isOnline()) {
                    ll_progressbar.setVisibility(View.VISIBLE);
                    new GetDataAsyncTask("sendMobileNo", "com.lipicure.login").execute(getMobileNo, fcmToken);
                } else {
                    ll_progressbar.setVisibility(View.GONE);
                    ShowLogToast.ShowToast(mContext, _NO_INTERNET_MESSAGE, Toast.LENGTH_LONG);
                }
            }
        });
        // Sends whatever is in the field without a length or connectivity check; the outcome comes
        // back as a "verifyOTP" result in getAsyncResult.
        fl_otp_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GetDataAsyncTask("verifyOTP", "com.lipicure.login").execute(edt_enter_otp.getText().toString());
            }
        });

        edt_enter_otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the countdown once four characters are entered; nothing shows it again if
                // characters are later deleted.
                if (s.length() == 4) {
                    tv_counter.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sends the same resend request as tv_resend_otp but without showing the progress bar, and
        // it does so whether or not the countdown has finished.
        tv_counter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new ConnectionDetector().isOnline()) {
                    new GetDataAsyncTask("sendMobileNo", "com.lipicure.login").execute(getMobileNo, fcmToken);
                } else {
                    ShowLogToast.ShowToast(mContext, _NO_INTERNET_MESSAGE, Toast.LENGTH_LONG);
                }
            }

        });

    }

    private void setCounter() {
        final int[] seconds = {0};
        // Counts down 120000 ms in 1000 ms ticks, splitting the remaining time into minutes and
        // seconds: 95000 ms gives sec 95, min 1, sec 35, shown as "1:35". Seconds are not
        // zero-padded, so 65000 ms shows "1:5". When the timer ends, the counter shows the resend
        // string.
        new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 1000;
                long min = sec / 60;
                sec = sec % 60;
                tv_counter.setText(min + ":" + sec);
                seconds[0]--;
            }

            @Override
            public void onFinish() {
                tv_counter.setText(getResources().getString(R.string.resend));
            }
        }.start();

    }

    private void setview() {
        edit_mobile_title.setText(getMobileNo);
        if (!receiverRegistered) {
            // With RECEIVER_NOT_EXPORTED, only broadcasts sent from within this app reach the
            // receiver.
            registerReceiver(loginReceiver, new IntentFilter("com.lipicure.login"), RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
    }

    /**
     * Reads the status code, message, JSON payload and request type from the broadcast bundle.
     * Status 0 shows the server's message, 1 passes the payload on, and 2 shows the generic server
     * error; any other code or request type is ignored.
     */
    void getAsyncResult(Bundle bundle) {
        int status_code = bundle.getInt("status_code_async");
        String response_message = bundle.getString("message_async");
        String object_string_data = bundle.getString("object_async");
        String asyncTaskType = bundle.getString("type_async");
        switch (asyncTaskType) {

            case "sendMobileNo":
                switch (status_code) {
                    case 0:
                        ll_progressbar.setVisibility(View.GONE);
                        ShowLogToast.ShowToast(mContext, response_message, Toast.LENGTH_LONG);
                        break;
                    case 1:
                        resendResponse(object_string_data, response_message);
                        break;
                    case 2:
                        ll_progressbar.setVisibility(View.GONE);
                        ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_SHORT);

                        break;
                }
                break;
            // On status 0 or 2 the user stays on this screen with the entered code still in the
            // field.
            case "verifyOTP":
                switch (status_code) {
                    case 0:
                        ShowLogToast.ShowToast(mContext, response_message, Toast.LENGTH_LONG);
                        break;
                    case 1:
                        loginResponse(object_string_data, response_message);
                        break;
                    case 2:
                        ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_SHORT);
                        break;
                }
                break;
        }
    }

    /**
     * Only hides the progress bar; the payload and message of a successful resend are not used.
     */
    void resendResponse(String object_string_data, String response_message) {
        ll_progressbar.setVisibility(View.GONE);
    }

    void loginResponse(String object_string_data, String response_message) {
        // Stores the raw JSON payload unchanged under "loginresponse", then opens registration and
        // finishes this screen so Back does not lead here.
        SharedPreferencesLipicure.putString("loginresponse", object_string_data);
        Intent intent = new Intent(OtpActivity.this, RegistrationActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        finish();
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only bundles whose "broadcast_type" is "ASYNC_TASK" are handled; any other type
            // matches no case and is dropped.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String msgType = bundle.getString("broadcast_type");
                switch (msgType) {

                    case "ASYNC_TASK":
                        getAsyncResult(bundle);
                        break;
                }
            }

        }

    };


    void initWidgets() {
        edt_enter_otp = findViewById(R.id.edt_enter_otp);
        ll_otp_box = findViewById(R.id.ll_otp_box);
        ll_resend_otp_message = findViewById(R.id.ll_resend_otp_message);
        ll_edit_number = findViewById(R.id.ll_edit_number);
        ll_progressbar = findViewById(R.id.ll_progressbar);
        toolbar = findViewById(R.id.toolbar);
        tv_verify = findViewById(R.id.tv_verify);
        tv_resend_otp = findViewById(R.id.tv_resend_otp);
        tv_counter = findViewById(R.id.tv_counter);
        edit_mobile_title = findViewById(R.id.edit_mobile_title);
        fl_otp_click = findViewById(R.id.fl_otp_click);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            unregisterReceiver(loginReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Plays the reverse of the forward slide transition before this screen closes.
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's Up button behaves like Back, including its transition.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
