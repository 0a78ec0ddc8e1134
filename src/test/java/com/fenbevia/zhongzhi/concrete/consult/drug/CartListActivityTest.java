/*
 * Tests the drug cart screen against the server's cart. Helpers put drugs in the cart through
 * AddCartListReq, open CartListActivity, and find rows, the bar's total and the delete dialog.
 * After each tap the test waits for both the shown total and TestSupport.serverCart(), since the
 * screen and the server change separately. The cases cover amount changes, deselection, deletion,
 * buying, asking a doctor, and tapping with nothing selected.
 */
package com.fenbevia.zhongzhi.concrete.consult.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.base.bean.AddDrugOrderParam;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.concrete.base.request.AddCartListReq;
import com.fenbevia.zhongzhi.concrete.consult.base.DrugPriceActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A 1000dp-high screen gives the list room to lay out every row the tests look up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CartListActivityTest {

    /**
     * Set by openCart; price and selectAll are the bottom bar's views, not a row's.
     */
    private CartListActivity cart;
    private View list;
    private TextView price;
    private View selectAll;

    @Before
    public void setUp() throws Exception {
        TestSupport.newUser();
    }

    /**
     * Adds each id to the server cart through the app's own request before any screen opens, so
     * the cart screens load them.
     */
    private static void fillCart(String... drugIds) throws Exception {
        for (String id : drugIds) {
            new AddCartListReq(new CartDrug(new JSONObject().put("drugId", id)), null, null, null).run();
        }
    }

    private void openCart() {
        cart = Robolectric.buildActivity(CartListActivity.class).setup().get();
        list = cart.findViewById(R.id.recycle_view);
        // the bar's own price and select-all (the rows have views of the same ids)
        View bar = (View) cart.findViewById(R.id.common_buy).getParent();
        price = bar.findViewById(R.id.price);
        selectAll = bar.findViewById(R.id.common_select);
    }

    /**
     * Null while the row is not shown; the waits rely on this to see a row appear or disappear.
     */
    private View row(String name) {
        return TestSupport.find(list, R.id.container_id, name);
    }

    /**
     * The first DeleteFragment held by the cart's fragment manager, or null while the confirm
     * dialog is not up.
     */
    private DeleteFragment dialog() {
        for (Fragment f : cart.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeleteFragment) {
                return (DeleteFragment) f;
            }
        }
        return null;
    }

    @Test
    public void cartChangesAmountsDeletesSelectsAndBuys() throws Exception {
        fillCart("d1", "d4", "d7");
        ActivityController<DrugCatalogueActivity> other = Robolectric.buildActivity(DrugCatalogueActivity.class).setup();
        final TextView badge = other.get().findViewById(R.id.common_number);
        // The catalogue's badge counts the three drugs before the cart opens; its controller is
        // kept so the screen can be resumed later.
        TestSupport.waitUntil(() -> "3".contentEquals(badge.getText()));
        openCart();
        // everything is selected once the list is there: 18.50 + 16.00 + 9.00
        TestSupport.waitUntil(() -> row("维生素C片") != null && "￥43.50".contentEquals(price.getText()));
        assertTrue(cart.findViewById(R.id.common_buy).isEnabled());

        row("复方氨酚烷胺片").findViewById(R.id.common_add).performClick();
        // 复方氨酚烷胺片 is d1 at 18.50: one more unit raises 43.50 to 62.00, and the server then holds
        // d1*2.
        TestSupport.waitUntil(() -> "￥62.00".contentEquals(price.getText()) && TestSupport.serverCart().contains("d1*2"));
        row("维生素C片").findViewById(R.id.common_select).performClick();
        // Deselecting 维生素C片 (9.00) drops it from the total, 62.00 − 9.00 = 53.00, while it stays
        // in the server cart as d7*1.
        TestSupport.waitUntil(() -> "￥53.00".contentEquals(price.getText()));

        row("蒙脱石散").findViewById(R.id.common_delete).performClick();
        TestSupport.waitUntil(() -> dialog() != null);
        // common_right confirms; 蒙脱石散 (d4, 16.00) leaves both the list and the server, so 53.00 −
        // 16.00 = 37.00.
        dialog().getView().findViewById(R.id.common_right).performClick();
        TestSupport.waitUntil(() -> row("蒙脱石散") == null && "￥37.00".contentEquals(price.getText()));
        assertEquals("[d1*2, d7*1]", TestSupport.serverCart().toString());

        // the badge of a cart screen follows on its next resume
        other.pause().resume();
        TestSupport.waitUntil(() -> "2".contentEquals(badge.getText()));

        // 维生素C片 selected again and taken down to 0 is left out of the order
        row("维生素C片").findViewById(R.id.common_select).performClick();
        row("维生素C片").findViewById(R.id.common_reduce).performClick();
        // Reducing from 1 to 0 removes d7 from the server cart rather than keeping it at zero.
        TestSupport.waitUntil(() -> "[d1*2]".equals(TestSupport.serverCart().toString()));

        // buying the selected drugs makes an order of those with an amount
        cart.findViewById(R.id.common_buy).performClick();
        TestSupport.waitUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(DrugPriceActivity.class.getName(), order.getComponent().getClassName());
        // Buying empties the server cart, and the order totals 2 × 18.50 = 37.00; the cart shows
        // "￥" while the price screen shows "¥".
        assertEquals("[]", TestSupport.serverCart().toString());
        View bar = (View) Robolectric.buildActivity(DrugPriceActivity.class, order).setup().get().findViewById(R.id.common_buy).getParent();
        final TextView total = bar.findViewById(R.id.price);
        TestSupport.waitUntil(() -> total.getText().length() > 0);
        assertEquals("¥37.00", total.getText().toString());
    }

    @Test
    public void askingADoctorOpensTheDrugConsult() throws Exception {
        fillCart("d5");
        openCart();
        TestSupport.waitUntil(() -> row("奥美拉唑肠溶胶囊") != null && cart.findViewById(R.id.common_consult).isEnabled());
        cart.findViewById(R.id.common_consult).performClick();
        TestSupport.waitUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        // The drug consult receives an AddDrugOrderParam under "data", with a new order id and the
        // cart's drug.
        AddDrugOrderParam param = (AddDrugOrderParam) shadowOf(cart).getNextStartedActivity().getSerializableExtra("data");
        assertFalse(param.getOrderId().isEmpty());
        assertEquals("d5", param.getDrugs().get(0).getId());
    }

    @Test
    public void nothingSelectedBuysNothing() throws Exception {
        fillCart("d2");
        openCart();
        TestSupport.waitUntil(() -> row("布洛芬缓释胶囊") != null && "￥23.00".contentEquals(price.getText()));
        // Select-all starts checked, so this tap clears every row and the total drops from 23.00
        // to 0.00.
        selectAll.performClick();
        TestSupport.waitUntil(() -> "￥0.00".contentEquals(price.getText()));
        assertFalse(cart.findViewById(R.id.common_buy).isEnabled());
        assertFalse(cart.findViewById(R.id.common_consult).isEnabled());
        // a disabled view's performClick still calls the listener: the screen sends nothing
        cart.findViewById(R.id.common_buy).performClick();
        cart.findViewById(R.id.common_consult).performClick();
        // The sleep leaves time for any request or screen the clicks could set off; the checks
        // then show that none came and that d2 stayed in the cart.
        Thread.sleep(300);
        TestSupport.waitUntil(() -> true);
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertEquals("[d2*1]", TestSupport.serverCart().toString());
    }
}
