/*
 * Carries the custom ADMITTED chat message, whose payload is an inquiry id, a doctor id and a
 * type. The byte-array constructor and encode convert to and from UTF-8 JSON that keeps all three
 * values under an "extra" object. The Parcel constructor and writeToParcel copy the same three
 * fields in a fixed order, so each pair has to change together.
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
 * desc: 已被收
 */
@MessageTag(value = "ADMITTED", flag = MessageTag.ISPERSISTED)
public class AdmittedContent extends MessageContent {
    public final static String OBJECT_NAME = "ADMITTED";//对应的ID
    private String inquiryId;//问诊id
    private String doctorId;//医生Id
    private String type;//消息类型

    public String getInquiryId() {
        return inquiryId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getType() {
        return type;
    }

    /**
     * Missing keys, or a missing "extra" object, become empty strings. If the bytes are not valid
     * JSON, the exception is only printed and every field stays null.
     */
    public AdmittedContent(byte[] data) {
        super(data);
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            JSONObject extraObj = jsonObject.optJSONObject("extra");
            if(null == extraObj) {
                extraObj = new JSONObject();
            }
            inquiryId = extraObj.optString("inquiryId", "");
            doctorId = extraObj.optString("doctorId", "");
            type = extraObj.optString("type", "");
        }
        catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        // Stays an empty array if building the JSON fails, so callers get zero bytes instead of an
        // exception.
        byte[] result = new byte[0];
        try {
            JSONObject extraObj = new JSONObject();
            // put drops a key whose value is null, so an unset field decodes on the other side as
            // an empty string.
            extraObj.put("inquiryId", inquiryId);
            extraObj.put("doctorId", doctorId);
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
     * Reads strings in the same order writeToParcel writes them; reordering either side would swap
     * the values.
     */
    public AdmittedContent(Parcel in) {
        inquiryId = in.readString();
        doctorId = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(inquiryId);
        dest.writeString(doctorId);
        dest.writeString(type);
    }


    public static final Parcelable.Creator<AdmittedContent> CREATOR = new Parcelable.Creator<AdmittedContent>() {
        @Override
        public AdmittedContent createFromParcel(Parcel source) {
            return new AdmittedContent(source);
        }

        @Override
        public AdmittedContent[] newArray(int size) {
            return new AdmittedContent[size];
        }
    };
}
