/*
 * Handles image upload for a web page shown in the subclass's WebView. Page script calls
 * selectUploadImg, which shows a chooser for camera or album, and each choice checks permissions
 * and starts an activity for result. onActivityResult only prepares an UploadImgReq for a
 * non-empty local file. onResumeFragments starts that request once, and on success the uploaded
 * URL is escaped and passed to the page's _onImgUploaded function.
 */
package com.fenbevia.zhongzhi.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.annotation.PermissionAnnotation;
import com.fenbevia.zhongzhi.bean.FileTask;
import com.fenbevia.zhongzhi.exception.PermissionMissingException;
import com.fenbevia.zhongzhi.fragment.BaseUploadFragment;
import com.fenbevia.zhongzhi.fragment.UploadAvatarFragment;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Request;
import com.fenbevia.zhongzhi.request.UploadImgReq;
import com.fenbevia.zhongzhi.util.AppUtil;

import java.io.File;
import java.util.Locale;

/**
 * 适配上传图片到WebView的网页
 */

public abstract class UpLoadCompactActivity extends UpLoadWebActivity implements OnParseObserver2<Object> {

    private UploadAvatarFragment uploadAvatarFragment;
    private String cameraTmpFile;
    public static final int FROM_CAM = 201;
    public static final int FROM_ALBUM = 202;
    /**
     * Pending upload, created in onActivityResult and started once in onResumeFragments. It is
     * then cleared so that a later resume does not send it again.
     */
    private Request imgUploadReq;

    protected abstract WebView getWebView();


    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Starting the request here instead of in onActivityResult delays it until the activity's
        // fragments have resumed.
        if (imgUploadReq != null) {
            imgUploadReq.startRequest();
            imgUploadReq = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FROM_CAM:
                    // No request is queued unless the camera wrote a non-empty file at the path
                    // recorded in takePhotos_.
                    File file = new File(cameraTmpFile == null ? "" : cameraTmpFile);
                    if (file.exists() && file.length() > 0) {
                        imgUploadReq = new UploadImgReq(cameraTmpFile, UpLoadCompactActivity.this, UpLoadCompactActivity.this, this);
                    }
                    break;

                case FROM_ALBUM:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // The album returns a content URI. AppUtil.getImagePath turns it into
                            // a file path, and that file must exist and be non-empty to be
                            // uploaded.
                            String realImgPath = AppUtil.getImagePath(UpLoadCompactActivity.this, uri);
                            File realImgFile = new File(realImgPath);
                            if (realImgFile.exists() && realImgFile.length() > 0) {
                                imgUploadReq = new UploadImgReq(
                                        realImgPath, UpLoadCompactActivity.this, UpLoadCompactActivity.this, this);
                            }
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public void onParseSuccess(Object response, int id, MultiLoader multiLoader) {
        // Request id 7 delivers a FileTask, whose URL is handed to the page script.
        switch (id) {
            case 7:
                FileTask fileTask = (FileTask) response;
                // 转义后放入 js 字符串，避免地址中的引号破坏脚本
                String imgUrl = String.valueOf(fileTask.getUrl()).replace("\\", "\\\\").replace("'", "\\'");
                // Backslashes are doubled before quotes are escaped, so the escapes added for
                // quotes are not doubled again. For example, a'b becomes a\'b inside the
                // single-quoted argument. String.valueOf turns a null URL into "null".
                getWebView().loadUrl(String.format("javascript:_onImgUploaded('%1s')", imgUrl));
                break;
        }
    }

    /**
     * The annotation exposes this to page script. The chooser fragment is created once and reused,
     * and each show gets a unique tag from System.nanoTime.
     */
    @JavascriptInterface
    public void selectUploadImg() {
        if (uploadAvatarFragment == null) {
            uploadAvatarFragment = new UploadAvatarFragment();
            uploadAvatarFragment.setOnBtnClickListener(new BaseUploadFragment.OnBtnClickListener() {
                @Override
                public void onclick(int type) {
                    switch (type) {
                        // 相机
                        case R.id.btn_id_0:
                            // Both branches only print exceptions. When a permission is missing,
                            // the annotated method is rerun after the grant instead.
                            try {
                                takePhotos_();
                            } catch (PermissionMissingException e) {
                                e.printStackTrace();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            break;
                        //  相册
                        case R.id.btn_id_2:
                            try {
                                pickPhoto_();
                            } catch (PermissionMissingException e) {
                                e.printStackTrace();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            });
        }
        uploadAvatarFragment.show(getSupportFragmentManager(), String.format(Locale.CHINA, "select_upload_way_4.4_%d", System.nanoTime()));
    }


    @PermissionAnnotation(requestCode = FROM_CAM)
    public void takePhotos_() throws PermissionMissingException {
        checkAndRequestPermission(FROM_CAM, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // nanoTime gives each capture its own file name. The path is kept so that onActivityResult
        // can check the written file.
        cameraTmpFile = AppUtil.getSdImgCache().concat(String.valueOf(System.nanoTime())).concat("_web_upload.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its output to the URI that AppUtil.getAndroidN_Uri returns for this
        // file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtil.getAndroidN_Uri(intent, new File(cameraTmpFile)));
        startActivityForResult(intent, FROM_CAM);
    }


    @PermissionAnnotation(requestCode = FROM_ALBUM)
    public void pickPhoto_() throws PermissionMissingException {
        checkAndRequestPermission(FROM_ALBUM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Picks one image from the media store. Its URI comes back in onActivityResult under
        // FROM_ALBUM.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), FROM_ALBUM);
    }

}
