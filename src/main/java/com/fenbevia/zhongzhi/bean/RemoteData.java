/*
 * Holds a fetched response: the trimmed url and body, the HTTP code, the ETag, and a hash of the
 * trimmed url computed once in the constructor.
 */
package com.fenbevia.zhongzhi.bean;

public class RemoteData {

    private String url;

    private int responseCode;

    private String data;

    private int hashCode;

    private String eTag;

    public RemoteData(String url, int responseCode, String data, String eTag) {
        // url and data must be non-null, since trim is called on both. Trimming gives " a " and
        // "a" the same stored url and hashCode.
        this.url = url.trim();
        this.responseCode = responseCode;
        this.data = data.trim();
        this.eTag = eTag;
        hashCode = this.url.hashCode();
    }

    public String getUrl() {
        return url;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getData() {
        return data;
    }

    public int getHashCode() {
        return hashCode;
    }

    public String getETag() {
        return eTag;
    }

}
