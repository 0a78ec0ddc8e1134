/*
 * Shows the camera-or-album menu and forwards a tapped button together with the image-slot id
 * given to show. It registers itself as the base fragment's button listener in onAttach and takes
 * the host activity as the second listener if the host implements it. One instance can serve
 * several slots, because each show call overwrites the stored slot id before the menu appears.
 */
package com.fenbevia.zhongzhi.concrete.entrance.register;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.fenbevia.zhongzhi.fragment.BaseUploadFragment;
import com.fenbevia.zhongzhi.fragment.UploadAvatarFragment;

/**
 * 拍照 / 相册 菜单，同一个实例可为多个图片位弹出：菜单按钮 id (btn_id_0 拍照, btn_id_2 相册)
 * 连同弹出时给的图片位 id 一起回调给宿主 (OnBtnClickListener2)。
 */
public class MultiUploadImgFragment extends UploadAvatarFragment implements BaseUploadFragment.OnBtnClickListener {
    private OnBtnClickListener2 onBtnClickListener2;
    /**
     * Slot id from the latest show call; it is reported with every button tap until the next show.
     */
    private int targetId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment listens to its own buttons so it can add targetId before calling the host.
        setOnBtnClickListener(this);
        // A host that does not implement OnBtnClickListener2 leaves the listener null, and taps
        // are then dropped.
        if (context instanceof OnBtnClickListener2) {
            onBtnClickListener2 = (OnBtnClickListener2) context;
        }
    }

    /**
     * @param id             图片位 id，随菜单按钮一起回调
     * @param allowStateLoss true 时以 commitAllowingStateLoss 弹出
     */
    public void show(FragmentActivity activity, int id, boolean allowStateLoss) {
        // Set before the transaction, so the callback always reports the slot this show was for.
        targetId = id;
        if (allowStateLoss) {
            // Lets the menu be added even after the activity has saved its state, where a plain
            // commit would throw.
            activity.getSupportFragmentManager().beginTransaction().add(this, TAG).commitAllowingStateLoss();
        } else {
            show(activity.getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void onclick(int id) {
        if (onBtnClickListener2 != null) {
            onBtnClickListener2.onclick(id, targetId);
        }
    }

    public interface OnBtnClickListener2 {
        /**
         * menuViewId is the tapped menu button's id; id is the slot id passed to show.
         */
        void onclick(int menuViewId, int id);
    }
}
