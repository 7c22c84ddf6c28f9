/*
 * Tracks play time for underage players by polling a server while the app is in the foreground. A
 * singleton keeps game id, device id, age and an entered-game flag in a PropertyChange holder.
 * init must run first so that a later setAge fires the "age" listener, which calls polling and,
 * for ages under 18, schedules a PollTask under one task name. Each run reports play time and
 * reads anti-addiction status through DomainComImpl, sending results via ResultDispatcher. The
 * task is removed once the player is adult or restricted, and foreground changes stop and restore
 * it.
 */
package com.elvano.su.platform.utils;

import android.app.Activity;

import com.sdk.bridge.ResultDispatcher;
import com.a.a.b.gateway.GameDataManager;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.DeviceUtil;
import com.elvano.su.platform.utils.callback.OnGetFcmInfoCallback;
import com.elvano.su.platform.utils.poll.PollingManager;
import com.elvano.su.platform.utils.poll.PollingRunnable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.json.JSONObject;

/**
 * 统计游戏时间
 */

public class StatisticsTimeHelper {

    private final static String VERSION = "1000";
    /**
     * Created on the first getInstance call and shared from then on.
     */
    private static StatisticsTimeHelper instance;
    private final static String TASK_NAME = "StatisticsTime";
    /**
     * TASK_TRIGGER, TASK_INTERVAL and TASK_MAX_COUNT are passed as they are to
     * PollingManager.addTask, which interprets them.
     */
    private final static long TASK_TRIGGER = 1;//首次触发任务延迟
    private final static long TASK_INTERVAL = 60;//任务执行间隔
    private final static int TASK_MAX_COUNT = 0;
    /**
     * Built once on the first qualifying polling call and reused, so it keeps the game and device
     * ids captured at that time.
     */
    private PollTask pollTask;

    PropertyChange propertyChange = new PropertyChange();

    public static StatisticsTimeHelper getInstance() {
        if (instance == null) {
            instance = new StatisticsTimeHelper();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param activity
     */
    public void init(Activity activity) {
        ForegroundCallbacks.init(activity.getApplication()).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameBackground() {
                BCoreLog.i("进入后台");
                // Both transitions act on the same TASK_NAME that polling schedules and PollTask
                // removes.
                PollingManager.getInstance().stopTask(TASK_NAME);
            }

            @Override
            public void onBecameForeground() {
                BCoreLog.i("进入前台");
                PollingManager.getInstance().restoreTask(TASK_NAME);
            }
        });
        propertyChange.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // Only age changes trigger polling; the isEnterGame event fired by enterGame is
                // ignored here.
                if (event.getPropertyName().equals("age")) {
                    //年龄已获取,判断是否未成年
                    polling();
                }
            }
        });
    }

    final void polling() {
        // A game id of "0" disables tracking; a game id never set reads as "" and is not caught by
        // this check.
        if (propertyChange.getGameId().equals("0")){
            return;
        }
        // "16" gives 16 and an unparsable "abc" gives -1, so both schedule the task, while "18"
        // does not.
        if (propertyChange.getAge() < 18) {
            if (pollTask == null) {
                pollTask = new PollTask(propertyChange.getGameId(), propertyChange.getDeviceId());
            }
            PollingManager.getInstance().addTask(TASK_NAME, TASK_TRIGGER, TASK_INTERVAL, TASK_MAX_COUNT, pollTask);
        }
    }

    /**
     * 是否已经进入游戏
     * 游戏内触发
     */
    public void enterGame() {
        propertyChange.setEnterGame(true);
    }

    /**
     * 初始化
     */
    public void start(Activity activity, String gameId) {
        // Should run before setAge so the PollTask built by polling captures these ids rather than
        // empty strings.
        String deviceId = DeviceUtil.getDeviceId(activity);
        propertyChange.setDeviceId(deviceId);
        propertyChange.setGameId(gameId);
    }

    /**
     * 重置状态
     */
    public void restore(){
        if (pollTask!=null){
            pollTask.restore();
        }
        if (propertyChange!=null){
            // Fields are set directly rather than through the setters, so no change event fires
            // and the reset does not trigger polling.
            propertyChange.isEnterGame=false;
            propertyChange.age="-2";
        }

    }

    /**
     * 设置年龄
     *
     * @param age
     */
    public void setAge(String age) {
        // PropertyChangeSupport skips equal non-null values, so repeating the same age does not
        // re-run polling.
        propertyChange.setAge(age);

    }

    /**
     * 未成年游戏时间轮询task
     */
    class PollTask extends PollingRunnable {

        private String gameId;
        private String deviceId;
        boolean isWarning=false;

        public PollTask(String gameId, String deviceId) {
            this.gameId = gameId;
            this.deviceId = deviceId;
        }

        @Override
        public void execute() {
            // Age is re-checked on every run so that an age raised to 18 or more ends the poll.
            if (propertyChange.getAge() >= 18) {
                PollingManager.getInstance().removeTask(TASK_NAME);
                return;
            }
            String ext = GameDataManager.getInstance().getSession().getExtraData();
            // Without session extra data this run is skipped, but the task stays scheduled.
            if (ext == null) {
                return;
            } else if (ext.isEmpty()) {
                return;
            }
            DomainComImpl.statisticsTime(gameId, ext, deviceId);
            DomainComImpl.getFcmInfo(gameId, ext, deviceId, new OnGetFcmInfoCallback() {
                @Override
                public void onCallback(int isFcm, int fcmStatus, int showWarning) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("is_fcm", isFcm);
                        data.put("fcm_status", fcmStatus);
                        data.put("is_warning", showWarning);
                        // isFcm 1 means the player is now restricted: the result is dispatched and
                        // polling ends.
                        if (isFcm == 1) {
                            ResultDispatcher.getInstance().onExtraResult("fcmStatistics", 1, "玩家已进入防沉迷状态", data);
                            PollingManager.getInstance().removeTask(TASK_NAME);
                        } else if (isFcm == 0 && showWarning == 1 && !isWarning) {
                            //处理警告的情况，只提示一次
                            ResultDispatcher.getInstance().onExtraResult("fcmStatistics", 1, "可游戏时长已经低于15分钟", data);
                            // The flag limits the low-time warning to one dispatch until restore
                            // clears it.
                            isWarning = true;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // Any failure while building or dispatching the result is reported as
                        // -10504 with a message that data composition failed.
                        ResultDispatcher.getInstance().onFuncResult("fcmStatistics", -10504, "数据合成失败");
                    }
                }
            });
        }

        @Override
        public void maxCountOver() {

        }

        public void restore(){
            isWarning=false;
        }
    }

    public class PropertyChange {

        private PropertyChangeSupport changes;

        private String deviceId;
        private String gameId;
        boolean isEnterGame;
        String age;

        public PropertyChange() {
            this.isEnterGame = false;
            this.age = "-2";
            changes = new PropertyChangeSupport(this);
        }

        public void addPropertyChangeListener(PropertyChangeListener listener) {
            changes.addPropertyChangeListener(listener);
        }

        /**
         * Returns -1 when age is null or not a number, which polling and execute treat as under
         * 18.
         */
        public int getAge(){
            int life;
            try {
                life =  Integer.valueOf(age);
            } catch (Throwable e) {
                return -1;
            }
            return life;
        }

        public String getDeviceId() {
            if (deviceId==null){
                return "";
            }
            return deviceId;
        }

        public String getGameId() {
            if (gameId==null){
                return "";
            }
            return gameId;
        }

        public boolean isEnterGame() {
            return isEnterGame;
        }

        public void removePropertyChangeListener(PropertyChangeListener listener) {
            changes.removePropertyChangeListener(listener);
        }

        public void setAge(String age) {
            String oldValue = this.age;
            this.age = age;
            // age is assigned before firing so listeners reading getAge see the new value.
            changes.firePropertyChange("age", oldValue, age);
            this.age = age;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setEnterGame(boolean isEnterGame) {
            boolean oldValue = this.isEnterGame;
            this.isEnterGame = isEnterGame;
            changes.firePropertyChange("isEnterGame", oldValue, isEnterGame);
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }
    }

}
