package com.fenbevia.zhongzhi.concrete.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.bean.SysParams;
import com.fenbevia.zhongzhi.db.ClientDbHelper;
import com.fenbevia.zhongzhi.fragment.TabLoadingFragment;
import com.fenbevia.zhongzhi.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The tab's content, once its TabLoadingFragment has added it (else an unadded new instance). */
    static Fragment tab(MainActivity main, int position) {
        TabLoadingFragment tab = (TabLoadingFragment) main.getSupportFragmentManager()
                .findFragmentByTag(AppUtil.getFragmentTag(R.id.view_pager, position));
        return tab.getContentFragment(main);
    }

    /** Home tab first; the server's newer version opens the update dialog; a tab click fades in its page; a restart stores /init's params. */
    @Test
    public void startsOnHomeChecksUpdateAndSwitchesTabs() throws Exception {
        TestSupport.newUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getMainIntent(RuntimeEnvironment.getApplication())).setup();
        final MainActivity main = controller.get();
        TestSupport.waitUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UpdateInfoFragment));
        assertTrue(tab(main, 0) instanceof MainFragment && tab(main, 0).isAdded());
        assertTrue(main.findViewById(R.id.tab_id0).isSelected());

        main.findViewById(R.id.tab_id1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_id1).isSelected());
        assertTrue(tab(main, 1) instanceof ConsultFragment && tab(main, 1).isAdded());

        controller.pause().stop().restart().start().resume();
        TestSupport.waitUntil(() -> "http://localhost:18080".equals(ClientDbHelper.getInstance().getValue(SysParams.H5_BASIC_URL)));
    }

    /** "position" picks the tab and "position_further" the task tab's inner page. */
    @Test
    public void positionsChooseTabAndInnerPage() throws Exception {
        TestSupport.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getMainIntent(RuntimeEnvironment.getApplication(), 2, 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tab_id2).isSelected());
        assertEquals(1, ((TaskFragment) tab(main, 2)).getPager().getCurrentItem());
    }
}
