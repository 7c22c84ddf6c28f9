/*
 * Keeps one process-wide picker whose fields persist between calls: the selection limit, crop
 * size, camera file path and the two listeners. pickMulti and pickAndCrop store their listener and
 * launch PickerActivity, which later calls deliver with the chosen URIs. deliver copies each URI
 * into the cache and hands the list to the pick listener, or gives a crop of the first image to
 * the crop listener. takePicture creates a fresh file whose path stays readable through
 * getCurrentPhotoPath until the next call.
 */
package com.elvano.h5sdklib.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.elvano.h5sdklib.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images through the system's picker (PickerActivity receives them), crops one to a square,
 * and takes photos with the camera app. Picked images are copied to local files; the listener
 * set by the last pick gets them, until onDestroy.
 */
public class AndroidImagePicker {

    public interface OnImagePickCompleteListener {
        void onImagePickComplete(List<ImageItem> items);
    }

    public interface OnImageCropCompleteListener {
        void onImageCropComplete(Bitmap bmp, float ratio);
    }

    /**
     * Created eagerly; every caller of getInstance shares this state, so a second pick overwrites
     * the first pick's listener.
     */
    private static final AndroidImagePicker instance = new AndroidImagePicker();

    /**
     * Applies until setSelectLimit is called; deliver copies only the first selectLimit URIs, so a
     * limit of 0 or less copies none.
     */
    private int selectLimit = 9;
    /**
     * Side, in pixels, of the square given to the crop listener; only pickAndCrop sets it.
     */
    private int cropSize;
    private String currentPhotoPath;
    private OnImagePickCompleteListener pickListener;
    private OnImageCropCompleteListener cropListener;

    public static AndroidImagePicker getInstance() {
        return instance;
    }

    public void setSelectLimit(int limit) {
        selectLimit = limit;
    }

    public void pickMulti(Activity activity, boolean showCamera, OnImagePickCompleteListener listener) {
        pickListener = listener;
        // The MULTI extra lets PickerActivity ask the system picker for several images.
        activity.startActivity(new Intent(activity, PickerActivity.class).putExtra(PickerActivity.MULTI, true));
    }

    /** Picks one image and gives it cropped to a centred square of cropSize pixels a side. */
    public void pickAndCrop(Activity activity, boolean showCamera, int cropSize, OnImageCropCompleteListener listener) {
        this.cropSize = cropSize;
        cropListener = listener;
        // Without the MULTI extra, PickerActivity asks for a single image.
        activity.startActivity(new Intent(activity, PickerActivity.class));
    }

    /** Opens the camera app for a photo into a new file (getCurrentPhotoPath); its result comes to the activity. */
    public void takePicture(Activity activity, int requestCode) throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile puts a unique part between "IMG_" and ".jpg", so repeated photos don't
        // overwrite each other.
        File photo = File.createTempFile("IMG_", ".jpg", dir);
        currentPhotoPath = photo.getAbsolutePath();
        // The camera app gets a content URI from the FileProvider registered under the package
        // name plus ".h5sdk.files"; getUriForFile throws IllegalArgumentException if that
        // provider's paths don't cover the directory.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".h5sdk.files", photo);
        // The write grant lets the camera app store the photo through that URI.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    /** Lets the media scanner add the photo to the gallery. */
    public static void galleryAddPic(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /**
     * Clears only the listeners; selectLimit, cropSize and currentPhotoPath keep their values.
     */
    public void onDestroy() {
        pickListener = null;
        cropListener = null;
    }

    /** The picker's result: each image copied into the cache, at most selectLimit of them. */
    void deliver(Context context, List<Uri> uris) throws IOException {
        List<ImageItem> items = new ArrayList<ImageItem>();
        for (int i = 0; i < uris.size() && i < selectLimit; i++) {
            // The nanoTime stamp gives each copy its own cache file, such as pick_123456789.jpg.
            File file = new File(context.getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
            InputStream in = context.getContentResolver().openInputStream(uris.get(i));
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            items.add(new ImageItem(file.getAbsolutePath()));
        }
        // The pick listener wins: when both listeners are set, the crop listener is not called.
        if (pickListener != null) {
            pickListener.onImagePickComplete(items);
        } else if (cropListener != null && !items.isEmpty()) {
            Bitmap bitmap = BitmapFactory.decodeFile(items.get(0).path);
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // The square is centred; for a 4000x3000 photo the side is 3000 and the crop starts at
            // x = 500, y = 0.
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            // The ratio is cropSize over the original side, so cropSize 300 with side 3000 gives
            // 0.1.
            cropListener.onImageCropComplete(Bitmap.createScaledBitmap(square, cropSize, cropSize, true), (float) cropSize / side);
        }
    }
}
