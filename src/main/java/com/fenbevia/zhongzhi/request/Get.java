/*
 * Performs GET requests with optional ETag caching. When the runtime class carries CacheLoad, a
 * CacheWrapper is created, and its stored ETag is sent as If-None-Match. The ETag of each network
 * response is held in a field and written back to the wrapper only once a fresh, non-cached output
 * with code 200 arrives. The request can also describe itself as a JSON object holding its method,
 * API, version, id, ETag and query parameters, and subclasses supply those parameters through
 * getUrlParams.
 */
package com.fenbevia.zhongzhi.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.bean.CacheType;
import com.fenbevia.zhongzhi.bean.GetResponse;
import com.fenbevia.zhongzhi.bean.HttpResponse;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.db.ClientDbHelper;
import com.fenbevia.zhongzhi.util.http.HttpFetcher;
import com.fenbevia.zhongzhi.util.http.RestfulHttpFetcher;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Get<T> extends MultiLoader<T> implements BaseJsonLoader.OnOutputListener<T> {
	private final CacheWrapper cacheWrapper;
	
	private String ETag;

	public Get(int id, OnFailSessionObserver2 failSessionListener, OnLoadObserver2 loadListener, OnParseObserver2<? super T> parseListener) {
		super(id, failSessionListener, loadListener, parseListener);
		
		// getClass() checks the runtime subclass, so an annotation on the concrete class counts.
		// Without the annotation, cacheWrapper stays null and every ETag step below is skipped.
		cacheWrapper = getClass().isAnnotationPresent(CacheLoad.class) ? getCacheWrapper() : null;
		
		// Registering itself lets onOutput see every parsed result, so it can decide when to store
		// the ETag.
		addOutputListener(this);
	}
	
	@Override
	public void onOutput(String respText, com.fenbevia.zhongzhi.bean.Result<T> result, CacheType cacheType) {
		// The ETag is stored only for a fresh network result (cache type NONE) with code 200;
		// cached outputs or errors leave the stored value unchanged. A null ETag is stored as "".
		if (cacheWrapper != null && cacheType == CacheType.NONE && result.getEvenCode() == 200) {
			cacheWrapper.updateETag(ETag == null ? "" : ETag);
		}
	}
	
	@Override
	protected List<NameValueParams> getRequestHeader() {
		List<NameValueParams> params = super.getRequestHeader();
		if (cacheWrapper != null) {
			String etag = cacheWrapper.getETag();
			// An empty or null stored ETag sends no If-None-Match header.
			if (!TextUtils.isEmpty(etag)) {
				params.add(new NameValueParams("If-None-Match", etag));
			}
		}
		
		return params;
	}

	@Override
	protected HttpResponse getHttpResponse() {
		GetResponse response = RestfulHttpFetcher.get(getUrl(), getRequestHeader(), getUrlParams());
		if (cacheWrapper != null) {
			// The ETag is only held in the field at this point; it becomes permanent in onOutput
			// after the result proves successful.
			ETag = response.getETag();
		}
		
		return response;
	}
	
	@NonNull
	protected List<NameValueParams> getUrlParams() {
		// By default there are no query parameters, and the returned list is never null, so
		// callers can iterate it directly.
		return new LinkedList<>();
	}
	
	@Override
	public String getEssentialUrlForOverride() {
		return HttpFetcher.constructUrl(getUrl(), getUrlParams());
	}
	
	public void deleteOfflineData() {
		// Deletes the offline data stored under this request's essential URL.
		ClientDbHelper.getInstance().deleteOfflineData(getEssentialUrl());
	}
	
	/**
	 * An overridable factory that the constructor calls only when CacheLoad is present.
	 */
	protected CacheWrapper getCacheWrapper() {
		return new CacheWrapper<>(this);
	}

	public JSONObject toRequestObj() throws JSONException {
		JSONObject headerObj = new JSONObject();
		headerObj.put("method", "GET");
		headerObj.put("url", getApi());
		headerObj.put("version", getVersion());
		headerObj.put("requestId", getId());
		if (cacheWrapper != null) {
			String eTag = cacheWrapper.getETag();
			// A null ETag is written as "" so that the key is always present when caching is on.
			headerObj.put("eTag", eTag == null ? "" : eTag);
		}

		headerObj.put("param",getUrlObj());

		return headerObj;
	}

	public JSONObject getUrlObj() throws JSONException {
		return getJsonObj(new JsonDataSourceGetter() {
			@Override
			public List<NameValueParams> get() {
				return getUrlParams();
			}
		});
	}

	public JSONObject getHeaderObj() throws JSONException {
		return getJsonObj(new JsonDataSourceGetter() {
			@Override
			public List<NameValueParams> get() {
				return getRequestHeader();
			}
		});
	}

	/**
	 * JSONObject.put replaces existing keys, so a later pair with a repeated name overwrites an
	 * earlier one. A null getter or a null list yields an empty object.
	 */
	private JSONObject getJsonObj(JsonDataSourceGetter getter) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		if (getter != null) {
			List<NameValueParams> params = getter.get();
			if (params != null) {
				for (NameValueParams param : params) {
					jsonObj.put(param.getName(), param.getValue());
				}
			}
		}

		return jsonObj;
	}

	private interface JsonDataSourceGetter {
		List<NameValueParams> get();
	}
}
