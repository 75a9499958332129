/*
 * Drives a search screen with two result tabs in a ViewPager: a content tab (page 0) and a user
 * tab (page 1), each backed by its own fragment. While the box is empty, it shows locally stored
 * history terms of type "history_prove" and hot terms fetched through UserDataSource.getByParent.
 * Both lists arrive through the bufferList and byParentResult callbacks, which rebuild flow
 * layouts of clickable chips. Submitting from the keyboard saves the term to history and hands it
 * to the current page's fragment, while picking a chip only hands it over. The isFirst flag routes
 * the first query through setSearch and later ones through loadData.
 */
package com.zk.organ.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.present.UserLocalSource;
import com.zk.organ.trunk.entity.BufferEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.MyFragmentPagerAdapter;
import com.zk.organ.ui.fragment.ProveSearchContentFragment;
import com.zk.organ.ui.fragment.ProveSearchUserFragment;
import com.zk.organ.ui.view.FlowLayout;
import com.zk.organ.ui.view.RestrictFlowLayout;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself for history results, hot-term results, keyboard actions and page changes, so
 * all of those callbacks below run on this one instance.
 */
public class ProveSearchActivity extends BaseActivity implements ResultInterface.BufferPresenter,
        TextView.OnEditorActionListener, ViewPager.OnPageChangeListener, ResultInterface.ByParentPresenter {

    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    @BindView(R.id.et_search_question)
    EditText etSearchQuestion;
    @BindView(R.id.iv_search_del)
    ImageView ivSearchDel;
    @BindView(R.id.liner_main_title_search)
    LinearLayout linerMainTitleSearch;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.flow_search)
    RestrictFlowLayout flowSearch;
    @BindView(R.id.flow_hot)
    FlowLayout flowHot;
    @BindView(R.id.ll_history_layout)
    LinearLayout llHistoryLayout;
    @BindView(R.id.linear_hot_layout)
    LinearLayout linearHotLayout;
    @BindView(R.id.tv_content_page)
    TextView tvContentPage;
    @BindView(R.id.tv_user_page)
    TextView tvUserPage;
    @BindView(R.id.view_page)
    ViewPager viewPager;
    @BindView(R.id.ll_list_layout)
    LinearLayout llListLayout;
    @BindView(R.id.iv_no_content)
    ImageView ivNoContent;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.linear_no_content)
    LinearLayout linearNoContent;

    /**
     * Holds the last non-empty history list delivered to bufferList; history chip listeners index
     * into it, so it must match the chips built by setHistoryLayout.
     */
    private List<BufferEntity> bufferList = new ArrayList<>();
    private ProveSearchContentFragment proveSearchContentFragment;
    private ProveSearchUserFragment proveSearchUserFragment;
    private List<Fragment> fragments;
    /**
     * Holds the term most recently typed or picked; setGoneView passes it to the tab being shown,
     * so it is null until a first search happens.
     */
    private String searchName;
    private UserDataSource userDataSource;
    private UserLocalSource localSource;
    /**
     * Stays true until setSearch first runs, and chooses between setSearch for the first query and
     * loadData for every later one.
     */
    private boolean isFirst = true;
    /**
     * Changed only through setIsLoadData and read only when Cancel builds the result Intent.
     */
    private boolean isLoadData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prove_search_list_layout);
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);

        // Must come after ButterKnife.bind, because initFragment uses the bound viewPager.
        initFragment();
        localSource = UserLocalSource.getInstance(this);
        // Registers for the history callback before requesting the list, so the answer reaches
        // bufferList.
        localSource.setResult(this);
        localSource.getAllList("history_prove");
        etSearchQuestion.setOnEditorActionListener(this);
        etSearchQuestion.addTextChangedListener(desWatch);
        loadHotSearchData();            //访问热门搜索
    }

    /**
     * 判断是否有网络
     */
    private void isNotNet() {
        // Online, the banner hides and result mode is shown; offline, only the banner is shown and
        // the other panels keep their current visibility.
        if (NetUtils.isNetworkAvailable(this)) {
            llNotNet.setVisibility(View.GONE);
            setListVisibility();
        } else {
            llNotNet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 访问热门搜索词
     */
    private void loadHotSearchData() {
        userDataSource = UserDataSource.getInstance();
        userDataSource.setResultParent(this);
        // Asks for the entries under the "hotSearchTerms" key with an empty first argument; the
        // answer comes back in byParentResult or byParentResultError.
        userDataSource.getByParent("", "hotSearchTerms");
    }

    private void initFragment() {
        proveSearchContentFragment = new ProveSearchContentFragment();
        proveSearchUserFragment = new ProveSearchUserFragment();
        fragments = new ArrayList<>();
        // The add order fixes the page indexes: 0 is content and 1 is user, matching the switches
        // in setSearch, loadData and setGoneView.
        fragments.add(proveSearchContentFragment);
        fragments.add(proveSearchUserFragment);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }

    public void setIsLoadData(boolean isLoadData) {
        this.isLoadData = isLoadData;
    }

    /**
     * Result mode hides the history, hot and empty-state panels and shows the pager area;
     * setHistoryVisibility below is its inverse.
     */
    private void setListVisibility() {
        llHistoryLayout.setVisibility(View.GONE);
        linearHotLayout.setVisibility(View.GONE);
        llListLayout.setVisibility(View.VISIBLE);
        linearNoContent.setVisibility(View.GONE);
    }

    private void setHistoryVisibility() {
        llHistoryLayout.setVisibility(View.VISIBLE);
        linearHotLayout.setVisibility(View.VISIBLE);
        llListLayout.setVisibility(View.GONE);
        linearNoContent.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_search_del, R.id.tv_content_page, R.id.tv_no_net_refresh, R.id.tv_user_page, R.id.tv_cancel, R.id.iv_search_del_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_del_history:       //清除历史记录
                // delBuffer returns a row count, and the history header and chips are hidden only
                // when at least one row was removed.
                int line = localSource.delBuffer("history_prove");
                if (line > 0) {
                    llHistory.setVisibility(View.GONE);
                    flowSearch.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_user_page:        //用户
                // Switches the page and then restyles the tabs; setGoneView also reloads the
                // chosen tab with searchName.
                viewPager.setCurrentItem(1);
                setGoneView(1);
                break;
            case R.id.tv_content_page:      //内容
                viewPager.setCurrentItem(0);
                setGoneView(0);
                break;
            case R.id.iv_search_del:            //清除搜索框
                // Returns to history mode before clearing; clearing the text also runs desWatch,
                // which requests the history list again.
                setHistoryVisibility();
                etSearchQuestion.setText("");
                break;
            case R.id.tv_no_net_refresh:      //刷新页面
                isNotNet();
                break;
            case R.id.tv_cancel:
                // The caller gets result code 20550 with the isLoadData flag as a boolean extra.
                setResult(20550, new Intent().putExtra("isLoadData", isLoadData));
                finish();
                break;
        }
    }

    @Override
    public void bufferList(List<BufferEntity> bufferList) {
        // A null or empty list hides the history header and chips and leaves the previous
        // bufferList field unchanged.
        if (bufferList != null && bufferList.size() > 0) {
            this.bufferList = bufferList;
            llHistory.setVisibility(View.VISIBLE);
            flowSearch.setVisibility(View.VISIBLE);
            setHistoryLayout();
        } else {
            llHistory.setVisibility(View.GONE);
            flowSearch.setVisibility(View.GONE);
        }
    }

    /**
     * 设置历史记录
     */
    private void setHistoryLayout() {
        // Old chips are removed first so repeated callbacks don't stack duplicate chips.
        flowSearch.removeAllViews();
        for (int i = 0; i < bufferList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.tv_item_layout, null);
            TextView tvPostName = (TextView) view.findViewById(R.id.tv_content);
            tvPostName.setText(bufferList.get(i).name());
            // The loop index is copied into a final local so each anonymous listener captures its
            // own position.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final BufferEntity entity = bufferList.get(finalI);
                    // Passes the entry's id to UserLocalSource.update before searching; unlike a
                    // typed search, no new history row is saved.
                    UserLocalSource.getInstance(ProveSearchActivity.this).update(entity.id());
                    searchName = entity.name();
                    // Setting the text fires desWatch; with non-empty text that only shows the
                    // clear icon.
                    etSearchQuestion.setText(searchName);
                    // isNotNet switches to result mode only when online, but the search below is
                    // dispatched either way.
                    isNotNet();
                    if (isFirst) {
                        setSearch(searchName);
                    } else {
                        loadData(searchName);
                    }
                }
            });
            flowSearch.addView(view);
        }
    }

    /**
     * 设置热门搜索
     *
     * @param list
     */
    private void setHotLayout(final List<ParentTypeEntity> list) {
        // Clears the previous chips so a new result replaces them instead of adding to them.
        flowHot.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.tv_item_layout, null);
            TextView tvPostName = (TextView) view.findViewById(R.id.tv_content);
            tvPostName.setText(list.get(i).getName());
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the name from the list captured when the chips were built, so each
                    // chip stays tied to that list; hot terms are not saved to history.
                    searchName = list.get(finalI).getName();
                    etSearchQuestion.setText(searchName);
                    isNotNet();
                    if (isFirst) {
                        setSearch(searchName);
                    } else {
                        loadData(searchName);
                    }
                }
            });
            flowHot.addView(view);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts to editor action ids 3 or 4, or to a key event with the Enter key code; event may
        // be null, so it is checked before its key code is read.
        if (actionId == 3 || actionId == 4 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            StringUtil.showOrHideSoftIM(etSearchQuestion, false);
            searchName = etSearchQuestion.getText().toString();
            // Empty text is ignored but still returns true, so the action is consumed. For
            // example, "abc" plus Enter saves "abc", shows the list and goes to setSearch the
            // first time.
            if (!StringUtil.isEmpty(searchName)) {
                saveLoad(searchName);
                setListVisibility();
                if (isFirst) {
                    setSearch(searchName);
                } else {
                    loadData(searchName);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Sends the term to the current page's fragment and then clears isFirst, so every later search
     * takes the loadData path.
     */
    private void setSearch(String searchName) {
        switch (viewPager.getCurrentItem()) {
            case 0:      //内容
                proveSearchContentFragment.setSearchContent(searchName);
                break;
            case 1:     //用户
                proveSearchUserFragment.setSearchContent(searchName);
                break;
        }
        isFirst = false;
    }

    /**
     * Routes by current page like setSearch but calls loadDataForContent and leaves isFirst
     * untouched.
     */
    private void loadData(String searchName) {
        switch (viewPager.getCurrentItem()) {
            case 0:      //内容
                proveSearchContentFragment.loadDataForContent(searchName);
                break;
            case 1:     //用户
                proveSearchUserFragment.loadDataForContent(searchName);
                break;
        }
    }

    /**
     * 添加搜索到数据库
     */
    private void saveLoad(String searchName) {
        // The row holds the name, the fixed type "history_prove" that getAllList reads back, and a
        // date string from StringUtil.setDataHistory.
        ContentValues values = new ContentValues();
        values.put("name", searchName);
        values.put("type", "history_prove");
        values.put("date", StringUtil.setDataHistory());
        UserLocalSource.getInstance(this).saveValue(this, values);
    }

    TextWatcher desWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // An empty box, including after the clear button, restores history mode, hides the
            // clear icon and requests history again so newly saved terms appear.
            if (StringUtil.isEmpty(charSequence.toString())) {
                setHistoryVisibility();
                ivSearchDel.setVisibility(View.GONE);
                localSource.getAllList("history_prove");
            } else {
                ivSearchDel.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setGoneView(position);
    }

    private void setGoneView(int position) {
        // Resets both tabs to grey with no drawable, then marks the selected tab with c_66cccc
        // text and the indicator, and reloads its fragment with searchName.
        tvContentPage.setTextColor(getResources().getColor(R.color.c_999999));
        tvUserPage.setTextColor(getResources().getColor(R.color.c_999999));
        tvContentPage.setCompoundDrawables(null, null, null, null);
        tvUserPage.setCompoundDrawables(null, null, null, null);
        if (position == 0) {
            tvContentPage.setTextColor(getResources().getColor(R.color.c_66cccc));
            Drawable drawable = getResources().getDrawable(R.mipmap.indicator_sel);
            // setCompoundDrawables draws using the drawable's current bounds, so they must be set
            // first or the indicator would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tvContentPage.setCompoundDrawables(null, null, null, drawable);
            proveSearchContentFragment.loadDataForContent(searchName);
        } else if (position == 1) {
            tvUserPage.setTextColor(getResources().getColor(R.color.c_66cccc));
            Drawable drawable = getResources().getDrawable(R.mipmap.indicator_sel);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tvUserPage.setCompoundDrawables(null, null, null, drawable);
            proveSearchUserFragment.loadDataForContent(searchName);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void byParentResult(List<ParentTypeEntity> list) {
        // A null list changes nothing, an empty list hides the hot panel, and a non-empty one
        // builds chips and shows it.
        if (list != null) {
            if (list.size() > 0) {
                setHotLayout(list);
                linearHotLayout.setVisibility(View.VISIBLE);
            } else {
                linearHotLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void byParentResultError(Throwable e) {
        // Only a TException shows a toast with its message; other throwable types give no visible
        // feedback.
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }
}
