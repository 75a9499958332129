/*
 * Two-level list for the date sidebar. Groups are GradeTimeEntity items shown as their year with 年
 * appended, and children are the entries of each group's getMathList, shown through getMath. Group
 * and child ids are plain positions and hasStableIds is false. Every child is selectable, and the
 * caller reads the chosen entry through getChild.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.GradeTimeEntity;

import java.util.List;

/**
 * 成果详情侧边栏的日期列表：一组是一年，组内每行是该年有成果的月份。
 */
public class ChooseDateAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private List<GradeTimeEntity> list;

    public ChooseDateAdapter(Context context) {
        this.mContext = context;
    }

    public List<GradeTimeEntity> getList() {
        return list;
    }

    /**
     * 只保存引用，由调用方 notifyDataSetChanged
     */
    public void setList(List<GradeTimeEntity> list) {
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so the view stays empty until setList.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<GradeTimeEntity.GradeTimeMonth> months = list.get(groupPosition).getMathList();
        // A group whose month list is null is shown with no children.
        return months == null ? 0 : months.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getMathList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions only, which is why hasStableIds returns false.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are; only the text is set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_date_group_item, parent, false);
        }
        TextView tvYear = convertView.findViewById(R.id.tv_year);
        // A year value Y is shown as Y followed by 年.
        tvYear.setText(list.get(groupPosition).getYear() + "年");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_date_child_item, parent, false);
        }
        TextView tvMonth = convertView.findViewById(R.id.tv_month);
        GradeTimeEntity.GradeTimeMonth month = list.get(groupPosition).getMathList().get(childPosition);
        tvMonth.setText(month.getMath());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
