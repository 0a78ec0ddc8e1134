// Stand-in for the RongCloud IM SDK (outside SDK), written from the app's calls.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音消息, json: {"content": 音频 base64, "duration": 秒}; uri 只在本机发出的消息上有。
 */
@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private String base64;
    private int duration;
    private Uri uri;

    /**
     * 本机录的语音 (文件 uri, 秒); 音频的 base64 由会话界面在发出前填入。
     */
    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.uri = uri;
        message.duration = duration;
        return message;
    }

    private VoiceMessage() {
    }

    public VoiceMessage(byte[] data) {
        super(data);
        try {
            JSONObject object = new JSONObject(new String(data, Charset.forName("UTF-8")));
            base64 = object.optString("content", "");
            duration = object.optInt("duration", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("content", base64);
            object.put("duration", duration);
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
        return "VoiceMessage{duration=" + duration + ", uri=" + uri + "}";
    }
}
