/*
 * Fragment base that holds a bound id and a FragmentLoadListener and answers the loader, parse and
 * session callbacks with no-ops for subclasses to override.
 */
package com.fenbevia.zhongzhi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.fenbevia.zhongzhi.listener.FragmentLoadListener;
import com.fenbevia.zhongzhi.request.BaseHttpRequest;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver;
import com.fenbevia.zhongzhi.request.OnParseObserver;

public class BaseLoadStateFragment<T> extends Fragment implements OnParseObserver<T>, OnFailSessionObserver, BaseHttpRequest.LoadObserver {
    protected int boundId;

    protected FragmentLoadListener fragmentLoadListener;

    public void setFragmentLoadListener(FragmentLoadListener fragmentLoadListener) {
        this.fragmentLoadListener = fragmentLoadListener;
    }

    public void setBoundId(int boundId) {
        this.boundId = boundId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener comes from the host activity first, and from the target fragment only if
        // the activity does not implement it.
        if (context instanceof FragmentLoadListener)
            fragmentLoadListener = (FragmentLoadListener) context;
        else {
            Fragment fragment = getTargetFragment();
            if (fragment instanceof FragmentLoadListener)
                fragmentLoadListener = (FragmentLoadListener) fragment;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here. The "id" argument, default 0, overwrites any value
        // set through setBoundId before onCreate.
        boundId = getArguments().getInt("id", 0);
    }

    @Override
    public void onPreLoadObserver() {

    }

    @Override
    public void onLoadFinishObserver() {

    }

    @Override
    public void onFailSession(String detailMessage, int errorCode) {

    }

    @Override
    public void onParseSuccess(T result) {

    }
}
