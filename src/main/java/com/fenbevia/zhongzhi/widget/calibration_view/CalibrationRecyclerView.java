/*
 * Horizontal ruler built from a RecyclerView of CalibrationItemView segments, each five units
 * wide; the tick at the horizontal centre is the selected value. The item list is built once from
 * the initial range, and setRange later only changes which labels show and where the scroll
 * listener clamps. run() is posted after construction and again by setBeginCalibration, so it runs
 * after layout, when the width is known. It installs one scroll listener and scrolls the begin
 * value to the centre, and the listener passes each new value to midValue and to the optional
 * external listener.
 */
package com.fenbevia.zhongzhi.widget.calibration_view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.recycle.BaseRecycleAdapter;
import com.fenbevia.zhongzhi.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CalibrationRecyclerView extends RelativeLayout implements Runnable {
    public static final int MINUS = -20;
    public static final int MAX = 300 * 10;
    public static final int MIN = 1;
    private RecyclerView recyclerView;
    private BaseRecycleAdapter adapter;
    private int minValue = MIN;
    private int maxValue = MAX;
    private int midValue;
    private TextView tv_show;
    private OnGetMinValueListener onGetMinValueListener;
    private int beginCalibration;
    private final int BEGIN_CALIBRATION = 101;
    private boolean scrollListenerAdded;
    public CalibrationRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public CalibrationRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalibrationRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_calibration_recycler_view, this);
        recyclerView = (RecyclerView) findViewById(R.id.calibration_recycler_view);
        tv_show = (TextView) findViewById(R.id.tv_show);
        tv_show.setVisibility(VISIBLE);

        List<Integer> list = new ArrayList<>();
        // midValue is still 0 and maxValue is 3000 here, so i runs 0..607 and the items hold -20,
        // -15, ..., 3015. Each item's value is 5 * i + MINUS, matching five units per item.
        for (int i = midValue / 5;i < (maxValue - MINUS * 2) / 5; i++) {
            list.add((i) * 5 + MINUS);
        }

        adapter = new CalibrationAdapter(list, context, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(null);
        // Deferred until after layout so run() sees the real width; beginCalibration is set on the
        // next line, before the posted run executes.
        recyclerView.post(this);
        beginCalibration = BEGIN_CALIBRATION;
    }

    /**
     * 设置范围， 暂只支持初始化设置
     * @param minValue
     * @param maxValue
     */
    public void setRange(int minValue, int maxValue) {
        if (minValue <= maxValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
        }
    }

    /**
     * 设置开始校准值，此项需要在 setRange() 之后调用
     * @param beginCalibration
     */
    public void setBeginCalibration(int beginCalibration) {
        // Stored one higher because run() centres a position the listener reports as one less, so
        // the reported value equals the argument.
        this.beginCalibration = beginCalibration + 1;
        post(this);
    }

    @Override
    public void run() {
        // Equals the item view's tick spacing, so pixel offsets divided by it give units.
        float itemLen = DensityUtil.dip2px(getContext(), 20);
        float recyclerWidth = recyclerView.getWidth();
        // run() can execute several times; the flag keeps a single listener, which holds the width
        // captured on the first run.
        if (!scrollListenerAdded) {
        scrollListenerAdded = true;
        recyclerView.addOnScrollListener(new MyOnScrollListener(itemLen, recyclerWidth, this) {
            @Override
            public void onGetMid(RecyclerView recyclerView, int mid) {
                super.onGetMid(recyclerView, mid);
                // Cached so getMidValue() returns the last reported value.
                midValue = mid;
                if (onGetMinValueListener != null) {
                    onGetMinValueListener.onGetMidValue(recyclerView, mid);
                }
            }
        });
        }

        // Centres the begin position. For begin b, x = (b + 20) * itemLen - width / 2, reached from
        // the current offset. The listener then reports (b + 19) + MINUS = b - 1.
        recyclerView.smoothScrollBy((int) ((beginCalibration - MINUS) * itemLen - recyclerWidth * 0.5f)
                - recyclerView.computeHorizontalScrollOffset(), 0);
    }

    public interface OnGetMinValueListener {
        void onGetMidValue(RecyclerView recyclerView, int mid);
    }

    public void setOnGetMinValueListener(OnGetMinValueListener onGetMinValueListener) {
        this.onGetMinValueListener = onGetMinValueListener;
    }

    public int getMidValue() {
        return midValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public TextView getTvShow() {
        return tv_show;
    }
}
