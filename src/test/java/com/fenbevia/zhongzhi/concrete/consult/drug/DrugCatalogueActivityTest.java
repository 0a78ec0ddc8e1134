/*
 * Drives the drug catalogue flow end to end under Robolectric. A logged-in staff user opens the
 * main screen and taps the all-drugs menu. The user then picks a category in the catalogue grid
 * and lands on a search listing that category's drugs, and finally the cart icon opens the cart
 * list. Each screen is built from the intent the previous screen started, so the test follows real
 * navigation data rather than intents made by hand.
 */
package com.fenbevia.zhongzhi.concrete.consult.drug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.main.MainActivity;
import com.fenbevia.zhongzhi.concrete.search.SearchMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrugCatalogueActivityTest {

    @Test
    public void aCategoryOpensTheSearchOfItsDrugs() throws Exception {
        TestSupport.login(TestSupport.STAFF_MOBILE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getMainIntent(RuntimeEnvironment.getApplication())).setup().get();
        final View home = main.findViewById(android.R.id.content);
        // the menu without a type id
        TestSupport.waitUntil(() -> TestSupport.find(home, R.id.name, "全部药品") != null);
        ((View) TestSupport.find(home, R.id.name, "全部药品").getParent()).findViewById(R.id.common_image_view).performClick();
        DrugCatalogueActivity catalogue = Robolectric.buildActivity(DrugCatalogueActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final View grid = catalogue.findViewById(R.id.recycle_view);
        // The grid fills later, so the test polls until the category label exists before clicking
        // the row that holds it.
        TestSupport.waitUntil(() -> TestSupport.find(grid, R.id.name, "营养保健") != null);
        ((View) TestSupport.find(grid, R.id.name, "营养保健").getParent()).performClick();
        Intent intent = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(SearchMainActivity.class.getName(), intent.getComponent().getClassName());

        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class, intent).setup().get();
        final View list = search.findViewById(R.id.recycle_view);
        // The search built from the catalogue's intent must list a drug of the chosen category,
        // which shows the category was passed along.
        TestSupport.waitUntil(() -> TestSupport.find(list, R.id.container_id, "维生素C片") != null);

        // The catalogue activity is still alive after starting the search, so its cart button can
        // be clicked and checked through its own next started activity.
        catalogue.findViewById(R.id.common_cart).performClick();
        assertEquals(CartListActivity.class.getName(), shadowOf(catalogue).getNextStartedActivity().getComponent().getClassName());
    }
}
