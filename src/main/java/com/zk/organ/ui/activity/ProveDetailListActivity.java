/*
 * Shows a paged list of share entries fetched through the inherited source presenter and handles
 * inline video playback inside it. onCreate takes the share id and type from a deep-link Uri or
 * from Intent extras, registers the activity as the ShareListPresent callback, and requests the
 * first page when the network is up. onShareListSuccess builds the adapters for the first page and
 * appends later ones, with isNext telling the two apart and offset advanced by limit after each
 * page. A play-click listener and row attach and detach events hand video work to the shared
 * VideoInstall, which onDestroy tears down.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.BitmapUtils;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.ProveDetailListAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;
import com.zk.organ.view.recycler.RecyclerScrollListener;
import com.zk.organ.view.recycler.VideoInstall;

import java.util.List;

public class ProveDetailListActivity extends ProveDetailBaseListActivity
    implements ResultInterface.ShareListPresent {

  @BindView(R.id.ll_not_net)
  LinearLayout llNotNet;
  @BindView(R.id.linear_content_deleted)
  LinearLayout linearContentDeleted;
  @BindView(R.id.recycler)
  RecyclerView recyclerView;
  @BindView(R.id.titleInfo)
  TextView titleInfo;
  @BindView(R.id.linear_no_content)
  LinearLayout linearNoContent;
  private LinearLayoutManager mLayoutManager;
  private int screen_w;
  private String typeName;
  /**
   * typeName and user_id are filled only from Intent extras, so on the deep-link path they stay
   * null.
   */
  private String user_id;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.prove_detail_list_layout);
    screen_w = BitmapUtils.getScreenWidth(this);
    StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);

    ButterKnife.bind(this);
    BitmapUtils.getScreenHeight(this);
    StatusBarUtil.getStatusBarHeight(this);

    mLayoutManager = new LinearLayoutManager(this);
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(mLayoutManager);

    recyclerView.setItemAnimator(null);
    recyclerView.setHasFixedSize(true);
    Intent intent = getIntent();
    Uri data = intent.getData();
    // A Uri wins over extras: only a link with a non-empty id and type share is used, and only
    // when isAccount() is true; otherwise shareId and type keep their inherited values. This path
    // never sets lat, lng, typeName or user_id.
    if (data != null) {
      String paramId = data.getQueryParameter("id");
      if (!StringUtil.isEmpty(paramId)) {
        String paramType = data.getQueryParameter("type");
        if ("share".equals(paramType)) {
          if (isAccount()) {// 如果有登录的情况下再进行下一步
            shareId = paramId;
            type = "web";
          }
        }
      }
    } else if (intent != null) {
      shareId = intent.getStringExtra("share_id");
      type = intent.getStringExtra("type");
      typeName = intent.getStringExtra("type_name");
      user_id = intent.getStringExtra("UserID");
      lat = SPUtils.getSp(this, "sp_location_lat");
      lng = SPUtils.getSp(this, "sp_location_lng");
    }
    // The callback is registered before isNotNet because isNotNet may issue the first request,
    // whose result comes back through onShareListSuccess or onShareListError.
    source.setShareListResult(this);
    titleInfo.setText(typeName);
    videoInstall = VideoInstall.getInstance(this);
    isNotNet();
  }

  /**
   * With no network only the no-network panel is shown and nothing is requested; its refresh
   * button calls this method again.
   */
  private void isNotNet() {
    if (NetUtils.isNetworkAvailable(this)) {
      llNotNet.setVisibility(View.GONE);
      source.getListByShareId(shareId, loginUserId, user_id, type, lng, lat, offset, limit);
    } else {
      llNotNet.setVisibility(View.VISIBLE);
    }
  }

  private void showNextData() {
    source.getListByShareId(shareId, loginUserId, user_id, type, lng, lat, offset, limit);
    // From here on every response is treated as an appended page rather than a fresh list.
    isNext = true;
  }

  @OnClick({ R.id.tv_no_net_refresh, R.id.frame_left_back }) public void onViewClicked(
      View view) {
    switch (view.getId()) {
      case R.id.tv_no_net_refresh:
        isNotNet();
        break;
      case R.id.frame_left_back:
        finish();
        break;
    }
  }

  /**
   * A null list is ignored, leaving offset and the loading state untouched. On a later page an
   * empty list marks loading complete and returns before offset moves; on the first page an empty
   * list shows the empty-content panel and returns.
   */
  @Override public void onShareListSuccess(List<ShareEntity> list) {
    if (list != null) {
      if (isNext) {
        if (list.size() == 0) {
          mAutoLoadMoreAdapter.showLoadComplete();
          return;
        } else {
          adapter.setList(list);
          mAutoLoadMoreAdapter.notifyDataSetChanged();
        }
      } else {
        if (list.size() > 0) {
          recyclerView.setVisibility(View.VISIBLE);
          linearNoContent.setVisibility(View.GONE);
          adapter = new ProveDetailListAdapter(ProveDetailListActivity.this, list);
          adapter.setOnItemInfoListener(itemClick);
          mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(ProveDetailListActivity.this, adapter);
          recyclerView.setAdapter(mAutoLoadMoreAdapter);
          // A first page shorter than limit means there are no more pages, so load-more is
          // disabled; for example limit 10 with 7 items. A full page instead fixes the list height
          // at the screen height minus 50 dp.
          if (list.size() < limit) {
            mAutoLoadMoreAdapter.disable();
          } else {
            recyclerView.getLayoutParams().height = CommonUtils.getScreenHeight(this) - CommonUtils.dp2px(this,
                50);
          }

          setOnLoadListener();
        } else {
          recyclerView.setVisibility(View.GONE);
          linearNoContent.setVisibility(View.VISIBLE);
          return;
        }
      }
      // Video listeners are added only with the first page so later pages do not stack duplicates.
      // netType 0 adds none, 5 or 6 use RecyclerScrollListener, and any other value plays on tap
      // and tears the player down on detach.
      if (netType!= 0 && !isNext){
        if (netType == 6 || netType == 5) {
          RecyclerScrollListener recyclerScrollListener =
              new RecyclerScrollListener(this, mLayoutManager, videoInstall);
          recyclerView.addOnScrollListener(recyclerScrollListener);
        } else {
          adapter.setListener(listener);
          recyclerView.addOnChildAttachStateChangeListener(this.childAttachStateChangeListener);
        }
      }
      // Moves the request window forward: offset 0 with limit 10 gives 10 for the next
      // showNextData call.
      offset += limit;
      mAutoLoadMoreAdapter.finishLoading();
      setProveAdapter(mAutoLoadMoreAdapter);
    }
  }

  ProveDetailListAdapter.VideoListener listener =
      new ProveDetailListAdapter.VideoListener() {
        @Override public void onPlayClick(View imageView, FileCloudEntity entity) {
          videoInstall.showVideo(imageView, entity);
        }
      };

  @Override protected void onDestroy() {
    if (videoInstall.getVideoView() != null) {
      videoInstall.getVideoView().setPlayListenerNull();
      videoInstall.getVideoView().stop();
      videoInstall.getVideoView().destroy();
      videoInstall.videoNull();
    }
    super.onDestroy();
  }

  /**
   * Adapter position of the row whose video was torn down on detach, or -1 for none; it returns to
   * -1 when that row is attached again.
   */
  private int videoPosition = -1;

  RecyclerView.OnChildAttachStateChangeListener childAttachStateChangeListener =
      new RecyclerView.OnChildAttachStateChangeListener() {
        @Override public void onChildViewAttachedToWindow(View view) {
          if (videoPosition == -1) return;
          if (videoPosition == recyclerView.getChildAdapterPosition(view)) videoPosition = -1;
        }

        // When a row leaves the window while a player exists, the player is removed from the row's
        // frame_layout and stopped if playing. The row then shows its cover and play icon again,
        // and setScreen resizes the cover for the current entity. Rows without frame_layout are
        // skipped.
        @Override public void onChildViewDetachedFromWindow(View view) {
          if (videoInstall.getVideoView() == null) return;
          FrameLayout mFrameLayout = (FrameLayout) view.findViewById(R.id.frame_layout);
          if (mFrameLayout == null) return;
          videoPosition = recyclerView.getChildAdapterPosition(view);
          if (mFrameLayout.getChildCount() > 0) mFrameLayout.removeAllViews();
          if (videoInstall.getVideoView().isPlaying()) videoInstall.getVideoView().stop();
          mFrameLayout.setVisibility(View.GONE);
          View sdv_video = view.findViewById(R.id.sdv_video);
          setScreen(videoInstall.getEntity(), sdv_video);
          if (sdv_video != null && sdv_video.getVisibility() != View.VISIBLE) {
            sdv_video.setVisibility(View.VISIBLE);
          }
          View itemImagePlay = view.findViewById(R.id.item_image_play);
          if (itemImagePlay != null && itemImagePlay.getVisibility() != View.VISIBLE) {
            itemImagePlay.setVisibility(View.VISIBLE);
          }
        }
      };

  private void setOnLoadListener() {
    mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
      @Override public void onRetry() {
        // Retry and load-more both fetch the next page, and only when isIngPageComplete() reports
        // true.
        if (mAutoLoadMoreAdapter.isIngPageComplete()) {
          showNextData();
        }
      }

      @Override public void onLoadMore() {
        if (mAutoLoadMoreAdapter.isIngPageComplete()) {
          showNextData();
        }
      }
    });
  }

  /**
   * Only a failed later page puts the load-more footer into its error state. A TException's
   * message is toasted, and code 1004 also reveals the content-deleted panel.
   */
  @Override public void onShareListError(Throwable error) {
    if (isNext && mAutoLoadMoreAdapter != null) {
      mAutoLoadMoreAdapter.showLoadError();
    }
    if (error instanceof TException) {
      TException tException = (TException) error;
      ToastUtil.show(ProveDetailListActivity.this, tException.getMessage());
      if (tException.getCode() == 1004) linearContentDeleted.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Width is always screen_w, and the height follows the video's shape. With screen_w 1080,
   * portrait gets 1.25 times the width, which is 1350, and square gets 1080. Landscape is scaled
   * to the width when its height is at least screen_w (2560×1440 gives 607) or its width is below
   * it (640×360 gives 607). Otherwise the height is kept, so 1280×720 stays 720. Casts to int
   * truncate.
   */
  private void setScreen(FileCloudEntity videoEntity, View sdv_video) {
    int videoHeight = videoEntity.getHeight();
    int videoWidth = videoEntity.getWidth();
    int maxH = (int) (screen_w * 1.25);
    ViewGroup.LayoutParams lp = sdv_video.getLayoutParams();
    lp.width = screen_w;
    if (videoHeight > videoWidth) {
      lp.height = maxH;
    } else if (videoHeight == videoWidth) {
      lp.height = screen_w;
    } else {
      if (videoHeight >= screen_w) {
        float a = (float) videoWidth / (float) screen_w;
        lp.height = (int) (videoHeight / a);
      } else if (videoWidth < screen_w) {
        float a = (float) screen_w / (float) videoWidth;
        lp.height = (int) (videoHeight * a);
      } else {
        lp.height = videoHeight;
      }
    }
    sdv_video.setLayoutParams(lp);
  }
}
