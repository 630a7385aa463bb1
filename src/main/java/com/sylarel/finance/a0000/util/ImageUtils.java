package com.sylarel.finance.a0000.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Image files on the device: download, save, read back and the Uri the camera writes to.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** Saves what url holds at path; false when it cannot be had. */
    public static boolean downloadFile(Context context, String url, String path) {
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The picture at path, or null when there is none or it cannot be decoded. */
    public static Bitmap loadBitmap(Context context, String path) {
        return new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
    }

    /** Writes bitmap to path as a JPEG; false when it cannot be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static Uri createImageUri(String path) {
        return Uri.fromFile(new File(path));
    }
}
