/*
 * Carries the custom ORDER_PAID chat message, whose payload is an order id and a type under the
 * "extra" key of its UTF-8 JSON. encode and the byte-array constructor move between the fields and
 * the JSON bytes. writeToParcel and the Parcel constructor copy the two fields, order id first.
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
 * desc: 已付款
 */
@MessageTag(value = "ORDER_PAID", flag = MessageTag.ISPERSISTED)
public class PaidContent extends MessageContent {
    public final static String OBJECT_NAME = "ORDER_PAID";//对应的ID
    private String orderId;//订单id
    private String type;//消息类型

    public String getOrderId() {
        return orderId;
    }

    public String getType() {
        return type;
    }

    /**
     * Absent keys or an absent "extra" leave empty strings. Unparsable bytes are only printed, so
     * both fields remain null.
     */
    public PaidContent(byte[] data) {
        super(data);
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            JSONObject extraObj = jsonObject.optJSONObject("extra");
            if(null == extraObj) {
                extraObj = new JSONObject();
            }
            orderId = extraObj.optString("orderId", "");
            type = extraObj.optString("type", "");
        }
        catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        // An empty array is returned when building the JSON fails.
        byte[] result = new byte[0];
        try {
            JSONObject extraObj = new JSONObject();
            // A null orderId is dropped by put and decodes back as an empty string.
            extraObj.put("orderId", orderId);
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
     * Must mirror writeToParcel, reading orderId and then type.
     */
    public PaidContent(Parcel in) {
        orderId = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(type);
    }


    public static final Parcelable.Creator<PaidContent> CREATOR = new Parcelable.Creator<PaidContent>() {
        @Override
        public PaidContent createFromParcel(Parcel source) {
            return new PaidContent(source);
        }

        @Override
        public PaidContent[] newArray(int size) {
            return new PaidContent[size];
        }
    };
}
