/*
 * Core HTTP request template. preRequest notifies the load observers, and doRequest calls the
 * subclass's getHttpResponse and parses the body. doRequestComplete notifies the load observers
 * again, then hands the parsed result to handleResult. A FailSessionException from handleResult is
 * passed to every fail observer. The final URL is computed once through getEssentialUrlForOverride
 * and cached until startRequest resets it.
 */
package com.fenbevia.zhongzhi.request;

import com.fenbevia.zhongzhi.bean.CacheType;
import com.fenbevia.zhongzhi.bean.HttpResponse;
import com.fenbevia.zhongzhi.bean.Response;
import com.fenbevia.zhongzhi.exception.FailSessionException;
import com.fenbevia.zhongzhi.exception.RuntimeCodeException;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseHttpRequest<T> extends Request<Response<T>> {
    protected final List<LoadObserver> loadObservers = new LinkedList<>();
    protected final List<OnFailSessionObserver> failObservers = new LinkedList<>();
    private String essentialUrl;

    @Override
    protected void preRequest() {
        for (LoadObserver observer : loadObservers) observer.onPreLoadObserver();
    }

    @Override
    protected Response<T> doRequest() {
        String resultMsg = "";
        HttpResponse httpResponse;
        try {
            // Any exception from the fetch is turned into a synthetic HttpResponse whose body is
            // getDefaultErrorMsg. parseResult still runs and sees the event code, or -1, in place
            // of an HTTP status.
            httpResponse = getHttpResponse();
        } catch (RuntimeCodeException e) {
            resultMsg = e.getMessage();
            httpResponse = new HttpResponse(getEssentialUrl(), getDefaultErrorMsg(e.getEvenCode(), resultMsg), e.getEvenCode());
            e.printStackTrace();
        } catch (RuntimeException e) {
            resultMsg = e.getMessage();
            httpResponse = new HttpResponse(getEssentialUrl(), getDefaultErrorMsg(-1, resultMsg), -1);
            e.printStackTrace();
        }
        // Network data is always parsed with CacheType.NONE; CacheRequest calls parseResult with
        // the cache's own type for replayed data.
        return new Response<>(httpResponse.getResponseCode(), resultMsg, parseResult(httpResponse.getData(), httpResponse.getResponseCode(), CacheType.NONE));
    }

    @Override
    protected void doRequestComplete(Response<T> result) {
        // Load-finish observers run before result handling, so they fire even when handleResult
        // throws.
        for (LoadObserver observer : loadObservers) observer.onLoadFinishObserver();
        try {
            handleResult(result.getResult());
        } catch (FailSessionException e) {
            for (OnFailSessionObserver observer : failObservers)
                observer.onFailSession(e.getMessage(), e.getFailCode());
        }
    }

    @Override
    public void startRequest() {
        // Clearing the cached URL first makes a restarted request rebuild it from its current
        // parameters.
        resetEssentialUrl();
        super.startRequest();
    }

    public void registerLoadObserver(LoadObserver l) {
        if (l != null) loadObservers.add(l);
    }

    public void unRegisterLoadObserver(LoadObserver l) {
        if (l != null) loadObservers.remove(l);
    }

    public void registerFailObserver(OnFailSessionObserver l) {
        if (l != null) failObservers.add(l);
    }

    public void unRegisterFailObserver(OnFailSessionObserver l) {
        if (l != null) failObservers.remove(l);
    }

    /**
     * Returns an empty body by default; subclasses supply an error payload for parseResult to
     * read.
     */
    protected String getDefaultErrorMsg(int errorCode, String errorInfo) {
        return "";
    }

    /**
     * This interface area will be invoked many times, DO NOT return a new object instance.
     * @return The fully concatenated final request URL address
     */
    public final String getEssentialUrl() {
        return essentialUrl == null ? essentialUrl = getEssentialUrlForOverride() : essentialUrl;
    }

    public final void resetEssentialUrl() {
        essentialUrl = null;
    }

    protected String getEssentialUrlForOverride() {
        return getUrl();
    }

    protected abstract String getUrl();

    protected abstract T parseResult(String result, int httpResultCode, CacheType cacheType);

    protected abstract void handleResult(T result) throws FailSessionException;

    protected abstract HttpResponse getHttpResponse();

    public interface LoadObserver {
        void onPreLoadObserver();
        void onLoadFinishObserver();
    }

}
