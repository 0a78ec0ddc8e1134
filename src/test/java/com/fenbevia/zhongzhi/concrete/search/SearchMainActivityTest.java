/*
 * Covers the search screens. The first test enters a query in SearchWindowActivity and moves on to
 * SearchMainActivity. There it opens a diagnosis from a disease that has questions, adds a drug to
 * the cart and checks the badge and server cart, and opens a drug page from the suggestions. It
 * also creates a consult at once for a disease with no questions. The second test repeats a
 * keyword to check results after a 304. The third test checks that blank text starts no search.
 */
package com.fenbevia.zhongzhi.concrete.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.base.bean.DiagnoseBundle;
import com.fenbevia.zhongzhi.concrete.consult.disease.DiagnoseActivity;
import com.fenbevia.zhongzhi.concrete.consult.disease.PatientInfoActivity;
import com.fenbevia.zhongzhi.concrete.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {

    @Test
    public void searchFindsDrugsAndDiseasesAddsToCartAndOpensConsults() throws Exception {
        TestSupport.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getMainIntent(RuntimeEnvironment.getApplication())).setup().get();
        main.findViewById(R.id.common_search).performClick();
        SearchWindowActivity window = Robolectric.buildActivity(SearchWindowActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) window.findViewById(R.id.common_edit_text_view)).setText("感冒");
        // With text entered, this button starts the search: it starts SearchMainActivity and
        // finishes the window.
        window.findViewById(R.id.common_cancel_id).performClick();
        assertTrue(window.isFinishing());
        final SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class,
                shadowOf(window).getNextStartedActivity()).setup().get();
        final View content = search.findViewById(android.R.id.content);

        // the disease 感冒 has questions (level1): it opens the diagnosis
        TestSupport.waitUntil(() -> TestSupport.find(content, R.id.name, "感冒") != null && TestSupport.find(content, R.id.container_id, "布洛芬缓释胶囊") != null);
        TestSupport.find(content, R.id.name, "感冒").performClick();
        assertEquals(DiagnoseActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // a drug row's add button puts it into the cart; the badge follows
        final TextView add = TestSupport.find(content, R.id.container_id, "布洛芬缓释胶囊").findViewById(R.id.common_add);
        add.performClick();
        final TextView badge = search.findViewById(R.id.common_number);
        // The add button's label switches to buy_hint_2, and the cart badge shows 1 and becomes
        // visible.
        TestSupport.waitUntil(() -> search.getString(R.string.buy_hint_2).contentEquals(add.getText())
                && "1".contentEquals(badge.getText()) && badge.getVisibility() == View.VISIBLE);
        // The server cart prints each entry as drug id * amount; ibuprofen is d2.
        assertEquals("[d2*1]", TestSupport.serverCart().toString());

        // another query: the suggestions list drugs by name
        ((EditText) search.findViewById(R.id.common_edit_text_view)).setText("维生素");
        final View suggest = content.findViewById(R.id.suggest_layout);
        TestSupport.waitUntil(() -> suggest.getVisibility() == View.VISIBLE
                && TestSupport.find(suggest, R.id.container_id, "维生素C片") != null);
        TestSupport.find(suggest, R.id.container_id, "维生素C片").performClick();
        // A suggestion opens a web page whose URL names the drug, here d7.
        assertTrue(shadowOf(search).getNextStartedActivity().getStringExtra("URL").contains("drugId=d7"));

        // the disease 腹泻 has no questions (level2): its consult is created at once
        ((EditText) search.findViewById(R.id.common_edit_text_view)).setText("腹泻");
        TestSupport.waitUntil(() -> TestSupport.find(content, R.id.name, "腹泻") != null);
        TestSupport.find(content, R.id.name, "腹泻").performClick();
        // The consult is created by a request first, so the activity starts later; peek waits
        // without removing the intent.
        TestSupport.waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent consult = shadowOf(search).getNextStartedActivity();
        assertEquals(PatientInfoActivity.class.getName(), consult.getComponent().getClassName());
        // A non-empty order id in the bundle shows that the consult was created before the patient
        // form opened.
        assertFalse(((DiagnoseBundle) consult.getSerializableExtra("bundle")).getOrderId().isEmpty());
    }

    /** A keyword searched again, which the server answers 304, shows its own drugs (the cached page), not the last keyword's. */
    @Test
    public void repeatedKeywordShowsItsOwnDrugsAfterNotModified() throws Exception {
        TestSupport.login(TestSupport.STAFF_MOBILE);
        final SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.common_edit_text_view);
        // An empty keyword lists every drug, so more than one row means the first load is done.
        TestSupport.waitUntil(() -> search.getAdapter().getDataList().size() > 1); // all drugs, for the empty start
        // The third keyword repeats the first, so its answer is the 304 case; the second keyword
        // in between makes a stale list detectable.
        for (String[] keywordAndDrug : new String[][]{{"维生素", "维生素C片"}, {"蒙脱石", "蒙脱石散"}, {"维生素", "维生素C片"}}) {
            edit.setText(keywordAndDrug[0]);
            TestSupport.waitUntil(() -> search.getAdapter().getDataList().size() == 1
                    && keywordAndDrug[1].equals(search.getAdapter().getDataList().get(0).getName()));
        }
    }

    @Test
    public void emptyQueryStartsNoSearch() throws Exception {
        TestSupport.login(TestSupport.STAFF_MOBILE);
        SearchWindowActivity window = Robolectric.buildActivity(SearchWindowActivity.class).setup().get();
        EditText edit = window.findViewById(R.id.common_edit_text_view);
        TextView button = window.findViewById(R.id.common_cancel_id);
        // Text with only spaces counts as blank, so the button keeps its cancel label.
        edit.setText("   ");
        assertEquals(window.getString(R.string.common_cancel), button.getText().toString());
        // the search key on blank text is consumed and does nothing
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No activity starts and the window stays open.
        assertNull(shadowOf(window).getNextStartedActivity());
        assertFalse(window.isFinishing());
        // the button reads "cancel" and closes the screen
        button.performClick();
        assertNull(shadowOf(window).getNextStartedActivity());
        assertTrue(window.isFinishing());
    }
}
