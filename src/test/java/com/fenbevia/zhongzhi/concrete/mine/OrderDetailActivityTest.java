/*
 * Covers the order detail screen for a prescription order, before and after payment. rxOrder
 * builds the whole chain: it creates an empty disease consult through the app, has StubServer's
 * admin routes admit it and prescribe drugs, and then orders the prescription through the app. The
 * test checks the unpaid layout and the pay button. It marks the order paid and pauses and resumes
 * the activity so the screen reloads, then checks the totals, the prescription link and the chat
 * target. OrderPayActivityTest reuses rxOrder.
 */
package com.fenbevia.zhongzhi.concrete.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.StubServer;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.base.bean.NewOrder;
import com.fenbevia.zhongzhi.concrete.base.request.AddEmptyDiseaseOrderReq;
import com.fenbevia.zhongzhi.concrete.base.request.AddNewOrderReq;
import com.fenbevia.zhongzhi.concrete.base.request.PayFinishReq;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * A consult the doctor admits and prescribes 2 × d3 for (the server's admin routes), then the app's
     * order for the prescription; returns {order id, consult id, prescription id}.
     */
    static String[] rxOrder() throws Exception {
        // Slot 0 is the order id, 1 the consult id and 2 the prescription id; they are filled in
        // the order 1, 2, 0 because each step needs the id from the step before.
        final String[] ids = new String[3];
        new AddEmptyDiseaseOrderReq("咳嗽", null, null, (v, r, l) -> ids[1] = v).run();
        StubServer.post("/admin/inquiry/" + ids[1] + "/admit", "{}");
        // The prescribe route answers with JSON whose prescriptionId names the prescription that
        // the order is placed for.
        ids[2] = new JSONObject(StubServer.post("/admin/inquiry/" + ids[1] + "/prescribe",
                "{\"drugs\":[{\"drugId\":\"d3\",\"num\":2}]}")).getString("prescriptionId");
        final NewOrder[] order = new NewOrder[1];
        new AddNewOrderReq(ids[2], null, null, (v, r, l) -> order[0] = v).run();
        // If the order callback did not run during run(), order[0] is null and this throws.
        ids[0] = order[0].getId();
        return ids;
    }

    private static String text(OrderDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Unpaid: drugs and doctor with only the pay button; paid (seen on resume): totals, prescription page, chat. */
    @Test
    public void showsTheOrderThenItsPrescriptionAndChatOncePaid() throws Exception {
        TestSupport.newUser();
        String[] ids = rxOrder();
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.getDetailIntent(RuntimeEnvironment.getApplication(), ids[0])).setup();
        final OrderDetailActivity detail = controller.get();
        final LinearLayout rows = detail.findViewById(R.id.common_linear_layout_id);
        // The drug rows load asynchronously; one row is expected because the prescription holds
        // only d3.
        TestSupport.waitUntil(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("阿莫西林胶囊", ((TextView) row.findViewById(R.id.drub_consult_id_0)).getText().toString());
        assertEquals("×2", ((TextView) row.findViewById(R.id.drub_consult_id_3)).getText().toString());
        // While the order is unpaid, the drug row shows only the name and amount; its price view
        // is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.drub_consult_id_1).getVisibility());
        assertEquals("医生姓名 王医生", text(detail, R.id.doctor_name));
        assertEquals(View.GONE, detail.findViewById(R.id.record).getVisibility());
        // The chat entry and the common_layout_id0 section stay hidden until the order is paid.
        assertEquals(View.GONE, detail.findViewById(R.id.common_layout_id0).getVisibility());
        detail.findViewById(R.id.pay).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(ids[0], pay.getStringExtra("id"));

        new PayFinishReq(ids[0], null, null, null).run();
        // The paid state only appears after pause and resume, so the screen must reload on resume;
        // the wait below polls for the chat entry to become visible.
        controller.pause().resume();
        TestSupport.waitUntil(() -> detail.findViewById(R.id.record).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.pay).getVisibility());
        assertEquals("已完成", text(detail, R.id.order_status));
        assertEquals("共1件商品", text(detail, R.id.total_num));
        // The unit price ¥15.00 times 2 gives ¥30.00; "共1件商品" counts the single drug, not its two
        // units.
        assertEquals("合计：¥30.00", text(detail, R.id.total_price));
        assertEquals(1, rows.getChildCount());
        assertEquals("¥15.00", ((TextView) rows.getChildAt(0).findViewById(R.id.drub_consult_id_1)).getText().toString());

        detail.findViewById(R.id.common_detail).performClick();
        // The prescription page URL carries the prescription id (ids[2]), not the order id.
        assertEquals("http://localhost:18080/h5/patient/primary-diagnosis/primary-diagnosis.html?id=" + ids[2],
                shadowOf(detail).getNextStartedActivity().getStringExtra("URL"));
        detail.findViewById(R.id.record).performClick();
        Uri chat = shadowOf(detail).getNextStartedActivity().getData();
        // The chat is opened with the consult id as its targetId.
        assertEquals(ids[1], chat.getQueryParameter("targetId"));
    }
}
