/*
 * Process-wide holder for one IMediaPlayer, created lazily by getMediaPlayer and released and
 * dropped by releasePlayer. getInstance uses double-checked locking on a volatile field.
 */
package com.jy.t11.videoplayer;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 播放器管理类（单例）
 */
public class PlayerManager {
    public static int playerType = 111;

    public IMediaPlayer mediaPlayer;

    public static volatile PlayerManager instance = null;

    public static PlayerManager getInstance() {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager();
                }
            }
        }
        return instance;
    }

    public IMediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            // playerType is read only when a new player is built, so changing it affects the
            // player created after releasePlayer. 222 selects AndroidMediaPlayer; any other value,
            // including the initial one, selects IjkMediaPlayer.
            switch (playerType) {
                case 222:
                    mediaPlayer = new AndroidMediaPlayer();
                    break;
                default:
                    mediaPlayer = new IjkMediaPlayer();
                    break;
            }
        }
        return mediaPlayer;
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
