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
 * 图片消息, json: {"content": 缩略图 base64, "imageUri": 原图地址}; localUri 只在本机发出的消息上有。
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private String base64;
    private Uri remoteUri;
    private Uri localUri;

    /**
     * 本机要发的图片; 缩略图的 base64 由会话界面在发出前填入, thumbUri 这里不用。
     */
    public static ImageMessage obtain(Uri thumbUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.localUri = localUri;
        return message;
    }

    private ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        super(data);
        try {
            JSONObject object = new JSONObject(new String(data, Charset.forName("UTF-8")));
            base64 = object.optString("content", "");
            String imageUri = object.optString("imageUri", "");
            remoteUri = imageUri.isEmpty() ? null : Uri.parse(imageUri);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Uri getLocalUri() {
        return localUri;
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
            object.put("imageUri", remoteUri == null ? null : remoteUri.toString());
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
        return "ImageMessage{remoteUri=" + remoteUri + ", localUri=" + localUri + "}";
    }
}
