/*
 * Drives the profile screen under Robolectric: it checks the profile fields the server returns,
 * then runs the avatar change through the camera and crop intents. The activity keeps its output
 * file path as a tag on the avatar view. Before each result is sent back with RESULT_OK, the test
 * writes a JPEG to that path. It then waits for the success toast and the loaded bitmap. Last, it
 * reads the user through UserReq to confirm that the stored icon is now an uploaded .jpg on the
 * local server.
 */
package com.fenbevia.zhongzhi.concrete.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.base.bean.User;
import com.fenbevia.zhongzhi.concrete.base.request.UserReq;
import com.fenbevia.zhongzhi.fragment.UploadAvatarFragment;
import com.fenbevia.zhongzhi.util.ZhjkUtil;
import com.fenbevia.zhongzhi.widget.CommonItemLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        ZhjkUtil.initFolder();
        TestSupport.clearFileProviderCache();
        // Grants the runtime permissions on the shadow application before any activity is built,
        // because the avatar flow needs the camera and external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.newUser(); // 换头像不动种子数据
    }

    @Test
    public void showsProfileAndTakesNewAvatarFromCamera() throws Exception {
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // The profile loads asynchronously, so the test polls until the store field is filled;
        // once it is, the other fields can be read directly.
        TestSupport.waitUntil(() -> "示例大药房(中山路店)".equals(text(info, R.id.store)));
        assertEquals("测试店员", text(info, R.id.tv_name));
        assertEquals("男", text(info, R.id.sex));
        assertEquals("示例连锁药房", text(info, R.id.chain_pharmacy));

        info.findViewById(R.id.common_layout_id0).performClick();
        // Idling the main looper commits the dialog fragment that the click showed, so the loop
        // below can find it among the fragments.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            // The dialog's first button is the one that leads to the camera intent asserted next.
            if (f instanceof UploadAvatarFragment) ((UploadAvatarFragment) f).getDialog().findViewById(R.id.btn_id_0).performClick();
        }
        // 相机拍照，系统裁剪，都写到 app 给的文件里
        ImageView icon = info.findViewById(R.id.common_image_view);
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes the photo the camera would save to the file named in the avatar view's tag, so
        // the activity finds a real image when the result arrives.
        jpeg((String) icon.getTag(R.id.avatar));
        shadowOf(info).receiveResult(camera, MyInfoActivity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The tag is read again because the crop result goes to the path the view holds at that
        // point, which may differ from the camera's.
        jpeg((String) icon.getTag(R.id.avatar));
        shadowOf(info).receiveResult(crop, MyInfoActivity.RESULT_OK, null);

        TestSupport.waitUntil(() -> "头像更新成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
        final User[] user = new User[1];
        // The one-element array lets the callback hand back the user; it is read right after
        // run(), so the request must call back before run() returns.
        new UserReq((u, id, loader) -> user[0] = u).run();
        // The icon string is also the failure message, so a mismatch shows the actual URL.
        assertTrue(user[0].getIcon(), user[0].getIcon().matches("http://localhost:18080/files/.+\\.jpg"));
    }

    private static String text(MyInfoActivity info, int id) {
        return ((CommonItemLayout) info.findViewById(id)).getTextRight().getText().toString();
    }

    private static void jpeg(String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // A 40×30 bitmap compressed to JPEG at quality 90 is enough for a decodable image; the
            // file is overwritten and closed by try-with-resources.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
