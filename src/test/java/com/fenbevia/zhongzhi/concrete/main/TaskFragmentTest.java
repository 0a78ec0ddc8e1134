/*
 * A Robolectric test of the task tab, opened through getMainIntent with tab 2 and inner page 2.
 * taskFragment returns null until the tab's TaskFragment has a view. The test polls it until two
 * known task names appear, then waits for the banner adapter. Finally it selects the first inner
 * tab, clicks a task row and checks the extras of the detail intent.
 */
package com.fenbevia.zhongzhi.concrete.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.task.TaskDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    /**
     * The search covers the child fragments one level below each top-level fragment. The first
     * TaskFragment with a view is returned, and null otherwise, which the wait treats as not
     * ready.
     */
    private static TaskFragment taskFragment(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                if (child instanceof TaskFragment && child.getView() != null) return (TaskFragment) child;
            }
        }
        return null;
    }

    /**
     * The main screen opened on the task tab (index 2) at its page position_further shows the server's
     * banner and tasks of each type; a task row opens its detail.
     */
    @Test
    public void taskTabShowsTheBannerAndTheServersTasksByType() throws Exception {
        TestSupport.newUser();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getMainIntent(RuntimeEnvironment.getApplication(), 2, 2)).setup().get();
        assertTrue(main.findViewById(R.id.tab_id2).isSelected());
        // Each clause calls taskFragment again, so the text checks run against the fragment found
        // at that moment.
        TestSupport.waitUntil(() -> taskFragment(main) != null
                && TestSupport.find(taskFragment(main).getView(), R.id.tv_name, "春季健康宣传") != null
                && TestSupport.find(taskFragment(main).getView(), R.id.tv_name, "感冒药陈列任务") != null);
        TaskFragment task = taskFragment(main);
        // The second position value, 2, selects the inner pager's page 2.
        assertEquals(2, task.getPager().getCurrentItem());
        final ViewGroup banner = task.getView().findViewById(R.id.main_banner);
        TestSupport.waitUntil(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null
                && ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() > 0);

        ((TabLayout) task.getView().findViewById(R.id.tab_layout)).getTabAt(0).select();
        // After tab 0 is selected, TestSupport.row finds the row by the text in its tv_name view.
        TestSupport.row(task.getView(), R.id.tv_name, "感冒药陈列任务").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the task id "k1", its type "DRUG" and a page URL whose query
        // ends in taskId=k1.
        assertEquals("k1", detail.getStringExtra("data"));
        assertEquals("DRUG", detail.getStringExtra("type"));
        assertEquals("http://localhost:18080/h5/sale/detail/detail.html?taskId=k1", detail.getStringExtra("URL"));
    }
}
