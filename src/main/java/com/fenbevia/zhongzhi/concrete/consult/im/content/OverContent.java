/*
 * Carries the custom OVER chat message, which holds an inquiry id, a user id and a type under the
 * "extra" key of its UTF-8 JSON. The byte-array constructor and encode handle the JSON form.
 * writeToParcel and the Parcel constructor handle in-process copies. Both pairs keep the same
 * three fields, and the parcel order is inquiryId, uid, type.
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
 * desc: 会诊结束
 */
@MessageTag(value = "OVER", flag = MessageTag.ISPERSISTED)
public class OverContent extends MessageContent {
    public final static String OBJECT_NAME = "OVER";//对应的ID
    private String inquiryId;//问诊id
    private String uid;//用户id
    private String type;//消息类型

    public String getInquiryId() {
        return inquiryId;
    }

    public String getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    /**
     * Missing keys default to empty strings, and a missing "extra" is treated as an empty object.
     * If the bytes cannot be parsed, the error is printed and all three fields stay null.
     */
    public OverContent(byte[] data) {
        super(data);
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            JSONObject extraObj = jsonObject.optJSONObject("extra");
            if(null == extraObj) {
                extraObj = new JSONObject();
            }
            inquiryId = extraObj.optString("inquiryId", "");
            uid = extraObj.optString("uid", "");
            type = extraObj.optString("type", "");
        }
        catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        // Returned as is, zero bytes long, when building the JSON throws.
        byte[] result = new byte[0];
        try {
            JSONObject extraObj = new JSONObject();
            extraObj.put("inquiryId", inquiryId);
            // put drops a key whose value is null, so an unset uid comes back as an empty string
            // after decoding.
            extraObj.put("uid", uid);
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
     * Reads in writeToParcel's order: inquiryId, uid, type.
     */
    public OverContent(Parcel in) {
        inquiryId = in.readString();
        uid = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(inquiryId);
        dest.writeString(uid);
        dest.writeString(type);
    }


    public static final Parcelable.Creator<OverContent> CREATOR = new Parcelable.Creator<OverContent>() {
        @Override
        public OverContent createFromParcel(Parcel source) {
            return new OverContent(source);
        }

        @Override
        public OverContent[] newArray(int size) {
            return new OverContent[size];
        }
    };
}
