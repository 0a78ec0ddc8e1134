/*
 * Exercises what taps on messages and portraits in an open consult chat start. The stub server
 * admits a consult, issues a prescription and posts a rich image-text message as the doctor. The
 * test then sends one message of its own, taps each row and portrait, and reads the intent each
 * tap starts. Rows and senders are found through ChatActivityTest's text-based helpers, so the
 * texts here must match what the chat renders.
 */
package com.fenbevia.zhongzhi.concrete.consult.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.StubServer;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.activity.BaseWebActivity;
import com.fenbevia.zhongzhi.concrete.consult.base.MedicalOrderActivity;
import com.fenbevia.zhongzhi.concrete.mine.MyInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatBehaviorListenerTest {

    /**
     * Taps the row as a list item at its position in the enclosing ListView, so the list's
     * item-click handling runs rather than a plain view click. Returns the intent the chat started
     * in response, or null if there is none.
     */
    private static Intent clickMessage(ChatActivity chat, View row) {
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        return shadowOf(chat).getNextStartedActivity();
    }

    /**
     * The doctor's prescription (a rich message of type DIAGNOSIS) opens its order page with the prescription id
     * (MedicalOrderActivityTest goes on from there); another rich message opens as a plain page; the doctor's
     * portrait opens the doctor's page, one's own portrait the profile.
     */
    @Test
    public void prescriptionOpensItsOrderPage() throws Exception {
        TestSupport.newUser();
        String id = TestSupport.newConsult("吴九");
        StubServer.post("/admin/inquiry/" + id + "/admit", "{}");
        // The prescribe call answers with the new prescription id, which the order page must
        // receive later.
        String rx = new JSONObject(StubServer.post("/admin/inquiry/" + id + "/prescribe",
                "{\"drugs\":[{\"drugId\":\"d3\",\"num\":1}]}")).getString("prescriptionId");
        StubServer.post("/im/group/" + id + "/messages", "{\"senderId\":\"doc1\",\"objectName\":\"RC:ImgTextMsg\",\"content\":"
                + "{\"title\":\"用药须知\",\"content\":\"饭后服用\",\"url\":\"http://localhost/a.html\",\"extra\":\"{}\"}}");
        ChatActivity chat = ChatActivityTest.openChat("吴九");
        final View conversation = chat.findViewById(R.id.conversation);
        ChatActivityTest.send(conversation, "好的");
        // The rich message renders its title and content on two lines. The test never posts the
        // diagnosis message itself, so that message comes from the prescribe call on the stub
        // server. The wait also needs the user's own message before any row is tapped.
        TestSupport.waitUntil(() -> "王医生".equals(ChatActivityTest.sender(conversation, "用药须知\n饭后服用"))
                && "王医生".equals(ChatActivityTest.sender(conversation, "诊断结果\n医生已开具处方"))
                && ChatActivityTest.row(conversation, "好的") != null);

        Intent page = clickMessage(chat, ChatActivityTest.row(conversation, "用药须知\n饭后服用"));
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost/a.html", page.getStringExtra("URL"));

        // The order page gets the prescription id twice: as its own extra and inside a page url
        // built on the stub server's port.
        page = clickMessage(chat, ChatActivityTest.row(conversation, "诊断结果\n医生已开具处方"));
        assertEquals(MedicalOrderActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(rx, page.getStringExtra("id"));
        assertEquals("http://localhost:" + StubServer.PORT + "/h5/patient/primary-diagnosis/primary-diagnosis.html?id=" + rx,
                page.getStringExtra("URL"));

        // Child 0 of a row is the portrait. The prescription row's sender is doc1, so its portrait
        // must lead to that doctor's homepage.
        ChatActivityTest.row(conversation, "诊断结果\n医生已开具处方").getChildAt(0).performClick();
        Intent doctor = shadowOf(chat).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), doctor.getComponent().getClassName());
        assertTrue(doctor.getStringExtra("URL").endsWith("/h5/doctor/homepage/homepage.html?doctorId=doc1"));
        // The portrait on the user's own message opens the profile screen instead of a web page.
        ChatActivityTest.row(conversation, "好的").getChildAt(0).performClick();
        assertEquals(MyInfoActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }
}
