package com.fenbevia.zhongzhi.util.http;

import java.io.IOException;

public interface OnFileProgressListener {

    /**缓冲区的长度*/
    int BUFF_LEN = 100 * 1024;
    /**长缓冲区的长度*/
    int LARGE_BUFF_LEN = 400 * 1024;

    /***
     * <p>  当SDK中下载文件时候实现该接口，让应用自行存储文件 </p>
     * <p>  每读取到一段文件流，都回调一次；contentLength 为文件总长度 </p>
     * */
    void write(byte[] bytes, int offset, int length, long contentLength) throws IOException;

    /***
     * 在文件写操作之后完成操作。包括fileOutputStream 的close方法等等
     * */
    void finish() throws IOException;
}
