/*
 * Turns the base upload fragment's button callback, which carries only an id, into one that also
 * carries a list of image paths. When attached, it registers itself as the base listener. Each
 * click is then forwarded, with the paths given to setPaths, to the listener from
 * setOnBtnClickListener2 if one is set.
 */
package com.fenbevia.zhongzhi.fragment;

import android.content.Context;

import java.util.List;

public class UploadImgFragment extends UploadAvatarFragment implements BaseUploadFragment.OnBtnClickListener {
    private OnBtnClickListener2 onBtnClickListener2;
    private List<String> paths;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here replaces any base listener that was set before attach.
        setOnBtnClickListener(this);
    }

    @Override
    public void onclick(int id) {
        if (onBtnClickListener2 != null) {
            // paths may still be null if setPaths was never called.
            onBtnClickListener2.onclick(id, paths);
        }
    }

    public void setOnBtnClickListener2(OnBtnClickListener2 onBtnClickListener2) {
        this.onBtnClickListener2 = onBtnClickListener2;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public interface OnBtnClickListener2 {
        public void onclick(int id, List<String> paths);
    }
}
