/*
 * Holds the launch screen until a stored FCM token ("fcmId") can be found in
 * SharedPreferencesLipicure, then opens SplashScreenActivity. If a token is already saved,
 * onCreate forwards at once. If not, checkAndSetProgress re-reads the preference every 5 s. Once
 * the token is found, a chain of background threads fills the progress bar by 10 each second and
 * opens the splash screen at 100. If the token never appears, a dialog asks the user to check the
 * connection, and pressing OK ends the process.
 */
package com.dalrator.lipicure;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;

public class GetAccessTokenActivity extends AppCompatActivity implements Utils {
    Context mContext;
    ProgressBar simpleProgressBar;
    TextView tv_initialization;
    ProgressDialog progressDialog;
    String fcmToken="";
    /**
     * Starting value for the progress chain; each one-second step adds 10, so 10 steps reach 100.
     */
    int progress = 10;


    /**
     * Counts the 5-second retries made while the token is still empty.
     */
    int progressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_access_token);
        // The preferences helper must be initialised before the getString calls below and in
        // checkAndSetProgress.
        SharedPreferencesLipicure.init(mContext = getApplicationContext());
        initWidgets();
        fcmToken = SharedPreferencesLipicure.getString("fcmId", "");
        ShowLogToast.ShowLog("fcmToken getaccess-->" + fcmToken);
        // A non-empty token skips the waiting screen entirely, and finish() keeps Back from
        // returning here.
        if (!fcmToken.equals(null)  && !fcmToken.equals("")) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
            finish();
        }

        else {
            checkAndSetProgress();
        }
    }

    void checkAndSetProgress() {
        // The token is saved a few seconds after launch, so each pass reads it again.
        fcmToken = SharedPreferencesLipicure.getString("fcmId", "");
        if (fcmToken.equals("")) {
            // The Handler is created on the main thread in onCreate, so the retry and the dialog
            // it may open run on that thread.
            new Handler().postDelayed(() -> {
                // progressTime goes 0, 1, …, 11 across the callbacks, so the dialog opens on the
                // 12th callback, about 60 s after the first empty read, unless a token turns up
                // first.
                if (progressTime>10) {
                    setDialog();
                } else {
                    progressTime++;
                    checkAndSetProgress();
                }
            }, 5000);
        }
        else{
            setProgressValue(progress);
        }
    }

    //Task to show Progressbar loading
    private void setProgressValue(final int progress) {

        // Set the progress status
        simpleProgressBar.setProgress(progress);

        // Thread to sleep for 1000 milliseconds
        new Thread(new Runnable() {
            // Each pass sleeps 1 s and then calls itself with progress + 10. Starting from 10, the
            // pass holding 100 is the tenth (about 10 s); it opens the splash screen and ends the
            // chain.
            @Override
            public void run() {
                try {
                    // Sleep for 1 seconds
                    Thread.sleep(1000);
                    // The bar is set to 100 before the last one-second sleep, so the full bar
                    // shows for a second before the screen changes.
                    if (progress == 100) {
                        Intent intent = new Intent(GetAccessTokenActivity.this, SplashScreenActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        finish();
                        return;
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged, and the chain still goes on to the next
                    // step.
                    ShowLogToast.ShowLog("GetAccessToken Error-->" + e.getMessage());
                }
                // Each step starts a new thread, so no more than one step is in progress at a
                // time.
                setProgressValue(progress + 10);

            }
        }).start();
    }


    void setDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please check your internet connection and try again");
// Add the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                onBackPressed();
            }
        });

// Create the AlertDialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default Back handling finishes the activity, so the dialog's OK also
        // terminates the whole process.
        System.exit(0);
    }

    //dismiss the progress dialog after 5 seconds
    void accessTokenProgress() {
        try {
            // The dismiss fires 5 s after this call, and exceptions thrown while posting are only
            // logged.
            new Handler().postDelayed(() -> progressDialog.dismiss(), 5000);
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }

    public void initWidgets() {
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        tv_initialization = findViewById(R.id.tv_initialization);

    }

}
