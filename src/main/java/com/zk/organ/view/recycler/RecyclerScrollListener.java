/*
 * Auto-plays the video of one list row when scrolling stops. onScrolled stores the first and last
 * visible and fully visible adapter positions from the LinearLayoutManager, and
 * onScrollStateChanged reads them on SCROLL_STATE_IDLE, so it relies on onScrolled having run
 * first. The idle handler picks the single fully visible row, or else whichever of the first and
 * last visible rows the offset test below selects, and hands its video container and
 * FileCloudEntity tag to the shared VideoInstall. videoVisibleItem remembers the played position
 * so the same row is not restarted.
 */
package com.zk.organ.view.recycler;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.BitmapUtils;
import com.zk.organ.ui.adapte.holder.ProveDetailHolder;

/**
 * recyclerView滑动监听器，用于视频播放
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
	/**
	 * Must be an Activity, since the constructor casts it to read the screen height.
	 */
	private final Context mContext;
	private LinearLayoutManager mLayoutManager;
	private int firstVisibleItem, lastVisibleItem;
	private int firstCompletePosition, lastCompletPosition;
	private final VideoInstall videoInstall;
	private int videoVisibleItem = -1;  //当前播放视频的位置，-1 为未播放
	/**
	 * Vertical reference line in screen pixels; row edges from getLocationOnScreen are measured
	 * against it.
	 */
	private final int screen_half;
	public RecyclerScrollListener(Context mContext,
			LinearLayoutManager mLayoutManager, VideoInstall videoInstall) {
		this.mContext = mContext;
		this.mLayoutManager = mLayoutManager;
		this.videoInstall = videoInstall;
		this.screen_half = (BitmapUtils.getScreenHeight((Activity) this.mContext)-20)/2;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView,
			int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 滑动动作停止的时候根据位置自动播放视频
			// A single fully visible row wins outright. The > 0 test excludes both NO_POSITION
			// (-1), when nothing is fully visible, and row 0, which onScrolled handles.
			if (firstCompletePosition == lastCompletPosition
					&& lastCompletPosition > 0) {
				RecyclerView.ViewHolder vhLast = recyclerView
						.findViewHolderForAdapterPosition(lastCompletPosition);

				if (vhLast instanceof ProveDetailHolder) {
					ProveDetailHolder holderLast = (ProveDetailHolder) vhLast;
					FileCloudEntity fe = (FileCloudEntity) holderLast.llLayoutVideo
							.getTag();
					// The position is recorded even when unchanged, and the method returns so the
					// nearest-row logic below is skipped.
					if (lastCompletPosition != videoVisibleItem) {
						videoInstall.showVideo(holderLast.llLayoutVideo, fe);
					}
					videoVisibleItem = lastCompletPosition;
					return;
				}
			}
			RecyclerView.ViewHolder vhFirst = recyclerView
					.findViewHolderForAdapterPosition(firstVisibleItem);
			RecyclerView.ViewHolder vhLast = recyclerView
					.findViewHolderForAdapterPosition(lastVisibleItem);
			// Nothing happens unless the first visible row is a video holder; any other first row
			// leaves the current video as it is.
			if (vhFirst instanceof ProveDetailHolder) {
				// With only the first row playable, it is played when its tag holds an entity; a
				// null tag or an already playing row falls through to the checks below, which then
				// do nothing because the last holder is null.
				if (!(vhLast instanceof ProveDetailHolder)) {
					if (firstVisibleItem != videoVisibleItem) {
						ProveDetailHolder holderFirst = (ProveDetailHolder) vhFirst;
						FileCloudEntity fe = (FileCloudEntity) holderFirst.llLayoutVideo
								.getTag();
						if (fe != null) {
							videoInstall
									.showVideo(holderFirst.llLayoutVideo, fe);
							videoVisibleItem = firstVisibleItem;
							return ;
						}
					}
				}
				ProveDetailHolder holderFirstView = null, holderLastView = null;
				if (vhFirst instanceof ProveDetailHolder) {
					holderFirstView = (ProveDetailHolder) vhFirst;
				}
				if (vhLast instanceof ProveDetailHolder) {
					holderLastView = (ProveDetailHolder) vhLast;
				}
				if (holderFirstView != null && holderLastView != null) {
					int topH = holderFirstView.llLayoutVideo.getHeight();
					int bottomH = holderLastView.llLayoutVideo.getHeight();
					// A zero height means the video container is not laid out yet, so the image
					// container's height is used instead.
					if (topH == 0) {
						topH = holderFirstView.linearImg.getHeight();
					}
					if (bottomH == 0) {
						bottomH = holderFirstView.linearImg.getHeight();
					}
					// 获取子View在窗口中的位置
					int[] locations = new int[2];
					// 首个可见子项item
					holderFirstView.llLayoutVideo.getLocationOnScreen(locations); // ==
																					// 0==重叠||<0超过上限||>0在屏幕内
					int y1 = locations[1];   //获取当前item在屏幕中的位置
					System.out.println("lxx:" + y1);
					int[] bottomLocations = new int[2];
					// 最后可见子项item
					holderLastView.llLayoutVideo
							.getLocationOnScreen(bottomLocations); // ==
																	// 0==重叠||<0超过上限||>0在屏幕内
					int y2 = bottomLocations[1]; //获取当前item在屏幕中的位置
					System.out.println("lxx=:" + y2);
					if (y1 > 0) {  //首个item顶部在屏幕内
						// 上半部分，
						if (firstVisibleItem != videoVisibleItem || lastVisibleItem != videoVisibleItem) {
							// Worked example: topH 600, y1 200, screen_half 950 give y1Off 800 and
							// pianyi1 150. With y2 1400, pianyi2 is 450, so 150 < 450 plays the
							// first item.
							int y1Off = topH + y1; // 上边偏移
							// pianyi1 is the gap between the first row's bottom edge (y1 + topH)
							// and the midline, pianyi2 the gap between the last row's top edge and
							// the midline.
							int pianyi1 = screen_half - y1Off; // 上边偏移
							int pianyi2 = y2 - screen_half; // 下边偏移
							if (Math.abs(pianyi1) > Math.abs(pianyi2)
									&& lastVisibleItem != videoVisibleItem) { //偏移大的一方决定播放哪个视频
								FileCloudEntity fe = (FileCloudEntity) holderLastView.llLayoutVideo
										.getTag();
								videoInstall.showVideo(
										holderLastView.llLayoutVideo, fe);  //播放下面的item视频
								videoVisibleItem = lastVisibleItem;
							} else if (firstVisibleItem != videoVisibleItem) {  //播放上面的item视频
								FileCloudEntity fe = (FileCloudEntity) holderFirstView.llLayoutVideo
										.getTag();
								videoInstall.showVideo(
										holderFirstView.llLayoutVideo, fe);
								videoVisibleItem = firstVisibleItem;
								return ;
							}
						}
					} else {
						// 下半部分，
						if (y2 < screen_half) { // 如果底部item越过了半屏，则加载下面一个视频
							if (lastVisibleItem != videoVisibleItem) {
								FileCloudEntity fe = (FileCloudEntity) holderLastView.llLayoutVideo
										.getTag();
								videoInstall.showVideo(
										holderLastView.llLayoutVideo, fe);
								videoVisibleItem = lastVisibleItem;
								return ;
							}
						} else {
							// With the top scrolled off, y1 <= 0, so topH - |y1| is the first
							// row's bottom edge on screen. Example: topH 600, y1 -300, screen_half
							// 950 give y1Off 300 and pianyi1 650; with y2 1200, pianyi2 is 250, so
							// the last row plays.
							int y1Off = topH - Math.abs(y1); // 上边偏移
							int pianyi1 = screen_half - y1Off; // 上边偏移
							int pianyi2 = y2 - screen_half; // 下边偏移
							if (Math.abs(pianyi1) > Math.abs(pianyi2)
									&& lastVisibleItem != videoVisibleItem) {
								FileCloudEntity fe = (FileCloudEntity) holderLastView.llLayoutVideo
										.getTag();
								videoInstall.showVideo(
										holderLastView.llLayoutVideo, fe);
								videoVisibleItem = lastVisibleItem;
								return;
							}else if(firstVisibleItem != videoVisibleItem){
								FileCloudEntity fe = (FileCloudEntity) holderFirstView.llLayoutVideo
										.getTag();
								videoInstall.showVideo(
										holderFirstView.llLayoutVideo, fe);
								videoVisibleItem = firstVisibleItem;
								return ;
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// Each value is RecyclerView.NO_POSITION (-1) when no row qualifies, for example with an
		// empty adapter.
		firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
		firstCompletePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
		lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
		lastCompletPosition = mLayoutManager
				.findLastCompletelyVisibleItemPosition();
		// RecyclerView reports dx = dy = 0 after a layout pass. Position 0 is played once, unless
		// it is already the playing item.
		if (((dx == 0 && dy == 0 && firstVisibleItem == 0)
				|| (lastCompletPosition == 0 && firstCompletePosition == 0)) && videoVisibleItem != 0) { // 处于首项时加载第一个视频
			RecyclerView.ViewHolder viewHolder = recyclerView
					.findViewHolderForAdapterPosition(0);
			// Row 0 only plays when its holder is already bound; otherwise videoVisibleItem stays
			// unchanged and the check repeats on the next scroll callback.
			if (viewHolder instanceof ProveDetailHolder) {
				ProveDetailHolder holder = (ProveDetailHolder) viewHolder;
				FileCloudEntity fe = (FileCloudEntity) holder.llLayoutVideo
						.getTag();
				videoInstall.showVideo(holder.llLayoutVideo, fe);
				videoVisibleItem = 0;
			}
		}
	}
}
