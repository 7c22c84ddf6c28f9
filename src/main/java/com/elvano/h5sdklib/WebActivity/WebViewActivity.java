/*
 * Hosts the web dialog and passes it the activity events it needs; the dialog is reached through
 * H5SDK.view, which is shared state.
 */
package com.elvano.h5sdklib.WebActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

/**
 * The web dialog's own activity: H5SDK.openH5View starts it with the page's values (extra
 * VALUES), and it lays the DialogView over itself, so closing the page finishes only this
 * activity. It hands the open dialog its activity results, pause and resume.
 */
public class WebViewActivity extends Activity {

    static final String VALUES = "values";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is the HashMap that openH5View puts; an extra of any other type would fail
        // this cast.
        HashMap<String, String> values = (HashMap<String, String>) getIntent().getSerializableExtra(VALUES);
        DialogView view = new DialogView(values, values.get("url"), this);
        // Published before show, so other code reaching H5SDK.view finds this dialog.
        H5SDK.getInstance().view = view;
        view.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each forward checks for null, since the field is null whenever no dialog is open.
        if (H5SDK.getInstance().view != null) {
            H5SDK.getInstance().view.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (H5SDK.getInstance().view != null) {
            H5SDK.getInstance().view.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (H5SDK.getInstance().view != null) {
            // Results of activities started from here, such as the permission request, reach the
            // dialog only through this forward.
            H5SDK.getInstance().view.onActivityResult(requestCode, resultCode, data);
        }
    }
}
