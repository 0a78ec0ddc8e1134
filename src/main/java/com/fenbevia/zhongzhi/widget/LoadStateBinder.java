/*
 * Static helpers that add the loading, failure and empty-state views to a parent and hook each one
 * to a request's observer lists, so the views switch themselves on and off as the request goes
 * through loading, failing and parsing. Calls that add more than one view add them in a fixed
 * order, and views added later are drawn above earlier ones.
 */
package com.fenbevia.zhongzhi.widget;

import android.view.ViewGroup;

import com.fenbevia.zhongzhi.listener.OnDataCountListener;
import com.fenbevia.zhongzhi.request.BaseJsonLoader;
import com.fenbevia.zhongzhi.request.LocalRequest;
import com.fenbevia.zhongzhi.request.PageLoader;

import java.util.Collection;

public class LoadStateBinder {

    /**
     * The loading layout is added with the parent's default layout params, and it listens both for
     * load start and finish and for parse success.
     */
    public static <T> void bindLoadingLayout(ViewGroup parent,
                                             final BaseJsonLoader<T> request) {
        LoadingLayout<T> loadingLayout = new LoadingLayout<>(parent.getContext());
        parent.addView(loadingLayout);

        request.registerLoadObserver(loadingLayout);
        request.registerParserObserver(loadingLayout);
    }

    /**
     * The fail layout fills the parent and keeps the request so its retry button can restart it;
     * it listens for failures and for parse success.
     */
    public static <T> void bindFailLayout(ViewGroup parent,
                                          BaseJsonLoader<T> request) {
        FailLayout<T> failLayout = new FailLayout<>(parent.getContext());
        failLayout.setRequest(request);
        parent.addView(failLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        request.registerFailObserver(failLayout);
        request.registerParserObserver(failLayout);
    }

    public static <T> void bindRequestLayout(ViewGroup parent,
                                             final BaseJsonLoader<T> request) {
        // Loading is added before fail, so the fail layout is drawn above the spinner.
        bindLoadingLayout(parent, request);
        bindFailLayout(parent, request);
    }


    @Deprecated
    public static <E, C extends Collection<E>> void bindCollectionRequestLayout(ViewGroup parent,
                                                                                final BaseJsonLoader<C> request) {
        // The empty layout is added after the loading and fail layouts, so it is drawn on top of
        // both, and it shows or hides based on the size of the parsed collection.
        bindRequestLayout(parent, request);
        EmptyLayout<E, C> emptyLayout = new EmptyLayout<>(parent.getContext());
        parent.addView(emptyLayout);
        request.registerParserObserver(emptyLayout);
    }

    @Deprecated
    public static <T> OnDataCountListener bindPageRequestLayout(ViewGroup parent,
                                                                PageLoader<T> request) {
        // After the standard loading and fail layouts, a PageEmptyLayout is added and returned to
        // the caller as an OnDataCountListener; it is not registered with the request here.
        bindRequestLayout(parent, request);
        PageEmptyLayout pageEmptyLayout = new PageEmptyLayout(parent.getContext());
        parent.addView(pageEmptyLayout);
        return pageEmptyLayout;
    }

    /**
     * Local requests report through a single listener interface, so one registration covers both
     * preload and finish.
     */
    public static <T> void bindLocalLoadingLayout(ViewGroup parent,
                                                  LocalRequest<T> localRequest) {
        LocalLoadingLayout<T> localLoadingLayout = new LocalLoadingLayout<>(parent.getContext());
        parent.addView(localLoadingLayout);
        localRequest.addOnLocalLoadListener(localLoadingLayout);
    }

    @Deprecated
    public static <E, C extends Collection<E>> void bindLocalCollectionRequestLayout(ViewGroup parent,
                                                                                     LocalRequest<C> localRequest) {
        // Only the empty view is added here; no loading or fail view is added for the local
        // request.
        LocalEmptyLayout<E, C> localEmptyLayout = new LocalEmptyLayout<>(parent.getContext());
        parent.addView(localEmptyLayout);
        localRequest.addOnLocalLoadListener(localEmptyLayout);
    }

    @Deprecated
    public static OnDataCountListener bindLocalPageRequestLayout(ViewGroup parent) {
        PageEmptyLayout pageEmptyLayout = new PageEmptyLayout(parent.getContext());
        parent.addView(pageEmptyLayout);
        return pageEmptyLayout;
    }

}
