/*
 * Shows certificate posters in a RecyclerView and lets each row open, share or download its
 * poster. The card, share and download taps first read the saved login profile. Unless the full
 * name, speciality, city and profile picture are all non-empty, the tap opens the profile dialog
 * activity instead. Share and download both store an action_type preference and start the same
 * background request, whose reply comes back as a broadcast on the action the adapter listens to
 * once bound. getAsyncResult hands a successful reply to getCertificateResponse, which reads
 * action_type again to choose DownloadsImage, which saves the file and posts a notification, or
 * ShareImage, which saves the file and opens a share chooser.
 */
package com.dalrator.lipicure.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrator.lipicure.CertificateViewActivity;
import com.dalrator.lipicure.DialogForListActivity;
import com.dalrator.lipicure.MainActivity;
import com.dalrator.lipicure.R;
import com.dalrator.lipicure.dto.CertificateData;
import com.dalrator.lipicure.dto.GenerateEducationData;
import com.dalrator.lipicure.dto.GenerateEducationMateriyalResponse;
import com.dalrator.lipicure.dto.LoginResponse;
import com.dalrator.lipicure.httprequest.GetDataAsyncTask;
import com.dalrator.lipicure.utils.ConnectionDetector;
import com.dalrator.lipicure.utils.MethodUtils;
import com.dalrator.lipicure.utils.SharedPreferencesLipicure;
import com.dalrator.lipicure.utils.ShowLogToast;
import com.dalrator.lipicure.utils.Utils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

/**
 * Implementing Utils supplies the _NO_INTERNET_MESSAGE and _SERVER_ERROR texts used unqualified in
 * the toasts below.
 */
public class CertificateListAdapter extends RecyclerView.Adapter<CertificateListAdapter.MyViewHolder> implements Utils {

    /**
     * Set while the receiver is registered, so the registration in setview() happens only once
     * while the adapter is attached even though every bind calls it.
     */
    private boolean receiverRegistered = false;
    /**
     * Used to start the next screens, show dialogs and toasts, and register the receiver; every
     * tap that navigates away also finishes it.
     */
    Activity activity;
    /**
     * Kept by reference rather than copied, so the listeners' arrayList.get(position) reads
     * whatever the list holds when the tap happens.
     */
    private ArrayList<CertificateData> arrayList;
    /**
     * Re-parsed from preferences on every tap, so the checks see a profile edited since binding.
     */
    LoginResponse loginResponse;
    /**
     * The download and share dialogs have separate fields, so each delayed dismissal closes its
     * own kind; a new tap replaces the field, and the timer reads the field when it fires.
     */
    ProgressDialog mProgressDialog;
    ProgressDialog mshareProgressDialog;
    /**
     * Holds only the items of the latest reply, since each reply clears it first; only the first
     * item's poster URL is used.
     */
    ArrayList<GenerateEducationData> generateEducationData = new ArrayList<>();
    String posterURL;

    public CertificateListAdapter(Activity activity, ArrayList<CertificateData> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params apply.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_certificate_list_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Captured by the share and download listeners, whose request sends this item's posterId.
        final CertificateData certificateData = arrayList.get(position);
        // Called on every bind; the receiverRegistered guard makes every call after the first one
        // a no-op while the adapter stays attached.
        setview();

        // The progress drawable shows in the row until the poster image arrives.
        MethodUtils.downloadAndShowImage(arrayList.get(position).posterURL, holder.img_certificates,
                activity.getResources().getDrawable(R.drawable.circle_progress));
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Editing always goes to the profile dialog; finishing here removes the list from
                // the back stack.
                Intent intent = new Intent(activity, DialogForListActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        });

        holder.cv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginResponse = new Gson().fromJson(SharedPreferencesLipicure.getString("loginresponse", ""), LoginResponse.class);
                // All four profile fields must be non-empty; for example, an empty city alone
                // sends the user to the profile dialog rather than the certificate view.
                if (!TextUtils.isEmpty(loginResponse.data.userFullName)
                        && !TextUtils.isEmpty(loginResponse.data.userSpeciality)
                        && !TextUtils.isEmpty(loginResponse.data.userCity)
                        && !TextUtils.isEmpty(loginResponse.data.userProfilePicture)) {
                    Intent intent = new Intent(activity, CertificateViewActivity.class);
                    // The viewer receives the poster URL under "image" and its id under
                    // "posterId".
                    intent.putExtra("image",  arrayList.get(position).posterURL);
                    intent.putExtra("posterId", arrayList.get(position).posterId);
                    activity.startActivity(intent);
                    // Slides the viewer in from the right; finishing here means back does not
                    // return to this list.
                    activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, DialogForListActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });

        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginResponse = new Gson().fromJson(SharedPreferencesLipicure.getString("loginresponse", ""), LoginResponse.class);
                if (!TextUtils.isEmpty(loginResponse.data.userFullName)
                        && !TextUtils.isEmpty(loginResponse.data.userSpeciality)
                        && !TextUtils.isEmpty(loginResponse.data.userCity)
                        && !TextUtils.isEmpty(loginResponse.data.userProfilePicture)) {

                    // Not cancelable, so it stays until the 3000 ms timer below dismisses it.
                    mshareProgressDialog = new ProgressDialog(activity);
                    mshareProgressDialog.setMessage("Share Image. Please wait...");
                    mshareProgressDialog.setIndeterminate(true);

                    mshareProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mshareProgressDialog.setCancelable(false);
                    mshareProgressDialog.show();
                    // Written before the request starts, so getCertificateResponse, which reads it
                    // when the reply arrives, takes the share path.
                    SharedPreferencesLipicure.putString("action_type", "2");
                    // When offline, only a toast appears and no request is made; the dialog still
                    // shows until the timer fires.
                    if (new ConnectionDetector().isOnline()) {

                        // The second argument is the broadcast action the result is sent back on.
                        // It must equal the action downloadReceiver filters on, or the result never
                        // reaches this adapter.
                        new GetDataAsyncTask("generateEducationMaterial",
                                "com.lipicure.download").execute(certificateData.posterId);
                    } else
                        ShowLogToast.ShowToast(activity, _NO_INTERNET_MESSAGE, Toast.LENGTH_LONG);

                    // The dialog closes after 3000 ms whether or not the reply has come; the
                    // receiver handles the reply on its own.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mshareProgressDialog.dismiss();
                        }
                    }, 3000);
                }
                else{
                    Intent intent = new Intent(activity, DialogForListActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });

        holder.iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginResponse = new Gson().fromJson(SharedPreferencesLipicure.getString("loginresponse", ""), LoginResponse.class);
                String profileimage = SharedPreferencesLipicure.getString("user_image", "");
                if (!TextUtils.isEmpty(loginResponse.data.userFullName)
                        && !TextUtils.isEmpty(loginResponse.data.userSpeciality)
                        && !TextUtils.isEmpty(loginResponse.data.userCity)
                        && !TextUtils.isEmpty(loginResponse.data.userProfilePicture)) {

                    // Downloading needs all three permissions; from API 33 the two storage ones are
                    // never granted and not needed, so only the camera is checked there. If one is
                    // missing, only the request below runs, so the user has to tap download again
                    // after granting.
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                            ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                            ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                        // Horizontal style with indeterminate set shows a running bar with no
                        // percentage.
                        mProgressDialog = new ProgressDialog(activity);
                        mProgressDialog.setMessage("Downloading Image. Please wait...");
                        mProgressDialog.setIndeterminate(true);

                        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                        // "1" selects the download path when the reply is handled.
                        SharedPreferencesLipicure.putString("action_type", "1");
                        ShowLogToast.ShowLog("posterId-->"+certificateData.posterId);
                        ShowLogToast.ShowLog("arrayList_posterId-->"+arrayList.get(position).posterId);
                        if (new ConnectionDetector().isOnline()) {

                            // The request is the same as for sharing; only the action_type stored
                            // above tells the two apart.
                            new GetDataAsyncTask("generateEducationMaterial",
                                    "com.lipicure.download").execute(certificateData.posterId);
                        } else
                            ShowLogToast.ShowToast(activity, _NO_INTERNET_MESSAGE, Toast.LENGTH_LONG);

                        // Same fixed 3000 ms dismissal as the share dialog.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.dismiss();
                            }
                        }, 3000);
                    } else {
                        // Request code 1; all three permissions are asked for even on API 33 and
                        // up, where the check above ignores the storage ones.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                    }
                } else {
                    Intent intent = new Intent(activity, DialogForListActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
    }

    /**
     * The filter's action must match the one passed to GetDataAsyncTask; RECEIVER_NOT_EXPORTED
     * keeps other apps' broadcasts with that action from being delivered.
     */
    private void setview() {

        if (!receiverRegistered) {

            activity.registerReceiver(downloadReceiver,
                    new IntentFilter("com.lipicure.download"), Context.RECEIVER_NOT_EXPORTED);

            receiverRegistered = true;

        }
    }

    /**
     * A replaced adapter lets its receiver go, so the adapter that follows it is the only one that
     * answers a reply; a later bind registers it again.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag gates the call and is reset for the next attach.
        if (receiverRegistered) {
            activity.unregisterReceiver(downloadReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Runs on the main thread, so getAsyncResult and the tasks it starts begin from there.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            // Intents without extras are ignored; only the "ASYNC_TASK" broadcast type is acted
            // on.
            if (bundle != null) {
                String type = bundle.getString("broadcast_type");
                switch (type) {
                    case "ASYNC_TASK":
                        getAsyncResult(bundle);
                        break;
                }
            }
        }
    };

    /**
     * Routes a finished request by its type and status: 0 shows the server's message, 1 passes the
     * JSON body to getCertificateResponse, and 2 shows the generic server error. Other codes and
     * request types do nothing.
     */
    void getAsyncResult(Bundle bundle) {

        // Bundle.getInt returns 0 when the key is absent, so a reply without a status is treated
        // as status 0.
        int status_code = bundle.getInt("status_code_async");
        String message = bundle.getString("message_async");
        String response = bundle.getString("object_async");
        String async_type = bundle.getString("type_async");
        switch (async_type) {

            case "generateEducationMaterial":

                switch (status_code) {

                    case 0:

                        ShowLogToast.ShowToast(activity, message, Toast.LENGTH_SHORT);
                        break;

                    case 1:

                        getCertificateResponse(response, message);
                        break;

                    case 2:

                        ShowLogToast.ShowToast(activity, _SERVER_ERROR, Toast.LENGTH_SHORT);
                        break;
                }


        }
    }

    /**
     * Parses the reply into GenerateEducationMateriyalResponse, takes the first item's poster URL
     * and starts the download or share task for it. An empty data list makes get(0) throw; the
     * catch only logs it, so the user sees nothing further.
     */
    private void getCertificateResponse(String response, String message) {

        try {

            // Cleared first so index 0 always comes from this reply, not an earlier one.
            generateEducationData.clear();
            GenerateEducationMateriyalResponse generateEducationMateriyalResponse = new Gson().
                    fromJson(response,
                            GenerateEducationMateriyalResponse.class);
            generateEducationData.addAll(generateEducationMateriyalResponse.data);

            posterURL = generateEducationData.get(0).posterURL;

            // "1" means download, anything else means share
            String action_type = SharedPreferencesLipicure.getString("action_type", "");
            // action_type holds whatever the last tap wrote, so if download and then share are
            // tapped before the first reply, both replies take the share path.
            if (action_type.equals("1")) {

                ShowLogToast.ShowLog("action_type---->" + action_type);
                new DownloadsImage().execute(posterURL);

            } else {

                new ShareImage().execute(posterURL);
            }

        } catch (Exception ex) {
            // Parse and task-start failures are only logged; no toast is shown.
            ShowLogToast.ShowLog(ex.getMessage());
        }

    }

    private void getshareCertificateResponse(String response, String message) {

        try {

            generateEducationData.clear();
            GenerateEducationMateriyalResponse generateEducationMateriyalResponse = new Gson().
                    fromJson(response,
                            GenerateEducationMateriyalResponse.class);
            generateEducationData.addAll(generateEducationMateriyalResponse.data);

            posterURL = generateEducationData.get(0).posterURL;
            ShowLogToast.ShowLog("posterURL 123--->"+posterURL);
           new ShareImage().execute(posterURL);
        } catch (Exception ex) {
            ShowLogToast.ShowLog(ex.getMessage());
        }

    }

     /**
      * Fetches the poster, saves it through MethodUtils.saveBitmapToFile and hands the saved path
      * to onPostExecute, where the share chooser opens.
      */
     class ShareImage extends AsyncTask<String, Void, String> {

         @Override
         protected String doInBackground(String... url){

             // Stays empty if the fetch, decode or save throws, and onPostExecute checks this
             // value.
             String sharedLink = "";
             try{

                 // Runs on the background thread, since Android refuses network access on the main
                 // thread.
                 InputStream in = new URL(url[0]).openStream();
                 Bitmap bitmap = BitmapFactory.decodeStream(in);
                 in.close();
                 sharedLink = MethodUtils.saveBitmapToFile(bitmap,url[0]);
             } catch (Exception e) {
                 ShowLogToast.ShowLog("Download image--"+e.getMessage());
             }
             return sharedLink;
         }

         @Override
         protected void onPostExecute(String sharedLink){
                try{

                    // insertImage copies the saved file into MediaStore under a title such as
                    // "IMG_1234". The returned content URI is the stream handed to the chooser
                    // along with a read grant.
                    if(sharedLink != ""){
                        String strDate = "IMG_" + System.currentTimeMillis();
                        String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), sharedLink, strDate, null);
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setAction(Intent.ACTION_SEND);
                        i.setType("image/*");
                        i.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(i, "Share via"));
                    }
                    else{
                        // Without a saved file the chooser still opens, with a text type and no
                        // content attached.
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setAction(Intent.ACTION_SEND);
                        i.setType("text/*");
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(i, "Share via"));
                    }
                 }
                 catch(Exception e){

                     // Any failure in building or starting the share is only logged.
                     ShowLogToast.ShowLog("onPostExecute image--"+e.getMessage());
                 }
             }
     }

    private void SaveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Lipicure");
        if (!myDir.exists())
            myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "SRACerti-" + n + ".jpg";
        ShowLogToast.ShowLog("fname---" + fname);
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            showDownloadNotification("" + file.getAbsolutePath());
            addImageToGallery(file.getAbsolutePath(), activity);
            scanner(file.getAbsolutePath());
            ShowLogToast.ShowLog("log for a absolutepath--->" + file.getAbsolutePath());
            ShowLogToast.ShowToast(activity, "certificates Invitation Download Successful", Toast.LENGTH_LONG);
        } catch (Exception e) {
            ShowLogToast.ShowLog("" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Called after a download is saved. It toasts, creates the notification channel, builds a
     * chooser intent that opens the image through the FileProvider, and posts a notification under
     * a fresh id. It returns true on success; on any exception it deletes the file and returns
     * false.
     */
    public boolean showDownloadNotification(String path) {

        try {

            Notification.InboxStyle inboxStyle = new Notification.InboxStyle();
            Toast.makeText(activity, "File downloaded", Toast.LENGTH_SHORT).show();
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel whose id already exists leaves its importance unchanged and only
            // updates its name and description.
            NotificationChannel channel = new NotificationChannel("channel-01", "Lipicure", importance);
            channel.setDescription("Lipicure Certificate Download");
            activity.getSystemService(NotificationManager.class).createNotificationChannel(channel);
            Uri contentUri = Uri.fromFile(new File(path));
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".provider". getUriForFile throws if the file
            // lies outside the provider's configured paths, which lands in the catch and deletes
            // the file.
            myIntent.setDataAndType(FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", new File(path)), "image/*");
            myIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent destIntent = Intent.createChooser(myIntent, "Open file with");
            // MainActivity's parent chain is placed beneath the chooser intent in the task the
            // notification starts.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(destIntent);
            // FLAG_IMMUTABLE is required for PendingIntents on API 31 and up.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setColor(activity.getResources().getColor(R.color.colorPrimary))
                    .setContentTitle("Lipicure")
                    .setLargeIcon(MethodUtils.drawableToBitmap(activity.getResources().getDrawable(R.mipmap.ic_launcher)))
                    .setContentText("Lipicure Certificate downloaded")
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setSound(alarmSound);
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // This builder, tied to "channel-01", is the one posted below.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(activity, "channel-01")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setColor(activity.getResources().getColor(R.color.colorPrimary))
                    .setContentTitle("Lipicure")
                    .setContentIntent(pendingIntent)
                    .setSound(notificationSound)
                    .setContentText("Lipicure Certificate downloaded");
            // Preferences are initialised with this activity before the counter is read.
            SharedPreferencesLipicure.init(activity);
            // A per-download counter: a stored 4 becomes id 5, which is saved back and used, so
            // each download posts its own notification instead of replacing the last one.
            int id = SharedPreferencesLipicure.getInt("gcmNotificationId", 0);
            id++;

            SharedPreferencesLipicure.putInt("gcmNotificationId", id);
            notificationManager.notify(id, notificationBuilder.build());
            return true;
        } catch (Exception e) {
            // When the notification fails, the saved image is removed as well.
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

    private void share(Bitmap bitmap) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG,100, bytes);
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "Title", null);
        Uri screenshotUri = Uri.parse(path);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        activity.startActivity(Intent.createChooser(intent, "Share with"));
    }

    /**
     * Downloads the poster into Pictures/Lipicure and, once it is saved, posts the download
     * notification.
     */
    class DownloadsImage extends AsyncTask<String, Void, Void> {

        /**
         * Left null when saving fails, which onPostExecute reads as the failure signal.
         */
        File imageFile;

        @Override
        protected Void doInBackground(String... param) {

            URL url = null;
            try {
                url = new URL(param[0]);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = null;
            try {
                // An IOException here is logged and leaves bitmap null, so the save step below
                // fails.
                InputStream in = url.openConnection().getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                ShowLogToast.ShowLog("" + e.getMessage());
            }
            // The public Pictures directory plus a subfolder, created on first use.
            File direct = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Lipicure");

            if (!direct.exists()) {
                direct.mkdirs();
            }

            // Named after the current epoch milliseconds, e.g. "1234.jpg", so successive downloads
            // get distinct names.
            imageFile = new File(direct, String.valueOf(System.currentTimeMillis()) + ".jpg");

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(imageFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // The scan registers the new file with the media store so gallery apps list it;
                // the completion callback does nothing.
                MediaScannerConnection.scanFile(activity, new String[]{imageFile.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });

            } catch (Exception e) {
                // Nothing was saved (no poster or no file): the empty file is removed and
                // onPostExecute reports the failure.
                imageFile.delete();
                imageFile = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after doInBackground, where the toasts and notification are
            // posted.
            super.onPostExecute(result);

            if (imageFile == null) {
                ShowLogToast.ShowToast(activity, _SERVER_ERROR, Toast.LENGTH_LONG);
                return;
            }
            ShowLogToast.ShowToast(activity, "Image Saved!", Toast.LENGTH_LONG);
            ShowLogToast.ShowLog("imageFile------->" + imageFile.getAbsolutePath());
            // The path is passed on so the notification can open this exact file.
            showDownloadNotification("" + imageFile.getAbsolutePath());
        }
    }

    /**
     * Adds a MediaStore row that points at filePath through the DATA column, typed as JPEG and
     * dated with the current time.
     */
    public static void addImageToGallery(final String filePath, final Context context) {

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        ShowLogToast.ShowLog("values--->" + values);
    }

    private void scanner(String scannerPath) {

        MediaScannerConnection.scanFile(activity, new String[]{scannerPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Log.i("TAG", "Finished scanning " + path);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the same list object the caller passed in.
        return arrayList.size();
    }

    /**
     * Looks up the row's views once per holder so that rebinding reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_certificates, iv_share, iv_download, iv_edit;
        TextView tv_title;
        CardView cv_1;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);

            img_certificates = itemView.findViewById(R.id.img_certificates);
            iv_share = itemView.findViewById(R.id.iv_share);
            iv_download = itemView.findViewById(R.id.iv_download);
            iv_edit = itemView.findViewById(R.id.iv_edit);
            cv_1 = itemView.findViewById(R.id.cv_1);
        }

    }
}
