/*
 * Runs an AsyncTaskAction that produces an ImageDataCenter on an AsyncTask. preAction runs on the
 * UI thread before the work, doInBackground runs on the worker thread, and postAction runs on the
 * UI thread afterwards. With a null action, every step does nothing.
 */
package com.fenbevia.zhongzhi.image;

import android.os.AsyncTask;

public class ImageFetcherTask extends AsyncTask<Void,Void,ImageDataCenter> {

    private AsyncTaskAction<ImageDataCenter> action;

    public ImageFetcherTask(AsyncTaskAction<ImageDataCenter> action) {
        this.action = action;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (action != null) {
            action.preAction();
        }
    }

    @Override
    protected   ImageDataCenter doInBackground(Void... params) {
        return action != null ? action.doInBackground() : null;
    }

    @Override
    protected void onPostExecute(ImageDataCenter center) {
        super.onPostExecute(center);
        // postAction is skipped when the background step returned null.
        if (action != null && center != null) {
            action.postAction(center);
        }
    }
}
