/*
 * Describes one request parameter as a name, a value and a kind. The chosen constructor sets the
 * kind: a string makes a text parameter whose value is that string. A File, ByteArrayBody or
 * InputStreamBody makes a part whose value is its file name. Each typed getter checks the kind and
 * throws TypeMisMatchException on any other, so callers should switch on getType first.
 */
package com.fenbevia.zhongzhi.bean;

import com.fenbevia.zhongzhi.exception.TypeMisMatchException;

import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.InputStreamBody;

import java.io.File;

/**
 * 一个请求参数（请求头、url参数或multipart表单的一部分）
 * <br> 文本参数的 value 是参数值；文件、字节数组、输入流参数的 value 是multipart里的文件名
 */
public class NameValueParams implements NameValuePair {

    private String name;

    private String value;

    /**
     * Set by the constructor and never changed, since there is no setter.
     */
    private HttpParamType type;

    private File file;

    private ByteArrayBody byteArrayBody;

    private InputStreamBody inputStreamBody;

    public NameValueParams(String name, String value) {
        this.name = name;
        this.value = value;
        this.type = HttpParamType.TEXT_;
    }

    public NameValueParams(String name, File file) {
        this.name = name;
        this.file = file;
        // A null file throws NullPointerException here, because getName is called on it.
        this.value = file.getName();
        this.type = HttpParamType.FILE_;
    }

    public NameValueParams(String name, ByteArrayBody byteArrayBody) {
        this.name = name;
        this.byteArrayBody = byteArrayBody;
        this.value = byteArrayBody.getFilename();
        this.type = HttpParamType.BYTE_ARRAY_;
    }

    public NameValueParams(String name, InputStreamBody inputStreamBody) {
        this.name = name;
        this.inputStreamBody = inputStreamBody;
        this.value = inputStreamBody.getFilename();
        this.type = HttpParamType.INPUT_STREAM_;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    public HttpParamType getType() {
        return type;
    }

    public File getFile() throws TypeMisMatchException {
        if (type != HttpParamType.FILE_) {
            // E.g. calling getFile on a TEXT_ parameter named "id" throws, with the name "id" in
            // the message.
            throw new TypeMisMatchException(String.format("参数 %s 不是文件类型", name));
        }
        return file;
    }

    public ByteArrayBody getByteArrayBody() throws TypeMisMatchException {
        if (type != HttpParamType.BYTE_ARRAY_) {
            throw new TypeMisMatchException(String.format("参数 %s 不是字节数组类型", name));
        }
        return byteArrayBody;
    }

    public InputStreamBody getInputStreamBody() throws TypeMisMatchException {
        if (type != HttpParamType.INPUT_STREAM_) {
            throw new TypeMisMatchException(String.format("参数 %s 不是输入流类型", name));
        }
        return inputStreamBody;
    }
}
