/*
 * Lets the collection empty view follow a local request: it ignores preload and intermediate
 * results and passes only the final result to the size-based show/hide logic.
 */
package com.fenbevia.zhongzhi.widget;

import android.content.Context;

import com.fenbevia.zhongzhi.request.LocalRequest;

import java.util.Collection;

public class LocalEmptyLayout<E, C extends Collection<E>> extends EmptyLayout<E, C> implements LocalRequest.OnLocalLoadListener<C> {

    public LocalEmptyLayout(Context context) {
        super(context);
    }

    @Override
    public void preLoad() {
    }

    @Override
    public void onLoading(C result) {
    }

    @Override
    public void onLoadFinish(C result) {
        // The final result is handled like a successful parse, so an empty collection shows the
        // view and a non-empty one hides it.
        onParseSuccess(result);
    }
}
