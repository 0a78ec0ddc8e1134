/*
 * POST request that builds its body once per startRequest and sends it as text. The same body is
 * reused for the cache key, which joins the URL and the body. startRequest clears the cached body
 * so that every run rebuilds it from current state. Subclasses supply the body by overriding
 * getParamBody.
 */
package com.fenbevia.zhongzhi.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.bean.HttpResponse;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.util.LogUtil;
import com.fenbevia.zhongzhi.util.http.RestfulHttpFetcher;

import java.util.List;

import org.json.JSONException;

public abstract class Post<T> extends MultiLoader<T> {
    /**
     * The cached request body; null means it has not been built for the current run.
     */
    private String paramBody;

    public Post(int id, OnFailSessionObserver2 failObserver, OnLoadObserver2 loadObserver, OnParseObserver2<? super T> parser) {
        super(id, failObserver, loadObserver, parser);
    }

    @Override
    protected HttpResponse getHttpResponse() {
        try {
            String url = getUrl();
            List<NameValueParams> headers = getRequestHeader();
            // The body built here is stored, so a later cache-key call in the same run reuses it
            // instead of building it again.
            String body = paramBody == null ?  paramBody = getParamBody()
                    : paramBody;
            return RestfulHttpFetcher.textPost(url, headers, body);
        } catch (JSONException e) {
            // JSON build errors become unchecked exceptions with the cause attached.
            throw new RuntimeException("解析错误", e);
        }
    }

    @Override
    public String getEssentialUrlForOverride() {
        // Build failures are logged and replaced by an empty body, so the key falls back to the
        // URL alone.
        if (paramBody == null){
            try {
                paramBody = getParamBody();
            } catch (JSONException | RuntimeException e) {
                LogUtil.e("getEssentialUrlForOverride---\n" + e.getMessage());
                paramBody = "";
            }
        }
        // Key example: URL /a with body {"x":1} gives /a{"x":1}, so different bodies get different
        // keys.
        return getUrl().concat(paramBody);
    }

    @NonNull
    protected String getParamBody() throws JSONException {
        return "";
    }

    @Override
    public void startRequest() {
        // Clearing before the inherited start makes the body come from current field values, not
        // from a previous run.
        paramBody = null;
        super.startRequest();
    }
}
