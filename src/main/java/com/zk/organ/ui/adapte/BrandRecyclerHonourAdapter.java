/*
 * Wrapper over BrandRecyclerAdapter that only renames its setters: setData forwards to setDatas,
 * and setmOnItemClick to setOnItemClick.
 */
package com.zk.organ.ui.adapte;

import com.zk.organ.trunk.entity.CompanyHonor;

import java.util.List;

/**
 * 机构品牌页的荣誉列表。与机构环境列表（BrandRecyclerAdapter）显示方式相同：图片加标题，
 * 只是由 CourseBrandFragment 竖向排列。
 */
public class BrandRecyclerHonourAdapter extends BrandRecyclerAdapter {

    public void setData(List<CompanyHonor> list) {
        setDatas(list);
    }

    public void setmOnItemClick(OnItemClick onItemClick) {
        setOnItemClick(onItemClick);
    }
}
