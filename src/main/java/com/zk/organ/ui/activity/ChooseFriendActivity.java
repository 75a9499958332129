/*
 * Lets the user pick one of the users they follow from an alphabetically grouped list. Each
 * onResume re-reads the login id and asks QuestionDataSource for the attention list. The success
 * callback turns each FansAndAttentionEntity into a ContactModel.MembersEntity with a pinyin sort
 * letter, sorts mMembers and then builds or refreshes the list in setUI. Touching a letter on the
 * side bar scrolls to that section. Tapping a user returns that member under the key Entity with
 * result code 20578.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.QuestionDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.FansAndAttentionEntity;
import com.zk.organ.trunk.entity.FansOrAttentionSizeEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.Dp2PxUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.ContactAdapter;
import com.zk.organ.ui.adapte.ContactModel;
import com.zk.organ.ui.view.CharacterParser;
import com.zk.organ.ui.view.DividerDecoration;
import com.zk.organ.ui.view.PinyinComparator;
import com.zk.organ.ui.view.SideBar;
import com.zk.organ.ui.view.StickyRecyclerHeadersDecoration;
import com.zk.organ.ui.view.TouchableRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseFriendActivity extends BaseActivity implements ResultInterface.FansOrAttentionPresent {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.title_bg_layout)
    RelativeLayout titleBgLayout;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.touchable_recycler)
    TouchableRecyclerView mRecycler;
    @BindView(R.id.side_bar)
    SideBar mSideBar;
    /**
     * characterParser turns a name into pinyin, and the first letter of that pinyin decides the
     * section the member falls under.
     */
    private CharacterParser characterParser;
    private ContactAdapter contactAdapter;
    private PinyinComparator pinyinComparator;
    /**
     * mMembers is the one list handed to ContactAdapter, so it is cleared and refilled in place;
     * replacing it would leave the adapter showing the old list.
     */
    private List<ContactModel.MembersEntity> mMembers = new ArrayList<ContactModel.MembersEntity>();
    private QuestionDataSource questionDataSource;
    private String loginUserId;
    /**
     * offset and limit stay 0 and are sent unchanged with every request.
     */
    private int offset = 0;
    private int limit = 0;
    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_friend_layout);

        ButterKnife.bind(this);
        characterParser = CharacterParser.getInstance();
        // 根据a-z进行排序
        pinyinComparator = new PinyinComparator();
        initTitle();
        // The result listener is registered in loadFriendData rather than here, so the activity
        // registers again on every resume.
        questionDataSource = QuestionDataSource.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the id on each resume means the request always uses the currently stored login.
        loginUserId = SPUtils.getSp(this, "UserID");
        loadFriendData();
    }

    private void loadFriendData() {
        questionDataSource.setFansOrAttentionResult(this);
        // The login id is passed both as the requesting user and as the user whose list is
        // fetched, with the list type attention.
        questionDataSource.getFansOrAttentionList(loginUserId, loginUserId, "attention", offset, limit);
    }

    private void setUI() {
        // The side bar listener is set again on each successful load; it reads contactAdapter,
        // which is created just below in the same call.
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used to find where that
                // section starts, and that row is scrolled to the top with no offset.
                int sectionPosition = contactAdapter.getPositionForSection(s.charAt(0));
                ((LinearLayoutManager) mRecycler.getLayoutManager()).scrollToPositionWithOffset(sectionPosition, 0);
            }
        });
        // The adapter and both decorations are created only on the first successful load; later
        // loads just notify, so decorations are never added twice.
        if (contactAdapter == null) {
            contactAdapter = new ContactAdapter(this, mMembers);
            LinearLayoutManager l = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRecycler.setLayoutManager(l);
            mRecycler.setAdapter(contactAdapter);
            final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(contactAdapter);
            mRecycler.addItemDecoration(headersDecor);
            mRecycler.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.shape_divider_ededed, Dp2PxUtils.dip2px(this, 19)));
            // Sticky headers are cached by the decoration, so each data change invalidates them to
            // keep the section letters in step with the new list.
            contactAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headersDecor.invalidateHeaders();
                }
            });
            contactAdapter.setUserClickListener(new ContactAdapter.UserClickListener() {
                @Override
                public void userClick(ContactModel.MembersEntity membersEntity) {
                    // The tapped member is returned to the caller and the picker closes at once.
                    setResult(20578,new Intent().putExtra("Entity",membersEntity));
                    finish();
                }
            });
        } else {
            contactAdapter.notifyDataSetChanged();
        }
    }

    private void initTitle() {
        titleBgLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        ivBack.setImageResource(R.mipmap.back_gray_img);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(getResources().getColor(R.color.c_333333));
        tvTitle.setText("选择用户");
    }

    @OnClick({R.id.iv_back, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The more button is bound but has no action.
            case R.id.tv_more:
                break;
        }
    }

    @Override
    public void onFansOrAttentionSuccess(FansOrAttentionSizeEntity fansOrAttentionSizeEntity) {
        // A null response leaves the current list and adapter untouched.
        if (fansOrAttentionSizeEntity != null) {
            initFriendData(fansOrAttentionSizeEntity.getResultList());
            setUI();
        }
    }

    private void initFriendData(List<FansAndAttentionEntity> resultList) {
        // A null result list keeps the previous members, but setUI still runs afterwards and
        // refreshes the same data.
        if (resultList != null) {
            // 每次重新加载时替换旧数据
            mMembers.clear();
            for (int i = 0; i < resultList.size(); i++) {
                FansAndAttentionEntity resultListBean = resultList.get(i);
                ContactModel.MembersEntity membersEntity = new ContactModel.MembersEntity();
                membersEntity.setId(resultListBean.getUserId());
                membersEntity.setUsername(resultListBean.getName());
                membersEntity.setUserImg(resultListBean.getHeadImg());
                // For example, a name whose pinyin starts with zh gets sort letter Z, while
                // anything whose first character is not A to Z after upper-casing is grouped under
                // #.
                String pinyin = characterParser.getSelling(resultListBean.getName());
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    membersEntity.setSortLetters(sortString.toUpperCase());
                } else {
                    membersEntity.setSortLetters("#");
                }

                mMembers.add(membersEntity);
            }
            // 根据a-z进行排序
            Collections.sort(mMembers, pinyinComparator);
        }
    }

    @Override
    public void onFansOrAttentionError(Throwable e) {
        // Only TException messages are shown; other errors leave the list as it was, with no
        // feedback.
        if (e instanceof TException){
            ToastUtil.show(this,((TException) e).getMessage());
        }
    }
}
