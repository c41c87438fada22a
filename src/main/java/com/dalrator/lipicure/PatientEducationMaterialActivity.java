/*
 * Shows patient education material for one language at a time. Users can switch the language,
 * share or save two fixed images, open a certificate view, and pick and crop a picture inside an
 * edit dialog. onCreate binds the views and attaches click handlers. setview then registers a
 * receiver on "com.lipicure.languageList" and starts two GetDataAsyncTask requests that name that
 * action. getAsyncResult routes each reply by its type string: one fills the language list, the
 * other rebuilds the two-column grid. languageId is shared state between the first request, the
 * language dialog and each refetch. Saving writes a JPEG to external storage and posts a
 * notification that opens it through a FileProvider URI.
 */
package com.dalrator.lipicure;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrator.lipicure.adapter.CertificateListAdapter;
import com.dalrator.lipicure.adapter.LanguageListAdapter;
import com.dalrator.lipicure.dto.CertificateData;
import com.dalrator.lipicure.dto.CertificateListResponse;
import com.dalrator.lipicure.dto.LanguageData;
import com.dalrator.lipicure.dto.LanguageListResponse;
import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.utils.ConnectionDetector;
import com.dalrator.lipicure.utils.MethodUtils;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class PatientEducationMaterialActivity extends AppCompatActivity implements Utils {
    ImageView iv_back;
    /**
     * Holds the application context, assigned inside the SharedPreferencesLipicure.init call in
     * onCreate. Toasts, FileProvider lookups and notification resources go through it rather than
     * through the activity.
     */
    Context mContext;
    CardView cv_1, cv_2;
    ImageView img1, img2;
    EditText edt_edit, edt_laguage_list;
    FrameLayout fl_1;
    RecyclerView rv_certificate;
    LanguageListAdapter languageListAdapter;
    CertificateListAdapter certificateListAdapter;
    ImageView iv_share, iv_share2, iv_download, iv_download2, iv_profile_pic;
    ProgressDialog mProgressDialog;
    /**
     * Request code shared by setpermission and the profile-picture click. The first download
     * button requests the same permissions with code 1 instead.
     */
    private static final int PERMISSIONS_REQUEST_STORAGE_AND_CAMERA = 999;
    private Uri outputFileUri;
    /**
     * Language sent with each patientEducationList request. It starts at "1" for the request made
     * in setview, and a row click in the language dialog replaces it.
     */
    String languageId="1";
    /**
     * The same list object is handed to every LanguageListAdapter created by the dialog.
     * getLanguageListResponse therefore clears and refills it instead of assigning a new list.
     */
    ArrayList<LanguageData> languageDataArrayList = new ArrayList<>();
    /**
     * Backs the grid adapter built in setproperty and is refilled in place on each successful
     * education-list reply.
     */
    ArrayList<CertificateData> certificateDataArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_education_material);
        SharedPreferencesLipicure.init(mContext = getApplicationContext());
        SharedPreferencesLipicure.putString("_share_download_visible_gone", "0");
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.patient_case));
        // initwidget must run before onClick and setview because both dereference the bound views.
        // registerCropImageLauncher is called here because registerForActivityResult has to be
        // called before the activity reaches the started state.
        certificateDataArrayList.clear();
        initwidget();
        onClick();
        setview();
        registerCropImageLauncher();
        // Label shown before any language is chosen. It is set directly, not looked up from the
        // fetched language list.
        edt_laguage_list.setText("English");
    }

    /**
     * Registers the receiver before starting the requests so no reply can arrive while nothing is
     * listening. The registration happens at most once per instance.
     */
    private void setview() {
        if (!receiverRegistered) {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
            // onDestroy unregisters it and resets the flag.
            registerReceiver(languageListReceiver, new IntentFilter("com.lipicure.languageList"), Context.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
        if (new ConnectionDetector().isOnline()) {
            // Fetches the language list with no arguments. The reply is told apart from the
            // education list only by its type_async value.
            new GetDataAsyncTask("languageList", "com.lipicure.languageList").execute();
        } else {
            ShowLogToast.ShowToast(mContext, _NO_INTERNET_MESSAGE, Toast.LENGTH_LONG);
        }
        if (new ConnectionDetector().isOnline()) {
            // Uses the same broadcast action as the language request, so one receiver handles
            // both. The languageId argument selects which material comes back.
            new GetDataAsyncTask("patientEducationList", "com.lipicure.languageList").execute(languageId);
        } else {
            ShowLogToast.ShowToast(mContext, _NO_INTERNET_MESSAGE, Toast.LENGTH_LONG);
        }
    }

    /**
     * Dispatches only broadcasts whose broadcast_type is "ASYNC_TASK"; other values are ignored.
     * The extra must be present, because switching on a null String throws NullPointerException.
     */
    private BroadcastReceiver languageListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            if (b != null) {
                String broadCastType = b.getString("broadcast_type");
                switch (broadCastType) {
                    case "ASYNC_TASK":
                        getAsyncResult(b);
                        break;
                }
            }
        }

    };

    /**
     * Status 0 toasts the message sent with the reply, 1 parses the payload, and 2 toasts a
     * generic server error. Any other code, or an unknown type, does nothing. For the education
     * list, status 0 also hides the grid and status 1 shows it after rebuilding, while status 2
     * leaves its visibility unchanged.
     */
    void getAsyncResult(Bundle b) {
        int asyncStatusCode = b.getInt("status_code_async");
        String message = b.getString("message_async");
        String asyncResponse = b.getString("object_async");
        String asynctype = b.getString("type_async");
        switch (asynctype) {
            case "languageList":
                switch (asyncStatusCode) {
                    case 0:
                        ShowLogToast.ShowToast(mContext, message, Toast.LENGTH_SHORT);
                        break;
                    case 1:
                        getLanguageListResponse(asyncResponse, message);
                        break;
                    case 2:
                        ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_SHORT);
                        break;
                }
                break;
            case "patientEducationList":
                switch (asyncStatusCode) {
                    case 0:
                        ShowLogToast.ShowToast(mContext, message, Toast.LENGTH_SHORT);
                        rv_certificate.setVisibility(View.GONE);
                        break;
                    case 1:
                        getPatientListResponse(asyncResponse, message);
                        rv_certificate.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_SHORT);
                        break;
                }
                break;
        }

    }


    //-----------------------Sync------response-----------------------
    private void getLanguageListResponse(String asyncResponse, String msg) {
        try {
            // Gson returns null for a null payload, so res.data then throws before the clear and
            // the old list survives. A payload that parses but has null data clears the list, then
            // addAll throws. In both cases the catch only logs.
            LanguageListResponse res = new Gson().fromJson(asyncResponse, LanguageListResponse.class);
                languageDataArrayList.clear();
                languageDataArrayList.addAll(res.data);
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }
    private void getPatientListResponse(String asyncResponse, String msg) {
        try {
            // Follows the same failure rules as the language parse. setproperty runs only when
            // addAll succeeds, so a failed parse keeps the previous adapter on screen.
            CertificateListResponse res = new Gson().fromJson(asyncResponse, CertificateListResponse.class);
            certificateDataArrayList.clear();
            certificateDataArrayList.addAll(res.data);
            setproperty();
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }
    /**
     * Builds a fresh adapter and a two-column GridLayoutManager on every successful load instead
     * of notifying the existing adapter.
     */
    private  void setproperty(){
        certificateListAdapter = new CertificateListAdapter(PatientEducationMaterialActivity.this, certificateDataArrayList);
        rv_certificate.setHasFixedSize(true);
        GridLayoutManager grid = new GridLayoutManager(PatientEducationMaterialActivity.this, 2);
        rv_certificate.setLayoutManager(grid);
        rv_certificate.setAdapter(certificateListAdapter);
    }
    private void setpermission() {
        // The request is made only when all three permissions are denied. If any one of them is
        // already granted, nothing is requested.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_STORAGE_AND_CAMERA);
        }
    }

    void onClick() {
        // Each open builds a new dialog and a new adapter over the shared language list. The data
        // shown is whatever the last languageList reply left in it.
        edt_laguage_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog_language = new Dialog(PatientEducationMaterialActivity.this);
                dialog_language.setCancelable(true);
                dialog_language.setContentView(R.layout.item_language);
                dialog_language.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog_language.show();
                final ListView listView = dialog_language.findViewById(R.id.rl_countryCode);
                final TextView tv_list_name = dialog_language.findViewById(R.id.tv_list_name);
                final SearchView sv_country_name = dialog_language.findViewById(R.id.sv_country_name);
                tv_list_name.setText("Select Language");
                sv_country_name.setQueryHint("Select Language");
                sv_country_name.setIconifiedByDefault(false);
                languageListAdapter = new LanguageListAdapter(PatientEducationMaterialActivity.this, languageDataArrayList);
                listView.setAdapter(languageListAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Updates the visible label and languageId together, then refetches the
                        // education list for the new language before closing the dialog.
                        edt_laguage_list.setText(languageDataArrayList.get(i).languageName);
                        languageId = languageDataArrayList.get(i).languageId;
                        if (new ConnectionDetector().isOnline()) {
                            new GetDataAsyncTask("patientEducationList", "com.lipicure.languageList").execute(languageId);
                        } else {
                            ShowLogToast.ShowToast(mContext, _NO_INTERNET_MESSAGE, Toast.LENGTH_LONG);
                        }
                        dialog_language.dismiss();
                    }
                });
                sv_country_name.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        // Filters on every keystroke. Returning false leaves the SearchView's
                        // default handling in place.
                        languageListAdapter.filterByName(s);
                        return false;
                    }
                });
                ImageView closeButton = sv_country_name.findViewById(androidx.appcompat.R.id.search_close_btn);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears the query text without submitting it, then asks the server for
                        // the language list again. That reply refills the shared list in place.
                        sv_country_name.setQuery("", false);
                        if (new ConnectionDetector().isOnline()) {
                            new GetDataAsyncTask("languageList", "com.lipicure.languageList").execute();
                        } else {
                            ShowLogToast.ShowToast(mContext, _NO_INTERNET_MESSAGE, Toast.LENGTH_LONG);
                        }
                    }
                });
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast assumes img1 holds a BitmapDrawable; any other drawable type throws
                // ClassCastException here.
                Bitmap icon = ((BitmapDrawable) img1.getDrawable()).getBitmap();
                share(icon);

            }
        });
        iv_share2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap icon = ((BitmapDrawable) img2.getDrawable()).getBitmap();
                share(icon);
            }
        });
        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three permissions must be granted before saving. Otherwise they are
                // requested with code 1, and the user has to tap again once they are granted.
                if (ContextCompat.checkSelfPermission(PatientEducationMaterialActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PatientEducationMaterialActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PatientEducationMaterialActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    mProgressDialog = new ProgressDialog(PatientEducationMaterialActivity.this);
                    mProgressDialog.setMessage("Downloading Image. Please wait...");
                    mProgressDialog.setIndeterminate(true);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                    // The Handler is created on the UI thread in this click, so the delayed save
                    // runs there. The dialog cannot be cancelled during the 3000 ms wait, and the
                    // save then reads whatever img1 shows at that moment.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap icon = ((BitmapDrawable) img1.getDrawable()).getBitmap();
                            SaveImage(icon);
                            mProgressDialog.dismiss();
                        }
                    }, 3000); // 3000 milliseconds delay
                } else {
                    ActivityCompat.requestPermissions(PatientEducationMaterialActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                }
            }
        });
        iv_download2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves img2 straight away, with no permission check, progress dialog or delay.
                final Bitmap icon = ((BitmapDrawable) img2.getDrawable()).getBitmap();
                SaveImage(icon);
            }
        });
        cv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PatientEducationMaterialActivity.this, CertificateViewActivity.class);
                // The "type" extra tells CertificateViewActivity which card was tapped: "0" for
                // the first card and "1" for the second.
                intent.putExtra("type", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        cv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PatientEducationMaterialActivity.this, CertificateViewActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        edt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogEdit();
            }
        });
    }


    /**
     * Inserts the bitmap into MediaStore under the title "Title" and shares the returned content
     * URI through a chooser. If the insert fails, insertImage returns null and Uri.parse(null)
     * throws NullPointerException.
     */
    private void share(Bitmap btm) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        btm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), btm, "Title", null);
        Uri imageUri = Uri.parse(path);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(share, "Share with"));
    }

    /**
     * Reassigns iv_profile_pic to this dialog's image view on every open. The crop callback and
     * onActivityResult read its size and set its image, so they rely on the dialog having been
     * opened first.
     */
    void dialogEdit() {
        final Dialog dialog = new Dialog(PatientEducationMaterialActivity.this);
        dialog.setContentView(R.layout.item_patient_education);
        dialog.show();
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView iv_cancle = dialog.findViewById(R.id.iv_cancle);
        iv_profile_pic = dialog.findViewById(R.id.iv_profile_pic);
        iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks read-storage and camera permission only, but the request also includes
                // write-storage. Without the grant, the user must tap again after answering the
                // prompt.
                if (ActivityCompat.checkSelfPermission(PatientEducationMaterialActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(PatientEducationMaterialActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    dialogpopup();
                } else {
                    ActivityCompat.requestPermissions(PatientEducationMaterialActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_STORAGE_AND_CAMERA);
                }
            }
        });
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void dialogpopup() {
        final Dialog dialog_camera = new Dialog(PatientEducationMaterialActivity.this);
        dialog_camera.setCancelable(true);
        dialog_camera.setContentView(R.layout.dialog_camera_editprofile);
        dialog_camera.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // May show a permission prompt over the chooser dialog. It requests only when all three
        // permissions are denied.
        setpermission();
        LayoutRipple lr_camera = dialog_camera.findViewById(R.id.lr_camera);
        LayoutRipple lr_gallery = dialog_camera.findViewById(R.id.lr_gallery);
        LayoutRipple lr_cancel = dialog_camera.findViewById(R.id.lr_cancel);
        lr_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchTakePictureIntent();
                dialog_camera.dismiss();

            }
        });
        lr_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchImagePickerIntent();
                dialog_camera.dismiss();
            }
        });
        lr_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_camera.dismiss();
            }
        });

        dialog_camera.show();
    }

    String imagePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        ShowLogToast.ShowLog("requestcodeforcontact", "" + requestCode);
        // Request codes 1 and 2 are accepted and ignored. Code 3 decodes the returned image scaled
        // to the profile view's current size, and shows an alert only when decoding returns null.
        switch (requestCode) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = imageReturnedIntent.getData();
                    Bitmap bitmap = decodeSampledBitmapFromUri(selectedImage, iv_profile_pic.getWidth(), iv_profile_pic.getHeight());
                    if (bitmap == null) {
                        new AlertDialog.Builder(new ContextThemeWrapper(PatientEducationMaterialActivity.this, android.R.style.Theme_Dialog))
                                .setTitle("Insufficient Memory")
                                .setMessage("Free some space then try again")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    }
                }
                break;
        }
    }

    /**
     * For content URIs, reads the MediaStore DATA column of the first row; any other scheme
     * returns the URI's path. A null cursor or an empty result throws here instead of returning
     * null. The finally block closes the cursor on every path.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            if ("content".equals(contentUri.getScheme())) {
                String[] proj = {MediaStore.Images.Media.DATA};
                cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            } else {
                return contentUri.getPath();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Decodes in two passes. The first pass reads only the dimensions, and the second decodes
     * scaled by calculateInSampleSize, reopening the stream because the first pass consumed it. An
     * unopenable URI throws FileNotFoundException, an IOException, which is caught and toasted,
     * and null is returned.
     */
    public Bitmap decodeSampledBitmapFromUri(Uri uri, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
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
            bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
        return bitmap;
    }

    /**
     * Scales by the shorter side: landscape uses height, portrait and square use width. For a
     * 4000x3000 image fitting 400x300, width is greater than height, so round(3000/300) gives 10.
     * With width 1000, height 100 and a 500x500 target, round(100/500) gives 0, which
     * BitmapFactory treats as 1. A zero target, as from an unlaid-out view, gives an infinite
     * ratio that Math.round turns into Integer.MAX_VALUE.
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
    private ActivityResultLauncher<CropImageContractOptions> cropImageLauncher;
    private void registerCropImageLauncher() {
        // Unsuccessful or cancelled crops are ignored. On success, the cropped image is copied to
        // a timestamped .jpg whose path is kept in imagePath, then decoded to the profile view's
        // size for display.
        cropImageLauncher = registerForActivityResult(new CropImageContract(), result -> {
            if (result.isSuccessful()) {
                Uri uriContent = result.getUriContent();
                imagePath = TextArticleActivity.createFileFromUri(PatientEducationMaterialActivity.this, uriContent, "image" + System.currentTimeMillis() + ".jpg");
                ShowLogToast.ShowLog("Image Path-->" + imagePath);
                Bitmap bitmap = decodeSampledBitmapFromUri(uriContent, iv_profile_pic.getWidth(), iv_profile_pic.getHeight());
                if (bitmap == null) {
                    new AlertDialog.Builder(new ContextThemeWrapper(PatientEducationMaterialActivity.this, android.R.style.Theme_Dialog))
                            .setTitle("No Image")
                            .setMessage("Recapture image then try again")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                } else {
                    iv_profile_pic.setImageBitmap(bitmap);
                }

            }
        });
    }


    /**
     * Differs from dispatchImagePickerIntent only in allowing the camera as the crop screen's
     * image source instead of the gallery.
     */
    private void dispatchTakePictureIntent() {
        try {
            CropImageOptions cropImageOptions = new CropImageOptions();
            cropImageOptions.imageSourceIncludeGallery = false;
            cropImageOptions.imageSourceIncludeCamera = true;
            CropImageContractOptions cropImageContractOptions = new CropImageContractOptions(outputFileUri, cropImageOptions);
            cropImageLauncher.launch(cropImageContractOptions);
        } catch (Exception e) {
            Log.d("TAG", "dispatchTakePictureIntent: " + "Exception occurred", e);
        }
    }


    private void dispatchImagePickerIntent() {
        try {
            CropImageOptions cropImageOptions = new CropImageOptions();
            cropImageOptions.imageSourceIncludeGallery = true;
            cropImageOptions.imageSourceIncludeCamera = false;
            CropImageContractOptions cropImageContractOptions = new CropImageContractOptions(outputFileUri, cropImageOptions);
            cropImageLauncher.launch(cropImageContractOptions);
        } catch (Exception e) {
            Log.d("TAG", "dispatchTakePictureIntent: " + "Exception occurred", e);
        }
    }

    /**
     * Writes to a folder under the external storage root, creating it if needed. The name uses a
     * random number from 0 to 9999, so a repeated number deletes and replaces the earlier file. It
     * saves as JPEG at quality 90, then notifies and toasts; any failure is only logged.
     */
    private void SaveImage(Bitmap finalBitmap) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Lipicure_123");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "SRACerti-" + n + ".jpg";
        ShowLogToast.ShowLog("fname---" + fname);
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            String filepath = file.getAbsolutePath();
            showDownloadNotification(filepath + "");
            ShowLogToast.ShowLog("log for a absolutepath--->" + filepath);
            ShowLogToast.ShowToast(mContext, "certificates Invitation Download Successful", Toast.LENGTH_LONG);
        } catch (Exception e) {
            ShowLogToast.ShowLog("" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the notification is posted. On any exception it deletes the saved file and
     * returns false. Creating the channel again with the same id on each call does not reset an
     * existing channel's importance.
     */
    public boolean showDownloadNotification(String path) {
        try {
            /*
                create notification
             */
            Notification.InboxStyle inboxStyle = new Notification.InboxStyle();

            Toast.makeText(mContext, "File downloaded", Toast.LENGTH_SHORT).show();
            String CHANNEL_ID = "channel-01";
            String channelName = "Webinar Invitation";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);
            mChannel.setDescription("Webinar Invitation Download");
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);

            Uri uri = Uri.fromFile(new File(path));
            Intent uriIntent = new Intent(Intent.ACTION_VIEW);
            uriIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared for the app. The setFlags call below replaces these flags, leaving only
            // FLAG_GRANT_READ_URI_PERMISSION.
            uriIntent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", new File(path)), "image/*");
            uriIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent chooser = Intent.createChooser(uriIntent, "Open file with");

            // Adds MainActivity's parent stack under the chooser, so backing out of the opened
            // file returns through that stack.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(PatientEducationMaterialActivity.this);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(chooser);
            PendingIntent intent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Uri SoundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


            NotificationCompat.Builder builder = new NotificationCompat.Builder(PatientEducationMaterialActivity.this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setContentTitle("Webinar Invitation")
                    .setLargeIcon(MethodUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.ic_launcher)))
                    .setContentText("Webinar Invitation downloaded")
                    .setAutoCancel(true)
                    .setContentIntent(intent)
                    .setSound(SoundURI);
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(mContext, CHANNEL_ID)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setAutoCancel(true)
                            .setColor(mContext.getResources().getColor(R.color.colorPrimary))
                            .setContentTitle("Webinar Invitation")
                            .setContentIntent(intent)
                            .setSound(defaultSoundUri)
                            .setContentText("Webinar Invitation downloaded");
            SharedPreferencesLipicure.init(this);
            // A counter kept in shared preferences gives each download its own notification id, so
            // earlier download notifications are not replaced.
            int notId = SharedPreferencesLipicure.getInt("gcmNotificationId", 0);
            notId = notId + 1;
            SharedPreferencesLipicure.putInt("gcmNotificationId", notId);
            mNotifyMgr.notify(notId, notificationBuilder.build());
            return true;
        } catch (Exception e) {
            File file = new File(path);
            if (file.exists()) {
                boolean deleted = file.delete();
                Log.i("CHECKING", "PDF isDeleted: " + deleted);
            }
            ShowLogToast.ShowLog("Exception: " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Must run after setContentView in onCreate, since every lookup here reads the inflated
     * layout.
     */
    void initwidget() {
        iv_back = findViewById(R.id.iv_back);
        cv_1 = findViewById(R.id.cv_1);
        cv_2 = findViewById(R.id.cv_2);
        rv_certificate = findViewById(R.id.rv_certificate);
        edt_edit = findViewById(R.id.edt_edit);
        edt_laguage_list = findViewById(R.id.edt_laguage_list);
        iv_download = findViewById(R.id.iv_download);
        iv_download2 = findViewById(R.id.iv_download2);
        iv_share = findViewById(R.id.iv_share);
        iv_share2 = findViewById(R.id.iv_share2);
        img2 = findViewById(R.id.img2);
        img1 = findViewById(R.id.img1);
        fl_1 = findViewById(R.id.fl_1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Tracks whether languageListReceiver is registered, so setview registers it at most once and
     * onDestroy unregisters it only if needed.
     */
    private boolean receiverRegistered = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            unregisterReceiver(languageListReceiver);
            receiverRegistered = false;
        }
        // Detaching the poster list lets its adapter release the receiver it registered.
        rv_certificate.setAdapter(null);
    }
}
