/*
 * Posts form fields, optionally with one file, to the single server address and reads the whole
 * reply as UTF-8 text. Both public methods build the body, then share openConnection for the POST
 * setup and readReply for the answer. copy moves the bytes of both the uploaded file and the
 * reply. Exceptions are caught in the public methods, logged and turned into an empty string.
 */
package com.dalrator.lipicure.httprequest;

import com.dalrator.lipicure.MyApplication;
import com.dalrator.lipicure.R;
import com.dalrator.lipicure.utils.ShowLogToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Posts request fields to the server address in R.string.server_url and returns the reply body.
 * Runs on the caller's thread. Any failure, including an HTTP error status, returns "".
 */
public class WebServiceCall {

    /**
     * Sends the fields as a UTF-8 url-encoded form.
     */
    public static String WebService(List<WebServiceValuesDTO> values) {
        // Pairs are joined with '&' and each side is encoded, so a key "a b" with a null value
        // becomes "a+b=".
        try {
            StringBuilder body = new StringBuilder();
            for (WebServiceValuesDTO value : values) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(value.key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(value.value == null ? "" : value.value, "UTF-8"));
            }
            HttpURLConnection connection = openConnection("application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // HttpURLConnection's getInputStream throws for an error status, which the catch below
            // turns into "".
            return readReply(connection);
        } catch (Exception e) {
            ShowLogToast.ShowLog("WebService error--" + e.getMessage());
            return "";
        }
    }

    /**
     * Sends the fields and the file at path as multipart/form-data, the file under fileField.
     */
    public static String webServiceWithFile(List<WebServiceValuesDTO> values, String fileField, String path) {
        // The boundary separates the parts and must not occur inside any of them; the clock value
        // varies it between calls.
        String boundary = "----Lipicure" + System.currentTimeMillis();
        try {
            HttpURLConnection connection = openConnection("multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            for (WebServiceValuesDTO value : values) {
                // Field names and values go into each part as they are, without escaping.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + value.key + "\"\r\n\r\n"
                        + (value.value == null ? "" : value.value) + "\r\n").getBytes("UTF-8"));
            }
            File file = new File(path);
            // The file part is always labelled image/jpeg, whatever the file holds.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            copy(new FileInputStream(file), out);
            // The boundary followed by "--" closes the multipart body.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            return readReply(connection);
        } catch (Exception e) {
            ShowLogToast.ShowLog("webServiceWithFile error--" + e.getMessage());
            return "";
        }
    }

    private static HttpURLConnection openConnection(String contentType) throws Exception {
        // The address is read from resources on each call through the application context, so
        // MyApplication.onCreate must have run first.
        URL url = new URL(MyApplication.getAppContext().getString(R.string.server_url));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        // setDoOutput is what allows getOutputStream to send a body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        return connection;
    }

    private static String readReply(HttpURLConnection connection) throws Exception {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        // The whole reply is buffered in memory before it is decoded.
        copy(connection.getInputStream(), reply);
        connection.disconnect();
        return reply.toString("UTF-8");
    }

    /**
     * Copies in to out, then closes in.
     */
    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        in.close();
    }
}
