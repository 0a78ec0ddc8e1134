/*
 * Carries the custom DIAGNOSIS chat message. Its JSON holds a title, text content and a URL at the
 * top level, plus a type nested under "extra". encode builds these UTF-8 JSON bytes and the
 * byte-array constructor reads them. In-process copies go through writeToParcel and the Parcel
 * constructor, which share a fixed field order: content, title, url, type.
 */
package com.fenbevia.zhongzhi.concrete.consult.im.content;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 诊断消息发送
 */
@MessageTag(value = "DIAGNOSIS", flag = MessageTag.ISPERSISTED)
public class DiagnoseContent extends MessageContent {
    public final static String OBJECT_NAME = "DIAGNOSIS";//对应的ID
    private String type;//消息类型
    private String title;//消息标题
    private String content;//消息内容
    private String url;//要跳转的网址

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {return url;}

    /**
     * Absent keys give empty strings. A payload without "extra" still yields type "" because an
     * empty object takes its place. Only the initial parse can throw; in that case the error is
     * printed and every field stays null.
     */
    public DiagnoseContent(byte[] data) {
        super(data);
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            content = jsonObject.optString("content", "");
            title = jsonObject.optString("title", "");
            url = jsonObject.optString("url", "");
            JSONObject extraObj = jsonObject.optJSONObject("extra");
            if(null == extraObj) {
                extraObj = new JSONObject();
            }
            type = extraObj.optString("type", "");
        }
        catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        // Returned unchanged, as an empty array, when building the JSON fails.
        byte[] result = new byte[0];
        try {
            JSONObject object = new JSONObject();
            object.put("content", content);
            object.put("title", title);
            object.put("url", url);
            JSONObject extraObj = new JSONObject();
            // Type goes under "extra" rather than the top level, matching where the byte-array
            // constructor looks for it.
            extraObj.put("type", type);
            object.put("extra", extraObj);
            result = object.toString().getBytes("UTF-8");
        }
        catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Read order must mirror writeToParcel exactly: content, title, url, type.
     */
    public DiagnoseContent(Parcel in) {
        content = in.readString();
        title = in.readString();
        url = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(type);
    }


    public static final Parcelable.Creator<DiagnoseContent> CREATOR = new Parcelable.Creator<DiagnoseContent>() {
        @Override
        public DiagnoseContent createFromParcel(Parcel source) {
            return new DiagnoseContent(source);
        }

        @Override
        public DiagnoseContent[] newArray(int size) {
            return new DiagnoseContent[size];
        }
    };
}
