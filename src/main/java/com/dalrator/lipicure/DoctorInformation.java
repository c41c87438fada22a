/*
 * Collects a doctor's course, home state, institute (state, place and name), study year, intake
 * and exam months, practice place, and either a shirt size or a module opt-in, then submits them
 * to a server. On creation it registers a broadcast receiver and starts the "shirtInfoData"
 * request. Each request is started with a type name and the action string the receiver listens on,
 * and getAsyncResult uses that type name to route the reply. The parsed reply fills the shared
 * lists that the picker dialogs show, and when a saved record exists it prefills and locks the
 * form. Picking an institute state fetches that state's institutes and places. The submit button
 * runs validateInfo, which sends "addDoctorShirtData" and, on success, shows a dialog whose button
 * closes the screen.
 */
package com.dalrator.lipicure;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.dalrator.lipicure.adapter.CourseListAdapter;
import com.dalrator.lipicure.adapter.InstituteListAdapter;
import com.dalrator.lipicure.adapter.IntakeMonthAdapter;
import com.dalrator.lipicure.adapter.PlaceListAdapter;
import com.dalrator.lipicure.adapter.ShirtSizeListAdapter;
import com.dalrator.lipicure.adapter.StateListAdapter;
import com.dalrator.lipicure.adapter.YearListAdapter;
import com.dalrator.lipicure.dto.CourseData;
import com.dalrator.lipicure.dto.Institute;
import com.dalrator.lipicure.dto.InstituteDataResponse;
import com.dalrator.lipicure.dto.InstituteMonth;
import com.dalrator.lipicure.dto.PlaceData;
import com.dalrator.lipicure.dto.PlaceDataResponse;
import com.dalrator.lipicure.dto.ShirtInfoDataResponse;
import com.dalrator.lipicure.dto.ShirtSizeData;
import com.dalrator.lipicure.dto.StateListData;
import com.dalrator.lipicure.dto.YearData;
import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.utils.ConnectionDetector;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements Utils for the unqualified message constants shown in the offline and server-error
 * toasts.
 */
public class DoctorInformation extends AppCompatActivity implements Utils {
    Toolbar toolbar;
    /**
     * Most of these edit texts are tapped to open a picker dialog, and their text is then set from
     * the chosen row. The two "other" fields take typed names instead.
     */
    EditText edt_institute_state, edt_institute_place, edt_institute_place_name, edt_institute_name, edt_current_year, edt_shirt_size, edt_state, edt_exam_month, edt_intake_month, edt_practice_place, edt_institute_institute_name_other;
    TextView txt_shirtTitle, txt_institute_place;
    CardView cv_submit;
    CheckBox checkBoxView;
    StateListAdapter stateListAdapter;
    InstituteListAdapter instituteListAdapter;
    PlaceListAdapter placeListAdapter;
    ShirtSizeListAdapter shirtSizeListAdapter;
    IntakeMonthAdapter intakeMonthAdapter;
    YearListAdapter yearListAdapter;
    CourseListAdapter courseListAdapter;
    ProgressDialog progressDialog;
    /**
     * Each response handler clears these lists and refills them in place, so an adapter built on a
     * list later always reads its current content.
     */
    ArrayList<CourseData> courseData = new ArrayList<>();
    ArrayList<StateListData> stateData = new ArrayList<>();
    ArrayList<StateListData> instituteStateData = new ArrayList<>();
    ArrayList<PlaceData> placeData = new ArrayList<>();
    ArrayList<Institute> instituteData = new ArrayList<>();
    ArrayList<ShirtSizeData> shirtSizeData = new ArrayList<>();
    ArrayList<InstituteMonth> instituteMonths = new ArrayList<>();
    ArrayList<YearData> yearData = new ArrayList<>();

    /**
     * Both initWidgets and onResume register the receiver, so this flag keeps it to one
     * registration until onDestroy unregisters it.
     */
    private boolean receiverRegistered = false;
    /**
     * No picker here changes courseId. It is replaced only when a saved record with a non-empty
     * courseId arrives.
     */
    String courseId = "1";
    /**
     * An empty id means nothing has been picked, and validateInfo rejects empty stateId,
     * instituteStateId and instituteId. placeId starts at "-1", so a typed place name is required
     * until an institute or place supplies a real id.
     */
    String stateId = "", placeId = "-1", placeName = "", instituteId = "", instituteStateId = "", instituteName = "";
    /**
     * Sent as is on submit. It holds the checkbox label while the box is checked, otherwise "No".
     */
    String moduleOption = "No";

    @SuppressLint({"UnspecifiedRegisterReceiverFlag"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initWidgets, because findViewById returns views only from
        // the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_apron);
        initWidgets();
        // Runs after initWidgets because it needs the toolbar field that initWidgets assigns.
        showActionbar();

    }

    private void initWidgets() {
        // Created first because the initial request below shows it right away.
        progressDialog = new ProgressDialog(this);
        toolbar = findViewById(R.id.toolbar);
        edt_institute_state = findViewById(R.id.edt_institute_state);
        edt_institute_place = findViewById(R.id.edt_institute_place);
        edt_institute_place_name = findViewById(R.id.edt_institute_place_name);
        edt_institute_name = findViewById(R.id.edt_institute_name);
        edt_institute_institute_name_other = findViewById(R.id.edt_institute_institute_name_other);
        edt_current_year = findViewById(R.id.edt_current_year);
        edt_shirt_size = findViewById(R.id.edt_shirt_size);
        edt_state = findViewById(R.id.edt_state);
        txt_shirtTitle = findViewById(R.id.txt_shirtTitle);
        txt_institute_place = findViewById(R.id.txt_institute_place);
        checkBoxView = findViewById(R.id.checkBoxView);
        edt_exam_month = findViewById(R.id.edt_exam_month);
        edt_intake_month = findViewById(R.id.edt_intake_month);
        edt_practice_place = findViewById(R.id.edt_practice_place);
        cv_submit = findViewById(R.id.cv_submit);
        // Submitting goes through validateInfo, which either shows the missing-information alert
        // or sends the data.
        cv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInfo();

            }
        });
        // The receiver is registered before the request starts so that its reply broadcast cannot
        // arrive unheard. RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
        if (!receiverRegistered) {
            registerReceiver(shirtInfoReceiver, new IntentFilter("com.lipicure.doctorShirt"), RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
        // When offline, no request is made, the lists stay empty, and every picker opens with no
        // rows.
        if (new ConnectionDetector().isOnline()) {
            progressDialog.setMessage(getResources().getString(R.string.wait));
            progressDialog.show();
            new GetDataAsyncTask("shirtInfoData", "com.lipicure.doctorShirt").execute();
        } else {
            ShowLogToast.ShowToast(this, _NO_INTERNET_MESSAGE, Toast.LENGTH_LONG);
        }
        // The institute-state picker drives the institute and place lists through
        // getInstituteData.
        edt_institute_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInstituteStateSelectionDialog();
            }
        });
        edt_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStateSelectionDialog();
            }
        });
        edt_institute_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlaceSelectionDialog();
            }
        });
        edt_institute_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInstituteSelectionDialog();
            }
        });
        edt_shirt_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShirtSelectionDialog();
            }
        });
        edt_current_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYearSelectionDialog();
            }
        });
        // The exam and intake fields share one dialog. The boolean picks which field receives the
        // chosen month.
        edt_exam_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthSelectionDialog(false);
            }
        });
        edt_intake_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthSelectionDialog(true);
            }
        });
        // The checkbox text is set to the module name in getShirtInfoResponse, so checking the box
        // sends that name as moduleOption.
        checkBoxView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    moduleOption = checkBoxView.getText().toString();
                } else {
                    moduleOption = "No";
                }
            }
        });
    }


    /**
     * Builds the submission from the field texts and the ids that the pickers stored. It sends it
     * only when every required value is present.
     */
    private void validateInfo() {
        String shirtSizeS = "", current_yearS, intake_monthS, exam_monthS, practice_placeS;
        // While the shirt field is hidden (module mode), shirtSizeS stays empty and is sent empty.
        if (edt_shirt_size.getVisibility() == View.VISIBLE) {
            shirtSizeS = edt_shirt_size.getText().toString();
        }
        current_yearS = edt_current_year.getText().toString();
        intake_monthS = edt_intake_month.getText().toString();
        exam_monthS = edt_exam_month.getText().toString();
        practice_placeS = edt_practice_place.getText().toString();
        // placeName and instituteName are read from the typed "other" fields on every submit,
        // whether those fields are shown or hidden.
        placeName = edt_institute_place_name.getText().toString();
        instituteName = edt_institute_institute_name_other.getText().toString();


        // Shirt size is missing only while its field is shown; with the module option shown,
        // moduleOption ("No" or the module name) is always an answer. Place id "-1" and institute
        // id "-1" stand for the typed names, which must then be filled in.
        if (courseId.equals("") || stateId.equals("") || instituteStateId.equals("")
                || (edt_shirt_size.getVisibility() == View.VISIBLE && shirtSizeS.equals("")) || current_yearS.equals("") || intake_monthS.equals("") || exam_monthS.equals("")
                || practice_placeS.equals("") || (placeId.equals("-1") && placeName.equals(""))
                || instituteId.equals("") || (instituteId.equals("-1") && instituteName.equals(""))) {
            // The alert's OK button does nothing but close it. The form keeps all entered values.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getResources().getString(R.string.app_name));
            alertDialog.setMessage("Please provide all information.");
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        } else {
            if (new ConnectionDetector().isOnline()) {
                progressDialog.setMessage(getResources().getString(R.string.wait));
                progressDialog.show();
                // The arguments are positional, so their order must match what the
                // "addDoctorShirtData" request expects. Reordering them sends values under the
                // wrong fields.
                new GetDataAsyncTask("addDoctorShirtData", "com.lipicure.doctorShirt").execute(placeId, courseId, shirtSizeS,
                        current_yearS, instituteId, stateId, placeName, instituteName, moduleOption, intake_monthS, exam_monthS, practice_placeS,
                        instituteStateId);
            } else {
                // When offline, nothing is sent and the form stays as it is.
                ShowLogToast.ShowToast(this, _NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT);
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // This is the only other registration point. After onCreate has registered, the flag makes
        // this a no-op until onDestroy clears it.
        if (!receiverRegistered) {
            registerReceiver(shirtInfoReceiver, new IntentFilter("com.lipicure.doctorShirt"), RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only in onDestroy, so it keeps receiving replies while the
        // activity is paused or stopped.
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(shirtInfoReceiver);
        }
    }

    @SuppressLint("NonConstantResourceId")
    private BroadcastReceiver shirtInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                switch (extras.getString("broadcast_type")) {
                    case "ASYNC_TASK": {
                        getAsyncResult(extras);
                        break;
                    }
                }
            }
        }
    };

    @SuppressLint("NonConstantResourceId")
    void getAsyncResult(Bundle extras) {
        // The status code decides the outcome: 1 parses the object, 0 shows the server's own
        // message, 2 shows a generic server error, and any other value does nothing.
        int StatusCode = extras.getInt("status_code_async");
        String message = extras.getString("message_async");
        String object = extras.getString("object_async");
        String type = extras.getString("type_async");

        // The progress dialog is dismissed before the type switch, so it closes for every reply,
        // including types this switch does not handle.
        progressDialog.dismiss();
        // Each case matches the type name passed to GetDataAsyncTask by the request that produced
        // this reply.
        switch (type) {
            case "shirtInfoData": {
                switch (StatusCode) {
                    case 1: {
                        getShirtInfoResponse(object, message);
                        break;
                    }
                    case 0: {
                        ShowLogToast.ShowToast(this, message, Toast.LENGTH_SHORT);
                        break;

                    }
                    case 2: {
                        ShowLogToast.ShowToast(this, _SERVER_ERROR, Toast.LENGTH_SHORT);
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case "getInstituteList": {
                switch (StatusCode) {
                    case 1: {
                        getInstituteListResponse(object, message);
                        break;
                    }
                    case 0: {
                        ShowLogToast.ShowToast(this, message, Toast.LENGTH_SHORT);
                        break;

                    }
                    case 2: {
                        ShowLogToast.ShowToast(this, _SERVER_ERROR, Toast.LENGTH_SHORT);
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case "getPlaceList": {
                switch (StatusCode) {
                    case 1: {
                        getPlaceListResponse(object, message);
                        break;
                    }
                    case 0: {
                        ShowLogToast.ShowToast(this, message, Toast.LENGTH_SHORT);
                        break;

                    }
                    case 2: {
                        ShowLogToast.ShowToast(this, _SERVER_ERROR, Toast.LENGTH_SHORT);
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // A successful submit shows a dialog that cannot be cancelled, so its button is the
            // only way out, and that button also finishes the activity.
            case "addDoctorShirtData": {
                switch (StatusCode) {
                    case 1: {
                        final Dialog mDailog = new Dialog(this);
                        mDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        mDailog.setCancelable(false);
                        mDailog.setContentView(R.layout.dialog_success);
                        TextView txt = mDailog.findViewById(R.id.tv_whats_new);
                        txt.setText(message);
                        TextView txt_done = mDailog.findViewById(R.id.tv_update);
                        txt_done.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDailog.dismiss();
                                finish();
                            }
                        });
                        mDailog.show();
                        break;
                    }
                    case 0: {
                        ShowLogToast.ShowToast(this, message, Toast.LENGTH_SHORT);
                        break;

                    }
                    case 2: {
                        ShowLogToast.ShowToast(this, _SERVER_ERROR, Toast.LENGTH_SHORT);
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
        }
    }

    /**
     * Parses the initial reply into the picker lists and sets the form mode. Any exception is
     * logged, and lists already refilled before the failure keep their new content.
     */
    private void getShirtInfoResponse(String responseObj, String message) {
        try {
            Gson gson = new Gson();
            ShirtInfoDataResponse shirtInfoDataResponse = gson.fromJson(responseObj, ShirtInfoDataResponse.class);
            // Each list is cleared and refilled instead of replaced, because adapters built
            // earlier hold references to these same list objects.
            courseData.clear();
            courseData.addAll(shirtInfoDataResponse.data.courseList);
            stateData.clear();
            stateData.addAll(shirtInfoDataResponse.data.stateList);
            instituteStateData.clear();
            instituteStateData.addAll(shirtInfoDataResponse.data.instituteStateList);
            shirtSizeData.clear();
            shirtSizeData.addAll(shirtInfoDataResponse.data.shirtSizeList);
            yearData.clear();
            yearData.addAll(shirtInfoDataResponse.data.yearList);
            instituteMonths.clear();
            instituteMonths.addAll(shirtInfoDataResponse.data.monthList);
            // The shirt title keeps its layout text unless the reply gives a non-empty title.
            if (!shirtInfoDataResponse.data.dataSizeTitle.equals("")) {
                txt_shirtTitle.setText(shirtInfoDataResponse.data.dataSizeTitle);
            }
            // The module name is compared after lowercasing, so "Shirt" or "SHIRT" selects shirt
            // mode. Any other name hides the shirt field and shows a checkbox labelled with that
            // name. The box is checked when the stored option equals the name.
            if(!shirtInfoDataResponse.data.doctorData.moduleName.toLowerCase(Locale.ROOT).equals("shirt")){
                checkBoxView.setVisibility(View.VISIBLE);
                txt_shirtTitle.setVisibility(View.GONE);
                edt_shirt_size.setVisibility(View.GONE);
                Log.i("TAG", "getShirtInfoResponse: ${}"+shirtInfoDataResponse.data.doctorData.moduleName);
                Log.i("TAG", "getShirtInfoResponse: ${}"+shirtInfoDataResponse.data.doctorData.moduleOption);
                checkBoxView.setText(shirtInfoDataResponse.data.doctorData.moduleName);
                checkBoxView.setChecked(shirtInfoDataResponse.data.doctorData.moduleOption.equals(shirtInfoDataResponse.data.doctorData.moduleName));
            }
            else {
                checkBoxView.setVisibility(View.GONE);
                txt_shirtTitle.setVisibility(View.VISIBLE);
                edt_shirt_size.setVisibility(View.VISIBLE);
            }
            // A non-empty courseId marks a saved record. Its ids are copied into the fields that
            // validateInfo reads, its names fill the text fields, and the institute state, place
            // and name pickers are disabled.
            if (!shirtInfoDataResponse.data.doctorData.courseId.equals("")) {
                courseId = shirtInfoDataResponse.data.doctorData.courseId;
                placeId = shirtInfoDataResponse.data.doctorData.placeId;
                stateId = shirtInfoDataResponse.data.doctorData.stateId;
                instituteId = shirtInfoDataResponse.data.doctorData.instituteId;
                instituteStateId = shirtInfoDataResponse.data.doctorData.instituteStateId;
                edt_institute_state.setText(shirtInfoDataResponse.data.doctorData.instituteStateName);
                edt_institute_state.setEnabled(false);
                edt_institute_place.setText(shirtInfoDataResponse.data.doctorData.placeName);
                edt_institute_place.setEnabled(false);
                // The place row is hidden by default after a state pick, so it is shown here
                // explicitly for the saved place.
                edt_institute_place.setVisibility(View.VISIBLE);
                txt_institute_place.setVisibility(View.VISIBLE);
                edt_institute_name.setText(shirtInfoDataResponse.data.doctorData.instituteName);
                edt_institute_name.setEnabled(false);
                edt_current_year.setText(shirtInfoDataResponse.data.doctorData.studyYear);
                edt_shirt_size.setText(shirtInfoDataResponse.data.doctorData.shirtsize);
                edt_practice_place.setText(shirtInfoDataResponse.data.doctorData.practicePlace);
                edt_intake_month.setText(shirtInfoDataResponse.data.doctorData.intakeMonth);
                edt_exam_month.setText(shirtInfoDataResponse.data.doctorData.examMonth);
                edt_state.setText(shirtInfoDataResponse.data.doctorData.stateName);
            }
            // An empty stored shirt size keeps the form open for submission. Otherwise submit is
            // hidden and the remaining fields are disabled, so the form becomes read-only.
            if (shirtInfoDataResponse.data.doctorData.shirtsize.equals("")) {
                cv_submit.setVisibility(View.VISIBLE);
            } else {
                cv_submit.setVisibility(View.GONE);
                edt_current_year.setEnabled(false);
                edt_shirt_size.setEnabled(false);
                edt_practice_place.setEnabled(false);
                edt_intake_month.setEnabled(false);
                edt_exam_month.setEnabled(false);
                edt_state.setEnabled(false);
            }

        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }

    /**
     * Replaces placeData from a "getPlaceList" reply. The place picker reads it the next time it
     * opens.
     */
    private void getPlaceListResponse(String responseObj, String message) {
        try {
            Gson gson = new Gson();
            PlaceDataResponse placeDataResponse = gson.fromJson(responseObj, PlaceDataResponse.class);
            placeData.clear();
            placeData.addAll(placeDataResponse.data);
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }

    /**
     * A single "getInstituteList" reply carries both the institutes and the places for the chosen
     * state, so both shared lists are replaced together.
     */
    private void getInstituteListResponse(String responseObj, String message) {
        try {
            Gson gson = new Gson();
            InstituteDataResponse instituteDataResponse = gson.fromJson(responseObj, InstituteDataResponse.class);
            instituteData.clear();
            instituteData.addAll(instituteDataResponse.data.InstituteListData);
            placeData.clear();
            placeData.addAll(instituteDataResponse.data.PlaceListData);
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }




    /**
     * Choosing an institute state clears the institute name and the typed name, and hides the
     * place rows, because institutes depend on the state. It then fetches the new state's
     * institutes and places.
     */
    private void showInstituteStateSelectionDialog() {
        final Dialog mDailog = new Dialog(this);
        mDailog.setCancelable(true);
        mDailog.setContentView(R.layout.item_list_doctor_shirt);
        // The width is set after setContentView so that the list dialog fills the screen width and
        // is only as tall as its content.
        mDailog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDailog.show();
        ImageView iv_cancle = mDailog.findViewById(R.id.iv_cancle);
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDailog.dismiss();
            }
        });
        ListView rl_list_view = mDailog.findViewById(R.id.rl_list_view);
        TextView txtListName = mDailog.findViewById(R.id.tv_list_name);
        txtListName.setText("Select State");
        // The adapter is built over the shared instituteStateData list, which is separate from the
        // doctor's home-state list.
        stateListAdapter = new StateListAdapter(this, instituteStateData);
        rl_list_view.setAdapter(stateListAdapter);
        rl_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edt_institute_state.setText(instituteStateData.get(position).stateName);
                instituteStateId = instituteStateData.get(position).stateId;
                mDailog.dismiss();
                edt_institute_name.setText("");
                edt_institute_institute_name_other.setText("");
                edt_institute_institute_name_other.setVisibility(View.GONE);
                txt_institute_place.setVisibility(View.GONE);
                edt_institute_place.setVisibility(View.GONE);
                edt_institute_place_name.setVisibility(View.GONE);
                getInstituteData();

            }
        });
    }

    /**
     * Sets only the doctor's home state and stateId. Unlike the institute-state picker, it starts
     * no request and clears no other field.
     */
    private void showStateSelectionDialog() {
        final Dialog mDailog = new Dialog(this);
        mDailog.setCancelable(true);
        mDailog.setContentView(R.layout.item_list_doctor_shirt);
        mDailog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDailog.show();
        ImageView iv_cancle = mDailog.findViewById(R.id.iv_cancle);
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDailog.dismiss();
            }
        });
        ListView rl_list_view = mDailog.findViewById(R.id.rl_list_view);
        TextView txtListName = mDailog.findViewById(R.id.tv_list_name);
        txtListName.setText("Select State");
        stateListAdapter = new StateListAdapter(this, stateData);
        rl_list_view.setAdapter(stateListAdapter);
        rl_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edt_state.setText(stateData.get(position).stateName);
                stateId = stateData.get(position).stateId;
                mDailog.dismiss();

            }
        });
    }

    /**
     * Picks an institute from the list fetched for the chosen institute state. The choice decides
     * whether the place comes from the institute or is typed.
     */
    private void showInstituteSelectionDialog() {
        final Dialog mDailog = new Dialog(this);
        mDailog.setCancelable(true);
        mDailog.setContentView(R.layout.item_list_doctor_shirt);
        mDailog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDailog.show();
        ListView rl_list_view = mDailog.findViewById(R.id.rl_list_view);
        TextView txtListName = mDailog.findViewById(R.id.tv_list_name);
        txtListName.setText("Select Institute");
        ImageView iv_cancle = mDailog.findViewById(R.id.iv_cancle);
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDailog.dismiss();
            }
        });
        instituteListAdapter = new InstituteListAdapter(this, instituteData);
        rl_list_view.setAdapter(instituteListAdapter);
        rl_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label has the form "name, place" unless the place is "other" in any case.
                // For example, institute "A" with place "B" shows "A, B", while place "Other"
                // shows only "A".
                if (!instituteData.get(position).placeName.toLowerCase(Locale.ROOT).equals("other")) {
                    edt_institute_name.setText(String.format("%s, %s", instituteData.get(position).instituteName, instituteData.get(position).placeName));
                } else {
                    edt_institute_name.setText(instituteData.get(position).instituteName);
                }
                instituteId = instituteData.get(position).instituteId;
                mDailog.dismiss();
                // Institute id "-1" switches to typed entry. placeId is forced to "-1", the typed
                // place and typed institute fields are shown, and the place picker field is hidden
                // and cleared.
                if (instituteId.equals("-1")) {
                    txt_institute_place.setVisibility(View.VISIBLE);
                    edt_institute_place.setVisibility(View.GONE);
                    placeId = "-1";
                    edt_institute_place_name.setVisibility(View.VISIBLE);
                    edt_institute_institute_name_other.setText("");
                    edt_institute_institute_name_other.setVisibility(View.VISIBLE);
                    edt_institute_place.setEnabled(true);
                    edt_institute_place.setText("");
                } else {
                    // A listed institute supplies its own placeId and place name. The place field
                    // is shown but locked, so the place cannot be changed apart from the
                    // institute.
                    txt_institute_place.setVisibility(View.VISIBLE);
                    edt_institute_place.setVisibility(View.VISIBLE);
                    edt_institute_place_name.setVisibility(View.GONE);
                    placeId = instituteData.get(position).placeId;
                    edt_institute_place.setText(instituteData.get(position).placeName);
                    edt_institute_place.setEnabled(false);
                    edt_institute_institute_name_other.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Both month fields read from the same instituteMonths list. The flag chooses the dialog title
     * and the field that receives the choice.
     */
    private void showMonthSelectionDialog(Boolean isIntake) {
        final Dialog mDailog = new Dialog(this);
        mDailog.setCancelable(true);
        mDailog.setContentView(R.layout.item_list_doctor_shirt);
        mDailog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDailog.show();
        ListView rl_list_view = mDailog.findViewById(R.id.rl_list_view);
        TextView txtListName = mDailog.findViewById(R.id.tv_list_name);
        if (isIntake) {
            txtListName.setText("Select Intake Month");
        } else {
            txtListName.setText("Select Exam Month");
        }
        ImageView iv_cancle = mDailog.findViewById(R.id.iv_cancle);
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDailog.dismiss();
            }
        });
        intakeMonthAdapter = new IntakeMonthAdapter(this, instituteMonths);
        rl_list_view.setAdapter(intakeMonthAdapter);
        rl_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isIntake) {
                    edt_intake_month.setText(instituteMonths.get(position).month);
                } else {
                    edt_exam_month.setText(instituteMonths.get(position).month);
                }
                mDailog.dismiss();
            }
        });
    }

    /**
     * Sets the institute place from placeData. A row with id "-1" shows an emptied typed-place
     * field, and validateInfo then requires a typed name.
     */
    private void showPlaceSelectionDialog() {
        final Dialog mDailog = new Dialog(this);
        mDailog.setCancelable(true);
        mDailog.setContentView(R.layout.item_list_doctor_shirt);
        mDailog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDailog.show();
        ImageView iv_cancle = mDailog.findViewById(R.id.iv_cancle);
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDailog.dismiss();
            }
        });
        ListView rl_list_view = mDailog.findViewById(R.id.rl_list_view);
        TextView txtListName = mDailog.findViewById(R.id.tv_list_name);
        txtListName.setText("Select Place");
        // The adapter wraps the shared placeData list, which both place and institute replies
        // refill.
        placeListAdapter = new PlaceListAdapter(this, placeData);
        rl_list_view.setAdapter(placeListAdapter);
        rl_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edt_institute_place.setText(placeData.get(position).placeName);
                placeId = placeData.get(position).placeId;
                mDailog.dismiss();
                if (placeId.equals("-1")) {
                    placeId = "-1";
                    edt_institute_place_name.setText("");
                    edt_institute_place_name.setVisibility(View.VISIBLE);
                } else {
                    edt_institute_place_name.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fills only the shirt size text. validateInfo reads that text and checks it only while the
     * field is visible.
     */
    private void showShirtSelectionDialog() {
        final Dialog mDailog = new Dialog(this);
        mDailog.setCancelable(true);
        mDailog.setContentView(R.layout.item_list_doctor_shirt);
        mDailog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDailog.show();
        ListView rl_list_view = mDailog.findViewById(R.id.rl_list_view);
        TextView txtListName = mDailog.findViewById(R.id.tv_list_name);
        txtListName.setText("Select Shirt Size");
        ImageView iv_cancle = mDailog.findViewById(R.id.iv_cancle);
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDailog.dismiss();
            }
        });
        shirtSizeListAdapter = new ShirtSizeListAdapter(this, shirtSizeData);
        rl_list_view.setAdapter(shirtSizeListAdapter);
        rl_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edt_shirt_size.setText(shirtSizeData.get(position).shirtSize);
                mDailog.dismiss();
            }
        });
    }
    /**
     * Fills the study-year text from yearData. The year is sent as text, not as an id.
     */
    private void showYearSelectionDialog() {
        final Dialog mDailog = new Dialog(this);
        mDailog.setCancelable(true);
        mDailog.setContentView(R.layout.item_list_doctor_shirt);
        mDailog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDailog.show();
        ListView rl_list_view = mDailog.findViewById(R.id.rl_list_view);
        TextView txtListName = mDailog.findViewById(R.id.tv_list_name);
        txtListName.setText("Select Year");
        ImageView iv_cancle = mDailog.findViewById(R.id.iv_cancle);
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDailog.dismiss();
            }
        });
        yearListAdapter = new YearListAdapter(this, yearData);
        rl_list_view.setAdapter(yearListAdapter);
        rl_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edt_current_year.setText(yearData.get(position).studyYear);
                mDailog.dismiss();
            }
        });
    }

    /**
     * Requests the places for the doctor's home stateId. The reply replaces placeData through
     * getPlaceListResponse.
     */
    private void getPlaceData() {
        if (new ConnectionDetector().isOnline()) {
            progressDialog.setMessage(getResources().getString(R.string.wait));
            progressDialog.show();
            new GetDataAsyncTask("getPlaceList", "com.lipicure.doctorShirt").execute(stateId);
        } else {
            ShowLogToast.ShowToast(this, _NO_INTERNET_MESSAGE, Toast.LENGTH_LONG);
        }
    }

    /**
     * Sends instituteStateId, so a state must have been picked first. The reply arrives as
     * "getInstituteList" and refills both the institute and the place lists.
     */
    private void getInstituteData() {
        if (new ConnectionDetector().isOnline()) {
            progressDialog.setMessage(getResources().getString(R.string.wait));
            progressDialog.show();
            new GetDataAsyncTask("getInstituteList", "com.lipicure.doctorShirt").execute(instituteStateId);
        } else {
            ShowLogToast.ShowToast(this, _NO_INTERNET_MESSAGE, Toast.LENGTH_LONG);
        }
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it uses the same exit animation as the
     * back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * setSupportActionBar must run before getSupportActionBar so that the action bar returned is
     * this layout's toolbar.
     */
    private void showActionbar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(new SpannableString("Doctor Detail"));
    }

    /**
     * overridePendingTransition is called after super, so the custom left-in/right-out animation
     * applies to this exit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }
}
