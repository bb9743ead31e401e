package com.lornevik.media;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one local audio file at a time; a new play stops the sound before it.
 */
public class Mp3Player {
    private static final String TAG = "Mp3Player";
    private MediaPlayer mediaPlayer;

    public void play(String filePath) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayer == mp) {
                    mediaPlayer = null;
                }
                mp.release();
            }
        });
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // A sound that cannot play is only logged.
            Log.e(TAG, "play: " + filePath, e);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
