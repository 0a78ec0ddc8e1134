/*
 * Parses response text that is already at hand on an AsyncTask background thread. The Result is
 * then delivered through handleResult(Result) in onPostExecute, on the thread that AsyncTask uses
 * for completion.
 */
package com.fenbevia.zhongzhi.request;

import android.os.AsyncTask;

import com.fenbevia.zhongzhi.bean.CacheType;
import com.fenbevia.zhongzhi.exception.FailSessionException;

public abstract class LiteLoader<T> extends BaseJsonLoader<T> {

	public void handleResult(String respText, CacheType cacheType) {
		// Each call creates a new task, because an AsyncTask instance can be executed only once.
		new OfflineDataHandler(respText, cacheType).execute();
	}
	
	private class OfflineDataHandler extends AsyncTask<Void, Void, com.fenbevia.zhongzhi.bean.Result<T>> {

		private String respText;
		
		private CacheType cacheType;

		OfflineDataHandler(String respText, CacheType cacheType) {
			this.respText = respText;
			this.cacheType = cacheType;
		}

		@Override
		protected com.fenbevia.zhongzhi.bean.Result<T> doInBackground(Void... params) {
			// The code is fixed at 200 because the text arrives without an HTTP status.
			return parseResult(respText, 200, cacheType);
		}

		@Override
		protected void onPostExecute(com.fenbevia.zhongzhi.bean.Result<T> result) {
			super.onPostExecute(result);
			
			try {
				// A FailSessionException is only printed and goes no further.
				handleResult(result);
			} catch (FailSessionException e) {
				e.printStackTrace();
			}
		}
	}

}
