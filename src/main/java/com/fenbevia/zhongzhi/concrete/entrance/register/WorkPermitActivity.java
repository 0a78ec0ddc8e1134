/*
 * Deprecated work-permit screen that fills four image views, one work image and three store
 * images, from the camera or the gallery. Tapping an image stores its id as a tag, checks
 * permissions and shows MultiUploadImgFragment, whose callback onclick reports the chosen menu
 * button and the image id. pickMenu launches the camera or picker with a request code that encodes
 * both the target slot and the source, and onActivityResult decodes it: requestCode / 100 picks
 * the image view and requestCode % 100 picks camera or gallery handling in updateImageLayout.
 */
package com.fenbevia.zhongzhi.concrete.entrance.register;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.annotation.DisableConnectCheck;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.exception.FailGetImageException;
import com.fenbevia.zhongzhi.exception.PermissionMissingException;
import com.fenbevia.zhongzhi.imageLoader.ImageUtil;
import com.fenbevia.zhongzhi.util.AppUtil;

import java.io.File;
import java.util.Locale;

@DisableConnectCheck
@InitTitle(getTitle = R.string.work_permit, getRightText = R.string.common_save)
@Deprecated
public class WorkPermitActivity extends LoadingActivity implements View.OnClickListener, MultiUploadImgFragment.OnBtnClickListener2 {
    private MultiUploadImgFragment dialogFragment;
    /**
     * Slot bases in hundreds, added to FROM_CAM or FROM_ALBUM to form request codes; each slot
     * needs its own hundreds digit and both sources must stay below 100 for the decoding to work.
     */
    public static final int FROM_WORK = 100;
    public static final int FROM_STORE_1 = 200;
    public static final int FROM_STORE_2 = 300;
    public static final int FROM_STORE_3 = 400;
    /**
     * Source offsets added to a slot base; example: storeImg2 from the gallery gives 300 + 7 =
     * 307, which decodes to slot 3 and source 7.
     */
    public static final int FROM_CAM = 5;
    public static final int FROM_ALBUM = 7;

    protected ImageView workImg;
    protected ImageView storeImg1;
    protected ImageView storeImg2;
    protected ImageView storeImg3;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.work_permit_layout);

        findViewById(R.id.left_text_view_id).setOnClickListener(this);
        findViewById(R.id.left_text_view_id0).setOnClickListener(this);
        findViewById(R.id.common_image_view).setOnClickListener(this);
        findViewById(R.id.common_image_view1).setOnClickListener(this);
        findViewById(R.id.common_image_view2).setOnClickListener(this);
        findViewById(R.id.common_image_view3).setOnClickListener(this);

        workImg = (ImageView) findViewById(R.id.common_image_view);
        storeImg1 = (ImageView) findViewById(R.id.common_image_view1);
        storeImg2 = (ImageView) findViewById(R.id.common_image_view2);
        storeImg3 = (ImageView) findViewById(R.id.common_image_view3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Results other than RESULT_OK, such as a cancelled camera, are ignored and leave the
            // image unchanged.
            switch (requestCode / 100) {
                case 1:
                    updateImageLayout(workImg, requestCode, data);
                    break;

                case 2:
                    updateImageLayout(storeImg1, requestCode, data);
                    break;
                case 3:
                    updateImageLayout(storeImg2, requestCode, data);
                    break;
                case 4:
                    updateImageLayout(storeImg3, requestCode, data);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_text_view_id:
                // Both reference links open the same dialog with no template type.
                enqueueDialogFragment(new ReferenceTemplateFragment());
                break;
            case R.id.left_text_view_id0:
                enqueueDialogFragment(new ReferenceTemplateFragment());
                break;

            case R.id.common_image_view:
            case R.id.common_image_view1:
            case R.id.common_image_view2:
            case R.id.common_image_view3:
                // Stores the view's own id on it so fetchTakePhotoPermission can read it back and
                // pass it to the dialog's show call.
                v.setTag(R.id.common_id, v.getId());
                fetchTakePhotoPermission(v);
                break;
        }
    }


    @Override
    public void onclick(int idx, int id) {
        switch (id) {
            case R.id.common_image_view:
                pickMenu(workImg, idx, FROM_WORK);
                break;
            case R.id.common_image_view1:
                pickMenu(storeImg1, idx, FROM_STORE_1);
                break;
            case R.id.common_image_view2:
                pickMenu(storeImg2, idx, FROM_STORE_2);
                break;
            case R.id.common_image_view3:
                pickMenu(storeImg3, idx, FROM_STORE_3);
                break;
        }
    }

    public void fetchTakePhotoPermission(View target) {
        try {
            // If this throws PermissionMissingException the dialog is not shown and only a stack
            // trace is printed; the fragment is created once and reused for later taps.
            checkAndRequestPermission(100, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (dialogFragment == null) {
                dialogFragment = new MultiUploadImgFragment();
            }
            dialogFragment.show(this, (Integer) target.getTag(R.id.common_id), false);
        } catch (PermissionMissingException e) {
            e.printStackTrace();
        }
    }

    private void pickMenu(View view, int menu, int biasId) {
        switch (menu) {
            case R.id.btn_id_0: {
                // Example: the work image from the camera gives 100 + 5 = 105.
                int requestCode = FROM_CAM + biasId;
                // The output path is kept as a tag on the target view because, with EXTRA_OUTPUT
                // set, the camera result carries no image data; updateImageLayout reads the tag
                // back, and nanoTime keeps file names distinct between shots.
                String path = AppUtil.getSdImgCache().concat(String.format(Locale.CHINA, "%d.jpg", System.nanoTime()));
                view.setTag(R.id.common_data, path);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = AppUtil.getAndroidN_Uri(intent, new File(path));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, requestCode);
                break;
            }
            case R.id.btn_id_2: {
                int requestCode = FROM_ALBUM + biasId;
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
                break;
            }
        }
    }

    private void updateImageLayout(View view, int requestCode, Intent data) {
        try {
            // The low two digits select the source; any other value falls through without loading
            // or a toast.
            switch (requestCode % 100) {
                case FROM_CAM: {
                    // A missing tag becomes an empty path, which fails the existence check below;
                    // an absent or empty file counts as a failed capture.
                    String path = view.getTag(R.id.common_data) == null ? "" : view.getTag(R.id.common_data).toString();
                    File imageFile = new File(path);
                    if (!imageFile.exists() || imageFile.length() < 1) {
                        throw new FailGetImageException();
                    }
                    ImageUtil.getInstance().loadImage("file://".concat(path), R.drawable.place_holder, (ImageView) view);
                    break;
                }
                case FROM_ALBUM: {
                    // A null Intent skips loading without an error toast.
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage == null) {
                            throw new FailGetImageException();
                        }
                        String path = AppUtil.getImagePath(this, selectedImage);
                        File imageFile = new File(path);
                        if (!imageFile.exists() || imageFile.length() < 1) {
                            throw new FailGetImageException();
                        }
                        // Stored under the same tag as the camera path, so either source leaves
                        // the view's image path under common_data.
                        view.setTag(R.id.common_data, path);
                        ImageUtil.getInstance().loadImage("file://".concat(path), R.drawable.place_holder, (ImageView) view);
                    }
                    break;
                }
            }
        } catch (FailGetImageException e) {
            // Any failed check above lands here and shows a toast instead of changing the image.
            e.printStackTrace();
            displayToast(getString(R.string.text_fail_get_image));
        }
    }
}
