/*
 * Tests the upload chain of UploadRegPicActivity against the local stub server. Small real JPEGs
 * are written to a temporary folder and fed into the "above" and "below" containers as an album
 * result. Tapping the header's right text starts the uploads. The test waits for the activity to
 * finish and reads the RegisterPicTarget it returns. tapAdd and pickFromAlbum are package-visible
 * helpers that the other activity tests reuse.
 */
package com.fenbevia.zhongzhi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.StubServer;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.base.bean.RegisterPicTarget;
import com.fenbevia.zhongzhi.concrete.entrance.register.UploadRegPicActivity;
import com.fenbevia.zhongzhi.fragment.UploadImgFragment;
import com.fenbevia.zhongzhi.image.PhotoFolderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MultiUploadPicActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Writes an 8 by 8 bitmap as a JPEG at quality 90 and returns its path, so the upload has real
     * file bytes to send. The TemporaryFolder rule deletes it after each test.
     */
    private String image(String name) throws Exception {
        File file = new File(dir.getRoot(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Taps the container's add cell, then a button (camera, album) of the dialog that opens. */
    static void tapAdd(UploadRegPicActivity activity, int containerId, int button) {
        RecyclerView grid = activity.findViewById(containerId).findViewById(R.id.recycle_view);
        // The add cell is taken as the grid's last child, so it is still found after pictures have
        // been placed in front of it.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.common_image_view).performClick();
        // idle lets the choice dialog fragment show before its buttons are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // isAdded skips any UploadImgFragment still listed but no longer attached, so the
            // button is clicked only on the live dialog.
            if (f instanceof UploadImgFragment && f.isAdded()) {
                f.getView().findViewById(button).performClick();
            }
        }
    }

    static void pickFromAlbum(UploadRegPicActivity activity, int containerId, String... paths) {
        // btn_id_2 is the album button, and the intent it starts must target PhotoFolderActivity.
        tapAdd(activity, containerId, R.id.btn_id_2);
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoFolderActivity.class.getName(), album.getComponent().getClassName());
        // Fakes the album's answer by returning the paths as a string list under
        // "image_fetch_tag".
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("image_fetch_tag", new ArrayList<>(Arrays.asList(paths))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each container's pictures go up in turn; the register screen hands back one url above and all below. */
    @Test
    public void uploadsEachContainerAndHandsBackTheUrls() throws Exception {
        // The uploads go to the stub server, so it must be listening before the chain starts.
        StubServer.ensureRunning();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UploadRegPicActivity activity = Robolectric.buildActivity(UploadRegPicActivity.class).setup().get();
        pickFromAlbum(activity, R.id.common_below, image("b1"), image("b2"));
        pickFromAlbum(activity, R.id.common_above, image("a1"));

        // The header's right text starts the chain. waitUntil pumps the main looper until the
        // activity finishes, which happens once the last upload has answered.
        activity.findViewById(R.id.common_header_right_text).performClick();
        TestSupport.waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        RegisterPicTarget target = (RegisterPicTarget) shadowOf(activity).getResultIntent()
                .getSerializableExtra(UploadRegPicActivity.TAG_PHOTO_TARGET);
        ArrayList<String> store = target.getStorePicList();
        // The two pictures below must come back as two distinct URLs, one per file.
        assertEquals(2, store.size());
        assertNotEquals(store.get(0), store.get(1));
        // Every returned URL, the one above and both below, must point into the server's /files/
        // route on PORT.
        for (String url : Arrays.asList(target.getWorkUrl(), store.get(0), store.get(1))) {
            assertTrue(url, url.startsWith("http://localhost:" + StubServer.PORT + "/files/"));
        }
    }

    /** A container without pictures is skipped; the chain still ends with the others' urls. */
    @Test
    public void skipsAnEmptyContainer() throws Exception {
        StubServer.ensureRunning();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UploadRegPicActivity activity = Robolectric.buildActivity(UploadRegPicActivity.class).setup().get();
        pickFromAlbum(activity, R.id.common_below, image("b1"));

        activity.findViewById(R.id.common_header_right_text).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        RegisterPicTarget target = (RegisterPicTarget) shadowOf(activity).getResultIntent()
                .getSerializableExtra(UploadRegPicActivity.TAG_PHOTO_TARGET);
        // Nothing was picked above, so workUrl stays null while the single picture below still
        // yields one URL.
        assertNull(target.getWorkUrl());
        assertEquals(1, target.getStorePicList().size());
    }
}
