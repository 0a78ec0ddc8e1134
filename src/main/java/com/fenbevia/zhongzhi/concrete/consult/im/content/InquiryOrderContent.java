/*
 * Carries the custom INQUIRY_ORDER chat message, the widest of these payloads. Content, title and
 * url sit at the top level of its JSON, while inquiry id, type, prescription id and an inquiry
 * string sit under "extra". encode and the byte-array constructor map between those fields and
 * UTF-8 JSON bytes. writeToParcel and the Parcel constructor copy all seven fields in one fixed
 * order. Adding a field means touching all four places so that the JSON keys and the parcel order
 * stay matched.
 */
package com.fenbevia.zhongzhi.concrete.consult.im.content;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "INQUIRY_ORDER", flag = MessageTag.ISPERSISTED)
public class InquiryOrderContent extends MessageContent {
    private String type;
    private String title;
    private String content;
    private String url;
    private String inquiryId;
    private String prescriptionId;
    /**
     * Kept apart from inquiryId; it is read from and written to its own "inquiry" key.
     */
    private String inquiry;
    public final static String OBJECT_NAME = "INQUIRY_ORDER";

    public String getInquiry() {
        return inquiry;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getInquiryId() {
        return inquiryId;
    }


    public String getPrescriptionId() {
        return prescriptionId;
    }

    @Override
    public byte[] encode() {
        // Left as zero bytes if any put or the encoding step throws.
        byte[] result = new byte[0];
        try {
            JSONObject object = new JSONObject();
            object.put("content", content);
            object.put("title", title);
            object.put("url", url);
            JSONObject extraObj = new JSONObject();
            extraObj.put("inquiryId", inquiryId);
            extraObj.put("type", type);
            extraObj.put("prescriptionId", prescriptionId);
            // put drops a key whose value is null, so a field that was never set decodes on the
            // other side as an empty string.
            extraObj.put("inquiry", inquiry);
            object.put("extra", extraObj);
            result = object.toString().getBytes("UTF-8");
        }
        catch(UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each missing key yields an empty string, and a missing "extra" is replaced by an empty
     * object so the four nested fields still default to "". Only the initial parse can throw; then
     * the error is printed and all seven fields stay null.
     */
    public InquiryOrderContent(byte[] data) {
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
            inquiryId = extraObj.optString("inquiryId", "");
            type = extraObj.optString("type", "");
            prescriptionId = extraObj.optString("prescriptionId", "");
            inquiry = extraObj.optString( "inquiry", "");
        }
        catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<InquiryOrderContent> CREATOR = new Parcelable.Creator<InquiryOrderContent>() {
        @Override
        public InquiryOrderContent createFromParcel(Parcel source) {
            return new InquiryOrderContent(source);
        }

        @Override
        public InquiryOrderContent[] newArray(int size) {
            return new InquiryOrderContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract the Parcel constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(inquiryId);
        dest.writeString(type);
        dest.writeString(prescriptionId);
        dest.writeString(inquiry);
    }

    /**
     * Reads in exactly the order writeToParcel writes: content, title, url, inquiryId, type,
     * prescriptionId, inquiry.
     */
    public InquiryOrderContent(Parcel in) {
        content = in.readString();
        title = in.readString();
        url = in.readString();
        inquiryId = in.readString();
        type = in.readString();
        prescriptionId = in.readString();
        inquiry = in.readString();
    }
}
