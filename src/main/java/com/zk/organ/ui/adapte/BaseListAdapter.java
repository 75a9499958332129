package com.zk.organ.ui.adapte;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter base over a list the caller hands in. Subclasses only write getView.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected List<?> list;

    public BaseListAdapter(List<?> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
