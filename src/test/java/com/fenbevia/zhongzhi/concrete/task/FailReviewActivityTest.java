/*
 * Checks the screen for a task record that the reviewer refused, and resending its receipts. A
 * task is completed through TaskDetailActivityTest. The record id is captured with a TaskRecordReq
 * subclass, and an admin route refuses the record with a reason. The test opens the record from
 * the task's list, checks the reason, the receipt count and the task status, then uploads one
 * picture again and expects the task to be DONE.
 */
package com.fenbevia.zhongzhi.concrete.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.StubServer;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.base.bean.TaskRecord;
import com.fenbevia.zhongzhi.concrete.base.request.TaskRecordReq;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FailReviewActivityTest {
    /**
     * JUnit creates this folder for the picked picture files and deletes it after the test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The id of the user's (single) record of a task, from the app's task record list. */
    private static String recordId(String taskId) {
        final String[] id = new String[1];
        // The anonymous subclass captures each element's raw id and still returns the normal
        // parsed record; with several records the last one wins, and with none the result is null.
        new TaskRecordReq(taskId) {
            @Override
            protected TaskRecord parseElement(JSONObject element) throws JSONException {
                id[0] = element.getString("id");
                return super.parseElement(element);
            }
        }.run();
        return id[0];
    }

    /** A record the reviewer refused, opened from its task's records, shows the server's reason and receipts; its task can be sent again. */
    @Test
    public void showsWhyReceiptsWereRefusedAndSendsThemAgain() throws Exception {
        TestSupport.newUser();
        TaskDetailActivityTest.complete("k2");
        String record = recordId("k2");
        // The admin route refuses the record and stores the reason that the screen must show.
        StubServer.post("/admin/task-record/" + record, "{\"pass\":false,\"reason\":\"小票不清晰\"}");

        final TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class,
                TaskDetailActivityTest.fromTaskTab("肠胃药销售任务")).setup().get();
        final View records = detail.getWindow().getDecorView();
        // Waits for the record row whose progress text reads 审核失败, since the task's records load
        // asynchronously.
        TestSupport.waitUntil(() -> TestSupport.row(records, R.id.tv_task_progress, "审核失败") != null);
        TestSupport.row(records, R.id.tv_task_progress, "审核失败").performClick();
        Intent refused = TestSupport.nextStarted(detail, FailReviewActivity.class);
        assertEquals(record, refused.getStringExtra(FailReviewActivity.TAG_SUB_TASK_ID));
        FailReviewActivity fail = Robolectric.buildActivity(FailReviewActivity.class, refused).setup().get();
        final TextView reason = fail.findViewById(R.id.common_reason);
        TestSupport.waitUntil(() -> reason.getText().length() > 0);
        assertEquals("小票不清晰", reason.getText().toString());
        assertEquals(1, ((RecyclerView) fail.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        // The refused record leaves the task in DOING until receipts are sent again.
        assertEquals("DOING", UploadReceiptsActivityTest.status("k2"));

        fail.findViewById(R.id.next).performClick();
        Intent again = shadowOf(fail).getNextStartedActivity();
        // The resend screen receives the task id, not the record id, in its "data" extra.
        assertEquals("k2", again.getStringExtra("data"));
        final UploadReceiptsActivity upload = UploadReceiptsActivityTest.loaded(
                Robolectric.buildActivity(UploadReceiptsActivity.class, again).setup().get());
        // One picture is enough for the upload to be accepted.
        UploadReceiptsActivityTest.pickPictures(upload, dir.getRoot(), 1);
        upload.findViewById(R.id.btn_upload).performClick();
        // The upload finishes asynchronously, so the test peeks until the success screen is
        // started and then takes it.
        TestSupport.waitUntil(() -> shadowOf(upload).peekNextStartedActivity() != null);
        assertEquals(UploadSuccessActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        assertEquals("DONE", UploadReceiptsActivityTest.status("k2"));
    }
}
