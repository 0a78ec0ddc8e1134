/*
 * Menu dialog that holds one value of any type and returns it, together with the tapped view's id,
 * when an entry is chosen. newInstance keeps the menu list in the arguments under "menu", but the
 * value and the listener live only in fields. Both are therefore lost if the fragment is recreated
 * from saved state.
 */
package com.fenbevia.zhongzhi.fragment;

import android.os.Bundle;
import android.view.View;

import com.fenbevia.zhongzhi.bean.Menu;

import java.util.ArrayList;

/**
 * Description: 集成带回调函数的MenuFragment
 */

public class CallBackMenuFragment<T> extends BaseMenuFragment implements View.OnClickListener {

    private T callback;
    private OnCallbackMenuSelectListener<T> onCallbackMenuSelectListener;

    public static <T> CallBackMenuFragment<T> newInstance(T callback, ArrayList<Menu> menuList) {
        CallBackMenuFragment<T> fragment = new CallBackMenuFragment<>();
        fragment.setCallback(callback);
        Bundle b = new Bundle(1);
        b.putParcelableArrayList("menu", menuList);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Dismisses first, then reports. Without a listener, a tap only closes the menu.
     */
    public void onClick(View v) {
        dismiss();
        if (onCallbackMenuSelectListener != null) {
            onCallbackMenuSelectListener.onMenuSelect(v.getId(), callback);
        }
    }

    public void setCallback(T callback) {
        this.callback = callback;
    }

    public void setOnCallbackMenuSelectListener(OnCallbackMenuSelectListener<T> onCallbackMenuSelectListener) {
        this.onCallbackMenuSelectListener = onCallbackMenuSelectListener;
    }

    public interface OnCallbackMenuSelectListener<T> {
        void onMenuSelect(int btnIdInMenu, T callback);
    }

}
