/*
 * Shows one topic: a header with its picture, name and read and share counts, a horizontal strip
 * of related topics, and a two-column staggered grid of shared posts filtered by topic name,
 * loaded five at a time. onCreate requests the first page of posts and the topic search. Their
 * results arrive through the listener callbacks this activity implements and registers on the
 * shared ProveDataSource. Scrolling the outer layout fades in the title bar and its status-bar
 * backing. Praise taps keep the clicked entity and its position in fields until the result
 * returns.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.present.ProveDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.entity.TopicEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.InterceptRecycler;
import com.zk.organ.trunk.view.MyScrollableLayout;
import com.zk.organ.ui.adapte.SearchTopicAdapter;
import com.zk.organ.ui.adapte.SecondTopicAdapter;
import com.zk.organ.ui.adapte.TopicDetailAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

public class TopicDetailActivity extends BaseActivity
    implements TopicDetailAdapter.TopicDetailClickListener, ResultInterface.SearchTopicPresent,
    ResultInterface.ShareListPresent, ResultInterface.PraisePresent, SecondTopicAdapter.TopicClickListener {

  @BindView(R.id.frame_topic_img) FrameLayout frameTopicImg;
  @BindView(R.id.recycler) RecyclerView recycler;
  @BindView(R.id.relative_title) RelativeLayout relativeTitle;
  @BindView(R.id.status_bar_fix) View statusBarFix;

  private Drawable titleDrawable;
  private Drawable statusDrawable;
  @BindView(R.id.iv_back) ImageView ivBack;
  @BindView(R.id.tv_topic_name) TextView tvTopicName;
  @BindView(R.id.tv_read_count) TextView tvReadCount;
  @BindView(R.id.tv_share_count) TextView tvShareCount;
  @BindView(R.id.tv_title_topic_name) TextView tvTitleTopicName;
  @BindView(R.id.topic_img) SimpleDraweeView sdvTopicImg;
  @BindView(R.id.scroll_view) MyScrollableLayout scrollView;
  @BindView(R.id.topic_recycler) InterceptRecycler topicRecycler;
  @BindView(R.id.linear_title) LinearLayout linearTitle;

  /**
   * The scroll distance over which the title bar fades in. A value of 0 means it has not been
   * measured yet, and it is computed on the first scroll event.
   */
  private float maxScrollHeight;
  private String parentId;

  private ProveDataSource proveDataSource;
  private StaggeredGridLayoutManager gridLayoutManager;
  private TopicDetailAdapter topicDetailAdapter;
  /**
   * True while a praise request is in flight, which blocks further praise taps until success or
   * error resets it.
   */
  private boolean isLoading;
  /** 获取分享信息集合的用户ID */
  private String loginUserId;

  /**  分享列表分页加载 */
  private int offset;
  /**
   * Page size of the post list. offset advances by this amount after every page that arrives.
   */
  private int limit = 5;
  /**
   * False for the first page, which builds the grid and adapters, and true for later pages, which
   * are appended.
   */
  private boolean isNext;

  private String type = "similar";
  private int overallXScroll;


  private SearchTopicAdapter searchTopicAdapter;

  private AutoLoadMoreAdapter autoLoadMoreAdapter;
  private RecyclerView.OnScrollListener spanScrollListener;

  /** 分类列表id */
  private String id;

  private String topicName;
  /**
   * The praise action sent with the request, read back in onPraiseSuccess to decide how the count
   * changes.
   */
  private String flag;
  /** 点赞列表存储对象 */
  private ShareEntity clickShareEntity;

  private int clickPosition;

  private String tag;
  private String classify;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.topic_detail_layout);
    ButterKnife.bind(this);
    // Must be obtained before initData, since initData issues the first post request through it.
    proveDataSource = ProveDataSource.getInstance();
    // Read before initData so the first page request carries the stored user id.
    loginUserId = SPUtils.getSp(TopicDetailActivity.this, "UserID");
    initData();
    initViewBg();
    initScrollView();
    loadTopicList();
    // Creates the adapter that onSearchTopicSuccess fills.
    initTopicRecycler();
  }

  private void initViewBg() {
    //设置状态栏背景
    StatusBarUtil.setStatusBarTransparent(this);
    // The spacer takes the status bar's exact height so content is not drawn under the
    // now-transparent bar.
    int height = StatusBarUtil.getStatusBarHeight(this);
    LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
    statusBarFix.setLayoutParams(statusParams);
    titleDrawable = getResources().getDrawable(R.color.c_ffffff);
    // mutate gives this drawable its own state, so the alpha changes below do not affect other
    // users of the same colour resource.
    titleDrawable.mutate();

    statusDrawable = getResources().getDrawable(R.color.c_e6e6e6);
    statusDrawable.mutate();
    relativeTitle.setBackground(titleDrawable);
    statusBarFix.setBackground(statusDrawable);

    // The title bar, its backing and the topic title all start fully transparent so the header
    // image shows through.
    relativeTitle.getBackground().setAlpha(0);
    statusBarFix.getBackground().setAlpha(0);
    tvTitleTopicName.setAlpha(0);
  }


  private void initScrollView() {
    scrollView.getHelper().setCurrentScrollableContainer(recycler);
    scrollView.setOnScrollListener(new MyScrollableLayout.OnScrollListener() {
      @Override
      public void onScroll(int currentY, int maxY) {
        // Header image height minus title bar height, measured once. For example, a 600 px image
        // and a 150 px title give 450.
        if (maxScrollHeight == 0)
          maxScrollHeight = (frameTopicImg.getBottom() - frameTopicImg.getTop()) -(linearTitle.getBottom() - linearTitle.getTop());
        // At or above the top, everything is transparent and the white back icon is shown over the
        // image.
        if (currentY <= 0) {
          relativeTitle.getBackground().setAlpha(0);
          statusBarFix.getBackground().setAlpha(0);
          tvTitleTopicName.setAlpha(0);
          ivBack.setImageResource(R.mipmap.back_white_img);
        } else {
          ivBack.setImageResource(R.mipmap.back_gray_img);
          if (currentY < maxScrollHeight) {
            // Fades in proportion to scroll. At currentY 225 of 450, the backgrounds get 0.5 * 255
            // truncated to 127, and the title text gets alpha 0.5.
            int alpha = (int)((new Float(currentY) / new Float(maxScrollHeight)) * 255);
            relativeTitle.getBackground().setAlpha(alpha);
            statusBarFix.getBackground().setAlpha(alpha);
            tvTitleTopicName.setAlpha(new Float(currentY) / new Float(maxScrollHeight));

          } else {
            // Past the full distance everything is opaque, so the alpha never exceeds 255 or 1.
            relativeTitle.getBackground().setAlpha(255);
            statusBarFix.getBackground().setAlpha(255);
            tvTitleTopicName.setAlpha(1);
          }
        }
      }
    });
  }


  private void initTopicRecycler() {
    LinearLayoutManager manager = new LinearLayoutManager(this);
    // Related topics scroll horizontally, and this activity receives their clicks through
    // topicClick.
    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    topicRecycler.setLayoutManager(manager);
    searchTopicAdapter = new SearchTopicAdapter(this);
    topicRecycler.setAdapter(searchTopicAdapter);
    searchTopicAdapter.setTopicClickListener(this);
  }

  private void initHeadViewData(TopicEntity topicEntity) {
    if (topicEntity != null) {
      String name = topicEntity.getName();
      String url = topicEntity.getShowpic();
      int readCount = topicEntity.getReadnum();
      int shareCount = topicEntity.getSharenum();
      tvTopicName.setText(name);
      tvTitleTopicName.setText(name);
      // Reloads the picture only when its URL differs from the one kept in the view's tag, so
      // repeated results do not fetch the same image again.
      if (!url.equals(sdvTopicImg.getTag())) {
        sdvTopicImg.setImageURI(url);
        sdvTopicImg.setTag(url);
      }
      tvReadCount.setText(readCount + "人阅读");
      tvShareCount.setText(shareCount + "条心情");
    }
  }

  private void initData() {

    topicName = getIntent().getStringExtra("topic_name");
    // Empty strings go for the photo and teacher filters, and the topic name from the intent
    // selects the posts.
    loadProveData(classify,loginUserId,"","",topicName);

  }

  private void loadTopicList() {
    proveDataSource.setSearchTopicResult(this);
    proveDataSource.searchTopicList(id, topicName, parentId, type);
  }

  /**
   * Restarts paging: offset 0 and isNext false make the next onShareListSuccess rebuild the grid
   * instead of appending. It also registers this activity as the share-list listener again.
   */
  private void loadProveData(String classify,String loginUserId,String showCheckPhoto,String checkTeacherTag,String topicName) {
    offset = 0;
    isNext = false;
    proveDataSource.setShareListResult(this);
    proveDataSource.getProveList(classify,loginUserId,showCheckPhoto, checkTeacherTag, null, offset, limit, topicName);
  }

  @OnClick(R.id.iv_back) public void onViewClicked() {finish();}


  @Override public void onShareListSuccess(List<ShareEntity> shareEntities) {
      if (shareEntities != null){
        if (isNext){
          // A later page that comes back empty ends loading and returns before offset advances.
          if (shareEntities != null && shareEntities.size() == 0) {
            autoLoadMoreAdapter.showLoadComplete();
            return;
          }
          topicDetailAdapter.addShareEntities(shareEntities);
          autoLoadMoreAdapter.notifyDataSetChanged();
        }else {

          // For the first page, builds a fresh two-column grid and adapter chain. The load-more
          // adapter wraps the post adapter, and all notifications go to the wrapper.
          gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
          gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
          recycler.setLayoutManager(gridLayoutManager);
          topicDetailAdapter = new TopicDetailAdapter(this, this);
          topicDetailAdapter.setShareEntities(shareEntities);
          topicDetailAdapter.setItemClickListener(this);
          autoLoadMoreAdapter = new AutoLoadMoreAdapter(this, topicDetailAdapter);
          recycler.setAdapter(autoLoadMoreAdapter);
          // The previous listener is removed first so repeated first-page loads do not stack
          // listeners.
          if (spanScrollListener != null) {
            recycler.removeOnScrollListener(spanScrollListener);
          }
          spanScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
              super.onScrollStateChanged(recyclerView, newState);
              // With gap handling off, span assignments are recomputed on every scroll-state
              // change so items can shift between columns.
              gridLayoutManager.invalidateSpanAssignments();
            }
          };
          recycler.addOnScrollListener(spanScrollListener);

          // A first page shorter than the page size means there are no more posts, so load-more is
          // disabled; for example, 3 posts with limit 5.
          if (shareEntities.size() < limit)
            autoLoadMoreAdapter.disable();
          setOnLoadListener();
        }
        // Offset advances by limit after each non-empty page: from 0 to 5 after the first page,
        // and to 10 after the second.
        offset += limit;
        // A null list skips all of this, including finishLoading.
        autoLoadMoreAdapter.finishLoading();

      }
  }

  @Override public void onShareListError(Throwable tExceptionMsg) {
    if (tExceptionMsg instanceof TException) {
      ToastUtil.show(TopicDetailActivity.this, ((TException) tExceptionMsg).getMessage());
    }
  }

  private void setOnLoadListener() {
    autoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
      @Override public void onLoadMore() {
        // Requests the next page only when the adapter reports the previous one complete.
        if (autoLoadMoreAdapter.isIngPageComplete()) showNextData();
      }

      @Override public void onRetry() {

      }
    });
  }

  private void showNextData() {
    proveDataSource.getProveList(classify, loginUserId, "", "", null, offset, limit, topicName);
    // Marks the request as a follow-up page so that its result is appended to the grid.
    isNext = true;
  }

  @Override
  public void clickItem(ShareEntity shareEntity) {
    String shareId = shareEntity.getId();
    // Opens the post's detail list for a result under request code 20546, passing the post id and
    // the topic name.
    startActivityForResult(new Intent(this, ProveDetailListActivity.class)
        .putExtra("share_id", shareId)
        .putExtra("type", "home")
        .putExtra("type_name", topicName),20546);
  }

  @Override
  public void clickPraise(ShareEntity shareEntity, final int position, TextView txtPraiseCount) {
    // Ignores taps while an earlier praise request is still pending.
    if (isLoading) return;
    // Re-reads the stored user id so the praise is sent for the user stored at tap time.
    this.loginUserId = SPUtils.getSp(TopicDetailActivity.this, "UserID");

    proveDataSource.setPraiseResult(this);
    // The entity and position are kept for onPraiseSuccess, which updates them once the answer
    // arrives.
    clickShareEntity = shareEntity;
    clickPosition = position;

    String isApplaud = clickShareEntity.getIsApplaud();
    // An already-praised post ("Y") sends remove and an unpraised one ("N") sends save. Any other
    // value leaves flag as it was after the previous tap.
    if ("Y".equals(isApplaud)) {
      flag = "remove";
    } else if ("N".equals(isApplaud)) {
      flag = "save";
    }

    isLoading = true;

    proveDataSource.praise(loginUserId, "share", clickShareEntity.getId(), flag);
  }

  @Override
  public void clickUser(ShareEntity shareEntity) {
    startActivity(new Intent(this,UserHomeActivity.class)
        .putExtra("UserID", shareEntity.getUserId()));
  }

  @Override public void onSearchTopicSuccess(List<TopicEntity> topicEntities) {
    if (topicEntities != null && topicEntities.size() > 0) {
      // The first topic fills the header. It is then removed from the passed list, so the related
      // strip shows only the remaining topics.
      TopicEntity topicEntity = topicEntities.get(0);
      initHeadViewData(topicEntity);
      topicEntities.remove(0);
      searchTopicAdapter.setTopicEntities(topicEntities);
      searchTopicAdapter.notifyDataSetChanged();

    }
  }

  @Override public void onSearchTopicError(Throwable applyError) {
    if (applyError instanceof TException) {
      ToastUtil.show(TopicDetailActivity.this, ((TException) applyError).getMessage());
    }
  }

  @Override public void onPraiseSuccess(boolean isPositive) {
    isLoading = false;
    if (isPositive) {
      // Applies the change locally. For example, 3 praises with "Y" become 2 and "N" after a
      // remove, and a save goes the other way.
      if ("remove".equals(flag)) {
        clickShareEntity.setApplaudNum(clickShareEntity.getApplaudNum() - 1);
        clickShareEntity.setIsApplaud("N");
      } else if ("save".equals(flag)) {
        clickShareEntity.setApplaudNum(clickShareEntity.getApplaudNum() + 1);
        clickShareEntity.setIsApplaud("Y");
      }
      // The change is written into the inner adapter but notified on the wrapping load-more
      // adapter that the grid uses.
      topicDetailAdapter.changeEntity(clickShareEntity, clickPosition);
      autoLoadMoreAdapter.notifyDataSetChanged();
    }
  }

  @Override public void onPraiseError(Throwable tExceptionMsg) {
    // Clears the in-flight flag so the user can tap praise again. Only TException messages are
    // shown.
    isLoading = false;
    if (tExceptionMsg instanceof TException) {
      ToastUtil.show(TopicDetailActivity.this, ((TException) tExceptionMsg).getMessage());
    }
  }

  @Override
  public void topicClick(TopicEntity topicEntity) {
    // Opens a new instance of this screen for the tapped topic, identified only by its name.
    startActivity(new Intent(this, TopicDetailActivity.class)
    .putExtra("topic_name",topicEntity.getName()));
  }
}
