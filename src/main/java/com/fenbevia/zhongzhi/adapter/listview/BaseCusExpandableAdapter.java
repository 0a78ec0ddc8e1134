/*
 * Backs an ExpandableListView with a list of groups, each group of type G holding a child list of
 * C. getGroupView and getChildView inflate a raw view only when no recycled one is given, build a
 * holder for it and store the holder as the view's tag. A recycled view gets its holder back from
 * that tag. The abstract bind methods then fill the holder with the item at that position. Callers
 * fill the list returned by getDataList and then notify the adapter.
 */
package com.fenbevia.zhongzhi.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Toast;

import com.fenbevia.zhongzhi.bean.ExpandableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 可扩展列表的公共适配器，组和子项各用自己的 holder（存在 view 的 tag 中）
 */
public abstract class BaseCusExpandableAdapter<C, G extends ExpandableBean<C>, CH, GH> extends BaseExpandableListAdapter {

    /**
     * Used both to build raw views and to show toasts.
     */
    private Context context;
    /**
     * Never reassigned, so the list returned by getDataList stays the adapter's live data.
     */
    private List<G> dataList = new ArrayList<>();

    public BaseCusExpandableAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<C> children = dataList.get(groupPosition).getChildList();
        // A group whose child list is null counts as having no children.
        return children == null ? 0 : children.size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        // Valid only for childPosition below getChildrenCount of that group.
        return dataList.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GH holder;
        if (convertView == null) {
            convertView = getGroupRawView(context);
            holder = getGroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The unchecked cast holds because each group view built above gets a GH holder as its
            // tag.
            holder = (GH) convertView.getTag();
        }
        getGroupView(holder, groupPosition, isExpanded, getGroup(groupPosition));
        return convertView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CH holder;
        if (convertView == null) {
            convertView = getChildRawView(context);
            holder = getChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Same pattern as the group view: the tag set when the child view was built is a CH
            // holder.
            holder = (CH) convertView.getTag();
        }
        getChildView(holder, groupPosition, childPosition, isLastChild, getChild(groupPosition, childPosition));
        return convertView;
    }

    protected abstract View getGroupRawView(Context context);

    protected abstract GH getGroupHolder(View groupView);

    protected abstract void getGroupView(GH holder, int groupPosition, boolean isExpanded, G group);

    protected abstract View getChildRawView(Context context);

    protected abstract CH getChildHolder(View childView);

    protected abstract void getChildView(CH holder, int groupPosition, int childPosition, boolean isLastChild, C child);

    protected void displayToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public List<G> getDataList() {
        return dataList;
    }
}
