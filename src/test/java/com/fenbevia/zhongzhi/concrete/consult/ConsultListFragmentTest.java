package com.fenbevia.zhongzhi.concrete.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.StubServer;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.concrete.consult.im.ChatActivity;
import com.fenbevia.zhongzhi.concrete.main.MainActivity;
import com.fenbevia.zhongzhi.db.ClientDbHelper;
import com.fenbevia.zhongzhi.preference.AmountCfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsultListFragmentTest {

    /** The row of this patient on page i of the consult tab (0 待接诊, 1 问诊中, 2 已完成), else null. */
    public static View row(MainActivity main, int i, String patient) {
        ViewPager pager = ((View) main.findViewById(R.id.tab_layout).getParent()).findViewById(R.id.view_pager);
        return TestSupport.row(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView(), R.id.common_patient_name_id, patient);
    }

    /**
     * A new consult waits under 待接诊; the doctor's admission (IM) moves it to 问诊中 ("update_consult_list"),
     * marks it unread in the local database and puts a red dot on the consult tab while another tab shows;
     * opening its chat clears the unread count.
     */
    @Test
    public void admittedConsultMovesToConsultingWithUnreadAndTabDots() throws Exception {
        TestSupport.newUser();
        final String id = TestSupport.newConsult("赵六");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getMainIntent(AppManager.getInstance(), 1, 0)).setup().get();
        TestSupport.connectIm(main);
        TestSupport.waitUntil(() -> row(main, 0, "赵六") != null);
        assertNull(row(main, 1, "赵六"));

        main.findViewById(R.id.tab_id0).performClick();
        StubServer.post("/admin/inquiry/" + id + "/admit", "{}");
        final View tabDot = main.findViewById(R.id.consult_red_point);
        TestSupport.waitUntil(() -> tabDot.getVisibility() == View.VISIBLE && row(main, 0, "赵六") == null && row(main, 1, "赵六") != null
                && row(main, 1, "赵六").findViewById(R.id.common_red_point).getVisibility() == View.VISIBLE);
        AmountCfg cfg = new AmountCfg(main, AppManager.getInstance().getUid());
        assertEquals(1, cfg.getAdmittedConsultCount());
        main.findViewById(R.id.tab_id1).performClick();
        assertEquals(View.GONE, tabDot.getVisibility());
        assertEquals(0, cfg.getAdmittedConsultCount());

        row(main, 1, "赵六").performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(id, chat.getData().getQueryParameter("targetId"));
        Robolectric.buildActivity(ChatActivity.class, chat).setup();
        TestSupport.waitUntil(() -> ClientDbHelper.getInstance().getInquiryMsgCount(id) == 0);
    }
}
