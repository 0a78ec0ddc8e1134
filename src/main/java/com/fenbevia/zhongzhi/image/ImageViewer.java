/*
 * Activity that shows images in a swipeable pager, lets the user mark images as selected up to a
 * maximum, and returns the list with its selection flags. The list, start position and maximum
 * come from the intent built by getImageIntent. initView builds the pager adapter, moves to the
 * start page and shows that page's selection on the header icon, and onPageSelected keeps the icon
 * matched when the user swipes. Tapping the icon toggles selection unless the limit is already
 * reached, in which case a warning window appears. finish puts the adapter's list into the result
 * before closing.
 */
package com.fenbevia.zhongzhi.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseToolbarActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.bean.BigImgEntity;
import com.fenbevia.zhongzhi.widget.HackyViewPager;
import com.fenbevia.zhongzhi.widget.window.ImageOverFlowWindow;

import java.util.ArrayList;

/**
 * @desc : 看大图
 */
@InitTitle(getRightIcon = R.drawable.photo_upper_right_selector)
public class ImageViewer extends BaseToolbarActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public static final String TAG_POSITION = "position";
    public static final String TAG_PATHS = "paths";
    public static final String TAG_MAX_COUNT = "max_image_can_be_selected";
    private HackyViewPager pager;
    private ImageViewAdapter2<BigImgEntity> adapter;


    private ArrayList<BigImgEntity> paths;
    private View selectIv;
    private ImageOverFlowWindow window;
    private int maxCount;

    /**
     * Uses a maximum of four, the same fallback that initView uses.
     */
    public static Intent getImageIntent(Activity context, int position, ArrayList<BigImgEntity> paths) {
        return getImageIntent(context, position, paths, 4);
    }


    public static Intent getImageIntent(Activity context, int position, ArrayList<BigImgEntity> paths, int maxCount) {
        Intent intent = new Intent(context, ImageViewer.class);
        intent.putExtra(TAG_POSITION, position);
        intent.putParcelableArrayListExtra(TAG_PATHS, paths);
        intent.putExtra(TAG_MAX_COUNT, maxCount);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.image_view_layout);

        // This text view is given a click handler and then hidden right after.
        findViewById(R.id.right_text_view_id).setOnClickListener(this);

        findViewById(R.id.right_text_view_id).setVisibility(View.GONE);

        selectIv = findViewById(R.id.common_header_right_icon);

        pager = ((HackyViewPager) findViewById(R.id.image_view_pager));

        int position = getIntent().getIntExtra(TAG_POSITION, 0);
        maxCount = getIntent().getIntExtra(TAG_MAX_COUNT, 4);
        paths = getIntent().getParcelableArrayListExtra(TAG_PATHS);

        if (paths != null) {
            // The adapter sets itself on the pager in its constructor, so the current item can be
            // set right away.
            adapter = new ImageViewAdapter2<BigImgEntity>(this, pager, paths);
            pager.setCurrentItem(position, false);
            pager.addOnPageChangeListener(this);

            // Skips an empty list and a negative position; the start position is expected to be
            // inside the list.
            if (paths.size() > 0 && position > -1) {
                selectIv.setSelected(paths.get(position).isSelected());
            }
        }
    }

    @Override
    protected void onClickRightTitleIcon(View clickView) {
        // Selecting is blocked only when the current page is unselected and the count has already
        // reached maxCount; deselecting is always allowed. For example, with maxCount 4 and 4
        // items selected, tapping an unselected page shows the warning and changes nothing.
        if (!selectIv.isSelected() && adapter.getSelectedCount() >= maxCount) {
            if (window == null) {
                // The warning window is created once and reused.
                window = new ImageOverFlowWindow(this, getMaxCount());
            }
            window.showAtTop(this);
            return;
        }
        selectIv.setSelected(!selectIv.isSelected());
        // Writes the icon's new state to the current item without refreshing the pager.
        adapter.setSelectPosition(pager.getCurrentItem(), selectIv.isSelected());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Uses the same limit rule as the header icon, but changes the item through
            // changeCurrentState, which flips the item's own flag and refreshes the pager.
            case R.id.common_right: //选中当前的
                if (!v.isSelected()) {
                    if (adapter.getSelectedCount() >= maxCount) {
                        if (window == null) {
                            window = new ImageOverFlowWindow(this, getMaxCount());
                        }
                        window.showAtTop(this);
                        break;
                    }
                }
                v.setSelected(!v.isSelected());
                if (pager != null && adapter != null) {
                    adapter.changeCurrentState(pager.getCurrentItem());

                }
                break;
            case R.id.right_text_view_id:
                setResult(102, new Intent().putParcelableArrayListExtra("view_detail_callback_tag", adapter.getPaths()));
                finish();
                break;
        }

    }


    @Override
    public void finish() {
        if (adapter != null) {
            // Puts the whole list into the result with code 101, each item carrying its selection
            // flag, not only the selected ones.
            setResult(101, new Intent().putParcelableArrayListExtra("view_detail_callback_tag", adapter.getPaths()));
        }
        super.finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        // Keeps the header icon matched to the flag of the page now shown.
        selectIv.setSelected(adapter.getCurSelectState(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public int getMaxCount() {
        return maxCount;
    }
}
