/*
 * Downloads the body of a URL and hands it, chunk by chunk, to an OnFileProgressListener that
 * stores it. The list overloads first merge the parameters into a full URL with constructUrl
 * inherited from HttpFetcher, then delegate. Each download path opens the connection, checks the
 * status code and that the content length is known, and lets getContent pump the stream into the
 * listener. Every download method calls listener.finish in a finally block, whether the transfer
 * succeeded or threw, so the listener can close its own output there. Network failures surface as
 * RuntimeException with a user-facing message and the cause attached.
 */
package com.fenbevia.zhongzhi.util.http;

import com.fenbevia.zhongzhi.bean.HttpResponse;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

/**
 * HTTP 下载文件工具类
 */
public class HttpFileFetcher extends HttpFetcher{

    /**
     * 下载文件,并通过listener写出文件内容
     * <br> 如果无法从网络获取下载文件,则抛出runtimeException
     */
    public static void fetch(String url, List<NameValueParams> bodyParams, OnFileProgressListener listener)throws RuntimeException{
        // The body parameters are merged into the request URL by constructUrl; the download itself
        // is done by the two-argument fetch.
        String essentialUrl = constructUrl(url, bodyParams, true);
        fetch(essentialUrl, listener);
    }

    /**
     * 下载文件,并通过listener写出文件内容
     * <br> 如果无法从网络获取下载文件,则抛出runtimeException
     */
    public static void fetch(String url, OnFileProgressListener listener)throws RuntimeException{
        LogUtil.d("http_download_url ： " + url);
        HttpURLConnection http_conn;
        try {
            http_conn = (HttpURLConnection) new URL(url).openConnection();
            // getResponseCode connects and sends the request; any code other than 200 aborts here
            // before the listener receives a byte, and finish still runs in the finally block.
            int responseCode = http_conn.getResponseCode();
            if(responseCode != HttpURLConnection.HTTP_OK){
                throw new RuntimeException(String.format(Locale.CHINA,"请求失败,状态码 : %d",http_conn.getResponseCode()));
            }
            // getContentLength returns -1 when the server sends no length, for example a chunked
            // response, or when the length exceeds Integer.MAX_VALUE; such downloads are rejected
            // rather than streamed.
            int ctLength = http_conn.getContentLength();
            if(ctLength < 0){
                throw new RuntimeException("下载文件的长度不合法!");
            }
            getContent(http_conn, listener , OnFileProgressListener.BUFF_LEN);
        }catch (SocketTimeoutException e){
            throw new RuntimeException("网速不给力，请稍后再访问" ,e);
        }catch (MalformedURLException e){
            throw new RuntimeException("请求地址格式不正确",e);
        }catch (IOException e){
            throw new RuntimeException("网络不给力，请检查网络设置",e);
        }finally {
            // Runs on success and on every failure path, including the status and length checks
            // above; an IOException from finish is only printed, so it cannot replace the
            // exception already propagating.
            if(listener != null){
                try {
                    listener.finish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 下载文件,并通过listener写出文件内容
     * @return 包含这个http请求响应码的响应对象
     */
    public static HttpResponse fetch2(String url, OnFileProgressListener listener)throws RuntimeException{
        LogUtil.d("http_download_url ： " + url);
        HttpURLConnection http_conn;
        try {
            http_conn = (HttpURLConnection) new URL(url).openConnection();
            int responseCode = http_conn.getResponseCode();
            // Unlike fetch, a non-200 code is not an error: nothing is written and the code is
            // returned for the caller to inspect, e.g. a 404 yields an HttpResponse with an empty
            // body and code 404.
            if(responseCode == HttpURLConnection.HTTP_OK){
                int ctLength = http_conn.getContentLength();
                if(ctLength < 0){
                    throw new RuntimeException("下载文件的长度不合法!");
                }
                getContent(http_conn, listener , OnFileProgressListener.BUFF_LEN);
            }
            // The response carries only the URL and the status code; the downloaded bytes went to
            // the listener, so the body text is empty.
            return new HttpResponse(url,"",responseCode);
        }catch (SocketTimeoutException e){
            throw new RuntimeException("网速不给力，请稍后再访问" ,e);
        }catch (MalformedURLException e){
            throw new RuntimeException("请求地址格式不正确",e);
        }catch (IOException e){
            throw new RuntimeException("网络不给力，请检查网络设置",e);
        }finally {
            if(listener != null){
                try {
                    listener.finish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * 从指定位置开始部分下载文件,并通过listener写出文件内容
     * <br> 如果无法从网络获取下载文件,则抛出runtimeException
     * */
    public static void partialFetch(String url, List<NameValueParams> bodyParams , long startPointer ,  OnFileProgressListener listener)throws RuntimeException{
        // This overload returns nothing, so a response code other than 206 or 200 shows up only as
        // the listener receiving no bytes.
        String essentialUrl = constructUrl(url, bodyParams, true);
        partialFetch(essentialUrl,startPointer, listener);
    }

    /**
     * 从指定位置开始部分下载文件,并通过listener写出文件内容
     * <br> 如果无法从网络获取下载文件,则抛出runtimeException
     * */
    public static HttpResponse partialFetch(String url , long startPointer , OnFileProgressListener listener)throws RuntimeException{
        LogUtil.d("http_download_url ： " + url);
        HttpURLConnection http_conn;
        try {
            http_conn = (HttpURLConnection) new URL(url).openConnection();
            // Asks for the bytes from startPointer to the end, e.g. startPointer 1048576 sends
            // "Range: bytes=1048576-"; the header must be set before getResponseCode opens the
            // connection.
            http_conn.setRequestProperty("Range", "bytes="+startPointer+"-");

            int responseCode = http_conn.getResponseCode();
            LogUtil.d("partial fetch response code is "+responseCode);
            // 206 means the content starts at startPointer; 200 means the server ignored the range
            // and sends the whole file from byte 0, which is refused for a nonzero startPointer, as
            // the listener would append it after the bytes it already holds. Any other code writes
            // nothing.
            if(responseCode == HttpURLConnection.HTTP_PARTIAL || responseCode == HttpURLConnection.HTTP_OK){
                int ctLength = http_conn.getContentLength();
                if(ctLength < 0){
                    throw new RuntimeException("下载文件的长度不合法!");
                }
                if(responseCode == HttpURLConnection.HTTP_OK && startPointer > 0){
                    throw new RuntimeException("服务器不支持断点续传");
                }
                // Resumed downloads read with the 400 KB buffer instead of 100 KB, so each
                // listener.write call may receive up to 409600 bytes.
                getContent(http_conn, listener , OnFileProgressListener.LARGE_BUFF_LEN);
            }
            return new HttpResponse(url,"",responseCode);
        }catch (SocketTimeoutException e){
            throw new RuntimeException("网速不给力，请稍后再访问" ,e);
        }catch (MalformedURLException e){
            throw new RuntimeException("请求地址格式不正确",e);
        }catch (IOException e){
            // Unlike the other download methods, the IOException message is passed through
            // unchanged instead of a fixed user-facing text.
            throw new RuntimeException(e.getMessage(),e);
        }finally {
            if(listener != null){
                try {
                    listener.finish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取Http输入流，把获取到的http内容交给listener写出
     * */
    private static void getContent(HttpURLConnection http_conn, OnFileProgressListener listener ,int buff_len) throws IOException{
        InputStream is = http_conn.getInputStream();
        // This is the length of this response, so for a 206 reply it is the remaining range, not
        // the whole file; e.g. a 10000-byte file resumed at 4000 reports 6000.
        long fileLength = http_conn.getContentLength();
        byte[] buff = new byte[buff_len];//保存目前网络下载的字节内容
        int current_byte_len;
        try {
            // read returns how many bytes it filled, which may be fewer than the buffer holds, so
            // only that many are passed on; -1 marks the end of the stream. With a null listener
            // the stream is still read to the end and discarded.
            while ((current_byte_len = is.read(buff)) != -1){
                if(listener != null){
                    listener.write(buff, 0, current_byte_len,fileLength);
                }
            }
        } finally {
            // The stream is closed and the connection released even if the listener throws
            // mid-transfer, before the caller's finally block runs finish.
            is.close();
            http_conn.disconnect();
        }
    }
}
