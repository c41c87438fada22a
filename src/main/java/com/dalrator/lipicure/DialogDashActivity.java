/*
 * A dialog-themed Android screen where a doctor edits their profile (name, specialty, place,
 * hospital, mobile, website and picture) and sends it to the server. onCreate prefills the form
 * from the login response saved in SharedPreferencesLipicure, wires the click handlers, registers
 * a non-exported receiver for the "com.lipicure.addUserDetails" action and registers the crop
 * launcher. Submit validates the form and starts GetDataAsyncTask with type "updateProfile" and
 * that same action string. The reply comes back as a broadcast, which getAsyncResult routes to
 * getUpdateProfileResponse; that method merges the new values into the saved login response and
 * closes the screen. Tapping the picture checks permissions, offers camera or gallery through the
 * crop library, and the cropped image is downsampled, shown and copied to a file whose path is
 * sent on submit.
 */
package com.dalrator.lipicure;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalrator.lipicure.adapter.SpecialtyListAdapter;
import com.dalrator.lipicure.dto.EditResponse;
import com.dalrator.lipicure.dto.LoginResponse;
import com.dalrator.lipicure.dto.SpecialtyData;
import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.utils.ConnectionDetector;
import com.dalrator.lipicure.utils.MethodUtils;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Implements Utils to reach shared constants such as _SERVER_ERROR, _NO_INTERNET_MESSAGE and
 * _mContext without qualifying them.
 */
public class DialogDashActivity extends AppCompatActivity implements Utils {
    /**
     * Pairs exactly one registerReceiver in setview with one unregisterReceiver in onDestroy;
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;
    /**
     * Application context set in onCreate, used for toasts so a toast shown just before finish()
     * still appears after the activity is gone.
     */
    Context mContext;
    EditText edt_name, edt_specialty, edt_Place, edt_hospital, edt_mobile, edt_website, edt_other;
    ImageView iv_cancle;
    FrameLayout fl_submit;
    CircleImageView iv_profile_pic;
    String hospitalName, website;
    LoginResponse loginResponse;
    /**
     * Starts as the saved picture URL from setProperty and is replaced by the local file path
     * after a successful crop; submit is refused while it is null or empty.
     */
    String userProfileImageCheck;

    /**
     * Fixed specialty choices filled at the end of onCreate; the list position from the picker
     * indexes straight into this list.
     */
    ArrayList<SpecialtyData> specialtyData = new ArrayList<>();
    SpecialtyListAdapter specialtyListAdapter;

    /**
     * specialityId stays "0" until a choice is made in the picker; "7" is the "Other" entry, which
     * makes submit send edt_other's text instead of edt_specialty's.
     */
    String specialityId = "0", speciality = "";

    /**
     * Must be registered in onCreate, because registerForActivityResult has to be called before
     * the activity reaches STARTED.
     */
    private ActivityResultLauncher<CropImageContractOptions> cropImageLauncher;

    /**
     * Intents without extras are ignored, and so is any broadcast_type other than "ASYNC_TASK".
     */
    private BroadcastReceiver addUserDataReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                String broadcastType = bundle.getString("broadcast_type");

                switch (broadcastType) {
                    case "ASYNC_TASK":
                        getAsyncResult(bundle);
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the dialog theme is in place before the window and the
        // views are created.
        setTheme(R.style.AppTheme_Dialog);

        super.onCreate(savedInstanceState);


        // Must come before setContentView, otherwise Android throws AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_patient_education);

        mContext = getApplicationContext();

        // initwidget must run first, because setProperty and onClick both use the views it looks
        // up.
        initwidget();

        setProperty();

        onClick();

        setview();

        registerCropImageLauncher();

        // Ids run "1" to "7"; the item click handler compares the id against "7" to show the
        // free-text field.
        specialtyData.add(new SpecialtyData("1", "Consulting Physician"));
        specialtyData.add(new SpecialtyData("2", "Cardiologist"));
        specialtyData.add(new SpecialtyData("3", "Endocrinologist"));
        specialtyData.add(new SpecialtyData("4", "Diabetologist"));
        specialtyData.add(new SpecialtyData("5", "Nephrologist"));
        specialtyData.add(new SpecialtyData("6", "Neurologist"));
        specialtyData.add(new SpecialtyData("7", "Other"));
    }


    /**
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app, such as the
     * one the async task is given the action for.
     */
    private void setview() {
        if (!receiverRegistered) {
            registerReceiver(addUserDataReciver,
                    new IntentFilter("com.lipicure.addUserDetails"), ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            unregisterReceiver(addUserDataReciver);
            receiverRegistered = false;
        }
    }

    /**
     * Only the "updateProfile" type is handled: status 1 parses the reply, status 2 shows the
     * server-error toast, and any other status does nothing.
     */
    void getAsyncResult(Bundle bundle) {
        int statusCode = bundle.getInt("status_code_async");
        String message = bundle.getString("message_async");
        String responseString = bundle.getString("object_async");
        String type = bundle.getString("type_async");

        switch (type) {
            case "updateProfile":
                switch (statusCode) {
                    case 1:
                        getUpdateProfileResponse(responseString, message);
                        break;
                    case 2:
                        ShowLogToast.ShowToast(mContext, Utils._SERVER_ERROR, Toast.LENGTH_SHORT);
                        break;
                }
                break;
        }
    }

    /**
     * Copies six fields from the reply into the loginResponse loaded by setProperty and stores it
     * again as JSON under "loginresponse", so the next setProperty shows the new values. Website
     * and hospital name go under separate keys because setProperty reads them from those keys. Any
     * failure, such as malformed JSON or a reply without data, is only logged and the screen stays
     * open.
     */
    private void getUpdateProfileResponse(String responseString, String message) {

        try {
            EditResponse editResponse = new Gson().fromJson(responseString, EditResponse.class);
            loginResponse.data.userFullName = editResponse.data.userFullName;
            loginResponse.data.userEmailId = editResponse.data.userEmailId;
            loginResponse.data.userMobileNo = editResponse.data.userMobileNo;
            loginResponse.data.userSpeciality = editResponse.data.userSpeciality;
            loginResponse.data.userCity = editResponse.data.userCity;
            loginResponse.data.userProfilePicture = editResponse.data.userProfilePicture;
            SharedPreferencesLipicure.putString("loginresponse",
                    new Gson().toJson(loginResponse, LoginResponse.class));
            SharedPreferencesLipicure.putString("user_image", editResponse.data.userProfilePicture);
            SharedPreferencesLipicure.putString("user_website", editResponse.data.userWebsite);
            SharedPreferencesLipicure.putString("userHospitalName", editResponse.data.userHospitalName);
            // Closes the screen before the toast; the toast still shows because it uses the
            // application context.
            onBackPressed();
            ShowLogToast.ShowLog("------->" + responseString);
            ShowLogToast.ShowToast(mContext, "Update profile successful.",
                    Toast.LENGTH_LONG);
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }


    /**
     * Wires the specialty picker, the close icon, submit and the profile picture.
     */
    void onClick() {
        edt_specialty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog and adapter are built on every tap, over the same specialtyData
                // list.
                final Dialog dialog = new Dialog(DialogDashActivity.this);
                dialog.setContentView(R.layout.item_specialty);
                dialog.show();
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                specialtyListAdapter = new SpecialtyListAdapter(DialogDashActivity.this,
                        specialtyData);

                ListView lv = dialog.findViewById(R.id.lv_user_list);
                lv.setAdapter(specialtyListAdapter);

                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        // Both the display text and the id are taken from the tapped position, so
                        // the field and specialityId stay in step.
                        speciality = specialtyData.get(position).speciality;
                        specialityId = specialtyData.get(position).specialityId;
                        edt_specialty.setText(specialtyData.get(position).speciality);
                        ShowLogToast.ShowLog("speciality--" + speciality + "specialityId--" +
                                specialityId);

                        // For example, tapping "Other" (id "7") shows edt_other, and any other
                        // choice hides it again.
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

        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Checks connectivity first, then name, specialty, place and picture in that order; the
        // first one that is empty shows a snackbar and stops. Hospital, mobile and website are
        // optional.
        fl_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (new ConnectionDetector().isOnline()) {
                    if (edt_name.getText().length() < 1) {
                        // The empty action listener only adds an "Ok" button, which dismisses the
                        // bar when tapped.
                        Snackbar snackbar = Snackbar
                                .make(fl_submit, "Enter doctor name", Snackbar.LENGTH_LONG)
                                .setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                        // Changing action button text color
                        snackbar.setActionTextColor(Color.YELLOW);

                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(ContextCompat.getColor(Utils._mContext,
                                R.color.colorPrimaryDark));
                        TextView textView = sbView
                                .findViewById(com.google.android.material.R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        snackbar.show();

                    } else if (edt_specialty.getText().length() < 1) {
                        Snackbar snackbar = Snackbar
                                .make(fl_submit, "Enter specialty", Snackbar.LENGTH_LONG)
                                .setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                        // Changing action button text color
                        snackbar.setActionTextColor(Color.YELLOW);

                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(ContextCompat.getColor(Utils._mContext,
                                R.color.colorPrimaryDark));
                        TextView textView = sbView
                                .findViewById(com.google.android.material.R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        snackbar.show();

                    } else if (edt_Place.getText().length() < 1) {
                        Snackbar snackbar = Snackbar
                                .make(fl_submit, "Enter place", Snackbar.LENGTH_LONG)
                                .setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });

                        // Changing action button text color
                        snackbar.setActionTextColor(Color.YELLOW);

                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(ContextCompat.getColor(Utils._mContext,
                                R.color.colorPrimaryDark));
                        TextView textView = sbView
                                .findViewById(com.google.android.material.R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        snackbar.show();
                    } else if (TextUtils.isEmpty(userProfileImageCheck)) {
                        Snackbar snackbar = Snackbar
                                .make(fl_submit, "Please select profile image first",
                                        Snackbar.LENGTH_LONG)
                                .setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                        // Changing action button text color
                        snackbar.setActionTextColor(Color.YELLOW);

                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(ContextCompat.getColor(Utils._mContext,
                                R.color.colorPrimaryDark));
                        TextView textView = sbView
                                .findViewById(com.google.android.material.R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        snackbar.show();
                    } else {


                        // Arguments go in a fixed order: name, mobile, hospital, specialty text,
                        // website, place, image path. imagePath stays null when the picture was
                        // not replaced in this session.
                        if (specialityId.equals("7")) {
                            GetDataAsyncTask getDataAsyncTask = new GetDataAsyncTask("updateProfile",
                                    "com.lipicure.addUserDetails");
                            getDataAsyncTask.execute(edt_name.getText().toString().trim(),
                                    edt_mobile.getText().toString().trim(),
                                    edt_hospital.getText().toString().trim(),
                                    edt_other.getText().toString().trim(),
                                    edt_website.getText().toString().trim(),
                                    edt_Place.getText().toString().trim(),
                                    imagePath);
                        } else {
                            GetDataAsyncTask getDataAsyncTask = new GetDataAsyncTask("updateProfile",
                                    "com.lipicure.addUserDetails");
                            getDataAsyncTask.execute(edt_name.getText().toString().trim(),
                                    edt_mobile.getText().toString().trim(),
                                    edt_hospital.getText().toString().trim(),
                                    edt_specialty.getText().toString().trim(),
                                    edt_website.getText().toString().trim(),
                                    edt_Place.getText().toString().trim(),
                                    imagePath);
                        }
                    }
                } else {
                    // Shown when the device is offline; no validation runs in that case.
                    ShowLogToast.ShowToast(DialogDashActivity.this.mContext,
                            Utils._NO_INTERNET_MESSAGE, Toast.LENGTH_LONG);
                }
            }
        });

        // On Android 13 and later, only READ_MEDIA_IMAGES is checked (request code 1). On older
        // versions, both READ_EXTERNAL_STORAGE and CAMERA must be granted, and the request also
        // asks for WRITE_EXTERNAL_STORAGE under code 999. When a request is made, this tap does
        // not open the chooser.
        iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ActivityCompat.checkSelfPermission(DialogDashActivity.this,
                            Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                        // permission is not granted, request it
                        ShowLogToast.ShowLog("No permission");
                        requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
                    } else {
                        // permission has already been granted, perform the operation
                        dialogpopup();
                    }
                } else {
                    boolean otherPermissionsGranted =
                            ActivityCompat.checkSelfPermission(DialogDashActivity.this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED&&
                                    ActivityCompat.checkSelfPermission(DialogDashActivity.this,
                                            Manifest.permission.CAMERA)
                                            == PackageManager.PERMISSION_GRANTED;

                    if (otherPermissionsGranted) {
                        dialogpopup();
                    } else {
                        // Trigger their request.
                        final String[] permissions = {
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA};
                        ActivityCompat.requestPermissions(DialogDashActivity.this, permissions,
                                PERMISSIONS_REQUEST_STORAGE_AND_CAMERA);

                    }


                }
            }
        });
    }

    /**
     * Request code for the storage-and-camera permission request on versions before Android 13.
     */
    private static final int PERMISSIONS_REQUEST_STORAGE_AND_CAMERA = 999;

    /**
     * Bottom-style chooser with camera, gallery and cancel rows. Each row dismisses the dialog,
     * and the first two launch the crop flow with a different image source.
     */
    private void dialogpopup() {
        final Dialog dialog = new Dialog(DialogDashActivity.this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_camera_editprofile);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutRipple lr_camera = dialog.findViewById(R.id.lr_camera);
        LayoutRipple lr_gallery = dialog.findViewById(R.id.lr_gallery);
        LayoutRipple lr_cancel = dialog.findViewById(R.id.lr_cancel);

        lr_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchTakePictureIntent();
                dialog.dismiss();
            }
        });

        lr_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchImagePickerIntent();
                dialog.dismiss();
            }
        });

        lr_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Logs every request code. The crop flow's result arrives through the cropImageLauncher
     * callback, not here.
     */
    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        ShowLogToast.ShowLog("requestcodeforcontact", requestcode + "");
        if (requestcode == 3) {
            if (resultcode == RESULT_OK) {
                data.getData();
            }
        }
    }

    public String getRealPathFromURI(final Context context, final Uri uri) {
        Cursor cursor = null;
        try {
            if (!"content".equals(uri.getScheme())) {
                return uri.getPath();
            }
            final String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(index);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Decodes in two passes. The first pass has inJustDecodeBounds set, so it reads only outWidth
     * and outHeight without allocating pixels. The second pass decodes with the computed
     * inSampleSize. The stream is reopened because the first pass consumed it. Returns null after
     * an IOException, which is also toasted, or when decoding fails.
     */
    public Bitmap decodeSampledBitmapFromUri(Uri uri, int reqWidth, int reqHeight) {
        Bitmap bm = null;
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            bm = BitmapFactory.decodeStream(in, null, options);
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
        return bm;
    }

    /**
     * Returns 1 when the image fits within both bounds; otherwise it divides one side by its
     * requested size and rounds. For a 1000x800 image with a 251x263 request, width is greater
     * than height, so the result is round(800/263) = 3. For 800x1200 it is round(800/251) = 3.
     */
    public int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and
            // width
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }

        }
        return inSampleSize;
    }

    /**
     * Closes the screen through onBackPressed so the slide-out animation also runs on the toolbar
     * up action.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * The transition is set right after the back press so the screen leaves with the
     * left_in/right_out slide, and finish() then ends the activity.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    /**
     * Looks up the views from item_patient_education; each one must exist in that layout, or later
     * calls on it throw.
     */
    void initwidget() {
        iv_cancle = findViewById(R.id.iv_cancle);
        iv_profile_pic = findViewById(R.id.iv_profile_pic);
        edt_name = findViewById(R.id.edt_name);
        edt_specialty = findViewById(R.id.edt_specialty);
        edt_Place = findViewById(R.id.edt_Place);
        edt_hospital = findViewById(R.id.edt_hospital);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_website = findViewById(R.id.edt_website);
        edt_other = findViewById(R.id.edt_other);
        fl_submit = findViewById(R.id.fl_submit);
    }

    /**
     * Prefills each field from the saved values or, when a value is empty, sets a hint instead;
     * starred hints mark the fields that submit requires. A missing or unparsable stored login
     * response ends in the catch, which leaves the remaining fields unfilled.
     */
    void setProperty() {
        try {


            website = SharedPreferencesLipicure.getString("user_website", "");
            hospitalName = SharedPreferencesLipicure.getString("userHospitalName", "");

            loginResponse = new Gson().fromJson(SharedPreferencesLipicure.getString("loginresponse", ""),
                    LoginResponse.class);
            ShowLogToast.ShowLog("userSpeciality-->" + loginResponse.data.userSpeciality);
            ShowLogToast.ShowLog("userProfilePicture-->" + loginResponse.data.userProfilePicture);
            // Seeds the submit check, so an account that already has a picture can submit without
            // choosing a new one.
            userProfileImageCheck = loginResponse.data.userProfilePicture;
            if (TextUtils.isEmpty(loginResponse.data.userFullName)) {
                edt_name.setHint("* Enter Doctor Name*");
            } else {
                edt_name.setText(loginResponse.data.userFullName);
            }

            if (TextUtils.isEmpty(loginResponse.data.userSpeciality)) {
                edt_specialty.setHint("* Enter Specialty *");
            } else {
                edt_specialty.setText(loginResponse.data.userSpeciality);
            }
            if (TextUtils.isEmpty(loginResponse.data.userCity)) {
                edt_Place.setHint("* Enter Place *");
            } else {
                edt_Place.setText(loginResponse.data.userCity);
            }
            if (TextUtils.isEmpty(loginResponse.data.userMobileNo)) {
                edt_mobile.setHint("Enter Mobile Number");
            } else {
                edt_mobile.setText(loginResponse.data.userMobileNo);
            }
            if (TextUtils.isEmpty(website)) {
                edt_website.setHint("Enter Website");
            } else {
                edt_website.setText(website);
            }
            if (TextUtils.isEmpty(hospitalName)) {
                edt_hospital.setHint("Enter Hospital / Clinic Name");
            } else {
                edt_hospital.setText(hospitalName);
            }
            // With no saved picture the user is only reminded; the default user_profile drawable
            // is passed to downloadAndShowImage for the case where a URL exists.
            if (TextUtils.isEmpty(loginResponse.data.userProfilePicture)) {
                ShowLogToast.ShowToast(mContext, "Select profile image first", Toast.LENGTH_LONG);
            } else {
                MethodUtils.downloadAndShowImage(loginResponse.data.userProfilePicture, iv_profile_pic,
                        getResources().getDrawable(R.mipmap.user_profile));
            }
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }

    /**
     * Passed as the first argument of each CropImageContractOptions built by the two dispatch
     * methods.
     */
    private Uri outputFileUri;

    /**
     * Unsuccessful or cancelled crops are ignored. On success, the cropped image is decoded with a
     * 251x263 target, then compressed to JPEG at quality 80 into bos, which is used only to log
     * the byte size.
     */
    private void registerCropImageLauncher() {
        cropImageLauncher = registerForActivityResult(new CropImageContract(), result -> {
            if (result.isSuccessful()) {
                // Use the returned uri.
                Uri uriContent = result.getUriContent();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                Bitmap bm = decodeSampledBitmapFromUri(uriContent, 251,
                        263);
                if (bm != null) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                }
                ShowLogToast.ShowLog("imageSize--" + bos.toByteArray().length);
                ShowLogToast.ShowLog("bitmap--" + bm);
                // A null bitmap means decoding failed, so the user is asked to capture again and
                // imagePath is left unchanged.
                if (bm == null) {
                    new AlertDialog.Builder(new ContextThemeWrapper(DialogDashActivity.this,
                            android.R.style.Theme_Dialog))
                            .setTitle("No Image")
                            .setMessage("Recapture image then try again")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                } else {
                    // Copies the cropped content to a file named with the current millisecond
                    // time, so each crop gets a distinct name; that path is what submit uploads.
                    imagePath = TextArticleActivity.createFileFromUri(DialogDashActivity.this, uriContent,
                            "image" + System.currentTimeMillis() + ".jpg");
                    iv_profile_pic.setImageBitmap(bm);
                    userProfileImageCheck = imagePath;
                    ShowLogToast.ShowLog("imagePath---" + imagePath);
                }

            }
        });
    }

    /**
     * Local file path of the last successful crop, sent as the last submit argument; null until a
     * crop succeeds.
     */
    String imagePath;

    /**
     * Opens the crop flow with camera as the only source; any exception while launching is logged
     * and nothing else happens.
     */
    private void dispatchTakePictureIntent() {
        try {
            CropImageOptions cropImageOptions = new CropImageOptions();
            cropImageOptions.imageSourceIncludeGallery = false;
            cropImageOptions.imageSourceIncludeCamera = true;


            CropImageContractOptions contractOptions = new CropImageContractOptions(outputFileUri, cropImageOptions);

// Launch cropping activity.
            cropImageLauncher.launch(contractOptions);

        } catch (Exception ex) {
            // Handle the exception.
            Log.d("TAG", "dispatchTakePictureIntent: Exception occurred", ex);
        }
    }

    /**
     * Same as the camera launch but with the gallery as the only image source.
     */
    private void dispatchImagePickerIntent() {
        try {
            // Start picker to get image for cropping and then use the image in cropping activity.
            CropImageOptions cropImageOptions = new CropImageOptions();
            cropImageOptions.imageSourceIncludeGallery = true;
            cropImageOptions.imageSourceIncludeCamera = false;


            CropImageContractOptions contractOptions = new CropImageContractOptions(outputFileUri, cropImageOptions);

// Launch cropping activity.
            cropImageLauncher.launch(contractOptions);

        } catch (Exception ex) {
            // Handle the exception.
            Log.d("TAG", "dispatchTakePictureIntent: Exception occurred", ex);
        }
    }

}
