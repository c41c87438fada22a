/*
 * Shows a splash screen for three seconds and then routes the user: someone not logged in goes to
 * LoginActivity, a logged-in user with no saved docParaType goes to SelectDocParaOptionActivity,
 * and anyone else goes to MainActivity. The routing is a delayed task on the activity's Handler,
 * which onDestroy cancels. In each case the chosen screen is started and this one is finished.
 */
package com.dalrator.lipicure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.Utils;

public class SplashScreenActivity extends Activity implements Utils {

    ImageView logo;
    TextView tv_version;
    Context mContext;
    /**
     * Created on the main thread, so the delayed task also runs there.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview; both flags
        // are set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mContext = getApplicationContext();

        // Preferences must be ready before the delayed task reads is_login and docParaType.
        SharedPreferencesLipicure.init(mContext);

        setContentView(R.layout.activity_splash_screen);

        // The timer starts before the views are found and animated, so the three seconds count
        // from this point.
        nextActivity();

        logo = findViewById(R.id.iv_logo);
        tv_version = findViewById(R.id.tv_version);

        Animation bottomUp = AnimationUtils.loadAnimation(this,
                R.anim.bottom_up);

        Animation zoom_in = AnimationUtils.loadAnimation(this,
                R.anim.zoom_in);

        Animation shake = AnimationUtils.loadAnimation(this,
                R.anim.move);

        Animation shake1 = AnimationUtils.loadAnimation(this,
                R.anim.move1);
        Animation shake2 = AnimationUtils.loadAnimation(this,
                R.anim.move1);
        Animation shake3 = AnimationUtils.loadAnimation(this,
                R.anim.move1);
        Animation shake4 = AnimationUtils.loadAnimation(this,
                R.anim.move1);
        Animation shake5 = AnimationUtils.loadAnimation(this,
                R.anim.move1);
        Animation shake7 = AnimationUtils.loadAnimation(this,
                R.anim.move2);


        // Logo and version text share one bottom_up animation, which starts as they are first
        // drawn.
        logo.setAnimation(bottomUp);
        tv_version.setAnimation(bottomUp);





    }


    public void nextActivity() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // is_login is read when the timer fires, not when the screen opens. It defaults to
                // false, so with no saved value the user goes to login.
                if (SharedPreferencesLipicure.getBoolean("is_login", false)) {

                    String docParaType = SharedPreferencesLipicure.getString("docParaType", "");

                    // An empty docParaType means no role has been chosen yet;
                    // SelectDocParaOptionActivity is what stores one.
                    if (docParaType.equals("")) {
                        Intent i = new Intent(SplashScreenActivity.this, SelectDocParaOptionActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        finish();
                    } else {
                        Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        finish();
                    }


                } else {
                    Intent i = new Intent(SplashScreenActivity.this, LoginActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    finish();
                }

            }
        }, 3000);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that is gone, or recreated on rotation, must not start the next one.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed(){
        // Ending the process also drops the pending 3-second task.
        System.exit(0);
    }


}
