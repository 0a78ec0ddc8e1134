/*
 * Shows one ViewPager page per item with an optional title strip drawn over the bottom, and moves
 * to the next page on a timer. initBanner copies the data and installs a fresh adapter; start()
 * turns on auto-play. The timer is a single posted Runnable: schedule() always cancels the pending
 * one before posting, and every page change, by swipe or by the timer, calls schedule(), so the
 * interval restarts on each page. Posting stops when the view is detached and resumes when it is
 * attached again.
 */
package com.fenbevia.zhongzhi.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.app.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页一张图（由 ImageLoader 加载），可带标题，start() 后自动轮播，点击回调 OnItemClickListener
 */
public class EasyBanner<T> extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Time each page stays before the next one slides in.
     */
    private static final long INTERVAL = 3000L;

    private ViewPager pager;
    private TextView titleTv;
    /**
     * Copies owned by the banner, so later changes to the caller's lists are not seen until
     * initBanner runs again.
     */
    private final List<T> items = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ImageLoader<T> imageLoader;
    private OnItemClickListener<T> onItemClickListener;
    /**
     * Set only by start(); nothing shown sets it back, so once started the banner keeps playing
     * whenever it is attached.
     */
    private boolean started;

    /**
     * Does not post itself again: setCurrentItem leads to onPageSelected, which calls schedule().
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                // Wraps around: with 3 items on page 2, next is (2 + 1) % 3 = 0.
                int next = (pager.getCurrentItem() + 1) % items.size();
                // Jumping back to the first page is not animated across all pages.
                pager.setCurrentItem(next, next != 0);
            }
        }
    };

    public EasyBanner(Context context) {
        super(context);
        init(context);
    }

    public EasyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        pager = new ViewPager(context);
        pager.addOnPageChangeListener(this);
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        titleTv = new TextView(context);
        titleTv.setTextColor(Color.WHITE);
        // Translucent black behind white text, so the title stays readable on any image.
        titleTv.setBackgroundColor(0x66000000);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        int padding = AppManager.getInstance().getPadding(5);
        titleTv.setPadding(padding * 2, padding, padding * 2, padding);
        // Hidden until a page with a non-empty title is shown.
        titleTv.setVisibility(GONE);
        addView(titleTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setImageLoader(ImageLoader<T> imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * @param items  每页的数据
     * @param titles 每页的标题，与 items 一一对应，空串表示不显示
     */
    public void initBanner(List<T> items, List<String> titles) {
        this.items.clear();
        // items must not be null; titles may be null, which means no page shows a title.
        this.items.addAll(items);
        this.titles.clear();
        if (titles != null) {
            this.titles.addAll(titles);
        }
        // A new adapter starts again at page 0, and no page-selected callback comes for it, so the
        // first title is set directly.
        pager.setAdapter(new BannerAdapter());
        showTitle(0);
    }

    /**
     * 开始自动轮播
     */
    public void start() {
        started = true;
        schedule();
    }

    private void schedule() {
        // Cancelling first keeps at most one autoPlay pending, so repeated calls never speed up
        // the timer.
        removeCallbacks(autoPlay);
        // With one item or none there is nothing to move to, so nothing is posted.
        if (started && items.size() > 1) {
            postDelayed(autoPlay, INTERVAL);
        }
    }

    private void showTitle(int position) {
        // Pages beyond the end of titles, or with an empty title, hide the strip.
        String title = position < titles.size() ? titles.get(position) : null;
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes auto-play after the view is attached again, but only if start() was called.
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending page change so nothing runs while the banner is off screen.
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showTitle(position);
        // Every page, swiped to or played, stays the full interval.
        schedule();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // position and item are captured when the page is created, so a click reports the data
            // the page was built for.
            final T item = items.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, item);
                    }
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Without a loader the page stays an empty ImageView that still responds to clicks.
            if (imageLoader != null) {
                imageLoader.loadImage(imageView, item);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are rebuilt by instantiateItem when they come back into range, so removing the
            // view is all that is needed.
            container.removeView((View) object);
        }
    }

    /**
     * Called once for each page view created, to fill it with the item's image.
     */
    public interface ImageLoader<T> {
        void loadImage(ImageView imageView, T item);
    }

    /**
     * Receives the page position and its item when a page is tapped.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }
}
