/*
 * Lets a signed-in user submit a full-text article request by sending a title, email address, DOI
 * and an optional cropped photo through GetDataAsyncTask. onCreate reads the saved login response,
 * binds the views, wires the click listeners, and registers both the broadcast receiver and the
 * crop launcher. Picking a photo opens a source dialog and then the cropper, and the cropped image
 * is copied to a file whose path is kept in imagePath and croppedImagePaths. Submitting starts the
 * task under the same action string the receiver listens on. The status code in the reply decides
 * whether an error is shown or, after a two-second delay, the message is toasted and the screen
 * closes.
 */
package com.dalrator.lipicure;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrator.lipicure.dto.LoginResponse;
import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.httprequest.ImageDto;
import com.dalrator.lipicure.utils.ConnectionDetector;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class TextArticleActivity extends AppCompatActivity implements Utils
{
    Context mContext;
    LoginResponse loginResponse;
    /**
     * Guards registerReceiver and unregisterReceiver so the receiver is registered at most once
     * and unregistered only while it is registered.
     */
    private boolean receiverRegistered = false;
    CardView cv_submit;
    EditText edt_url, edt_email_id, edt_article_doi;
    ImageView iv_first, iv_back, iv_doi;
    TextView tv_change_img;
    FrameLayout fl_first_img;
    ProgressDialog progressDialog;
    RecyclerView rv_ppt_list;
    Dialog dialogPopup;
    /**
     * Gains one entry for every successful crop, including a replacement after "change image", so
     * it may hold more paths than the single image on screen.
     */
    ArrayList<String> croppedImagePaths = new ArrayList<>();
    /**
     * imagePath holds the file path of the most recent crop and stays null until one succeeds;
     * json holds the serialized croppedImagePaths built on each submit.
     */
    String json, imagePath;
    private ActivityResultLauncher<CropImageContractOptions> cropImageLauncher;
    Uri outputFileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_text_article);
        // Preferences must be initialised before the next line reads the stored login response,
        // and mContext is assigned inline here for later toasts.
        SharedPreferencesLipicure.init(mContext = getApplicationContext());
        loginResponse = new Gson().fromJson(SharedPreferencesLipicure.getString("loginresponse", ""), LoginResponse.class);
        initwidget();
        onClick();
        showview();
        edt_email_id.setText(loginResponse.data.userEmailId);
        // From API 33 (TIRAMISU) image access is requested as READ_MEDIA_IMAGES, and below that as
        // READ_EXTERNAL_STORAGE, both with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Check if permission is granted
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                // Request permission
                ShowLogToast.ShowLog("No permission");
                requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
            }
        } else {
            // Storage permission is required for older versions
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Request permission
                ShowLogToast.ShowLog("No permission");
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.actiobar_ppt));
        // Registration happens in onCreate because activity-result launchers must be registered
        // before the activity is started, and both dispatch methods launch through this launcher.
        registerCropImageLauncher();
    }

    /**
     * Offers camera, gallery or cancel; each choice dismisses the dialog, and the first two hand
     * off to the cropper with the matching source.
     */
    private void dialogpopup()
    {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_camera);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LayoutRipple lr_camera = dialog.findViewById(R.id.lr_camera);
        final LayoutRipple lr_gallery = dialog.findViewById(R.id.lr_gallery);
        final LayoutRipple lr_cancel = dialog.findViewById(R.id.lr_cancel);
        lr_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dispatchTakePictureIntent();
                dialog.dismiss();
            }
        });
        lr_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dispatchImagePickerIntent();
                dialog.dismiss();
            }
        });
        lr_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        ShowLogToast.ShowLog("requestcodeforcontact", requestCode + "");
        if (requestCode == 0x2) {

        }
        else if (requestCode == 0x3 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
        }
    }

    public String getRealPathFromURI(Context context, Uri contentUri)
    {
        Cursor cursor = null;
        try {
            if (ContentResolver.SCHEME_CONTENT.equals(contentUri.getScheme())) {
                String[] proj = {MediaStore.Images.Media.DATA};
                cursor = context.getContentResolver().query(contentUri,     proj, null, null, null);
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
     * Decodes in two passes: the first, with inJustDecodeBounds, reads only the dimensions without
     * allocating pixels, and the second decodes at the computed sample size. The stream is
     * reopened because the first decode consumes it. On IOException a toast shows the error and
     * null is returned.
     */
    public Bitmap decodeSampledBitmapFromUri(Uri imageUri, int reqWidth, int reqHeight)
    {
        Bitmap bitmap = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream stream = getContentResolver().openInputStream(imageUri);
            BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            stream = getContentResolver().openInputStream(imageUri);
            bitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
        } catch (IOException e) {
            // Handle the exception
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
        return bitmap;
    }

    /**
     * Picks the scale factor from the shorter side so that side lands near the requested size. For
     * 4000x3000 with 100x100, width is larger, so round(3000/100) = 30; for 150x120 it is
     * round(120/100) = 1, so no scaling. An image already within both limits keeps 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float)height / (float)reqHeight);
            } else {
                inSampleSize = Math.round((float)width / (float)reqWidth);
            }
        }
        return inSampleSize;
    }

    void onClick()
    {
        // The change-image link and the empty-image frame repeat the same permission check and
        // open the source dialog only when permission is already granted, so after a denial the
        // user must tap again.
        tv_change_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Check if permission is granted
                    if (ActivityCompat.checkSelfPermission(TextArticleActivity.this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                        // Request permission
                        ShowLogToast.ShowLog("No permission");
                        requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
                    } else {
                        dialogpopup();
                    }
                } else {
                    // Storage permission is required for older versions
                    if (ActivityCompat.checkSelfPermission(TextArticleActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        // Request permission
                        ShowLogToast.ShowLog("No permission");
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    } else {
                        dialogpopup();
                    }
                }
            }
        });

        fl_first_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Only an empty slot reacts to a tap; once a crop has set a bitmap, tv_change_img,
                // made visible at that point, is the way to pick again.
                if (iv_first.getDrawable() == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Check if permission is granted
                        if (ActivityCompat.checkSelfPermission(TextArticleActivity.this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                            // Request permission
                            ShowLogToast.ShowLog("No permission");
                            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
                        } else {
                            dialogpopup();
                        }
                    } else {
                        // Storage permission is required for older versions
                        if (ActivityCompat.checkSelfPermission(TextArticleActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            // Request permission
                            ShowLogToast.ShowLog("No permission");
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        } else {
                            dialogpopup();
                        }
                    }
                }
            }
        });
        cv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                try {
                    String title = edt_url.getText().toString();
                    String emailId = edt_email_id.getText().toString();
                    String DOI = edt_article_doi.getText().toString();
                    ImageDto imageDto = new ImageDto();
                    // The full list of cropped paths is serialized into json, but only the title,
                    // email, DOI and the latest imagePath are passed to the task below.
                    imageDto.farmerImage = croppedImagePaths;
                    json = new Gson().toJson(imageDto, ImageDto.class);
                    ShowLogToast.ShowLog("json---" + json);
                    if (TextUtils.isEmpty(title) && imagePath.equals("")) {
                        Snackbar snackbar = Snackbar
                                .make(cv_submit, "Enter Title of abstract OR Image ", Snackbar.LENGTH_LONG)
                                .setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view)
                                    {
                                    }
                                });
                        snackbar.setActionTextColor(Color.YELLOW);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(ContextCompat.getColor(_mContext, R.color.colorPrimaryDark));
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        snackbar.show();
                    } else if (TextUtils.isEmpty(emailId)) {
                        Snackbar snackbar = Snackbar
                                .make(cv_submit, "Enter email address", Snackbar.LENGTH_LONG)
                                .setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view)
                                    {
                                    }
                                });
                        snackbar.setActionTextColor(Color.YELLOW);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(ContextCompat.getColor(_mContext, R.color.colorPrimaryDark));
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.WHITE);
                        snackbar.show();
                    } else {
                        if (new ConnectionDetector().isOnline()) {
                            progressDialog.setMessage(getResources().getString(R.string.wait));
                            progressDialog.show();
                            // The second argument is the action string the receiver registered in
                            // showview filters on, which is how the result of this request gets
                            // back to getAsyncResult.
                            new GetDataAsyncTask("addFulltextArticle", "com.lipicure.addFulltextArticle").execute(edt_url.getText().toString(), edt_email_id.getText().toString(), edt_article_doi.getText().toString(), imagePath);
                        } else {
                            ShowLogToast.ShowToast(mContext, _NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT);
                        }
                    }
                } catch (Exception ex) {
                    ShowLogToast.ShowLog(ex.getMessage());
                    ShowLogToast.ShowToast(mContext, "Enter at list title of abstract OR photo of abstract", Toast.LENGTH_LONG);

                }
            }
        });
        iv_doi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The DOI help dialog is created again on every tap and kept in dialogPopup.
                dialogPopup = new Dialog(TextArticleActivity.this);
                dialogPopup.setContentView(R.layout.dialog_doi);
                dialogPopup.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogPopup.setCancelable(true);
                dialogPopup.show();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }

    private void showview()
    {
        // RECEIVER_NOT_EXPORTED means broadcasts from other apps cannot reach this receiver.
        if (!receiverRegistered) {
            registerReceiver(fullTextArticleReceiver, new IntentFilter("com.lipicure.addFulltextArticle"), Context.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
    }


    private BroadcastReceiver fullTextArticleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Intents without extras are ignored. When extras are present, broadcast_type must be
            // present because a switch on a null String throws, and only "ASYNC_TASK" is acted on.
            Bundle bundleObject = intent.getExtras();
            if (bundleObject != null) {
                String type = bundleObject.getString("broadcast_type");
                switch (type) {
                    case "ASYNC_TASK":
                        getAsyncResult(bundleObject);
                        break;
                }
            }
        }
    };

    void getAsyncResult(Bundle bundleObject)
    {
        // Status 0 carries an error message, 1 means success and 2 a server error. Any other value
        // matches no case and leaves the progress dialog showing.
        int statusCode = bundleObject.getInt("status_code_async");
        String message = bundleObject.getString("message_async");
        String data = bundleObject.getString("object_async");
        switch (statusCode) {
            // Error message from the request
            case 0:
                progressDialog.dismiss();
                ShowLogToast.ShowToast(mContext, message, Toast.LENGTH_LONG);
                break;
            // Success response
            case 1:
                // Unlike the error cases, success does not dismiss the progress dialog here;
                // fullTextArticleResponse does that after its delay.
                fullTextArticleResponse(data, message);
                break;
            // Server error
            case 2:
                progressDialog.dismiss();
                ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_SHORT);
                break;
        }
    }

    void fullTextArticleResponse(String data, String message)
    {
        try {
            // Waits 2000 ms with the progress dialog still up, then toasts the server message,
            // leaves through onBackPressed (which finishes the activity), and only then dismisses
            // the dialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    ShowLogToast.ShowToast(mContext, message, Toast.LENGTH_LONG);
                    onBackPressed();
                    progressDialog.dismiss();
                }
            }, 2000);
        } catch (Exception e) {
            ShowLogToast.ShowLog(e.getMessage());
        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregistering only while the flag is set keeps a second onDestroy path from
        // unregistering a receiver that is no longer registered, and resetting the flag keeps
        // showview able to register again.
        if (receiverRegistered) {
            unregisterReceiver(fullTextArticleReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The custom slide animation has to follow the default back handling so it replaces the
        // system transition; finish() then closes the activity explicitly.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    void initwidget()
    {
        progressDialog = new ProgressDialog(this);
        iv_back = findViewById(R.id.iv_back);
        iv_doi = findViewById(R.id.iv_doi);
        iv_first = findViewById(R.id.iv_first);
        fl_first_img = findViewById(R.id.fl_first_img);
        edt_url = findViewById(R.id.edt_url);
        edt_email_id = findViewById(R.id.edt_email_id);
        edt_article_doi = findViewById(R.id.edt_article_doi);
        tv_change_img = findViewById(R.id.tv_change_img);
        cv_submit = findViewById(R.id.cv_submit);
        rv_ppt_list = findViewById(R.id.rv_ppt_list);
    }

    private void registerCropImageLauncher()
    {

        // The callback decodes a 100x100-sampled preview, compresses it to JPEG at quality 80 only
        // to log the byte size, and treats a null bitmap as a failed capture. On success it copies
        // the cropped content into a new timestamped file, shows the preview, records the path,
        // and reveals the change-image link.
        cropImageLauncher = registerForActivityResult(new CropImageContract(), (CropImageView.CropResult result) -> {
            if (result.isSuccessful()) {
                // Get the cropped image URI
                Uri uri = result.getUriContent();
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                iv_first.setScaleType(ImageView.ScaleType.FIT_XY);
                Bitmap bitmap = decodeSampledBitmapFromUri(uri, 100, 100);
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
                }
                byte[] jpegBytes = outStream.toByteArray();
                long imagelength = jpegBytes.length;
                ShowLogToast.ShowLog("imageSize--" + imagelength);
                if (bitmap == null) {
                    new AlertDialog.Builder(new ContextThemeWrapper(this,
                            android.R.style.Theme_Dialog))
                            .setTitle("No Image")
                            .setMessage("Recapture image then try again")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                } else {
                    // The file copy is taken from the cropped content URI, not from the scaled
                    // preview, so the saved file keeps the cropped image at its own resolution.
                    // The name uses the current time in milliseconds so repeated crops do not
                    // overwrite each other, and a failed copy leaves imagePath null.
                    imagePath = createFileFromUri(this, uri, "image" + System.currentTimeMillis() + ".jpg");
                    iv_first.setImageBitmap(bitmap);
                    croppedImagePaths.add(imagePath);
                    tv_change_img.setVisibility(View.VISIBLE);
                    ShowLogToast.ShowLog("imagePath---" + imagePath);

                }
            }
        });
    }

    private void dispatchTakePictureIntent()
    {

        try {
            CropImageOptions cropImageOptions = new CropImageOptions();
            // Only the camera is offered as a source here; dispatchImagePickerIntent uses the
            // opposite pair of flags.
            cropImageOptions.imageSourceIncludeGallery = false;
            cropImageOptions.imageSourceIncludeCamera = true;
            // outputFileUri goes in as the contract's image URI, and the include flags choose
            // which source the cropper offers.
            CropImageContractOptions cropImageContractOptions = new CropImageContractOptions(outputFileUri, cropImageOptions);
            cropImageLauncher.launch(cropImageContractOptions);
        } catch (Exception e) {
            // Handle any exceptions that might occur
            Log.d("TAG", "dispatchTakePictureIntent: Exception occurred", e);
        }
    }

    private void dispatchImagePickerIntent()
    {

        try {
            CropImageOptions cropImageOptions = new CropImageOptions();
            // Gallery only; the result comes back to the callback registered in
            // registerCropImageLauncher, like the camera path.
            cropImageOptions.imageSourceIncludeGallery = true;
            cropImageOptions.imageSourceIncludeCamera = false;
            CropImageContractOptions cropImageContractOptions = new CropImageContractOptions(outputFileUri, cropImageOptions);
            cropImageLauncher.launch(cropImageContractOptions);
        } catch (Exception e) {
            // Handle any exceptions that might occur
            Log.d("TAG", "dispatchTakePictureIntent: Exception occurred", e);
        }
    }

    /**
     * Copies the URI's content in 1 KiB chunks into fileName under the app's external Pictures
     * directory. It returns the absolute path, or null if the stream cannot be opened or the copy
     * fails. Both streams are closed in finally, and errors are only logged.
     */
    public static String createFileFromUri(Context context, Uri uri, String fileName)
    {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        String filePath = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                // Create a new file in the app's external files directory
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
                outputStream = new FileOutputStream(file);

                // Read from the input stream and write to the output file
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, and only the first length bytes of each chunk
                // are written, so a short final read does not copy stale buffer bytes.
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();

                filePath = file.getAbsolutePath();
                Log.d("FileUtils", "File created successfully: " + file.getAbsolutePath());
            }
        } catch (Exception e) {
            Log.e("FileUtils", "Error creating file from URI", e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.e("FileUtils", "Error closing streams", e);
            }
        }
        return filePath;
    }

}
