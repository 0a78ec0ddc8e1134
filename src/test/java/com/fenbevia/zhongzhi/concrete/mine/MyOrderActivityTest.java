/*
 * Checks the order list screen, where each tab shows orders of one status. Orders are set up
 * through the app's own requests: otcOrder places an OTC order, and PayFinishReq marks one paid.
 * totals selects a tab, idles the looper and polls that page's recycler rows until it holds the
 * expected number of totals. It returns them sorted so the row order doesn't matter.
 * OrderPayActivityTest also uses otcOrder.
 */
package com.fenbevia.zhongzhi.concrete.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.adapter.FragmentPagesAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.concrete.base.request.AddOtcConsultReq;
import com.fenbevia.zhongzhi.concrete.base.request.PayFinishReq;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    /** Buys OTC drugs (id, amount, id, amount ...) through the app's order request; returns the order id. */
    static String otcOrder(Object... drugs) throws Exception {
        List<CartDrug> list = new ArrayList<>();
        // Arguments come in pairs, so ("d1", 2, "d7", 1) makes two cart entries. An odd count
        // throws ArrayIndexOutOfBoundsException, and an amount that isn't an Integer throws
        // ClassCastException.
        for (int i = 0; i < drugs.length; i += 2) {
            list.add(new CartDrug(new JSONObject().put("drugId", drugs[i]), (Integer) drugs[i + 1]));
        }
        final String[] id = new String[1];
        // The callback stores the new order id; if it is not called during run(), null is
        // returned.
        new AddOtcConsultReq(list, null, null, (value, requestId, loader) -> id[0] = value).run();
        return id[0];
    }

    /** Selects a tab and returns the sorted totals shown by its order list, once it holds count rows. */
    private static List<String> totals(MyOrderActivity activity, int tab, int count) throws Exception {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Runs the pending tab switch so the selected page's fragment view exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        final RecyclerView list = ((FragmentPagesAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycle_view);
        final List<String> totals = new ArrayList<>();
        TestSupport.waitUntil(() -> {
            // Cleared on every poll so that repeated passes don't add the same rows twice; rows
            // without a total_price view are skipped.
            totals.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView total = list.getChildAt(i).findViewById(R.id.total_price);
                if (total != null) totals.add(total.getText().toString());
            }
            return totals.size() == count;
        });
        // Sorting makes the comparison independent of the order in which the server returns
        // orders.
        Collections.sort(totals);
        return totals;
    }

    /** Each tab lists the user's orders of its status (all, unpaid, done); a row opens the order's detail. */
    @Test
    public void tabsListOrdersByStatusAndOpenTheDetail() throws Exception {
        TestSupport.newUser();
        // The unpaid order (d1×2, d7×1) totals ¥46.00, and the paid one (d4×1) totals ¥16.00, as
        // the assertions below expect.
        String unpaid = otcOrder("d1", 2, "d7", 1);
        new PayFinishReq(otcOrder("d4", 1), null, null, null).run();

        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Tab 0 lists both orders, tab 2 only the paid one, and tab 1 only the unpaid one.
        assertEquals(Arrays.asList("合计：¥16.00", "合计：¥46.00"), totals(activity, 0, 2));
        assertEquals(Arrays.asList("合计：¥16.00"), totals(activity, 2, 1));
        assertEquals(Arrays.asList("合计：¥46.00"), totals(activity, 1, 1));

        ViewPager pager = activity.findViewById(R.id.view_pager);
        RecyclerView list = ((FragmentPagesAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recycle_view);
        View row = list.getChildAt(0);
        // Counts distinct drugs rather than units: d1×2 plus d7×1 gives 2.
        assertEquals("共2件商品", ((TextView) row.findViewById(R.id.total_num)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the unpaid order's id in the "id" extra.
        assertEquals(unpaid, detail.getStringExtra("id"));
    }
}
