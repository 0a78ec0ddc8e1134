package com.fenbevia.zhongzhi.request;

import android.os.Handler;
import android.os.Looper;

import com.fenbevia.zhongzhi.task.ExecuteOldestPolicy;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A request runs in three steps: preRequest, doRequest (the blocking work) and
 * doRequestComplete with doRequest's result.
 * <br> startRequest: preRequest on the calling thread (the UI thread), doRequest on a worker
 * thread, doRequestComplete back on the main thread.
 * <br> startThreadRequest: all three steps on a worker thread.
 * <br> run: all three steps on the calling thread.
 */
public abstract class Request<T> implements Runnable {

    private static final Executor EXECUTOR = new ThreadPoolExecutor(5, 10, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(64), new ExecuteOldestPolicy());

    public void startRequest() {
        preRequest();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final T result = doRequest();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        doRequestComplete(result);
                    }
                });
            }
        });
    }

    public void startThreadRequest() {
        EXECUTOR.execute(this);
    }

    @Override
    public void run() {
        preRequest();
        doRequestComplete(doRequest());
    }

    protected abstract void preRequest();

    protected abstract T doRequest();

    protected abstract void doRequestComplete(T result);
}
