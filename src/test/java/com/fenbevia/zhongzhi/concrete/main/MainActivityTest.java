/*
 * Robolectric tests of the main screen: the first tab, the update dialog, tab switching, storing
 * /init parameters on restart, posting a full behaviour log, and the two position values of
 * getMainIntent. tab() is shared with the other tests in this package. It finds the page fragment
 * by the tag AppUtil.getFragmentTag gives for a pager position, and asks that fragment for its
 * content fragment. count reads the stub's admin log list and counts the entries for one op.
 */
package com.fenbevia.zhongzhi.concrete.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.StubServer;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.app.Constant;
import com.fenbevia.zhongzhi.behaviour.BehaviourManager;
import com.fenbevia.zhongzhi.bean.SysParams;
import com.fenbevia.zhongzhi.db.ClientDbHelper;
import com.fenbevia.zhongzhi.fragment.TabLoadingFragment;
import com.fenbevia.zhongzhi.util.AppUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The tab's content, once its TabLoadingFragment has added it (else an unadded new instance). */
    static Fragment tab(MainActivity main, int position) {
        // findFragmentByTag returns null for a page the pager has not created yet.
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
        // The update dialog is added only after the version check's reply, so the test polls the
        // fragment list for it.
        TestSupport.waitUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UpdateInfoFragment));
        assertTrue(tab(main, 0) instanceof MainFragment && tab(main, 0).isAdded());
        assertTrue(main.findViewById(R.id.tab_id0).isSelected());

        main.findViewById(R.id.tab_id1).performClick();
        // One second of looper time lets the delayed work from the tab click run before the pager
        // and the selection are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_id1).isSelected());
        assertTrue(tab(main, 1) instanceof ConsultFragment && tab(main, 1).isAdded());

        // The full pause, stop, restart, start and resume cycle must end with the stub's base
        // address stored as the H5 base URL.
        controller.pause().stop().restart().start().resume();
        TestSupport.waitUntil(() -> "http://localhost:18080".equals(ClientDbHelper.getInstance().getValue(SysParams.H5_BASIC_URL)));
    }

    /** A behaviour log past MAX_LOG_LENGTH is posted to /log/list when the main screen starts, then emptied. */
    @Test
    public void startPostsAFullBehaviourLog() throws Exception {
        TestSupport.newUser();
        final String op = "op-" + System.nanoTime();
        // A fresh BehaviourManager, as in a new process: the static one keeps the log path of an earlier test's app.
        Field manager = BehaviourManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        // Setting the static field to null, with null as the target, makes the next getInstance
        // create a new manager.
        manager.set(null, null);
        final File log = new File(AppUtil.getLogPath().concat("bh_log"));
        BehaviourManager.getInstance().OnEvent("", "page", op);
        // The first event is written asynchronously. Its size, once on disk, is used as the size
        // of one event.
        TestSupport.waitUntil(() -> log.length() > 0);
        // This is enough same-size events to pass MAX_LOG_LENGTH. For example, a limit of 1000 and
        // 120 bytes per event give 1000/120 = 8, plus 1 = 9 events, or 1080 bytes. The loop starts
        // at 1 because one event is already written.
        final int events = (int) (Constant.MAX_LOG_LENGTH / log.length()) + 1;
        for (int i = 1; i < events; i++) {
            BehaviourManager.getInstance().OnEvent("", "page", op);
        }
        Robolectric.buildActivity(MainActivity.class, MainActivity.getMainIntent(RuntimeEnvironment.getApplication())).setup();
        // Passes once the stub holds exactly `events` entries with this op and the file has been
        // emptied. The nanoTime suffix keeps entries from other tests out of the count.
        TestSupport.waitUntil(() -> count(op) == events && log.length() == 0);
    }

    /**
     * Checked JSON and I/O errors are rethrown as AssertionError, so count can be called from
     * inside the wait condition.
     */
    private static int count(String op) {
        try {
            JSONArray logs = new JSONArray(StubServer.get("/admin/logs"));
            int n = 0;
            for (int i = 0; i < logs.length(); i++) {
                if (op.equals(logs.getJSONObject(i).optString("op"))) n++;
            }
            return n;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** "position" picks the tab and "position_further" the task tab's inner page. */
    @Test
    public void positionsChooseTabAndInnerPage() throws Exception {
        TestSupport.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getMainIntent(RuntimeEnvironment.getApplication(), 2, 1)).setup().get();
        // idle() lets the selected tab and its inner pager settle before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tab_id2).isSelected());
        assertEquals(1, ((TaskFragment) tab(main, 2)).getPager().getCurrentItem());
    }
}
