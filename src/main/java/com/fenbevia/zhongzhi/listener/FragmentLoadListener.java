package com.fenbevia.zhongzhi.listener;

import android.support.v4.app.Fragment;

/**
 * 碎片的显示与隐藏监听器
 */

public interface FragmentLoadListener {
    /** 显示 */
    void onShow(Fragment who);
    /** 隐藏 */
    void onDismiss(Fragment who);
}
