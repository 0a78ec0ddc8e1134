// Stand-in for the RongCloud IM SDK (outside SDK), written from the app's calls.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文消息, json: {"title", "content", "imageUri", "url", "extra"}; extra 为 json 字符串 (给的是对象时取其文本)。
 */
@MessageTag(value = "RC:ImgTextMsg", flag = MessageTag.ISCOUNTED)
public class RichContentMessage extends MessageContent {
    private String title;
    private String content;
    private String imgUrl;
    private String url;
    private String extra;

    public RichContentMessage(byte[] data) {
        super(data);
        try {
            JSONObject object = new JSONObject(new String(data, Charset.forName("UTF-8")));
            title = object.optString("title", "");
            content = object.optString("content", "");
            imgUrl = object.optString("imageUri", "");
            url = object.optString("url", "");
            Object extraValue = object.opt("extra");
            extra = extraValue == null ? "" : extraValue.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("title", title);
            object.put("content", content);
            object.put("imageUri", imgUrl);
            object.put("url", url);
            object.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No CREATOR field is declared here, so Android cannot rebuild this stub's messages from
        // the parcel written here, unlike the SDK class, which can be read back from a parcel.
        dest.writeByteArray(encode());
    }

    @Override
    public String toString() {
        return "RichContentMessage{title=" + title + ", url=" + url + ", extra=" + extra + "}";
    }
}
