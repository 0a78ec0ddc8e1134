/*
 * Base holder that gives each item's root view the same container id when the holder is built.
 */
package com.fenbevia.zhongzhi.adapter.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbevia.zhongzhi.R;

/**
 * RecyclerView.ViewHolder的基类
 */
public class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);
        itemView.setId(R.id.container_id);
    }
}
