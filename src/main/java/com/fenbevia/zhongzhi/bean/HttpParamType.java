/*
 * Lists the four kinds of HTTP parameter payload: text, file, byte array and input stream.
 */
package com.fenbevia.zhongzhi.bean;

public enum HttpParamType {

    TEXT_,

    FILE_,

    BYTE_ARRAY_,

    INPUT_STREAM_

}
