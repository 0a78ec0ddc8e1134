/*
 * Sends JSON, query-string and multipart requests over HttpURLConnection and returns the status
 * code with the body read as text. Each public method follows the same sequence: build a URL, open
 * a connection through HttpFetcher.getHttpURLConnection, set timeouts and headers, write any body,
 * read the status code, pick the normal or error stream with getInputStream, join the lines into
 * one string, log it through printResult and wrap it in HttpResponse or GetResponse. Non-2xx codes
 * are returned, not thrown; only I/O failures become RuntimeException with a user-facing message.
 * The class keeps no state between calls.
 */
package com.fenbevia.zhongzhi.util.http;

import com.fenbevia.zhongzhi.bean.GetResponse;
import com.fenbevia.zhongzhi.bean.HttpResponse;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.exception.TypeMisMatchException;
import com.fenbevia.zhongzhi.util.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Locale;

/**
 * HTTP RESTful 工具类
 */
@SuppressWarnings("ALL")
public final class RestfulHttpFetcher {

    /**
     * 使用POST方法提交JSON参数的http请求
     ***/
    public static  HttpResponse textPost(String url ,List<NameValueParams> headers , String jsonParam)throws RuntimeException {
        // essentialUrl joins the URL and the JSON text only for logging and for the returned
        // response; the connection below is opened on url alone, and the JSON goes in the request
        // body.
        String essentialUrl = url+jsonParam;
        LogUtil.d("http_post_url : " , essentialUrl);
        try {

            HttpURLConnection http_conn = HttpFetcher.getHttpURLConnection(url);

            // Both the connect wait and the read wait are capped at 15 seconds; exceeding either
            // raises SocketTimeoutException, reported below with the slow-network message.
            http_conn.setReadTimeout(15 * 1000);
            http_conn.setConnectTimeout(15 * 1000);
            //不允许http_conn 使用缓存
            http_conn.setUseCaches(false);
            //http_conn 需要一个input 输入流
            http_conn.setDoInput(true);
            //http_conn 需要一个一次性的output 输出流
            http_conn.setDoOutput(true);
            http_conn.setRequestMethod("POST");

            // Caller headers are added first with addRequestProperty, which appends rather than
            // replaces, so a caller header with the same name as one of the fixed headers below is
            // sent with both values.
            if(headers != null && !headers.isEmpty()) {
                for (NameValueParams head : headers) {
                    http_conn.addRequestProperty(head.getName(), head.getValue());
                }
            }
            http_conn.addRequestProperty("Connection", "Keep-Alive");
            http_conn.addRequestProperty("Accept-Charset", "UTF-8");
            // setRequestProperty replaces, so any Cache-Control passed in headers is overwritten
            // with no-cache, while the other fixed headers are appended.
            http_conn.setRequestProperty("Cache-Control", "no-cache");
            http_conn.addRequestProperty("User-Agent", "Mozilla/5.0(Linux;U;Android 4.4.2;en-us;Nexus 5) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
            http_conn.addRequestProperty("Content-Type", "application/json; charset=UTF-8");

            //建立输出流，向指向的URL传入参数
            String header = LogUtil.DEBUG?http_conn.getRequestProperties().toString():"";
            // The header snapshot for the debug log must be taken before this call:
            // getOutputStream connects, and getRequestProperties throws IllegalStateException once
            // the connection is open.
            DataOutputStream outputStream = new DataOutputStream(http_conn.getOutputStream());

            // The JSON bytes are sent between a leading and a trailing CRLF, so the body is four
            // bytes longer than jsonParam encoded as UTF-8, e.g. {} goes out as 6 bytes.
            outputStream.writeBytes("\r\n");
            outputStream.write(jsonParam.getBytes("UTF-8"));
            outputStream.writeBytes("\r\n");
            outputStream.flush();
            // The body must be complete and the stream closed before getResponseCode, which sends
            // the request and waits for the reply.
            outputStream.close();

            //从服务器获取响应码
            int responseCode = http_conn.getResponseCode();

            //构建返回字符串
            InputStream inputStream = getInputStream(responseCode, http_conn);
            // For non-2xx codes getInputStream returns the error stream, which is null when the
            // server sent no body; an empty stream is used instead so the loop below produces an
            // empty string.
            if (inputStream == null) {
                byte[] bytes = "".getBytes();
                inputStream = new ByteArrayInputStream(bytes);
            }
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);//用于读取输入流的缓冲区
            String result;
            StringBuilder sb = new StringBuilder(30);
            // readLine drops line terminators, so a body of the two lines "a" and "b" becomes
            // "ab". The reader decodes with the platform default charset, not the UTF-8 named in
            // Accept-Charset.
            while ((result = bufferedReader.readLine()) != null) {
                sb.append(result);
            }
            result = sb.toString();

            printResult("http_post_result： ",responseCode , result , essentialUrl,header);
            //返回http的响应对象封装
            return new HttpResponse(essentialUrl, result, responseCode);
        }catch (SocketTimeoutException e){
            throw new RuntimeException("网速不给力，请稍后再访问" ,e);
        }catch (MalformedURLException e){
            throw new RuntimeException("请求地址格式不正确",e);
        }catch (IOException e){
            throw new RuntimeException("网络不给力，请检查网络设置",e);
        }
    }

    /**
     * 使用GET方法的http请求<br>
     * 返回的响应中包含ETag<br>
     **/
    public static  GetResponse get(String url , List<NameValueParams> headers ,List<NameValueParams> bodyParams)throws RuntimeException {
        // For GET the parameters travel in the query string built by constructUrl, and the
        // connection is opened on that full URL.
        String essentialUrl = HttpFetcher.constructUrl(url, bodyParams,true);
        LogUtil.d("http_get_url : " , essentialUrl);
        try {
            HttpURLConnection http_conn = HttpFetcher.getHttpURLConnection(essentialUrl);

            http_conn.setReadTimeout(15 * 1000);
            http_conn.setConnectTimeout(15 * 1000);
            //允许http_conn 使用缓存
            http_conn.setUseCaches(true);
            //http_conn 需要一个input 输入流
            http_conn.setDoInput(true);
            //http_conn 不需要output 输出流
            http_conn.setDoOutput(false);
            // Unlike the POST and PUT methods, GET leaves the response cache enabled and sends
            // only the caller's headers, none of the fixed ones.
            http_conn.setRequestMethod("GET");

            if(headers != null && !headers.isEmpty()) {
                for (NameValueParams param : headers) {
                    // setRequestProperty replaces, so if headers holds the same name twice only
                    // the last value is sent.
                    http_conn.setRequestProperty(param.getName(), param.getValue());
                }
            }

            // Taken before getResponseCode opens the connection; after that getRequestProperties
            // would throw IllegalStateException.
            String header = LogUtil.DEBUG?http_conn.getRequestProperties().toString():"";

            //从服务器获取响应码
            int responseCode = http_conn.getResponseCode();

            //构建返回字符串
            InputStream inputStream = getInputStream(responseCode, http_conn);
            if (inputStream == null) {
                byte[] bytes = "".getBytes();
                inputStream = new ByteArrayInputStream(bytes);
            }
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);//用于读取输入流的缓冲区
            String result;
            StringBuilder sb = new StringBuilder(30);
            while ((result = bufferedReader.readLine()) != null) {
                sb.append(result);
            }
            result  = sb.toString();
            // After logging, the body is returned with the ETag response header, which is null
            // when the server sends none.
            printResult("http_get_result： ",responseCode , result,essentialUrl ,header);

            //返回http的响应对象封装
            return new GetResponse(essentialUrl, result, responseCode , http_conn.getHeaderField("ETag"));

        }catch (SocketTimeoutException e){
            throw new RuntimeException("网速不给力，请稍后再访问" ,e);
        }catch (MalformedURLException e){
            throw new RuntimeException("请求地址格式不正确",e);
        }catch (IOException e){
            throw new RuntimeException("网络不给力，请检查网络设置",e);
        }
    }

    /**
     * 使用 Post 方法的http请求<br>
     * 以multipart/form-data 提交参数<br>
     * */
    public static HttpResponse post(String url , List<NameValueParams> headers , List<NameValueParams> bodyParams){
        // essentialUrl is used only for the log and the returned response; the connection is
        // opened on url, and the parameters go into the multipart body instead.
        String essentialUrl = HttpFetcher.constructUrl(url,bodyParams);
        LogUtil.d("http_post_url : " , essentialUrl);
        try {

            HttpURLConnection http_conn = HttpFetcher.getHttpURLConnection(url);

            // Timeouts here are 60 seconds, four times those of the JSON, GET and DELETE methods.
            http_conn.setReadTimeout(60 * 1000);
            http_conn.setConnectTimeout(60 * 1000);
            //不允许http_conn 使用缓存
            http_conn.setUseCaches(false);
            //http_conn 需要一个input 输入流
            http_conn.setDoInput(true);
            //http_conn 需要一个一次性的output 输出流
            http_conn.setDoOutput(true);
            http_conn.setRequestMethod("POST");

            if(headers != null && !headers.isEmpty()) {
                for (NameValueParams head : headers) {
                    http_conn.addRequestProperty(head.getName(), head.getValue());
                }
            }
            http_conn.addRequestProperty("Connection", "Keep-Alive");
            http_conn.addRequestProperty("Accept-Charset", "UTF-8");
            http_conn.setRequestProperty("Cache-Control", "no-cache");
            http_conn.addRequestProperty("User-Agent", "Mozilla/5.0(Linux;U;Android 4.4.2;en-us;Nexus 5) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
            // The boundary named here must match the delimiter lines written below, which are the
            // same asterisk string prefixed with two dashes; changing one without the other leaves
            // the server unable to split the parts.
            http_conn.addRequestProperty("Content-Type", "multipart/form-data; boundary=***********************");

            //建立输出流，向指向的URL传入参数
            String header = LogUtil.DEBUG?http_conn.getRequestProperties().toString():"";
            OutputStream outputStream = http_conn.getOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
            // With null or empty bodyParams no parts are written, and the body is just the closing
            // delimiter.
            if(bodyParams != null && !bodyParams.isEmpty()){
                for(NameValueParams pair : bodyParams){
                    // Each part opens with CRLF, the delimiter and CRLF, then its own headers, a
                    // blank line and the content; the CRLF before the next delimiter ends the
                    // previous part's content.
                    dataOutputStream.writeBytes("\r\n--***********************\r\n");
                    //noinspection ConstantConditions
                    switch (pair.getType()){
                        // TEXT_ sends the value as a UTF-8 part labelled application/json, with no
                        // filename.
                        case TEXT_:
                            dataOutputStream.write(("Content-Disposition: form-data; name=\""+pair.getName()+"\"\r\n").getBytes("UTF-8"));
                            dataOutputStream.write("Content-Type: application/json; charset=UTF-8\r\n".getBytes("UTF-8"));
                            dataOutputStream.write("Content-Transfer-Encoding: 8bit\r\n\r\n".getBytes("UTF-8"));
                            dataOutputStream.write(pair.getValue().getBytes("UTF-8"));
                            break;
                        // For FILE_ the value becomes the filename in Content-Disposition, while
                        // the bytes come from pair.getFile(); the file is copied in 100 KB chunks
                        // and closed even if the copy fails.
                        case FILE_:
                            dataOutputStream.write(("Content-Disposition: form-data; name=\""+pair.getName()+"\"; filename=\""+pair.getValue()+"\"\r\n").getBytes("UTF-8"));
                            dataOutputStream.write("Content-Type: application/octet-stream\r\n".getBytes("UTF-8"));
                            dataOutputStream.write("Content-Transfer-Encoding: binary\r\n\r\n".getBytes("UTF-8"));
                            File file = pair.getFile();
                            FileInputStream fileInputStream = new FileInputStream(file);
                            try {
                                byte[] file_bytes = new byte[1024 * 100];
                                int file_byte_len;
                                while ((file_byte_len = fileInputStream.read(file_bytes)) != -1){
                                    dataOutputStream.write(file_bytes,0,file_byte_len);
                                }
                            } finally {
                                fileInputStream.close();
                            }
                            break;
                        // BYTE_ARRAY_ writes the whole body with a single writeTo call, with no
                        // chunking here.
                        case BYTE_ARRAY_:
                            dataOutputStream.write(("Content-Disposition: form-data; name=\""+pair.getName()+"\"; filename=\""+pair.getValue()+"\"\r\n").getBytes("UTF-8"));
                            dataOutputStream.write("Content-Type: application/octet-stream\r\n".getBytes("UTF-8"));
                            dataOutputStream.write("Content-Transfer-Encoding: binary\r\n\r\n".getBytes("UTF-8"));
                            pair.getByteArrayBody().writeTo(dataOutputStream);
                            break;
                        // INPUT_STREAM_ copies the caller's stream to its end in 100 KB chunks and
                        // then closes it, so that stream cannot be read again after the request.
                        case INPUT_STREAM_:
                            dataOutputStream.write(("Content-Disposition: form-data; name=\""+pair.getName()+"\"; filename=\""+pair.getValue()+"\"\r\n").getBytes("UTF-8"));
                            dataOutputStream.write("Content-Type: application/octet-stream\r\n".getBytes("UTF-8"));
                            dataOutputStream.write("Content-Transfer-Encoding: binary\r\n\r\n".getBytes("UTF-8"));
                            InputStream ips = pair.getInputStreamBody().getInputStream();
                            int read_len ;
                            byte[] read_bytes = new byte[1024 * 100];
                            while ( (read_len = ips.read(read_bytes)) != -1){
                                dataOutputStream.write(read_bytes ,0 ,read_len);
                            }
                            ips.close();
                            break;
                        // Any other type writes nothing after its delimiter line, leaving a part
                        // with no headers and no content.
                        default:
                            break;
                    }
                }
            }
            // The closing delimiter ends with two extra dashes; getResponseCode below then sends
            // the request.
            dataOutputStream.writeBytes("\r\n--***********************--\r\n");
            dataOutputStream.flush();
            dataOutputStream.close();

            //从服务器获取响应码
            int responseCode = http_conn.getResponseCode();

            //构建返回字符串
            InputStream inputStream = getInputStream(responseCode, http_conn);
            if (inputStream == null) {
                byte[] bytes = "".getBytes();
                inputStream = new ByteArrayInputStream(bytes);
            }
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);//用于读取输入流的缓冲区
            String result;
            StringBuilder sb = new StringBuilder(30);
            while ((result = bufferedReader.readLine()) != null) {
                sb.append(result);
            }
            result = sb.toString();

            printResult("http_post_result： ",responseCode , result , essentialUrl ,header);
            //返回http的响应对象封装
            return new HttpResponse(essentialUrl, result, responseCode);
        }catch (SocketTimeoutException e){
            throw new RuntimeException("网速不给力，请稍后再访问" ,e);
        }catch (MalformedURLException e){
            throw new RuntimeException("请求地址格式不正确",e);
        }catch (IOException e){
            throw new RuntimeException("网络不给力，请检查网络设置",e);
        }catch (TypeMisMatchException e){
            // A TypeMisMatchException raised anywhere in the request is rethrown as
            // RuntimeException, so every failure of this method is unchecked, as in the other
            // methods.
            throw new RuntimeException("获取的参数类型不匹配",e);
        }
    }

    /**
     * 使用PUT方法提交JSON参数的http请求<br>
     **/
    public static  HttpResponse put(String url ,List<NameValueParams> headers , String jsonParam)throws RuntimeException {
        // Builds the request exactly like textPost except for the PUT method; the same logging URL
        // and CRLF-wrapped JSON body apply.
        String essentialUrl = url+jsonParam;
        LogUtil.d("http_put_url : " , essentialUrl);
        try {
            HttpURLConnection http_conn = HttpFetcher.getHttpURLConnection(url);

            http_conn.setReadTimeout(15 * 1000);
            http_conn.setConnectTimeout(15 * 1000);
            //不允许http_conn 使用缓存
            http_conn.setUseCaches(false);
            //http_conn 需要一个input 输入流
            http_conn.setDoInput(true);
            //http_conn 需要一个一次性的output 输出流
            http_conn.setDoOutput(true);
            http_conn.setRequestMethod("PUT");

            if(headers != null && !headers.isEmpty()) {
                for (NameValueParams head : headers) {
                    http_conn.addRequestProperty(head.getName(), head.getValue());
                }
            }
            http_conn.addRequestProperty("Connection", "Keep-Alive");
            http_conn.addRequestProperty("Accept-Charset", "UTF-8");
            http_conn.setRequestProperty("Cache-Control", "no-cache");
            http_conn.addRequestProperty("User-Agent", "Mozilla/5.0(Linux;U;Android 4.4.2;en-us;Nexus 5) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
            http_conn.addRequestProperty("Content-Type", "application/json; charset=UTF-8");
            //建立输出流，向指向的URL传入参数
            String header = LogUtil.DEBUG?http_conn.getRequestProperties().toString():"";
            DataOutputStream outputStream = new DataOutputStream(http_conn.getOutputStream());

            outputStream.writeBytes("\r\n");
            outputStream.write(jsonParam.getBytes("UTF-8"));
            outputStream.writeBytes("\r\n");
            outputStream.flush();
            outputStream.close();

            //从服务器获取响应码
            int responseCode = http_conn.getResponseCode();

            //构建返回字符串
            InputStream inputStream = getInputStream(responseCode, http_conn);
            if (inputStream == null) {
                byte[] bytes = "".getBytes();
                inputStream = new ByteArrayInputStream(bytes);
            }
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);//用于读取输入流的缓冲区
            String result;
            StringBuilder sb = new StringBuilder(30);
            while ((result = bufferedReader.readLine()) != null) {
                sb.append(result);
            }
            result = sb.toString();

            printResult("http_put_result： ",responseCode , result , essentialUrl ,header);
            //返回http的响应对象封装
            return new HttpResponse(essentialUrl, result, responseCode);
        }catch (SocketTimeoutException e){
            throw new RuntimeException("网速不给力，请稍后再访问" ,e);
        }catch (MalformedURLException e){
            throw new RuntimeException("请求地址格式不正确",e);
        }catch (IOException e){
            throw new RuntimeException("网络不给力，请检查网络设置",e);
        }
    }

    /**
     * 使用DELETE方法的http请求<br>
     * 返回的响应中包含ETag<br>
     */
    public static  GetResponse delete(String url , List<NameValueParams> headers ,List<NameValueParams> bodyParams)throws RuntimeException {
        // Parameters travel in the query string as for get, and the connection is opened on the
        // full URL.
        String essentialUrl = HttpFetcher.constructUrl(url, bodyParams,true);
        LogUtil.d("http_delete_url: " , essentialUrl);
        try {
            HttpURLConnection http_conn = HttpFetcher.getHttpURLConnection(essentialUrl);
            http_conn.setReadTimeout(15 * 1000);
            http_conn.setConnectTimeout(15 * 1000);
            //不允许http_conn 使用缓存
            http_conn.setUseCaches(false);
            //http_conn 需要一个input 输入流
            http_conn.setDoInput(true);
            //http_conn 不需要output 输出流
            http_conn.setDoOutput(false);
            // Unlike get, DELETE disables caching and adds headers with addRequestProperty, so
            // repeated header names are all sent.
            http_conn.setRequestMethod("DELETE");
            if(headers != null && !headers.isEmpty()) {
                for (NameValueParams param : headers) {
                    http_conn.addRequestProperty(param.getName(), param.getValue());
                }
            }
            String header  =LogUtil.DEBUG? http_conn.getRequestProperties().toString():"";
            //构建返回字符串
            StringBuilder sb = new StringBuilder(30);
            String result;
            // No body is written, so getResponseCode is what opens the connection; the header
            // snapshot above must stay before it.
            int responseCode = http_conn.getResponseCode();

            InputStream inputStream = getInputStream(responseCode, http_conn);
            if (inputStream == null) {
                byte[] bytes = "".getBytes();
                inputStream = new ByteArrayInputStream(bytes);
            }
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);//用于读取输入流的缓冲区
            while ((result = bufferedReader.readLine()) != null) {
                sb.append(result);
            }
            result = sb.toString();

            // As in get, the result includes the ETag header, null if absent.
            printResult("http_delete_result： ",responseCode , result , essentialUrl ,header);
            //返回http的响应对象封装
            return new GetResponse(essentialUrl, result, responseCode , http_conn.getHeaderField("ETag"));
        }catch (SocketTimeoutException e){
            throw new RuntimeException("网速不给力，请稍后再访问" ,e);
        }catch (MalformedURLException e){
            throw new RuntimeException("请求地址格式不正确",e);
        }catch (IOException e){
            throw new RuntimeException("网络不给力，请检查网络设置",e);
        }
    }

    /** 根据响应码有选择支的返回输入流*/
    public static InputStream getInputStream(int responseCode, HttpURLConnection http_conn)throws IOException{
        // Only 2xx codes read the normal stream. Any other code, including 304,
        // reads the error stream, which may be null, so every caller substitutes an empty stream.
        if(responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE){
            return http_conn.getInputStream();
        }else {
            return http_conn.getErrorStream();
        }
    }

    /** 根据响应码选择性的调试RESTFul信息 */
    private static void printResult(String desc ,int responseCode, String result, String url, String header){
        // Nothing is formatted or logged unless LogUtil.DEBUG is set; in that case the header
        // argument is the snapshot taken before connecting, otherwise an empty string.
        if(LogUtil.DEBUG){
            // The positional specifiers reorder the arguments, so the text reads url, header,
            // response code, result, although they are passed as code, result, url, header.
            String result2 =  String.format(Locale.CHINA,"http debug info :\n url : %3$s\n header : %4$s\n responseCode : %1$d\n result : %2$s",responseCode, result ,url,header);
            // Only 200 goes to debug level and 304 to info; every other code, including success
            // codes such as 201 or 204, is logged at error level.
            switch (responseCode){
                case HttpURLConnection.HTTP_OK:
                    LogUtil.d(desc , result2);
                    break;
                case HttpURLConnection.HTTP_NOT_MODIFIED:
                    LogUtil.i(desc,result2);
                    break;
                default:
                    LogUtil.e(desc,result2);
                    break;
            }
        }
    }
}
