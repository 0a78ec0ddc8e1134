/*
 * Shows a grid of local image paths that the user can add to, view and trim. The adapter's list
 * may hold a placeholder entry "add_icon" next to the real paths. onAttach finds an
 * OnAddPicListener and reads the ImgFragmentTarget, which supplies the column count and the
 * maximum count. Tapping the placeholder hands the current paths to the listener. Tapping an image
 * opens a viewer whose returned list replaces the grid, and a long press offers a delete menu.
 * getCount and getDataList report the paths without the placeholder.
 */
package com.fenbevia.zhongzhi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.ImageViewerActivity;
import com.fenbevia.zhongzhi.adapter.ImgAddAdapter;
import com.fenbevia.zhongzhi.adapter.recycle.BaseRecycleAdapter;
import com.fenbevia.zhongzhi.bean.ImgFragmentTarget;
import com.fenbevia.zhongzhi.bean.Menu;
import com.fenbevia.zhongzhi.request.LocalStringReq;

import java.util.ArrayList;
import java.util.List;

public class ImgAddFragment extends BaseFragment implements ImgAddAdapter.IsFullListener, ImgAddAdapter.OnLongClickImgListener, BaseRecycleAdapter.OnRecycleItemClickListener<String> {
    /**
     * Its data list may contain the "add_icon" placeholder, and every method that reports paths
     * outward removes it.
     */
    private ImgAddAdapter adapter;

    private ImgFragmentTarget target;

    public static Bundle getArgs(ImgFragmentTarget target) {
        Bundle b = new Bundle(1);
        b.putParcelable("bundle", target);
        return b;
    }

    public static ImgAddFragment newInstance(ImgFragmentTarget target) {
        ImgAddFragment fragment = new ImgAddFragment();
        fragment.setArguments(getArgs(target));
        return fragment;
    }

    private OnAddPicListener onAddPicListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnAddPicListener) {
            this.onAddPicListener = (OnAddPicListener) context;
        } else if (getParentFragment() instanceof OnAddPicListener) {
            this.onAddPicListener = (OnAddPicListener) getParentFragment();
        } else if (getTargetFragment() instanceof OnAddPicListener) {
            this.onAddPicListener = (OnAddPicListener) getTargetFragment();
        }
        // Falls back to a new target built from a nanoTime string when the arguments hold none.
        // This runs in onAttach, so the target exists before getView reads its column count.
        this.target = (getArguments() == null || getArguments().getParcelable("bundle") == null) ? new ImgFragmentTarget(0, String.valueOf(System.nanoTime()),
                4) : (ImgFragmentTarget) getArguments().getParcelable("bundle");
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grid_image_layout, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), this.target.getColumns(), GridLayoutManager.VERTICAL, false));

        // The grid starts from an empty path list. refresh then fills the adapter from it.
        adapter = createAdapter(new LocalStringReq(new ArrayList<String>(0)));
        adapter.setIsFullListener(this);
        adapter.setOnLongClickImgListener(this);
        adapter.setOnRecycleItemClickListener(this);

        recyclerView.setAdapter(adapter);
        adapter.refresh();
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Matches the request code used when starting the viewer in onRecycleItemClick.
                // The list returned under "view_image_tag" replaces the grid's contents.
                case 199:
                    this.adapter.replace(data.getStringArrayListExtra("view_image_tag"));
                    break;
            }
        }
    }

    @Override
    public boolean isFull(int size) {
        // Example: with a maximum of 4, sizes 0 to 3 leave room, and 4 or more report full.
        return size >= target.getMaxCount();
    }

    @Override
    public void onRecycleItemClick(String path) {
        if (this.adapter != null && path != null) {
            // The placeholder is matched by value. It is removed from a copy, so the listener gets
            // only real paths and the adapter keeps its own list.
            if (TextUtils.equals(path, "add_icon")) {
                List<String> tagList = new ArrayList<>(this.adapter.getDataList().size());
                tagList.addAll(this.adapter.getDataList());
                tagList.remove("add_icon");
                if (onAddPicListener != null) {
                    onAddPicListener.onAdd(tagList, target);
                }
            } else {
                ArrayList<String> imgUrlList = new ArrayList<>(this.adapter.getDataList().size());
                for (String pathInList : getDataList()) {
                    imgUrlList.add("file://" + pathInList);
                }
                int order = imgUrlList.indexOf("file://" + path);
                // A path not found in the list opens the viewer at the first image.
                if (order < 0) {
                    order = 0;
                }
                startActivityForResult(ImageViewerActivity.getIntent(getActivity(), order, imgUrlList), 199);
            }
        }
    }

    @Override
    public void onLongClickImg(final String path, List<String> list) {
        ArrayList<Menu> menuList = new ArrayList<>(1);
        // The delete entry gets id 0, which is the value the select callback below checks.
        menuList.add(new Menu(0, getApp().getString(R.string.common_delete), R.color.red));
        CallBackMenuFragment<String> menuFragment = CallBackMenuFragment.newInstance(path, menuList);
        menuFragment.setOnCallbackMenuSelectListener(new CallBackMenuFragment.OnCallbackMenuSelectListener<String>() {
            @Override
            public void onMenuSelect(int btnIdInMenu, String s) {
                if (btnIdInMenu == 0) {
                    // s is the path captured when the menu was built and passed back as the
                    // callback value.
                    adapter.remove(s);
                }
            }
        });
        // Uses the child fragment manager, so the menu is owned by this fragment.
        menuFragment.show(getChildFragmentManager(), null);
    }

    /**
     * Subclasses can return their own adapter. getView attaches the listeners after this returns.
     */
    protected ImgAddAdapter createAdapter(LocalStringReq req) {
        return new ImgAddAdapter(req);
    }

    public void addImage(String path) {
        // Null or empty paths are ignored.
        if (!TextUtils.isEmpty(path))
            adapter.add(path);
    }

    public void replace(List<String> imgList) {
        if (imgList != null) {
            adapter.replace(imgList);
        }
    }

    public int getCount() {
        int counts = adapter.getDataList().size();
        // Example: [/a.jpg, /b.jpg, add_icon] gives 3 − 1 = 2.
        return counts - (adapter.getDataList().contains("add_icon") ? 1 : 0);
    }

    public List<String> getDataList() {
        List<String> strList = new ArrayList<>(adapter.getDataList().size());
        strList.addAll(adapter.getDataList());
        // Removes the placeholder from a copy, so the adapter's own list still contains it.
        strList.remove("add_icon");
        return strList;
    }

    public ImgFragmentTarget getTarget() {
        return this.target;
    }

    /**
     * 接口用于添加照片
     */
    public interface OnAddPicListener {
        void onAdd(List<String> pathList, ImgFragmentTarget fragmentTarget);
    }

}
