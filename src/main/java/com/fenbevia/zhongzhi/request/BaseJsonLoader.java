/*
 * JSON request base that builds its URL from Server.getPath, the version and a subclass API path,
 * and turns each response into a Result. parseResult handles both network data and cached data
 * from CacheRequest. On a 200 it hands the body to parseBody; otherwise it reads code and msg from
 * the error JSON. Successful results go to output listeners, such as CacheWrapper storing the raw
 * JSON. handleResult passes the body to the parse observers, or throws FailSessionException for
 * any non-200 code.
 */
package com.fenbevia.zhongzhi.request;

import android.text.TextUtils;

import com.fenbevia.zhongzhi.app.EventCode;
import com.fenbevia.zhongzhi.app.Server;
import com.fenbevia.zhongzhi.bean.CacheType;
import com.fenbevia.zhongzhi.exception.FailSessionException;
import com.fenbevia.zhongzhi.util.ZhjkUtil;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonLoader<T> extends BaseHeadRequest<com.fenbevia.zhongzhi.bean.Result<T>> implements OnFailSessionObserver {

    private final LinkedList<OnParseObserver<T>> parseObservers = new LinkedList<>();
    private final List<OnOutputListener<T>> outputListeners = new LinkedList<>();

    @Override
    protected com.fenbevia.zhongzhi.bean.Result<T> parseResult(String info, int responseCode, CacheType cacheType) {
        com.fenbevia.zhongzhi.bean.Result<T> result;
        String requestUrl = getEssentialUrl();
        try {
            if (responseCode == 200) {
                String body = info;
                // An empty 200 body is replaced by the internal error info for code 200, so
                // parseBody still gets text to parse.
                if (TextUtils.isEmpty(body)){
                    body = ZhjkUtil.getInternalErrorInfo(200,"");
                }
                result = new com.fenbevia.zhongzhi.bean.Result<>(requestUrl, parseBody(body), responseCode, "");
            } else {
                JSONObject jsonObject;
                // An empty error body yields an empty JSONObject. code then falls back to the HTTP
                // code and msg to that code as text; for example, an empty 500 gives code 500 and
                // msg "500".
                if (TextUtils.isEmpty(info)){
                    jsonObject = new JSONObject();
                }else {
                    jsonObject = new JSONObject(info);
                }
                int code = jsonObject.optInt("code", responseCode);
                String msg = jsonObject.optString("msg", String.valueOf(code));
                onFailEvenOutputDataBody(info,code);
                result = new com.fenbevia.zhongzhi.bean.Result<>(requestUrl, null, code, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = new com.fenbevia.zhongzhi.bean.Result<>(requestUrl, null, EventCode.CODE_FAIL_PARSE, "解析出错");
        } catch (RuntimeException e) {
            e.printStackTrace();
            result = new com.fenbevia.zhongzhi.bean.Result<>(requestUrl, null, -1, e.getMessage());
        }
        // Only results whose final code is 200 reach the output listeners, so failed responses are
        // never passed on for caching.
        if (result.getEvenCode() == 200) {
            for (OnOutputListener<T> outputListener : outputListeners){
                outputListener.onOutput(info, result, cacheType);
            }
        }
        return result;
    }

    @Override
    protected void handleResult(com.fenbevia.zhongzhi.bean.Result<T> result) throws FailSessionException {
        if (result.getEvenCode() != 200){
            throw new FailSessionException(result.getEventMsg(),result.getEvenCode());
        }
        for (OnParseObserver<T> observer : parseObservers) {
            if (observer != null) observer.onParseSuccess(result.getBody());
        }
    }

    @Override
    protected String getUrl() {
        return Server.getPath() + getVersion() + getApi();
    }

    protected abstract String getApi();

    protected abstract T parseBody(String data) throws JSONException;

    /**
     * Hook that receives the raw error body and the resolved code before the failure Result is
     * built. A JSONException thrown here turns the result into a parse failure.
     */
    protected  void onFailEvenOutputDataBody(String data,int resultCode) throws JSONException{

    }

    @Override
    protected String getDefaultErrorMsg(int errorCode, String errorInfo) {
        return ZhjkUtil.getInternalErrorInfo(errorCode, errorInfo);
    }

    public void registerParserObserver(OnParseObserver<T> observer) {
        if (observer != null) parseObservers.add(observer);
    }

    public void unregisterParserObserver(OnParseObserver<T> observer) {
        if (observer != null) parseObservers.remove(observer);
    }

    public void addOutputListener(OnOutputListener<T> outputListener) {
        if (outputListener != null) outputListeners.add(outputListener);
    }

    public void removeOutputListener(OnOutputListener<T> outputListener) {
        if (outputListener != null) outputListeners.remove(outputListener);
    }

    public interface OnOutputListener<T> {
        void onOutput(String json, com.fenbevia.zhongzhi.bean.Result<T> response, CacheType cacheType);
    }
}
