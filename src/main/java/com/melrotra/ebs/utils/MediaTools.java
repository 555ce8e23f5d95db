package com.melrotra.ebs.utils;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice recording at a time (a fault description, for instance).
 */
public class MediaTools {

    private static MediaPlayer mPlayer;

    /**
     * Plays the recording at path (a file path or a URL), stopping any playback first. The
     * listener is told when it has played to the end. A recording that cannot be opened is
     * reported as finished at once.
     */
    public static synchronized void playRecord(String path, final MediaPlayer.OnCompletionListener listener) {
        stopRecord();
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release(mp);
                if (listener != null) {
                    listener.onCompletion(mp);
                }
            }
        });
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            LogUtils.e("MediaTools", "cannot play " + path + ": " + e.getMessage());
            release(player);
            if (listener != null) {
                listener.onCompletion(player);
            }
        }
    }

    /**
     * Stops and releases the playing recording, if any.
     */
    public static synchronized void stopRecord() {
        MediaPlayer player = mPlayer;
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            release(player);
        }
    }

    public static synchronized boolean isPlaying() {
        try {
            return mPlayer != null && mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    private static synchronized void release(MediaPlayer player) {
        player.release();
        if (mPlayer == player) {
            mPlayer = null;
        }
    }
}
