/*
 * Process-wide holder for the system AudioManager. The first fetch requests music-stream audio
 * focus, and releaseAudioFocus gives it up. getInstance uses double-checked locking on a volatile
 * field. The cached service means focus is requested once per fetch-and-release cycle.
 */
package com.jy.t11.videoplayer;

import android.content.Context;
import android.media.AudioManager;

/**
 * 播放器的音频管理
 */
public class PlayerAudioManager {
    public AudioManager audioManager;

    public static volatile PlayerAudioManager instance = null;

    public static PlayerAudioManager getInstance() {
        if (instance == null) {
            synchronized (PlayerAudioManager.class) {
                if (instance == null) {
                    instance = new PlayerAudioManager();
                }
            }
        }
        return instance;
    }

    public AudioManager getAudioManager(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        return audioManager;
    }

    public void releaseAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
            // Clearing the cache makes the next getAudioManager request focus again.
            audioManager = null;
        }
    }
}
