/*
 * Plays raw PCM audio from one process-wide instance. initAudioTrack builds and starts a streaming
 * mono track with the shared 8000 Hz 16-bit settings. playAudio then hands each chunk to one
 * background thread that writes it to the track. Chunks passed before initAudioTrack are dropped.
 */
package com.vs.happykey.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioTrackUtils {
    private static AudioTrackUtils audioTrackUtils;
    /**
     * A single worker keeps chunks in the order playAudio queued them, and a blocking write never
     * stalls the caller.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private AudioTrack audioTrack;

    private AudioTrackUtils() {
    }

    public static synchronized AudioTrackUtils getInstance() {
        if (audioTrackUtils == null) {
            audioTrackUtils = new AudioTrackUtils();
        }
        return audioTrackUtils;
    }

    public void initAudioTrack() {
        // Mono 16-bit at 8000 Hz uses 16000 bytes a second, so a 320-byte chunk plays for 20 ms.
        int minSize = AudioTrack.getMinBufferSize(GlobalConfig.SAMPLE_RATE_INHZ,
                AudioFormat.CHANNEL_OUT_MONO,
                GlobalConfig.AUDIO_FORMAT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                GlobalConfig.SAMPLE_RATE_INHZ,
                AudioFormat.CHANNEL_OUT_MONO,
                GlobalConfig.AUDIO_FORMAT,
                minSize,
                AudioTrack.MODE_STREAM);
        audioTrack.play();
    }

    public void playAudio(final byte[] audioData) {
        if (null == audioTrack) {
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                audioTrack.write(audioData, 0, audioData.length);
            }
        });


    }


}
