/*
 * Plays one audio URI at a time as a started, unbound service. Each start command that carries a
 * path replaces any current player with a new one, and the end of playback stops the service. On
 * destruction the service broadcasts a stop notice locally and releases the player.
 */
package com.fenbevia.zhongzhi.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.fenbevia.zhongzhi.util.LogUtil;

public class MusicService extends Service implements MediaPlayer.OnCompletionListener {

    public static final String VOICE_PATH_TAG = "voice_path";
    public static final String STOP_TAG = "stop_play";

    private MediaPlayer mPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String path = intent == null ? null : intent.getStringExtra(VOICE_PATH_TAG);
        if (TextUtils.isEmpty(path)) {
            // A null intent or an empty path leaves any current playback running and just returns
            // the default start mode.
            return super.onStartCommand(intent, flags, startId);
        }
        try {
            // The previous player is released before the next is created, so only one plays at a
            // time and its native resources are freed.
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
            mPlayer = MediaPlayer.create(this, Uri.parse(path));
            mPlayer.setOnCompletionListener(this);
            mPlayer.setLooping(false);
            mPlayer.start();
        } catch (RuntimeException e) {
            LogUtil.e(String.format("play music error : %s", e.getLocalizedMessage()));
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(STOP_TAG));
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stopping the service on completion leads to onDestroy, which sends the stop broadcast
        // and frees the player.
        stopSelf();
    }
}
