/*
 * Robolectric tests of the receipt upload screen. The screen opens on a task id with the DRUG_SALE
 * type, and the tests wait until it has loaded its task detail. Pictures are supplied as the
 * album's result under "image_fetch_tag", then the upload button is pressed. status reads the
 * task's state back from the server with a synchronous TaskDetailReq. This confirms whether the
 * completion actually reached the server.
 */
package com.fenbevia.zhongzhi.concrete.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.base.bean.TaskDetail;
import com.fenbevia.zhongzhi.concrete.base.request.TaskDetailReq;
import com.fenbevia.zhongzhi.concrete.base.set.TaskType;
import com.fenbevia.zhongzhi.fragment.UploadImgFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UploadReceiptsActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Picks count new pictures from the album through the screen's add cell. */
    static void pickPictures(UploadReceiptsActivity activity, File dir, int count) throws Exception {
        // The permission is granted so the add cell opens the chooser instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = activity.findViewById(R.id.common_frame_layout).findViewById(R.id.recycle_view);
        // The last cell in the grid is the add cell; clicking its image brings up the image
        // chooser fragment.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.common_image_view).performClick();
        // Running the looper commits the fragment, so the loop below can find it.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only an added UploadImgFragment is clicked; its btn_id_2 starts the album pick for a
            // result.
            if (f instanceof UploadImgFragment && f.isAdded()) f.getView().findViewById(R.id.btn_id_2).performClick();
        }
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // createTempFile gives each picture a distinct name, so several picks in one folder do
            // not overwrite each other.
            File file = File.createTempFile("receipt", ".jpg", dir);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(file.getPath());
        }
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Robolectric also queues a result-expecting start among plain starts; draining it here
        // means the later check for the success screen sees that start first.
        shadowOf(activity).getNextStartedActivity();
        // The paths come back under "image_fetch_tag", the same extra that PickPhotoActivity
        // returns.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("image_fetch_tag", paths));
        // Running the looper lets the screen add the pictures to its grid.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String status(String taskId) {
        final TaskDetail[] task = new TaskDetail[1];
        new TaskDetailReq(taskId, null, null, (v, r, l) -> task[0] = v).run();
        // This throws a NullPointerException if the request did not deliver its detail before
        // run() returned.
        return task[0].getStatus();
    }

    private static UploadReceiptsActivity open(String taskId) throws InterruptedException {
        // The last argument is null; only the task id and the DRUG_SALE type are supplied.
        return loaded(Robolectric.buildActivity(UploadReceiptsActivity.class, UploadReceiptsActivity.getUploadReceiptsIntent(
                RuntimeEnvironment.getApplication(), taskId, TaskType.DRUG_SALE, null)).setup().get());
    }

    /** Waits for the screen's task detail, which its completion request sends. */
    static UploadReceiptsActivity loaded(final UploadReceiptsActivity activity) throws InterruptedException {
        // taskDetail is private, so it is read by reflection; until it is set, the upload has no
        // task to complete.
        TestSupport.waitUntil(() -> ReflectionHelpers.getField(activity, "taskDetail") != null);
        return activity;
    }

    /** Up to four pictures (the add cell goes at four) are uploaded and complete the task. */
    @Test
    public void uploadsUpToFourPicturesAndCompletesTheTask() throws Exception {
        TestSupport.newUser();
        final UploadReceiptsActivity upload = open("k2");
        pickPictures(upload, dir.getRoot(), 4);
        RecyclerView grid = upload.findViewById(R.id.common_frame_layout).findViewById(R.id.recycle_view);
        // Four pictures and no add cell give four children; if the add cell stayed at four
        // pictures, the count would be five.
        assertEquals(4, grid.getChildCount());

        upload.findViewById(R.id.btn_upload).performClick();
        // The success screen starts only after the upload and completion requests finish, so the
        // test waits for it.
        TestSupport.waitUntil(() -> shadowOf(upload).peekNextStartedActivity() != null);
        assertEquals(UploadSuccessActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        // Reading the status from the server shows that the completion was stored there, not just
        // shown on screen.
        assertEquals("DONE", status("k2"));
    }

    /** Without a picture nothing is sent: a toast asks for one and the task stays open. */
    @Test
    public void withoutPicturesTheTaskStaysOpen() throws Exception {
        TestSupport.newUser();
        UploadReceiptsActivity upload = open("k1");
        upload.findViewById(R.id.btn_upload).performClick();
        // Running the looper lets the toast be posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请至少选择一张照片", ShadowToast.getTextOfLatestToast());
        // k1 is served as DOING and is still DOING after the refused upload.
        assertEquals("DOING", status("k1"));
    }
}
