/*
 * Checks what each custom IM message type from the doctor's side causes once the IM delivers it.
 * Local broadcasts for five actions are collected in one list, and a conversation observer keeps
 * every message the IM shows. The stub server then posts admit, diagnosis, order, new-inquiry,
 * close and paid events in that order. Each stage reads those two lists and the client database's
 * unread count for the consult. The lists are cleared once, before the middle stage, so that
 * stage's zero-broadcast check covers only its own three messages.
 */
package com.fenbevia.zhongzhi.concrete.consult.im;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.fenbevia.zhongzhi.StubServer;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.concrete.base.bean.NewMsg;
import com.fenbevia.zhongzhi.concrete.consult.ConsultListFragment;
import com.fenbevia.zhongzhi.concrete.consult.im.content.DiagnoseContent;
import com.fenbevia.zhongzhi.concrete.consult.im.content.InquiryOrderContent;
import com.fenbevia.zhongzhi.concrete.consult.im.content.NewInquiryContent;
import com.fenbevia.zhongzhi.concrete.main.MainActivity;
import com.fenbevia.zhongzhi.db.ClientDbHelper;
import com.fenbevia.zhongzhi.preference.AmountCfg;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

@RunWith(RobolectricTestRunner.class)
public class CustomMsgReceiverTest {
    /**
     * Intents from all registered actions, in arrival order; they are cleared once, before the
     * middle stage, and otherwise kept across stages.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    private final List<Message> shown = new ArrayList<>();

    /**
     * Returns the first intent with the action, so a repeat of the same action is not seen unless
     * the list was cleared in between.
     */
    private Intent broadcast(String action) {
        for (Intent intent : broadcasts) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Builds the body the stub server posts as doc1, with the given object name and a fixed title.
     * The extra is inserted raw, so it must already be valid JSON text.
     */
    private static String message(String objectName, String extra) {
        return "{\"senderId\":\"doc1\",\"objectName\":\"" + objectName + "\",\"content\":{\"title\":\"t\",\"extra\":" + extra + "}}";
    }

    /** The doctor's side places a message of each custom type on the server; the IM hands it to CustomMsgReceiver. */
    @Test
    public void eachCustomTypeDoesWhatItsTypeSays() throws Exception {
        TestSupport.newUser();
        final String id = TestSupport.newConsult("周八");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One receiver serves all five actions and only records the intent; the assertions look at
        // action and extras later.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        };
        for (String action : new String[]{"match_doctor_success", "update_consult_red_point", "pay",
                ConsultListFragment.TAG_UPDATE_CONSULT_LIST, ChatActivity.TAG_TARGET_ID}) {
            LocalBroadcastManager.getInstance(main).registerReceiver(receiver, new IntentFilter(action));
        }
        // Records every message the IM shows in the conversation; the refresh callback is not
        // needed here.
        RongIM.getInstance().addConversationObserver(new RongIM.ConversationObserver() {
            @Override
            public void onReceived(Message message) {
                shown.add(message);
            }

            @Override
            public void onInfoRefreshed() {
            }
        });
        // The receivers and the observer are registered before the IM connects, so events that
        // arrive right after connecting are caught.
        TestSupport.connectIm(main);

        // ADMITTED: counted for the consult tab's dot, announced to the waiting screen, the dot and the lists
        StubServer.post("/admin/inquiry/" + id + "/admit", "{}");
        // Admission must bring three broadcasts and one unread record for the consult before the
        // extras are checked.
        TestSupport.waitUntil(() -> broadcast("match_doctor_success") != null && broadcast("update_consult_red_point") != null
                && broadcast(ConsultListFragment.TAG_UPDATE_CONSULT_LIST) != null && ClientDbHelper.getInstance().getInquiryMsgCount(id) == 1);
        assertEquals("doc1", broadcast("match_doctor_success").getStringExtra("id"));
        assertEquals(id, broadcast("match_doctor_success").getStringExtra("inquiry_id"));
        // The admitted-consult count is stored per user, read here with the current uid; one
        // admission gives 1.
        assertEquals(1, new AmountCfg(main, AppManager.getInstance().getUid()).getAdmittedConsultCount());

        // DIAGNOSIS, INQUIRY_ORDER, NEW_INQUIRY: only marked unread
        ClientDbHelper.getInstance().updateNewMSG(new NewMsg(id, 0));
        // The unread count was set to 0 just above, so reaching 1 after these three messages shows
        // they leave one unread mark, not three.
        broadcasts.clear();
        shown.clear();
        StubServer.post("/im/group/" + id + "/messages", message("DIAGNOSIS", "{\"type\":\"DIAGNOSIS\"}"));
        StubServer.post("/im/group/" + id + "/messages", message("INQUIRY_ORDER", "{\"type\":\"INQUIRY_ORDER\",\"inquiryId\":\"" + id + "\",\"prescriptionId\":\"rx-9\"}"));
        StubServer.post("/im/group/" + id + "/messages", message("NEW_INQUIRY", "{\"type\":\"NEW_INQUIRY\",\"inquiry\":\"" + id + "\"}"));
        // All three messages must reach the observer, each parsed into its own content class in
        // posting order.
        TestSupport.waitUntil(() -> shown.size() == 3 && ClientDbHelper.getInstance().getInquiryMsgCount(id) == 1);
        assertEquals(DiagnoseContent.class, shown.get(0).getContent().getClass());
        assertEquals("rx-9", ((InquiryOrderContent) shown.get(1).getContent()).getPrescriptionId());
        assertEquals(id, ((NewInquiryContent) shown.get(2).getContent()).getInquiry());
        // None of these three types sends a broadcast; the list was empty when they were posted.
        assertEquals(0, broadcasts.size());

        // OVER: the open chat of this consult and the lists reload
        StubServer.post("/admin/inquiry/" + id + "/close", "{}");
        // Closing broadcasts to the open chat with the consult id and asks the lists to reload.
        // Both are new after the clear, so broadcast() finds these ones.
        TestSupport.waitUntil(() -> broadcast(ChatActivity.TAG_TARGET_ID) != null && broadcast(ConsultListFragment.TAG_UPDATE_CONSULT_LIST) != null);
        assertEquals(id, broadcast(ChatActivity.TAG_TARGET_ID).getStringExtra("id"));

        // ORDER_PAID: the pay screen of the order hears of it
        StubServer.post("/im/group/" + id + "/messages", message("ORDER_PAID", "{\"type\":\"ORDER_PAID\",\"orderId\":\"o-9\"}"));
        // The paid event broadcasts "pay" with the order id taken from the message's extra.
        TestSupport.waitUntil(() -> broadcast("pay") != null);
        assertEquals("o-9", broadcast("pay").getStringExtra("id"));
    }
}
