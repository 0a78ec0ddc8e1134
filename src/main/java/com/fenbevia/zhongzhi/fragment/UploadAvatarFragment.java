package com.fenbevia.zhongzhi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevia.zhongzhi.R;

/**
 * 选择上传图片的方式：btn_id_0 拍照，btn_id_2 相册，点其他处取消
 */
public class UploadAvatarFragment extends BaseUploadFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        btnUp.setText(R.string.common_take_camera_photo);
        // There is no raw image to view yet, so the middle button is not offered.
        btnMid.setVisibility(View.GONE);
        btnBot.setText(R.string.common_take_album_photo);
        return view;
    }
}
