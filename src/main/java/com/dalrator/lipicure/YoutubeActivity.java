/*
 * Plays one YouTube video in a full-screen activity and shows the given title as its description.
 * onCreate reads the intent extras and binds the widgets. It then calls addApi, which registers
 * videoViewReceiver and, when online, starts a GetDataAsyncTask for articleId; the resulting
 * "ASYNC_TASK" broadcast is handed to getAsyncResult. The player view follows the activity
 * lifecycle and loads the video once it is ready. Orientation decides whether the player fills its
 * parent and the toolbar frame is hidden, both at creation and on configuration change. onDestroy
 * releases the player and unregisters the receiver only when receiverRegistered shows it was
 * registered.
 */
package com.dalrator.lipicure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.OnConfigurationChangedProvider;

import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.utils.ConnectionDetector;
import com.dalrator.lipicure.utils.MethodUtils;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Plays one YouTube video named by the launching intent and reports the view to the server through
 * GetDataAsyncTask. The result comes back as a broadcast to videoViewReceiver.
 */
public class YoutubeActivity extends AppCompatActivity implements Utils, OnConfigurationChangedProvider {

    /**
     * Found in initWidgets, initialized in onCreate and released in onDestroy.
     */
    private YouTubePlayerView youTubeView;
    Context mContext;
    ImageView iv_backpress, iv_thumb_nail;
    private static final int RECOVERY_REQUEST = 1;
    FrameLayout fl_toolbar_title;

    TextView tv_discription, tv_title;
    String videoUrl, videoDescription, videoImage;
    LinearLayout ll_ytvideo;
    /**
     * Pairs register and unregister, so the receiver is registered at most once and unregistered
     * only if registered; unregistering an unregistered receiver throws IllegalArgumentException.
     */
    boolean receiverRegistered = false;
    /**
     * Overwritten in onCreate by the "articleId" extra, which is null when the launching intent
     * lacks it.
     */
    String articleId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The application context is used to set up shared preferences and to read the starting
        // orientation.
        mContext = getApplicationContext();
        SharedPreferencesLipicure.init(mContext);

        videoUrl = getIntent().getStringExtra("websiteUrl");
        videoDescription = getIntent().getStringExtra("videoTitle");
        // Must be read before addApi, which sends it as the async task parameter.
        articleId = getIntent().getStringExtra("articleId");

        ShowLogToast.ShowLog("Video url--" + videoUrl);

        // Runs before setThumbnail, onClick and the setText calls, which all use fields assigned
        // here.
        initWidgets();
        addApi();

        setThumbnail();
        onClick();
        tv_title.setText("Video");
        tv_discription.setText(videoDescription);

        // Lets the player view react to the activity's lifecycle events.
        getLifecycle().addObserver(youTubeView);

        // Shows player controls (controls 1), turns on modest branding and sets rel to 0.
        IFramePlayerOptions options = new IFramePlayerOptions.Builder().controls(1).modestBranding(1).rel(0).build();

        youTubeView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // The "websiteUrl" extra is passed unchanged; loadVideo takes it as a video id and
                // starts playback at 0 seconds.
                String videoId = videoUrl;
                youTubePlayer.loadVideo(videoId, 0);
            }
        }, options);


        youTubeView.addFullscreenListener(new FullscreenListener() {
            @Override
            public void onEnterFullscreen(View fullscreenView, Function0<Unit> exitFullscreen) {

            }

            @Override
            public void onExitFullscreen() {

            }
        });


        // An orientation that is neither landscape nor portrait matches no branch and leaves the
        // layout defaults in place.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            youTubeView.matchParent();
            fl_toolbar_title.setVisibility(View.GONE);
        } else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            youTubeView.wrapContent();
            fl_toolbar_title.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The back arrow takes the same path as the system back action.
     */
    void onClick() {
        iv_backpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs only for changes the activity handles itself; otherwise the activity is recreated and
     * the same check in onCreate applies.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration config) {
        super.onConfigurationChanged(config);

        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            youTubeView.matchParent();
            fl_toolbar_title.setVisibility(View.GONE);
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            youTubeView.wrapContent();
            fl_toolbar_title.setVisibility(View.VISIBLE);
        }
    }

    void setThumbnail() {
        // Loads videoImage into iv_thumb_nail and passes the circle_progress drawable along.
        MethodUtils.downloadAndShowImage(videoImage, iv_thumb_nail, getResources().getDrawable(R.drawable.circle_progress));
    }

    /**
     * The receiver is registered before the task starts, so the task's broadcast is not sent
     * before anyone listens; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
     */
    public void addApi(){
        if (!receiverRegistered) {
            registerReceiver(videoViewReceiver, new IntentFilter("com.lipicure.viewMSGUserCount"), RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
        if (new ConnectionDetector().isOnline()) {
            // The second argument is the action the receiver filters on; when offline no request
            // is sent, but the receiver stays registered until onDestroy.
            new GetDataAsyncTask("viewVideo", "com.lipicure.viewMSGUserCount").execute(articleId);
        }

    }

    /**
     * A broadcast without extras is ignored, one without "broadcast_type" throws
     * NullPointerException, and types other than "ASYNC_TASK" fall through the switch.
     */
    private BroadcastReceiver videoViewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String broadcast_type = bundle.getString("broadcast_type");
                switch (Objects.requireNonNull(broadcast_type)) {
                    case "ASYNC_TASK":
                        getAsyncResult(bundle);
                        break;

                }
            }


        }
    };

    /**
     * Reads the status code, message and object; only the type_async check has an effect, throwing
     * NullPointerException when that key is absent.
     */
    void getAsyncResult(Bundle datavalue) {
        datavalue.getInt("status_code_async");
        datavalue.getString("message_async");
        datavalue.getString("object_async");
        Objects.requireNonNull(datavalue.getString("type_async"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Releasing the player frees its resources; the receiver is removed only if addApi registered
     * it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        youTubeView.release();
        if (receiverRegistered) {
            unregisterReceiver(videoViewReceiver);
            receiverRegistered = false;
        }
    }

    private void initWidgets() {
        iv_backpress = findViewById(R.id.iv_backpress);
        // The thumbnail view is created here rather than found in the layout.
        iv_thumb_nail = new ImageView(this);
        tv_title = findViewById(R.id.tv_title);
        tv_discription = findViewById(R.id.tv_discription);
        youTubeView = findViewById(R.id.yp_science_technology);
        fl_toolbar_title = findViewById(R.id.fl_toolbar_title);
        ll_ytvideo = findViewById(R.id.ll_ytvideo);
    }
}
