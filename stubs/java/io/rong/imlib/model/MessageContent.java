// Stand-in for the RongCloud IM SDK (outside SDK), written from the app's calls.
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * 消息内容: 子类有 (byte[] json) 构造和 encode()。
 */
public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();
}
