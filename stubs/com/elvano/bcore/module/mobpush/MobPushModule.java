/*
 * Stand-in for the push plugin (module "mobpush"; its names are BcorePushConst's): a registration
 * id, tags and a bound user kept here, and local notifications scheduled as alarms of the device.
 */
package com.elvano.bcore.module.mobpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import standin.PluginModule;

public class MobPushModule extends PluginModule {

    private static final MobPushModule instance = new MobPushModule();

    private String registrationId;
    private String user;
    private final Set<String> tags = new LinkedHashSet<String>();
    private final Set<String> notifications = new LinkedHashSet<String>();

    private MobPushModule() {
        super(BcorePushConst.MODULE_NAME);
    }

    public static MobPushModule getInstance() {
        return instance;
    }

    public void registerPush(Map<String, Object> params) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
        }
    }

    public void getRegistrationId(Map<String, Object> params) {
        if (registrationId == null) {
            post(BcorePushConst.GETREGISTRATIONID, 0, "push not registered", null);
        } else {
            post(BcorePushConst.GETREGISTRATIONID, 1, "ok", registrationId);
        }
    }

    /** params "tags": tags separated by commas. */
    public void addTags(Map<String, Object> params) {
        tags.addAll(split(params));
    }

    public void deleteTags(Map<String, Object> params) {
        tags.removeAll(split(params));
    }

    public void cleanTags(Map<String, Object> params) {
        tags.clear();
    }

    public void getTags(Map<String, Object> params) {
        post(BcorePushConst.GETTAGS, 1, "ok", new JSONArray(tags));
    }

    public void bindUser(Map<String, Object> params) {
        user = text(params, "osdk_user_id");
    }

    public void deleteUser(Map<String, Object> params) {
        user = null;
    }

    public void getBindUser(Map<String, Object> params) {
        post(BcorePushConst.GETBINDUSER, 1, "ok", user == null ? "" : user);
    }

    /** params: identifier, alertTitle, alertBody, fireDate (epoch ms). */
    public void addLocalNotification(Map<String, Object> params) {
        String identifier = text(params, "identifier");
        Intent notification = notification(identifier)
                .putExtra("alertTitle", text(params, "alertTitle")).putExtra("alertBody", text(params, "alertBody"));
        alarms().set(AlarmManager.RTC_WAKEUP, Long.parseLong(text(params, "fireDate")), pending(notification));
        notifications.add(identifier);
    }

    public void removeLocalNotification(Map<String, Object> params) {
        cancel(text(params, "identifier"));
    }

    public void clearLocalNotifications(Map<String, Object> params) {
        for (String identifier : new ArrayList<String>(notifications)) {
            cancel(identifier);
        }
    }

    private void cancel(String identifier) {
        alarms().cancel(pending(notification(identifier)));
        notifications.remove(identifier);
    }

    private Intent notification(String identifier) {
        Context context = getActivity().getApplicationContext();
        return new Intent("mobpush.LOCAL_NOTIFICATION", Uri.parse("mobpush://local/" + Uri.encode(identifier)))
                .setPackage(context.getPackageName());
    }

    private PendingIntent pending(Intent notification) {
        return PendingIntent.getBroadcast(getActivity().getApplicationContext(), 0, notification,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private AlarmManager alarms() {
        return (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
    }

    private static Set<String> split(Map<String, Object> params) {
        Set<String> list = new LinkedHashSet<String>(Arrays.asList(TextUtils.split(text(params, "tags"), ",")));
        list.remove("");
        return list;
    }
}
