/*
 * Shows drug categories in a RecyclerView, each item as an icon and a name. The adapter itself is
 * the one click listener for every item view. Binding stores the category in the view's tag under
 * R.id.common_data, and onClick reads it back and passes it to onRecycleItemClickListener when
 * that listener is set.
 */
package com.fenbevia.zhongzhi.concrete.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.recycle.BaseHolder;
import com.fenbevia.zhongzhi.adapter.recycle.BaseRecycleAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.DrugCatalogue;
import com.fenbevia.zhongzhi.imageLoader.ImageUtil;

/**
 * 药品分类宫格，点击一项回调 OnRecycleItemClickListener
 */
public class DrugCatalogueAdapter extends BaseRecycleAdapter<DrugCatalogue, DrugCatalogueAdapter.Holder>
        implements View.OnClickListener {

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drug_catalogue_item_layout,
                parent, false));
        // Set once per holder when it is created, not on each bind; the tag set in
        // onBindViewHolder tells which category was clicked.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, DrugCatalogue catalogue) {
        holder.itemView.setTag(R.id.common_data, catalogue);
        ImageUtil.getInstance().loadImage(catalogue.getIcon(), R.drawable.ico_drug_non, holder.imageView);
        // A null name shows as empty text, so a recycled row does not keep the previous name.
        holder.name.setText(catalogue.getName() == null ? "" : catalogue.getName());
    }

    @Override
    public void onClick(View v) {
        DrugCatalogue catalogue = (DrugCatalogue) v.getTag(R.id.common_data);
        // A view clicked before any bind has no tag and is ignored, as is any click while no
        // listener is set.
        if (catalogue != null && onRecycleItemClickListener != null) {
            onRecycleItemClickListener.onRecycleItemClick(catalogue);
        }
    }

    static class Holder extends BaseHolder {
        ImageView imageView;
        TextView name;

        public Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.common_image_view);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
