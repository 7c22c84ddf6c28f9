/*
 * Launches the game once and calls the SDKUtils entry points that reach modules other than the
 * platform: config and operator values, device id and settings, stats reports, push tags, user and
 * alarms, roles and servers, a state check, community and share, and the H5 view. Answers sent to
 * the game are read from AppActivity.results through answer(). Stats payloads are read from the
 * analysis SDK's recorded events through lastStats(). Every step uses the same activity, and the
 * push, alarm and role checks depend on state left by the calls just before them.
 */
package com.sdk;

import static com.sdk.EnginePlatformTest.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.elvano.adsdkover.PluginImplAds;
import com.elvano.analysis.AnalysisSDK;
import com.utils.core.SDKUtils;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.List;

/** The module calls the engine makes through SDKUtils, and the modules' answers to the game. */
@RunWith(RobolectricTestRunner.class)
public class EngineModulesTest {

    /** What the game gets for the next event with this start. */
    private static String answer(String start) throws InterruptedException {
        // The list is emptied before waiting, then the start and the whitespace after it are cut
        // off. For "onFlrSuccess {…}" the result is "{…}".
        AppActivity.results.clear();
        return Host.await(start).substring(start.length()).trim();
    }

    /** The content the stats sent for the last event. */
    private static JSONObject lastStats() throws Exception {
        List<String[]> events = AnalysisSDK.getInstance().getEvents();
        // Each event is an array whose third entry is JSON, and its content field is itself a JSON
        // string, so it is parsed twice.
        return new JSONObject(new JSONObject(events.get(events.size() - 1)[2]).getString("content"));
    }

    @Test
    public void moduleCallsReachTheirModulesAndAnswersReachTheGame() throws Exception {
        AppActivity game = Host.launchGame().get();

        // Settings: the config's value, and the operator's through the getter named after it.
        assertEquals("1001", SDKUtils.getConfigValue(args("key", "game_id")));
        // Every public getter named get…Value, except the config getter and getPokeballValue, must
        // give "1" for key opid. Invoking with a null target works only because these getters are
        // static.
        for (Method getter : SDKUtils.class.getMethods()) {
            if (getter.getName().matches("get\\w+Value") && !getter.getName().matches("getConfigValue|getPokeballValue")) {
                assertEquals("1", getter.invoke(null, args("key", "opid")));
            }
        }

        // One device id for tools and stats.
        String id = SDKUtils.getDeviceID(null);
        // 36 characters, a UUID's text length. The same id must come from every id getter and from
        // the device_id inside the device info JSON.
        assertEquals(36, id.length());
        assertEquals(id, SDKUtils.getNewDeviceId(null));
        assertEquals(id, SDKUtils.getElvanoId(null));
        assertEquals(id, new JSONObject(SDKUtils.getDeviceInfo(null)).getString("device_id"));
        assertEquals(SDKUtils.getDeviceInfo(null), SDKUtils.getDeviceInfoData(null));
        // A null argument map is accepted here. The intent is read back from Robolectric's record
        // of started activities and must target this package's details page.
        SDKUtils.openSystemSetting(null);
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + game.getPackageName(), settings.getDataString());

        // Stats: the network report's extra holds what was given, opid as op_id.
        SDKUtils.reportNetInfoData(args("event_id", "net", "event_label", "l", "desc", "d", "stack", "s", "host", "h.example", "error", "timeout", "opid", "7"));
        JSONObject extra = new JSONObject(lastStats().getString("extra"));
        assertEquals("{\"host\":\"h.example\",\"error\":\"timeout\",\"op_id\":\"7\"}", extra.toString());
        SDKUtils.uploadReportData(args("event_id", "boss", "event_label", "l", "desc", "d", "stack", "s", "extra", "{\"gold\":5}"));
        assertEquals("boss", lastStats().getString("event_id"));
        assertTrue(lastStats().getString("extra").contains("gold"));
        int sent = AnalysisSDK.getInstance().getEvents().size();
        // An extra that is not JSON drops the whole report, so the event count stays the same.
        SDKUtils.uploadReportData(args("event_id", "bad", "extra", "not json"));
        assertEquals(sent, AnalysisSDK.getInstance().getEvents().size());
        // The ad track reaches the ads plugin, recorded as "track:" plus the event id.
        SDKUtils.advertTrack(args("event_id", "ad_level"));
        assertEquals("track:ad_level", PluginImplAds.calls.get(PluginImplAds.calls.size() - 1));

        // Push: tags and user kept, local notifications as alarms at the given local time.
        SDKUtils.addTags(args("tags", "vip,guild"));
        SDKUtils.deleteTags(args("tags", "vip"));
        SDKUtils.getTagsWithResult(args());
        assertEquals("{\"code\":1,\"msg\":\"ok\",\"data\":[\"guild\"]}", answer("onForwardedMessage"));
        SDKUtils.cleanAllTags(args());
        SDKUtils.getTagsWithResult(args());
        assertEquals("{\"code\":1,\"msg\":\"ok\",\"data\":[]}", answer("onForwardedMessage"));
        // The bound user is kept until deleteUser, after which getBinduser answers an empty
        // string, not a missing field.
        SDKUtils.bindUser(args("osdk_user_id", "ou9"));
        SDKUtils.getBinduser(args());
        assertEquals("{\"code\":1,\"msg\":\"ok\",\"data\":\"ou9\"}", answer("onForwardedMessage"));
        SDKUtils.deleteUser(args());
        SDKUtils.getBinduser(args());
        assertEquals("{\"code\":1,\"msg\":\"ok\",\"data\":\"\"}", answer("onForwardedMessage"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        // Two alarms are scheduled one day apart under the identifiers n1 and n2.
        SDKUtils.addLocalNotification(args("dateStr", "2030-01-02 03:04:05", "alertTitle", "Boss", "identifier", "n1", "alertBody", "now"));
        SDKUtils.addLocalNotification(args("dateStr", "2030-01-03 03:04:05", "alertTitle", "Gift", "identifier", "n2", "alertBody", "free"));
        // The trigger time is the date string parsed in the default time zone, so the first
        // scheduled alarm must fire at exactly that local instant.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-01-02 03:04:05").getTime(),
                alarms.getScheduledAlarms().get(0).getTriggerAtMs());
        // Deleting by identifier removes only n1. n2 stays until deleteAllLocalNotifications.
        SDKUtils.deleteLocalNotification(args("identifier", "n1"));
        assertEquals(1, alarms.getScheduledAlarms().size());
        SDKUtils.deleteAllLocalNotifications(args());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // xsdk: the roles told, the servers holding them, the last role.
        SDKUtils.serCreateRole(args("server_id", "s1", "server_name", "One", "role_id", "r1", "role_name", "Hero", "level", "1"));
        SDKUtils.serEnterGame(args("server_id", "s1", "role_id", "r1", "level", "3"));
        SDKUtils.serCreateRole(args("server_id", "s2", "server_name", "Two", "role_id", "r2", "role_name", "Mage", "level", "1"));
        SDKUtils.serUpdateRole(args("server_id", "s1", "role_id", "r1", "level", "4"));
        SDKUtils.getRoleList(args());
        JSONArray roles = new JSONArray(answer("onRoleListSuccess"));
        assertEquals(2, roles.length());
        assertEquals("Hero 4", roles.getJSONObject(0).getString("role_name") + " " + roles.getJSONObject(0).getString("level"));
        // Each server appears once, in the order its first role was created, with only its id and
        // name.
        SDKUtils.getServerList(args());
        assertEquals("{\"servers\":[{\"server_id\":\"s1\",\"server_name\":\"One\"},{\"server_id\":\"s2\",\"server_name\":\"Two\"}]}",
                answer("onServerListSuccess"));
        // The last role is r1, the role touched by the last call (serUpdateRole), not r2, the role
        // created last.
        SDKUtils.getLastRole(args());
        assertEquals("r1", new JSONObject(answer("onForwardedMessage")).getJSONObject("data").getString("role_id"));

        // flrsdk: the check needs user, game and operator.
        SDKUtils.checkFlrState(args("userId", "u1", "gameId", "1001", "opId", "1"));
        assertEquals("0", new JSONObject(answer("onFlrSuccess")).getString("flrCode"));
        // With opId missing the check fails. Only the failure name is awaited, not its content.
        SDKUtils.checkFlrState(args("userId", "u1", "gameId", "1001"));
        answer("onFlrFailed");

        // Community and share open outside the game.
        SDKUtils.openSocial(args("url", "https://community.example/game"));
        // After onCommunityOpened, the url is opened as the data of a started activity.
        answer("onCommunityOpened");
        assertEquals("https://community.example/game", shadowOf(game).getNextStartedActivity().getDataString());
        // The shared text is the text and the url joined by a space, without the title. The same
        // text is answered to the game and placed in the chooser's inner intent.
        SDKUtils.share(args("title", "Join", "text", "Play with me", "url", "https://game.example/"));
        assertEquals("Play with me https://game.example/", new JSONObject(answer("onForwardedMessage")).getString("data"));
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Play with me https://game.example/",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The H5 view is the h5sdk module's.
        ShadowLog.clear();
        SDKUtils.openH5View(args("url", "https://game.example/event"));
        assertTrue(Host.logged("call invoke: h5sdk, openH5View"));
        assertFalse(Host.logged("call invoke: platform"));
    }
}
