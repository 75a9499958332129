package com.zk.organ.view.material.listener;

import com.zk.organ.view.material.MaterialRefreshLayout;

/**
 * Callbacks for a header view driven by MaterialRefreshLayout; every method receives the layout
 * that raised the event, and only onPull and onRelease carry progress.
 */
public interface MaterialHeadListener {

	/**
	 * 开始刷新
	 * 
	 * @param materialRefreshLayout
	 */
	public void onBegin(MaterialRefreshLayout materialRefreshLayout);

	/**
	 * 下拉中...
	 * 
	 * @param materialRefreshLayout
	 * @param progress
	 *            进度
	 */
	public void onPull(MaterialRefreshLayout materialRefreshLayout,
			float progress);//进度

	/**
	 * 当下拉到一定程度的时候手开始松开
	 * 
	 * @param materialRefreshLayout
	 * @param progress
	 *            进度
	 */
	public void onRelease(MaterialRefreshLayout materialRefreshLayout,
			float progress);

	/**
	 * 刷新完成
	 * 
	 * @param materialRefreshLayout
	 */
	public void onComlete(MaterialRefreshLayout materialRefreshLayout);

	/**
	 * Takes no progress value, unlike onPull and onRelease.
	 */
	public void onRefreshing(MaterialRefreshLayout materialRefreshLayout);
}
