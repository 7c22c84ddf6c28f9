/*
 * Runs RequestTask, StateRequestTask and DownloadTask against standin.Server and records each
 * callback in answers as an array of kind or code, message and data. Call builds a POST form with
 * an optional pid and the game id, does the HTTP work in doInBackground and turns any exception
 * into an OUniException. The task then picks onSuccess, onError or onResponse. await and
 * awaitDownload run the main looper until the expected answers are in.
 */
package com.dranolix.gamesdk.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.dranolix.gamesdk.api.OUniApi;
import com.dranolix.gamesdk.api.OUniException;
import com.dranolix.gamesdk.callback.OUniRequestCallBack;
import com.dranolix.gamesdk.constants.OUniConstants;
import com.dranolix.gamesdk.manager.OUniSDKManager;
import com.dranolix.gamesdk.model.bean.ResultWrapper;
import com.dranolix.gamesdk.utils.JSONHelper;
import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest.HttpMethod;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.Loopers;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Grows across a test. await(n) asserts exactly n answers, so a task that reports twice fails.
     */
    private final List<Object[]> answers = new ArrayList<>();
    private Activity activity;

    /** Posts the form to the portal's path and records what the task reports. */
    private class Call extends OUniRequestCallBack {
        private final String path;
        /**
         * Built once per Call. pid is left out entirely when null, so the server sees it missing.
         */
        private final RequestParams params = new RequestParams();

        Call(String path, String pid) {
            this.path = path;
            if (pid != null) {
                params.addBodyParameter("pid", pid);
            }
            // The game id is read at construction, so OUniApi.onCreate in setUp must come first.
            params.addBodyParameter("gameid", OUniSDKManager.getInstance().getGameId());
        }

        @Override
        public Object doInBackground() throws OUniException {
            try {
                // A synchronous POST with a 15000 ms timeout. The text is parsed into a
                // ResultWrapper, which the task then inspects.
                return JSONHelper.parseObject(new HttpUtils(15000).sendSync(HttpMethod.POST, OUniConstants.getApi() + path, params, String.class), ResultWrapper.class);
            } catch (Exception e) {
                // Every failure, whether network or parse, becomes an OUniException prefixed with
                // the path.
                throw new OUniException(path + ": " + e.getMessage());
            }
        }

        @Override
        public void onSuccess(String msg, Object data) {
            answers.add(new Object[]{"success", msg, data});
        }

        @Override
        public void onError(String msg, Object result) {
            answers.add(new Object[]{"error", msg, result});
        }

        @Override
        public void onResponse(int code, String msg, Object data) {
            // DownloadTask's progress and end codes arrive here, with the code stored as the first
            // element.
            answers.add(new Object[]{code, msg, data});
        }
    }

    /**
     * StateRequestTask asks the subclass which state counts as success, and this one answers with
     * the state it was given.
     */
    private static class ExpectingTask extends StateRequestTask {
        private final String state;

        ExpectingTask(Context context, OUniRequestCallBack callBack, String state) {
            super(context, callBack);
            this.state = state;
        }

        @Override
        public String getExpectedState() {
            return state;
        }
    }

    @Before
    public void setUp() throws Exception {
        standin.Server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OUniApi.onCreate(activity);
    }

    /** Runs the main looper until the task has reported count answers, and gives the last. */
    private Object[] await(int count) throws InterruptedException {
        Loopers.await(() -> answers.size() >= count);
        assertEquals(count, answers.size());
        return answers.get(count - 1);
    }

    /** Waits for the download's end (after its progress answers, code 1) and gives its code. */
    private Object awaitDownload() throws InterruptedException {
        // Code 1 marks progress, so the download has ended once the last answer's code is anything
        // else: 2 below for a matching MD5 and 5 for a mismatch.
        Loopers.await(() -> !answers.isEmpty() && !answers.get(answers.size() - 1)[0].equals(1));
        return answers.get(answers.size() - 1)[0];
    }

    @Test
    public void requestTaskGivesDataOnStateZeroAndWrapperOtherwise() throws Exception {
        new RequestTask(activity, new Call(OUniConstants.ALL_INFORMATION_URL, "1")).execute();
        Object[] ok = await(1);
        assertEquals("success", ok[0]);
        assertEquals("ok", ok[1]);
        // With pid given, onSuccess receives the message ok and the data part as a JSONObject
        // carrying the game id.
        assertEquals("1001", ((JSONObject) ok[2]).getString("gameid"));

        new RequestTask(activity, new Call(OUniConstants.ALL_INFORMATION_URL, null)).execute();
        Object[] refused = await(2);
        assertEquals("error", refused[0]);
        // Without pid the server answers state 1. onError then gets the wrapper's message and the
        // whole ResultWrapper.
        assertEquals("pid为空", refused[1]);
        assertEquals("1", ((ResultWrapper) refused[2]).getState());
    }

    @Test
    public void requestTaskErrorsWithoutNetworkOrAnswer() throws Exception {
        // For a path the server has no answer for, onError gets the fixed load-failure message and
        // null data.
        new RequestTask(activity, new Call("api/none", "1")).execute();
        assertEquals(List.of("error", "(MixSDK)加载失败,请稍后重试"), Arrays.asList(await(1)).subList(0, 2));
        assertNull(answers.get(0)[2]);

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the task reports the not-connected message.
        shadowOf(manager).setActiveNetworkInfo(null);
        new RequestTask(activity, new Call(OUniConstants.ALL_INFORMATION_URL, "1")).execute();
        assertEquals(List.of("error", "(MixSDK)您的网络未连接，请先连接网络"), Arrays.asList(await(2)).subList(0, 2));
    }

    @Test
    public void stateRequestTaskChecksItsOwnStateAndGivesWrapper() throws Exception {
        // Expecting state 1 turns the server's refusal into a success whose data is the whole
        // wrapper.
        new ExpectingTask(activity, new Call(OUniConstants.ALL_INFORMATION_URL, null), "1").execute();
        Object[] expected = await(1);
        assertEquals("success", expected[0]);
        assertEquals("pid为空", ((ResultWrapper) expected[2]).getErrcMsg());

        // State 0 when 1 is expected gives onError with null data, unlike RequestTask, which
        // passes the wrapper.
        new ExpectingTask(activity, new Call(OUniConstants.ALL_INFORMATION_URL, "1"), "1").execute();
        Object[] other = await(2);
        assertEquals("error", other[0]);
        assertNull(other[2]);
    }

    @Test
    public void downloadTaskChecksMd5AndDeletesMismatch() throws Exception {
        String text = "OUniFixPatch";
        // The query asks the server's files path to repeat text 300 times, which is the body
        // checked below.
        String url = OUniConstants.getApi() + "files/" + OUniConstants.YD_FIX_NAME + "?text=" + text + "&times=300";
        File file = new File(folder.getRoot(), OUniConstants.YD_FIX_DIR + "/" + OUniConstants.YD_FIX_NAME);
        // The MD5 of the full repeated text matches the body, so the file is kept and the download
        // ends with code 2.
        new DownloadTask(activity, url, file.getPath(), CryptUtils.getMD5(text.repeat(300)), new Call("", null)).execute();
        assertEquals(2, awaitDownload());
        // More than four answers means progress was reported several times before the end.
        assertTrue(answers.size() > 4);
        assertEquals(text.repeat(300), new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        // Cleared so awaitDownload sees only the second download's answers.
        answers.clear();
        // The MD5 of a single copy does not match the body, so the download gives code 5 and
        // deletes the file.
        new DownloadTask(activity, url, file.getPath(), CryptUtils.getMD5(text), new Call("", null)).execute();
        assertEquals(5, awaitDownload());
        assertFalse(file.exists());
    }
}
