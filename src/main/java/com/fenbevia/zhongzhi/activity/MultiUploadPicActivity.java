/*
 * Lets a subclass collect images in several picker fragments, upload them one file at a time, and
 * then get all returned URLs together. onCreate asks the subclass for its targets, seeds an empty
 * result for each container id and adds a tagged picker fragment for each target. A picker button
 * stores its container id in currentFragmentId before starting the camera or gallery, so that
 * onActivityResult can route the returned images to that fragment. startPicUpload first checks
 * forced targets. Then next walks the targets in key order while onParseSuccess chains one upload
 * request per path, ending in onUploadSucceed or, at the first failure, onUploadFail.
 */
package com.fenbevia.zhongzhi.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseArray;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.annotation.PermissionAnnotation;
import com.fenbevia.zhongzhi.bean.FileTask;
import com.fenbevia.zhongzhi.bean.ImgFragmentResult;
import com.fenbevia.zhongzhi.bean.ImgFragmentTarget;
import com.fenbevia.zhongzhi.exception.PermissionMissingException;
import com.fenbevia.zhongzhi.fragment.ImgAddFragment;
import com.fenbevia.zhongzhi.fragment.UploadImgFragment;
import com.fenbevia.zhongzhi.image.PhotoFolderActivity;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.MultiUploadImgsReq;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.util.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多张图片上传多张图片。可同时支持多张图片。
 */

public abstract class MultiUploadPicActivity extends LoadingActivity implements OnParseObserver2<Object>,
        ImgAddFragment.OnAddPicListener {

    // 拍照
    private String camPhotoPath;
    // 当前操作的图片fragment 的容器id
    private int currentFragmentId;
    // 每张上传之后的结果
    private SparseArray<ImgFragmentResult> results;
    // 对应每个上传目标
    private SparseArray<ImgFragmentTarget> targets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Targets are later read with targets.get(containerId), so those lookups only find a
        // target whose key equals its container id.
        targets = createImgFragmentTarget();
        // Each result starts with empty path and URL lists, so next and onParseSuccess can clear
        // and append to them without null checks.
        results = new SparseArray<>(targets.size());

        for (int i = 0; i < targets.size(); i++) {
            ImgFragmentTarget target = targets.get(targets.keyAt(i));
            results.put(target.getContainerId(),
                    new ImgFragmentResult(target, new ArrayList<String>(0), new ArrayList<String>(0)));
            // commit() runs asynchronously, so findFragmentByTag only finds these tagged fragments
            // after the transaction has executed.
            getSupportFragmentManager().beginTransaction()
                    .add(target.getContainerId(), createImgPickFragment(target), target.getTag()).commit();
        }
    }

    @Override
    public void onAdd(List<String> image, final ImgFragmentTarget target) {
        // A new chooser dialog is built on every call, and it captures target so that a click
        // knows which container it belongs to.
        UploadImgFragment uploadImgFragment = new UploadImgFragment();
        uploadImgFragment.setOnBtnClickListener2(new UploadImgFragment.OnBtnClickListener2() {
            @Override
            public void onclick(int id, List<String> paths) {
                // Stored before the camera or gallery starts because onActivityResult and
                // pickPhoto look the target up by this id.
                currentFragmentId = target.getContainerId();
                switch (id) {
                    case R.id.btn_id_0:
                        takePhoto();
                        break;
                    case R.id.btn_id_2:
                        // The paths list comes from the dialog and is passed on to the gallery
                        // intent.
                        pickPhoto(paths);
                        break;
                }
            }
        });
        uploadImgFragment.setPaths(image);
        // The timestamp gives each dialog instance its own fragment tag.
        uploadImgFragment.show(getSupportFragmentManager(), String.valueOf(System.currentTimeMillis()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Otherwise the images go to the fragment of the container
        // stored in currentFragmentId, and nothing happens if no target has that id.
        if (resultCode == RESULT_OK) {
            ImgAddFragment fragment = getCurrentFragment();
            if (fragment == null) {
                return;
            }
            switch (requestCode) {
                // Codes 199 and 101 both replace the fragment's whole image list with the returned
                // string list, read from different extras.
                case 199:
                    fragment.replace(data.getStringArrayListExtra("view_image_tag"));
                    onImgCountChange(fragment);
                    break;
                case 101:
                    fragment.replace(data.getStringArrayListExtra("image_fetch_tag"));
                    onImgCountChange(fragment);
                    break;
                case 100:
                    // takePhoto set camPhotoPath just before the camera started. The photo is
                    // added only if a non-empty file was written there, but the count hook fires
                    // either way.
                    File file = new File(camPhotoPath);
                    if (file.exists() && file.length() > 0) {
                        fragment.addImage(file.getPath());
                    }
                    onImgCountChange(fragment);
                    break;
            }
        }
    }

    @Override
    public void onParseSuccess(Object response, int id, MultiLoader multiLoader) {
        // Only request id 7 is handled. The loader carries the target position (outerNum) and the
        // path position (innerNum) of the file that just finished.
        switch (id) {
            case 7:
                FileTask fileTask = (FileTask) response;
                MultiUploadImgsReq req = (MultiUploadImgsReq) multiLoader;
                int innerNum = req.getNumber();
                int outerNum = req.getOuterNum();
                int containerId = getContainerId(outerNum);
                ImgFragmentResult result = results.get(containerId);
                List<String> paths = result.getPaths();
                List<String> retImgIds = result.getUrls();
                // URLs are appended in upload order, so for a container urls.get(i) matches
                // paths.get(i).
                retImgIds.add(fileTask.getUrl());
                // Example with 3 paths: success for innerNum 0 and 1 starts the uploads of paths 1
                // and 2. Success for innerNum 2 moves to the next target, or, after the last
                // target, reports all results.
                if (innerNum < paths.size() - 1) {
                    ++innerNum;
                    createUploadReq(outerNum, innerNum, paths.get(innerNum), "").startRequest();
                } else {
                    if (outerNum < targets.size() - 1) {
                        next(outerNum + 1);
                    } else {
                        onUploadSucceed(results);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailSession(String errorInfo, int failCode, int id, MultiLoader multiLoader) {
        super.onFailSession(errorInfo, failCode, id, multiLoader);
        switch (id) {
            case 7:
                MultiUploadImgsReq req = (MultiUploadImgsReq) multiLoader;
                int outerNum = req.getOuterNum();
                int containerId = getContainerId(outerNum);
                ImgFragmentResult result = results.get(containerId);
                // Only the failing container's URLs are cleared, and earlier containers keep
                // theirs. No further request is started, so the chain stops here.
                result.getUrls().clear();
                onUploadFail(errorInfo, failCode);
                break;
        }
    }

    /**
     * The annotation lets PermissionHandlerActivity call takePhoto again once request code 100 is
     * granted.
     */
    @PermissionAnnotation(requestCode = 100)
    public void takePhoto() {
        try {
            // When a permission is missing, this call requests it and throws, so the code below
            // runs only when both permissions are already held.
            checkAndRequestPermission(100, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A timestamped name under the image cache keeps each capture separate. The path is
            // stored because onActivityResult reads it back.
            camPhotoPath = AppUtil.getSdImgCache()
                    .concat("up_load_image_")
                    .concat(String.valueOf(System.currentTimeMillis()))
                    .concat(".jpg");
            File file = new File(camPhotoPath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtil.getAndroidN_Uri(intent, file));
            startActivityForResult(intent, 100);
        } catch (PermissionMissingException e) {
            e.printStackTrace();
        }
    }

    public void pickPhoto(List<String> paths) {
        try {
            // If no target is registered under currentFragmentId, the gallery limit falls back to
            // 4 images.
            ImgFragmentTarget target = targets.get(currentFragmentId);
            checkAndRequestPermission(101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            startActivityForResult(PhotoFolderActivity.getFolderIntent(this, (ArrayList) paths, target == null ? 4 : target.getMaxCount()),
                    101);
        } catch (PermissionMissingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The forced-image check runs first. Its RuntimeException message is shown as a toast and no
     * upload starts.
     */
    protected void startPicUpload() {
        try {
            checkUpload();
            next(0);
        } catch (RuntimeException e) {
            displayToast(e.getMessage());
        }
    }

    /**
     * location is a position in the key order of targets, not a container id. An out-of-range
     * position or a missing fragment gives null.
     */
    private ImgAddFragment getFragment(int location) {
        ImgAddFragment fragment = null;
        if (location >= 0 && location < targets.size()) {
            ImgFragmentTarget target = targets.get(targets.keyAt(location));
            if (target != null) {
                fragment = (ImgAddFragment) getSupportFragmentManager().findFragmentByTag(target.getTag());
            }
        }

        return fragment;
    }

    /**
     * Maps a position to a target the same way getFragment does, and returns -1 for an
     * out-of-range position.
     */
    private int getContainerId(int location) {
        int containerId = -1;

        if (location >= 0 && location < targets.size()) {
            ImgFragmentTarget target = targets.get(targets.keyAt(location));
            if (target != null) {
                containerId = target.getContainerId();
            }
        }

        return containerId;
    }

    /**
     * Returns null when currentFragmentId is not a key of targets, which includes its initial
     * value 0 unless a target uses that key.
     */
    private ImgAddFragment getCurrentFragment() {
        ImgFragmentTarget target = targets.get(currentFragmentId);
        return target == null ? null : (ImgAddFragment) getSupportFragmentManager().findFragmentByTag(target.getTag());
    }

    /**
     * Joins a container's uploaded URLs with commas, so ["a","b"] becomes "a,b". A missing result
     * or an empty list gives an empty string.
     */
    public static String unionImgUrlParam(SparseArray<ImgFragmentResult> results, int containerId) {
        ImgFragmentResult result = results.get(containerId);
        StringBuilder stringBuilder = new StringBuilder();
        if (result != null && result.getUrls() != null) {
            for (String bioImg : result.getUrls()) {
                stringBuilder.append(bioImg).append(",");
            }

            // Removes the comma left after the last URL.
            if (result.getUrls().size() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Starts uploading the target at position outerNum. A container whose fragment has no images
     * is skipped by recursion, and passing the last position ends in onUploadSucceed. If no
     * fragment exists at this position, nothing starts and neither callback fires.
     */
    private void next(int outerNum) {
        ImgAddFragment fragment = getFragment(outerNum);

        if (fragment != null) {
            int containerId = getContainerId(outerNum);
            ImgFragmentResult result = results.get(containerId);
            // The fragment's current list is copied into the result's paths, so onParseSuccess
            // indexes that copy rather than the fragment's own list.
            List<String> paths = fragment.getDataList();

            // paths are refilled here and urls are cleared.
            result.getPaths().clear();
            result.getUrls().clear();
            result.getPaths().addAll(paths);

            if (paths != null && paths.size() > 0) {
                // Only the first path is uploaded here, and onParseSuccess starts each one after
                // it.
                createUploadReq(outerNum, 0, paths.get(0), "").startRequest();
            } else {
                if (outerNum < targets.size() - 1) {
                    next(outerNum + 1);
                } else {
                    onUploadSucceed(results);
                }
            }
        }
    }

    /**
     * Throws for the first target that is marked forced, whose fragment is added and holds no
     * image. The message is the target's forceAddInfo, or an empty string when that is null.
     */
    private void checkUpload() {
        for (int i = 0, size = targets.size(); i < size; i++) {
            ImgFragmentTarget target = targets.get(targets.keyAt(i));
            ImgAddFragment fragment = getFragment(i);
            if (target != null && fragment != null && fragment.isAdded() && target.isForcedAdd() && fragment.getCount() < 1) {
                throw new RuntimeException(target.getForceAddInfo() == null ? "" : target.getForceAddInfo());
            }
        }
    }

    /**
     * hook 方法。图片数量变化时会调用
     *
     * @param fragment
     */
    protected void onImgCountChange(ImgAddFragment fragment) {

    }

    /**
     * 获取某个tag 的fragment 的图片数量
     *
     * @param tag
     * @return
     */
    protected int getImgCount(String tag) {
        // Returns 0 instead of failing when no fragment has this tag or the fragment is not
        // attached.
        ImgAddFragment fragment = getFragment(tag);
        return fragment != null && fragment.isAdded() ? fragment.getCount() : 0;
    }

    // 清空某个容器已上传的图片地址
    protected void resetResultUrls(int containerId) {
        // next() clears urls only when it reaches a container, so this is how a subclass empties
        // them outside the upload chain.
        ImgFragmentResult result = results.get(containerId);
        result.getUrls().clear();
    }


    /**
     * Results are keyed by container id, and an unknown id gives null.
     */
    protected ImgFragmentResult getUploadResult(int containerId) {
        return results.get(containerId);
    }

    protected ImgFragmentTarget getImgFragmentTarget(int containerId) {
        return targets.get(containerId);
    }

    private ImgAddFragment getFragment(String tag) {
        return (ImgAddFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Subclasses can override this to supply a different picker fragment. It is added under
     * target.getTag(), which every later lookup uses.
     */
    protected ImgAddFragment createImgPickFragment(ImgFragmentTarget target) {
        return ImgAddFragment.newInstance(target);
    }

    /**
     * Override point for the upload request. onParseSuccess and onFailSession read outerNum and
     * innerNum back from the returned object, so both positions must be carried through.
     */
    protected MultiUploadImgsReq createUploadReq(int outerNum, int innerNum, String filePath, String content) {
        return new MultiUploadImgsReq(outerNum, innerNum, filePath, content, this, this, this);
    }

    /**
     * Called once in onCreate, before any other state of this class is set.
     */
    protected abstract SparseArray<ImgFragmentTarget> createImgFragmentTarget();

    protected abstract void onUploadFail(String errorInfo, int errorCode);

    /**
     * Receives the results keyed by container id, each holding its paths and URLs in matching
     * order.
     */
    protected abstract void onUploadSucceed(SparseArray<ImgFragmentResult> results);
}
