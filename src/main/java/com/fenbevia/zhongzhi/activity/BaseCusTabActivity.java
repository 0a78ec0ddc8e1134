/*
 * Keeps the custom tab views of the BaseTabActivity tab layout in step with selection. The
 * activity registers itself as the listener in onCreate, and each select, reselect or unselect
 * event marks the tab's text1 TextView as selected and recolors it. Tabs without a custom view or
 * without a text1 child are left as they are.
 */
package com.fenbevia.zhongzhi.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;

/**
 * 根据Tab的选中状态更新自定义Tab视图中文字的颜色
 */
public abstract class BaseCusTabActivity extends BaseTabActivity implements
        TabLayout.OnTabSelectedListener
{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only events after this call reach selectCusTab; the tab already selected keeps the
        // styling its view was built with.
        getTabLayout().addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        selectCusTab(tab, true);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {
        // Reselecting applies the selected styling again, which changes nothing.
        selectCusTab(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {
        selectCusTab(tab, false);
    }


    /**
     * Selected text turns main_color and unselected text turns gray_999999; setSelected also lets
     * state-based drawables on the TextView follow.
     */
    protected void selectCusTab(TabLayout.Tab tab, boolean select)
    {
        final View customView;
        if ((customView = tab.getCustomView()) != null)
        {
            TextView textView;
            if ((textView = (TextView) customView.findViewById(android.R.id.text1)) != null)
            {
                textView.setSelected(select);
                textView.setTextColor(ContextCompat.getColor(customView.getContext(),
                        select ? R.color.main_color :  R.color.gray_999999));
            }
        }
    }

}
