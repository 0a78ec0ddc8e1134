/*
 * Checks the patient info step before a consult goes on. With phone and age filled but no name,
 * the next button shows the missing-name hint. Once a name is given, the request carries a consult
 * id the server does not know, and the server's refusal text appears as a toast. Neither click
 * starts another screen.
 */
package com.fenbevia.zhongzhi.concrete.consult.ptient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.base.bean.DiagnoseBundle;
import com.fenbevia.zhongzhi.concrete.consult.disease.PatientInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BasePatientInfoActivityTest {

    /** A missing name is refused on the screen; a consult the server refuses shows the server's message; nothing goes on. */
    @Test
    public void refusesAMissingNameAndShowsTheServersRefusal() throws Exception {
        TestSupport.login(TestSupport.STAFF_MOBILE);
        Application app = RuntimeEnvironment.getApplication();
        PatientInfoActivity info = Robolectric.buildActivity(PatientInfoActivity.class,
                PatientInfoActivity.newInfoIntent(app, new DiagnoseBundle("no-such-consult", "咽喉肿痛两天伴有低烧"))).setup().get();
        ((EditText) info.findViewById(R.id.et_phone)).setText("13911112222");
        ((EditText) info.findViewById(R.id.common_age)).setText("30");
        // The hint is checked right after the click, without waiting, so the name check runs on
        // the screen before any request is sent.
        info.findViewById(R.id.next).performClick();
        assertEquals(app.getString(R.string.patient_hint_4), ShadowToast.getTextOfLatestToast());

        ((EditText) info.findViewById(R.id.et_name)).setText("王五");
        info.findViewById(R.id.next).performClick();
        // The server's refusal arrives later, so the test polls the latest toast until it shows
        // the server's text.
        TestSupport.waitUntil(() -> "问诊不存在".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity consumes what it returns, and null here means neither click
        // started an activity.
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}
