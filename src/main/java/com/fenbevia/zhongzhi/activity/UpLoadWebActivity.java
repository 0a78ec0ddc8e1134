/*
 * Lets a page in a WebView pick one image to upload, from the camera or the gallery.
 * ImageChooserWebChromeClient stores the page's callback in mUploadMessage (single Uri) or
 * mUploadCallbackAboveL (Uri array) and shows a chooser fragment. The chooser's buttons start the
 * camera or the gallery through startActivityForResult with request codes 100 and 101.
 * onActivityResult then turns the result into a File for onReceiveImgSelect. Both
 * onReceiveImgSelect and cancelInteractWithWeb invoke each pending callback and then null it, so a
 * callback is answered at most once.
 */
package com.fenbevia.zhongzhi.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.annotation.PermissionAnnotation;
import com.fenbevia.zhongzhi.exception.PermissionMissingException;
import com.fenbevia.zhongzhi.fragment.BaseUploadFragment;
import com.fenbevia.zhongzhi.fragment.UploadAvatarFragment;
import com.fenbevia.zhongzhi.util.AppUtil;

import java.io.File;
import java.util.Locale;

/**
 * @description：给H5提供上传图片功能
 */
public class UpLoadWebActivity extends ShareActivity
{

  // 单个文件回调
  private ValueCallback<Uri> mUploadMessage;

  // 多个文件回调
  private ValueCallback<Uri[]> mUploadCallbackAboveL;

  /**
   * Path chosen by takePhotos before the camera starts; the result for request 100 is read from
   * this path, not from the returned Intent.
   */
  private String cameraTmpFile;

  /**
   * Created on the first chooser request and reused for later ones.
   */
  private UploadAvatarFragment uploadAvatarFragment;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    // A non-OK result from either request answers any pending callback with null and clears it.
    if (resultCode != Activity.RESULT_OK) {

      cancelInteractWithWeb();

      return;
    }

    switch (requestCode) {
      // 100 is the request code takePhotos passes to startActivityForResult.
      case 100: { // camera
        if (mUploadMessage != null || mUploadCallbackAboveL != null) {
          // A null path is swapped for an empty string so the File constructor never gets null;
          // onReceiveImgSelect then rejects a file that is missing or empty.
          File file = new File(cameraTmpFile == null ? "" : cameraTmpFile);
          onReceiveImgSelect(file);
        }
        return;
      }
      case 101: { // gallery
        // The gallery result arrives in the Intent, so a null Intent is skipped here.
        if ((mUploadMessage != null || mUploadCallbackAboveL != null) && data != null) {
          Uri originUri = data.getData();
          if (originUri != null) {
            // The path is wrapped as a File so the gallery pick goes through the same existence
            // and size check as a camera capture.
            File file = new File(AppUtil.getImagePath(this, originUri));
            onReceiveImgSelect(file);
          }
        }
        break;
      }
    }
  }

  /**
   * If checkAndRequestPermission throws, no file name is made and no camera starts. The nanoTime
   * part gives each capture its own name under the cache directory, ending in _web_upload.jpg.
   */
  @PermissionAnnotation(requestCode = 100)
  public void takePhotos() throws PermissionMissingException
  {

    checkAndRequestPermission(100, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    cameraTmpFile = AppUtil.getSdImgCache().concat(String.valueOf(System.nanoTime())).concat("_web_upload.jpg");

    Intent dispatchTakePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

    // The camera writes its picture to this target, which is why case 100 reads cameraTmpFile.
    dispatchTakePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtil.getAndroidN_Uri(dispatchTakePictureIntent, new File(cameraTmpFile)));

    startActivityForResult(dispatchTakePictureIntent, 100);
  }

  /**
   * Same pattern as takePhotos: the permission check comes first and only needs storage access,
   * and 101 ties the result to the gallery case.
   */
  @PermissionAnnotation(requestCode = 101)
  public void pickPhoto() throws PermissionMissingException
  {

    checkAndRequestPermission(101, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    startActivityForResult(i, 101);
  }

  /**
   * Only an existing, non-empty file is passed to the page; otherwise the page is answered with
   * null.
   */
  private void onReceiveImgSelect(File file)
  {
    // A zero-length file counts as no selection, so a 0-byte capture answers the page with null.
    if (file != null && file.exists() && file.length() > 0) {

      // Both callback forms get the same file Uri; the array form wraps it in a one-element array.
      Uri selectIma = Uri.fromFile(file);
      if (mUploadMessage != null) {
        mUploadMessage.onReceiveValue(selectIma);
        // Clearing after delivery stops a later cancelInteractWithWeb from answering the same
        // callback again.
        mUploadMessage = null;
      }

      if (mUploadCallbackAboveL != null) {
        mUploadCallbackAboveL.onReceiveValue(new Uri[]{selectIma});
        mUploadCallbackAboveL = null;
      }
    } else {
      cancelInteractWithWeb();
    }
  }

  public class ImageChooserWebChromeClient extends WebChromeClient
  {

    public void openFileChooser(ValueCallback<Uri> valueCallback)
    {
      mUploadMessage = valueCallback;
      selectImgFetchWay();
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType)
    {
      mUploadMessage = valueCallback;
      selectImgFetchWay();
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture)
    {
      mUploadMessage = valueCallback;
      selectImgFetchWay();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
    {
      mUploadCallbackAboveL = filePathCallback;
      selectImgFetchWay();
      // Returning true tells the WebView that filePathCallback will be invoked later, here from
      // onReceiveImgSelect or cancelInteractWithWeb.
      return true;
    }
  }

  private void selectImgFetchWay()
  {

    // The listener is attached only once, when the fragment is first built.
    if (uploadAvatarFragment == null) {
      uploadAvatarFragment = new UploadAvatarFragment();
      uploadAvatarFragment.setOnBtnClickListener(new BaseUploadFragment.OnBtnClickListener()
      {

        @Override
        public void onclick(int resId)
        {
          try {
            switch (resId) {

              // btn_id_0 starts the camera and btn_id_2 the gallery; any other id answers the page
              // with null.
              case R.id.btn_id_0: //拍照
                takePhotos();
                break;

              case R.id.btn_id_2: //图库
                pickPhoto();
                break;

              default: //取消
                cancelInteractWithWeb();
                break;

            }
          } catch (PermissionMissingException e) {
            e.printStackTrace();
          } catch (RuntimeException e) {
            e.printStackTrace();
          }
        }
      });
    }

    // The tag gets a fresh nanoTime on each show, for example select_upload_way_123456;
    // Locale.CHINA only fixes how %d is formatted.
    uploadAvatarFragment.show(getSupportFragmentManager(), String.format(Locale.CHINA, "select_upload_way_%d", System.nanoTime()));
  }

  /**
   * With no pending callback this does nothing, so it can be called on any cancel path.
   */
  private void cancelInteractWithWeb()
  {
    // 取消h5的选择
    if (mUploadMessage != null) {
      mUploadMessage.onReceiveValue(null);
      mUploadMessage = null;
    }

    if (mUploadCallbackAboveL != null) {
      mUploadCallbackAboveL.onReceiveValue(null);
      mUploadCallbackAboveL = null;
    }
  }
}
