/*
 * Starts and stops a voice recording through VoiceRecordService and hands the result to
 * subclasses. startRecordVoice checks permissions, builds the service intent from generateFilePath
 * and keeps it in recordIntent. stopRecordVoice and onDestroy stop the service with that same
 * intent and then clear it. A receiver registered in onCreate and unregistered in onDestroy
 * listens for local broadcasts with action TAG_RECORD_VOICE and passes their "path" and "time"
 * extras to onRecordFinish.
 */
package com.fenbevia.zhongzhi.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.fenbevia.zhongzhi.exception.PermissionMissingException;
import com.fenbevia.zhongzhi.service.VoiceRecordService;

/**
 * 录音页面：VoiceRecordService 录到 generateFilePath() 指定的文件，停止后回调 onRecordFinish。
 */
public abstract class BaseRecordVoiceActivity extends LoadingActivity {
    /**
     * Request code handed to checkAndRequestPermission when asking for the record and storage
     * permissions.
     */
    private static final int RECORD_VOICE_CODE = 301;
    /**
     * The intent of the running recording; null when nothing is being recorded.
     */
    private Intent recordIntent;

    private BroadcastReceiver recordReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the "time" extra reports 0 ms, and one without "path" reports a
            // null path.
            onRecordFinish(intent.getStringExtra("path"), intent.getLongExtra("time", 0L));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(recordReceiver,
                new IntentFilter(VoiceRecordService.TAG_RECORD_VOICE));
    }

    @Override
    protected void onDestroy() {
        // A recording still running is stopped with the screen.
        if (recordIntent != null) {
            stopService(recordIntent);
            recordIntent = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(recordReceiver);
        super.onDestroy();
    }

    /**
     * 录音文件的保存路径
     */
    protected abstract String generateFilePath();

    /**
     * 录音结束
     *
     * @param filePath      录音文件
     * @param elapsedMillis 录音时长
     */
    protected void onRecordFinish(String filePath, long elapsedMillis) {
    }

    /**
     * 开始录音。没有录音权限时先申请，授权后需再次调用。
     */
    protected void startRecordVoice() {
        try {
            checkAndRequestPermission(RECORD_VOICE_CODE, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Reached only when checkAndRequestPermission returns without throwing. On
            // PermissionMissingException no service starts and recordIntent keeps its previous
            // value, so the caller must call again after the grant.
            recordIntent = VoiceRecordService.getRecordIntent(this, generateFilePath());
            startService(recordIntent);
        } catch (PermissionMissingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录音，结果由 onRecordFinish 返回
     */
    protected void stopRecordVoice() {
        if (recordIntent != null) {
            stopService(recordIntent);
            // Clearing the intent turns a second stop, or the later one in onDestroy, into a
            // no-op.
            recordIntent = null;
        }
    }
}
