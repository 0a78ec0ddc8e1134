/*
 * Lets the user pick photos from one folder's grid, keeping the chosen paths in buffList and
 * returning them under "image_fetch_tag" when confirmed. The caller passes the folder's images,
 * the paths already chosen and the maximum count. PhotoListAdapter reads buffList on each bind and
 * calls onSelectAction to toggle entries. The detail viewer can also change selections, and its
 * result is merged into buffList. The confirm label shows the size of buffList after each change
 * here, and isShowCacel enables preview when some path of this folder is chosen.
 */
package com.fenbevia.zhongzhi.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseToolbarActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.bean.BigImgEntity;
import com.fenbevia.zhongzhi.bean.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@InitTitle(getRightText = R.string.common_cancel_choose, getTitle = R.string.choose_photo_folder)
public class PickPhotoActivity extends BaseToolbarActivity implements View.OnClickListener, OnSelectListener {

    public static final String TAG2 = "selected_list_tag";
    public static final String TAG = "folder_element_list";
    public static final String TAG3 = "view_detail_callback_tag";
    public static final String TAG4 = "max_image_count_tag";
    /**
     * Request code for the detail viewer, used both by preview and by taps on grid cells.
     */
    public static final int DETAIL_REQUEST_CODE = 100;
    /**
     * Viewer result: merge its selections and stay on this screen.
     */
    public static final int CALLBACK_RESULT_CODE = 101;
    /**
     * Viewer result: merge its selections and return them at once.
     */
    public static final int COMPLETE_RESULT_CODE = 102;
    private TextView confirm;
    private TextView preview;
    private PhotoListAdapter adapter;
    protected int imgCount = 0;

    /**
     * Chosen paths in selection order. The adapter shares this live list through getBuffList, and
     * it can hold paths from other folders.
     */
    private ArrayList<String> buffList = new ArrayList<>();
    private ArrayList<Image> list = new ArrayList<>();

    public static Intent getPhotoIntent(Context context, ArrayList<Image> list, ArrayList<String> selectList) {
        return getPhotoIntent(context, list, selectList, 4);
    }

    public static Intent getPhotoIntent(Context context, ArrayList<Image> list, ArrayList<String> selectList, int imgCount) {
        return new Intent(context, PickPhotoActivity.class).putParcelableArrayListExtra(TAG, list).putStringArrayListExtra(TAG2, selectList).putExtra(TAG4, imgCount);
    }

    @Override
    public void initView(Bundle savedInstance) {
        super.initView(savedInstance);
        setContentView(R.layout.photo_album);
        confirm = (TextView) findViewById(R.id.image_right_text_view_id);
        preview = (TextView) findViewById(R.id.image_left_text_view_id);
        confirm.setOnClickListener(this);
        preview.setOnClickListener(this);
        GridView gridView = (GridView) findViewById(R.id.photo_album_grid_view);
        list = getIntent().getParcelableArrayListExtra(TAG);
        imgCount = getIntent().getIntExtra(TAG4, 4);
        adapter = new PhotoListAdapter(this, gridView, list, this);
        // Seeded with the caller's selections, so the count and the limit include paths chosen in
        // other folders.
        buffList.addAll(getIntent().getStringArrayListExtra(TAG2));
        confirm.setText(String.format(Locale.CHINA, "添加(%d)", buffList.size()));
        // Enables preview only if a preselected path belongs to this folder.
        isShowCacel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (list != null && !list.isEmpty()) {
            // Titles the screen with the folder name of the first image; an empty list keeps the
            // default title.
            setTitleText(list.get(0).getBucketDisplayName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        buffList.clear();
    }

    /**
     * Cancel choice: drops only this folder's paths and keeps selections from other folders, then
     * redraws the grid and updates the count.
     */
    @Override
    protected void onClickRightTitleTxt(View view) {
        buffList.removeAll(adapter.getDataList());
        // For example, buffList [x, a] with a in this folder becomes [x], and the label reads
        // "添加(1)".
        for (BigImgEntity entity : adapter.getDataList()) {
            buffList.remove(entity.getData());
        }
        adapter.notifyDataSetChanged();
        confirm.setText(String.format(Locale.CHINA, "添加(%d)", buffList.size()));
        preview.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left_text_view_id:
                // Previews this folder's selected items, starting at the first.
                startActivityForResult(ImageViewer.getImageIntent(this, 0, adapter.getSelList()), DETAIL_REQUEST_CODE);
                break;
            case R.id.image_right_text_view_id:
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("image_fetch_tag", buffList));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case DETAIL_REQUEST_CODE:
                switch (resultCode) {
                    case CALLBACK_RESULT_CODE:
                    case COMPLETE_RESULT_CODE:
                        ArrayList<BigImgEntity> path_list = data.getParcelableArrayListExtra(TAG3);
                        if (path_list != null) {
                            // Each returned entity overrides the local state: unselected paths are
                            // removed and selected ones are added once, so no path appears twice.
                            for (BigImgEntity entity : path_list) {
                                String path = entity.getData();
                                if (!entity.isSelected()) {
                                    buffList.remove(path);
                                } else {
                                    if (!buffList.contains(path)) {
                                        buffList.add(path);
                                    }
                                }
                            }
                            // COMPLETE returns the merged list right away; CALLBACK stays and
                            // refreshes the label and grid.
                            if (resultCode == COMPLETE_RESULT_CODE) {
                                setResult(RESULT_OK, new Intent().putStringArrayListExtra("image_fetch_tag", buffList));
                                finish();
                            } else {
                                confirm.setText(String.format(Locale.CHINA, "添加(%d)", buffList.size()));
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
        }
    }

    @Override
    public void onSelectAction(String bitmap_path) {
        // Toggle: with [a, b], tapping b leaves [a] and the label shows "添加(1)"; tapping c instead
        // gives [a, b, c].
        if (buffList.contains(bitmap_path)) {
            buffList.remove(bitmap_path);
        } else {
            buffList.add(bitmap_path);
        }
        confirm.setText(String.format(Locale.CHINA, "添加(%d)", buffList.size()));
        isShowCacel();
    }

    public List<String> getBuffList() {
        return buffList;
    }

    public int getImgCount() {
        return imgCount;
    }

    /**
     * Scans this folder's images and stops at the first chosen one.
     */
    private void isShowCacel(){
        boolean visible = false;
        for (Image image : list) {
            if (buffList.contains(image.getData())) {
                visible = true;
                break;
            }
        }
        preview.setEnabled(visible);
    }



}
