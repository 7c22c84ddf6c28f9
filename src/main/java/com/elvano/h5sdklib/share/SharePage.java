/*
 * Builds and shows a dialog with one icon per share channel listed in the "types" JSON array of
 * params, plus a close icon. Clicking a channel dismisses the dialog and passes the channel number
 * and all params to ShareSdk.share. The result callback wraps channel and status in JSON,
 * Base64-encodes it and sends a javascript: callback URL as message 0 to the given handler, which
 * must run it.
 */
package com.elvano.h5sdklib.share;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvano.h5sdklib.utils.Base64Utils;
import com.elvano.h5sdklib.utils.H5SDKLog;
import com.elvano.h5sdklib.utils.JSCache;

import org.json.JSONArray;

import java.util.Map;

import share.ShareSdk;

/**
 * The share panel: an icon for each channel in the page's "types" and a close icon. A channel
 * hands the page's params to the share SDK; its answer, {"type","status"} as Base64, goes to the
 * page's "jsFuc" through the dialog's handler.
 */
public class SharePage {

    public SharePage(final Map<String, String> params, final Activity activity, final Handler handler) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout row = new LinearLayout(activity);
        // One callback serves every channel, because onResult receives the channel number.
        final ShareSdk.Callback answer = new ShareSdk.Callback() {
            @Override
            public void onResult(int channel, int status) {
                String jsFunc = params.get("jsFuc");
                // Without a "jsFuc" param the result is dropped.
                if (!TextUtils.isEmpty(jsFunc)) {
                    // For example, channel 2 with status 0 gives {"type":2,"status":0} before
                    // encoding.
                    String json = "{\"type\":" + channel + ",\"status\":" + status + "}";
                    handler.sendMessage(handler.obtainMessage(0, JSCache.getCallBackUrl(jsFunc, Base64Utils.encode(json.getBytes()))));
                }
            }
        };
        try {
            // A missing or malformed "types" value throws here and is only logged; icons added
            // before the failure stay, and the close icon is still added, so the dialog always
            // opens.
            JSONArray types = new JSONArray(params.get("types"));
            for (int i = 0; i < types.length(); i++) {
                final int type = types.getInt(i);
                // Drawables are looked up by name: h5sdk_shareicon_ followed by the channel
                // number, such as h5sdk_shareicon_3.
                icon(row, "h5sdk_shareicon_" + type).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ShareSdk.share(activity, type, params, answer);
                    }
                });
            }
        } catch (Exception e) {
            H5SDKLog.d("SharePage|types: " + e);
        }
        icon(row, "h5sdk_closeshare").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(row);
        dialog.show();
    }

    private static ImageView icon(LinearLayout row, String drawable) {
        ImageView icon = new ImageView(row.getContext());
        // getIdentifier returns 0 for a missing drawable, which leaves the ImageView empty.
        icon.setImageResource(row.getResources().getIdentifier(drawable, "drawable", row.getContext().getPackageName()));
        row.addView(icon);
        return icon;
    }
}
