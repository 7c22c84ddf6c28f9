/*
 * Opens the H5 dialog through H5Page and calls the page's JSWebObject directly, as page script
 * would. Each call is checked through the web view's shadow, the started activities, and the
 * answers H5Page.answer reads back for a named callback. The first test covers the permission
 * route: each media or share call starts PermissionActivity for result with its own code, and
 * PermissionActivity asks only for what that code needs. The second test grants those permissions
 * first, so each call goes straight to its work, ending with the system browser, which closes the
 * dialog. image() writes picture files and pick() plays the system picker with them.
 */
package com.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvano.h5sdklib.PlayerActivity.MyPlayer;
import com.elvano.h5sdklib.WebActivity.DialogView;
import com.elvano.h5sdklib.WebActivity.H5SDK;
import com.elvano.h5sdklib.WebActivity.PermissionActivity;
import com.elvano.h5sdklib.bean.JSWebObject;
import com.elvano.h5sdklib.imagepicker.AndroidImagePicker;
import com.elvano.h5sdklib.imagepicker.PickerActivity;
import com.elvano.h5sdklib.utils.JSCache;
import com.elvano.h5sdklib.view.H5SDKWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import share.ShareSdk;
import standin.Server;

/** What the page asks of the dialog through its "H5SDK" object, as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {

    /**
     * Writes a blank PNG of the given size into the app's files directory, replacing any file with
     * that name, so later checks can compare decoded widths and heights.
     */
    private static File image(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** The system picker, as the player picks these files in it. */
    private static void pick(Activity page, File... files) {
        // The page must have started PickerActivity. That activity is built with the same intent,
        // and its ACTION_GET_CONTENT request is answered with all the files in one ClipData.
        Intent start = shadowOf(page).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), start.getComponent().getClassName());
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, start).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        Intent data = new Intent();
        // newRawUri takes the first file and the rest are added as items, so at least one file
        // must be passed.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        data.setClipData(clip);
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, data);
        // The picker must finish once it has handed the result on.
        assertTrue(picker.isFinishing());
    }

    private static Bitmap bitmap(String base64) {
        // Decodes the base64 image string the page receives. BitmapFactory returns null for bytes
        // it cannot decode, which would make the later width checks fail.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void permissionsAreAskedThroughPermissionActivityWithTheirCodes() throws Exception {
        Host.launchGame();
        final JSWebObject js = H5Page.js(H5Page.open(H5Page.params("https://h5.example/bridge")));
        Activity page = H5Page.page.get();
        Runnable[] asks = {() -> js.pickImage("onPick", 3), () -> js.takePhoto("onPhoto"), () -> js.cropImage("onCrop"),
                () -> js.startRecord("onRecord"), () -> js.share("{\"types\":[3,1]}")};
        // The codes pair with the asks in order: pickImage 5916, takePhoto 5918, cropImage 5196,
        // startRecord 5198, share 5917.
        int[] codes = {5916, 5918, 5196, 5198, 5917};
        for (int i = 0; i < asks.length; i++) {
            asks[i].run();
            ShadowLooper.idleMainLooper();
            // No permission is granted in this test, so each call starts PermissionActivity
            // instead of doing its work. The code appears both as the request code and as the
            // REQUEST extra.
            ShadowActivity.IntentForResult ask = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(PermissionActivity.class.getName(), ask.intent.getComponent().getClassName());
            assertEquals(codes[i], ask.requestCode);
            assertEquals(codes[i], ask.intent.getIntExtra("REQUEST", 0));
        }

        // PermissionActivity asks for what its code needs, and answers OK only when all are granted.
        String[] camera = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionActivity denied = Robolectric.buildActivity(PermissionActivity.class, new Intent().putExtra("REQUEST", 5918)).setup().get();
        assertArrayEquals(camera, shadowOf(denied).getLastRequestedPermission().requestedPermissions);
        // The results are passed to onRequestPermissionsResult directly. One denial out of two is
        // enough for RESULT_CANCELED and for the activity to finish.
        denied.onRequestPermissionsResult(5918, camera, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(Activity.RESULT_CANCELED, shadowOf(denied).getResultCode());
        assertTrue(denied.isFinishing());
        PermissionActivity granted = Robolectric.buildActivity(PermissionActivity.class, new Intent().putExtra("REQUEST", 5198)).setup().get();
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, shadowOf(granted).getLastRequestedPermission().requestedPermissions);
        granted.onRequestPermissionsResult(5198, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Activity.RESULT_OK, shadowOf(granted).getResultCode());
    }

    @Test
    public void eachMessageDoesItsJobAndAnswersThePage() throws Exception {
        // The local server answers the uploads below. Camera, storage and audio are granted so
        // that no call takes the PermissionActivity route.
        Server.start();
        Host.launchGame();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        DialogView view = H5Page.open(H5Page.params("https://h5.example/bridge"));
        Activity page = H5Page.page.get();
        H5SDKWebView web = H5Page.web(view);
        JSWebObject js = H5Page.js(view);

        // A URL to load, a native alert and its answer.
        js.loadUrl("https://h5.example/next");
        ShadowLooper.idleMainLooper();
        assertEquals("https://h5.example/next", shadowOf(web).getLastLoadedUrl());
        js.showAlert("Leave the event?", "onAlert");
        ShadowLooper.idleMainLooper();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leave the event?", shadowOf(alert).getMessage().toString());
        // Pressing the positive button answers "1" to the named callback.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("1", H5Page.answer(web, "onAlert"));

        // The pay and common protocols go to the host, and the host's answers to the page. Pay itself does nothing.
        final List<String> host = new ArrayList<String>();
        H5SDK.getInstance().setPayCallBack(message -> host.add("pay " + message));
        H5SDK.getInstance().setProtocolCallBack(message -> host.add("common " + message));
        // Pay and common go to the callbacks set on H5SDK, in call order. pay with only an amount
        // reaches neither, so host ends up with two entries.
        js.payProtocol("{\"goods\":\"gem\"}", "onOrder");
        js.commonProtocol("{\"cmd\":\"bind\"}", "onCommon");
        js.pay("{\"amount\":\"6\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("[pay {\"goods\":\"gem\"}, common {\"cmd\":\"bind\"}]", host.toString());
        // The host answers through H5SDK's current view. The order id reaches onOrder as plain
        // text, while the common answer has to pass through H5Page.decode.
        H5SDK.getInstance().view.getOrderIdSuccess("o-77");
        assertEquals("o-77", H5Page.answer(web, "onOrder"));
        H5SDK.getInstance().view.commonProtocolCallback("{\"bound\":1}");
        assertEquals("{\"bound\":1}", H5Page.decode(H5Page.answer(web, "onCommon")));

        // A video opens in the player.
        js.playVideo("https://h5.example/intro.mp4");
        ShadowLooper.idleMainLooper();
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(MyPlayer.class.getName(), video.getComponent().getClassName());
        // The player gets the url in its URL extra and is then built from that same intent.
        assertEquals("https://h5.example/intro.mp4", video.getStringExtra("URL"));
        Robolectric.buildActivity(MyPlayer.class, video).setup();

        // The menu: shown it follows scrolling; hidden or closed it stays so.
        View menu = H5Page.find(view, "h5sdk_webAc_lLay_control");
        // Runs once with hideMenu and once with closeMenu. Each round: after hiding, a scroll to
        // the top leaves the menu GONE; after showMenu it is VISIBLE; a scroll down to 300 hides
        // it again.
        for (Runnable hide : new Runnable[] {js::hideMenu, js::closeMenu}) {
            hide.run();
            ShadowLooper.idleMainLooper();
            web.scrollTo(0, 0);
            assertEquals(View.GONE, menu.getVisibility());
            js.showMenu();
            ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, menu.getVisibility());
            web.scrollTo(0, 300);
            assertEquals(View.GONE, menu.getVisibility());
        }

        // Back, forward, refresh and clearing the cache.
        shadowOf(web).pushEntryToHistory("https://h5.example/a");
        shadowOf(web).pushEntryToHistory("https://h5.example/b");
        File webCache = new File(page.getCacheDir(), "webviewCache/page.bin");
        webCache.getParentFile().mkdirs();
        webCache.createNewFile();
        js.goBack();
        js.goForward();
        js.refresh();
        js.clearCache();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertTrue(shadowOf(web).wasClearCacheCalled());
        assertFalse(webCache.getParentFile().exists());

        // Images: picking gives at most the count asked for, each with a key to its file.
        js.pickImage("onPick", 2);
        ShadowLooper.idleMainLooper();
        pick(page, image("a.png", 300, 200), image("b.png", 300, 200), image("c.png", 300, 200));
        JSONArray picked = new JSONArray(H5Page.answer(web, "onPick"));
        assertEquals(2, picked.length());
        for (int i = 0; i < 2; i++) {
            String key = picked.getJSONObject(i).getString("imageKey");
            assertTrue(key, key.endsWith(i + "IMAGE_SELECT_PATH"));
            assertEquals(300, BitmapFactory.decodeFile(JSCache.imagePathMap.get(key)).getWidth());
            assertEquals(300, bitmap(picked.getJSONObject(i).getString("image")).getWidth());
        }
        // Cropping gives the centre square at 800 pixels.
        js.cropImage("onCrop");
        ShadowLooper.idleMainLooper();
        // A 1600 by 1000 image has a 1000 by 1000 centre square, which comes back scaled to 800 by
        // 800.
        pick(page, image("wide.png", 1600, 1000));
        Bitmap cropped = bitmap(new JSONObject(H5Page.answer(web, "onCrop")).getString("image"));
        assertEquals(800, cropped.getWidth());
        assertEquals(800, cropped.getHeight());
        // A photo: the camera app writes the file, the page activity's result brings it to the page.
        js.takePhoto("onPhoto");
        ShadowLooper.idleMainLooper();
        // The camera request uses code 1431. The photo path is read from the picker singleton
        // before the result, and a 640 by 480 PNG is put there in place of the camera app's file.
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1431, camera.requestCode);
        String photoPath = AndroidImagePicker.getInstance().getCurrentPhotoPath();
        image("photo.png", 640, 480).renameTo(new File(photoPath));
        // A null data intent is enough, because the file at the known path is what gets read.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
        JSONObject photo = new JSONObject(H5Page.answer(web, "onPhoto"));
        String photoKey = photo.getString("imageKey");
        assertEquals(photoPath, JSCache.imagePathMap.get(photoKey));
        assertEquals(640, bitmap(photo.getString("image")).getWidth());

        // Uploading the photo: the server's answer reaches the page.
        js.uploadImage("{\"url\":\"https://127.0.0.1/h5/upload\",\"imageKey\":\"" + photoKey + "\",\"jsFuc\":\"onUpload\",\"album\":\"a1\"}");
        JSONObject uploaded = new JSONObject(H5Page.decode(H5Page.answer(web, "onUpload")));
        assertEquals(1, uploaded.getInt("status"));
        assertEquals(new File(photoPath).length(), uploaded.getJSONObject("data").getLong("size"));
        assertEquals("a1", uploaded.getJSONObject("data").getString("album"));

        // Recording: stopped by the page, or by itself at the time limit.
        js.startRecord("onRecord");
        ShadowLooper.idleMainLooper();
        js.stopRecord();
        // Stopped by the page, the recording answers auto 0, and its localId names the recorded
        // file.
        JSONObject record = new JSONObject(H5Page.answer(web, "onRecord"));
        assertEquals(0, record.getInt("auto"));
        String recording = record.getString("localId");
        // Loading a url between rounds resets the web view's last loaded url, so the next answer
        // has to be new. Where the checks below find this url still last, nothing was answered.
        js.loadUrl("https://h5.example/next");
        js.startRecord("onRecord");
        // Sixty seconds of looper time pass without stopRecord, so the recording stops itself and
        // answers auto 1.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(1, new JSONObject(H5Page.answer(web, "onRecord")).getInt("auto"));
        // Uploading the recording (the recorder's file as it wrote it).
        FileOutputStream voice = new FileOutputStream(recording);
        voice.write(new byte[321]);
        voice.close();
        js.uploadRecord("{\"url\":\"https://127.0.0.1/h5/upload\",\"localId\":\"" + recording + "\",\"jsFuc\":\"onVoice\"}");
        assertEquals(321, new JSONObject(H5Page.decode(H5Page.answer(web, "onVoice"))).getJSONObject("data").getInt("size"));

        // Playback: played to its end; paused (only by its own id) until the page resumes; stopped; failed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(1000, 0));
        js.playRecord(recording, "onPlay");
        // Played to its end, the recording answers callBackCode 1.
        assertEquals("1", new JSONObject(H5Page.decode(H5Page.answer(web, "onPlay"))).getString("callBackCode"));
        js.loadUrl("https://h5.example/next");
        js.playRecord(recording, "onPlay");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // A pause with another id leaves playback running, while the pause with its own id holds
        // it. Two seconds later nothing has been answered.
        js.pausePlay("another");
        js.pausePlay(recording);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("https://h5.example/next", shadowOf(web).getLastLoadedUrl());
        // Pausing and resuming the page activity resumes playback, which then ends with code 1.
        H5Page.page.pause().resume();
        assertEquals("1", new JSONObject(H5Page.decode(H5Page.answer(web, "onPlay"))).getString("callBackCode"));
        js.loadUrl("https://h5.example/next");
        js.playRecord(recording, "onPlay");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // After a stop, no answer follows within two seconds.
        js.stopPlay(recording);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("https://h5.example/next", shadowOf(web).getLastLoadedUrl());
        // A file that does not exist answers callBackCode 4.
        js.playRecord("/missing.amr", "onPlay");
        assertEquals("4", new JSONObject(H5Page.decode(H5Page.answer(web, "onPlay"))).getString("callBackCode"));

        // Sharing: the panel offers the page's channels; one hands the content to the share SDK.
        js.share("{\"types\":[3,1],\"title\":\"Win\",\"jsFuc\":\"onShare\"}");
        ShadowLooper.idleMainLooper();
        ViewGroup panel = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Types 3 and 1 give a panel with three children, the first being an image. Clicking the
        // second shares through type 1, which answers type and status 1 and hands the share SDK
        // the type and the page's parameters.
        assertEquals(3, panel.getChildCount());
        assertTrue(((ImageView) panel.getChildAt(0)).getDrawable() != null);
        panel.getChildAt(1).performClick();
        assertEquals("{\"type\":1,\"status\":1}", H5Page.decode(H5Page.answer(web, "onShare")));
        assertEquals("[1 {jsFuc=onShare, title=Win, types=[3,1]}]", ShareSdk.shared.toString());

        // The system browser closes the dialog; then the page's messages are dropped.
        shadowOf(page).clearNextStartedActivities();
        js.openSystemBrowser("https://h5.example/help");
        ShadowLooper.idleMainLooper();
        assertEquals(Uri.parse("https://h5.example/help"), shadowOf(page).getNextStartedActivity().getData());
        // The view is released when the browser opens, so a second call starts nothing.
        assertNull(H5SDK.getInstance().view);
        js.openSystemBrowser("https://h5.example/help");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
