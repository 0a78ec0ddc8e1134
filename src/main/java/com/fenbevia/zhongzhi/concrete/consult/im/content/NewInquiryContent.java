/*
 * Carries the custom NEW_INQUIRY chat message, whose payload is just an inquiry string and a type.
 * Both values are nested under "extra" in its UTF-8 JSON. encode and the byte-array constructor
 * convert that JSON. writeToParcel and the Parcel constructor copy the two fields, inquiry first.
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
 * desc: 新消息
 */
@MessageTag(value = "NEW_INQUIRY", flag = MessageTag.ISPERSISTED)
public class NewInquiryContent extends MessageContent {
    public final static String OBJECT_NAME = "NEW_INQUIRY";//对应的ID
    private String inquiry;//问诊内容
    private String type;//消息类型

    public String getInquiry() {
        return inquiry;
    }

    public String getType() {
        return type;
    }

    /**
     * Absent keys or a missing "extra" give empty strings. Invalid JSON is only printed, which
     * leaves both fields null.
     */
    public NewInquiryContent(byte[] data) {
        super(data);
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            JSONObject extraObj = jsonObject.optJSONObject( "extra");
            if(null == extraObj) {
                extraObj = new JSONObject();
            }
            inquiry = extraObj.optString( "inquiry", "");
            type = extraObj.optString("type", "");
        }
        catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        // This zero-length array is what callers receive if building the JSON fails.
        byte[] result = new byte[0];
        try {
            JSONObject extraObj = new JSONObject();
            // A null inquiry is dropped by put and so reads back as an empty string after
            // decoding.
            extraObj.put( "inquiry", inquiry);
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
     * Must read in writeToParcel's order, inquiry then type, or the two values swap.
     */
    public NewInquiryContent(Parcel in) {
        inquiry = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(inquiry);
        dest.writeString(type);
    }


    public static final Parcelable.Creator<NewInquiryContent> CREATOR = new Parcelable.Creator<NewInquiryContent>() {
        @Override
        public NewInquiryContent createFromParcel(Parcel source) {
            return new NewInquiryContent(source);
        }

        @Override
        public NewInquiryContent[] newArray(int size) {
            return new NewInquiryContent[size];
        }
    };
}
