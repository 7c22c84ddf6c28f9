/*
 * Plays one video in a VideoView built in code and finishes the activity when playback completes,
 * returning to whatever started it.
 */
package com.elvano.h5sdklib.PlayerActivity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/** Plays the video at the extra "URL" full screen, with playback controls; closes at its end. */
public class MyPlayer extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setMediaController(new MediaController(this));
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        video.setVideoPath(getIntent().getStringExtra("URL"));
        // start() may be called before the video is prepared; VideoView remembers the request and
        // begins playback once preparation ends.
        video.start();
    }
}
