/*
 * Shows the web page named by the launching intent's "websiteUrl" extra in a WebView under a
 * toolbar titled "CV Risk Calculator". onCreate sets up preferences, reads the stored login
 * response and the "articleId" extra, then binds views, builds the action bar and configures and
 * loads the WebView, in that order. A WebChromeClient widens a progress view by layout weight and
 * hides its container once loading reaches 100. The up button and the device back button both
 * close the screen with a slide animation.
 */
package com.dalrator.lipicure;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dalrator.lipicure.dto.LoginResponse;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.google.gson.Gson;

public class CvCalculatorWebViewActivity extends AppCompatActivity implements Utils {
    Context mContext;
    View view_progress;
    ProgressDialog progressDialog;
    LinearLayout ll_progress;
    String articleId;
    Toolbar toolbar;
    LoginResponse loginResponse;
    private boolean receiverRegistered = false;
    private WebView webView_news;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cvcalculator_webview);
        // The preferences must be initialised before the stored login response is read below; this
        // also sets mContext.
        SharedPreferencesLipicure.init(mContext = getApplicationContext());
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        try {
            // When nothing is stored, the empty default string makes Gson return null, so
            // loginResponse can be null here.
            loginResponse = new Gson().fromJson(SharedPreferencesLipicure.getString("loginresponse", ""), LoginResponse.class);
            articleId = getIntent().getStringExtra("articleId");
            // initWidgets has to run before setActionbar and setWebview, because both use fields
            // it assigns and would otherwise throw a NullPointerException.
            initWidgets();
            setActionbar();
            setWebview();
            webView_news.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // The progress view's layout weight grows with the load progress
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, progress);
                    view_progress.setLayoutParams(params);
                    // Only a complete load hides the container, and no shown code makes it visible
                    // again for later page loads.
                    if (progress == 100) {
                        ll_progress.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            // An exception from any step above is only logged by its message, and the activity
            // stays open in whatever state it reached.
            ShowLogToast.ShowLog(e.getMessage());
        }
    }

    void setActionbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Enabling the up arrow produces the android.R.id.home item handled in
        // onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        SpannableString s = new SpannableString("");
        s.setSpan(new TypefaceSpan("OpenSans-Regular.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle("CV Risk Calculator");
    }

    public void setWebview() {
        // JavaScript and DOM storage are on so the calculator page can run scripts, while file
        // URLs stay barred from reaching other files or origins.
        webView_news.getSettings().setJavaScriptEnabled(true);
        webView_news.getSettings().setLoadsImagesAutomatically(true);
        webView_news.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView_news.getSettings().setBuiltInZoomControls(true);
        webView_news.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView_news.getSettings().setAllowFileAccess(true);
        webView_news.getSettings().setAllowContentAccess(true);
        webView_news.getSettings().setDatabaseEnabled(true);
        webView_news.getSettings().setDomStorageEnabled(true);
        webView_news.getSettings().setLoadWithOverviewMode(true);
        webView_news.getSettings().setUseWideViewPort(true);
        webView_news.getSettings().setAllowFileAccessFromFileURLs(false);
        webView_news.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView_news.loadUrl(getIntent().getStringExtra("websiteUrl"));
        ShowLogToast.ShowLog("WEBSITE_URL---"+getIntent().getStringExtra("websiteUrl"));
        webView_news.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link in this same WebView and returning true keeps navigation
                // inside this screen rather than passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up button goes through onBackPressed so that both exits share the same animation and
        // finish call.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the back handling so that the closing of this screen uses the left-in and
        // right-out animations.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    /**
     * Must run after setContentView in onCreate, since the IDs are looked up in that layout.
     */
    public void initWidgets() {
        view_progress = findViewById(R.id.view_progress);
        ll_progress = findViewById(R.id.ll_progress);
        toolbar = findViewById(R.id.toolbar);
        webView_news = findViewById(R.id.webView_news);
    }
}
