/*
 * Turns image files or bitmaps into Base64 strings for the web page. Without compression the
 * file's raw bytes are encoded. With compression the file is decoded at a power-of-two sample size
 * that brings its longer side to at most MAX_SIDE, then re-encoded as a JPEG at quality 80.
 * BitmapUpload also uses readFile.
 */
package com.elvano.h5sdklib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Images as Base64 for the page; compressed ones are JPEGs at most MAX_SIDE pixels a side. */
public class BitmapBase64 {

    private static final int MAX_SIDE = 1280;

    /** The file's bytes as Base64, or with compress a scaled-down JPEG of it; "" when unreadable. */
    public static String getImageBase64(String path, boolean compress) {
        if (!compress) {
            try {
                return Base64Utils.encode(readFile(new File(path)));
            } catch (IOException e) {
                H5SDKLog.d("getImageBase64|" + e);
                return "";
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the image size without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits: a 4000 px side gives 2000 at 2 and
        // 1000 at 4, so 4 is used. An undecodable file leaves the bounds at -1, so the loop stops
        // at 1 and the null bitmap yields "".
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? "" : compressImage(bitmap);
    }

    public static String compressImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64Utils.encode(out.toByteArray());
    }

    /**
     * Reads the whole file into memory; the stream closes even if a read throws.
     */
    static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
