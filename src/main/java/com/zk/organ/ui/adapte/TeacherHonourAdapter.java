/*
 * BaseAdapter that shows a teacher's honours, one text line per entry. getView inflates a row or
 * reuses a recycled one, caching its text view in a holder stored in the view tag, and then sets
 * the entry at that position. getItem and getItemId supply no data, so the view reads the list
 * directly.
 */
package com.zk.organ.ui.adapte;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zk.organ.R;

import java.util.ArrayList;

/**
 * 老师页面个人荣誉Listview适配器
 */

public class TeacherHonourAdapter extends android.widget.BaseAdapter {

    private ArrayList<CharSequence> honourList;

    /**
     * Only stores the reference. Callers must notify the adapter to redraw.
     */
    public void setHonourList(ArrayList<CharSequence> honourList) {
        this.honourList = honourList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return honourList == null ? 0 : honourList.size();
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
        TeacherHonourViewHolder holder;
        // Only a newly inflated row gets a new holder and tag. Recycled rows reuse theirs.
        if (convertView == null) {
            holder = new TeacherHonourViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.list_view_teacher_info_text_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.txt_list_view_item);
            convertView.setTag(holder);
        } else {
            holder = (TeacherHonourViewHolder) convertView.getTag();
        }
        // CharSequence keeps any spans on the entry.
        CharSequence honour = honourList.get(position);
        holder.textView.setText(honour);
        return convertView;
    }

    class TeacherHonourViewHolder {
        TextView textView;
    }
}
