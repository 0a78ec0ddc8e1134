package com.fenbevia.zhongzhi.concrete.consult.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.StubServer;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.concrete.base.bean.Consult;
import com.fenbevia.zhongzhi.concrete.base.request.SingleConsultReq;
import com.fenbevia.zhongzhi.concrete.consult.ConsultListFragmentTest;
import com.fenbevia.zhongzhi.concrete.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import io.rong.imkit.RongExtensionManager;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /** Opens the chat of the patient's consult from its row under 问诊中, with the IM connected. */
    static ChatActivity openChat(String patient) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getMainIntent(AppManager.getInstance(), 1, 0)).setup().get();
        TestSupport.connectIm(main);
        TestSupport.waitUntil(() -> ConsultListFragmentTest.row(main, 1, patient) != null);
        ConsultListFragmentTest.row(main, 1, patient).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), main.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        return Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
    }

    /** The view under root showing this text, else null. */
    static View text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = text(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The message row showing this text (portrait, then a column of sender name and text), else null. */
    static ViewGroup row(View conversation, String text) {
        View content = text(conversation, text);
        return content == null ? null : (ViewGroup) content.getParent().getParent();
    }

    /** The sender's name on the row showing this text, else null. */
    static String sender(View conversation, String text) {
        ViewGroup row = row(conversation, text);
        return row == null ? null : ((TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0)).getText().toString();
    }

    /** Types the message into the chat's input and sends it. */
    static void send(View conversation, String message) {
        View button = text(conversation, "发送");
        ((EditText) ((ViewGroup) button.getParent()).getChildAt(0)).setText(message);
        button.performClick();
    }

    /** The messages the server has recorded for the consult (PostChatMsg), read with the app's consult request. */
    private static String recorded(String id) {
        final String[] messages = new String[1];
        new SingleConsultReq(id, null) {
            @Override
            protected Consult parseBody(JSONObject body) throws JSONException {
                messages[0] = body.optString("messages").replace("\\/", "/");
                return super.parseBody(body);
            }
        }.run();
        return messages[0];
    }

    /**
     * The chat of an admitted consult shows the doctor (title, group, sender names; the default avatar for a
     * sender without one), sends typed text to the IM group and records it on the server, uploads pictures
     * and voice before recording them, and covers the input once the doctor ends the consult.
     */
    @Test
    public void chatsWithTheDoctorUntilTheConsultEnds() throws Exception {
        TestSupport.newUser();
        String colleague = AppManager.getInstance().getUid();
        TestSupport.newUser();
        final String id = TestSupport.newConsult("孙七");
        StubServer.post("/admin/inquiry/" + id + "/admit", "{}");
        final ChatActivity chat = openChat("孙七");
        assertEquals(CusExtensionModule.class, RongExtensionManager.getInstance().getExtensionModules().get(0).getClass());
        assertEquals(1, RongExtensionManager.getInstance().getExtensionModules().size());
        final View conversation = chat.findViewById(R.id.conversation);
        final TextView title = chat.findViewById(R.id.common_header_title);
        TestSupport.waitUntil(() -> "王医生".contentEquals(title.getText())
                && "王医生".contentEquals(((TextView) ((ViewGroup) conversation).getChildAt(0)).getText()));
        assertEquals(View.GONE, chat.findViewById(R.id.common_cover).getVisibility());

        send(conversation, "患者咳嗽三天，夜里加重");
        TestSupport.waitUntil(() -> recorded(id).contains("\"content\":\"患者咳嗽三天，夜里加重\""));
        assertTrue(StubServer.get("/im/group/" + id + "/messages").contains("患者咳嗽三天，夜里加重"));

        StubServer.post("/im/group/" + id + "/messages", "{\"senderId\":\"doc1\",\"objectName\":\"RC:TxtMsg\",\"content\":{\"content\":\"有没有发烧？\"}}");
        StubServer.post("/im/group/" + id + "/messages", "{\"senderId\":\"" + colleague + "\",\"objectName\":\"RC:TxtMsg\",\"content\":{\"content\":\"我来补充\"}}");
        TestSupport.waitUntil(() -> "王医生".equals(sender(conversation, "有没有发烧？"))
                && "测试店员".equals(sender(conversation, "我来补充")));
        ImageView avatar = (ImageView) row(conversation, "我来补充").getChildAt(0);
        assertEquals(R.drawable.pic_doctor_place_holder, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        // a picture picked through 图片 and a 4 s voice recorded with 语音 are uploaded, then recorded
        File picture = new File(chat.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        text(conversation, "图片").performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        View voice = text(conversation, "语音");
        voice.performClick();
        MediaRecorder recorder = ReflectionHelpers.getField(chat.getSupportFragmentManager().findFragmentById(R.id.conversation), "recorder");
        try (FileOutputStream out = new FileOutputStream(shadowOf(recorder).getOutputPath())) {
            out.write(new byte[] {'#', '!', 'A', 'M', 'R', '\n'}); // the shadow records nothing
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        voice.performClick();
        TestSupport.waitUntil(() -> recorded(id).matches(".*\"type\":\"IMG\"[^}]*\"sourcePath\":\"http:[^\"]*/files/.*")
                && recorded(id).matches(".*\"type\":\"AUDIO\"[^}]*\"duration\":4,\"sourcePath\":\"http:[^\"]*/files/.*"));
        // the IM group holds the picture's thumbnail and the voice's audio
        String group = StubServer.get("/im/group/" + id + "/messages");
        assertTrue(group.contains("\"objectName\":\"RC:ImgMsg\",\"content\":\"{\\\"content\\\":\\\""));
        assertTrue(group.contains("\"objectName\":\"RC:VcMsg\",\"content\":\"{\\\"content\\\":\\\""));

        StubServer.post("/admin/inquiry/" + id + "/close", "{}");
        TestSupport.waitUntil(() -> chat.findViewById(R.id.common_cover).getVisibility() == View.VISIBLE);
    }
}
