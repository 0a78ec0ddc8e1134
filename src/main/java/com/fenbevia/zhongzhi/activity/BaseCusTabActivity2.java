/*
 * Base for screens whose TabLayout sits over a ViewPager of FragmentPage entries that a subclass
 * supplies. initView asks the subclass to set the layout, connects pager, adapter and tabs, and
 * gives each tab a FrameLayout holding one TextView, which it keeps in titleViews by position.
 * Page changes recolor the titles, color the first run of digits in the selected title red, and
 * tell a TabLoadingFragment page to show its content. onCount appends a count to a title, and
 * onCreate reads a "position" extra to open on a later page.
 */
package com.fenbevia.zhongzhi.activity;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.FragmentPagesAdapter;
import com.fenbevia.zhongzhi.bean.FragmentPage;
import com.fenbevia.zhongzhi.fragment.TabLoadingFragment;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.util.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseCusTabActivity2 extends LoadingActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, OnParseObserver2<Object> {
    /**
     * Called once in initView; the list size sets the tab count and the offscreen limit.
     */
    protected abstract List<FragmentPage> getFragmentPage();
    /**
     * Must set a layout containing common_tab_layout and common_view_pager_id, since both are
     * looked up right after.
     */
    protected abstract void onSetContentView();

    private ViewPager pager;
    private List<FragmentPage> fragments;
    private List<TextView> titleViews;

    @Override public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        onSetContentView();
        TabLayout tabLayout = findViewById(R.id.common_tab_layout);
        pager = findViewById(R.id.common_view_pager_id);
        pager.addOnPageChangeListener(this);
        fragments = getFragmentPage();
        // The limit equals the page count, so every page the pager creates stays alive.
        pager.setOffscreenPageLimit(fragments.size());
        // The tabs are linked before the adapter is set, so setting the adapter fills the tabs and
        // getTabAt finds them in the loop below.
        tabLayout.setupWithViewPager(pager);
        titleViews = new ArrayList<>(fragments.size());
        pager.setAdapter(new FragmentPagesAdapter(getSupportFragmentManager(), fragments));
        // The index into titleViews matches the page position only while every tab exists, because
        // null tabs are skipped.
        for (int index = 0; index < fragments.size(); index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                FrameLayout cusView = new FrameLayout(this);
                TextView msgTv = new TextView(this);
                cusView.addView(msgTv);
                msgTv.setGravity(Gravity.CENTER);
                msgTv.setMaxLines(1);
                msgTv.setEllipsize(TextUtils.TruncateAt.END);
                // This is the same id BaseCusTabActivity looks up in a tab's custom view.
                msgTv.setId(android.R.id.text1);
                msgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                // The pager starts on page 0, so only the first title starts in the selected
                // color.
                msgTv.setTextColor(ContextCompat.getColor(this, index == 0 ?
                        R.color.common_text_color : R.color.gray_color));
                msgTv.setText(tab.getText());
                // Hook runs before the view is attached to the tab, so subclasses can add extra
                // views to cusView.
                onInitTabFrameLayout(index, msgTv, cusView);
                tab.setCustomView(cusView);
                titleViews.add(msgTv);
            }
        }
    }

    protected void onInitTabFrameLayout(int position, @NonNull TextView msgTv, @NonNull FrameLayout cusView) {
    }

    /**
     * pager is read below, so initView must already have run during super.onCreate.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int initPosition = getIntent().getIntExtra("position", 0);
        // Only positions from 1 to count-1 are used; with 3 pages, 3 or -1 are ignored, and 0 is
        // already the first page.
        if (initPosition > 0 && initPosition < pager.getAdapter().getCount()) {
            // Deferred to the pager's message queue, so the switch happens after onCreate returns.
            pager.post(new Runnable() {
                @Override public void run() {
                    pager.setCurrentItem(initPosition);
                }
            });
        }
    }

    @Override public void onClick(View v) {
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Titles that are not selected get their plain text back, which drops the red span, and turn
     * gray_color.
     */
    @Override public void onPageSelected(int position) {
        for (int index = 0; index < titleViews.size(); index++) {
            TextView targetTv = titleViews.get(index);
            if (position == index)
                updateSelectTitle(targetTv);
            else {
                targetTv.setText(targetTv.getText().toString());
                targetTv.setTextColor(ContextCompat.getColor(this, R.color.gray_color));
            }
        }
        // 主动让当前页显示内容
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AppUtil.getFragmentTag(pager.getId(), position));
        if (fragment instanceof TabLoadingFragment) {
            TabLoadingFragment fragmentPage = (TabLoadingFragment) fragment;
            fragmentPage.showContentFragment();
        }
    }

    @Override public void onParseSuccess(Object response, int tag, MultiLoader loader) {
    }

    /**
     * The count is capped in the label: name "Orders" with 5 gives "Orders(5)", and with 120 gives
     * "Orders(99+)". position must be a valid index into both lists.
     */
    @CallSuper public void onCount(int position, int count) {
        TextView titleTv = titleViews.get(position);
        String name  = String.format(Locale.CHINA, "%1$s(%2$s)", fragments.get(position).getName(),
                count > 99 ? "99+" : String.valueOf(count));
        titleTv.setText(name);
        // Only the current tab gets the highlight now; other tabs get it when they are selected.
        if (position == pager.getCurrentItem())
            updateSelectTitle(titleTv);
    }

    /**
     * Only the first run of digits is colored: in "Orders(99+)" the "99" turns red and the "+"
     * does not. The span indices come from the trimmed text.
     */
    private void updateSelectTitle(TextView targetTv) {
        targetTv.setTextColor(ContextCompat.getColor(this, R.color.common_text_color));
        String msg = targetTv.getText().toString().trim();
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(msg);
        if (matcher.find()) {
            int start = matcher.start(), end = matcher.end();
            SpannableString spannableString = new SpannableString(msg);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red2));
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            targetTv.setText(spannableString);
        }
    }
}
