/*
 * Shows a swipeable set of image paths with a selection toggle for each page in the toolbar, and
 * returns the paths still selected when it closes. Callers build the launch intent with a start
 * position and a path list. initView wraps every path as a selected SelectImage and hands them to
 * ImageViewAdapter2, which holds the state for each page. The toolbar icon and the adapter are
 * kept in step both ways: toggling the icon writes the current page's state, and selecting a page
 * reads it back. finish() collects the adapter's selected paths as the result.
 */
package com.fenbevia.zhongzhi.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseToolbarActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.bean.SelectImage;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.widget.HackyViewPager;

import java.util.ArrayList;

@InitTitle(getRightIcon = R.drawable.photo_upper_right_selector)
public class ImageViewer2 extends BaseToolbarActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public static final String TAG_POSITION = "position";
    public static final String TAG_PATHS = "paths";
    private HackyViewPager pager;
    private ImageViewAdapter2<SelectImage> adapter;
    private View selectIv;

    /**
     * Resolves the start page by path. A path not in the list gives indexOf -1, which initView
     * treats as no start page, so the pager stays at its first item.
     */
    public static Intent getImageIntent(Activity context, String currentImage, ArrayList<String> paths) {
        return getImageIntent(context, paths.indexOf(currentImage), paths);
    }

    public static Intent getImageIntent(Activity context, int currentImageCount, ArrayList<String> paths) {
        Intent intent = new Intent(context, ImageViewer2.class);
        intent.putExtra(TAG_POSITION, currentImageCount);
        intent.putStringArrayListExtra(TAG_PATHS, paths);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstance) {
        super.initView(savedInstance);
        setContentView(R.layout.image_view_layout2);
        selectIv = findViewById(R.id.common_header_right_icon);
        pager = (HackyViewPager) findViewById(R.id.image_view_pager);

        // -1 is the default when no position extra was sent.
        int position = getIntent().getIntExtra(TAG_POSITION, -1);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(TAG_PATHS);
        if (paths != null) {
            ArrayList<SelectImage> images = new ArrayList<>(paths.size());
            for (String path : paths) {
                // Every image starts selected, which is why the toolbar icon is set selected below
                // without asking the adapter.
                images.add(new SelectImage(true, path));
            }
            adapter = new ImageViewAdapter2<>(this, pager, images);
            // Jumps to the page without animation; negative positions are skipped.
            if (position>=0){
                pager.setCurrentItem(position,false);
            }
            selectIv.setSelected(true);
            pager.addOnPageChangeListener(this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            View barLayout = findViewById(R.id.appbar);
            if (barLayout != null) {
                // The cast assumes the app bar sits in a FrameLayout; a top margin equal to the
                // status bar height pushes the bar below it.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) barLayout.getLayoutParams();
                layoutParams.setMargins(0, AppUtil.getStatusBarHeight(), 0, 0);
                barLayout.setLayoutParams(layoutParams);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_right:
                v.setSelected(!v.isSelected());
                adapter.changeCurrentState(pager.getCurrentItem());
                break;
        }
    }

    @Override
    public void finish() {
        if (adapter != null) {
            // -1 equals Activity.RESULT_OK. The result is only built when paths were supplied,
            // since adapter stays null otherwise.
            setResult(-1, new Intent().putStringArrayListExtra("view_image_tag",adapter.getSelectedPaths2()));
        }
        super.finish();
    }

    @Override
    protected void onClickRightTitleIcon(View view) {
        super.onClickRightTitleIcon(view);
        // Flips the icon first, then stores its new state for the current page, so both agree.
        selectIv.setSelected(!selectIv.isSelected());
        adapter.setSelectPosition(pager.getCurrentItem(),selectIv.isSelected());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Restores the icon to the stored state of the newly shown page.
        selectIv.setSelected(adapter.getCurSelectState(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
