/*
 * Drives a two-level expandable list of first-level categories and their second-level children
 * from a list of category beans. Group rows show the category name and show a marker only while
 * expanded. Child rows show the subcategory name and take a text color from three layered rules.
 * These are the item marked through setSelectedItem, a one-shot first-item highlight armed by
 * isSelectedFirst, and, in SORT mode, the position passed to changeSelected. Each constructed
 * instance also stores itself in a static field.
 */
package com.sellerio.buyuser.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.Categorylist;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopClassAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Map<String, Object>> list;
    private List<Map<String, Object>> list2;
    private List<Categorylist.FirstcategorylistBean.SecondcategorylistBean> secondcategorylist;
    private List<Integer> list_count;
    private List<Map<String,Object>> jsonList;
    private int winWidth;
    /**
     * Keyed by child position only; parentPosition records which group the marked child belongs
     * to, so the same index in another group is not highlighted.
     */
    private SparseBooleanArray selected;
    private int selectedPosition = -1;
    /**
     * The last child position marked in selected, or -1 before any mark, so that setSelectedItem
     * can clear it.
     */
    int old = -1;

    int parentPosition = -1;
    /**
     * Each constructor call overwrites this, so it refers to the most recently created adapter.
     */
    public static ShopClassAdapter shopClassAdapter;
    private List<Categorylist.FirstcategorylistBean> firstcategorylist = new ArrayList<>();
    private boolean isFirst;
    private String tag;

    public ShopClassAdapter(List<Categorylist.FirstcategorylistBean> firstcategorylist, Context context, String tag) {
        shopClassAdapter = this;
        this.firstcategorylist = firstcategorylist;
        this.tag = tag;
        this.context = context;
        inflater = LayoutInflater.from(context);
        winWidth = ((WindowManager) context.getSystemService(context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        selected = new SparseBooleanArray();

    }

    /**
     * Arms a one-shot flag: the next child view drawn clears it, and that view gets the detail
     * color only if it is child 0.
     */
    public void isSelectedFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    /**
     * The child index highlighted in SORT mode; it starts at 0, so the first child is highlighted
     * until changeSelected is given another value.
     */
    int mPosition = 0;

    /**
     * Redraws only when the position actually changes, so a repeated selection causes no refresh.
     */
    public void changeSelected(int positions) {
        if (positions != mPosition) {
            mPosition = positions;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return firstcategorylist.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the size of the group's second-level list directly, so a null list throws.
        return firstcategorylist.get(groupPosition).getSecondcategorylist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return firstcategorylist.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return firstcategorylist.get(groupPosition).getSecondcategorylist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are reported as not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_shopclass, null);
            holder.tv_shop_class = (TextView) convertView.findViewById(R.id.tv_shop_class);
            holder.ll_shopclass = (RelativeLayout) convertView.findViewById(R.id.ll_shopclass);
            holder.tv_select = (TextView) convertView.findViewById(R.id.tv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Categorylist.FirstcategorylistBean firstcategorylistBean = firstcategorylist.get(groupPosition);
        String firstcategoryname = firstcategorylistBean.getFirstcategoryname();
        String firstcategoryid = firstcategorylistBean.getFirstcategoryid();
        holder.tv_shop_class.setText(firstcategoryname);
        // The marker follows the expanded state on every bind, so recycled group rows never keep
        // an old marker.
        if (isExpanded) {
            holder.tv_select.setVisibility(View.VISIBLE);
        } else {
            holder.tv_select.setVisibility(View.GONE);
        }
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ViewChildHolder();
            convertView = inflater.inflate(R.layout.item_shopclass_two, null);
            childHolder.tv_shop_class_two = (TextView) convertView
                    .findViewById(R.id.tv_shop_class_two);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ViewChildHolder) convertView.getTag();
        }
        // Both the child index and the group must match the last setSelectedItem call; otherwise
        // the default shopclass color is applied, which also resets recycled rows.
        if (selected.get(childPosition) && parentPosition == groupPosition) {
            childHolder.tv_shop_class_two.setTextColor(context.getResources().getColor(R.color.jiesuan));
        }else {
            childHolder.tv_shop_class_two.setTextColor(context.getResources().getColor(R.color.shopclass));
        }

        // secondcategorylist is a field, but here it only serves as scratch and is reassigned for
        // each child drawn.
        secondcategorylist = firstcategorylist.get(groupPosition).getSecondcategorylist();
        Categorylist.FirstcategorylistBean.SecondcategorylistBean secondcategorylistBean = secondcategorylist.get(childPosition);
        String secondcategoryname = secondcategorylistBean.getSecondcategoryname();// 二级分类名字
        if (secondcategorylistBean != null) {
            childHolder.tv_shop_class_two.setText(secondcategoryname);
        }
        // This rule and the SORT rule run after the selection color and overwrite it, so the
        // first-item and SORT colors win whenever they apply.
        if(isFirst) {
            isFirst = false;
            if (childPosition == 0) {
                childHolder.tv_shop_class_two.setTextColor(context.getResources().getColor(R.color.detail));
            }
        }
        // In SORT mode mPosition is compared with the child index alone, so the same child index
        // is highlighted in every expanded group.
        if ("SORT".equals(tag)) {
            if (mPosition == childPosition) {
                childHolder.tv_shop_class_two.setTextColor(context.getResources().getColor(R.color.detail));
            } else {
                childHolder.tv_shop_class_two.setTextColor(context.getResources().getColor(R.color.manjian));
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Updates only the selection state and does not notify, so the caller must refresh the list
     * before the new color shows. For example, marking (2, 3) and then (0, 1) clears index 3, sets
     * index 1 and records group 0.
     */
    public void setSelectedItem(int groupPos, int childPos) {
        parentPosition = groupPos;
        if (old != -1) {
            selected.put(old, false);
        }
        selected.put(childPos, true);
        old = childPos;

    }

    class ViewHolder {
        TextView tv_shop_class;
        RelativeLayout ll_shopclass;
        TextView tv_select;
    }

    class ViewChildHolder {
        TextView tv_shop_class_two;
    }
}
