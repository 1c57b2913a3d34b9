/*
 * Keeps one process-wide SoundPool that loads the open-door sound once and plays it on request.
 * init must run first with any Context, because soundPool stays null and openDoorSoundId stays 0
 * until then.
 */
package com.vs.happykey.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.vs.happykey.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 声音工具类
 */
public class SoundPoolUtils {
    /*
    * 需要在App中初始化
    * */

    private static SoundPool soundPool;
    private static int openDoorSoundId = 0;
    private static AtomicBoolean isInit = new AtomicBoolean(false);

    public static void init(Context context) {
        if (!isInit.get()) {
            // 实例化(第一个参数最多可容纳的流数量 音频类型 第三个代表声音品质)
            soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 1);
            // 第一个参数是SoundPool的实例 第二个是本地音频文件 第三个传1(优先级一样的情况下)
            openDoorSoundId = soundPool.load(context, R.raw.open_door, 1);
            // The load runs asynchronously, so a play right after init may not be heard yet.
            isInit.set(true);
        }
    }

    public static void play(){
        // priority int :与流的优先级相关。当前值被忽略。
        // loop int : 循环模式,0表示播放一次不循环，-1表示循环播放
        // rate float: 回放速度,范围为0.5~2.0.0.5为一半速率，1.0为正常速度，2.0为两倍速率
        soundPool.play(openDoorSoundId, 1, 1, 0, 0, 1);
    }

}
