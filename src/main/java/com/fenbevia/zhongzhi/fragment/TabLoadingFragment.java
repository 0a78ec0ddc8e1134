/*
 * Hosts a tab's real content fragment behind a loading view. The factory stores the content class
 * name, an optional argument Bundle and a first-tab flag as arguments. For the first tab,
 * onCreateView hides the loading view and adds the child fragment at once without animation. For
 * other tabs, the caller invokes showContentFragment, which fades the loading view out over one
 * second; when the fade ends, it adds the child with fade transitions and hides the loading view.
 * The child is looked up by tag in the child fragment manager, so once it is added it is reused.
 */
package com.fenbevia.zhongzhi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.fenbevia.zhongzhi.R;

/**
 * 先显示加载界面，再淡出并显示子fragment
 */

public class TabLoadingFragment extends Fragment implements Animation.AnimationListener {

    private static final String CHILD_FRAGMENT_TAG = "child_fragment";
    private static final String FIRST_TAB = "first_tab";
    /**
     * Set in onCreateView; showContentFragment does nothing while it is still null.
     */
    private View loadingView;

    public static TabLoadingFragment newInstance(Class<? extends Fragment> clazz) {
        return newInstance(clazz, null);
    }

    public static TabLoadingFragment newInstance(Class<? extends Fragment> clazz, Bundle arguments) {
        return newInstance(clazz, arguments, false);
    }

    public static TabLoadingFragment newInstance(Class<? extends Fragment> clazz, boolean firstTab) {
        return newInstance(clazz, null, firstTab);
    }

    public static TabLoadingFragment newInstance(Class<? extends Fragment> clazz, Bundle arguments, boolean firstTab) {
        TabLoadingFragment loadingFragment = new TabLoadingFragment();
        // Bundle capacity: the class name and the flag always, plus one slot when extra arguments
        // are given, so 3 with arguments and 2 without.
        int size = 2 + (arguments == null ? 0 : 1);
        Bundle b = new Bundle(size);
        b.putString("name", clazz.getName());
        b.putBoolean(FIRST_TAB, firstTab);
        if (arguments != null) {
            b.putBundle("bundle", arguments);
        }
        loadingFragment.setArguments(b);
        return loadingFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loading_fragment_layout, null);
        loadingView = view.findViewById(R.id.loading_layout_id);

        boolean firstTab = getArguments().getBoolean(FIRST_TAB, false);
        if (firstTab) {
            // Hiding the loading view here also keeps showContentFragment from starting a fade
            // later, because it only animates a loading view that is not gone.
            if (loadingView.getVisibility() != View.GONE) {
                loadingView.setVisibility(View.GONE);
            }
            showFragment(false);
        }
        return view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Adds the child with fade animations first, then hides the loading view that has just
        // faded out.
        showFragment(true);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    public void showContentFragment() {
        // Skips the fade when the view is not created yet or the loading view is already gone, as
        // for the first tab or a repeated call.
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(1000);
            alphaAnimation.setRepeatCount(0);
            alphaAnimation.setAnimationListener(this);
            loadingView.startAnimation(alphaAnimation);
        }
    }


    /**
     * 添加子fragment，可选fadein ,fadeout动画
     */
    private void showFragment(boolean enableAnim) {
        Fragment fragment = getContentFragment(getActivity());
        // Adds the fragment only if the instance from the tag lookup is not attached yet, so
        // repeated calls keep a single child.
        if (!fragment.isAdded()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (enableAnim) {
                ft.setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out);
            }
            ft.add(R.id.container_id, fragment, CHILD_FRAGMENT_TAG);
            ft.commit();
        }
    }

    /**
     * Returns the child registered under the tag. If there is none, it builds a new instance by
     * reflection from the stored class name, with the nested Bundle as its arguments. An empty
     * class name throws IllegalArgumentException.
     */
    public Fragment getContentFragment(Context context) {
        Fragment contentFragment = getChildFragmentManager().findFragmentByTag(CHILD_FRAGMENT_TAG);
        if (contentFragment == null) {
            String className = getArguments().getString("name", "");
            if (TextUtils.isEmpty(className)) {
                throw new IllegalArgumentException("empty content fragment! ");
            }

            Bundle arguments = getArguments();
            contentFragment = Fragment.instantiate(context, className, arguments == null ? null : arguments.getBundle("bundle"));
        }
        return contentFragment;
    }
}
