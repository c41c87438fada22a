/*
 * Lets the signed-in user edit their profile (name, specialty, place, mobile, website, hospital
 * and picture) in a dialog-themed screen and submit it. onCreate fills the fields from the login
 * JSON kept in SharedPreferencesLipicure, registers a broadcast receiver for the update result,
 * and registers the crop launcher. A picture tap passes a permission check, then a
 * camera-or-gallery chooser, then the cropper, whose callback shows a downsampled preview and
 * stores a file path. Submit checks the required fields in a fixed order and starts
 * GetDataAsyncTask; a successful reply arriving through the receiver is merged into the stored
 * login data, and the screen then leaves for PatientEducationMaterialActivity.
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
 * Implementing Utils is what makes the unqualified names _SERVER_ERROR, _NO_INTERNET_MESSAGE and
 * _mContext used below resolve, since this class does not declare them.
 */
public class DialogActivity extends AppCompatActivity implements Utils {
    ImageView iv_cancle;
    EditText edt_hospital, edt_mobile, edt_website, edt_specialty, edt_Place, edt_other, edt_name;
    CircleImageView iv_profile_pic;
    FrameLayout fl_submit;
    /**
     * Request code passed to requestPermissions for the three permissions asked for in the
     * picture-tap handler.
     */
    private static final int PERMISSIONS_REQUEST_STORAGE_AND_CAMERA = 999;
    Context mContext;
    LoginResponse loginResponse;
    /**
     * Fixed choices shown by the specialty picker; each entry pairs an id string with a display
     * name, and id "7" is the one that reveals the free-text field edt_other.
     */
    ArrayList<SpecialtyData> specialtyData = new ArrayList<>();
    /**
     * specialityId stays "0" until the user picks from the list, so a specialty preloaded from the
     * stored profile is submitted from the edt_specialty text rather than through the "7" branch.
     */
    String specialityId = "0", speciality = "";
    SpecialtyListAdapter specialtyListAdapter;
    /**
     * userProfileImageCheck holds either the stored picture URL or the path of a newly cropped
     * image, and submit refuses to proceed while it is empty; imagePath is set only by the crop
     * callback.
     */
    String website, hospitalName, imagePath, userProfileImageCheck;
    private ActivityResultLauncher<CropImageContractOptions> cropImageLauncher;
    private Uri outputFileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so the window is built with the dialog
        // style.
        setTheme(R.style.AppTheme_Dialog);
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.item_patient_education);
        // The application context is kept for toasts so that they do not depend on this activity,
        // which can finish right after showing one.
        mContext = getApplicationContext();
        initwidget();
        setProperty();
        onClick();
        setview();
        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why it runs from onCreate and not from a click handler.
        registerCropImageLauncher();

        // The list is filled after onClick has set its listeners, which is harmless because the
        // adapter only reads it when the specialty field is tapped.
        specialtyData.add(new SpecialtyData("1", "Consulting Physician"));
        specialtyData.add(new SpecialtyData("2", "Cardiologist"));
        specialtyData.add(new SpecialtyData("3", "Endocrinologist"));
        specialtyData.add(new SpecialtyData("4", "Diabetologist"));
        specialtyData.add(new SpecialtyData("5", "Nephrologist"));
        specialtyData.add(new SpecialtyData("6", "Neurologist"));
        specialtyData.add(new SpecialtyData("7", "Other"));
    }

    /**
     * Tracks the receiver so it is registered once and unregistered only if registered, since
     * unregistering an unknown receiver throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;

    private void setview() {
        if (!receiverRegistered) {
            // The action string is the same one handed to GetDataAsyncTask on submit;
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
            registerReceiver(addUserDataReciver, new IntentFilter("com.lipicure.addUserDetails"), Context.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy pairs with the registration made in onCreate through setview,
        // so the receiver does not outlive the activity.
        if (receiverRegistered) {
            unregisterReceiver(addUserDataReciver);
            receiverRegistered = false;
        }
    }

    /**
     * Handles the update result: only bundles whose broadcast_type is "ASYNC_TASK" are passed on
     * to getAsyncResult.
     */
    private BroadcastReceiver addUserDataReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Switching on a String calls equals on it, so a bundle without broadcast_type
                // would throw here.
                switch (bundle.getString("broadcast_type")) {
                    case "ASYNC_TASK":
                        getAsyncResult(bundle);
                    default:
                        break;
                }
            }
        }
    };
    /**
     * Routes a result by type_async and then by status_code_async; "updateProfile" matches the
     * type given to GetDataAsyncTask on submit.
     */
    void getAsyncResult(Bundle bundle) {
        int statusCode = bundle.getInt("status_code_async");
        String message = bundle.getString("message_async");
        String responseString = bundle.getString("object_async");
        String type = bundle.getString("type_async");
        switch (type) {

            case "updateProfile":

                // Status 1 parses the reply, status 2 shows the shared server-error toast, and any
                // other code is ignored without feedback.
                switch (statusCode) {
                    case 1:
                        getUpdateProfileResponse(responseString, message);
                        break;
                    case 2:
                        ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_SHORT);
                        break;
                }
        }
    }

    /**
     * Merges the server's edited profile into the cached LoginResponse and persists it so
     * setProperty shows the new values next time; any failure, such as malformed JSON or a null
     * data object, is only logged and the screen stays open.
     */
    private void getUpdateProfileResponse(String responseString, String message) {
        try {
            EditResponse editResponse = new Gson().fromJson(responseString, EditResponse.class);
            // Six fields are copied one by one rather than the object being replaced, so any other
            // field of loginResponse.data keeps its cached value.
            loginResponse.data.userFullName = editResponse.data.userFullName;
            loginResponse.data.userEmailId = editResponse.data.userEmailId;
            loginResponse.data.userMobileNo = editResponse.data.userMobileNo;
            loginResponse.data.userSpeciality = editResponse.data.userSpeciality;
            loginResponse.data.userCity = editResponse.data.userCity;
            loginResponse.data.userProfilePicture = editResponse.data.userProfilePicture;

            // Website and hospital name are saved under their own keys, which are the keys
            // setProperty reads back into edt_website and edt_hospital.
            SharedPreferencesLipicure.putString("loginresponse", new Gson().toJson(loginResponse, LoginResponse.class));
            SharedPreferencesLipicure.putString("user_image", editResponse.data.userProfilePicture);
            SharedPreferencesLipicure.putString("user_website", editResponse.data.userWebsite);
            SharedPreferencesLipicure.putString("userHospitalName", editResponse.data.userHospitalName);

            // onBackPressed finishes this activity and opens PatientEducationMaterialActivity; the
            // success toast after it still shows because it uses the application context.
            onBackPressed();
            ShowLogToast.ShowLog("------->" + responseString);
            ShowLogToast.ShowToast(mContext, "Update profile successful.", Toast.LENGTH_LONG);
        } catch (Exception e) {
            // Errors here are logged only, so the user sees no message when parsing or saving
            // fails.
            ShowLogToast.ShowLog(e.getMessage());
        }
    }


    /**
     * Wires the four interactive views: the specialty picker, the close icon, the submit button
     * and the profile picture.
     */
    void onClick() {
        edt_specialty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog and adapter are built on every tap, so the picker always reflects
                // the current specialtyData list.
                final Dialog dialog = new Dialog(DialogActivity.this);
                dialog.setContentView(R.layout.item_specialty);
                dialog.show();
                // setLayout is applied after show because the dialog's window is sized only once
                // it is shown.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                specialtyListAdapter = new SpecialtyListAdapter(DialogActivity.this, specialtyData);
                ListView listView = dialog.findViewById(R.id.lv_user_list);
                listView.setAdapter(specialtyListAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Choosing a row writes the display name into both speciality and the
                        // field, and stores the id that submit checks against "7".
                        speciality = specialtyData.get(position).speciality;
                        specialityId = specialtyData.get(position).specialityId;
                        edt_specialty.setText(specialtyData.get(position).speciality);
                        ShowLogToast.ShowLog("speciality--" + speciality + "specialityId--" + specialityId);

                        // Any specialty other than "7" hides edt_other again, so switching away
                        // from "Other" drops that field from view and from what submit sends.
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
        // Validation stops at the first failing check, in this order: name, specialty, place, then
        // profile image; each failure shows a styled Snackbar and nothing is sent.
        fl_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection only the no-internet toast appears, and no field is
                // validated.
                if (new ConnectionDetector().isOnline()) {
                    // Length is checked without trimming, so a name of spaces alone passes here
                    // even though the value sent is trimmed.
                    if (edt_name.getText().length() < 1) {
                        Snackbar mSnackbar = Snackbar.make(fl_submit, "Enter doctor name", Snackbar.LENGTH_LONG)
                                .setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                        // Changing action button text color
                        mSnackbar.setActionTextColor(Color.YELLOW);
                        // Changing message text color
                        View sbView = mSnackbar.getView();
                        sbView.setBackgroundColor(ContextCompat.getColor(_mContext, R.color.colorPrimaryDark));
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        mSnackbar.show();
                    } else if (edt_specialty.getText().length() < 1) {
                        Snackbar mSnackbar = Snackbar.make(fl_submit, "Enter specialty", Snackbar.LENGTH_LONG)
                                .setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                        // Changing action button text color
                        mSnackbar.setActionTextColor(Color.YELLOW);
                        // Changing message text color
                        View sbView = mSnackbar.getView();
                        sbView.setBackgroundColor(ContextCompat.getColor(_mContext, R.color.colorPrimaryDark));
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        mSnackbar.show();
                    } else if (edt_Place.getText().length() < 1) {
                        Snackbar mSnackbar = Snackbar.make(fl_submit, "Enter place", Snackbar.LENGTH_LONG)
                                .setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                        // Changing action button text color
                        mSnackbar.setActionTextColor(Color.YELLOW);
                        // Changing message text color
                        View sbView = mSnackbar.getView();
                        sbView.setBackgroundColor(ContextCompat.getColor(_mContext, R.color.colorPrimaryDark));
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        mSnackbar.show();
                    } else if (TextUtils.isEmpty(userProfileImageCheck)) {
                        Snackbar mSnackbar = Snackbar.make(fl_submit, "Please select profile image first", Snackbar.LENGTH_LONG)
                                .setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                        // Changing action button text color
                        mSnackbar.setActionTextColor(Color.YELLOW);
                        // Changing message text color
                        View sbView = mSnackbar.getView();
                        sbView.setBackgroundColor(ContextCompat.getColor(_mContext, R.color.colorPrimaryDark));
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        mSnackbar.show();
                    } else if (specialityId.equals("7")) {
                        new GetDataAsyncTask("updateProfile", "com.lipicure.addUserDetails")
                                .execute(edt_name.getText().toString().trim(),
                                        edt_mobile.getText().toString().trim(),
                                        edt_hospital.getText().toString().trim(),
                                        edt_other.getText().toString().trim(),
                                        edt_website.getText().toString().trim(),
                                        edt_Place.getText().toString().trim(),
                                        imagePath);
                    } else {
                        // Sends the visible specialty text, which is either the picked list name
                        // or the value preloaded from the stored profile.
                        new GetDataAsyncTask("updateProfile", "com.lipicure.addUserDetails")
                                .execute(edt_name.getText().toString().trim(),
                                        edt_mobile.getText().toString().trim(),
                                        edt_hospital.getText().toString().trim(),
                                        edt_specialty.getText().toString().trim(),
                                        edt_website.getText().toString().trim(),
                                        edt_Place.getText().toString().trim(),
                                        imagePath);
                    }
                } else ShowLogToast.ShowToast(mContext, _NO_INTERNET_MESSAGE, Toast.LENGTH_LONG);

            }
        });
        // The chooser opens only when storage-read and camera permissions are both granted;
        // otherwise this tap just shows the permission request.
        iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only two permissions are checked here, although three are requested below.
                if (ActivityCompat.checkSelfPermission(DialogActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        &&
                        ActivityCompat.checkSelfPermission(DialogActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    dialogpopup();
                } else {
                    // Results come back under PERMISSIONS_REQUEST_STORAGE_AND_CAMERA; nothing in
                    // this handler reopens the chooser after the user grants.
                    ActivityCompat.requestPermissions(DialogActivity.this, new String[]
                                    {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            PERMISSIONS_REQUEST_STORAGE_AND_CAMERA);
                }
            }
        });
    }

    /**
     * Shows the camera / gallery / cancel chooser; each choice dismisses it, and the first two
     * start the cropper through the shared launcher.
     */
    private void dialogpopup() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_camera_editprofile);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
     * Request code 2 is ignored; for 3 with RESULT_OK the returned Uri is read but not used
     * further.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShowLogToast.ShowLog("requestcodeforcontact", requestCode + "");

        switch (requestCode) {
            case 2:
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    Uri selectedImageUri = data.getData();

                }
        }
    }

    /**
     * Resolves a Uri to a file path: content Uris are looked up through the MediaStore DATA
     * column, and any other scheme returns the Uri's path directly.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            // Only "content" Uris go through the resolver, so for example a file Uri returns its
            // path without a query.
            if ("content".equals(contentUri.getScheme())) {
                String[] proj = {MediaStore.Images.Media.DATA};
                cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(columnIndex);
            } else {
                return contentUri.getPath();
            }
        } finally {
            // Runs after the return value has been computed, so the cursor is closed on both the
            // success and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Decodes an image scaled down near the requested size in two passes, first reading only the
     * dimensions and then decoding with a sample size; an IOException shows a toast and returns
     * null.
     */
    public Bitmap decodeSampledBitmapFromUri(Uri uri, int reqWidth, int reqHeight) {
        Bitmap bm = null;
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
            // allocating pixels, and the stream is then consumed, which is why it is opened again
            // for the real decode.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            // Returns null when the data cannot be decoded as an image, which the crop callback
            // treats as "No Image".
            bm = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (IOException e) {
            // The exception text is shown to the user as a toast; bm remains null.
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }

        return bm;
    }

    /**
     * Picks a power-agnostic sample size by dividing the shorter side by its matching required
     * side and rounding; it stays 1 when the image already fits.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // The image counts as oversized if either side is larger than requested, e.g. 300x200
        // against 251x263 exceeds on width alone.
        if (height > reqHeight || width > reqWidth) {
            // For a landscape 1200x800 image with required 251x263 this gives
            // round(800/263)=round(3.04)=3; for a portrait 1000x2000 the else branch gives
            // round(1000/251)=round(3.98)=4.
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }


    /**
     * Up navigation takes the same path as the back button, so it also finishes this screen and
     * opens PatientEducationMaterialActivity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Back always leads to PatientEducationMaterialActivity instead of simply popping this screen,
     * and the custom animation replaces the default transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The new activity is started before finish, so it is already launched when this screen
        // closes.
        startActivity(new Intent(this, PatientEducationMaterialActivity.class));
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    /**
     * Binds the views from item_patient_education; it must run before setProperty and onClick,
     * which use these fields.
     */
    void initwidget() {
        this.iv_cancle = findViewById(R.id.iv_cancle);
        this.iv_profile_pic = findViewById(R.id.iv_profile_pic);
        this.edt_name = findViewById(R.id.edt_name);
        this.edt_specialty = findViewById(R.id.edt_specialty);
        this.edt_Place = findViewById(R.id.edt_Place);
        this.edt_hospital = findViewById(R.id.edt_hospital);
        this.edt_mobile = findViewById(R.id.edt_mobile);
        this.edt_website = findViewById(R.id.edt_website);
        this.edt_other = findViewById(R.id.edt_other);
        this.fl_submit = findViewById(R.id.fl_submit);
    }


    /**
     * Fills the form from cached profile data: each field gets the stored value or, when that is
     * empty, a hint, and the picture is loaded from its URL.
     */
    void setProperty() {
        try {
            website = SharedPreferencesLipicure.getString("user_website", "");
            hospitalName = SharedPreferencesLipicure.getString("userHospitalName", "");
            // If nothing is stored, Gson returns null for the empty string, the next line throws,
            // and the catch leaves every field with its layout defaults.
            loginResponse = new Gson().fromJson(SharedPreferencesLipicure.getString("loginresponse", ""), LoginResponse.class);
            ShowLogToast.ShowLog("userSpeciality-->" + loginResponse.data.userSpeciality);
            ShowLogToast.ShowLog("userProfilePicture-->" + loginResponse.data.userProfilePicture);
            // Seeds the image check with the existing picture, so a user who already has one can
            // submit without choosing a new image.
            userProfileImageCheck = loginResponse.data.userProfilePicture;

            // Hints that begin and end with "*" mark the three fields that submit requires.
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


            // A missing picture shows a toast at once, which matches the image check enforced on
            // submit.
            if (TextUtils.isEmpty(loginResponse.data.userProfilePicture)) {
                ShowLogToast.ShowToast(mContext, "Select profile image first", Toast.LENGTH_LONG);
            } else {
                // The user_profile mipmap is passed as the placeholder drawable for
                // iv_profile_pic.
                MethodUtils.downloadAndShowImage(loginResponse.data.userProfilePicture, iv_profile_pic, getResources().getDrawable(R.mipmap.user_profile));
            }
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }

    /**
     * Receives the cropper's result for both the camera and gallery routes; unsuccessful or
     * cancelled crops are ignored.
     */
    private void registerCropImageLauncher() {
        cropImageLauncher = registerForActivityResult(new CropImageContract(), result -> {
            if (result.isSuccessful()) {
                // Use the returned uri.
                Uri uriContent = result.getUriContent();
                // The JPEG compressed into bos is used only to log its size; the file later stored
                // is built from the crop Uri.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                // Decoding near 251 by 263 keeps the preview small, and a null result drives the
                // alert below.
                Bitmap bitmap = decodeSampledBitmapFromUri(uriContent, 251, 263);
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                }
                ShowLogToast.ShowLog("imageSize--" + bos.toByteArray().length);
                ShowLogToast.ShowLog("bitmap--" + bitmap);


                // A null bitmap leaves imagePath and userProfileImageCheck unchanged, so a
                // previous valid choice still counts on submit.
                if (bitmap == null) {
                    new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Dialog))
                            .setTitle("No Image")
                            .setMessage("Recapture image then try again")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                } else {
                    // The timestamp makes the file name differ for each pick made in a different
                    // millisecond; the returned path becomes both the upload path and the image
                    // check value.
                    imagePath = TextArticleActivity.createFileFromUri(this, uriContent, "image" + System.currentTimeMillis() + ".jpg");
                    iv_profile_pic.setImageBitmap(bitmap);
                    userProfileImageCheck = imagePath;
                    ShowLogToast.ShowLog("imagePath---" + imagePath);
                }


            }

        });
    }

    /**
     * Opens the cropper with the camera as its only image source; failures to launch are logged
     * and nothing else happens.
     */
    private void dispatchTakePictureIntent() {
        try {
            CropImageOptions cropImageOptions = new CropImageOptions();
            // Camera only. The gallery variant below differs just in these two flags, and both
            // report to the callback registered in registerCropImageLauncher.
            cropImageOptions.imageSourceIncludeGallery = false;
            cropImageOptions.imageSourceIncludeCamera = true;
            CropImageContractOptions cropImageContractOptions = new CropImageContractOptions(outputFileUri, cropImageOptions);
            cropImageLauncher.launch(cropImageContractOptions);
        } catch (Exception e) {
            // Handle exception
            Log.d("TAG", "dispatchTakePictureIntent: Exception occurred", e);
        }
    }


    /**
     * Opens the cropper with the gallery as its only image source; its log tag text is the same as
     * the camera method's.
     */
    private void dispatchImagePickerIntent() {
        try {
            CropImageOptions cropImageOptions = new CropImageOptions();
            cropImageOptions.imageSourceIncludeGallery = true;
            cropImageOptions.imageSourceIncludeCamera = false;
            CropImageContractOptions cropImageContractOptions = new CropImageContractOptions(outputFileUri, cropImageOptions);
            cropImageLauncher.launch(cropImageContractOptions);
        } catch (Exception e) {
            // Handle exception
            Log.d("TAG", "dispatchTakePictureIntent: Exception occurred", e);
        }
    }
}
