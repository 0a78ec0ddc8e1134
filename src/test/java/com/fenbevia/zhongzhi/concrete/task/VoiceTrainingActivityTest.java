/*
 * Walks a training task end to end. The task is reached from the main task tab, and the header's
 * right action opens VoiceTrainingActivity. A recording is made through VoiceRecordService, played
 * back through MusicService, and submitted. Robolectric only records service starts, so the test
 * finds each intent with nextService, runs the record service itself, and writes the audio bytes
 * the stub recorder does not produce. After submitting, it checks that the uploaded bytes reached
 * StubServer and that the detail screen shows the take's points.
 */
package com.fenbevia.zhongzhi.concrete.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.StubServer;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.base.bean.TrainingRecord;
import com.fenbevia.zhongzhi.concrete.base.request.TrainingRecordReq;
import com.fenbevia.zhongzhi.service.MusicService;
import com.fenbevia.zhongzhi.service.VoiceRecordService;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VoiceTrainingActivityTest {

    /** The next started service of this class, skipping others (e.g. the push service). */
    private static Intent nextService(Class<?> service) {
        // Services are popped until one of the given class appears; any others popped on the way
        // are dropped, and null means none was started.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(service.getName()));
        return intent;
    }

    /** The receipt (the uploaded take's url) of the user's record of this training, from the app's record list. */
    private static String recordUrl(String trainingId) {
        final String[] url = new String[1];
        // The anonymous subclass sees each raw JSON element before the normal parsing, so it can
        // keep the first receipt url the bean may not expose.
        new TrainingRecordReq(trainingId) {
            @Override
            protected TrainingRecord parseElement(JSONObject element) throws JSONException {
                url[0] = element.getJSONArray("receipt").getString(0);
                return super.parseElement(element);
            }
        }.run();
        // url[0] is still null if the list had no record.
        return url[0];
    }

    /**
     * From a training task's title action: record an answer with the record service, play it back and submit
     * it; the training's detail then lists the take's points.
     */
    @Test
    public void recordsAnAnswerPlaysItBackAndSubmitsIt() throws Exception {
        TestSupport.newUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<TaskDetailActivity> controller = Robolectric.buildActivity(TaskDetailActivity.class,
                TaskDetailActivityTest.fromTaskTab("情景模拟: 感冒咨询")).setup();
        TaskDetailActivity detail = controller.get();
        TextView right = detail.findViewById(R.id.common_header_right_text);
        // The right header action is shown only for training tasks, so a hidden view would mean
        // the wrong task was opened.
        assertTrue(right.isShown());
        assertEquals("话术点评", right.getText().toString());
        right.performClick();
        Intent training = shadowOf(detail).getNextStartedActivity();
        // The named training task is served with training id k3.
        assertEquals("k3", training.getStringExtra("trainingId"));
        final VoiceTrainingActivity voice = Robolectric.buildActivity(VoiceTrainingActivity.class, training).setup().get();
        // The screen loads the training's detail, which its completion request sends.
        TestSupport.waitUntil(() -> ReflectionHelpers.getField(voice, "taskDetail") != null);
        assertEquals("话术点评", ((TextView) voice.findViewById(R.id.common_header_title)).getText().toString());

        voice.findViewById(R.id.iv_start_record).performClick();
        // The record service's intent carries the file path that later playback and upload use.
        Intent record = nextService(VoiceRecordService.class);
        String path = record.getStringExtra("path");
        // startCommand(0, 1) delivers the intent with no flags and start id 1, as the system would
        // after a start.
        ServiceController<VoiceRecordService> recorder = Robolectric.buildService(VoiceRecordService.class, record).create().startCommand(0, 1);
        assertEquals("暂停录音", ((TextView) voice.findViewById(R.id.tv_record)).getText().toString());
        assertFalse("nothing to submit while the first take runs", voice.findViewById(R.id.tv_submit).isEnabled());
        byte[] take = "take".getBytes(StandardCharsets.UTF_8); // Robolectric's recorder writes no bytes
        new File(path).getParentFile().mkdirs(); // as the splash screen does
        // The take's bytes go to the recorder's path, so playback and upload have real content to
        // send.
        Files.write(new File(path).toPath(), take);

        // A second tap on the same button stops the recording.
        voice.findViewById(R.id.iv_start_record).performClick();
        // The stop is matched against the same intent that started the service.
        assertEquals(record, shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        // The service is destroyed by hand, as the system would after the stop; the idle below
        // lets the screen react.
        recorder.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重新录音", ((TextView) voice.findViewById(R.id.tv_record)).getText().toString());

        voice.findViewById(R.id.tv_paly_voice).performClick();
        // Playback sends the same path to MusicService under "voice_path".
        assertEquals(path, nextService(MusicService.class).getStringExtra("voice_path"));

        voice.findViewById(R.id.tv_submit).performClick();
        // The screen finishes once the submit has uploaded the take.
        TestSupport.waitUntil(voice::isFinishing);
        String url = recordUrl("k3");
        // The server key is the url from "/files/" onwards; the ASCII take survives the round trip
        // through a String, so the bytes must match exactly.
        assertArrayEquals(take, StubServer.get(url.substring(url.indexOf("/files/"))).getBytes(StandardCharsets.UTF_8));
        // Resuming the detail screen makes it reload, so the new points can appear.
        controller.pause().resume();
        TestSupport.waitUntil(() -> TestSupport.find(controller.get().getWindow().getDecorView(), R.id.tv_integration, "10积分") != null);
    }
}
