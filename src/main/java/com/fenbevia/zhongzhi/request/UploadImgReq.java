/*
 * Uploads an image file: the file is decoded to a bitmap, compressed, and added as the "file"
 * multipart part of the inherited file upload request.
 */
package com.fenbevia.zhongzhi.request;

import android.graphics.Bitmap;

import com.fenbevia.zhongzhi.bean.FileTask;
import com.fenbevia.zhongzhi.bean.NameValueParams;
import com.fenbevia.zhongzhi.util.Graphic;
import com.fenbevia.zhongzhi.util.MD5;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.http.entity.mime.content.ByteArrayBody;

public class UploadImgReq extends FileUploadReq {

    public UploadImgReq(String path, OnFailSessionObserver2 failSessionObserver,
                        OnParseObserver2<? super FileTask> parseObserver, OnLoadObserver2 loadObserver) {
        super(path, failSessionObserver, loadObserver, parseObserver);
    }

    @Override
    protected void setParams(List<NameValueParams> postParams) {
        WeakReference<Bitmap> bm = new WeakReference<>(Graphic
                .getImageBitmap(getFilePath().replaceAll("file://", "")));
        Bitmap bitmap = bm.get();
        if (bitmap == null) {
            // A null decode result stops building the parameters with an unchecked exception
            // instead of adding an empty part.
            throw new RuntimeException("没有bitmap数据，可能因为内存不足导致");
        }
        // The part name is a digest of the unmodified path, including any prefix, plus ".jpg", so
        // the same path always gives the same name.
        postParams.add(new NameValueParams("file", new ByteArrayBody(Graphic.compressImage2(bitmap),
                MD5.getDigest2Up(getFilePath()).concat(".jpg"))));
    }
}
