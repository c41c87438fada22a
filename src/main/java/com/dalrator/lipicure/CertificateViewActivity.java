/*
 * Shows a certificate or poster image full screen and lets the user save it, share it, or open an
 * edit dialog. onCreate picks the image from the "type" and "image" extras, wires the tap,
 * download, share and edit handlers, and registers the crop launcher, which AndroidX requires
 * during creation, before the edit dialog can launch it. Whether the controls are showing is kept
 * as a "0"/"1" string in the shared preferences helper, reset to "0" on each create. Download
 * writes the shown bitmap to a JPEG and posts a notification that opens it. Edit checks
 * permissions, offers camera or gallery through the cropper, and shows the sampled result in the
 * dialog's picture view.
 */
package com.dalrator.lipicure;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TaskStackBuilder;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.dalrator.lipicure.utils.MethodUtils;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.TouchImageView;
import com.dalrator.lipicure.utils.Utils;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Full-screen viewer for one of two bundled certificate images, or, with no "type" extra, for the
 * poster at the "image" URL. Tapping the image hides or shows the controls. The bottom bar offers
 * download to external storage, share through the media store, and an edit dialog whose picture
 * is picked and cropped with the cropper library.
 */
public class CertificateViewActivity extends AppCompatActivity implements Utils {
    ProgressDialog mProgressDialog;
    TouchImageView touchImageView;
    LinearLayout ll_download, ll_share, ll_edit;
    Context mContext;
    ImageView iv_cancle;
    FrameLayout fl_bottom;
    /**
     * Picture view inside the edit dialog, reassigned each time dialogEdit runs; the crop callback
     * reads its size and sets its bitmap, so it is null until that dialog has been opened once.
     */
    ImageView iv_profile_pic;
    /**
     * imagePath holds the file path made from the last successful crop; type holds the "type"
     * extra read in onCreate.
     */
    String imagePath, type;
    /**
     * Passed as the image URI of both crop launches, camera and gallery.
     */
    private Uri outputFileUri;
    private ActivityResultLauncher<CropImageContractOptions> cropImageLauncher;
    /**
     * Shared request code for both permission requests in this class.
     */
    private static final int PERMISSIONS_REQUEST_STORAGE_AND_CAMERA = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the window is already full screen when the layout is laid
        // out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_certificate_view);
        mContext = getApplicationContext();
        // Resets the shared flag so that, in a fresh activity, the first tap on the image hides
        // the controls rather than reading a value left by an earlier visit.
        SharedPreferencesLipicure.putString("_share_download_visible_gone","0");
        type = getIntent().getStringExtra("type");
        // Must run before the image is chosen, since touchImageView stays null until initWidgets
        // looks it up.
        initWidgets();
        // No "type" shows the poster from "image"; "0" the first certificate, any other value the
        // second.
        if (type == null) {
            MethodUtils.downloadAndShowImage(getIntent().getStringExtra("image"), touchImageView, getResources().getDrawable(R.drawable.circle_progress));
        } else if (type.equals("0")) {
            touchImageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_certi));
        } else {
            touchImageView.setImageDrawable(getResources().getDrawable(R.mipmap.ic_certi_2));
        }
        // Resets any zoom so the new drawable starts fitted.
        touchImageView.resetZoom();
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        touchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored "0" means the controls are showing. Trace: the first tap reads "0",
                // hides the bottom bar and close button and stores "1"; the next tap reads "1",
                // shows both again and stores "0".
                String getView_Visibility_Status = SharedPreferencesLipicure.getString("_share_download_visible_gone", "0");
                ShowLogToast.ShowLog("getView_Visibility_Status---"+getView_Visibility_Status);
                if (getView_Visibility_Status.equals("0")) {
                    fl_bottom.setVisibility(View.GONE);
                    iv_cancle.setVisibility(View.GONE);
                    SharedPreferencesLipicure.putString("_share_download_visible_gone", "1");
                } else {
                    fl_bottom.setVisibility(View.VISIBLE);
                    iv_cancle.setVisibility(View.VISIBLE);
                    SharedPreferencesLipicure.putString("_share_download_visible_gone", "0");
                }

            }
        });
        ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the bitmap currently displayed, not a source file; the cast expects the
                // view's drawable to be a BitmapDrawable.
                Bitmap bitmap = ((BitmapDrawable) touchImageView.getDrawable()).getBitmap();
                SaveImage(bitmap);

            }
        });
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = ((BitmapDrawable) touchImageView.getDrawable()).getBitmap();
                share(bitmap);
            }
        });
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogEdit();

            }
        });
        // Registration is done here, during onCreate, because registerForActivityResult must be
        // called before the activity is started.
        registerCropImageLauncher();

    }


    private void share(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Writes the bitmap into the media store under the title "Title" and returns the new
        // item's content URI as a string.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null);
        // insertImage returns null when the media store refuses the image; there is nothing to share.
        if (path == null) {
            ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_LONG);
            return;
        }
        Uri uri = Uri.parse(path);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser lets the user pick the receiving app; the stream extra carries the media
        // store URI, not a file path.
        startActivity(Intent.createChooser(shareIntent, "Share with"));
    }

    // Save image
    private void SaveImage(Bitmap finalBitmap) {

        // Files go to a fixed folder at the root of external storage, which is created on first
        // save.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Lipicure_123");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        // nextInt(10000) gives 0 to 9999, so a name is like "SRACerti-4821.jpg". When the same
        // number comes up again, the earlier file is deleted and replaced.
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "SRACerti-" + n + ".jpg";
        ShowLogToast.ShowLog("fname---"+fname);
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();

        try {
            FileOutputStream out = new FileOutputStream(file);
            // Saved at quality 90; the share path compresses at 100.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // The notification opens the saved JPEG. On failure the JPEG is deleted and false is
            // returned, so the success toast shows only when it returns true.
            boolean notified = showDownloadNotification(file.getAbsolutePath() + "");
            ShowLogToast.ShowLog("log for a absolutepath--->"+file.getAbsolutePath());
            ShowLogToast.ShowToast(mContext, notified ? "certificates  Download Successful" : _SERVER_ERROR, Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
            ShowLogToast.ShowToast(mContext, _SERVER_ERROR, Toast.LENGTH_LONG);
        }
    }


    /**
     * Posts a notification that opens the JPEG at path through a chooser. It returns true once the
     * notification is posted; on any exception it deletes the file and returns false, which
     * SaveImage turns into the error toast.
     */
    public boolean showDownloadNotification(String path) {
        try {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Downloading Image. Please wait...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(true);

            Notification.InboxStyle inboxStyle = new Notification.InboxStyle();
            // Shown before any notification work, so this toast appears even when a later step
            // fails and false is returned.
            Toast.makeText(mContext, "File downloaded", Toast.LENGTH_SHORT).show();

            String channelId = "channel-01";
            String channelName = "Lipicure ";

            // Creating a channel whose ID already exists updates it, so calling this on every
            // download is harmless.
            NotificationChannel mChannel =
                    new NotificationChannel(
                            channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);

            mChannel.setDescription("Lipicure certificate Download");

            NotificationManager mNotificationManager =
                    getSystemService(NotificationManager.class);
            mNotificationManager.createNotificationChannel(mChannel);

            Uri notiuri = Uri.fromFile(new File(path));
            Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
            // The later setFlags call replaces these flags rather than adding to them, leaving
            // only the read grant on the intent.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared for the app whose paths cover the save folder; otherwise getUriForFile
            // throws and the catch below deletes the file.
            notificationIntent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", new File(path)), "image/*");
            notificationIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent intent = Intent.createChooser(notificationIntent, "Open file with");
            // Builds the back stack so that leaving the opened image returns through
            // MainActivity's parent chain.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // Add parent activity to backstack
            stackBuilder.addParentStack(MainActivity.class);
            // Add Intent that starts the Activity to the top of the stack
            stackBuilder.addNextIntent(intent);

            // FLAG_IMMUTABLE is required for pending intents on recent Android releases; the
            // builder wraps the whole stack in a single pending intent.
            PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setContentTitle("Lipicure ")
                    .setLargeIcon(MethodUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.ic_launcher)))
                    .setContentText("Lipicure certificate downloaded")
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setSound(soundUri);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Builder bound to the notification channel
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // This builder carries the channel ID, and it is the one that is actually posted
            // below.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(mContext, channelId)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setAutoCancel(true)
                            .setColor(mContext.getResources().getColor(R.color.colorPrimary))
                            .setContentTitle("Lipicure ")
                            .setContentIntent(contentIntent)
                            .setSound(sound)
                            .setContentText("Lipicure certificate downloaded");

            // The helper is initialised here before the counter is read, since this method reads
            // it before any other preference call in the method.
            SharedPreferencesLipicure.init(this);
            // A persisted counter gives each download its own ID, so new notifications do not
            // replace older ones. For example, a stored 4 becomes 5, 5 is saved, and the
            // notification is posted as 5.
            int notificationId = SharedPreferencesLipicure.getInt("gcmNotificationId", 0);
            notificationId++;

            SharedPreferencesLipicure.putInt("gcmNotificationId", notificationId);
            notificationManager.notify(notificationId, mBuilder.build());

            return true;
        } catch (Exception e) {
            // Deleting the JPEG on failure means no saved file is left behind without its
            // notification.
            File file = new File(path);
            if (file.exists()) {
                boolean isDeleted = file.delete();
                Log.i("CHECKING", "PDF isDeleted: " + isDeleted);
            }
            ShowLogToast.ShowLog("Exception: " + e.getMessage());
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Opens the edit dialog. Tapping its picture opens the camera or gallery chooser only when
     * both the image read permission and the camera are already granted; otherwise it requests
     * them.
     */
    void dialogEdit() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.item_patient_education);
        dialog.show();
        dialog.setCancelable(true);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView dialogCancel = dialog.findViewById(R.id.iv_cancle);
        // The field is rebound to this dialog's view, so the crop result always lands in the most
        // recently opened edit dialog.
        iv_profile_pic = dialog.findViewById(R.id.iv_profile_pic);
        iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From API 33, READ_MEDIA_IMAGES stands in for the storage read, which is never
                // granted there.
                String read = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
                if (ActivityCompat.checkSelfPermission(CertificateViewActivity.this,
                        read) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(CertificateViewActivity.this,
                                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    dialogpopup();
                } else {
                    // WRITE_EXTERNAL_STORAGE is requested alongside, but only the read permission
                    // and the camera are checked before the chooser opens.
                    ActivityCompat.requestPermissions(CertificateViewActivity.this, new String[]{
                            read, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_STORAGE_AND_CAMERA);
                }

            }

        });
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
    }

    private void dialogpopup() {
        final Dialog cameragallery = new Dialog(this);
        cameragallery.setCancelable(true);
        cameragallery.setContentView(R.layout.dialog_camera_editprofile);
        cameragallery.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Asks again for storage and camera when none of them is granted, before the chooser is
        // shown.
        setpermission();
        LayoutRipple camera, gallery, cancel;
        camera = cameragallery.findViewById(R.id.lr_camera);
        gallery = cameragallery.findViewById(R.id.lr_gallery);
        cancel = cameragallery.findViewById(R.id.lr_cancel);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the crop flow first and then dismisses this chooser, on both the camera
                // and gallery paths.
                dispatchTakePictureIntent();
                cameragallery.dismiss();
            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchImagePickerIntent();
                cameragallery.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameragallery.dismiss();

            }
        });

        cameragallery.show();
    }

    private void setpermission() {
        // The request is made only when all three are denied; if any one of them is granted,
        // nothing is requested.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_STORAGE_AND_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShowLogToast.ShowLog("requestcodeforcontact", "" + requestCode);
        // Only request code 3 is handled; results for any other code are passed to super and
        // otherwise ignored.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                Uri selectedImage = data.getData();
                // Decodes at the edit dialog's picture size; a null bitmap means the stream could
                // not be opened or decoded.
                Bitmap bitmap = decodeSampledBitmapFromUri(selectedImage, iv_profile_pic.getWidth(), iv_profile_pic.getHeight());
                if (bitmap == null) {
                    new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Dialog))
                            .setTitle("Insufficient Memory")
                            .setMessage("Free some space then try again")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
            }
        }
    }

    /**
     * Turns a URI into a file path. Non-content URIs, such as file URIs, return their path as is;
     * content URIs are queried for the media DATA column of the first row, and the cursor is
     * closed in every case.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            if (!ContentResolver.SCHEME_CONTENT.equals(contentUri.getScheme())) {
                return contentUri.getPath();
            }
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // If the query returns no rows, moveToFirst is false and getString then throws.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Decodes in two passes so a large image is never loaded at full size. Returns null on
     * IOException, after a toast, and also when the stream cannot be decoded.
     */
    public Bitmap decodeSampledBitmapFromUri(Uri uri, int reqWidth, int reqHeight) {

        Bitmap bmp = null;
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass reads only the image size into outWidth and outHeight; no pixels are
            // allocated.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            // The first stream has been consumed, so a fresh one is opened for the real decode.
            in.close();

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;

            in = getContentResolver().openInputStream(uri);
            // Decodes with the computed sample size, so each side comes out at about
            // 1/inSampleSize of the source.
            bmp = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }

        return bmp;
    }

    /**
     * Picks the power-down factor from the source size. A 4000x3000 image for a 500x400 view is
     * wider than tall, so it uses round(3000/400) = round(7.5) = 8. A 1000x2000 image for a
     * 250x250 view uses round(1000/250) = 4. An image no larger than the view in either side keeps
     * 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                // If the requested size is 0, as for a view not yet laid out, the division gives
                // infinity and Math.round returns Integer.MAX_VALUE.
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    void initWidgets() {
        // Looks up the activity's views; the dialog's picture view is found separately in
        // dialogEdit.
        iv_cancle = findViewById(R.id.iv_cancle);
        fl_bottom = findViewById(R.id.fl_bottom);
        touchImageView = findViewById(R.id.iv_pager_upper);
        ll_download = findViewById(R.id.ll_download);
        ll_share = findViewById(R.id.ll_share);
        ll_edit = findViewById(R.id.ll_edit);
    }

    // Registers the crop launcher that shows the picked image in the edit dialog
    private void registerCropImageLauncher() {

        // The callback runs only on a successful crop; cancelled or failed crops do nothing.
        cropImageLauncher = registerForActivityResult(new CropImageContract(), result -> {
            if (result.isSuccessful()) {
                Uri uriContent = result.getUriContent();
                // The file name includes the current time in milliseconds, so each crop gets a
                // separate name.
                imagePath = TextArticleActivity.createFileFromUri(this, uriContent, "image" + System.currentTimeMillis() + ".jpg");
                ShowLogToast.ShowLog("Image Path-->" + imagePath);

                // Sized to the dialog picture, which dialogEdit must already have bound.
                Bitmap bitmap = decodeSampledBitmapFromUri(uriContent, iv_profile_pic.getWidth(), iv_profile_pic.getHeight());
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
                    iv_profile_pic.setImageBitmap(bitmap);
                }

            }
        });

    }

    private void dispatchTakePictureIntent() {
        try {

            // Camera only; the gallery source is turned off for this launch.
            CropImageOptions cropImageOptions = new CropImageOptions();
            cropImageOptions.imageSourceIncludeGallery = false;
            cropImageOptions.imageSourceIncludeCamera = true;
            CropImageContractOptions cropImageContractOptions = new CropImageContractOptions(outputFileUri, cropImageOptions);
            cropImageLauncher.launch(cropImageContractOptions);
        } catch (Exception e) {
            // A failed launch is only logged; the user gets no message.
            Log.d("TAG", "dispatchTakePictureIntent: Exception occurred", e);
        }
    }


    private void dispatchImagePickerIntent() {

        try {
            // Gallery only; the camera source is turned off for this launch.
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
