/*
 * Shows a registration form that starts filled from the login response saved in preferences. It
 * lets the user pick a title, a specialty and a state from list dialogs, checks the fields, and
 * sends a registration request in the background. Background results come back as broadcasts with
 * the action "com.lipicure.registration". The receiver passes them to getAsyncResult, which routes
 * them by request type and status code. The state list is fetched when the screen opens and again
 * when the state search is cleared. A successful registration saves the new response and moves on
 * to SelectDocParaOptionActivity.
 */
package com.dalrator.lipicure;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.dalrator.lipicure.adapter.DoctorTitleListAdapter;
import com.dalrator.lipicure.adapter.SpecialtyListAdapter;
import com.dalrator.lipicure.adapter.StateListAdapter;
import com.dalrator.lipicure.dto.DoctorTitleData;
import com.dalrator.lipicure.dto.LoginResponse;
import com.dalrator.lipicure.dto.SpecialtyData;
import com.dalrator.lipicure.dto.StateListData;
import com.dalrator.lipicure.dto.StateListResponse;
import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.utils.ConnectionDetector;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Holds the form widgets, the three pick lists and the current choices. Dialog click handlers and
 * broadcast results all update this shared state on the main thread.
 */
public class RegistrationActivity extends AppCompatActivity implements Utils {
    StateListAdapter stateListAdapter;
    SpecialtyListAdapter specialtyListAdapter;
    CardView cv_submit;
    LoginResponse loginResponse;
    Context mContext;
    /**
     * stateId starts as the stored userStateId and is replaced whenever a state is picked from the
     * dialog; it is the value sent to the server, not the displayed name.
     */
    String stateId,stateName;
    ArrayList<StateListData> stateListData=new ArrayList<>();
    ArrayList<SpecialtyData> specialtyData=new ArrayList<>();
    ArrayList<DoctorTitleData> doctorTitleData=new ArrayList<>();
    /**
     * specialityId starts at "0", so if the user never opens the specialty dialog, submit takes
     * the plain branch and sends the prefilled specialty text as is.
     */
    String specialityId = "0", speciality = "",doctorTitle;
    EditText edt_doctor_title,edt_doctor_name, edt_city, edt_state, edt_speciality, edt_email_id, edt_mobile_no, edt_other;
    /**
     * Guards registration so the receiver is registered once and unregistered only if registered;
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;
    DoctorTitleListAdapter doctorTitleListAdapter;
    /**
     * Receives the results of every GetDataAsyncTask started here, because each task is built with
     * this screen's action string.
     */
    private BroadcastReceiver registrationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Only extras whose broadcast_type is "ASYNC_TASK" are handled; any other type
                // falls through the switch and is ignored.
                switch (bundle.getString("broadcast_type")) {
                    case "ASYNC_TASK":
                        getAsyncResult(bundle);
                        break;
                }
            }
        }
    };

    /**
     * Order matters: preferences are initialised before the stored login JSON is read, widgets are
     * found before setview and onClick use them, and the fixed lists are filled before any dialog
     * can be opened.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        SharedPreferencesLipicure.init(mContext = getApplicationContext());
        // Reads back the JSON that registrationResponse and the login flow store under
        // "loginresponse"; its data block supplies every prefilled field in onClick.
        loginResponse = new Gson().fromJson(SharedPreferencesLipicure.
                getString("loginresponse", ""), LoginResponse.class);
        initWidget();
        setview();
        onClick();

        // Fixed specialty choices; id "7" is the "Other" entry that reveals the free-text
        // edt_other field.
        specialtyData.add(new SpecialtyData("1","Consulting Physician"));
        specialtyData.add(new SpecialtyData("2","Cardiologist"));
        specialtyData.add(new SpecialtyData("3","Endocrinologist"));
        specialtyData.add(new SpecialtyData("4","Diabetologist"));
        specialtyData.add(new SpecialtyData("5","Nephrologist"));
        specialtyData.add(new SpecialtyData("6","Neurologist"));
        specialtyData.add(new SpecialtyData("7","Other"));
        // Title choices use the same string as id and as name, so the picked name is what gets
        // shown and sent.
        doctorTitleData.add(new DoctorTitleData("Dr.","Dr."));
        doctorTitleData.add(new DoctorTitleData("Mr.","Mr."));
        doctorTitleData.add(new DoctorTitleData("Ms.","Ms."));
    }

    /**
     * Fills the form from the stored login data, then wires the three picker dialogs and the
     * submit button; it must run after initWidget and after loginResponse is parsed.
     */
    void onClick() {
        edt_doctor_name.setText(loginResponse.data.userFullName);
        edt_city.setText(loginResponse.data.userCity);
        edt_speciality.setText(loginResponse.data.userSpeciality);
        edt_doctor_title.setText(loginResponse.data.userTitle);
        edt_mobile_no.setText(loginResponse.data.userMobileNo);
        edt_email_id.setText(loginResponse.data.userEmailId);
        edt_state.setText(loginResponse.data.userState);
        stateId=loginResponse.data.userStateId;
        // Opens a fresh dialog and adapter on each tap, so the list always reflects specialtyData
        // as it is now.
        edt_speciality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(RegistrationActivity.this);
                dialog.setContentView(R.layout.item_specialty);
                dialog.show();
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                specialtyListAdapter = new SpecialtyListAdapter(RegistrationActivity.this, specialtyData);
                ListView listView = dialog.findViewById(R.id.lv_user_list);
                listView.setAdapter(specialtyListAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Stores both the name and the id; the id alone decides whether the
                        // "Other" text is shown and how the specialty is sent on submit.
                        speciality = specialtyData.get(position).speciality;
                        specialityId = specialtyData.get(position).specialityId;
                        edt_speciality.setText(specialtyData.get(position).speciality);
                        ShowLogToast.ShowLog("speciality--" + speciality + "specialityId--" + specialityId);

                        // For example, picking "Other" (id "7") makes edt_other visible, and
                        // picking "Cardiologist" (id "2") hides it again.
                        if (specialityId.equals("7")) {
                            edt_other.setVisibility(View.VISIBLE);
                        } else {
                            edt_other.setVisibility(View.GONE);
                        }
                        dialog.cancel();
                    }
                });
            }
        });
        // Works like the specialty picker but only sets doctorTitle and the title field; no other
        // field depends on it.
        edt_doctor_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(RegistrationActivity.this);
                dialog.setContentView(R.layout.item_salutation);
                dialog.show();
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                doctorTitleListAdapter = new DoctorTitleListAdapter(RegistrationActivity.this, doctorTitleData);
                ListView listView = dialog.findViewById(R.id.lv_user_list);
                listView.setAdapter(doctorTitleListAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        doctorTitle =doctorTitleData.get(position).doctorTitleName;
                        edt_doctor_title.setText(doctorTitleData.get(position).doctorTitleName);
                        ShowLogToast.ShowLog("doctor Title--" + doctorTitle);
                        dialog.cancel();
                    }
                });
            }
        });
        // Full-screen searchable list over stateListData, which is filled by getStateResponse
        // whenever a stateList result arrives.
        edt_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                final Dialog dialog = new Dialog(RegistrationActivity.this);
                dialog.setCancelable(true);

                dialog.setContentView(R.layout.item_countrycode);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.show();
                ListView lv_row = dialog.findViewById(R.id.rl_countryCode);
                TextView txtListName=dialog.findViewById(R.id.tv_list_name);
                SearchView stateSearch = dialog.findViewById(R.id.sv_country_name);
                txtListName.setText("Select State");
                stateSearch.setQueryHint("Select State");
                stateSearch.setIconifiedByDefault(false);


                // The adapter wraps the same list object that getStateResponse clears and refills,
                // so a later fetch changes the contents this adapter sees.
                stateListAdapter = new StateListAdapter(RegistrationActivity.this, stateListData);
                lv_row.setAdapter(stateListAdapter);
                lv_row.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // Takes the entry at the clicked position in stateListData and copies its
                        // name to the field and its id to stateId, then closes the dialog.
                        edt_state.setText(stateListData.get(position).stateName);
                        stateId=stateListData.get(position).stateId;
                        stateName=stateListData.get(position).stateName;

                        dialog.dismiss();
                    }
                });

                stateSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Each keystroke passes the current query to the adapter's filterByName;
                        // returning false leaves the SearchView's default handling in place.
                        stateListAdapter.filterByName(newText);

                        return false;
                    }
                });
                // The search view's own close button is overridden: besides clearing the text, it
                // starts a new state list fetch.
                ImageView closeButton = stateSearch.findViewById(R.id.search_close_btn);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears the query without submitting it, so onQueryTextSubmit is not
                        // triggered.
                        stateSearch.setQuery("", false);
                        ConnectionDetector connectionDetector = new ConnectionDetector();
                        if (connectionDetector.isOnline()) {
                            // The result comes back through registrationReceiver as type
                            // "stateList" and refills stateListData via getStateResponse.
                            GetDataAsyncTask getDataAsyncTask = new GetDataAsyncTask("stateList", "com.lipicure.registration");
                            getDataAsyncTask.execute();
                        } else {
                            ShowLogToast.ShowToast(mContext, _NO_INTERNET_MESSAGE, Toast.LENGTH_LONG);
                        }

                    }
                });

            }
        });
        cv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks use trimmed copies, so a field holding only spaces counts as empty, while
                // the request below sends the untrimmed text of each field.
                String name = edt_doctor_name.getText().toString().trim();
                String email = edt_email_id.getText().toString().trim();
                String specialityText = edt_speciality.getText().toString().trim();
                String title = edt_doctor_title.getText().toString().trim();
                String mobileNo = edt_mobile_no.getText().toString().trim();
                String city = edt_city.getText().toString().trim();
                String state = edt_state.getText().toString().trim();

                // Fields are checked in a fixed order: title, name, state, specialty, mobile,
                // email, city. Only the first empty one gets a snackbar, and nothing is sent. For
                // example, if both name and city are blank, only "Enter Doctor Name" appears.
                if (TextUtils.isEmpty(title)) {
                    Snackbar snackbar = Snackbar
                            .make(cv_submit, "Enter Doctor Title", Snackbar.LENGTH_LONG)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });

                    // Every snackbar below is styled the same way: yellow action text, the primary
                    // dark background and white message text; the "Ok" action does nothing beyond
                    // dismissing it.
                    snackbar.setActionTextColor(Color.YELLOW);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(_mContext, R.color.colorPrimaryDark));
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                } else if (TextUtils.isEmpty(name)) {
                    Snackbar snackbar = Snackbar
                            .make(cv_submit, "Enter Doctor Name", Snackbar.LENGTH_LONG)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });

                    snackbar.setActionTextColor(Color.YELLOW);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(_mContext, R.color.colorPrimaryDark));
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                } else if (TextUtils.isEmpty(state)) {
                    Snackbar snackbar = Snackbar
                            .make(cv_submit, "Enter state", Snackbar.LENGTH_LONG)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });

                    snackbar.setActionTextColor(Color.YELLOW);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(_mContext, R.color.colorPrimaryDark));
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                } else if (TextUtils.isEmpty(specialityText)) {
                    Snackbar snackbar = Snackbar
                            .make(cv_submit, "Enter speciality", Snackbar.LENGTH_LONG)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });

                    snackbar.setActionTextColor(Color.YELLOW);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(_mContext, R.color.colorPrimaryDark));
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                } else if (TextUtils.isEmpty(mobileNo)) {
                    Snackbar snackbar = Snackbar
                            .make(cv_submit, "Enter Mobile no.", Snackbar.LENGTH_LONG)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });

                    snackbar.setActionTextColor(Color.YELLOW);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(_mContext, R.color.colorPrimaryDark));
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                }
                else if (TextUtils.isEmpty(email)) {
                    Snackbar snackbar = Snackbar
                            .make(cv_submit, "Enter Email address", Snackbar.LENGTH_LONG)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });

                    snackbar.setActionTextColor(Color.YELLOW);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(_mContext, R.color.colorPrimaryDark));
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                } else if (TextUtils.isEmpty(city)) {
                    Snackbar snackbar = Snackbar
                            .make(cv_submit, "Enter City Name", Snackbar.LENGTH_LONG)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });

                    snackbar.setActionTextColor(Color.YELLOW);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(_mContext, R.color.colorPrimaryDark));
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                } else {
                    // Name and email are saved before the connectivity check, so they are stored
                    // even when the request is not sent.
                    SharedPreferencesLipicure.putString("user_name", edt_doctor_name.getText().toString());
                    SharedPreferencesLipicure.putString("user_email_id", edt_email_id.getText().toString());
                    // With no connection, only a short toast is shown and no request starts; the
                    // form keeps its contents for another try.
                    ConnectionDetector connectionDetector = new ConnectionDetector();
                    if (connectionDetector.isOnline()) {
                       // Task arguments are positional: name, email, specialty, stateId, city,
                       // mobile, title. In the "Other" case the specialty argument joins the
                       // edt_other text directly in front of the field text, for example
                       // "Pulmonologist" + "Other" gives "PulmonologistOther".
                       if(specialityId.equals("7")){
                           GetDataAsyncTask getDataAsyncTask = new GetDataAsyncTask("registration", "com.lipicure.registration");
                           getDataAsyncTask.execute(edt_doctor_name.getText().toString(), edt_email_id.getText().toString(),edt_other.getText().toString()+edt_speciality.getText().toString(),stateId,
                                   edt_city.getText().toString(),edt_mobile_no.getText().toString(),edt_doctor_title.getText().toString());
                       }else {
                           GetDataAsyncTask getDataAsyncTask = new GetDataAsyncTask("registration", "com.lipicure.registration");
                           getDataAsyncTask.execute(edt_doctor_name.getText().toString(), edt_email_id.getText().toString(),edt_speciality.getText().toString(),stateId,
                                   edt_city.getText().toString(),edt_mobile_no.getText().toString(),edt_doctor_title.getText().toString());
                       }

                    } else {
                        ShowLogToast.ShowToast(_mContext, _NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }
    /**
     * Registers the receiver before starting the first state list fetch, so the result broadcast
     * has a listener when it arrives.
     */
    private void setview() {
        if (!receiverRegistered) {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
            registerReceiver(registrationReceiver, new IntentFilter("com.lipicure.registration"), Context.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
        // Starts the state list fetch with no arguments; its result sets the state name from the
        // stored userStateId.
        ConnectionDetector connectionDetector = new ConnectionDetector();
        if (connectionDetector.isOnline()) {
            GetDataAsyncTask getDataAsyncTask = new GetDataAsyncTask("stateList", "com.lipicure.registration");
            getDataAsyncTask.execute();
        } else {
            ShowLogToast.ShowToast(mContext, _NO_INTERNET_MESSAGE, Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with setview's registration so the receiver does not outlive the activity.
        if (receiverRegistered) {
            unregisterReceiver(registrationReceiver);
            receiverRegistered = false;
        }
    }
    /**
     * Reads the four result extras the task broadcasts and routes them first by request type, then
     * by status code. Any other type or code is ignored.
     */
    void getAsyncResult(Bundle extra) {
        int code = extra.getInt("status_code_async");
        String message = extra.getString("message_async");
        String object = extra.getString("object_async");
        String type = extra.getString("type_async");

        switch (type) {
            case "registration":
                // Code 1 is success and goes to the parser; codes 0 and 3 show the task's own
                // message, and code 2 shows the shared server error text.
                switch (code) {
                    case 0:
                        ShowLogToast.ShowToast(mContext, message, Toast.LENGTH_LONG);
                        break;
                    case 1:
                        registrationResponse(object, message);
                        break;
                    case 2:
                        ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_SHORT);
                        break;
                    // Code 3 is handled only for registration; a stateList result with code 3
                    // shows nothing.
                    case 3:
                        ShowLogToast.ShowToast(mContext, message, Toast.LENGTH_SHORT);
                        break;
                }
                break;
            case "stateList":
                // State list results handle codes 0, 1 and 2 the same way as registration, without
                // the code 3 case.
                switch (code) {
                    case 0:
                        ShowLogToast.ShowToast(mContext, message, Toast.LENGTH_SHORT);
                        break;
                    case 1:
                        getStateResponse(object, message);
                        break;
                    case 2:
                        ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_SHORT);
                        break;
                }
                break;
        }
    }

    /**
     * Refills the shared state list in place and shows the name of the user's saved state. Any
     * exception is only logged. If it happens after the clear, the list stays empty until the next
     * successful fetch.
     */
    private void getStateResponse(String object, String message) {
        try {
            StateListResponse stateListResponse = new Gson().fromJson(object, StateListResponse.class);
            // The list is cleared and refilled rather than replaced, because the state dialog's
            // adapter holds a reference to this same list object.
            stateListData.clear();
            stateListData.addAll(stateListResponse.data);

            ShowLogToast.ShowLog("userState--" + loginResponse.data.userState);
            // Sets the state field to the name of any entry whose stateId equals the stored
            // userStateId. If several entries match, the last one wins. If none match, the field
            // keeps its earlier text.
            for (int i = 0; i < stateListData.size(); i++) {
                if(stateListData.get(i).stateId.equals(loginResponse.data.userStateId)) {
                    edt_state.setText(stateListData.get(i).stateName);
                }
            }
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }


    /**
     * Handles a successful registration by saving the returned JSON as the new login response and
     * opening the next screen.
     */
    void registrationResponse(String object, String message) {
        // This local shadows the field, so the activity's stored loginResponse is not changed
        // here.
        LoginResponse loginResponse = new Gson().fromJson(object, LoginResponse.class);
        // Both branches only log which case was taken; the rest of the method runs the same either
        // way.
        if (loginResponse.data.userProfilePicture.equals("")) {
            ShowLogToast.ShowLog("------>1");


        } else{
            ShowLogToast.ShowLog("------>2");

        }
        // Uses the same key onCreate reads, so the next screen and later launches see the updated
        // user data; is_login marks the user as logged in.
        SharedPreferencesLipicure.putString("loginresponse", object);
        SharedPreferencesLipicure.putBoolean("is_login", true);

        Intent intent = new Intent(RegistrationActivity.this, SelectDocParaOptionActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        // Finishing removes this screen from the back stack, so Back from the next screen does not
        // return to the form.
        finish();
    }


    /**
     * Finds every form view; it must run before setview and onClick, which read or fill these
     * fields.
     */
    void initWidget() {

        cv_submit=findViewById(R.id.cv_submit);
        edt_doctor_title=findViewById(R.id.edt_doctor_title);
        edt_doctor_name = findViewById(R.id.edt_doctor_name);
        edt_city = findViewById(R.id.edt_city);
        edt_state = findViewById(R.id.edt_state);
        edt_speciality = findViewById(R.id.edt_speciality);
        edt_email_id = findViewById(R.id.edt_email_id);
        edt_mobile_no = findViewById(R.id.edt_mobile_no);
        edt_other = findViewById(R.id.edt_other);
    }
}
