/*
 * Base RecyclerView adapter that owns its item list. addAll appends a collection and refreshes the
 * whole list, getItem reads by position, and the item count follows the list size. Subclasses
 * still create and bind the views.
 */
package com.zk.organ.ui.adapte;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter base that keeps its own copy of the items.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> items = new ArrayList<>();

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
