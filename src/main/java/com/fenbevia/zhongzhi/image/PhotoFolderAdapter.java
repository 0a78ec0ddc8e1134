/*
 * Binds image folders to a ListView, each row showing a cover thumbnail, the folder name, its
 * image count in parentheses and a forward arrow. Rows are built in code rather than from a
 * layout. getRawView creates the view tree with fixed ids, getHolder finds those ids again, and
 * the bind method fills them for each folder. One arrow drawable, loaded in the constructor, is
 * shared by every row.
 */
package com.fenbevia.zhongzhi.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.listview.BaseCusAdapter;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.bean.ImageFolder;
import com.fenbevia.zhongzhi.imageLoader.ImageUtil;

import java.util.List;
import java.util.Locale;

public class PhotoFolderAdapter extends BaseCusAdapter<ImageFolder, PhotoFolderAdapter.Holder> {

    /**
     * Shared arrow icon. Its bounds must be set before use, because setCompoundDrawables draws
     * nothing without them.
     */
    private Drawable drawable;

    public PhotoFolderAdapter(Context context, ListView listView, List<ImageFolder> list) {
        super(context, null);
        // Copies the folders into the base adapter's list before attaching, so the first layout
        // already sees them.
        getDataList().addAll(list);
        listView.setAdapter(this);
        drawable = ContextCompat.getDrawable(context, R.drawable.forward_icon);
        // Bounds at the drawable's minimum width and height give the arrow its natural size in
        // each row.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }


    @Override
    public View getRawView(Context context) {
        return getView(context);
    }

    @Override
    public PhotoFolderAdapter.Holder getHolder(View view) {
        Holder holder = new Holder();
        holder.cover = (ImageView) view.findViewById(R.id.image_folder_cover_id);
        holder.folderName = (TextView) view.findViewById(R.id.image_folder_folder_name_id);
        holder.count = (TextView) view.findViewById(R.id.image_folder_folder_count_id);
        return holder;
    }

    @Override
    public void getView(Holder holder, int position, View convertView, ViewGroup parent, ImageFolder item) {
        if (holder == null) {
            holder = new Holder();
        }
        String dir = item.getCoverImage().getData() == null ? "" : "file://".concat(item.getCoverImage().getData());
        ImageUtil.getInstance().loadImage(dir, R.drawable.place_holder, holder.cover);
        holder.folderName.setText(item.getName() == null ? "" : item.getName());
        // Shows the count as, for example, "(12)".
        holder.count.setText(String.format(Locale.CHINA, "(%d)", item.getImageNum()));
    }


    private View getView(Context context) {
        // dp is the pixel size of one unit from AppManager, used as a multiplier. If it is 3, the
        // cover is 240 by 240 pixels with a 15 pixel gap to its right.
        int dp = AppManager.getInstance().getPadding(1);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(80 * dp, 80 * dp);
        iconParams.rightMargin = 5 * dp;
        // Name and count take only their text width but the full row height, so their centered
        // gravity centers them vertically.
        LinearLayout.LayoutParams allParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout subLayout = new LinearLayout(context);
        subLayout.setId(R.id.image_folder_sub_layout);
        subLayout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView coverImage = new ImageView(context);
        coverImage.setId(R.id.image_folder_cover_id);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView folderName = new TextView(context);
        folderName.getPaint().setFakeBoldText(true);
        folderName.setId(R.id.image_folder_folder_name_id);
        folderName.setGravity(Gravity.CENTER);
        folderName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        folderName.setTextColor(Color.BLACK);

        TextView count = new TextView(context);
        count.setId(R.id.image_folder_folder_count_id);
        count.setGravity(Gravity.CENTER);
        count.setTextColor(ContextCompat.getColor(context, R.color.gray_text_color));

        TextView forward = new TextView(context);
        // The arrow view fills the rest of the row and right-aligns its drawable, leaving 10 units
        // of padding at the right edge.
        forward.setPadding(0, 0, 10 * dp, 0);
        forward.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        forward.setTextColor(Color.LTGRAY);
        forward.setCompoundDrawables(null, null, drawable, null);
        // Child order sets the left-to-right order: cover, name, count, arrow.
        subLayout.addView(coverImage, iconParams);
        subLayout.addView(folderName, allParams);
        subLayout.addView(count, allParams);
        subLayout.addView(forward, layoutParams);
        return subLayout;
    }

    static class Holder {
        ImageView cover;
        TextView folderName;
        TextView count;
    }
}
