/*
 * Shows one folder's photos in a grid with a selection marker on each cell, and enforces the
 * maximum selection count. Selection is decided by the owning PickPhotoActivity's path list. Each
 * bind checks whether the cell's path is in that list. Marker taps are reported through
 * OnSelectListener so the activity can change the list, after which the grid redraws. Tapping the
 * cell itself opens the detail viewer over the whole folder.
 */
package com.fenbevia.zhongzhi.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.listview.BaseCusAdapter;
import com.fenbevia.zhongzhi.bean.BigImgEntity;
import com.fenbevia.zhongzhi.bean.Image;
import com.fenbevia.zhongzhi.imageLoader.ImageUtil;
import com.fenbevia.zhongzhi.widget.window.ImageOverFlowWindow;

import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter extends BaseCusAdapter<BigImgEntity, PhotoListAdapter.Holder>implements AdapterView.OnItemClickListener,View.OnClickListener {

    private OnSelectListener listener;
    private PickPhotoActivity activity;
    private ImageOverFlowWindow window;

    /**
     * Without a listener, marker taps only redraw, so selection never changes from this adapter.
     */
    public PhotoListAdapter(PickPhotoActivity context, GridView gridView, List<Image> list) {
        this(context, gridView, list, null);
    }

    public PhotoListAdapter(PickPhotoActivity context, GridView gridView, List<Image> list, OnSelectListener listener) {
        super(context, null);
        this.activity = context;
        // Each image is wrapped as unselected; the real flags are set during binding.
        for (Image image : list) {
            getDataList().add(new BigImgEntity(false, image));
        }
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(this);
        this.listener = listener;
    }

    @Override
    public View getRawView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.grid_view_item_photo, null);
    }

    @Override
    public PhotoListAdapter.Holder getHolder(View view) {
        Holder holder = new Holder();
        holder.imageView = (ImageView) view.findViewById(R.id.image_photo_list_item_image_view);
        holder.textView = (TextView) view.findViewById(R.id.image_photo_list_item_text_view);
        // One adapter-wide click handler serves every marker; the cell's position travels in the
        // view tag set in getView.
        holder.textView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void getView(Holder holder, int position, View convertView, ViewGroup parent, BigImgEntity item) {
        if (item == null) {
            item = new BigImgEntity(false, new Image());
        }
        String path = item.getData() == null ? "" : "file://".concat(item.getData());
        ImageUtil.getInstance().loadImage(path, R.drawable.place_holder, holder.imageView);
        // The flag is rewritten from the activity's list on every bind, so that list, not the
        // entity, decides selection.
        boolean isSelect = activity.getBuffList().contains(item.getData());
        item.setSelected(isSelect);
        holder.textView.setSelected(isSelect);
        holder.textView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        BigImgEntity item = getItem((Integer) view.getTag());
        // Only adding is blocked. With a limit of 4 and 4 paths chosen, tapping an unselected
        // marker shows the limit window, while tapping a selected one still goes through and
        // deselects it.
        if(!item.isSelected() && !(activity.getBuffList().size() < activity.getImgCount())){
            if(window == null){
                // Created once and reused for later overflows.
                window = new ImageOverFlowWindow(activity,activity.getImgCount());
            }
            window.showAtTop(activity);
        }else{
            if (listener != null) {
                listener.onSelectAction(item.getData());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the base adapter stores its data in an ArrayList.
        activity.startActivityForResult(ImageViewer.getImageIntent(activity, position, ((ArrayList<BigImgEntity>) getDataList()), 4), PickPhotoActivity.DETAIL_REQUEST_CODE);
    }

    public void changeSelectState(List<Integer> list) {
        if (list != null) {
            List<BigImgEntity> entities = getDataList();
            for (BigImgEntity entity : entities) {
                entity.setSelected(false);
            }
            // Positions must be valid indexes into the data list. Visible rows then rebind, and
            // getView resets their flags from the activity's list.
            for (int pos : list) {
                entities.get(pos).setSelected(true);
            }
            notifyDataSetChanged();
        }
    }

    /*
    * 获取单独的选择列表
    * */
    public ArrayList<BigImgEntity> getSelList() {
        // Flags reflect each item's last bind, so items never bound keep the false they were
        // created with.
        List<BigImgEntity> entityList = getDataList();
        ArrayList<BigImgEntity> imgList = new ArrayList<>(entityList.size());
        for (BigImgEntity entity : entityList) {
            if (entity.isSelected()) {
                imgList.add(entity);
            }
        }
        return imgList;
    }

    static class Holder {
        ImageView imageView;
        TextView textView;
    }

}
