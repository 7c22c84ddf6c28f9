/*
 * Runs one permission request for a caller that started it for a result, and turns the grants into
 * that result.
 */
package com.elvano.h5sdklib.WebActivity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for the permissions that the web dialog's request code (extra "REQUEST") needs, and
 * finishes with RESULT_OK when all are granted, else RESULT_CANCELED.
 */
public class PermissionActivity extends Activity {

    /**
     * Maps a request code to the permissions it needs; any code not listed, including 0 when the
     * extra is missing, asks for storage alone.
     */
    private static String[] permissions(int request) {
        switch (request) {
            case 5918: // camera
            case 5196: // crop
                return new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case 5198: // record
                return new String[] {Manifest.permission.RECORD_AUDIO};
            default: // 5916 pick, 5917 share
                return new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity, e.g. after rotation, has saved state and does not ask again while
        // the first request is still pending.
        if (savedInstanceState == null) {
            int request = getIntent().getIntExtra("REQUEST", 0);
            ActivityCompat.requestPermissions(this, permissions(request), request);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int result = RESULT_OK;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result = RESULT_CANCELED;
            }
        }
        // An empty grant list means the request was interrupted, so it counts as a refusal; grants
        // of GRANTED and DENIED together also give RESULT_CANCELED.
        setResult(grantResults.length == 0 ? RESULT_CANCELED : result);
        finish();
    }
}
