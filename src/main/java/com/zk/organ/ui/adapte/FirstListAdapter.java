/*
 * Adapts a list of ParentTypeEntity items for a list view, one text row per item showing its name,
 * with the row at the current position enabled and every other row disabled.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.organ.R;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.util.ArrayList;

/**
 * 一级目录数据类
 *
 */
public class FirstListAdapter extends BaseAdapter {
    private ArrayList<ParentTypeEntity> list = null;
    /**
     * Defaults to 0, so the first row is enabled until setCurrentPos is called; a new value only
     * shows once the list view binds its rows again, for example after notifyDataSetChanged.
     */
    private int mCurrentPos;

    private Context mContext;

    public FirstListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(ArrayList<ParentTypeEntity> list) {
        this.list = list;
    }

    public void setCurrentPos(int pos) {
        mCurrentPos = pos;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    class MyViewHolder {
        TextView txtView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder hoder;
        // Recycled rows keep their MyViewHolder in the view tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            hoder = new MyViewHolder();
            convertView = View.inflate(mContext,
                    R.layout.first_list_item, null);
            hoder.txtView = (TextView) convertView
                    .findViewById(R.id.txt_first_item);
            convertView.setTag(hoder);
        } else {
            hoder = (MyViewHolder) convertView.getTag();
        }
        ParentTypeEntity typeEntity = list.get(position);

        // The state is set on every bind because a recycled row may still carry the enabled state
        // of the position it showed before.
        if (position == mCurrentPos) {
            hoder.txtView.setEnabled(true);
        } else {
            hoder.txtView.setEnabled(false);
        }
        hoder.txtView.setText(typeEntity.getName());
        return convertView;
    }
}
