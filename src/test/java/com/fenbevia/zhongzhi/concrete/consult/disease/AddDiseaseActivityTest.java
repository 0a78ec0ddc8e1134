/*
 * Checks the description screen's minimum length with padded input. The counter counts every
 * character, but the check counts only the trimmed text.
 */
package com.fenbevia.zhongzhi.concrete.consult.disease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddDiseaseActivityTest {

    /** Nine characters (the spaces around them don't count) are refused with a toast, and the screen stays. */
    @Test
    public void refusesADescriptionShorterThanTen() {
        AddDiseaseActivity add = Robolectric.buildActivity(AddDiseaseActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.common_edit_text_view)).setText("  头痛三天伴有恶心呕  ");
        // 2 spaces + 9 characters + 2 spaces = 13 of 150 allowed; trimmed, the text is 9
        // characters, one short of 10.
        assertEquals("13/150", ((TextView) add.findViewById(R.id.common_count)).getText().toString());
        add.findViewById(R.id.next).performClick();
        assertEquals("病情描述需最少输入10字", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
