/*
 * RecyclerView adapter over local image paths that keeps a sentinel entry, addPath, at the end of
 * the list as the add button. On each count change onHandleAddIcon removes the sentinel and
 * appends it again only if isFullListener reports not full, so callers never manage the add slot.
 * Taps on any tile, the sentinel included, go to onRecycleItemClickListener with the tile's path.
 * Long presses on real images go to OnLongClickImgListener.
 */
package com.fenbevia.zhongzhi.adapter;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.recycle.BaseHolder;
import com.fenbevia.zhongzhi.adapter.recycle.BaseLocalAdapter;
import com.fenbevia.zhongzhi.imageLoader.ImageUtil;
import com.fenbevia.zhongzhi.request.LocalStringReq;

import java.util.List;

/**
 * @description：1.实现了删除与增加基本实现
 * 2.用户不必在手动控制图片集合是否达到上届
 * 3.此处绑定的泛型，应该为没有图片的地址路径
 */
public class ImgAddAdapter extends BaseLocalAdapter<String, LocalStringReq, ImgAddAdapter.Holder> implements View.OnClickListener, View.OnLongClickListener
{

  private IsFullListener isFullListener;

  private OnLongClickImgListener onLongClickImgListener;

  /**
   * Any item equal to this string is drawn and handled as the add button, never loaded as a file.
   */
  public static final String addPath = "add_icon";

  public ImgAddAdapter(LocalStringReq localRequest)
  {
    super(localRequest);
    // Starts with only the sentinel, so a new adapter shows just the add button.
    add(addPath);
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false));
    // Listeners are set once per holder, and the bound path travels in the common_data tag, so a
    // recycled holder reports its current item.
    holder.imageView.setOnLongClickListener(this);
    holder.imageView.setOnClickListener(this);
    return holder;
  }

  @Override
  public void onBindViewHolder(Holder holder, int position, String data)
  {
    holder.imageView.setTag(R.id.common_data, data);
    if (addPath.equals(data)) {
      holder.imageView.setImageResource(getAddIconRes());
    } else {
      // 用文件文件访问
      ImageUtil.getInstance().loadImage("file://".concat(data == null ? "" : data), R.drawable.place_holder, holder.imageView);
    }
  }

  @Override
  protected void notifyDataCountChange()
  {
    super.notifyDataCountChange();
    onHandleAddIcon();
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId()) {
      case R.id.common_image_view: {
        // A missing tag becomes an empty string. The sentinel is passed on too, so the listener
        // must compare with addPath to tell an add tap from an image tap.
        String data = v.getTag(R.id.common_data) == null ? "" : v.getTag(R.id.common_data).toString();
        if (onRecycleItemClickListener != null) {
          onRecycleItemClickListener.onRecycleItemClick(data);
        }
        break;
      }
    }
  }

  @Override
  public boolean onLongClick(View v)
  {
    boolean result = false;

    switch (v.getId()) {

      case R.id.common_image_view: { //点击事件以及 加号 点击在一起了
        String data = v.getTag(R.id.common_data) == null ? "" : v.getTag(R.id.common_data).toString();
        // Returns true only when a listener handled a real image; otherwise the long press is not
        // consumed.
        if (!TextUtils.equals(data, addPath) && onLongClickImgListener != null) {
          onLongClickImgListener.onLongClickImg(data, getDataList());
          result = true;
        }
        break;
      }

    }

    return result;
  }

  @DrawableRes
  protected int getAddIconRes()
  {
    return R.drawable.add_icon3;
  }

  @LayoutRes
  protected int getItemLayoutId()
  {
    return R.layout.layout_image_add_item;
  }

  /**
   * 处理添加图片图标的逻辑
   */
  private void onHandleAddIcon()
  {
    // Example: isFull returns size >= 9. With 8 images the size after removal is 8, so the
    // sentinel is appended and the list holds 9 items. With 9 images nothing is appended. If
    // isFullListener is null, the sentinel is never put back.
    getDataList().remove(addPath);
    if (isFullListener != null && !isFullListener.isFull(getDataList().size())) { //没有满
      getDataList().add(addPath);
    }
    notifyDataSetChanged();
  }

  public void setIsFullListener(IsFullListener isFullListener)
  {
    this.isFullListener = isFullListener;
  }

  public void setOnLongClickImgListener(OnLongClickImgListener onLongClickImgListener)
  {
    this.onLongClickImgListener = onLongClickImgListener;
  }

  public interface IsFullListener
  {
    /**
     * Receives the count of real images, because the sentinel was removed first.
     */
    boolean isFull(int size);
  }

  public static class Holder extends BaseHolder
  {

    public ImageView imageView;

    public Holder(View itemView)
    {
      super(itemView);
      imageView = (ImageView) itemView.findViewById(R.id.common_image_view);
    }
  }

  public interface OnLongClickImgListener
  {
    /**
     * imgs is the list from getDataList, which can still end with the sentinel.
     */
    void onLongClickImg(String tag, List<String> imgs);
  }

}
