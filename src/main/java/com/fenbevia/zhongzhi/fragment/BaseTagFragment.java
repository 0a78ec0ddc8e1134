/*
 * Swaps child fragments in one container by tag, detaching the current one and attaching or
 * creating the requested one. It keeps a single currentFmt, so only one child is attached at a
 * time.
 */
package com.fenbevia.zhongzhi.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public abstract class BaseTagFragment extends BaseFragment {
    private Fragment currentFmt;

    protected void showFragment(int container_id, String fragmentTag) {
        // Requesting the tag already shown does nothing.
        if (currentFmt == null || !fragmentTag.equals(currentFmt.getTag())) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (currentFmt != null) ft.detach(currentFmt);
            Fragment f = getChildFragmentManager().findFragmentByTag(fragmentTag);
            // A fragment already known by the tag is reattached with its state. Otherwise
            // getFragment creates one, and it is added under that tag so later calls find it.
            currentFmt = f == null ? getFragment(fragmentTag) : f;
            if (f == null) ft.add(container_id, currentFmt, fragmentTag);
            else ft.attach(f);
            ft.commit();
        }
    }

    public Fragment getCurrentFmt() {
        return currentFmt;
    }

    protected abstract Fragment getFragment(String tag);

}
