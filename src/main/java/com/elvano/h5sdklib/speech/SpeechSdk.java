/*
 * Keeps one process-wide recorder and one player. startRecord ends any recording in progress,
 * writes a new AMR file and posts two runnables on the main looper: the automatic stop after
 * MAX_RECORD_MS and a level report every 200 ms. finishRecord is the one place that ends a
 * recording and reports its code, its elapsed whole seconds and its path. Each start, completion,
 * error or stop releases the single MediaPlayer. init must run before startRecord, which needs the
 * stored context for the cache directory.
 */
package com.elvano.h5sdklib.speech;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.elvano.h5sdklib.speech.callback.PlayCallBack;
import com.elvano.h5sdklib.speech.callback.SAudioCallBack;

import java.io.File;

/**
 * Voice for the page: records from the microphone into an AMR file in the cache (at most
 * MAX_RECORD_MS, then it stops by itself) and plays a recording or URL, one at a time each.
 */
public class SpeechSdk {

    /**
     * 60 seconds; at this limit autoStop calls finishRecord with code 2.
     */
    public static final int MAX_RECORD_MS = 60000;
    private static final SpeechSdk instance = new SpeechSdk();

    /**
     * Both the auto-stop and the level runnables post to this main-looper handler, so they run on
     * the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private MediaRecorder recorder;
    private SAudioCallBack recordCallBack;
    private String recordPath;
    private long recordStart;
    private MediaPlayer player;
    /**
     * Only pausePlay sets this, so rePlay never restarts a player that wasn't paused.
     */
    private boolean paused;

    private final Runnable autoStop = new Runnable() {
        @Override
        public void run() {
            finishRecord(2);
        }
    };

    private final Runnable level = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                // Converts amplitude to decibels relative to 1, so an amplitude of 1000 gives 60;
                // the max with 1 keeps log10 away from 0, which would give negative infinity.
                recordCallBack.onLoading(20 * Math.log10(Math.max(1, recorder.getMaxAmplitude())));
                // Reposts itself every 200 ms and stops once finishRecord sets recorder to null.
                main.postDelayed(this, 200);
            }
        }
    };

    public static SpeechSdk getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        context = activity.getApplicationContext();
    }

    public void startRecord(SAudioCallBack callBack) {
        // Ends an earlier recording first, which reports it to its own callback with code 3.
        stopRecord();
        recordCallBack = callBack;
        // The millisecond timestamp in the name gives each recording its own file.
        recordPath = new File(context.getCacheDir(), "record_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            callBack.onCompleted(-1, e.toString(), 0, null);
            return;
        }
        recordStart = System.currentTimeMillis();
        main.postDelayed(autoStop, MAX_RECORD_MS);
        main.post(level);
    }

    public void stopRecord() {
        finishRecord(3);
    }

    private void finishRecord(int code) {
        if (recorder == null) {
            return;
        }
        // Cancels the pending auto-stop, so a manual stop isn't followed by a second report.
        main.removeCallbacks(autoStop);
        String msg = "ok";
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            code = -1;
            msg = e.toString();
        }
        recorder.release();
        recorder = null;
        // Time is in whole seconds by integer division, so 59,999 ms gives 59.
        recordCallBack.onCompleted(code, msg, (int) ((System.currentTimeMillis() - recordStart) / 1000), recordPath);
    }

    /** Plays resId, a recording's path or a URL; the callback hears how it ended. */
    public void startPlay(String resId, final PlayCallBack callBack) {
        // Releases any current player first, so only one sound plays at a time.
        stopPlay();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlay();
                callBack.onCompleted(0, "completed");
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopPlay();
                callBack.onCompleted(-1, "error " + what + "," + extra);
                // Returning true marks the error as handled, so the completion listener isn't
                // called as well.
                return true;
            }
        });
        try {
            player.setDataSource(resId);
            // prepare is synchronous, so for a URL the calling thread waits until the source is
            // ready.
            player.prepare();
            player.start();
        } catch (Exception e) {
            stopPlay();
            callBack.onCompleted(-1, e.toString());
        }
    }

    public void pausePlay() {
        // Only a playing player is paused, so paused is never set for a stopped or finished one.
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    /** Resumes what pausePlay paused. */
    public void rePlay() {
        if (player != null && paused) {
            paused = false;
            player.start();
        }
    }

    public void stopPlay() {
        paused = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
