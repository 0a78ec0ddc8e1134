/*
 * Checks that a drug-type entry in the home tab menu opens SearchDrugTypeActivity, and that the
 * list there holds only drugs of that type. After a keyword is entered, the test reads the
 * adapter's data rather than the views, and expects the type filter to still apply.
 */
package com.fenbevia.zhongzhi.concrete.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchDrugTypeActivityTest {

    @Test
    public void menuOfTheHomeTabListsTheDrugsOfItsType() throws Exception {
        TestSupport.login(TestSupport.STAFF_MOBILE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.getMainIntent(
                RuntimeEnvironment.getApplication())).setup().get();
        final View home = main.findViewById(android.R.id.content);
        // The home menu loads asynchronously; the clickable image is a sibling of the name text
        // under the same parent.
        TestSupport.waitUntil(() -> TestSupport.find(home, R.id.name, "肠胃用药") != null);
        ((View) TestSupport.find(home, R.id.name, "肠胃用药").getParent()).findViewById(R.id.common_image_view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchDrugTypeActivity.class.getName(), intent.getComponent().getClassName());

        SearchDrugTypeActivity type = Robolectric.buildActivity(SearchDrugTypeActivity.class, intent).setup().get();
        final View content = type.findViewById(android.R.id.content);
        TestSupport.waitUntil(() -> TestSupport.find(content, R.id.container_id, "蒙脱石散") != null
                && TestSupport.find(content, R.id.container_id, "奥美拉唑肠溶胶囊") != null);
        // Ibuprofen capsules belong to another type, so they must not appear here.
        assertNull(TestSupport.find(content, R.id.container_id, "布洛芬缓释胶囊"));

        // a keyword keeps the type: of the capsules, only the type's own is listed
        ((EditText) type.findViewById(R.id.common_edit_text_view)).setText("胶囊");
        // Both 奥美拉唑肠溶胶囊 and 布洛芬缓释胶囊 contain 胶囊, so a list of size 1 shows that the type filter
        // still applies alongside the keyword.
        TestSupport.waitUntil(() -> type.getAdapter().getDataList().size() == 1
                && "奥美拉唑肠溶胶囊".equals(type.getAdapter().getDataList().get(0).getName()));
    }
}
