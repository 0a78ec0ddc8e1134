/*
 * Shows a row of images from URL strings. On a tap, it passes the tapped URL together with the
 * adapter's data list to the OnClickImgListener given at construction. Each image view carries its
 * URL in the common_data tag, set during binding and read back in onClick.
 */
package com.fenbevia.zhongzhi.concrete.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.recycle.BaseRecycleAdapter;
import com.fenbevia.zhongzhi.imageLoader.ImageUtil;

import java.util.List;

public class FailReviewImgAdapter extends BaseRecycleAdapter<String, FailReviewImgAdapter.Holder>
implements View.OnClickListener{

    private OnClickImgListener onClickImgListener;

    public FailReviewImgAdapter(OnClickImgListener listener){
        this.onClickImgListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Holder holder = new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fail_review_sub_item_layout,
                viewGroup,false));
        // Clicks are taken on the image view rather than the whole item, so onClick matches on
        // common_image_view_id.
        holder.imageView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int i, String bean) {
        holder.imageView.setTag(R.id.common_data,bean);
        ImageUtil.getInstance().loadImage(bean,R.drawable.ico_drug_non,holder.imageView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_image_view_id:
                // A missing tag becomes an empty string and the URL is trimmed, so a blank or
                // whitespace-only URL never reaches the listener.
                String url = v.getTag(R.id.common_data) == null ? "" : v.getTag(R.id.common_data).toString().trim();
                if (!TextUtils.isEmpty(url) && onClickImgListener != null){
                    // Passes the adapter's data list along with the tapped URL, so the listener
                    // receives both.
                    onClickImgListener.onClickImg(url,getDataList());
                }
        }
    }

    static class Holder extends RecyclerView.ViewHolder{
        ImageView imageView;
        public Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.common_image_view_id);
        }
    }

    public interface OnClickImgListener{
        void onClickImg(String clickImgUrl, List<String> imgUrls);
    }
}
