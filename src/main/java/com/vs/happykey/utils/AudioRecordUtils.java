package com.vs.happykey.utils;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.vs.happykey.HIRSDK;

/**
 * Single shared recorder that streams microphone PCM to a connection on a background thread.
 */
public class AudioRecordUtils {
    private static AudioRecordUtils audioRecordUtils;
    private byte[] pcmBufferByte;
    private AudioRecord audioRecord;
    private volatile boolean isRecord;
    // The current read thread; one left from a quick stop and start ends at its next turn.
    private volatile Thread readThread;

    private AudioRecordUtils() {
    }

    public static synchronized AudioRecordUtils getInstance() {
        if (audioRecordUtils == null) {
            audioRecordUtils = new AudioRecordUtils();
        }
        return audioRecordUtils;
    }

    /**
     * Must run before startAudioRecord; the read loop exits at once while audioRecord is null.
     */
    public void initAudioRecord() {
        int minBufferSize = AudioRecord.getMinBufferSize(GlobalConfig.SAMPLE_RATE_INHZ, GlobalConfig.CHANNEL_CONFIG, GlobalConfig.AUDIO_FORMAT);
        //录音组件
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, GlobalConfig.SAMPLE_RATE_INHZ,
                GlobalConfig.CHANNEL_CONFIG, GlobalConfig.AUDIO_FORMAT, minBufferSize);
        // Sized to the minimum buffer so each read and send covers one whole buffer.
        pcmBufferByte = new byte[minBufferSize];
        //开始录音
        audioRecord.startRecording();
    }

    public void startAudioRecord(final int connectedId) {
        // A second start while recording returns without creating another read thread.
        if (isRecord) {
            return;
        }
        isRecord = true;
        readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs until stopAudioRecord clears the flag or the recorder is released.
                while (isRecord && readThread == Thread.currentThread()) {
                    int result;
                    // Read under the lock that releaseAudioRecord takes, so the recorder is not
                    // released or cleared during a read.
                    synchronized (AudioRecordUtils.this) {
                        if (null == audioRecord) {
                            return;
                        }
                        result = audioRecord.read(pcmBufferByte, 0, pcmBufferByte.length);
                    }
                    // Only the bytes read are sent.
                    if (result > 0) {
                        try {
                            HIRSDK.streamAudioSend(connectedId, pcmBufferByte, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        readThread.start();


    }

    /**
     * Ends the read loop only; the hardware keeps recording until releaseAudioRecord.
     */
    public void stopAudioRecord() {
        isRecord = false;
    }

    public synchronized void releaseAudioRecord() {
        // A read loop still running ends, so a later startAudioRecord starts a new one.
        isRecord = false;
        if (null != audioRecord) {
            // Stop must come before release; clearing the field lets initAudioRecord build a fresh
            // recorder.
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }


}
