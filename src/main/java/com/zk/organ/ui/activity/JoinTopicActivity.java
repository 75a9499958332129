/*
 * Lets the user pick a topic, either by browsing every topic or by searching. All topics come from
 * ProveDataSource and fill a horizontal tab strip and a ViewPager with one TopicFragment page per
 * topic. The tab strip and the pager keep each other's selection in step. Typing in the search box
 * hides the browsing area, shows the result list and sends a search request on each text change.
 * Results come back through the ResultInterface callbacks. A topicClick callback returns the
 * chosen TopicEntity to the caller and closes the screen. Both data-source listeners are
 * registered while the screen is created and cleared in onDestroy.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ProveDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.TopicEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.HorizontalTopicAdapter;
import com.zk.organ.ui.adapte.MyFragmentPagerAdapter;
import com.zk.organ.ui.adapte.SecondTopicAdapter;
import com.zk.organ.ui.fragment.TopicFragment;
import com.zk.organ.ui.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class JoinTopicActivity extends BaseActivity implements HorizontalTopicAdapter.TopicClickListener, ResultInterface.GetAllTopicPresent, ResultInterface.SearchTopicPresent, SecondTopicAdapter.TopicClickListener {

    @BindView(R.id.et_search_question)
    EditText etSearchQuestion;
    @BindView(R.id.iv_search_del)
    ImageView ivSearchDel;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.horizontal_recycler)
    RecyclerView horizontalRecycler;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.linear_topic)
    LinearLayout linearTopic;
    @BindView(R.id.search_recycler)
    RecyclerView searchRecycler;
    @BindView(R.id.frame_search)
    FrameLayout frameSearch;
    /**
     * Adapter for the tab strip. Its selected position is set from both the tab click and the
     * pager page change, so it matches the visible page.
     */
    private HorizontalTopicAdapter horizontalTopicAdapter;
    private SecondTopicAdapter searchTopicAdapter; //搜索结果列表的adapter
    /**
     * Pages are added in the order of the topic list, so page index N shows topic N and matches
     * tab N.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private static final int MAX_INPUT_NUM = 20; //最多可输入多少个字
    private ProveDataSource proveDataSource; //存放数据
    private String id;
    private String type;
    private String parentId;
    /**
     * Holds the latest filtered query. onSearchTopicSuccess reads this field rather than the query
     * sent, so the result is labelled with whatever text was current when it arrived.
     */
    private String searchContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_topic_layout);
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(JoinTopicActivity.this, R.color.c_e6e6e6);
        proveDataSource = ProveDataSource.getInstance();
        // The search listener is registered here, before initSearchEdit attaches the text watcher,
        // so the first keystroke's result already has a receiver.
        proveDataSource.setSearchTopicResult(this);
        initSearchEdit();
        initTopicRecycler();
        initSearchRecycler();
        //获取所有话题数据
        loadTopicData();
    }

    /**
     * Registers the all-topics listener and then sends the request. The reply lands in
     * onAllTopicSuccess or onAllTopicError.
     */
    public void loadTopicData() {
        proveDataSource.setAllTopicResult(this);
        proveDataSource.getAllTopic();
    }

    //搜索后的列表
    private void initSearchRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(JoinTopicActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecycler.setLayoutManager(linearLayoutManager);

        searchTopicAdapter = new SecondTopicAdapter(JoinTopicActivity.this);
        searchRecycler.setAdapter(searchTopicAdapter);
        searchTopicAdapter.setTopicClickListener(this);
    }

    //搜索输入框
    private void initSearchEdit() {
        // The LengthFilter caps the box at 20 characters. Longer typed or pasted text is cut to
        // the first 20.
        etSearchQuestion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_NUM)});
        etSearchQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Panel visibility follows the raw text, while the request uses the trimmed,
                // filtered text. For text of only spaces the search panel shows, but a request is
                // sent only if the filtered string is non-empty.
                String topicName = s.toString().trim();
                if (StringUtil.isEmpty(s)) {
                    linearTopic.setVisibility(View.VISIBLE);
                    frameSearch.setVisibility(View.GONE);
                    ivSearchDel.setVisibility(View.GONE);
                } else {
                    linearTopic.setVisibility(View.GONE);
                    frameSearch.setVisibility(View.VISIBLE);
                    ivSearchDel.setVisibility(View.VISIBLE);
                }

                searchContent = StringUtil.getLegalString(topicName);
                if (!StringUtil.isEmpty(searchContent)) { //不为空的时候才去请求数据
                    // Sends one request per text change, with no delay or cancelling of earlier
                    // requests.
                    proveDataSource.searchTopicList(id, searchContent, parentId, type);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
    }

    /**
     * Builds one page per topic and passes that topic's share-tag list under "Entity_list". The
     * cast succeeds only if getShareTagList returns an ArrayList of Parcelable items.
     */
    private void initViewPager(List<TopicEntity> topicEntities) {
        for (int i = 0; i < topicEntities.size(); i++) {
            TopicEntity topicEntity = topicEntities.get(i);
            TopicFragment topicFragment = new TopicFragment();

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("Entity_list", (ArrayList<? extends Parcelable>) topicEntity.getShareTagList());
            topicFragment.setArguments(bundle);
            fragments.add(topicFragment);
        }
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        myFragmentPagerAdapter.setFragments(fragments);
        viewpager.setAdapter(myFragmentPagerAdapter);
        // Swiping a page moves the tab highlight and scrolls the strip so the tab is visible.
        // click() handles the opposite direction.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                horizontalTopicAdapter.setSelectPosition(position);
                horizontalTopicAdapter.notifyDataSetChanged();
                horizontalRecycler.smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTopicRecycler() {
        LinearLayoutManager topicLayoutManager = new LinearLayoutManager(JoinTopicActivity.this);
        topicLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecycler.setLayoutManager(topicLayoutManager);

        horizontalTopicAdapter = new HorizontalTopicAdapter(JoinTopicActivity.this);
        horizontalRecycler.setAdapter(horizontalTopicAdapter);
        horizontalRecycler.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.d_9), 0, 0, 0));
        horizontalTopicAdapter.setTopicClickListener(this);
    }

    @OnClick({R.id.iv_search_del, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_del:
                // Clearing the text fires onTextChanged with empty text. That restores the topic
                // area and hides this icon without sending a request.
                etSearchQuestion.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void click(int position) {
        horizontalTopicAdapter.setSelectPosition(position);
        horizontalTopicAdapter.notifyDataSetChanged();
        // Jumps without animation. If the page changes, onPageSelected runs and repeats the same
        // selection, then scrolls the strip to the tab.
        viewpager.setCurrentItem(position, false);
    }


    //加载话题列表数据成功
    @Override
    public void onAllTopicSuccess(List<TopicEntity> datas) {
        // A null list is ignored, so the strip and the pager stay empty.
        if (datas != null) {
            horizontalTopicAdapter.setTopicEntities(datas);
            horizontalTopicAdapter.notifyDataSetChanged();
            initViewPager(datas);
        }
    }

    @Override
    public void onAllTopicError(Throwable e) {
        // Only TException messages are shown to the user. Any other error is dropped without
        // notice.
        if (e instanceof TException) {
            ToastUtil.show(JoinTopicActivity.this, ((TException) e).getMessage());
        }
    }

    @Override
    public void onSearchTopicSuccess(List<TopicEntity> searchTopicEntities) {
        // If the list is empty, the result is a single TopicEntity built from searchContent with
        // flag "Y". If the first name differs from the query, that entity is put in front.
        // Example: the query "java" with results ["javascript","java"] becomes [new
        // "java","javascript","java"]. If the results start with "java", they pass through
        // unchanged. A null list reaches the adapter as null.
        List<TopicEntity> newTopicEntities = null;
        if (searchTopicEntities != null) {
            if (searchTopicEntities.size() == 0) { //为空则说明是新添加的
                TopicEntity newTopicEntity = new TopicEntity(searchContent, "Y");
                newTopicEntities = new ArrayList<>();
                newTopicEntities.add(newTopicEntity);
            } else {
                //不为空的话，判断第一条是否就是搜索的字符串，是的话直接放进去，不是的话，新建一个TopicEntity放最前面
                if (!searchTopicEntities.get(0).getName().equals(searchContent)) { //新增一个话题，需要放进去
                    newTopicEntities = searchTopicEntities;
                    TopicEntity newTopicEntity = new TopicEntity(searchContent, "Y");
                    // Inserts at index 0 of the list that was received, changing that list in
                    // place.
                    newTopicEntities.add(0, newTopicEntity);
                } else {
                    newTopicEntities = searchTopicEntities;
                }
            }
        }
        searchTopicAdapter.setTopicEntities(newTopicEntities);
        searchTopicAdapter.setSearchName(searchContent);
        searchTopicAdapter.notifyDataSetChanged(); //数据改变更新adapter
    }

    @Override
    public void onSearchTopicError(Throwable e) {
        if (e instanceof TException) {
            ToastUtil.show(JoinTopicActivity.this, ((TException) e).getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity from the data source so results that arrive after destruction are
        // not delivered to it.
        proveDataSource.setSearchTopicResult(null);
        proveDataSource.setAllTopicResult(null);
        super.onDestroy();
    }

    @Override
    public void topicClick(TopicEntity topicEntity) {
        // Returns the entity under "Entity" with result code 20580, which the caller must check in
        // onActivityResult.
        setResult(20580, new Intent().putExtra("Entity", topicEntity));
        finish();
    }
}
