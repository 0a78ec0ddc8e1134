/*
 * Robolectric tests of the task detail screen. Each test builds the activity from an intent, lets
 * the app's requests load the task, and then drives the screen's views and checks which intents
 * and dialogs it starts. Every test begins with TestSupport.newUser before any screen is built.
 * The tests rely on tasks k1, k2 and k7 and on named tasks served by the test backend. The static
 * helpers fromTaskTab and complete are package-visible, and VoiceTrainingActivityTest reuses
 * fromTaskTab.
 */
package com.fenbevia.zhongzhi.concrete.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.activity.UpLoadCompactActivity;
import com.fenbevia.zhongzhi.concrete.base.bean.DrugSales;
import com.fenbevia.zhongzhi.concrete.base.bean.TaskDetail;
import com.fenbevia.zhongzhi.concrete.base.request.TaskCompleteReq;
import com.fenbevia.zhongzhi.concrete.base.request.TaskDetailReq;
import com.fenbevia.zhongzhi.concrete.base.set.TaskType;
import com.fenbevia.zhongzhi.concrete.main.MainActivity;
import com.fenbevia.zhongzhi.fragment.UploadAvatarFragment;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {
    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards; the picture test
     * writes its picked image here.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** From the start: main, its task tab, then the task of this name; returns the detail it opens. */
    static Intent fromTaskTab(String name) throws Exception {
        // setup() takes MainActivity through create, start and resume, so its tabs exist and can
        // be clicked at once.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getMainIntent(RuntimeEnvironment.getApplication())).setup().get();
        main.findViewById(R.id.tab_id2).performClick();
        // The task list fills after its request returns, so the row with this name may not exist
        // yet; the click below would fail on a null row without this wait.
        TestSupport.waitUntil(() -> TestSupport.row(main.getWindow().getDecorView(), R.id.tv_name, name) != null);
        TestSupport.row(main.getWindow().getDecorView(), R.id.tv_name, name).performClick();
        // Robolectric only records the start, so the caller builds TaskDetailActivity from this
        // intent with its own controller.
        return TestSupport.nextStarted(main, TaskDetailActivity.class);
    }

    /** Completes a task through the app's requests, with one receipt url. */
    static void complete(String taskId) {
        // A one-element array lets the lambda store the result; reading task[0] on the next line
        // only works if run() delivers the callback before it returns.
        final TaskDetail[] task = new TaskDetail[1];
        new TaskDetailReq(taskId, null, null, (v, r, l) -> task[0] = v).run();
        // The completion request sends the task as fetched above and a mutable list holding the
        // single receipt url; its other handlers are null.
        new TaskCompleteReq(task[0], new ArrayList<>(Collections.singletonList("http://localhost:18080/files/receipt.jpg")),
                null, null, null).run();
    }

    /**
     * The DrugSales bean is built from JSON that holds only the id, so the screen gets the rest
     * from its own detail request.
     */
    private static TaskDetailActivity open(String id, String type) throws Exception {
        return Robolectric.buildActivity(TaskDetailActivity.class, TaskDetailActivity.getTaskDetailIntent(
                RuntimeEnvironment.getApplication(), new DrugSales(new JSONObject().put("id", id)), type)).setup().get();
    }

    /** A running sales task shows its page and opens the receipt upload; an ended one can't be done. */
    @Test
    public void runningTaskOpensTheUploadAndAnEndedOneIsClosed() throws Exception {
        TestSupport.newUser();
        TaskDetailActivity detail = open("k1", TaskType.DRUG_SALE.getName());
        // The web view is loaded from a page path for the sale type, with the task id appended as
        // the taskId query parameter.
        assertEquals("http://localhost:18080/h5/sale/detail/detail.html?taskId=k1",
                shadowOf((WebView) detail.findViewById(R.id.common_web_view_id)).getLastLoadedUrl());
        final TextView status = detail.findViewById(R.id.common_text_view);
        // The status label is set only after the detail request returns, so clicking it earlier
        // would not start the upload.
        TestSupport.waitUntil(() -> "上传小票".contentEquals(status.getText()));
        status.performClick();
        Intent upload = shadowOf(detail).getNextStartedActivity();
        assertEquals(UploadReceiptsActivity.class.getName(), upload.getComponent().getClassName());
        // The upload screen receives the task id under the "data" extra.
        assertEquals("k1", upload.getStringExtra("data"));

        // Task k7 is served as ended, so its label shows the ended text and the button is
        // disabled.
        final TextView ended = open("k7", TaskType.PROPAGANDA.getName()).findViewById(R.id.common_text_view);
        TestSupport.waitUntil(() -> "已结束".contentEquals(ended.getText()));
        assertFalse(ended.isEnabled());
    }

    /** A done task opens the success screen when its detail first loads, not again on each return. */
    @Test
    public void doneTaskOpensTheSuccessScreenOnce() throws Exception {
        TestSupport.newUser();
        // The task is completed before the screen opens, so the first detail load already finds it
        // done.
        complete("k2");
        // This intent factory takes only the task id, unlike the DrugSales overload used by open.
        ActivityController<TaskDetailActivity> controller = Robolectric.buildActivity(TaskDetailActivity.class,
                TaskDetailActivity.getTaskDetailIntent(RuntimeEnvironment.getApplication(), "k2")).setup();
        final TaskDetailActivity detail = controller.get();
        // peek leaves the intent queued, so the next line can still take it.
        TestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(UploadSuccessActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Pausing and resuming simulates returning to the screen; the resume starts a reload that
        // shows a dialog.
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The first start was taken above, so null here means the resume did not open the success
        // screen a second time.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** A picture the page asks for (the bridge's selectUploadImg) is picked, uploaded and its url handed to the page. */
    @Test
    public void pictureThePageAsksForReachesThePage() throws Exception {
        TestSupport.newUser();
        // The permission is granted up front so the album pick is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The detail intent comes through the main screen's task tab, which is how a user reaches
        // this task.
        ActivityController<TaskDetailActivity> controller = Robolectric.buildActivity(TaskDetailActivity.class,
                fromTaskTab("感冒药陈列任务")).setup();
        TaskDetailActivity detail = controller.get();
        final WebView web = detail.findViewById(R.id.common_web_view_id);
        ((UpLoadCompactActivity) shadowOf(web).getJavascriptInterface("android")).selectUploadImg();
        // Running the main looper shows the picker dialog that selectUploadImg posts.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // Button btn_id_2 in the avatar fragment's dialog starts the album pick for a result.
            if (f instanceof UploadAvatarFragment) ((UploadAvatarFragment) f).getDialog().findViewById(R.id.btn_id_2).performClick();
        }
        Intent album = shadowOf(detail).getNextStartedActivityForResult().intent;
        File picture = dir.newFile("receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 JPEG gives the upload a real image file to read.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Pausing before the result and resuming after it matches the lifecycle of coming back
        // from the album.
        controller.pause();
        shadowOf(detail).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        controller.resume();
        // Upload is done when the page is called back with the uploaded url; only the prefix is
        // checked because the server chooses the file name.
        TestSupport.waitUntil(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:_onImgUploaded('http://localhost:18080/files/"));
    }
}
