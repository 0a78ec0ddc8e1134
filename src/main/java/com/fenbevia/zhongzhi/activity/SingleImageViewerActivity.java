/*
 * Shows a single image. Callers build the intent with getIntent(context, path, placeholder).
 * initView loads the path into common_image_view with that placeholder, and onCreate clears the
 * title and, from KitKat on, moves the app bar below the status bar.
 */
package com.fenbevia.zhongzhi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.imageLoader.ImageUtil;
import com.fenbevia.zhongzhi.util.AppUtil;

@InitTitle(showBottomLine = false, getTitleBgColor = android.R.color.transparent)
public class SingleImageViewerActivity extends BaseToolbarActivity {

    public static final String TAG_PATH = "path";
    public static final String TAG_PLACEHOLDER = "placeHolder";


    /**
     * Static builder for the launch intent. initView still uses the Activity's own getIntent() to
     * read these extras back.
     */
    public static Intent getIntent(Context context, String path, int placeholder) {
        Intent intent = new Intent(context, SingleImageViewerActivity.class);
        intent.putExtra(TAG_PATH, path);
        intent.putExtra(TAG_PLACEHOLDER, placeholder);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.single_image_view_layout);
        String path = getIntent().getStringExtra(TAG_PATH);
        // A missing placeholder extra and any negative value both fall back to
        // R.drawable.place_holder, and a null path is replaced by an empty string before loading.
        int placeHolder = getIntent().getIntExtra(TAG_PLACEHOLDER, R.drawable.place_holder);

        ImageUtil.getInstance().loadImage(path == null ? "" : path,
                placeHolder < 0 ? R.drawable.place_holder : placeHolder,
                (ImageView) findViewById(R.id.common_image_view));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("");

        // The app bar's layout params are cast to FrameLayout.LayoutParams, so the layout must
        // place appbar inside a FrameLayout. Its top margin is set to the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View appBarLayout = findViewById(R.id.appbar);
            if (appBarLayout != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) appBarLayout.getLayoutParams();
                layoutParams.setMargins(0, AppUtil.getStatusBarHeight(), 0, 0);
                appBarLayout.setLayoutParams(layoutParams);
            }
        }
    }
}
