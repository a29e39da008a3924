/*
 * Requests and releases music audio focus through the system AudioManager, taken from the
 * application context and used with no focus-change listener. Each call does nothing if the
 * service is unavailable.
 */
package com.jy.t11.core.util;

import android.content.Context;
import android.media.AudioManager;

import com.jy.t11.core.APP;

/**
 * 音频控制
 */
public class AudioControlUtil {

    /**
     * 释放音频焦点
     */
    public static void abandonFocus() {
        AudioManager audioManager = (AudioManager) APP.getApp().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * 请求焦点
     */
    public static void requestFocus() {
        AudioManager audioManager = (AudioManager) APP.getApp().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // AUDIOFOCUS_GAIN asks for focus on the music stream for an open-ended duration.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }


}
