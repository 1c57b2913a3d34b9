/*
 * Plays one looping audio file from the app's assets through a single shared static MediaPlayer.
 * Both methods are synchronized on the class, so playAudio first stops and releases any current
 * player before it installs the new one. stopAudio ends the loop and clears the shared player.
 */
package com.vs.happykey.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 循环播放 assets 里的铃声
 */
public class MusicPlayUtils {

    private static final String TAG = "MusicPlayUtils";

    private static MediaPlayer mediaPlayer;

    /**
     * 循环播放 assets 下的音频文件，先停掉正在播放的
     *
     * @param assetName assets 下的文件名，如 "call.mp3"
     */
    public static synchronized void playAudio(Context context, String assetName) {
        stopAudio();
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(assetName);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.setLooping(true);
            // prepare blocks until the asset is ready. The player is stored only after start
            // succeeds, so any exception leaves mediaPlayer null, and the partly built player is
            // released in the catch.
            player.prepare();
            player.start();
            mediaPlayer = player;
        } catch (Exception e) {
            Log.e(TAG, "playAudio: " + assetName, e);
            player.release();
        }
    }

    /**
     * 停止播放并释放，可重复调用，也可在非主线程调用
     */
    public static synchronized void stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
