/*
 * Lists image folders and opens the photo grid for the tapped folder, passing on the paths already
 * chosen and the maximum count. Folders are loaded through ImageFetcherTask, whose doInBackground
 * result is handed to postAction to fill the list. A RESULT_OK from the grid is forwarded
 * unchanged to this screen's caller, so the chosen paths pass straight through.
 */
package com.fenbevia.zhongzhi.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseToolbarActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.bean.ImageFolder;

import java.util.ArrayList;

@InitTitle(getTitle = R.string.choose_photo_folder)
public class PhotoFolderActivity extends BaseToolbarActivity implements AsyncTaskAction<ImageDataCenter>, AdapterView.OnItemClickListener {

    public static final String TAG = PhotoFolderActivity.class.getSimpleName();
    /**
     * Extra key for the maximum number of images; it falls back to 4 when not sent.
     */
    public static final String TAG2 = "max_image_count_tag";
    /**
     * Result code meaning the grid was left without confirming; this screen then cancels too.
     */
    public static final int backCode = 100;
    private ListView listView;
    private ArrayList<String> pathsCache;
    protected int imgCount = 0;

    public static Intent getFolderIntent(Context context, ArrayList<String> paths) {
        return getFolderIntent(context, paths, 4);

    }

    public static Intent getFolderIntent(Context context, ArrayList<String> paths, int maxCount) {
        return new Intent(context, PhotoFolderActivity.class).putStringArrayListExtra(TAG, paths).putExtra(TAG2, maxCount);
    }

    @Override
    public void initView(Bundle savedInstance) {
        super.initView(savedInstance);
        setContentView(R.layout.photo_folder_picker_layout);
        listView = (ListView) findViewById(R.id.image_folder_list_view);
        listView.setOnItemClickListener(this);
        pathsCache = getIntent().getStringArrayListExtra(TAG);
        imgCount = getIntent().getIntExtra(TAG2, 4);
        // Loading starts only after the list view and extras are in place, since postAction needs
        // listView.
        new ImageFetcherTask(this).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                setResult(RESULT_OK, data);
                finish();
                break;
            case backCode:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public void preAction() {

    }

    @Override
    public ImageDataCenter doInBackground() {
        // Builds the ImageDataCenter in the task's background step; postAction then reads its
        // folder list.
        return new ImageDataCenter();
    }

    @Override
    public void postAction(ImageDataCenter mLoader) {
        // The adapter attaches itself to listView in its constructor, so no reference to it is
        // kept here.
        new PhotoFolderAdapter(this, listView, mLoader.getAllFolder());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Request code 101 is not checked in onActivityResult, which switches only on resultCode.
        startActivityForResult(PickPhotoActivity.getPhotoIntent(this, ((ImageFolder) parent.getAdapter().getItem(position)).getImageList(), pathsCache, imgCount), 101);
    }


}
