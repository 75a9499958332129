/*
 * Callback for a newly selected page, giving its index and an extra type value.
 */
package com.zk.organ.ui.listener;

public interface PageChangeListener {
    void onPageSelected(int position, int type);

}
