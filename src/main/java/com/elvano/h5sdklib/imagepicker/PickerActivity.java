/*
 * Runs a short-lived activity that opens the system content picker for images, collects the chosen
 * URIs from its result and passes them to AndroidImagePicker.deliver before finishing. The MULTI
 * extra, set by AndroidImagePicker, decides whether several images may be chosen.
 */
package com.elvano.h5sdklib.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.elvano.h5sdklib.utils.H5SDKLog;

import java.util.ArrayList;
import java.util.List;

/** Opens the system's image picker and hands what was picked to AndroidImagePicker. */
public class PickerActivity extends Activity {

    static final String MULTI = "multi";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker opens only on first creation, so recreating the activity after a
        // configuration change doesn't open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(MULTI, false));
            startActivityForResult(pick, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Uri> uris = new ArrayList<Uri>();
        if (resultCode == RESULT_OK && data != null) {
            // Several selections arrive as ClipData; a single one arrives only through getData.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        try {
            // A cancelled or empty pick calls no listener, and the activity still finishes.
            if (!uris.isEmpty()) {
                AndroidImagePicker.getInstance().deliver(this, uris);
            }
        } catch (Exception e) {
            H5SDKLog.d("PickerActivity|" + e);
        }
        finish();
    }
}
