/*
 * Builds a multipart/form-data POST by hand over HttpURLConnection. The body is a "folder" field,
 * then any extra fields, then the file's bytes, closed by the boundary terminator. upload runs
 * send on a new thread and posts its result to the caller's Handler, so the result arrives on that
 * handler's thread. send returns a non-null AvatarResult. A non-200 status, an I/O or JSON error,
 * an empty body or an answer without a status all yield the same failure result.
 */
package com.sylarel.finance.common.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sylarel.finance.mxxxx.model.AvatarResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Uploads one file to the upload server as a multipart form, on its own thread. The answer goes
 * to the handler as message 960 with an AvatarResult in obj and the request's tag in arg1; a
 * failed upload gives a status that is the text to show.
 */
public class UploadRequest {
    public static final int MSG_UPLOADED = 960;

    private static final String UPLOAD_URL = "http://account.finance.example/upload";
    /**
     * Field values and file bytes are written as they are, so none of them may contain this
     * boundary text.
     */
    private static final String BOUNDARY = "----finance-upload-boundary";
    /**
     * Applies to connecting and to each blocking read separately, not to the whole upload.
     */
    private static final int TIMEOUT_MS = 20000;

    private final Handler handler;
    private final String fileField;
    private final String folder;
    private final Map<String, String> fields;
    private final String filePath;
    private final int tag;
    private final String fileName;

    /**
     * fileField names the file's form field, folder where the server keeps it; fields are further
     * form fields (may be null). fileName is the name sent for the file; null sends the file's own
     * name.
     */
    public UploadRequest(Context context, Handler handler, String fileField, String folder,
                         Map<String, String> fields, String filePath, int tag, String fileName) {
        this.handler = handler;
        this.fileField = fileField;
        this.folder = folder;
        this.fields = fields;
        this.filePath = filePath;
        this.tag = tag;
        // Resolved once here. With a null fileName, "/sdcard/x/a.jpg" is sent as "a.jpg".
        this.fileName = fileName != null ? fileName : new File(filePath).getName();
    }

    public void upload() {
        // Every call starts its own thread, so two calls upload in parallel and can only be told
        // apart by tag.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AvatarResult result = send();
                // The message already targets handler, and send never returns null, so the
                // receiver always gets an AvatarResult.
                Message msg = handler.obtainMessage(MSG_UPLOADED, tag, 0, result);
                handler.sendMessage(msg);
            }
        }).start();
    }

    private AvatarResult send() {
        // Built up front so every failure path returns the same status text and a null second
        // value.
        AvatarResult failed = new AvatarResult("头像上传失败", null);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            OutputStream out = connection.getOutputStream();
            writeField(out, "folder", folder);
            if (fields != null) {
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    writeField(out, field.getKey(), field.getValue());
                }
            }
            out.write(("--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + fileName + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            // A missing file throws here, and the catch below turns that into the failure result.
            InputStream file = new FileInputStream(filePath);
            copy(file, out);
            file.close();
            // The boundary followed by "--" marks the end of the whole form.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();

            // Any status but 200, other 2xx codes included, counts as failure, and the body is not
            // read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return failed;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            copy(in, body);
            in.close();
            // Gson returns null for an empty body, and the next line turns that, or a missing
            // status, into the failure.
            AvatarResult result = new Gson().fromJson(body.toString("UTF-8"), AvatarResult.class);
            return result != null && result.getStatus() != null ? result : failed;
        } catch (IOException | JsonParseException e) {
            return failed;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * A null value is sent as an empty field rather than skipped, so the field name still reaches
     * the server.
     */
    private static void writeField(OutputStream out, String name, String value) throws IOException {
        out.write(("--" + BOUNDARY + "\r\n"
                + "Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                + (value == null ? "" : value) + "\r\n").getBytes("UTF-8"));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 4 KB chunks until read returns -1. Closing both streams is left to the caller.
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
