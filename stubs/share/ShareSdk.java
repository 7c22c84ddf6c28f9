/*
 * Stand-in for the outside share SDK that the H5 dialog's share panel (SharePage) hands its
 * content to, which cannot be had: it keeps what it was asked to share, one line each, and answers
 * that the share went out.
 */
package share;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShareSdk {

    public interface Callback {
        void onResult(int channel, int status);
    }

    /** What was shared: "channel {content}". */
    public static final List<String> shared = new ArrayList<String>();

    public static boolean init(Context context) {
        return true;
    }

    public static void share(Activity activity, int channel, Map<String, String> content, Callback callback) {
        shared.add(channel + " " + new TreeMap<String, String>(content));
        callback.onResult(channel, 1);
    }
}
