package com.dalrator.lipicure.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Image helpers shared by screens and adapters.
 */
public class MethodUtils {

    /**
     * Shows the placeholder at once, then fetches the image in the background and sets it as a
     * bitmap. A failed fetch leaves the placeholder.
     */
    public static void downloadAndShowImage(String url, final ImageView imageView, Drawable placeholder) {
        imageView.setImageDrawable(placeholder);
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                try {
                    InputStream in = new URL(params[0]).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    return bitmap;
                } catch (Exception e) {
                    ShowLogToast.ShowLog("downloadAndShowImage--" + e.getMessage());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }.execute(url);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap as a JPEG in Pictures/Lipicure on external storage, named after the last
     * part of url, and returns the file's path; returns "" on any failure.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String url) {
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Lipicure");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            ShowLogToast.ShowLog("saveBitmapToFile--" + e.getMessage());
            return "";
        }
    }
}
