/*
 * Lets a signed-in user request a medical book: on start it registers a broadcast receiver,
 * fetches the book list in the background and offers the books in a pick dialog. Both background
 * requests are GetDataAsyncTask runs tagged with a type and with the action string the receiver
 * listens on. Each reply comes back through medicalBookReceiver into getAsyncResult, which routes
 * on the type to bookListResponse or bookRequestResponse. The picked book's id and title are kept
 * in fields that the submit handler reads, and picking the id "1000" reveals title, edition and
 * author inputs that then become required. A successful request closes the screen.
 */
package com.dalrator.lipicure;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrator.lipicure.adapter.TempleteListadpter;
import com.dalrator.lipicure.dto.LoginResponse;
import com.dalrator.lipicure.dto.MedicleBookListData;
import com.dalrator.lipicure.dto.MedicleBookListResponse;
import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.utils.ConnectionDetector;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class RequestMedicleBookActivity extends AppCompatActivity implements Utils {

    TextView tv_select_indication;
    LinearLayout ll_sbmit, ll_request_visibility;
    Context mContext;
    EditText edt_title, edt_edition, edt_author_name,edt_email;
    String json;
    /**
     * Starts as "" so the equals checks in the submit handler have a value to compare before any
     * book is picked.
     */
    String bookId = "";
    String bookTitle;
    LoginResponse loginResponse;
    String title = "Request Medical Book";
    ProgressDialog progressDialog;
    Toolbar toolbar;
    TempleteListadpter templeteListadpter;

    /**
     * Guards registerReceiver and unregisterReceiver so the receiver is registered at most once
     * and unregistered only while registered; unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    boolean receiverRegistered = false;



    /**
     * Shared between the list reply and the pick dialog: bookListResponse refills this same list,
     * and each opening of the dialog wraps it in a new adapter.
     */
    ArrayList<MedicleBookListData> medicleBookListData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_medicle_book);
        mContext = getApplicationContext();

        Gson gson = new Gson();

        // Restores the login reply stored as JSON so its email can prefill the form below.
        String json = SharedPreferencesLipicure.getString("loginresponse", "");
        loginResponse = gson.fromJson(json, LoginResponse.class);

        // initWidget must run first, because setActionbar, onClick and the email prefill all use
        // the views it looks up.
        initWidget();
        showview();
        setActionbar(title);
        onClick();
        edt_email.setText(loginResponse.data.userEmailId);

    }

    void setActionbar(String actionbar_title) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(actionbar_title);
    }

    /**
     * Wires the two taps. The selector opens a dialog over the loaded list and stores the pick,
     * and the submit area validates input and sends the request using that stored pick.
     */
    void onClick() {

        tv_select_indication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog bookDialog = new Dialog(RequestMedicleBookActivity.this);
                bookDialog.setCancelable(true);
                bookDialog.setContentView(R.layout.item_camp_list);
                bookDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bookDialog.show();

                ListView bookListView = bookDialog.findViewById(R.id.lv_camp_list);

                // A fresh adapter is built on every opening, so the dialog shows whatever
                // medicleBookListData holds at that moment; if the list reply has not arrived yet,
                // the dialog is empty.
                templeteListadpter = new TempleteListadpter(RequestMedicleBookActivity.this, medicleBookListData);
                bookListView.setAdapter(templeteListadpter);
                bookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_select_indication.setText(medicleBookListData.get(position).medicalBookTitle);
                        // bookId and bookTitle are what the submit handler sends later, so they
                        // are set here before the submit area is made visible.
                        bookId = medicleBookListData.get(position).medicalBookId;
                        bookTitle = medicleBookListData.get(position).medicalBookTitle;
                        ll_sbmit.setVisibility(View.VISIBLE);


                        // For id "1000" the block with title, edition and author is shown; for any
                        // other id it is hidden, and the submit handler then checks only the
                        // email.
                        if (bookId.equals("1000")) {

                            ll_request_visibility.setVisibility(View.VISIBLE);

                        } else {

                            ll_request_visibility.setVisibility(View.GONE);

                        }


                        bookDialog.cancel();
                    }
                });

            }
        });

        ll_sbmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // This branch checks every field because they are all visible; each must be filled
                // in.
                if (bookId.equals("1000")) {
                    ConnectionDetector connectionDetector = new ConnectionDetector();

                    if (connectionDetector.isOnline()) {



                        // Fields are checked in the order email, title, edition, author. The first
                        // empty one gets the error and the focus, and nothing is sent until all
                        // four hold text.
                        if (edt_email.getText().length() < 1) {
                            edt_email.setError("Enter email");
                            edt_email.requestFocus();
                        } else if (edt_title.getText().length() < 1) {
                            edt_title.setError("Enter title");
                            edt_title.requestFocus();
                        } else if (edt_edition.getText().length() < 1) {
                            edt_edition.setError("Enter edition");
                            edt_edition.requestFocus();
                        } else if (edt_author_name.getText().length() < 1) {
                            edt_author_name.setError("Enter author name");
                            edt_author_name.requestFocus();
                        } else {
                            progressDialog.setMessage(getResources().getString(R.string.wait));
                            progressDialog.show();
                            GetDataAsyncTask getDataAsyncTask = new GetDataAsyncTask("requestMedicalBook", "com.lipicure.quickrefarance");
                            // Arguments go in the order email, book id, title, edition, author;
                            // the other branch keeps this order but puts the picked book title in
                            // the title slot.
                            getDataAsyncTask.execute(edt_email.getText().toString(),bookId,edt_title.getText().toString(), edt_edition.getText().toString(), edt_author_name.getText().toString());

                        }

                    } else {
                        ShowLogToast.ShowToast(mContext, _NO_INTERNET_MESSAGE, Toast.LENGTH_LONG);
                    }


                } else {

                    ConnectionDetector connectionDetector = new ConnectionDetector();

                    if (connectionDetector.isOnline()) {


                        if (edt_email.getText().length() < 1) {
                            edt_email.setError("Enter Email");
                            edt_email.requestFocus();
                        } else {
                            progressDialog.setMessage(getResources().getString(R.string.wait));
                            progressDialog.show();
                            GetDataAsyncTask getDataAsyncTask = new GetDataAsyncTask("requestMedicalBook", "com.lipicure.quickrefarance");
                            // Edition and author are still read from their inputs even though
                            // their block is hidden, so whatever they hold, often empty strings,
                            // is sent.
                            getDataAsyncTask.execute(edt_email.getText().toString(),bookId,bookTitle,edt_edition.getText().toString(), edt_author_name.getText().toString());

                        }

                    } else {
                        ShowLogToast.ShowToast(mContext, _NO_INTERNET_MESSAGE, Toast.LENGTH_LONG);
                    }

                }


            }
        });

    }

    /**
     * Registers the receiver before starting the list request so the reply broadcast cannot arrive
     * with nothing listening; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app. No
     * progress dialog is shown for this request, which is why the list branch of getAsyncResult
     * dismisses none.
     */
    private void showview() {

        if (!receiverRegistered) {
            registerReceiver(medicalBookReceiver, new IntentFilter("com.lipicure.quickrefarance"), Context.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
        ConnectionDetector connectionDetector = new ConnectionDetector();

        if (connectionDetector.isOnline()) {

            GetDataAsyncTask getDataAsyncTask = new GetDataAsyncTask("medicalBookList", "com.lipicure.quickrefarance");
            getDataAsyncTask.execute();

        } else {
            ShowLogToast.ShowToast(mContext, _NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT);
        }


    }

    /**
     * Routes a background reply first by type_async and then by status_code: 0 shows the reply's
     * own message, 1 hands the JSON payload to the matching handler, and 2 shows the generic
     * server error. Any other code or type is ignored. For the request type, every handled code
     * dismisses the progress dialog, either here or in bookRequestResponse.
     */
    void getAsyncResult(Bundle bundle) {

        int status_code = bundle.getInt("status_code_async");
        String message_async = bundle.getString("message_async");
        String object_async = bundle.getString("object_async");
        String type_async = bundle.getString("type_async");


        switch (type_async) {

            case "medicalBookList":

                switch (status_code) {

                    case 0:
                        ShowLogToast.ShowToast(mContext, message_async, Toast.LENGTH_LONG);
                        break;

                    case 1:

                        bookListResponse(object_async);

                        break;
                    case 2:
                        ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_SHORT);
                        break;


                }

                break;

            case "requestMedicalBook":

                switch (status_code) {

                    case 0:
                        progressDialog.dismiss();
                        ShowLogToast.ShowToast(mContext, message_async, Toast.LENGTH_LONG);
                        break;

                    case 1:

                        bookRequestResponse(object_async, message_async);

                        break;
                    case 2:
                        progressDialog.dismiss();
                        ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_SHORT);
                        break;


                }

                break;


        }

    }

    void bookListResponse(String object_async) {

        try {

            // The list is cleared before parsing, so a reply that fails to parse leaves it empty
            // rather than holding the earlier books; the catch only logs.
            medicleBookListData.clear();

            Gson gson = new Gson();

            MedicleBookListResponse medicleBookListResponse = gson.fromJson(object_async, MedicleBookListResponse.class);

            // addAll fills the same list object that the dialog's adapter is built from.
            medicleBookListData.addAll(medicleBookListResponse.data);


        } catch (Exception e) {
            ShowLogToast.ShowLog("patient image Exception--" + e.getMessage());
        }

    }

    /**
     * Reached only on status 1. It hides the progress dialog, shows the server message and leaves
     * through onBackPressed, which also plays the closing animation; object_async is not read.
     */
    void bookRequestResponse(String object_async, String message) {

        try {


            progressDialog.dismiss();

            ShowLogToast.ShowToast(mContext, message, Toast.LENGTH_LONG);

            onBackPressed();

        } catch (Exception e) {
            ShowLogToast.ShowLog("request medicle book Exception--" + e.getMessage());
        }

    }

    /**
     * Forwards only broadcasts whose broadcast_type is "ASYNC_TASK" to getAsyncResult and drops
     * broadcasts without extras. Registered without a handler, it runs on the main thread, so the
     * toasts and dialog calls it triggers happen there.
     */
    private BroadcastReceiver medicalBookReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String broadcast_type = bundle.getString("broadcast_type");
                switch (broadcast_type) {
                    case "ASYNC_TASK":
                        getAsyncResult(bundle);
                        break;
                }
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow, enabled in setActionbar, takes the same path as the back key.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the left_in and right_out animations as the screen closes.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only unregisters if showview registered the receiver, keeping the flag and the real
        // registration in step.
        if (receiverRegistered) {
            unregisterReceiver(medicalBookReceiver);
            receiverRegistered = false;
        }
    }


    void initWidget() {

        // Created here, before any click handler can show it.
        progressDialog = new ProgressDialog(this);

        tv_select_indication = findViewById(R.id.tv_select_indication);
        edt_title = findViewById(R.id.edt_title);
        edt_edition = findViewById(R.id.edt_edition);
        edt_author_name = findViewById(R.id.edt_author_name);
        edt_email = findViewById(R.id.edt_email);
        ll_sbmit = findViewById(R.id.ll_sbmit);
        ll_request_visibility = findViewById(R.id.ll_request_visibility);


        toolbar = findViewById(R.id.toolbar);

    }


}
