/*
 * Base dialog fragment that exposes its hosting activity as one of four loading or failure
 * observer types. Each getter returns the activity cast to that interface. It returns null when
 * the activity does not implement the interface or the fragment is detached, so callers must check
 * for null.
 */
package com.fenbevia.zhongzhi.fragment;

import android.support.annotation.Nullable;

import com.fenbevia.zhongzhi.request.BaseHttpRequest;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;

public abstract class LoadingDialogFragment extends BaseDialogFragment {

    @Nullable
    public BaseHttpRequest.LoadObserver getLoadObserver() {
        return getActivity() instanceof BaseHttpRequest.LoadObserver ? (BaseHttpRequest.LoadObserver) getActivity() : null;
    }

    @Nullable
    public OnFailSessionObserver getFailObserver() {
        return getActivity() instanceof OnFailSessionObserver ? (OnFailSessionObserver) getActivity() : null;
    }

    @Nullable
    public OnLoadObserver2 getLoadObserver2() {
        return getActivity() instanceof OnLoadObserver2 ? (OnLoadObserver2) getActivity() : null;
    }

    @Nullable
    public OnFailSessionObserver2 getOnFailObserver2() {
        return getActivity() instanceof OnFailSessionObserver2 ? (OnFailSessionObserver2) getActivity() : null;
    }

}
