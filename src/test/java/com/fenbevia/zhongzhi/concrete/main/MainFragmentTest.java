/*
 * A Robolectric test of the home tab. It waits until the banner pager, the menu pager and the drug
 * list are filled from stub data. It then clicks a banner page and a menu item and checks the
 * intents they start, and adds a drug to check the cart badge and the row's button text. Its views
 * come from the content fragment that MainActivityTest.tab returns for position 0.
 */
package com.fenbevia.zhongzhi.concrete.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.activity.BaseWebActivity;
import com.fenbevia.zhongzhi.app.Constant;
import com.fenbevia.zhongzhi.concrete.search.SearchDrugTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /** The home tab shows the server's banners, menus and drugs; a banner and a menu open their screens; adding a drug fills the cart badge. */
    @Test
    public void homeShowsServerDataAndAddsToCart() throws Exception {
        TestSupport.newUser();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getMainIntent(RuntimeEnvironment.getApplication())).setup().get();
        final View home = MainActivityTest.tab(main, 0).getView();
        // The banner's ViewPager is the first child of the main_banner container.
        final ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.main_banner)).getChildAt(0);
        final ViewPager menus = (ViewPager) home.findViewById(R.id.disease_viewpage);
        final RecyclerView drugs = (RecyclerView) home.findViewById(R.id.recycle_view);
        // The condition waits for both adapters and for a bound row at adapter position 1, the row
        // used below.
        TestSupport.waitUntil(() -> banner.getAdapter() != null && menus.getAdapter() != null
                && drugs.findViewHolderForAdapterPosition(1) != null);

        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        // A banner click starts BaseWebActivity with the page URL under Constant.TAG_URL.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:18080/h5/protocol/protocol.html", web.getStringExtra(Constant.TAG_URL));

        // 5 menus, doubled to 10: pages of 8 and 2
        assertEquals(2, menus.getAdapter().getCount());
        // findViewById returns the first disease_consult_container in the menu pager, and child 1
        // is the second menu in it.
        View cold = ((ViewGroup) menus.findViewById(R.id.disease_consult_container)).getChildAt(1);
        assertEquals("感冒发烧", ((TextView) cold.findViewById(R.id.name)).getText().toString());
        cold.findViewById(R.id.common_image_view).performClick();
        assertEquals(SearchDrugTypeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        View row = drugs.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("复方氨酚烷胺片", ((TextView) row.findViewById(R.id.name)).getText().toString());
        final TextView badge = (TextView) home.findViewById(R.id.common_number);
        // The badge stays invisible while nothing has been added.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        row.findViewById(R.id.common_add).performClick();
        // The add goes through a request, so the badge is polled until it shows a count of 1. The
        // row is then looked up again to read the button's new text.
        TestSupport.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        assertEquals("已加入", ((TextView) drugs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.common_add)).getText().toString());
    }
}
