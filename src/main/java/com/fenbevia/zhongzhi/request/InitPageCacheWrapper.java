/*
 * A PageCacheWrapper variant whose pre-load step runs only on the first call; the loaded flag
 * turns every later onPreLoadObserver call on the same instance into a no-op.
 */
package com.fenbevia.zhongzhi.request;

public class InitPageCacheWrapper<T, P extends PageLoader<T>> extends PageCacheWrapper<T, P> {
	private boolean loaded;

	public InitPageCacheWrapper(P mainReq) {
		super(mainReq);
	}

	@Override
	public void onPreLoadObserver() {
		if (!loaded) {
			loaded = true;
			super.onPreLoadObserver();
		}
	}
}
