/*
 * Records a spoken answer for a training task, plays it back and submits it. Submitting uploads
 * the file, completes the task with the file's url and then closes the screen. The flags
 * isRecording, hasRecord and isPlaying decide what the record and play buttons do. A one-second
 * tick shows the recording time and stops recording at three minutes. Playback runs in
 * MusicService and is stopped once the recorded length has passed.
 */
package com.fenbevia.zhongzhi.concrete.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseRecordVoiceActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.bean.FileTask;
import com.fenbevia.zhongzhi.concrete.base.bean.TaskDetail;
import com.fenbevia.zhongzhi.concrete.base.request.TaskCompleteReq;
import com.fenbevia.zhongzhi.concrete.base.request.TaskDetailReq;
import com.fenbevia.zhongzhi.fragment.BaseChoiceDialog;
import com.fenbevia.zhongzhi.fragment.SimpleDialogFragment;
import com.fenbevia.zhongzhi.fragment.SingleChoiceFragment;
import com.fenbevia.zhongzhi.request.FileUploadReq;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.service.MusicService;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.util.CusDateFormatter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 话术点评
 */
@InitTitle(getTitle = R.string.task_text14)
public class VoiceTrainingActivity extends BaseRecordVoiceActivity implements View.OnClickListener,
        OnParseObserver2<Object> {

    private boolean isRecording;//是否正在录音
    private long startRecordTime; //开始录音记录的时间
    /**
     * Set by each tick and then by onRecordFinish; playVoice uses it as the delay before playback
     * is stopped.
     */
    private long elapsedMillis;//已经录制的时间
    private ImageView ivStartRecord;
    private TextView tvVoiceLength, tvPalyVoice, tvSubmit, tvRecord;
    private String filePath;//文件地址
    /**
     * The intent that started MusicService, kept so stopVoice stops the same service; it is null
     * until the first playback.
     */
    private Intent intent;
    private boolean isPlaying; //是否正在播放录音
    /**
     * Set to true when recording stops and to false when it starts; it decides whether tapping
     * record first asks for confirmation.
     */
    private boolean hasRecord;
    private TaskDetail taskDetail;//提交时随完成请求发送


    /**
     * TaskDetailActivity passes its task id as the training id.
     */
    public static Intent getVoiceTrainingIntent(Context context, String trainingId) {
        Intent intent = new Intent(context, VoiceTrainingActivity.class);
        intent.putExtra("trainingId", trainingId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        String trainingId = getIntent().getStringExtra("trainingId");
        setContentView(R.layout.activity_voice_training);
        tvVoiceLength = findViewById(R.id.tv_voice_length);
        tvPalyVoice = findViewById(R.id.tv_paly_voice);
        ivStartRecord = findViewById(R.id.iv_start_record);
        tvRecord = findViewById(R.id.tv_record);
        tvSubmit = findViewById(R.id.tv_submit);
        ivStartRecord.setOnClickListener(this);
        tvPalyVoice.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // Submit stays disabled until a recording has stopped.
        tvSubmit.setEnabled(false);
        // The reply is stored in taskDetail and later sent with the completion request.
        new TaskDetailReq(trainingId, this, this, this).startRequest();
    }

    @Override
    protected String generateFilePath() {
        // Returns the same path on each call, so every take is written under the same file name.
        return AppUtil.getSdAudioPath().concat("training.mp4");
    }

    @Override
    protected void onRecordFinish(String filePath, long elapsedMillis) {
        this.filePath = filePath;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public void onClick(View v) {
        if (v == ivStartRecord) {
            // With no take kept, a tap toggles between starting and stopping. With a take kept, a
            // dialog asks first, and only its confirm action starts a new recording.
            if (!hasRecord) {
                if (!isRecording) {//点击为开始录制
                    startRecordVoice();
                } else {
                    stopRecordVoice();
                }
            } else {
                enqueueDialogFragment(SimpleDialogFragment.getInstance("是否重新录音"
                        , "取消", "重新录音", new BaseChoiceDialog.DialogActionListener<String>() {
                            @Override
                            public void doDialogAction(String arg) {
                                startRecordVoice();
                            }
                        }));
            }
        } else if (v == tvPalyVoice) {
            // Taps on play are ignored while recording; otherwise they toggle playback.
            if (!isRecording)
                if (!isPlaying)
                    playVoice();
                else
                    stopVoice();
        } else if (v == tvSubmit) {
            // Uploads the last take; its url then completes the training (onParseSuccess).
            new FileUploadReq(filePath, this, this, this).startRequest();
        }
    }

    @Override
    public void onParseSuccess(Object object, int requestId, MultiLoader request) {
        switch (requestId) {
            case TaskDetailReq.ID:
                taskDetail = (TaskDetail) object;
                break;
            case FileUploadReq.ID:
                // The uploaded file's url is wrapped in a one-element list and sent as the
                // completion request's image list.
                new TaskCompleteReq(taskDetail, new ArrayList<>(Collections.singletonList(((FileTask) object).getUrl())),
                        this, this, this).startRequest();
                break;
            case TaskCompleteReq.ID:
                // Closing returns to TaskDetailActivity, which fetches the status and records
                // again in onResume.
                finish();
                break;
        }
    }

    @Override
    protected void stopRecordVoice() {
        super.stopRecordVoice();
        isRecording = false;
        hasRecord = true;
        // Removes the pending tick so the timer shows the final length.
        tvVoiceLength.removeCallbacks(runnable);
        ivStartRecord.setImageResource(R.drawable.btn_recording_start);
        tvPalyVoice.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icon_my_recording_press, 0, 0);
        tvSubmit.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icon_submit_recording_press, 0, 0);
        tvSubmit.setEnabled(true);
        tvRecord.setText("重新录音");
    }

    /**
     * 开始录音
     */
    @Override
    protected void startRecordVoice() {
        super.startRecordVoice();
        isRecording = true;
        hasRecord = false;
        tvPalyVoice.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icon_my_recording, 0, 0);
        tvSubmit.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icon_submit_recording, 0, 0);
        tvSubmit.setEnabled(false);
        ivStartRecord.setImageResource(R.drawable.btn_recording_ing);
        // The tick measures from this moment; the first tick runs one second later.
        startRecordTime = System.currentTimeMillis();
        tvVoiceLength.setText("00:00");
        tvVoiceLength.postDelayed(runnable, 1000);
        tvRecord.setText("暂停录音");
    }

    /**
     * 播放录音
     */
    private void playVoice() {
        intent = new Intent(this, MusicService.class);
        intent.putExtra("voice_path", filePath);
        startService(intent);
        isPlaying = true;
        ivStartRecord.setEnabled(false);
        // Stops playback after the recorded length; for example, a 42000 ms take is stopped after
        // 42 seconds.
        tvPalyVoice.postDelayed(stopVoiceRunnable, elapsedMillis);
    }

    private final Runnable stopVoiceRunnable = new Runnable() {
        @Override
        public void run() {
            stopVoice();
        }
    };

    /**
     * 停止播放
     */
    private void stopVoice() {
        tvPalyVoice.removeCallbacks(stopVoiceRunnable);
        // If nothing has been played, intent is null, so nothing is stopped and isPlaying is left
        // as it is.
        if (intent != null) {
            stopService(intent);
            ivStartRecord.setEnabled(true);
            isPlaying = false;
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // For example, 65000 ms elapsed is shown as "01:05" with the mm:ss pattern.
            elapsedMillis = System.currentTimeMillis() - startRecordTime;
            String timeString = CusDateFormatter.getTimeString(elapsedMillis, "mm:ss");
            tvVoiceLength.setText(timeString);
            // The next tick is posted before the limit check. At 180000 ms, which is three
            // minutes, stopRecordVoice removes that tick again and a dialog asks the user to
            // record again.
            tvVoiceLength.postDelayed(runnable, 1000);
            if(elapsedMillis >= 180000) {
                stopRecordVoice();
                enqueueDialogFragment(SingleChoiceFragment.newInstance("录音不能超过3分钟，请重新录音！", "知道了"));
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes both pending runnables so neither runs after the views are gone.
        tvVoiceLength.removeCallbacks(runnable);
        tvPalyVoice.removeCallbacks(stopVoiceRunnable);
        super.onDestroy();
    }

}
