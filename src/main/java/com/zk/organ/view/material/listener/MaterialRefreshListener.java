/*
 * Callback base for a MaterialRefreshLayout: subclasses must handle pull-to-refresh, while the
 * finish and load-more hooks default to doing nothing.
 */
package com.zk.organ.view.material.listener;

import com.zk.organ.view.material.MaterialRefreshLayout;

public abstract class MaterialRefreshListener {

	public void onfinish() {

	}

	/**
	 * 下拉刷新
	 * 
	 * @param materialRefreshLayout
	 */
	public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

	/**
	 * 上拉加载
	 * 
	 * @param materialRefreshLayout
	 */
	public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

	}

}
