/*
 * Reuses one TXVideoView across list rows. showVideo first restores the previously used row,
 * showing its play icon and cover and clearing and hiding its frame, then stops the player, and
 * for an entity whose file type is "video" hides the new row's play icon, adds the player to that
 * row's frame_layout and starts it. lastView and sdv record the current row and cover so the next
 * call can undo them.
 */
package com.zk.organ.view.recycler;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.BitmapUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.view.TXVideoView;

public class VideoInstall {
	private View lastView, sdv;
	private Context mContext;
	private final int screen_w;
	private TXVideoView videoView;
	private FileCloudEntity fileCloudEntity;
	
	private static VideoInstall instance ;

	private VideoInstall(Context mContext) {
		this.mContext = mContext;
		this.screen_w = BitmapUtils.getScreenWidth((Activity)this.mContext);
	}

	/**
	 * The first call creates the instance with its Context, which must be an Activity; later calls
	 * return it and ignore their argument.
	 */
	public static VideoInstall getInstance(Context mContext) {
		if(instance == null) {
			instance = new VideoInstall(mContext) ;
		}
		return instance ;
	}

	public void showVideo(View llVideoContent, FileCloudEntity fe) {  //全局唯一播放视频对象
		// Runs before the null and type checks, so the previous row is restored even when nothing
		// new is played.
		removeVideoView();
		if (videoView == null) {
			videoView = new TXVideoView(mContext);
		}
		videoView.stop();                  //每次切换显示视频时都将上个界面的播放停止
		videoView.setPlayListenerNull();   //清除监听避免内存泄露
		// With a null entity the player stays stopped and lastView keeps pointing at the already
		// restored row.
		if(fe == null){
            return;
        }
        String fileType = fe.getFileType();
        // Other file types still update lastView below but get no player.
        if (!StringUtil.isEmpty(fileType) && fileType.equals("video")) {
			View item_image_play = llVideoContent.findViewById(R.id.item_image_play);
			if(item_image_play!=null){
				item_image_play.setVisibility(View.INVISIBLE);  
			}
			View sdv_video = llVideoContent.findViewById(R.id.sdv_video);
			if(sdv_video!=null){
				sdv_video.setVisibility(View.VISIBLE);
			}
			setSdvImg(sdv_video);
			View frame_layout = llVideoContent.findViewById(R.id.frame_layout);
			if (frame_layout != null) {
				frame_layout.setVisibility(View.VISIBLE);
				FrameLayout frame = (FrameLayout) frame_layout;
				frame.removeAllViews();
				setEntity(fe);
				videoView.setEntity(fe);

				sdv.setVisibility(View.INVISIBLE);   //当前位置视频播放时加载图片界面不可见
				setVideoView(videoView);
				frame.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				videoView.start();
			}
        }
		this.lastView = llVideoContent;
	}

	private void setSdvImg(View sdv) {

		this.sdv = sdv;

	}

	private void setEntity(FileCloudEntity fe) 
	{
		this.fileCloudEntity = fe;
	}

	public FileCloudEntity getEntity()
	{
		return this.fileCloudEntity;
	}

	public TXVideoView getVideoView() {
		return videoView;
	}

	public void setVideoView(TXVideoView videoView) {
		this.videoView = videoView;
	}

	/**
	 * The next showVideo then builds a fresh TXVideoView.
	 */
	public void videoNull(){    //重置播放视频为null
		videoView = null;
	}


	/**
	 * 移除视频界面
	 */
	private void removeVideoView() {
		if (lastView != null) {
			View item_image_play = lastView.findViewById(R.id.item_image_play);
			if(item_image_play!=null){
				item_image_play.setVisibility(View.VISIBLE);
			}
			View sdv_video = lastView.findViewById(R.id.sdv_video);
			if(sdv_video!=null){
				sdv_video.setVisibility(View.VISIBLE);   //当前位置视频移除后图片加载界面可见
			}
			View frame_layout = lastView.findViewById(R.id.frame_layout);   //当前位置视频界面也不可见
			if (frame_layout != null) {
				FrameLayout frame = (FrameLayout) frame_layout;
				frame.removeAllViews();
				frame_layout.setVisibility(View.GONE);
			}
		}
	}
}
