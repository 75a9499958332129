/*
 * Shows the signed-in user's score summary and a paged list of score details, and opens related
 * screens. onCreate requests the first page from the shared UserDataSource, and onResume requests
 * the summary again on every resume. Results come back through the IntegralListPresent and
 * IntegralInfoPresent callbacks this activity registers on that source. The first list result
 * builds the adapter chain and the load-more listener. Later pages are requested by showNextData,
 * which sets isNext so the list callback reuses the existing adapter. offset grows by limit after
 * each page that is not empty.
 */
package com.zk.organ.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.IntegralDetailEntity;
import com.zk.organ.trunk.entity.IntegralUserEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.MyScrollView;
import com.zk.organ.ui.adapte.ScoreAdapter;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

public class ScoreInfoActivity extends BaseActivity implements ResultInterface.IntegralListPresent, ResultInterface.IntegralInfoPresent {

	@BindView(R.id.tv_all_usable)
	TextView tvAllUsable;
	@BindView(R.id.tv_today_score)
	TextView tvTodayScore;
	@BindView(R.id.tv_all_score)
	TextView tvAllScore;
	@BindView(R.id.recycler)
	RecyclerView recycler;
	@BindView(R.id.tv_teacher_length)
	TextView tvTeacherLength;
	@BindView(R.id.scroll)
	MyScrollView scroll;
	@BindView(R.id.rl_back)
	RelativeLayout rlBack;
	@BindView(R.id.tv_money)
	TextView tvMoney;
	@BindView(R.id.tv_all_money)
	TextView tvAllMoney;
	@BindView(R.id.linear_exchange_cash)
	LinearLayout linearExchangeCash;
	private ScoreAdapter adapter;
	private String userId;
	private UserDataSource source;
	private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
	/**
	 * False until showNextData runs; once true, every later list result and list error is handled
	 * as a follow-up page, not the first.
	 */
	private boolean isNext;
	/**
	 * Start index of the next page request; it starts at 0 and grows by limit (20) per accepted
	 * page, giving 0, 20, 40.
	 */
	private int offset = 0;
	private int limit = 20;
	/**
	 * Latest summary from onIntegralInfoSuccess; until it arrives, setViewText does nothing and
	 * the exchange screen is started with a null extra.
	 */
	private IntegralUserEntity integralUserEntity;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to run before setContentView, or the window rejects it.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_score_layout);
		ButterKnife.bind(this);
		StatusBarUtil.setStatusBarTransparent(this);
		int statusHeight = StatusBarUtil.getStatusBarHeight(this);
		// Moves the back bar down by the status bar height, because the transparent status bar
		// lets content draw underneath it.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = statusHeight;
		rlBack.setLayoutParams(layoutParams);

		userId = SPUtils.getSp(this, "UserID");
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		manager.setSmoothScrollbarEnabled(true);
		manager.setAutoMeasureEnabled(true);
		recycler.setLayoutManager(manager);
		// Nested scrolling starts off so the outer MyScrollView scrolls the page; fixHeadListener
		// switches it on and off later.
		recycler.setNestedScrollingEnabled(false);
		recycler.setHasFixedSize(true);

		source = UserDataSource.getInstance();
		source.setIntegralListResult(this);
		// First page request at offset 0 with limit 20; its result reaches onTIntegralListSuccess
		// while isNext is still false.
		source.getIntegralList(userId, offset, limit);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The summary is fetched on each resume, so returning from the exchange, task or invite
		// screens shows current values.
		String userId = SPUtils.getSp(this, "UserID");
		source.setIntegralInfoResult(this);
		source.getIntegralInfo(userId);
	}

	@SuppressLint("StringFormatMatches")
	private void setViewText() {
		if (integralUserEntity != null) {
			tvAllScore.setText(String.valueOf(integralUserEntity.getTotal()));
			tvAllUsable.setText(String.valueOf(integralUserEntity.getAvailable()));
			tvTodayScore.setText(String.valueOf(integralUserEntity.getToday()));
			// Money and the two ratios are formatted into string resources before they are shown.
			String string = String.format(this.getString(R.string.explain_score_about),integralUserEntity.getMoney());
			tvAllMoney.setText(string);

			String inform = String.format(this.getString(R.string.explain_score), integralUserEntity.getCreditRatio(), integralUserEntity.getMoneyRatio());
			tvMoney.setText(inform);
		}
	}

	@OnClick({R.id.linear_exchange_cash, R.id.ll_back, R.id.ll_task, R.id.ll_friend,R.id.ll_cash_course})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_back:
				finish();
				break;
			case R.id.linear_exchange_cash:
				// Passes the current summary entity, which is null if the summary has not loaded
				// yet.
				startActivity(new Intent(this, ScoreToCashActivity.class).putExtra("Entity",integralUserEntity));
				break;
			case R.id.ll_task:
				// Request code 20568 is matched in onActivityResult, which passes on the task
				// screen's result code and closes this screen.
				startActivityForResult(new Intent(this, TaskActivity.class), 20568);
				break;
			case R.id.ll_friend:
				startActivity(new Intent(this,InviteFriendActivity.class));
				break;
			case R.id.ll_cash_course:
				// Returns result code 20565 to the activity that started this screen, then closes.
				setResult(20565);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onTIntegralListSuccess(List<IntegralDetailEntity> integralDetailEntityList) {
		// On a follow-up page, an empty result shows the complete footer and returns early, so
		// offset stays unchanged and finishLoading is skipped.
		if (isNext) {
			if (integralDetailEntityList != null && integralDetailEntityList.size() == 0) {
				mAutoLoadMoreAdapter.showLoadComplete();
				return;
			}
			adapter.setList(integralDetailEntityList);
			mAutoLoadMoreAdapter.notifyDataSetChanged();
		} else {
			// First page: ScoreAdapter is wrapped in AutoLoadMoreAdapter, which adds the load-more
			// footer.
			adapter = new ScoreAdapter(this, integralDetailEntityList);
			mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(this, adapter);
			recycler.setAdapter(mAutoLoadMoreAdapter);
			// Fewer than 20 rows means there is no next page, so load-more is disabled. Otherwise
			// the list height is fixed to the screen height minus 50dp, for example 1920 − 150 =
			// 1770px where 50dp is 150px.
			if (integralDetailEntityList.size() < limit) {
				mAutoLoadMoreAdapter.disable();
			} else {
				int heightScreen = CommonUtils.getScreenHeight(this);
				ViewGroup.LayoutParams params = recycler.getLayoutParams();
				params.height = heightScreen - CommonUtils.dp2px(this, 50.0f);
			}
			setOnLoadListener();
			scroll.setFixHeadListener(fixHeadListener);
		}
		// Both paths advance offset by 20 and end the loading state, so after the first page
		// offset is 20.
		offset += limit;
		mAutoLoadMoreAdapter.finishLoading();
	}

	@Override
	public void onIntegralListError(Throwable e) {
		// Only TException messages are shown; a failed next page shows the retry footer.
		if (e instanceof TException) {
			ToastUtil.show(ScoreInfoActivity.this, ((TException) e).getMessage());
		}
		if (isNext && mAutoLoadMoreAdapter != null) {
			mAutoLoadMoreAdapter.showLoadError();
		}
	}

	/**
	 * Requests the page at the current offset, then sets isNext so the result takes the follow-up
	 * path.
	 */
	private void showNextData() {
		source.getIntegralList(userId, offset, limit);
		isNext = true;
	}

	private void setOnLoadListener() {
		mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {
			@Override
			public void onRetry() {
				// Retry and scroll-to-end both request the next page only when isIngPageComplete
				// returns true.
				if (mAutoLoadMoreAdapter.isIngPageComplete()) {
					showNextData();
				}
			}

			@Override
			public void onLoadMore() {
				if (mAutoLoadMoreAdapter.isIngPageComplete()) {
					showNextData();
				}
			}
		});
	}

	/**
	 * When MyScrollView reports the header fixed, the list takes over nested scrolling and may
	 * change size; onReset hands scrolling back to the outer view.
	 */
	MyScrollView.OnFixHeadListener fixHeadListener = new MyScrollView.OnFixHeadListener() {
		@Override
		public void onFix() {
			recycler.setNestedScrollingEnabled(true);
			recycler.setHasFixedSize(false);
		}

		@Override
		public void onReset() {
			recycler.setNestedScrollingEnabled(false);
			recycler.setHasFixedSize(true);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the task screen's request is handled: its result code is passed to this screen's
		// caller and this screen closes.
		if (requestCode == 20568){
			setResult(resultCode);
			finish();
		}
	}

	@Override
	public void onIntegralInfoSuccess(IntegralUserEntity userEntity) {
		// Keeps the summary for the exchange click and fills in the header texts.
		integralUserEntity = userEntity;
		setViewText();
	}

	@Override
	public void onIntegralInfoError(Throwable e) {
		if (e instanceof TException) {
			ToastUtil.show(ScoreInfoActivity.this, ((TException) e).getMessage());
		}
	}
}
