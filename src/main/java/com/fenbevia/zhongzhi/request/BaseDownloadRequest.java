/*
 * Template for a download request. preRequest tells observers the download has started. doRequest
 * fetches the URL through HttpFileFetcher with this object as the progress listener.
 * doRequestComplete reports the code and a success flag to the same observers. Exceptions from the
 * fetch or from the onHandleHttpResponse hook become a Response carrying their event code, or -1
 * for any other runtime exception, so failures reach observers instead of escaping.
 */
package com.fenbevia.zhongzhi.request;

import com.fenbevia.zhongzhi.bean.HttpResponse;
import com.fenbevia.zhongzhi.bean.Response;
import com.fenbevia.zhongzhi.exception.RuntimeCodeException;
import com.fenbevia.zhongzhi.util.http.HttpFileFetcher;
import com.fenbevia.zhongzhi.util.http.OnFileProgressListener;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseDownloadRequest extends Request<Response<Void>> implements OnFileProgressListener {
    private  List<OnDownLoadObserver> downLoadObservers = new LinkedList<>();

    @Override
    protected void preRequest() {
        for (OnDownLoadObserver observer : downLoadObservers){
            observer.onStartDownload(getUrl());
        }
    }

    @Override
    protected Response<Void> doRequest() {
        String resultMsg = "";
        int code;
        try {
            HttpResponse httpResponse = getHttpResponse(getUrl(), this);
            code = httpResponse.getResponseCode();
            onHandleHttpResponse(code);
        } catch (RuntimeCodeException e) {
            resultMsg = e.getMessage();
            code = e.getEvenCode();
            e.printStackTrace();
        } catch (RuntimeException e) {
            resultMsg = e.getMessage();
            code = -1;
            e.printStackTrace();
        }
        return new Response<>(code, resultMsg, null);
    }

    @Override
    protected void doRequestComplete(Response<Void> result) {
        // Only HTTP 200 counts as success, so an event code from a RuntimeCodeException, or -1, is
        // reported with isSuccess false.
        boolean isSuccess = result.getResponseCode() == 200;
        for (OnDownLoadObserver observer : downLoadObservers){
            observer.OnDownLoadResult(getUrl(),result.getResponseCode(),isSuccess);
        }
    }

    /**
     * Hook for subclasses to reject a response code by throwing RuntimeCodeException; that
     * exception's code then becomes the response code.
     */
    protected void onHandleHttpResponse(int responseCode) throws RuntimeCodeException {

    }

    /**
     * Overridable fetch step; the listener passed in receives the progress callbacks, which lets
     * subclasses check the file as it completes.
     */
    protected HttpResponse getHttpResponse(String url, OnFileProgressListener onFileProgressListener) {
        return HttpFileFetcher.fetch2(url, onFileProgressListener);
    }

    public void registerOnDownloadObserver(OnDownLoadObserver observer){
        if (observer != null) downLoadObservers.add(observer);
    }
    public void unregisterDownloadObserver(OnDownLoadObserver observer){
        if (observer != null) downLoadObservers.remove(observer);
    }

    public interface OnDownLoadObserver {
        void onStartDownload(String url);

        void OnDownLoadResult(String url, int code, boolean isSuccess);
    }

    protected abstract String getUrl();
}
