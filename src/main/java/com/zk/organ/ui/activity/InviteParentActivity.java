/*
 * Lets a parent pick one child from a paged grid and invite someone to follow that child through a
 * Umeng web share to SHARE_MEDIA.WEIXIN. The children arrive as a serialized list in the
 * "childEntity" extra. headPageNumber splits them into pages of up to three, builds one
 * RecyclerView grid per page into typeViewList and hands that list to an AdViewPageAdapter.
 * Tapping a child stores it in childSelEntity, rewrites every entry's selection flag and rebuilds
 * all pages, returning to the page last reported through onPageSelected. The invite button shares
 * a link built from the stored UserID and the chosen child's id, with a ProgressDialog shown while
 * the share runs.
 */
package com.zk.organ.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.AdViewPageAdapter;
import com.zk.organ.ui.adapte.RecyclerGridViewChildAdapter;
import com.zk.organ.ui.listener.GuidePageChangeListener;
import com.zk.organ.ui.listener.PageChangeListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InviteParentActivity extends BaseActivity implements PageChangeListener {

    private static final String SHARE_HTTP = "https://service.example/children/invitationAttention/";

    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAll;
    @BindView(R.id.page_view)
    ViewPager pageView;

    /**
     * Index of the page on screen, updated by onPageSelected; headClick uses it to turn a position
     * within a page into an index in headList.
     */
    private int selHeadPagePosition;
    /**
     * Null until a child is tapped; onInvite will not share while it is null or has an empty id.
     */
    private ChildEntity childSelEntity;
    private ProgressDialog dialog;

    List<ChildEntity> headList;
    /**
     * Holds one inflated grid per page; headClick swaps in a new list before headPageNumber fills
     * it again.
     */
    ArrayList<View> typeViewList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_parent_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        ButterKnife.bind(this);

        // Unchecked cast of the serialized extra; headPageNumber reads its size right away, so the
        // extra must be present.
        headList = (List<ChildEntity>) getIntent().getSerializableExtra("childEntity");

        titleAll.setBackgroundResource(R.color.c_ffffff);
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
        titleInfo.setText(R.string.invite_parent_title);

        dialog = new ProgressDialog(this);

        headPageNumber();
    }

    @OnClick({R.id.frame_left_back, R.id.btn_promptly_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.btn_promptly_invite:
                onInvite();
                break;
        }
    }

    private void onInvite() {
        if (childSelEntity != null && !StringUtil.isEmpty(childSelEntity.getId())) {
            String childId = childSelEntity.getId();
            String title = String.format(getString(R.string.child_invite_title), childSelEntity.getName());
            String info = String.format(getString(R.string.child_invite_info), childSelEntity.getName());
            String userId = SPUtils.getSp(this, "UserID");
            // The link path is the sharing user's id followed by the child's id, separated by a
            // slash.
            UMWeb web = new UMWeb(SHARE_HTTP + userId + "/" + childId);
            web.setTitle(title);
            // The thumbnail URL is the service host followed by the image path stored on the child
            // entity.
            web.setThumb(new UMImage(this, "https://service.example/" + childSelEntity.getChildrenImg()));
            web.setDescription(info);
            new ShareAction(InviteParentActivity.this)
                    .withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(shareListener)
                    .share();
        } else {
            ToastUtil.show(this, R.string.not_child);
        }
    }

    /**
     * The page count comes from headList.size() / 3, rounded to two places, then to one (kept as
     * number), then cut down to a whole count (integerDigit). For 7 children, 2.33 becomes 2.3 and
     * 2, so pages [0,3) and [3,6) are followed by the remainder [6,7). For 6 children number
     * equals integerDigit, giving two full pages. For 2 children number is 0.7, so all go on one
     * page. An empty list makes no pages.
     */
    public void headPageNumber() {
        BigDecimal bigDecimal = new BigDecimal(headList.size());
        BigDecimal bigDecimal2 = new BigDecimal(3);
        bigDecimal = bigDecimal.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_UP);//四舍五入保留两位小数
        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        Double number = bigDecimal.doubleValue();
        bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_DOWN);
        long integerDigit = bigDecimal.longValue();

        int start = 0, end = 3;
        // Equality holds only when the count is a multiple of three, since a remainder of one or
        // two gives a fraction that rounds to .3 or .7, never a whole number.
        if (number == integerDigit ) {
            for (int i = 0; i < integerDigit; i++) {
                start = i * 3;
                end = (i + 1) * 3;
                setGrid(headList.subList(start, end));
            }
        } else if (number < 1) {//只有一页
            setGrid(headList);
        } else {//多页
            for (int i = 0; i < integerDigit; i++) {
                start = i * 3;
                end = (i + 1) * 3;
                setGrid(headList.subList(start, end));
            }
            // The last page starts right after the final full page, at integerDigit * 3, and runs
            // to the end of the list.
            setGrid(headList.subList(Integer.valueOf(String.valueOf(integerDigit)) * 3, headList.size()));//最后一页

        }
        AdViewPageAdapter pageAdapter = new AdViewPageAdapter(typeViewList);
        pageView.setAdapter(pageAdapter);
        pageView.setOnPageChangeListener(new GuidePageChangeListener(this));
        // Returns to the page the user was on, since each rebuild installs a fresh adapter.
        pageView.setCurrentItem(selHeadPagePosition);

    }

    RecyclerGridViewChildAdapter.OnRecyclerViewItemListener headClick = new RecyclerGridViewChildAdapter.OnRecyclerViewItemListener() {

        @Override
        public void onItemClickListener(View view, int position, ChildEntity entity) {
            childSelEntity = entity;
            int length = headList.size();
            typeViewList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                // The index is page times three plus the position within the page: page 1,
                // position 2 is headList index 5, which gets sel 0 while every other entry gets
                // -1.
                if (i == (selHeadPagePosition * 3 + position)) {
                    headList.get(i).setSel(0);
                } else {
                    headList.get(i).setSel(-1);
                }
            }
            // Rebuilds every page so the grids show the new flags.
            headPageNumber();
        }
    };

    private void setGrid(List<ChildEntity> typeEntities) {
        View view = getLayoutInflater().inflate(R.layout.main_type_grid_layout, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_grid);
        // Three columns, matching the three children placed on each page.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerGridViewChildAdapter adapter = new RecyclerGridViewChildAdapter(this, typeEntities, 0);
        recyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemListener(headClick);
        typeViewList.add(view);
    }

    @Override
    public void onPageSelected(int selPosition, int oldSelPosition) {
        // The activity is passed to the GuidePageChangeListener set on the pager; the position
        // stored here is what headClick and the next rebuild use.
        selHeadPagePosition = selPosition;
    }

    /**
     * Shows the progress dialog when a share starts and closes it on success, error or cancel,
     * going through the SocializeUtils show and close helpers.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }
    };
}
