/*
 * Base fragment that builds its content view once through the abstract getView and returns that
 * same view on later onCreateView calls. It reports the start and end of each page to Umeng under
 * the simple class name. It tells an OnFmLoadListener, taken from the host or set directly, when
 * the view is created and again when it is destroyed. Toasts and soft-keyboard helpers go through
 * the app singleton and the host activity.
 */
package com.fenbevia.zhongzhi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenbevia.zhongzhi.activity.BaseFragmentActivity;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.util.LogUtil;

public abstract class BaseFragment extends PermissionHandlerFragment {
    private View view;
    private OnFmLoadListener onFmLoadListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity becomes the listener only if it implements the interface;
        // setOnFmLoadListener can replace it later.
        if (context instanceof OnFmLoadListener)
            onFmLoadListener = (OnFmLoadListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d("Fragment_onCreateView : ".concat(getClass().getSimpleName()));
        // The view is built only the first time. Later calls, such as after onDestroyView, reuse
        // it, and it must first leave its old parent because a View can have only one parent.
        if (view == null) {
            view = getView(inflater, container, savedInstanceState);
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The same callback fires here and in onDestroyView, so the listener cannot tell the two
        // events apart from the call alone.
        if (onFmLoadListener != null)
            onFmLoadListener.OnLoadListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same name, so each visible stretch is
        // recorded as one page visit.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (onFmLoadListener != null)
            onFmLoadListener.OnLoadListener(this);
    }

    protected void displayToast(String toast) {
        // Both toast methods pass the AppManager singleton as the Context, so they do not depend
        // on the fragment being attached.
        Toast.makeText(getApp(), toast, Toast.LENGTH_SHORT).show();
    }

    protected void displayToast(int StringRes) {
        Toast.makeText(getApp(), StringRes, Toast.LENGTH_SHORT).show();
    }

    protected AppManager getApp() {
        return AppManager.getInstance();
    }

    public void hideSoftInput(View v) {
        // Both keyboard helpers do nothing unless the host is a BaseFragmentActivity.
        if (getContext() instanceof BaseFragmentActivity)
            ((BaseFragmentActivity) getContext()).hideSoftInput(v);
    }

    public void showSoftInput(View v) {
        if (getContext() instanceof BaseFragmentActivity)
            ((BaseFragmentActivity) getContext()).showSoftInput(v);
    }

    public View getSyncView() {
        return view;
    }

    public void setOnFmLoadListener(OnFmLoadListener onFmLoadListener) {
        this.onFmLoadListener = onFmLoadListener;
    }

    public interface OnFmLoadListener {
        void OnLoadListener(Fragment fragment);
    }

    public abstract View getView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

}
