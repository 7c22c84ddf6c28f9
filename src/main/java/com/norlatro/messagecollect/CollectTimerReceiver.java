/*
 * Turns minute clock broadcasts into retention events. Once registered, every tenth `TIME_TICK`
 * reads a time through reflection and compares it with the stored first activation time. The first
 * successful read stores that time. Later reads call `CollectManager`'s retention methods for the
 * elapsed band, and the receiver unregisters itself after 60 days.
 */
package com.norlatro.messagecollect;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;

/**
 * 留存统计：注册系统时间广播（每分钟一次），每收到10次读取一次当前时间，
 * 与首次激活时间比较后上报对应的留存事件。
 */

@SuppressWarnings("ALL")
public class CollectTimerReceiver extends BroadcastReceiver {

    /**
     * Application context saved by `registerReceiver`; `report` uses it for preferences and for
     * unregistering itself.
     */
    private static Context mContext;

    /**
     * Non-null exactly while a receiver is registered; it prevents double registration and is
     * cleared on unregister.
     */
    private static CollectTimerReceiver mSystemTimerReceiver = null;

    public CollectTimerReceiver() {

    }

    /**
     * Returns 0 when the class or method cannot be found or invoked; `report` treats 0 as "time
     * not available yet". The value is used as epoch milliseconds.
     */
    private long getTime() {
        long time = 0L;
        try {
            Class<?> mSDKClazz = Class.forName("com.norlatro.layout.main.MixSDK");
            Object obj = mSDKClazz.newInstance();
            Method getNewTimeMethod = mSDKClazz.getDeclaredMethod("getNewTime");
            time = (Long) getNewTimeMethod.invoke(obj);
        } catch (Exception e) {
            Log.e("CollectTimerReceiver", "com.norlatro.layout.main.MixSDK.getNewTime method call exception");
        }
        return time;
    }
    public static boolean hasRegisterReceiver(){
        return mSystemTimerReceiver != null;
    }

    public static void registerReceiver(Context context) {
        mContext = context;
        if (mSystemTimerReceiver == null) {
            // 当听到时间以分为单位更新时，应该调用它。
            IntentFilter mSystemTimerFilter = new IntentFilter();
            mSystemTimerFilter.addAction("android.intent.action.TIME_TICK");
            mSystemTimerFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
            mSystemTimerFilter.addAction("android.intent.action.TIME_SET");

            mSystemTimerReceiver = new CollectTimerReceiver();
            // Context-registered receiver; `TIME_TICK` can only be received through a runtime
            // registration like this one.
            context.registerReceiver(mSystemTimerReceiver, mSystemTimerFilter);
        }
    }

    private void report() {
        // The counter is static, so it survives unregistering and re-registering within the same
        // process.
        mElapsedTime++;
        if (mElapsedTime < mIntervalTime) return;
        mElapsedTime = 0;
        // A result of 0 means no activation time has been stored yet.
        long firstTime = CollectSharedPreferences.getInstance(mContext).loadLongKey(CollectSharedPreferences.APP_ACTIVE_FIRST_TIME, 0);
        long currentTime = getTime();
        if (firstTime == 0) {
            if (currentTime <= 0) {
                //时间尚未获取到
                return;
            }
            // The first valid time becomes the baseline, and no retention is reported on this
            // pass.
            CollectSharedPreferences.getInstance(mContext).saveLongKey(CollectSharedPreferences.APP_ACTIVE_FIRST_TIME, currentTime);
            return;
        }
        if(currentTime <= firstTime){
            //当前时间不晚于首次激活时间时不上报
            return;
        }
        long past = currentTime - firstTime;
        //超过60天后停止计时
        if (past >= 5184000000L) {
            unregisterReceiver(mContext);
            return;
        }
        Calendar ct = Calendar.getInstance();
        ct.setTime(new Date(firstTime));
        // Only the day of the month is compared, in the default time zone.
        int lastTimeDaily = ct.get(Calendar.DAY_OF_MONTH);
        Calendar cv = Calendar.getInstance();
        cv.setTime(new Date(currentTime));
        int currentDaily = cv.get(Calendar.DAY_OF_MONTH);
        // Example: first at 23:00 and now 01:00 the next day gives past = 2h with different days,
        // so `onNextDayStay` fires. At exactly 86400000 ms both this and `on24hStay` fire.
        if (currentDaily != lastTimeDaily && past <= 86400000L && past > 0) {
            //24小时内跨日即为次日留存
            CollectManager.getInstance().onNextDayStay();
        }

        // Only the highest band reached fires. Example: past = 3 days 5h = 277200000 ms is at
        // least 259200000 but below 345600000, so `on3dayStay` is called. It is called again on
        // every tenth tick while `past` stays in that band.
        if (past >= 2592000000L) {
            //30day
            CollectManager.getInstance().on30dayStay();
        } else if (past >= 1209600000L) {
            //14day
            CollectManager.getInstance().on14dayStay();
        } else if (past >= 604800000L) {
            //7day
            CollectManager.getInstance().onWeekStay();
        } else if (past >= 518400000L) {
            //6day
            CollectManager.getInstance().on6dayStay();
        } else if (past >= 432000000L) {
            //5day
            CollectManager.getInstance().on5dayStay();
        } else if (past >= 345600000L) {
            //4day
            CollectManager.getInstance().on4dayStay();
        } else if (past >= 259200000L) {
            //3day
            CollectManager.getInstance().on3dayStay();
        } else if (past >= 172800000L) {
            //2day
            CollectManager.getInstance().on2dayStay();
        } else if (past >= 86400000L) {
            //24h
            CollectManager.getInstance().on24hStay();
        }
    }

    public static void unregisterReceiver(Context context) {
        if (mSystemTimerReceiver != null && context != null) {
            // The receiver is unregistered from the application context it was registered with,
            // whatever context the caller passes.
            context.getApplicationContext().unregisterReceiver(mSystemTimerReceiver);
            mSystemTimerReceiver = null;
        }
    }

    //初始值等于间隔，首次收到时钟广播即上报
    private static float mIntervalTime = 10;
    private static int mElapsedTime = (int) mIntervalTime;

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onReceive(Context context, Intent data) {
        // `TIMEZONE_CHANGED` also reaches the `default` branch and does nothing.
        if (null != data && null != data.getAction()) {
            String action = data.getAction();
            switch (action) {
                //只有每分钟的时钟广播触发上报
                case Intent.ACTION_TIME_TICK:
                    try {
                        // Exceptions from reporting are swallowed, so one failed pass does not
                        // affect later ticks.
                        report();
                    } catch (Exception ignored) {
                    }
                    break;
                // `ACTION_TIME_CHANGED` is the "TIME_SET" action registered above; it is received
                // but ignored.
                case Intent.ACTION_TIME_CHANGED:
                    break;
                default:
                    break;
            }
        }
    }
}
