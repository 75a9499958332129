/*
 * Lets the user search questions by keyword, showing saved search history until a search runs and
 * a paginated result list after it. A search starts from the keyboard's search, send or Enter
 * action, or from a tapped history chip. Either way it sets searchName, resets offset to 0 and
 * isNext to false, and calls isNotNet, which asks QuestionDataSource for the page. Replies arrive
 * through onQuestionSizeSuccess and onQuestionSizeError, while UserLocalSource stores keywords
 * under the "history_question" type and returns them through bufferList. Pull-to-refresh repeats
 * the current search from the start, and the load-more footer requests further pages for the same
 * searchName.
 */
package com.zk.organ.ui.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.QuestionDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserLocalSource;
import com.zk.organ.trunk.entity.BufferEntity;
import com.zk.organ.trunk.entity.QuestionSearchEntity;
import com.zk.organ.trunk.entity.QuestionSizeEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.QuestionSearchListAdapter;
import com.zk.organ.ui.view.RestrictFlowLayout;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.util.List;

public class QuestionSearchListActivity extends BaseActivity implements TextView.OnEditorActionListener, ResultInterface.QuestionFocusSizePresent, ResultInterface.BufferPresenter {


    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.iv_search_del)
    ImageView ivSearchDel;
    @BindView(R.id.et_search_question)
    EditText etSearchQuestion;
    @BindView(R.id.ll_search_number)
    TextView tvNumber;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_list_layout)
    LinearLayout llListLayout;
    @BindView(R.id.iv_no_content)
    ImageView ivNoContent;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.linear_no_content)
    LinearLayout linearNoContent;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    @BindView(R.id.flow_search)
    RestrictFlowLayout flowSearch;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.ll_history_layout)
    LinearLayout llHistoryLayout;


    private QuestionSearchListAdapter adapter;
    /**
     * The keyword of the current search, used by every request, by the count text and by the
     * result adapter.
     */
    private String searchName;
    private QuestionDataSource source;
    /**
     * offset is the start of the next page to request, and limit 20 is the page size.
     */
    private int offset = 0, limit = 20;
    private AutoLoadMoreAdapter mAutoLoadMoreAdapter;
    /**
     * false means the next reply is a first page that rebuilds the list; true means it is a
     * follow-up page.
     */
    private boolean isNext;
    private UserLocalSource localSource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_seach_list_layout);
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(this,R.color.c_e6e6e6);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        rvList.setLayoutManager(manager);
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        source = QuestionDataSource.getInstance();
        // Both sources report back to this activity, and the history request below replies through
        // bufferList.
        source.setQuestionFocusSizeResult(this);
        localSource = UserLocalSource.getInstance(this);
        localSource.setResult(this);
        localSource.getAllList("history_question");
        etSearchQuestion.setOnEditorActionListener(this);
        etSearchQuestion.addTextChangedListener(desWatch);
        // Shows a count of 0 before any search; no search request is made on start.
        setNumberText(0);
        moreLoad();
    }

    /**
     * 判断是否有网
     */
    private void isNotNet() {
        if (NetUtils.isNetworkAvailable(this)) {
            llNotNet.setVisibility(View.GONE);
            source.getQuestionSearchSizeList(searchName, offset, limit);
        } else {
            llNotNet.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * 下拉刷新
     */
    private void moreLoad() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs only while the spinner is showing, and then searches the current keyword
                // again from offset 0.
                if (swipeRefresh.isRefreshing()) {
                    offset = 0;
                    isNext = false;
                    isNotNet();
                }
            }
        });
    }

    /**
     * 请求更多
     */
    private void setOnLoadListener() {
        //添加加载更多的 listener
        mAutoLoadMoreAdapter.setOnLoadListener(new AutoLoadMoreAdapter.OnLoadListener() {

            @Override
            public void onRetry() {
                // Reaching the end or tapping retry asks for the next page only when the wrapper's
                // isIngPageComplete check passes.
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

    private void showNextData() {
        // Requests the page at the current offset for the same keyword; setting isNext sends the
        // reply to setList on the existing adapter.
        source.getQuestionSearchSizeList(searchName, offset, limit);
        isNext = true;
    }

    /**
     * 设置数量
     */
    private void setNumberText(int size) {
        // The keyword is wrapped in a pink font tag and inserted into the count string, which
        // Html.fromHtml turns into styled text.
        String titleColor = "<font color=\"" + "#ff3399" + "\">" + searchName + "</font>";
        String text = String.format(getResources().getString(R.string.search_number_content), size, titleColor);
        tvNumber.setText(Html.fromHtml(text));

    }

    /**
     * 设置搜索结果显示
     */
    private void setListVisibility() {
        // Results and history are shown one at a time, and the no-content panel is hidden in both
        // cases.
        llHistoryLayout.setVisibility(View.GONE);
        llListLayout.setVisibility(View.VISIBLE);
        linearNoContent.setVisibility(View.GONE);
    }

    /**
     * 设置历史显示
     */
    private void setHistoryVisibility() {
        llHistoryLayout.setVisibility(View.VISIBLE);
        llListLayout.setVisibility(View.GONE);
        linearNoContent.setVisibility(View.GONE);
    }


    @Override
    public void onQuestionSizeSuccess(QuestionSizeEntity questionSizeEntity) {
        swipeRefresh.setRefreshing(false);
        // A null search list leaves the screen and offset as they were, apart from the spinner
        // stopped above.
        List<QuestionSearchEntity> resultList = questionSizeEntity.getSearchList();
        if (resultList != null) {
            if (isNext) {
                // An empty follow-up page ends paging: the footer shows completion and offset
                // stays where it was.
                if (resultList != null && resultList.size() == 0) {
                    mAutoLoadMoreAdapter.showLoadComplete();
                    return;
                }
                // Follow-up pages go to the existing adapter through setList, and then the wrapper
                // is refreshed.
                adapter.setList(resultList);
                mAutoLoadMoreAdapter.notifyDataSetChanged();
            } else {
                // First page: the reply's total updates the count text.
                setNumberText(questionSizeEntity.getSize());
                ivSearchDel.setVisibility(View.VISIBLE);
                // With no results, only the no-content panel stays visible, and no adapter is
                // built and offset does not change.
                if (resultList != null && resultList.size() == 0) {
                    linearNoContent.setVisibility(View.VISIBLE);
                    llListLayout.setVisibility(View.GONE);
                    llHistoryLayout.setVisibility(View.GONE);
                    return;
                }
                setListVisibility();
                linearNoContent.setVisibility(View.GONE);
                // Each first page builds new adapters and drops earlier results; the keyword is
                // handed to the adapter along with the list.
                adapter = new QuestionSearchListAdapter(this, resultList, searchName);
                mAutoLoadMoreAdapter = new AutoLoadMoreAdapter(this, adapter);
                rvList.setAdapter(mAutoLoadMoreAdapter);
                // With limit 20, a first page of 8 items disables load-more. A full page of 20
                // keeps it enabled and fixes the list height at the screen height minus 50 dp.
                if (resultList.size() < limit) {
                    mAutoLoadMoreAdapter.disable();
                } else {
                    ViewGroup.LayoutParams params = rvList.getLayoutParams();
                    params.height = CommonUtils.getScreenHeight(QuestionSearchListActivity.this) - CommonUtils.dp2px(QuestionSearchListActivity.this, 50);
                }
                setOnLoadListener();
            }
            // offset moves on by one page, e.g. from 0 to 20, and only for non-empty pages.
            offset = offset + limit;
            mAutoLoadMoreAdapter.finishLoading();
        }
    }

    @Override
    public void onQuestionSizeError(Throwable throwable) {
        swipeRefresh.setRefreshing(false);
        // The footer error state is shown only for follow-up requests once the wrapper exists, and
        // only TException messages are shown as a toast.
        if (isNext && mAutoLoadMoreAdapter != null) {
            mAutoLoadMoreAdapter.showLoadError();
        }
        if (throwable instanceof TException) {
            ToastUtil.show(this, ((TException) throwable).getMessage());
        }
    }

    @OnClick({R.id.iv_search_del, R.id.tv_cancel, R.id.iv_search_del_history,R.id.tv_no_net_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_del:
                // Clearing the text also fires desWatch, which shows the history again and hides
                // this icon.
                setHistoryVisibility();
                etSearchQuestion.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_search_del_history:
                // delBuffer's result is treated as a count of removed rows, and the history area
                // is hidden only when it is above 0.
                int result = localSource.delBuffer("history_question");
                if (result>0){
                    llHistory.setVisibility(View.GONE);
                    flowSearch.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_no_net_refresh:
                // Retries with the current keyword and offset.
                isNotNet();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the IME search or send action or a hardware Enter key; the event is null for IME
        // actions, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            StringUtil.showOrHideSoftIM(etSearchQuestion, false);
            searchName = etSearchQuestion.getText().toString();
            // An empty keyword starts no search, but the event is still consumed.
            if (!StringUtil.isEmpty(searchName)) {
                // The keyword is saved to history before the search runs, whatever the search then
                // returns.
                saveLoad(searchName);
                offset = 0;
                isNext = false;
                isNotNet();
            }
            // Returning true stops the editor from handling the action itself.
            return true;
        }
        return false;
    }

    /**
     * Stores a history row holding the keyword, the "history_question" type that onCreate and the
     * delete button also use, and a date from StringUtil.setDataHistory.
     */
    private void saveLoad(String name) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("type", "history_question");
        contentValues.put("date", StringUtil.setDataHistory());
        UserLocalSource.getInstance(this).saveValue(this, contentValues);
    }

    /**
     * Tracks the search box: an empty box brings back the history view and hides the clear icon,
     * and any text shows the icon.
     */
    TextWatcher desWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (StringUtil.isEmpty(s.toString())) {
                setHistoryVisibility();
                ivSearchDel.setVisibility(View.GONE);
            } else {
                ivSearchDel.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void bufferList(List<BufferEntity> bufferList) {
        // Null or empty history hides both the header and the chip area.
        if (bufferList != null && bufferList.size()>0){
            this.bufferList = bufferList;
            llHistory.setVisibility(View.VISIBLE);
            flowSearch.setVisibility(View.VISIBLE);
            setHistoryLayout();
        }else {
            llHistory.setVisibility(View.GONE);
            flowSearch.setVisibility(View.GONE);
        }
    }

    /**
     * The last non-empty history list; chip click handlers read their entries from it by index.
     */
    private List<BufferEntity> bufferList;
    private void setHistoryLayout(){
        for (int i = 0; i < bufferList.size(); i++) {
            // Each history entry becomes a chip, added to flowSearch in list order.
            View v = LayoutInflater.from(this).inflate(R.layout.tv_item_layout, null);
            TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
            tvContent.setText(bufferList.get(i).name());
            // A final copy of the loop index lets each click handler find its own entry.
            final int index = i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BufferEntity bufferEntity = bufferList.get(index);
                    // A tap first updates that history entry by id in the local store, then runs
                    // it as a new search from offset 0.
                    UserLocalSource.getInstance(QuestionSearchListActivity.this).update(bufferEntity.id());
                    searchName = bufferEntity.name();
                    // Setting the text also fires desWatch, which shows the clear icon for a
                    // non-empty keyword.
                    etSearchQuestion.setText(searchName);
                    offset = 0;
                    isNext = false;
                    isNotNet();

                }
            });
            flowSearch.addView(v);
        }
    }

}
