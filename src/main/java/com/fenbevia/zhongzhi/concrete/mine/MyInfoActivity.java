/*
 * Shows the signed-in user's profile and lets them replace the avatar. Each resume first fills the
 * views from the locally stored UserInfoCfg, then sends a UserReq whose parsed response can
 * overwrite them. Replacing the avatar runs in a fixed order: take a photo (result 100) or pick
 * one (101), crop it (1010), upload the cropped file with UploadImgReq, then post the returned url
 * with UploadUserIconReq. Between these steps the working file path is kept in userIcon's tag
 * under R.id.avatar, and each step reads or replaces it.
 */
package com.fenbevia.zhongzhi.concrete.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.annotation.PermissionAnnotation;
import com.fenbevia.zhongzhi.bean.FileTask;
import com.fenbevia.zhongzhi.concrete.base.bean.User;
import com.fenbevia.zhongzhi.concrete.base.request.UploadUserIconReq;
import com.fenbevia.zhongzhi.concrete.base.request.UserReq;
import com.fenbevia.zhongzhi.exception.PermissionMissingException;
import com.fenbevia.zhongzhi.fragment.BaseUploadFragment;
import com.fenbevia.zhongzhi.fragment.UploadAvatarFragment;
import com.fenbevia.zhongzhi.imageLoader.ImageUtil;
import com.fenbevia.zhongzhi.preference.UserInfoCfg;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.UploadImgReq;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.widget.CommonItemLayout;

import java.io.File;
import java.util.Locale;

@InitTitle(getTitle = R.string.mine_info)
public class MyInfoActivity extends LoadingActivity implements View.OnClickListener, OnParseObserver2<Object>, BaseUploadFragment.OnBtnClickListener {
    /**
     * Right-hand text views of the CommonItemLayout rows, written by both initData and
     * onParseSuccess.
     */
    private TextView nameTv;
    private TextView sexTv;
    private TextView chainPharmacyTv;
    private TextView storeTv;
    private ImageView userIcon;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.my_info_layout);
        // Tapping this row opens the avatar dialog; its button presses come back through
        // onclick(int).
        findViewById(R.id.common_layout_id0).setOnClickListener(this);
        userIcon = (ImageView) findViewById(R.id.common_image_view);
        nameTv = ((CommonItemLayout) findViewById(R.id.tv_name)).getTextRight();
        sexTv = ((CommonItemLayout) findViewById(R.id.sex)).getTextRight();
        chainPharmacyTv = ((CommonItemLayout) findViewById(R.id.chain_pharmacy)).getTextRight();
        storeTv = ((CommonItemLayout) findViewById(R.id.store)).getTextRight();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cached values appear at once; the request's result, handled in onParseSuccess, may
        // replace them.
        initData();
        new UserReq(this).startRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored entirely, so the tag keeps whatever path was stored last.
        if (resultCode == RESULT_OK) {
            String newPath;
            File picFile;
            switch (requestCode) {
                // Camera result: takePhoto put the capture path in the tag before launching, and
                // the file must exist and be non-empty before it is cropped.
                case 100:
                    Object object = userIcon.getTag(R.id.avatar);
                    if(object == null){
                        break;
                    }
                    picFile = new File(userIcon.getTag(R.id.avatar).toString());
                    if (!picFile.exists() || picFile.length() < 1) {
                        break;
                    }
                    // A fresh name such as the cache dir plus "avatar123456789" is put in the tag
                    // before cropping, so case 1010 uploads the cropped output and not the raw
                    // photo.
                    newPath = AppUtil.getSdImgCache().concat("avatar" + System.nanoTime());
                    userIcon.setTag(R.id.avatar, newPath);
                    AppUtil.fetchCropImage(this, picFile, new File(newPath), 1010);
                    break;
                // Gallery result: the content Uri is resolved to a file path, then the same size
                // check and crop follow as for the camera.
                case 101:
                    Uri selectedImage;
                    if (data == null) {
                        break;
                    }
                    selectedImage = data.getData();
                    if (selectedImage == null) {
                        break;
                    }
                    String picturePath = AppUtil.getImagePath(this, selectedImage);
                    picFile = new File(picturePath);
                    if (picFile.exists() && picFile.length() >= 1) {
                        newPath = AppUtil.getSdImgCache().concat("avatar" + System.nanoTime());
                        userIcon.setTag(R.id.avatar, newPath);
                        AppUtil.fetchCropImage(this, picFile, new File(newPath), 1010);
                    }
                    break;
                case 1010:
                    // Crop finished: the path stored before cropping is uploaded; a missing tag
                    // passes an empty path.
                    newPath = userIcon.getTag(R.id.avatar) == null ? "" : userIcon.getTag(R.id.avatar).toString();
                    // The upload's parsed result comes back through onParseSuccess, which starts
                    // the next step.
                    new UploadImgReq(newPath, this, this, this).startRequest();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_layout_id0:
                enqueueDialogFragment(new UploadAvatarFragment());
                break;
            default:
                break;
        }
    }

    /**
     * Button ids from the avatar dialog; on PermissionMissingException the message is shown as a
     * toast and no camera or gallery intent is started, because the exception is raised before
     * startActivityForResult.
     */
    @Override
    public void onclick(int id) {
        switch (id) {
            case R.id.btn_id_0:
                try {
                    takePhoto();
                } catch (PermissionMissingException e) {
                    displayToast(e.getLocalizedMessage());
                    e.printStackTrace();
                }
                break;
            case R.id.btn_id_2:
                try {
                    pickPhoto();
                } catch (PermissionMissingException e) {
                    displayToast(e.getLocalizedMessage());
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onParseSuccess(Object object, int id, MultiLoader multiLoader) {
        switch (id) {
            // Profile response: gender 0 selects the female placeholder and "女", any other value
            // the male ones; a null pharmacy or store is shown as empty text.
            case 104:
                User user = (User) object;
                if (user != null) {
                    ImageUtil.getInstance().loadImage(user.getIcon(), user.getGender() == 0 ? R.drawable.head_female_icon : R.drawable.head_male_icon, userIcon);
                    nameTv.setText(user.getName());
                    chainPharmacyTv.setText(user.getChainPharmacy() == null ? "" : user.getChainPharmacy());
                    sexTv.setText(user.getGender() == 0 ? "女" : "男");
                    storeTv.setText(user.getDrugStore() == null ? "" : user.getDrugStore());
                }
                break;
            // The object is a FileTask from the image upload; its url is sent on as the second
            // step that sets the user's icon.
            case 7:

                FileTask fileTask = (FileTask) object;
                new UploadUserIconReq(fileTask.getUrl(), this, this, this).startRequest();
                break;
            // On success the icon is reloaded from the request's new icon url, with the
            // placeholder chosen from the locally stored gender rather than from a server
            // response.
            case UploadUserIconReq.ID:
                displayToast("头像更新成功");
                UploadUserIconReq userIconReq = (UploadUserIconReq) multiLoader;
                ImageUtil.getInstance().loadImage(userIconReq.getIcon(), new UserInfoCfg(getApp(), getApp().getUid()).getGender() == 0 ? R.drawable.head_female_icon : R.drawable.head_male_icon, userIcon);

                break;
        }
    }

    /**
     * Reads the cached profile for the app's current uid; gender is mapped to placeholder and text
     * the same way as the server response.
     */
    private void initData() {
        UserInfoCfg userInfoCfg = new UserInfoCfg(getApp(), getApp().getUid());
        ImageUtil.getInstance().loadImage(userInfoCfg.getAvatar(), userInfoCfg.getGender() == 0 ? R.drawable.head_female_icon : R.drawable.head_male_icon, userIcon);
        nameTv.setText(userInfoCfg.getName());
        chainPharmacyTv.setText(userInfoCfg.getPharmacy());
        sexTv.setText(userInfoCfg.getGender() == 0 ? "女" : "男");
        storeTv.setText(userInfoCfg.getStore());
    }

    /**
     * Asks for camera and storage permission with code 100, the same code later used for the
     * camera result.
     */
    @PermissionAnnotation(requestCode = 100)
    public void takePhoto() throws PermissionMissingException {
        checkAndRequestPermission(100, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Named by nanoTime, e.g. "123456789.jpg" in the image cache; the path goes into the tag
        // before launch so onActivityResult can find the file.
        File picFile = new File(AppUtil.getSdImgCache().concat(String.format(Locale.CHINA, "%d.jpg", System.nanoTime())));
        userIcon.setTag(R.id.avatar, picFile.getPath());
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Passing this Uri as EXTRA_OUTPUT makes the camera write the full image to picFile
        // instead of returning only a thumbnail.
        Uri imageUri = AppUtil.getAndroidN_Uri(i, picFile);
        i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(i, 100);
    }

    /**
     * Needs only storage permission; the chosen image returns as request 101.
     */
    @PermissionAnnotation(requestCode = 101)
    public void pickPhoto() throws PermissionMissingException {
        checkAndRequestPermission(101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, 101);
    }
}
