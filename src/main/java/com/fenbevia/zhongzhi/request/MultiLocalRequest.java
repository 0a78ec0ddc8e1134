/*
 * Turns one local request into a multi-listener source by registering itself as the request's own
 * local-load listener and relaying each stage with its request id. Full listeners get preLoad,
 * onLoading and onLoadFinish. Simple listeners get only onLoadFinish, and they are called after
 * all full listeners. The constructors differ only in which list receives the caller's listener.
 */
package com.fenbevia.zhongzhi.request;

import java.util.LinkedList;
import java.util.List;

/**
 * direction:当前请求的统一出口
 * responsibility:将本地请求的不同状态分别分发到各个{@link OnMultiLocalLoadListener#onLoadFinish(Object, int, MultiLocalRequest)} }中，
 * 达到一个Request,任意个监听的目的。
 */

public abstract class MultiLocalRequest<T> extends LocalRequest<T>  implements LocalRequest.OnLocalLoadListener<T> {

    /**
     * Full listeners; a listener passed to the first constructor lands only here, so it receives
     * onLoadFinish once.
     */
    private List<OnMultiLocalLoadListener<? super T>> listeners = new LinkedList<>();
    private int requestId;
    private List<OnMultiSimpleLoadListener<? super T>> simpleLoadListeners = new LinkedList<>();

    public MultiLocalRequest(int requestId, OnMultiLocalLoadListener<? super T> loadListener) {
        this.requestId = requestId;
        // Without this self-registration the base request would never call preLoad, onLoading or
        // onLoadFinish below, and no listener would hear anything.
        addOnLocalLoadListener(this);
        addMultiLocalLoadListener(loadListener);
    }

    public MultiLocalRequest(int requestId) {
        this(requestId,null);
    }

    public MultiLocalRequest(int requestId, OnMultiSimpleLoadListener<? super T> loadListener) {
        // The null resolves to the full-listener constructor, which is the more specific overload.
        // That call sets the id and self-registers, then the simple listener is added separately.
        this(requestId,null);
        addMultiLocalSimpleLoadListener(loadListener);
    }

    @Override
    public void preLoad() {
        for (OnMultiLocalLoadListener<? super T>  listener:listeners){
            listener.preLoad(requestId, MultiLocalRequest.this);
        }
    }

    @Override
    public void onLoading(T list) {
        for (OnMultiLocalLoadListener<? super T> listener:listeners){
            // The argument order differs from onLoadFinish: here the id comes before the data.
            listener.onLoading(requestId,list, MultiLocalRequest.this);
        }
    }

    @Override
    public void onLoadFinish(T list) {
        for (OnMultiLocalLoadListener<? super T> listener:listeners){
            listener.onLoadFinish(list,requestId, MultiLocalRequest.this);
        }

        // A listener added to both lists gets onLoadFinish twice, once from each loop.
        for (OnMultiSimpleLoadListener<? super T> listener:simpleLoadListeners) {
            listener.onLoadFinish(list,requestId,MultiLocalRequest.this);
        }
    }

    @SuppressWarnings("unused")
    public void addMultiLocalLoadListener(OnMultiLocalLoadListener<? super T> listener){
        if (listener != null){
            listeners.add(listener);
        }
    }

    public void removeMultiLocalLoadListener(OnMultiLocalLoadListener<? super T> listener){
        if (listener != null){
            listeners.remove(listener);
        }
    }

    public void addMultiLocalSimpleLoadListener(OnMultiSimpleLoadListener<? super T> listener){
        if (listener != null){
            simpleLoadListeners.add(listener);
        }
    }

    public void removeMultiLocalSimpleLoadListener(OnMultiSimpleLoadListener<? super T> listener){
        if (listener != null){
            simpleLoadListeners.remove(listener);
        }
    }

    public int getRequestId(){
        return requestId;
    }

    public interface OnMultiSimpleLoadListener<T>{
        void onLoadFinish(T list, int requestId, MultiLocalRequest request);
    }

    public interface OnMultiLocalLoadListener<T> extends OnMultiSimpleLoadListener<T>{
        void preLoad(int requestId, MultiLocalRequest request);
        void onLoading(int requestId, T list, MultiLocalRequest request);
    }
}
