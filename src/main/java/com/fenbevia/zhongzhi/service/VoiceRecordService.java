/*
 * Records microphone audio to an MPEG-4/AAC file as a started service. Each start command stops
 * any recording in progress, takes the target path from the intent or builds a timestamped name
 * under the audio directory, deletes any file already at that path, and starts a new recorder.
 * stopRecording runs on restart and on destroy; it releases the recorder and broadcasts the
 * elapsed time and the path locally. mRecorder, mFilePath and mStartingTimeMillis carry state
 * between these steps.
 */
package com.fenbevia.zhongzhi.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class VoiceRecordService extends Service {

    public static final String TAG_RECORD_VOICE = "record_voice_";

    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartingTimeMillis;

    public static Intent getRecordIntent(Context context, String filePath) {
        Intent intent = new Intent(context, VoiceRecordService.class);
        intent.putExtra("path", filePath);
        return intent;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new start while recording finishes the old one first, so its broadcast carries the
        // previous path before mFilePath is overwritten.
        if (mRecorder != null) {
            stopRecording();
        }
        mFilePath = intent == null ? null : intent.getStringExtra("path");
        if (TextUtils.isEmpty(mFilePath)) {
            // The default name is the current time formatted as year_month_day_hour_minute_second,
            // with ".mp4" appended to the audio directory path.
            mFilePath = AppUtil.getSdAudioPath().concat(String.format(Locale.CHINA, "%tY_%<tm_%<td_%<tH_%<tM_%<tS",
                    System.currentTimeMillis())).concat(".mp4");
        }
        File file = new File(mFilePath);
        // Any existing entry at the path is deleted, so no earlier file remains there when the
        // recorder starts.
        if (file.exists() || file.isDirectory()) {
            file.delete();
        }
        startRecording();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        stopRecording();
        super.onDestroy();
    }

    public void startRecording() {
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setAudioChannels(1);
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(192000);

            // The start time is taken before prepare(), so the elapsed time that stopRecording
            // reports includes preparation.
            mStartingTimeMillis = System.currentTimeMillis();

            mRecorder.prepare();
            mRecorder.start();
        } catch (RuntimeException | IOException e) {
            LogUtil.e(e.getMessage());
        }
    }

    public void stopRecording() {
        // Elapsed time is measured before stopping. If no recording ever began,
        // mStartingTimeMillis is still 0 and the value equals the current epoch milliseconds.
        long mElapsedMillis = (System.currentTimeMillis() - mStartingTimeMillis);
        try {
            if (mRecorder != null) {
                mRecorder.stop();
            }
        } catch (RuntimeException e) {
            LogUtil.e(e.getMessage());
        } finally {
            // Release runs in finally, so the recorder is freed and the field is cleared even when
            // stop() throws, as MediaRecorder does when stopped before any data was recorded.
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
            // The broadcast is sent even when stop() failed or no recorder existed, so a receiver
            // gets the time and the path whether or not a usable file was written.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(TAG_RECORD_VOICE).
                    putExtra("time", mElapsedMillis).putExtra("path", mFilePath));
        }
    }

}
