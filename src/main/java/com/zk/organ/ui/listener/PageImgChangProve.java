/*
 * Callback for page selection that passes the index together with the FileCloudEntity list and the
 * ProveDetailHolder involved.
 */
package com.zk.organ.ui.listener;

import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.ui.adapte.holder.ProveDetailHolder;

import java.util.List;

public interface PageImgChangProve {
    void onPageSelected(int position, List<FileCloudEntity> list, ProveDetailHolder holder);
}
