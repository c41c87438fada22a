/*
 * Displays a web document in a WebView and lets the user submit an email address together with an
 * article id. The launching intent supplies the URL, the article id and a PPT flag: PPT content is
 * loaded directly, and anything else is wrapped in the Google Docs embedded viewer. The email
 * field is filled in from the login JSON kept in shared preferences. Submitting starts a
 * GetDataAsyncTask on the addEmaildata action. Its result comes back through emailDataReceiver to
 * getAsyncResult, which closes the progress dialog and, on success, leaves the screen.
 */
package com.dalrator.lipicure;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.dalrator.lipicure.dto.LoginResponse;
import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.utils.ConnectionDetector;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.google.gson.Gson;

public class WebViewActivity extends AppCompatActivity implements Utils {
    /**
     * Starts as "Activity", but onCreate replaces it based on the PPT flag before setActionbar
     * reads it.
     */
    String ActivityTitle = "Activity";
    /**
     * Decides both the toolbar title and, in setWebview, whether the URL loads directly or through
     * the document viewer.
     */
    private boolean articleTypePPT = false;
    String articleId;
    CardView cv_submit;
    EditText edt_mobile_no;
    LinearLayout ll_progress;
    LoginResponse loginResponse;
    Context mContext;
    ProgressDialog progressDialog;
    private boolean receiverRegistered = false;
    Toolbar toolbar;
    View view_progress;
    /**
     * Only broadcasts whose broadcast_type is ASYNC_TASK reach getAsyncResult.
     */
    private BroadcastReceiver emailDataReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.getString("broadcast_type").equals("ASYNC_TASK")) {
                WebViewActivity.this.getAsyncResult(bundle);
            }
        }
    };
    private WebView webView_news;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        this.mContext = getApplicationContext();
        // Preferences must be initialised before the stored login response is read below.
        SharedPreferencesLipicure.init(this.mContext);
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        // Every step in this block depends on the stored login JSON or the views; if one throws,
        // the error is logged and the rest are skipped, which can leave the receiver unregistered
        // or the progress callback unset.
        try {
            this.loginResponse = new Gson().fromJson(SharedPreferencesLipicure.getString("loginresponse", ""), LoginResponse.class);
            this.articleId = getIntent().getStringExtra("articleId");
            // The flag must be read before setActionbar and setWebview, because both branch on it.
            this.articleTypePPT = getIntent().getBooleanExtra("articleTypePPT", false);
            if (this.articleTypePPT) {
                this.ActivityTitle = "Lipicure PPT";
            } else {
                this.ActivityTitle = "Lipicure";
            }
            // initWidgets must come first because every later step uses the views it finds.
            initWidgets();
            setActionbar();
            setWebview();
            showview();
            onClick();
            this.edt_mobile_no.setText(this.loginResponse.data.userEmailId);
            this.webView_news.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int newProgress) {
                    // A width of 0 with a layout weight equal to the progress value (0 to 100)
                    // lets the parent LinearLayout size the bar by weight, so the bar widens as
                    // the page loads; at 100 the whole progress row is hidden.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, newProgress);
                    WebViewActivity.this.view_progress.setLayoutParams(layoutParams);
                    if (newProgress == 100) {
                        WebViewActivity.this.ll_progress.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }

    void setActionbar() {
        setSupportActionBar(this.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        SpannableString s = new SpannableString("");
        s.setSpan(new TypefaceSpan("OpenSans-Regular.ttf"), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        actionBar.setTitle(this.ActivityTitle);
    }

    private void showview() {
        if (!this.receiverRegistered) {
            registerReceiver(this.emailDataReceiver, new IntentFilter("com.lipicure.addEmaildata"), RECEIVER_NOT_EXPORTED);
            this.receiverRegistered = true;
        }
    }

    void onClick() {
        this.cv_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Offline, the click only shows a toast; no dialog opens and no request is sent.
                if (!new ConnectionDetector().isOnline()) {
                    ShowLogToast.ShowToast(WebViewActivity._mContext, Utils._NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT);
                    return;
                }
                // getAsyncResult and emailDataResponse dismiss the dialog created here, so the
                // result path relies on a submit click having happened first.
                WebViewActivity.this.progressDialog = new ProgressDialog(WebViewActivity.this);
                WebViewActivity.this.progressDialog.setMessage(WebViewActivity.this.getResources().getString(R.string.wait));
                WebViewActivity.this.progressDialog.show();
                // Sends the email text and the article id; the action string matches the filter
                // registered in showview, which is how the result comes back to this screen.
                new GetDataAsyncTask("emailDataStore", "com.lipicure.addEmaildata").execute(WebViewActivity.this.edt_mobile_no.getText().toString(), WebViewActivity.this.articleId);
            }
        });
    }

    void getAsyncResult(Bundle bundle) {
        int statusCode = bundle.getInt("status_code_async");
        String message = bundle.getString("message_async");
        String objectResponse = bundle.getString("object_async");
        // Status 0 shows the task's message, 1 means success, and 2 shows the generic server
        // error; each of these closes the dialog, while any other code is ignored and leaves the
        // dialog open.
        if (statusCode == 0) {
            this.progressDialog.dismiss();
            ShowLogToast.ShowToast(this.mContext, message, Toast.LENGTH_LONG);
        } else if (statusCode == 1) {
            emailDataResponse(objectResponse, message);
        } else if (statusCode == 2) {
            this.progressDialog.dismiss();
            ShowLogToast.ShowToast(this.mContext, Utils._SERVER_ERROR, Toast.LENGTH_SHORT);
        }
    }

    void emailDataResponse(String objectResponse, String message) {
        try {
            // The dialog is closed before leaving; the toast uses the application context, so it
            // can still appear after the activity finishes.
            this.progressDialog.dismiss();
            onBackPressed();
            ShowLogToast.ShowToast(this.mContext, message, Toast.LENGTH_LONG);
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }

    public void setWebview() {
        this.webView_news.setWebViewClient(new WebViewClient() {
            // Loading every link in this same WebView and returning true keeps navigation inside
            // the app instead of handing it to a browser.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ShowLogToast.ShowLog("URL loading finished");
            }

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                ShowLogToast.ShowLog("URL loading erroe--" + error.toString());
            }
        });
        String websiteUrl = getIntent().getStringExtra("websiteUrl");
        this.webView_news.getSettings().setJavaScriptEnabled(true);
        this.webView_news.getSettings().setLoadsImagesAutomatically(true);
        this.webView_news.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView_news.getSettings().setBuiltInZoomControls(true);
        this.webView_news.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.webView_news.getSettings().setAllowFileAccess(true);
        this.webView_news.getSettings().setAllowContentAccess(true);
        this.webView_news.getSettings().setDatabaseEnabled(true);
        this.webView_news.getSettings().setDomStorageEnabled(true);
        this.webView_news.getSettings().setLoadWithOverviewMode(true);
        this.webView_news.getSettings().setUseWideViewPort(true);
        // File URLs may not read other files or reach other origins, even though general file and
        // content access is turned on above.
        this.webView_news.getSettings().setAllowFileAccessFromFileURLs(false);
        this.webView_news.getSettings().setAllowUniversalAccessFromFileURLs(false);
        if (this.articleTypePPT) {
            this.webView_news.loadUrl(websiteUrl);
        } else {
            this.webView_news.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(getIntent().getStringExtra("websiteUrl")));
        }
        ShowLogToast.ShowLog("WEBSITE_URL---" + websiteUrl);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like back, and the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onBackPressed() {
        // After the default back handling, the slide-out animation is applied and finish closes
        // the activity.
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when showview registered the receiver, because onCreate's try block may
        // have stopped before reaching that step.
        if (this.receiverRegistered) {
            unregisterReceiver(this.emailDataReceiver);
            this.receiverRegistered = false;
        }
    }

    public void initWidgets() {
        this.view_progress = findViewById(R.id.view_progress);
        this.ll_progress = findViewById(R.id.ll_progress);
        this.edt_mobile_no = findViewById(R.id.edt_mobile_no);
        this.cv_submit = findViewById(R.id.cv_submit);
        this.toolbar = findViewById(R.id.toolbar);
        this.webView_news = findViewById(R.id.webView_news);
    }
}
