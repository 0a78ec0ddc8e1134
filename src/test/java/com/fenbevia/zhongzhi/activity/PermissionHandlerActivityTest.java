/*
 * Exercises the runtime permission flow behind the camera button of the "above" container. The
 * setup taps the camera and checks that request code 100 was asked for and that the system
 * permission screen was started. Each test then answers onRequestPermissionsResult by hand: once
 * with both permissions granted, and once with the second refused.
 */
package com.fenbevia.zhongzhi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.concrete.entrance.register.UploadRegPicActivity;
import com.fenbevia.zhongzhi.fragment.ImgAddFragment;
import com.fenbevia.zhongzhi.fragment.SingleChoiceFragment;
import com.fenbevia.zhongzhi.util.ZhjkUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** The camera of a picture container asks for CAMERA and storage; takePhoto is its @PermissionAnnotation(100) method. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHandlerActivityTest {
    private UploadRegPicActivity activity;
    private ShadowActivity.PermissionsRequest request;

    @Before
    public void tapCamera() {
        ZhjkUtil.initFolder();
        activity = Robolectric.buildActivity(UploadRegPicActivity.class).setup().get();
        // btn_id_0 is the camera button of the choice dialog.
        MultiUploadPicActivityTest.tapAdd(activity, R.id.common_above, R.id.btn_id_0);
        // The last request holds both the code checked here and the permission names answered in
        // each test.
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        // the system's permission dialog, not yet the camera
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void runsTheAnnotatedMethodOnceGranted() throws Exception {
        // Mirroring the grant in the shadow application means any later check of the permission
        // state agrees with the callback below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // One result per requested permission, in the same order as requestedPermissions.
        activity.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // With both granted, the annotated method runs and starts the image-capture intent for a
        // result.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes where the provider's uri points ("external" = external storage); closing a
        // ParcelFileDescriptor of the provider needs java.io opened to Robolectric, so the file is written directly
        File photo = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external".length()));
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the screen must pick up the file it named in
        // EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The photo written above becomes the container's single picture.
        assertEquals(1, ((ImgAddFragment) activity.getSupportFragmentManager().findFragmentByTag("above")).getCount());
    }

    @Test
    public void reportsARefusal() {
        // Only the first permission is granted in the shadow, matching the denied second entry in
        // the results array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        // Nothing new is started, neither the camera nor another permission screen; setup already
        // consumed the earlier permission intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
        String told = null;
        // Looks for the SingleChoiceFragment showing the refusal message. If there is none, told
        // stays null and the assertion fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SingleChoiceFragment) {
                told = ((TextView) f.getView().findViewById(R.id.common_content_id)).getText().toString();
            }
        }
        assertEquals(activity.getString(R.string.with_no_permission_to_do_next), told);
    }
}
