package com.fenbevia.zhongzhi.concrete.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.service.MusicService;
import com.fenbevia.zhongzhi.service.VoiceRecordService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class VoiceTrainingActivityTest {

    /** The next started service of this class, skipping others (e.g. the push service). */
    private static Intent nextService(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(service.getName()));
        return intent;
    }

    /** From a training task's title action: record an answer with the record service, then play it back. */
    @Test
    public void recordsAnAnswerAndPlaysItBack() throws Exception {
        TestSupport.newUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class,
                TaskDetailActivityTest.fromTaskTab("情景模拟: 感冒咨询")).setup().get();
        TextView right = detail.findViewById(R.id.common_header_right_text);
        assertTrue(right.isShown());
        assertEquals("话术点评", right.getText().toString());
        right.performClick();
        Intent training = shadowOf(detail).getNextStartedActivity();
        assertEquals("k3", training.getStringExtra("trainingId"));
        VoiceTrainingActivity voice = Robolectric.buildActivity(VoiceTrainingActivity.class, training).setup().get();
        assertEquals("话术点评", ((TextView) voice.findViewById(R.id.common_header_title)).getText().toString());

        voice.findViewById(R.id.iv_start_record).performClick();
        Intent record = nextService(VoiceRecordService.class);
        String path = record.getStringExtra("path");
        ServiceController<VoiceRecordService> recorder = Robolectric.buildService(VoiceRecordService.class, record).create().startCommand(0, 1);
        assertEquals("暂停录音", ((TextView) voice.findViewById(R.id.tv_record)).getText().toString());

        voice.findViewById(R.id.iv_start_record).performClick();
        assertEquals(record, shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        recorder.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重新录音", ((TextView) voice.findViewById(R.id.tv_record)).getText().toString());

        voice.findViewById(R.id.tv_paly_voice).performClick();
        assertEquals(path, nextService(MusicService.class).getStringExtra("voice_path"));
    }
}
