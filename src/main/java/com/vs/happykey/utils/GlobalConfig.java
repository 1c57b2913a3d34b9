/*
 * Audio settings shared by recording and playback: 8000 Hz, mono, 16-bit PCM, which is 16000 bytes
 * per second.
 */
package com.vs.happykey.utils;

import android.media.AudioFormat;

public class GlobalConfig {
    //音频采样频率
    public static final int SAMPLE_RATE_INHZ = 8000;
    //音频录制通道
    public static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    //音频录制格式
    public static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
}
