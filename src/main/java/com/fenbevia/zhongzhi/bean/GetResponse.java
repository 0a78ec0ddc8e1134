/*
 * Extends HttpResponse with the response's ETag. url, data and the code go to the parent, while
 * this class keeps only the tag.
 */
package com.fenbevia.zhongzhi.bean;

public class GetResponse extends HttpResponse {

    private String eTag;

    public GetResponse(String url, String data, int responseCode, String eTag) {
        super(url, data, responseCode);
        this.eTag = eTag;
    }

    public String getETag() {
        return eTag;
    }

}
