/*
 * Holds one page of disease menu items laid out in a GridLayout. Items may be handed over before
 * the fragment has a view: addView records each one in drugViews and attaches it to the grid only
 * once the layout exists, and getView replays every recorded item into each newly inflated grid.
 */
package com.fenbevia.zhongzhi.concrete.main;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 疾病种类列表
 */

public class DiseaseFragment extends BaseFragment {
    /**
     * Every view passed to addView, in call order, kept so that getView can rebuild the grid after
     * the layout is inflated again.
     */
    private ArrayList<View> drugViews;
    /**
     * Stays null until getView runs, and while it is null addView only records views.
     */
    private View view;

    public static DiseaseFragment newInstance(int position) {
        DiseaseFragment newFragment = new DiseaseFragment();
        Bundle bundle = new Bundle();
        // The int position is stored as a long under "position".
        bundle.putLong("position", position);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.disease_fragment_layout, null, false);
        if (drugViews != null) {
            ArrayList<View> queued = drugViews;
            // A fresh list is needed because addView appends to drugViews; replaying into the same
            // list would make it grow while it is being walked, and the loop would never end.
            drugViews = new ArrayList<>();
            for (int i = 0; i < queued.size(); i++) {
                View queuedView = queued.get(i);
                // A view can have only one parent, so a view still held by an earlier grid must be
                // detached first or the add throws IllegalStateException.
                if (queuedView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) queuedView.getParent()).removeView(queuedView);
                }
                addView(queuedView, i);
            }
        }
        return view;
    }

    private GridLayout getLayout() {
        return (GridLayout) view.findViewById(R.id.disease_consult_container);
    }

    public void addView(View drugView, int i) {
        if (drugViews == null) {
            drugViews = new ArrayList<>();
        }
        if (view != null) {
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and up each item takes column i % 4 with weight 1 and width 0, so four
                // items share a row equally; for example i = 9 lands in column 1. Older versions
                // keep wrap_content and default placement.
                params.columnSpec = GridLayout.spec(i % 4, 1, 1.0f);
                params.width = 0;
                params.setMargins(0, 0, 0, 0);
            }

            getLayout().addView(drugView, params);
        }
        // Recorded even when it is attached now, so that a later getView can rebuild the grid.
        drugViews.add(drugView);
    }
}
