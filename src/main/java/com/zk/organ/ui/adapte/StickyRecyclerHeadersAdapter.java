/*
 * Declares what a list adapter must supply for sticky headers: a header id per position, plus
 * creating and binding header holders of type VH.
 */
package com.zk.organ.ui.adapte;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
