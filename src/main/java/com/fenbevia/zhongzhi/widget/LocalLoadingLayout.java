/*
 * Lets the loading spinner follow a local request by mapping preload to the load-start callback
 * and the final result to a successful parse.
 */
package com.fenbevia.zhongzhi.widget;

import android.content.Context;

import com.fenbevia.zhongzhi.request.LocalRequest;

public class LocalLoadingLayout<T> extends LoadingLayout<T> implements LocalRequest.OnLocalLoadListener<T> {

    public LocalLoadingLayout(Context context) {
        super(context);
    }

    @Override
    public void preLoad() {
        // Shows the spinner unless a result has already been delivered once.
        onPreLoadObserver();
    }

    @Override
    public void onLoading(T result) {
    }

    @Override
    public void onLoadFinish(T result) {
        // Hides the spinner and sets the flag that stops it from showing on later preloads.
        onParseSuccess(result);
    }
}
