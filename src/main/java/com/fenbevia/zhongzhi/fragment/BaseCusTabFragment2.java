/*
 * Tab host that puts a custom title view on each tab and can append a count, capped at "99+", to a
 * title. onViewCreated takes the page list from the subclass, attaches the pager and tab layout,
 * and builds one TextView per tab. onPageSelected recolours the titles and, where the chosen page
 * is a TabLoadingFragment, tells it to show its content. onCount rewrites one title and, if that
 * page is current, re-highlights it. The titleViews and fragments lists share page positions, so
 * both must line up for onCount to work.
 */
package com.fenbevia.zhongzhi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.util.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述： 自定义 Tab fragment 这个是一种会带下标小时的fragment
 */

public abstract class BaseCusTabFragment2 extends BaseFragment implements View.OnClickListener, OnPageChangeListener, OnParseObserver2<Object>
{
	private ViewPager pager;
	private List<FragmentPage> fragments;
	private List<TextView> titleViews;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		TabLayout tabLayout = (TabLayout) view.findViewById(R.id.common_tab_layout);
		pager = (ViewPager) view.findViewById(R.id.common_view_pager_id);
		pager.addOnPageChangeListener(this);
		fragments = getFragmentPage();
		// The offscreen limit equals the page count, so every page fragment stays alive once
		// created.
		pager.setOffscreenPageLimit(fragments.size());
		// The tab layout is linked to the pager before the adapter is set; the loop below reads
		// the tabs back through getTabAt once the adapter exists.
		tabLayout.setupWithViewPager(pager);
		titleViews = new ArrayList<>(fragments.size());

		pager.setAdapter(new FragmentPagesAdapter(getChildFragmentManager(), fragments));
		for (int i = 0; i < fragments.size(); i++)
		{
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			if (tab != null)
			{
				// Each title sits in a FrameLayout, so a subclass can add extra views beside it in
				// onInitTabFrameLayout.
				FrameLayout frameLayout = new FrameLayout(getContext());
				TextView msgTv = new TextView(getContext());
				frameLayout.addView(msgTv);
				msgTv.setGravity(Gravity.CENTER);
				msgTv.setMaxLines(1);
				msgTv.setEllipsize(TextUtils.TruncateAt.END);
				msgTv.setId(android.R.id.text1);
				msgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				// The first tab starts in the selected colour because the pager opens on position
				// 0.
				msgTv.setTextColor(ContextCompat.getColor(getContext(), i == 0 ? R.color.common_text_color : R.color.gray_color));
				msgTv.setText(tab.getText());
				onInitTabFrameLayout(i, msgTv, frameLayout);
				tab.setCustomView(frameLayout);
				titleViews.add(msgTv);
			}
		}
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		// Every title is visited. The selected one gets the highlight, and the rest are reset to
		// grey.
		for (int i = 0; i < titleViews.size(); i++)
		{
			TextView textView = titleViews.get(i);
			if (position == i)
			{
				updateSelectTitle(textView);
			}
			else
			{
				// Setting the text to its plain toString drops any ForegroundColorSpan left from
				// an earlier selection, so the red count colour does not stay on an unselected
				// tab.
				textView.setText(textView.getText().toString());
				textView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_color));
			}
		}
		// The child fragment is found by the tag AppUtil builds from the pager id and the
		// position. A page that is not a TabLoadingFragment, or not yet created, is skipped.
		Fragment fragment = getChildFragmentManager().findFragmentByTag(AppUtil.getFragmentTag(pager.getId(),
																							   position));
		if (fragment instanceof TabLoadingFragment)
		{
			TabLoadingFragment loadingFragment = (TabLoadingFragment) fragment;

			loadingFragment.showContentFragment();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public void onParseSuccess(Object o, int id, MultiLoader multiLoader)
	{

	}

	/**
	 * Rebuilds the title as name(count). For example, count 5 gives "Orders(5)" and count 120
	 * gives "Orders(99+)". The highlight is reapplied only when the page is currently shown.
	 */
	public void onCount(int position, int count)
	{
		TextView titleTv = titleViews.get(position);
		String name = String.format(Locale.CHINA, "%1$s(%2$s)", fragments.get(position)
																		  .getName(),
									count > 99 ? "99+" : String.valueOf(count));
		titleTv.setText(name);
		if (position == pager.getCurrentItem())
		{
			updateSelectTitle(titleTv);
		}
	}

	/**
	 * Colours the first run of digits in the trimmed title red. For "Orders(12)" the match is at 7
	 * to 9, so only "12" is red; for "Orders(99+)" only "99" is red. Note that a digit in the name
	 * itself would be matched first. A title with no digits only gets the selected text colour.
	 */
	private void updateSelectTitle(TextView textView)
	{
		textView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color));
		String text = textView.getText()
							  .toString()
							  .trim();
		Pattern pattern = Pattern.compile("\\d+");
		Matcher matcher = pattern.matcher(text);
		if (matcher.find())
		{
			int start = matcher.start();
			int end = matcher.end();
			SpannableString ss = new SpannableString(text);
			ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red2)),
					   start,
					   end,
					   Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(ss);
		}
	}

	/**
	 * Hook called once per tab, after the TextView is set up and before the frame becomes the
	 * tab's custom view; the default does nothing.
	 */
	protected void onInitTabFrameLayout(int position, TextView textView, FrameLayout frameLayout)
	{

	}

	protected abstract void onSetContentView();

	protected abstract List<FragmentPage> getFragmentPage();

	public ViewPager getPager()
	{
		return pager;
	}
}
