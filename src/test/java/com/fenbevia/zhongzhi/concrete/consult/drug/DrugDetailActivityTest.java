/*
 * Checks the drug detail screen opened from a search hit. The screen loads its web page for the
 * chosen drug id, and the right-hand button adds one unit to the cart, updating both the badge and
 * the server's cart. The left-hand button starts a consult by opening the disease catalogue with
 * an order parameter that carries the cart line. A new user is made first, and one add is expected
 * to make the badge read 1.
 */
package com.fenbevia.zhongzhi.concrete.consult.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.base.bean.AddDrugOrderParam;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.concrete.search.SearchMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrugDetailActivityTest {

    @Test
    public void detailShowsThePageAddsToCartAndAsksADoctor() throws Exception {
        TestSupport.newUser();
        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class,
                SearchMainActivity.newSearchIntent(RuntimeEnvironment.getApplication(), "蒙脱石")).setup().get();
        final View list = search.findViewById(R.id.recycle_view);
        TestSupport.waitUntil(() -> TestSupport.find(list, R.id.container_id, "蒙脱石散") != null);
        TestSupport.find(list, R.id.container_id, "蒙脱石散").performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(DrugDetailActivity.class.getName(), intent.getComponent().getClassName());

        final DrugDetailActivity detail = Robolectric.buildActivity(DrugDetailActivity.class, intent).setup().get();
        // The WebView shadow records the last url loaded, and that url must carry the id of the
        // drug clicked in the search.
        String url = shadowOf((WebView) detail.findViewById(R.id.common_web_view_id)).getLastLoadedUrl();
        assertEquals("http://localhost:18080/h5/drug/detail/detail.html?drugId=d4", url);

        final TextView badge = detail.findViewById(R.id.common_number);
        detail.findViewById(R.id.common_right).performClick();
        // All three must hold together: the badge text, the badge's visibility, and the server's
        // cart listing the drug with amount 1.
        TestSupport.waitUntil(() -> "1".contentEquals(badge.getText()) && badge.getVisibility() == View.VISIBLE
                && TestSupport.serverCart().contains("d4*1"));

        detail.findViewById(R.id.common_left).performClick();
        // The consult screen is started later, so the test peeks without consuming until an intent
        // exists, then takes it.
        TestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent consult = shadowOf(detail).getNextStartedActivity();
        assertEquals(DiseaseCatalogueActivity.class.getName(), consult.getComponent().getClassName());
        // The order parameter travels as a serializable extra under "data". It must have a
        // non-empty order id, and its first drug must be the one just added with amount 1.
        AddDrugOrderParam param = (AddDrugOrderParam) consult.getSerializableExtra("data");
        assertFalse(param.getOrderId().isEmpty());
        CartDrug drug = param.getDrugs().get(0);
        assertTrue(drug.getId().equals("d4") && drug.getAmount() == 1);
    }
}
