/*
 * Callback contract for a background job: preAction runs before the work, doInBackground produces
 * the result, and postAction receives it.
 */
package com.fenbevia.zhongzhi.image;

public interface AsyncTaskAction<T> {
    void preAction();

    T doInBackground();

    void postAction(T result);
}
