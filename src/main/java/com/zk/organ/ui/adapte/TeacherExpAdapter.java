/*
 * BaseAdapter that shows a teacher's teaching experiences as a single-text-line list. getView
 * inflates or reuses a row, keeping a holder in the view tag, and writes the entry at that
 * position. getItem and getItemId return no data, so rows are read straight from the list.
 */
package com.zk.organ.ui.adapte;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zk.organ.R;

import java.util.ArrayList;

/**
 * 老师页面教学经历适配器
 */

public class TeacherExpAdapter extends android.widget.BaseAdapter {

    private ArrayList<CharSequence> expList;

    /**
     * Only stores the reference. Callers must notify the adapter to redraw.
     */
    public void setExpList(ArrayList<CharSequence> expList) {
        this.expList = expList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not called for it.
        return expList == null ? 0 : expList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeacherExpViewHolder holder;
        // A holder is created and tagged only for a newly inflated row. Recycled rows reuse their
        // tagged holder.
        if (convertView == null) {
            holder = new TeacherExpViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.list_view_teacher_info_text_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.txt_list_view_item);
            convertView.setTag(holder);
        } else {
            holder = (TeacherExpViewHolder) convertView.getTag();
        }
        // CharSequence keeps any spans on the entry.
        CharSequence exp = expList.get(position);
        holder.textView.setText(exp);
        return convertView;
    }

    class TeacherExpViewHolder {
        TextView textView;
    }
}
