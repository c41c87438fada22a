/*
 * Sends the entered mobile number to the server and moves on according to the reply. The FCM token
 * is read once in onCreate. A sign-in tap checks the number's length and connectivity, disables
 * the button, shows a progress dialog and starts a "sendMobileNo" GetDataAsyncTask. The reply
 * arrives as a "com.lipicure.login" broadcast, and loginReceiver passes it to getAsyncResult. That
 * method dismisses the dialog, stores login data on the success codes and re-enables the button.
 * Registration is guarded by receiverRegistered in both onCreate and onResume and undone in
 * onDestroy.
 */
package com.dalrator.lipicure;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.dalrator.lipicure.dto.LoginResponse;
import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.utils.ConnectionDetector;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.google.gson.Gson;

/**
 * Sends the mobile number with the stored FCM token and routes by the result: OTP screen for
 * code 1, main screen for code 3.
 */
public class LoginActivity extends AppCompatActivity implements Utils {
    EditText edt_mobile_no;
    CardView cv_signin;
    ProgressDialog progressDialog;
    Context mContext;
    /**
     * Read only in onCreate, so a token saved later is not picked up by this instance.
     */
    String fcmToken;

    private boolean receiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        SharedPreferencesLipicure.init(mContext = getApplicationContext());
        fcmToken = SharedPreferencesLipicure.getString("fcmId", "");
        initWidget();
        onClick();
        setview();
        // The dialog is built in onCreate, so it exists before any tap can show it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
    }

    void onClick() {
        cv_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact length of 10 is accepted; for example "98765" (5 characters) is
                // rejected. Length counts characters, not just digits.
                if (edt_mobile_no.getText().toString().length() == 10) {
                    // Disabling the button until the result arrives stops a second tap from
                    // sending a duplicate request.
                    cv_signin.setEnabled(false);
                    cv_signin.setFocusable(false);
                    cv_signin.setFocusableInTouchMode(false);
                    if (new ConnectionDetector().isOnline()) {
                        progressDialog.show();
                        GetDataAsyncTask getDataAsyncTask = new GetDataAsyncTask("sendMobileNo", "com.lipicure.login");
                        // The task receives the number first and the token second.
                        getDataAsyncTask.execute(edt_mobile_no.getText().toString(), fcmToken);
                    } else {
                        ShowLogToast.ShowToast(_mContext, _NO_INTERNET_MESSAGE, Toast.LENGTH_LONG);
                        // Offline, the button is enabled again at once, since no result broadcast
                        // will come to do it.
                        cv_signin.setEnabled(true);
                        cv_signin.setFocusable(true);
                        cv_signin.setFocusableInTouchMode(true);
                    }
                } else {
                    // The button was never disabled on this path, so nothing needs to be restored.
                    ShowLogToast.ShowToast(_mContext, _INVALID_MOBILE_NO, Toast.LENGTH_LONG);
                }
            }
        });
    }

    private void setview() {
        if (!receiverRegistered) {
            // Registering in onCreate means the receiver exists before the first tap. The onResume
            // check then finds the flag already set.
            registerReceiver(loginReceiver, new IntentFilter("com.lipicure.login"), Context.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String type = bundle.getString("broadcast_type");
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
        String requestType_async = bundle.getString("type_async");

        // Only "sendMobileNo" replies are routed. Other types skip straight to re-enabling the
        // button.
        switch (requestType_async) {
            case "sendMobileNo":
                switch (status_code_async) {
                    case 0:
                        progressDialog.dismiss();
                        ShowLogToast.ShowToast(mContext, message_async, Toast.LENGTH_LONG);
                        break;
                    case 1:
                        progressDialog.dismiss();
                        loginResponse(object_async, message_async);
                        // loginResponse runs before navigation, so the stored user ID and access
                        // token are in place when OtpActivity starts. The number is passed as the
                        // "mobileno" extra.
                        startActivity(new Intent(LoginActivity.this, OtpActivity.class).putExtra("mobileno", edt_mobile_no.getText().toString()));
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        finish();
                        break;
                    case 2:
                        progressDialog.dismiss();
                        ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_SHORT);
                        break;
                    case 3:
                        progressDialog.dismiss();
                        // Only code 3 sets "is_login", and it skips the OTP screen and goes
                        // straight to MainActivity.
                        SharedPreferencesLipicure.putBoolean("is_login", true);
                        loginResponse(object_async, message_async);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        finish();
                        break;
                }

                break;
        }
        // Reached for every reply, so after codes 0 and 2 the user can tap again to retry.
        cv_signin.setEnabled(true);
        cv_signin.setFocusable(true);
        cv_signin.setFocusableInTouchMode(true);
    }

    void loginResponse(String object, String message) {
        try {
            LoginResponse loginResponse = new Gson().fromJson(object, LoginResponse.class);
            // The raw JSON is saved before the fields are read. If data is missing, the exception
            // leaves "loginresponse" stored but writes neither "uId" nor "userAccessToken".
            SharedPreferencesLipicure.putString("loginresponse", object);
            SharedPreferencesLipicure.putString("uId", loginResponse.data.userId);
            SharedPreferencesLipicure.putString("userAccessToken", loginResponse.data.userAccessToken);

        } catch (Exception e) {
            // Parse and field errors are only logged, and navigation in getAsyncResult still goes
            // ahead.
            ShowLogToast.ShowLog(e.getMessage());
        }
    }


    void initWidget() {
        cv_signin = findViewById(R.id.cv_signin);
        edt_mobile_no = findViewById(R.id.edt_mobile_no);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings back the registration if it is not in place when the activity resumes. The flag
        // makes this a no-op when setview has already registered.
        if (!receiverRegistered) {
            registerReceiver(loginReceiver, new IntentFilter("com.lipicure.login"), Context.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            // The flag is cleared before unregistering, so the guard will not attempt a second
            // unregister.
            receiverRegistered = false;
            unregisterReceiver(loginReceiver);
        }
    }
}
