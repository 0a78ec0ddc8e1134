package com.fenbevia.zhongzhi.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.bean.FileTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadImgsReqTest {
    /** One picture of a multi-picture upload is posted as multipart; the returned url serves the compressed JPEG. */
    @Test
    public void uploadedPictureComesBackFromItsUrl() throws Exception {
        TestSupport.login(TestSupport.STAFF_MOBILE);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        final List<Object> outcome = new ArrayList<>();
        new UploadImgsReq(2, png.getPath(), "", (msg, code, id, request) -> outcome.add(code + " " + msg), (task, id, request) -> outcome.add(task), null).startRequest();
        TestSupport.waitUntil(() -> !outcome.isEmpty());

        assertTrue(String.valueOf(outcome.get(0)), outcome.get(0) instanceof FileTask);
        String url = ((FileTask) outcome.get(0)).getUrl();
        assertTrue(url, url.startsWith("http://localhost:18080/files/") && url.endsWith(".jpg"));
        byte[] bytes;
        try (InputStream in = new URL(url).openStream()) {
            bytes = in.readAllBytes();
        }
        Bitmap back = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(40, back.getWidth());
        assertEquals(30, back.getHeight());
    }
}
