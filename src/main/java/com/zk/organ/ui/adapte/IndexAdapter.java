/*
 * Exposes the item at a given position as an Indexable, which supplies an index string.
 */
package com.zk.organ.ui.adapte;

public interface IndexAdapter {

    Indexable getItem(final int position);
}
