/*
 * A Robolectric test of the mine tab, opened through getMainIntent at position 3. It first creates
 * and pays an order through the request classes so the summary has income. It then waits for the
 * header and summary from the stub and checks the chain text, the income, the patient count and
 * the URL the score opens.
 */
package com.fenbevia.zhongzhi.concrete.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.app.Constant;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.concrete.base.request.AddOtcConsultReq;
import com.fenbevia.zhongzhi.concrete.base.request.PayFinishReq;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** Opened at position 3, the mine tab shows the user's header (/user/info) and summary (/user/info-summary, income in yuan); the score opens its page. */
    @Test
    public void mineTabShowsHeaderAndSummary() throws Exception {
        TestSupport.newUser();
        // a paid order of 2 × 复方氨酚烷胺片 (¥18.50): ¥37 of income
        final String[] order = new String[1];
        // The cart holds drug "d1" with quantity 2. The callback stores the new order id in a
        // one-element array, because a lambda can only capture effectively final locals, and run()
        // has to have called it back before the next line reads order[0].
        new AddOtcConsultReq(Collections.singletonList(new CartDrug(new JSONObject().put("drugId", "d1"), 2)), null, null,
                (v, r, l) -> order[0] = v).run();
        // Paying makes the order count as income: 2 × 18.50 = 37.00, which the tab shows as "37".
        new PayFinishReq(order[0], null, null, null).run();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getMainIntent(RuntimeEnvironment.getApplication(), 3, 0)).setup().get();
        assertTrue(main.findViewById(R.id.tab_id3).isSelected());
        final View mine = MainActivityTest.tab(main, 3).getView();
        final TextView score = (TextView) mine.findViewById(R.id.integral);
        // The score view's common_data tag marks the summary as loaded, and the name text marks
        // the header. Both are waited for.
        TestSupport.waitUntil(() -> score.getTag(R.id.common_data) != null
                && "店员：测试店员".equals(((TextView) mine.findViewById(R.id.name)).getText().toString()));

        assertEquals("连锁药店：示例连锁药房（示例大药房(中山路店)）", ((TextView) mine.findViewById(R.id.chain_pharmacy)).getText().toString());
        assertEquals("37", ((TextView) mine.findViewById(R.id.income)).getText().toString());
        assertEquals("0", ((TextView) mine.findViewById(R.id.patients_num)).getText().toString());
        score.performClick();
        // The score from the summary, 0 here, goes into the web page URL's query.
        assertEquals("http://localhost:18080/h5/my-score/my-score.html?score=0",
                shadowOf(main).getNextStartedActivity().getStringExtra(Constant.TAG_URL));
    }
}
