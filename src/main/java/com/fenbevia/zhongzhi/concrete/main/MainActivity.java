/*
 * Hosts the home pager of four TabLoadingFragment pages, whose order must match the bottom-bar ids
 * handled in onClick and checkTabView. Swiping is off, so pages change only through bar clicks,
 * back presses and the position extra read in initView. Every page change goes through
 * onPageSelected, which highlights the tab, asks that page to show its content, and clears the
 * consult count on the consult tab. redPointReceiver, onRestart and onPageSelected all share the
 * AmountCfg count and consultRedPoint. onCreate starts the startup requests, and only the
 * CheckUpdateReq result comes back, through onParseSuccess.
 */
package com.fenbevia.zhongzhi.concrete.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.ShareActivity;
import com.fenbevia.zhongzhi.adapter.FragmentPagesAdapter;
import com.fenbevia.zhongzhi.app.Constant;
import com.fenbevia.zhongzhi.behaviour.BehaviourManager;
import com.fenbevia.zhongzhi.bean.FragmentPage;
import com.fenbevia.zhongzhi.concrete.base.request.CheckUpdateReq;
import com.fenbevia.zhongzhi.concrete.base.request.ComParamsReq;
import com.fenbevia.zhongzhi.concrete.consult.im.ChatBehaviorListener;
import com.fenbevia.zhongzhi.concrete.consult.im.RongChatInfoProvider;
import com.fenbevia.zhongzhi.fragment.TabLoadingFragment;
import com.fenbevia.zhongzhi.preference.AmountCfg;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.SystemParamsReq;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.widget.ScrollableViewPager;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen with four tabs in a pager: main, consult, task and mine. It also keeps the red dot on the
 * consult tab in step with the admitted-consult count in AmountCfg.
 */
public class MainActivity extends ShareActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener, OnParseObserver2<Object> {

    public static final String TAG = "main_activity";
    /**
     * Action that redPointReceiver is registered for in onCreate.
     */
    public static final String TAG_UPDATE_CONSULT_RED_POINT = "update_consult_red_point";

    private View bottomLayout;
    private ScrollableViewPager pager;

    private View consultRedPoint;
    private SystemParamsReq systemParamsReq;

    /**
     * On the consult tab (index 1) the broadcast counts as already seen, so the stored count is
     * reset to 0 and the dot stays hidden. On any other tab the dot is shown.
     */
    private BroadcastReceiver redPointReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                if (pager.getCurrentItem() == 1) {
                    new AmountCfg(context, getApp().getUid()).setAdmittedConsultCount(0);
                    consultRedPoint.setVisibility(View.GONE);
                } else {
                    consultRedPoint.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public static Intent getMainIntent(Context context) {
        // Opens the main tab (index 0) with the task tab's page set to 0.
        return getMainIntent(context, 0, 0);
    }

    /**
     * firstInitPosition is a tab index from 0 to 3, furtherPosition the task tab's page. With
     * CLEAR_TOP, any activities above an existing MainActivity in the task are closed.
     */
    public static Intent getMainIntent(Context context, int firstInitPosition, int furtherPosition) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("position", firstInitPosition);
        intent.putExtra("position_further", furtherPosition);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentView(R.layout.main_layout);

        bottomLayout = findViewById(R.id.bottom_layout_id);
        bottomLayout.findViewById(R.id.tab_id0).setOnClickListener(this);
        bottomLayout.findViewById(R.id.tab_id1).setOnClickListener(this);
        bottomLayout.findViewById(R.id.tab_id2).setOnClickListener(this);
        bottomLayout.findViewById(R.id.tab_id3).setOnClickListener(this);

        consultRedPoint = findViewById(R.id.consult_red_point);

        // Both extras fall back to 0 when they are missing.
        int firstInitPosition = getIntent().getIntExtra("position", 0);
        int furtherPosition = getIntent().getIntExtra("position_further",0);

        Bundle furtherBundle = new Bundle();
        // Only the task page receives the further position, under the same "position_further" key.
        furtherBundle.putInt("position_further", furtherPosition);

        List<FragmentPage> fragmentPages = new ArrayList<>(3);
        // Each page's flag is true only for the page that the intent asks to open first.
        boolean z1 = firstInitPosition == 0;
        fragmentPages.add(new FragmentPage(TabLoadingFragment.newInstance(MainFragment.class,z1), getString(R.string.tab_0)));
        boolean z2 = firstInitPosition == 1;
        fragmentPages.add(new FragmentPage(TabLoadingFragment.newInstance(ConsultFragment.class,z2), getString(R.string.tab_1)));
        fragmentPages.add(new FragmentPage(TabLoadingFragment.newInstance(TaskFragment.class, furtherBundle, firstInitPosition == 2), getString(R.string.tab_2)));
        boolean z3 = firstInitPosition == 3;
        fragmentPages.add(new FragmentPage(TabLoadingFragment.newInstance(MineFragment.class,z3), getString(R.string.tab_3)));

        pager = (ScrollableViewPager) findViewById(R.id.view_pager);
        // Swiping is disabled, so pages change only through setCurrentItem calls in this class.
        pager.setPagingEnabled(false);
        pager.addOnPageChangeListener(this);
        FragmentPagesAdapter adapter = new FragmentPagesAdapter(getSupportFragmentManager(), fragmentPages);
        pager.setAdapter(adapter);
        // A limit equal to the page count keeps all pages alive, so onPageSelected can find
        // any page by its tag.
        pager.setOffscreenPageLimit(adapter.getCount());
        pager.setCurrentItem(firstInitPosition, false);
        // checkTabView is called directly because for position 0 the pager's current item does not
        // change, so no selection callback can be counted on to highlight the tab.
        checkTabView(firstInitPosition);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRongInfo();
        new ComParamsReq("").startRequest();
        // The activity is the observer, so the update result is delivered to onParseSuccess under
        // CheckUpdateReq.ID.
        new CheckUpdateReq(this, this).startRequest();
        BehaviourManager.getInstance().postAndCleanup(Constant.MAX_LOG_LENGTH);

        // Registered here and removed in onDestroy, so the receiver also fires while the activity
        // is stopped.
        LocalBroadcastManager.getInstance(this).registerReceiver(redPointReceiver, new IntentFilter(TAG_UPDATE_CONSULT_RED_POINT));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // One SystemParamsReq is created on the first restart and reused on every later one.
        if (systemParamsReq == null) {
            systemParamsReq = new SystemParamsReq();
        }
        systemParamsReq.startThreadRequest();
        AmountCfg cfg = new AmountCfg(this, getApp().getUid());
        // The dot is hidden on the consult tab or when the stored count is below 1. For example, a
        // count of 3 on tab 0 shows it, and a count of 0 hides it anywhere.
        consultRedPoint.setVisibility(pager.getCurrentItem() == 1 || cfg.getAdmittedConsultCount() < 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(redPointReceiver);
    }

    @Override
    public void onClick(View v) {
        // Each tab_idN selects page N without smooth scrolling, and onPageSelected then does the
        // rest.
        switch (v.getId()) {
            case R.id.tab_id0:
                pager.setCurrentItem(0, false);
                break;
            case R.id.tab_id1:
                pager.setCurrentItem(1, false);
                break;
            case R.id.tab_id2:
                pager.setCurrentItem(2, false);
                break;
            case R.id.tab_id3:
                pager.setCurrentItem(3, false);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        checkTabView(position);

        // The page is looked up by the tag that AppUtil.getFragmentTag builds from the pager id
        // and position, then told to show its content fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AppUtil.getFragmentTag(pager.getId(), position));
        if(fragment instanceof TabLoadingFragment){
            TabLoadingFragment loadingFragment = (TabLoadingFragment) fragment;
            loadingFragment.showContentFragment();
        }

        // Opening the consult tab resets the count and hides the dot, the same way
        // redPointReceiver does.
        if (position == 1) {
            new AmountCfg(this, getApp().getUid()).setAdmittedConsultCount(0);
            consultRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onBackPressed() {
        int curPos = pager.getCurrentItem();
        // From tab 0 the home screen is launched instead of finishing the activity, which keeps it
        // in the task. From any other tab, back returns to tab 0.
        if (curPos == 0) {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(homeIntent);
        } else {
            pager.setCurrentItem(0, false);
        }
    }

    @Override
    public void onParseSuccess(Object object, int id, MultiLoader multiLoader) {
        // Results that arrive while the activity is finishing are dropped. The CheckUpdateReq
        // result is a Boolean, and false (not the latest version) queues UpdateInfoFragment.
        if (!isFinishing()) {
            switch (id) {
                case CheckUpdateReq.ID:
                    boolean latest = (Boolean) object;
                    if (!latest)
                        enqueueDialogFragment(new UpdateInfoFragment());
                    break;
            }
        }
    }

    /**
     * tab_id0 to tab_id3 map to positions 0 to 3, and must match the page order in
     * initView.
     */
    private void checkTabView(int position) {
        // Exactly one tab is marked selected. Any position outside 0 to 3 leaves all four
        // unselected.
        bottomLayout.findViewById(R.id.tab_id0).setSelected(position == 0);
        bottomLayout.findViewById(R.id.tab_id1).setSelected(position == 1);
        bottomLayout.findViewById(R.id.tab_id2).setSelected(position == 2);
        bottomLayout.findViewById(R.id.tab_id3).setSelected(position == 3);

    }


    private void initRongInfo() {
        RongChatInfoProvider provider = new RongChatInfoProvider();
        // One provider serves both user and group info, and true turns on RongIM's caching of the
        // info it returns.
        RongIM.setUserInfoProvider(provider, true);
        RongIM.setGroupInfoProvider(provider, true);
        RongIM.setConversationClickListener(new ChatBehaviorListener());
    }
}
