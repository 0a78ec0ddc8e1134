/*
 * Loads every image in the external media store into a list of Image objects and groups them into
 * folders by bucket id. The constructor runs the image query and then the grouping, so creating an
 * instance queries the content resolver on the calling thread. The folder step reads the image
 * list, so it must run after the image step. refresh clears both lists and repeats the two steps
 * in the same order.
 */
package com.fenbevia.zhongzhi.image;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.bean.Image;
import com.fenbevia.zhongzhi.bean.ImageFolder;
import com.fenbevia.zhongzhi.util.comparator.ImageComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ImageDataCenter {

    /**
     * Media store column names read from each cursor row.
     */
    private final String idCol = MediaStore.Images.Media._ID;
    private final String pathCol = MediaStore.Images.Media.DATA;
    private final String modifiedDateCol = MediaStore.Images.Media.DATE_MODIFIED;
    private final String addedDateCol = MediaStore.Images.Media.DATE_ADDED;
    private final String fullNameCol = MediaStore.Images.Media.DISPLAY_NAME;
    private final String typeCol = MediaStore.Images.Media.MIME_TYPE;
    private final String sizeCol = MediaStore.Images.Media.SIZE;
    private final String shortNameCol = MediaStore.Images.Media.TITLE;
    private final String folderNameCol = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
    private final String folderIDCol = MediaStore.Images.Media.BUCKET_ID;


    /**
     * Filled by initAllImage and grouped by initAllFolder; both lists are cleared only by refresh.
     */
    private List<Image> allImages = new ArrayList<>();
    private List<ImageFolder> folders = new ArrayList<>();
    private ImageComparator comparator = new ImageComparator();

    public ImageDataCenter() {
        initAllImage();
        initAllFolder();
    }

    public void initAllImage() {
        ContentResolver cr = AppManager.getInstance().getContentResolver();
        // No projection and no selection, so every column of every external image is returned,
        // ordered by modified date descending before ImageComparator sorts the list again.
        Cursor cursor = MediaStore.Images.Media.query(cr, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                null, MediaStore.Images.Media.DATE_MODIFIED + " desc");//查询所有图片-日期降序
        if (cursor != null) {
            while (cursor.moveToNext()) {
                allImages.add(getAImageFromCursor(cursor));
            }
            cursor.close();
        }
        // The final order comes from ImageComparator, applied after all rows are read.
        Collections.sort(allImages, comparator);
    }

    private Image getAImageFromCursor(Cursor c) {
        // Column indexes are looked up again for each row.
        int id = c.getColumnIndex(idCol);
        int path = c.getColumnIndex(pathCol);
        int name = c.getColumnIndex(shortNameCol);
        int fullName = c.getColumnIndex(fullNameCol);
        int type = c.getColumnIndex(typeCol);
        int date = c.getColumnIndex(modifiedDateCol);
        int fId = c.getColumnIndex(folderIDCol);
        int fName = c.getColumnIndex(folderNameCol);
        int dateAdded = c.getColumnIndex(addedDateCol);
        int size = c.getColumnIndex(sizeCol);
        // Size is read as a long; ids, names and both dates are kept as strings.
        Image image = new Image(c.getString(id), c.getString(path), c.getLong(size), c.getString(fullName),
                c.getString(type),
                c.getString(name), c.getString(dateAdded),
                c.getString(date), c.getString(fId), c.getString(fName));
        return image;
    }


    /**
     * Appends to folders without clearing it, which is why refresh clears the list before calling
     * this.
     */
    public  void initAllFolder() {
        HashMap<String, ImageFolder> folderHashMap = new HashMap<String, ImageFolder>();
        for (Image image : allImages) {
            // The first image of a bucket creates its folder through the ImageFolder constructor;
            // later images of the same bucket are appended to that folder's list. Folder order
            // follows HashMap iteration, not image order.
            ImageFolder cacheFolder = folderHashMap.get(image.getBucketId());
            if (cacheFolder != null) {
                cacheFolder.getImageList().add(image);
            } else {
                folderHashMap.put(image.getBucketId(), new ImageFolder(image, image.getBucketDisplayName()));
            }
        }
        folders.addAll(folderHashMap.values());
    }


    /**
     * Returns the live list, which refresh clears and refills in place.
     */
    public List<ImageFolder> getAllFolder() {
        return folders;

    }

    public void refresh() {
        folders.clear();
        allImages.clear();
        initAllImage();
        initAllFolder();
    }
}
