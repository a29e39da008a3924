/*
 * Plays audio files from assets through one MediaPlayer that is reused across calls. Each
 * playVoice call resets the player, points it at the asset's offset and length, prepares
 * synchronously and starts.
 */
package com.jy.t11.core.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class VoiceUtil {
    public AssetManager assetManager;
    public MediaPlayer mediaPlayer;

    public VoiceUtil(Context context) {
        assetManager = FileUtils.getAssetManager(context);
        mediaPlayer = new MediaPlayer();
    }

    public void playVoice(Context context, String fileName) {
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            // openFd only works on uncompressed assets; any IOException skips the sound and only
            // logs a stack trace.
            assetFileDescriptor = assetManager.openFd(fileName);
            // reset() returns the player to idle so setDataSource is allowed again; a sound still
            // playing stops.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
