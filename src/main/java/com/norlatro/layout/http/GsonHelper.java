/*
 * Sends every request through post, which resolves the interface's stored URL, builds a form body,
 * posts it synchronously and parses the answer text with one shared Gson. postForSession and
 * requestAutoLogin put the account fields in front of the caller's form. Any failure in sending or
 * parsing comes back as RequestFailedException. The calls block, so they run in a task's
 * doInBackground.
 */
package com.norlatro.layout.http;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest.HttpMethod;
import com.google.gson.Gson;
import com.norlatro.layout.base.RequestFailedException;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.constant.SdkConstants;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.storage.PreferenceStore;
import com.norlatro.layout.storage.UserInfoStore;
import com.norlatro.layout.storage.UserSession;

import java.lang.reflect.Type;

/**
 * Requests to the maker's server, their answers read with Gson. An interface's URL is the one
 * stored under its name (PreferenceStore); on first use that is its path on SdkConstants.BASE_URL.
 */
public class GsonHelper {
    /**
     * Each name is both the PreferenceStore key and, lowercased, the path of its default URL.
     */
    public static final String LOGIN = "LOGIN";
    public static final String AUTO_LOGIN = "AUTO_LOGIN";
    public static final String FLOAT_INFO = "FLOAT_INFO";
    public static final String SERVICE_CENTER = "SERVICE_CENTER";
    public static final String STATS = "STATS";

    private static final Gson gson = new Gson();

    public static String url(String name) {
        PreferenceStore store = PreferenceStore.getInstance();
        // The store reads the file of the context it last took an editor for.
        store.getEditor(MixSDK.getContext());
        // A stored "default" is replaced once by the built-in URL and saved for later calls, e.g.
        // FLOAT_INFO becomes BASE_URL + "float_info".
        if ("default".equals(store.getString(name))) {
            store.saveString(MixSDK.getContext(), name, SdkConstants.BASE_URL + name.toLowerCase());
        }
        // Read again so that a freshly saved URL is returned; any other stored value comes back
        // unchanged.
        return store.getString(name);
    }

    /**
     * Posts the form (name, value, …) to the interface. An answer that is a ResultWrapper keeps the
     * URL, account and access token it was asked with.
     */
    public static <T> T post(String name, Type type, String... form) throws RequestFailedException {
        String url = url(name);
        RequestParams params = new RequestParams();
        // The form alternates names and values, so its length must be even; a null value is sent
        // as an empty string.
        for (int i = 0; i < form.length; i += 2) {
            params.addBodyParameter(form[i], form[i + 1] == null ? "" : form[i + 1]);
        }
        try {
            T answer = gson.fromJson(new HttpUtils(10000).sendSync(HttpMethod.POST, url, params, String.class), type);
            if (answer instanceof ResultWrapper) {
                ResultWrapper wrapper = (ResultWrapper) answer;
                wrapper.setLocalHostURL(url);
                wrapper.setAccount(params.getBodyParams().get("account"));
                wrapper.setAccessToken(params.getBodyParams().get("accessToken"));
            }
            return answer;
        } catch (Exception e) {
            throw new RequestFailedException(e);
        }
    }

    /** Posts the form with the session's account and access token (empty without a session). */
    public static <T> T postForSession(String name, Type type, String... form) throws RequestFailedException {
        UserInfo user = UserSession.getUserInfo();
        // The session pair takes the first four slots and the caller's pairs follow, e.g.
        // ("k","v") becomes account, a, accessToken, t, k, v.
        String[] all = new String[form.length + 4];
        all[0] = "account";
        all[1] = user == null ? "" : user.getAccount();
        all[2] = "accessToken";
        all[3] = user == null ? "" : user.getAccessToken();
        System.arraycopy(form, 0, all, 4, form.length);
        return post(name, type, all);
    }

    /** 自动登录: new tokens for the session's user, or else the last stored one, by its refresh token. */
    public static <T> T requestAutoLogin(Type type) throws RequestFailedException {
        UserInfo user = UserSession.getUserInfo();
        // Without a session, the last stored login user is read, opening and closing a
        // UserInfoStore just for this read.
        if (user == null) {
            UserInfoStore store = new UserInfoStore(MixSDK.getContext());
            user = store.getLoginUser();
            store.close();
        }
        // Sends the refresh token instead of an access token, together with the account of the
        // user chosen above.
        return post(AUTO_LOGIN, type, "account", user.getAccount(), "refreshToken", user.getRefreshToken());
    }
}
