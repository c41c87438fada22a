/*
 * Shows a dialog-styled form where a doctor edits their name, specialty, place, hospital, mobile
 * number, website and profile photo, then sends the changes to the server. onCreate fills the form
 * from the stored login response, wires the click handlers, registers a broadcast receiver and
 * sets up the crop-image launcher. A photo comes from the camera or gallery through the crop
 * library, is decoded at reduced size for the preview, and is copied to a file whose path is
 * uploaded. Submit validates the fields and starts GetDataAsyncTask; its result arrives as a
 * broadcast on "com.lipicure.addUserDetails", which updates the stored profile and closes the
 * screen. Every exit through onBackPressed opens PatientEducationMaterialActivity.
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
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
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

public class DialogForListActivity extends AppCompatActivity implements Utils {

    /**
     * Application context, used for toasts so they can still show after the activity finishes.
     */
    Context mContext;
    ImageView iv_cancle;
    FrameLayout fl_submit;
    EditText edt_name, edt_specialty, edt_Place, edt_hospital, edt_mobile, edt_website, edt_other;
    /**
     * Never assigned in this class, so the crop options built below always receive null here.
     */
    private Uri outputFileUri;
    /**
     * Local file path of the latest successfully cropped image, passed as the last upload
     * argument; null until a crop succeeds.
     */
    String imagePath;
    /**
     * userProfileImageCheck is non-empty once an image exists, either the stored picture from the
     * login response or a new imagePath; submit refuses to send while it is empty. website and
     * hospitalName are read from their own preference keys.
     */
    String userProfileImageCheck,website,hospitalName;
    /**
     * Profile parsed from the "loginresponse" preference; a successful update overwrites some of
     * its fields and saves it back.
     */
    LoginResponse loginResponse;
    SpecialtyListAdapter specialtyListAdapter;
    CircleImageView iv_profile_pic;
    ArrayList<SpecialtyData> specialtyData = new ArrayList<>();
    /**
     * specialityId stays "0" until a list item is picked; "7" marks "Other", whose free text comes
     * from edt_other instead.
     */
    String specialityId = "0", speciality = "";
    /**
     * Request code passed with the permission request for storage and camera.
     */
    private static final int PERMISSIONS_REQUEST_STORAGE_AND_CAMERA = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The dialog theme is set before super.onCreate so it applies to the window and to the
        // views inflated from the layout.
        setTheme(R.style.AppTheme_Dialog);

        super.onCreate(savedInstanceState);

        // Must run before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.item_patient_education);

        mContext = getApplicationContext();

        // initwidget must run first, because setProperty and onClick dereference the view fields
        // it assigns.
        initwidget();

        setProperty();

        onClick();

        setview();

        // registerForActivityResult has to be called before the activity reaches STARTED, which
        // registering in onCreate guarantees.
        registerCropImageLauncher();

        // The list is only read when the specialty field is tapped, so filling it after the
        // listeners are attached is enough. The id "7" for "Other" is what the item and submit
        // handlers test.
        specialtyData.add(new SpecialtyData("1", "Consulting Physician"));
        specialtyData.add(new SpecialtyData("2", "Cardiologist"));
        specialtyData.add(new SpecialtyData("3", "Endocrinologist"));
        specialtyData.add(new SpecialtyData("4", "Diabetologist"));
        specialtyData.add(new SpecialtyData("5", "Nephrologist"));
        specialtyData.add(new SpecialtyData("6", "Neurologist"));
        specialtyData.add(new SpecialtyData("7", "Other"));
    }

    /**
     * Guards against registering twice and against unregistering a receiver that was never
     * registered, which throws.
     */
    private boolean receiverRegistered = false;

    private void setview() {
        if (!receiverRegistered) {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app, such
            // as the one GetDataAsyncTask is given the action name for.
            registerReceiver(addUserDataReciver,
                    new IntentFilter("com.lipicure.addUserDetails"),
                    Context.RECEIVER_NOT_EXPORTED);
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
     * The extras must carry "broadcast_type", since switching on a null string throws; only
     * "ASYNC_TASK" is acted on and other types are ignored.
     */
    private BroadcastReceiver addUserDataReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                switch (bundle.getString("broadcast_type")) {
                    case "ASYNC_TASK":
                        getAsyncResult(bundle);
                        break;
                }
            }
        }
    };

    /**
     * Dispatches an async-task result by its type and status code. Only "updateProfile" is
     * handled. A missing status code reads as 0 and, like any code other than 1 or 2, does
     * nothing.
     */
    void getAsyncResult(Bundle bundle) {
        int statusCode;
        String message, responseString, type;
        statusCode = bundle.getInt("status_code_async");
        message = bundle.getString("message_async");
        responseString = bundle.getString("object_async");
        type = bundle.getString("type_async");

        switch (type) {
            case "updateProfile":
                switch (statusCode) {
                    case 1:// Success response from url
                        getUpdateProfileResponse(responseString, message);
                        break;
                    case 2:// Error response from url
                        // _SERVER_ERROR and _NO_INTERNET_MESSAGE are not declared here, so they
                        // come from the implemented Utils interface.
                        ShowLogToast.ShowToast(mContext, _SERVER_ERROR,Toast.LENGTH_SHORT);
                        break;
                }
                break;
        }
    }

    /**
     * Parses the server reply and merges six profile fields into loginResponse, then saves the
     * merged object as JSON. Website and hospital name are stored under separate keys, the ones
     * setProperty reads back. Any failure, such as bad JSON or a null loginResponse, is only
     * logged; the screen stays open and no success toast appears.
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

            SharedPreferencesLipicure.putString("loginresponse", new Gson().toJson(loginResponse, LoginResponse.class));
            SharedPreferencesLipicure.putString("user_image", editResponse.data.userProfilePicture);
            SharedPreferencesLipicure.putString("user_website", editResponse.data.userWebsite);
            SharedPreferencesLipicure.putString("userHospitalName", editResponse.data.userHospitalName);

            // Closes this screen and opens PatientEducationMaterialActivity. The toast after it
            // still shows because it uses the application context.
            onBackPressed();
            ShowLogToast.ShowLog("------->"+responseString);
            ShowLogToast.ShowToast(mContext, "Update profile successful.",Toast.LENGTH_LONG);

        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }

    /**
     * Attaches every click handler: the specialty picker, the cancel icon, the submit button and
     * the profile photo.
     */
    void onClick() {

        edt_specialty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog and adapter are built on each tap over the same fixed specialtyData
                // list.
                final Dialog dialog = new Dialog(DialogForListActivity.this);
                dialog.setContentView(R.layout.item_specialty);
                dialog.show();
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                specialtyListAdapter = new SpecialtyListAdapter(DialogForListActivity.this, specialtyData);
                ListView lv_user_list = dialog.findViewById(R.id.lv_user_list);
                lv_user_list.setAdapter(specialtyListAdapter);

                lv_user_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        speciality = specialtyData.get(position).speciality;
                        specialityId = specialtyData.get(position).specialityId;
                        edt_specialty.setText(specialtyData.get(position).speciality);

                        ShowLogToast.ShowLog("speciality--"+speciality+"specialityId--"+specialityId);

                        // For "Other" the extra field is shown so the user can type the specialty;
                        // picking any other item hides it again.
                        if (specialityId.equals("7"))
                            edt_other.setVisibility(View.VISIBLE);
                        else
                            edt_other.setVisibility(View.GONE);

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

        fl_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: name, specialty, place, then profile image. The first empty
                // one shows a snackbar and nothing is sent.
                if (new ConnectionDetector().isOnline()) {

                    if (edt_name.getText().length() < 1) {
                        // The empty "Ok" action only gives the snackbar a button; tapping a
                        // snackbar action dismisses it.
                        Snackbar mySnackBar = Snackbar.make(fl_submit, "Enter doctor name", Snackbar.LENGTH_LONG).setAction("Ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        mySnackBar.setActionTextColor(Color.YELLOW);
                        View snackView = mySnackBar.getView();
                        snackView.setBackgroundColor(ContextCompat.getColor(_mContext, R.color.colorPrimaryDark));
                        TextView textView = snackView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        mySnackBar.show();

                    } else if (edt_specialty.getText().length() < 1) {
                        Snackbar mySnackBar = Snackbar.make(fl_submit, "Enter specialty", Snackbar.LENGTH_LONG).setAction("Ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        mySnackBar.setActionTextColor(Color.YELLOW);
                        View snackView = mySnackBar.getView();
                        snackView.setBackgroundColor(ContextCompat.getColor(_mContext, R.color.colorPrimaryDark));
                        TextView textView = snackView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        mySnackBar.show();

                    } else if (edt_Place.getText().length() < 1) {
                        Snackbar mySnackBar = Snackbar.make(fl_submit, "Enter place", Snackbar.LENGTH_LONG).setAction("Ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        mySnackBar.setActionTextColor(Color.YELLOW);
                        View snackView = mySnackBar.getView();
                        snackView.setBackgroundColor(ContextCompat.getColor(_mContext, R.color.colorPrimaryDark));
                        TextView textView = snackView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        mySnackBar.show();

                    } else if (TextUtils.isEmpty(userProfileImageCheck)) {
                        Snackbar mySnackBar = Snackbar.make(fl_submit, "Please select profile image first", Snackbar.LENGTH_LONG).setAction("Ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        mySnackBar.setActionTextColor(Color.YELLOW);
                        View snackView = mySnackBar.getView();
                        snackView.setBackgroundColor(ContextCompat.getColor(_mContext, R.color.colorPrimaryDark));
                        TextView textView = snackView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        mySnackBar.show();

                    } else {

                        // The arguments go in the order name, mobile, hospital, specialty,
                        // website, place, image path. For "Other" the fourth argument is
                        // edt_other's text, otherwise the specialty field's text. A specialty
                        // prefilled from the stored profile leaves specialityId at "0", so the
                        // field text is sent.
                        if (specialityId.equals("7")) {
                            new GetDataAsyncTask("updateProfile", "com.lipicure.addUserDetails").execute(edt_name.getText().toString().trim(),
                                    edt_mobile.getText().toString().trim(),
                                    edt_hospital.getText().toString().trim(),
                                    edt_other.getText().toString().trim(),
                                    edt_website.getText().toString().trim(),
                                    edt_Place.getText().toString().trim(),
                                    imagePath);
                        }else
                            new GetDataAsyncTask("updateProfile", "com.lipicure.addUserDetails").execute(edt_name.getText().toString().trim(),
                                    edt_mobile.getText().toString().trim(),
                                    edt_hospital.getText().toString().trim(),
                                    edt_specialty.getText().toString().trim(),
                                    edt_website.getText().toString().trim(),
                                    edt_Place.getText().toString().trim(),
                                    imagePath);
                    }

                } else {
                    ShowLogToast.ShowToast(mContext, _NO_INTERNET_MESSAGE,Toast.LENGTH_LONG);
                }
            }
        });

        iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser opens only on a tap made while both read storage and camera are
                // granted. Otherwise all three permissions are requested and the user has to tap
                // again after granting them.
                if (ActivityCompat.checkSelfPermission(DialogForListActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && (ActivityCompat.checkSelfPermission(DialogForListActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                ) {
                    // permission is granted
                    dialogpopup();
                } else {
                    // permission is not granted
                    ActivityCompat.requestPermissions(
                            DialogForListActivity.this,
                            new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,
                            },
                            PERMISSIONS_REQUEST_STORAGE_AND_CAMERA
                    );
                }
            }
        });
    }

    /**
     * Offers camera, gallery or cancel. Each choice closes the dialog; camera and gallery both
     * hand off to the shared crop launcher.
     */
    private void dialogpopup() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_camera_editprofile);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        LayoutRipple lr_camera = dialog.findViewById(R.id.lr_camera);
        LayoutRipple lr_gallery = dialog.findViewById(R.id.lr_gallery);
        LayoutRipple lr_cancel = dialog.findViewById(R.id.lr_cancel);

        lr_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchTakePictureIntent();
                dialog.dismiss();
            }
        });
        lr_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchImagePickerIntent();
                dialog.dismiss();
            }
        });
        lr_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Logs every request code. For code 3 with RESULT_OK it reads the returned uri into a local
     * variable only.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShowLogToast.ShowLog("requestcodeforcontact", String.valueOf(requestCode));
        Uri selectedImage;
        switch (requestCode) {
            case 2: {
            }
            break;
            case 3: {
                if (resultCode == RESULT_OK) {
                    selectedImage = data.getData();
                }
            }
            break;
        }
    }

    /**
     * Returns the file path behind a uri. Non-content uris, such as file uris, return their path
     * directly. Content uris are queried for the MediaStore DATA column of the first row. The
     * cursor is closed in the finally block on every path, including when an exception is thrown.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            if (!"content".equals(contentUri.getScheme())) {
                return contentUri.getPath();
            }
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Decodes in two passes. The first pass with inJustDecodeBounds only fills outWidth and
     * outHeight without allocating pixels. The stream is then reopened because the first pass
     * consumed it, and the second pass decodes at the computed sample size. On IOException it
     * shows the error as a toast and returns null, which the crop callback reports as "No Image".
     */
    public Bitmap decodeSampledBitmapFromUri(Uri uri, int reqWidth, int reqHeight) {

        Bitmap bm = null;
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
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
     * Returns 1 when the image already fits. Otherwise it divides the shorter side by its matching
     * requested side. Example: a 1000 wide by 800 high image with a 251 by 263 request takes the
     * width-greater branch, so round(800 / 263.0) = round(3.04) = 3. BitmapFactory rounds a
     * non-power-of-two sample size down to the nearest power of two, so 3 decodes at 2.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed already finishes this activity and opens the education screen; the super
        // call only supplies the return value.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; the explicit start and finish after it make every exit land
        // on PatientEducationMaterialActivity with the left-in/right-out animation.
        super.onBackPressed();
        startActivity(new Intent(DialogForListActivity.this, PatientEducationMaterialActivity.class));
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    void initwidget(){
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
     * Fills the form from preferences, using a hint wherever the stored value is empty. It seeds
     * userProfileImageCheck with the stored picture so that an existing photo satisfies the submit
     * check. If no login response is stored, Gson yields null, the first field access throws, and
     * the catch only logs, leaving the fields unfilled.
     */
    void setProperty(){
       try {
           website = SharedPreferencesLipicure.getString("user_website", "");
           hospitalName = SharedPreferencesLipicure.getString("userHospitalName", "");
           loginResponse = new Gson().fromJson(SharedPreferencesLipicure.getString("loginresponse", ""), LoginResponse.class);
           ShowLogToast.ShowLog("userSpeciality-->" + loginResponse.data.userSpeciality);
           ShowLogToast.ShowLog("userProfilePicture-->" + loginResponse.data.userProfilePicture);
           userProfileImageCheck = loginResponse.data.userProfilePicture;

           if (TextUtils.isEmpty(loginResponse.data.userFullName))
               edt_name.setHint("* Enter Doctor Name*");
           else
               edt_name.setText(loginResponse.data.userFullName);

           if (TextUtils.isEmpty(loginResponse.data.userSpeciality))
               edt_specialty.setHint("* Enter Specialty *");
           else
               edt_specialty.setText(loginResponse.data.userSpeciality);

           if (TextUtils.isEmpty(loginResponse.data.userCity))
               edt_Place.setHint("* Enter Place *");
           else
               edt_Place.setText(loginResponse.data.userCity);

           if (TextUtils.isEmpty(loginResponse.data.userMobileNo))
               edt_mobile.setHint("Enter Mobile Number");
           else
               edt_mobile.setText(loginResponse.data.userMobileNo);

           if (TextUtils.isEmpty(website))
               edt_website.setHint("Enter Website");
           else
               edt_website.setText(website);

           if (TextUtils.isEmpty(hospitalName))
               edt_hospital.setHint("Enter Hospital / Clinic Name");
           else
               edt_hospital.setText(hospitalName);

           if(TextUtils.isEmpty(loginResponse.data.userProfilePicture))
               ShowLogToast.ShowToast(mContext,"Select profile image first",Toast.LENGTH_LONG);
           else
               MethodUtils.downloadAndShowImage(loginResponse.data.userProfilePicture, iv_profile_pic, getResources().getDrawable(R.mipmap.user_profile));

       }catch (Exception ex){
           ShowLogToast.ShowLog(ex.getMessage());
       }
    }

    /**
     * Shared by the camera and gallery paths; an unsuccessful result, such as a cancelled crop, is
     * ignored.
     */
    private ActivityResultLauncher<CropImageContractOptions> cropImageLauncher;
    private void registerCropImageLauncher() {
        cropImageLauncher = registerForActivityResult(new CropImageContract(), result -> {
            if (result.isSuccessful()) {
                Uri uriContent = result.getUriContent();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Decodes the cropped image sampled toward 251 by 263 for the preview. The JPEG at
                // quality 80 only fills the byte stream whose size is logged; those bytes are not
                // uploaded.
                Bitmap bitmap = decodeSampledBitmapFromUri(uriContent, 251, 263);
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
                }
                ShowLogToast.ShowLog("imageSize--" + bytes.toByteArray().length);
                ShowLogToast.ShowLog("bitmap--" + bitmap);
                if (bitmap == null) {
                    new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Dialog))
                            .setTitle("No Image")
                            .setMessage("Recapture image then try again")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                } else {
                    // Copies the cropped content into a file named from the current time in
                    // milliseconds, for example image1700000000000.jpg. Its path becomes both the
                    // upload path and the image check, so submit now passes the image step.
                    imagePath = TextArticleActivity.createFileFromUri(this, uriContent, "image" + System.currentTimeMillis() + ".jpg");
                    iv_profile_pic.setImageBitmap(bitmap);
                    userProfileImageCheck = imagePath;
                    ShowLogToast.ShowLog("imagePath---" + imagePath);

                }
            }
        });
    }

    /**
     * Allows only the camera as source. With a null input uri, the crop screen takes its image
     * from the enabled source. Launch failures are logged, not shown to the user.
     */
    private void dispatchTakePictureIntent() {
        try {
            CropImageOptions cropImageOptions = new CropImageOptions();
            cropImageOptions.imageSourceIncludeGallery = false;
            cropImageOptions.imageSourceIncludeCamera = true;
            CropImageContractOptions cropImageContractOptions = new CropImageContractOptions(outputFileUri, cropImageOptions);
            cropImageLauncher.launch(cropImageContractOptions);
        } catch (Exception e) {
            Log.d("TAG", "dispatchTakePictureIntent: Exception occurred", e);
        }
    }

    /**
     * Same as the camera path but with only the gallery enabled; failures are logged under the
     * camera method's message.
     */
    private void dispatchImagePickerIntent() {
        try {
            CropImageOptions cropImageOptions = new CropImageOptions();
            cropImageOptions.imageSourceIncludeGallery = true;
            cropImageOptions.imageSourceIncludeCamera = false;
            CropImageContractOptions cropImageContractOptions = new CropImageContractOptions(outputFileUri, cropImageOptions);
            cropImageLauncher.launch(cropImageContractOptions);
        } catch (Exception e) {
            Log.d("TAG", "dispatchTakePictureIntent: Exception occurred", e);
        }
    }
}
