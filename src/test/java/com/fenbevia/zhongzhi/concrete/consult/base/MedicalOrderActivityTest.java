/*
 * Walks a prescription from the server to payment. StubServer admits a consult and prescribes two
 * drugs, and MedicalOrderActivity opens the prescription's H5 page. The bridge call found in that
 * page's HTML reveals the order button. DrugPriceActivity then lists the drugs and hands off to
 * OrderPayActivity for a result.
 */
package com.fenbevia.zhongzhi.concrete.consult.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.StubServer;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.mine.OrderPayActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MedicalOrderActivityTest {

    /**
     * The doctor prescribes in a consult of a new user; the prescription page, whose script asks for the order button, makes
     * an order of it, whose price screen shows the prescribed drugs and total and goes on to pay.
     */
    @Test
    public void prescriptionBecomesAnOrderShownWithItsPriceAndPaid() throws Exception {
        TestSupport.newUser();
        String consult = TestSupport.newConsult("钱九");
        // A prescription needs an admitted consult, so admission comes first; the reply's
        // prescriptionId keys both the page URL and the order.
        StubServer.post("/admin/inquiry/" + consult + "/admit", "{}");
        String rx = new JSONObject(StubServer.post("/admin/inquiry/" + consult + "/prescribe",
                "{\"drugs\":[{\"drugId\":\"d3\",\"num\":2},{\"drugId\":\"d7\",\"num\":1}]}")).getString("prescriptionId");

        final MedicalOrderActivity order = Robolectric.buildActivity(MedicalOrderActivity.class, MedicalOrderActivity.getWebIntent(
                RuntimeEnvironment.getApplication(), "http://localhost:18080/h5/patient/primary-diagnosis/primary-diagnosis.html?id=" + rx,
                rx)).setup().get();
        View next = order.findViewById(R.id.next);
        // Hidden until the page's script asks for it, so a later VISIBLE proves the appHandler
        // call caused it.
        assertEquals(View.GONE, next.getVisibility());
        // the page's script (Robolectric's WebView runs none) calls the app's bridge while the prescription is unpaid
        Matcher call = Pattern.compile("window\\.android\\.appHandler\\('([^']*)'\\)")
                .matcher(StubServer.get("/h5/patient/primary-diagnosis/primary-diagnosis.html?id=" + rx));
        // Group 1 is the quoted argument inside appHandler('...'), and it is passed on unchanged.
        assertTrue(call.find());
        order.appHandler(call.group(1));
        // The button change lands on the main looper, so the looper is drained before the
        // visibility check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        Intent intent = TestSupport.nextStarted(order, DrugPriceActivity.class);

        final DrugPriceActivity price = Robolectric.buildActivity(DrugPriceActivity.class, intent).setup().get();
        View bar = (View) price.findViewById(R.id.common_buy).getParent(); // the rows have a price and count too
        final TextView total = bar.findViewById(R.id.price);
        TextView count = bar.findViewById(R.id.common_count);
        TestSupport.waitUntil(() -> total.getText().length() > 0);
        // Two prescribed drugs give "共2件商品" although there are three units (d3 ×2, d7 ×1), so the
        // count is of drug lines, not units.
        assertEquals("¥39.00 共2件商品", total.getText() + " " + count.getText());
        assertNotNull(TestSupport.find(price.findViewById(R.id.recycle_view), R.id.name, "阿莫西林胶囊"));

        price.findViewById(R.id.common_buy).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(price).getNextStartedActivityForResult();
        assertEquals(OrderPayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // Pay receives the same "id" extra the price screen was started with.
        assertEquals(intent.getStringExtra("id"), pay.intent.getStringExtra("id"));
        // Handing RESULT_OK back must make the price screen finish with RESULT_OK as well.
        shadowOf(price).receiveResult(pay.intent, Activity.RESULT_OK, null);
        assertTrue(price.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(price).getResultCode());
    }
}
