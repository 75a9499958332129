/*
 * Hosts a three-page ViewPager with NearByFragment, PlazaFragment and AttentionFragment under a
 * row of tab labels, plus search and add buttons. Page swipes reach changeIndicator through
 * GuidePageChangeListener and onPageSelected. Tab taps set the indicator and the page directly,
 * and the nearby and plaza taps also call loadData on that child. When an add screen reports a
 * successful entry, a popup appears at the bottom and a Handler closes it after two seconds.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.ui.activity.ProveAddEditActivity;
import com.zk.organ.ui.activity.ProveSearchActivity;
import com.zk.organ.ui.activity.UserHomeActivity;
import com.zk.organ.ui.adapte.MyFragmentPagerAdapter;
import com.zk.organ.ui.listener.GuidePageChangeListener;
import com.zk.organ.ui.listener.PageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 证明的主Fragment
 */
public class ProveFragment extends BaseFragment implements PageChangeListener {


    @BindView(R.id.status_bar_fix)
    View statusBarFix;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_nearby)
    TextView tvNearby;
    @BindView(R.id.tv_plaza)
    TextView tvPlaza;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    Unbinder unbinder;
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;

    /**
     * Page order here fixes the page indexes used by changeIndicator and setCurrentItem: 0 is
     * nearby, 1 is plaza, 2 is attention.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private NearByFragment nearByFragment;
    private PlazaFragment plazaFragment;
    private AttentionFragment attentionFragment;
    /**
     * Schedules the popup's timed dismissal. Its queue is cleared when the popup closes.
     */
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prove_fragment_layout, container, false);
        ButterKnife.bind(this, view);

        // Sizes the spacer view to the status bar height so the header starts below the status
        // bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarFix.setLayoutParams(layoutParams);

        initViewPager();
        return view;
    }


    private void initViewPager() {
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        // Cleared before adding, so a recreated view does not add the three pages a second time.
        fragments.clear();
        nearByFragment = new NearByFragment();
        plazaFragment = new PlazaFragment();
        attentionFragment = new AttentionFragment();
        fragments.add(nearByFragment);
        fragments.add(plazaFragment);
        fragments.add(attentionFragment);
        myFragmentPagerAdapter.setFragments(fragments);
        viewpager.setAdapter(myFragmentPagerAdapter);
        viewpager.addOnPageChangeListener(new GuidePageChangeListener(this));
        // Opens on the plaza page and styles its tab explicitly, so the header matches the
        // starting page.
        viewpager.setCurrentItem(1);
        changeIndicator(1);
    }


    @OnClick({R.id.tv_search, R.id.iv_add, R.id.tv_nearby, R.id.tv_plaza, R.id.tv_attention})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                startActivity(new Intent(getContext(), ProveSearchActivity.class));
                break;
            case R.id.iv_add:
                // Stops when isAccount() returns false.
                if (!isAccount()) return;
                // Started through the host activity, so the result for request code 20577 is
                // delivered to the activity's onActivityResult. onActivityResult here sees it only
                // if the activity passes it on.
                getActivity().startActivityForResult(new Intent(getContext(), ProveAddEditActivity.class), 20577);
                break;
            case R.id.tv_nearby:
                changeIndicator(0);
                viewpager.setCurrentItem(0);
                // Besides switching pages, these taps also ask the child to load its data again.
                // The attention tab only switches.
                nearByFragment.loadData();
                break;
            case R.id.tv_plaza:
                changeIndicator(1);
                viewpager.setCurrentItem(1);
                plazaFragment.loadData();
                break;
            case R.id.tv_attention:
                changeIndicator(2);
                viewpager.setCurrentItem(2);

                break;
        }
    }

    /**
     * Resets all three tabs to 19sp, color c_333333 and the plain indicator drawable, then marks
     * the tab at position with 25sp, color c_00cccc and indicator_sel. A position outside 0 to 2
     * leaves every tab unmarked.
     */
    public void changeIndicator(int position) {
        tvNearby.setTextColor(getResources().getColor(R.color.c_333333));
        tvPlaza.setTextColor(getResources().getColor(R.color.c_333333));
        tvAttention.setTextColor(getResources().getColor(R.color.c_333333));

        tvNearby.setTextSize(19);
        tvPlaza.setTextSize(19);
        tvAttention.setTextSize(19);

        // Both drawables are fetched on every call and reused across the tabs.
        Drawable drawable = getResources().getDrawable(R.mipmap.indicator_sel);
        Drawable drawableNo = getResources().getDrawable(R.mipmap.indicator);


        tvNearby.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableNo);
        tvPlaza.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableNo);
        tvAttention.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableNo);

        switch (position) {
            case 0:
                tvNearby.setTextColor(getResources().getColor(R.color.c_00cccc));
                tvNearby.setTextSize(25);
                tvNearby.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);

                break;
            case 1:
                tvPlaza.setTextColor(getResources().getColor(R.color.c_00cccc));
                tvPlaza.setTextSize(25);
                tvPlaza.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                break;
            case 2:
                tvAttention.setTextColor(getResources().getColor(R.color.c_00cccc));
                tvAttention.setTextSize(25);
                tvAttention.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);

                break;
        }
    }

    @Override
    public void onPageSelected(int position, int positionOffsetPixels) {
        // Runs on swipes, so the header follows the page the user drags to.
        changeIndicator(position);
    }

    private PopupWindow popupWindow;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the popup only when request code 20577 comes back with result code 20552 and the
        // returned "Entity" has status "Y".
        if (requestCode == 20577 && resultCode == 20552) {
            if (data != null) {
                ShareEntity entity = (ShareEntity) data.getParcelableExtra("Entity");
                if (entity != null && "Y".equals(entity.getStatus())) {
                    //添加成功
                    openPopupWindow();
                }
            }
        }
    }

    /**
     * A content view is inflated on every call, but only the first one is used. Later calls reuse
     * the existing PopupWindow and its content.
     */
    private void openPopupWindow() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.prove_add_success_item, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(popupView);
            initView(popupView);
            popupWindow.setAnimationStyle(R.style.popwin_anim_style);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable, so that touches
            // outside the popup can close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Anchored at the bottom of parentLayout, raised 15 pixels.
        popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 15);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dropping pending callbacks on dismiss means a timer left over from a closed
                // popup cannot close one shown later.
                handler.removeCallbacksAndMessages(null);
            }
        });
        // Closes the popup automatically after 2000 ms, if it is still showing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null){
                    if (popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                }
            }
        }, 2000);
    }

    private void initView(View popupView) {
        ImageView ivSuccess = popupView.findViewById(R.id.iv_success);
        TextView tvSuccess = popupView.findViewById(R.id.tv_success);
        TextView tvCheck = popupView.findViewById(R.id.tv_check);

        // Three colored font runs, gray, teal and gray, rendered through Html.fromHtml into one
        // styled line.
        String result = "<font color=\"#999999\">您的心情可在</font><font color=\"#00cccc\">个人主页</font><font color=\"#999999\">查看</font>";
        tvCheck.setText(Html.fromHtml(result));

        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the signed-in id at tap time, so the profile opened belongs to whoever is
                // signed in then.
                String id = SPUtils.getSp(getContext(), "UserID");
                startActivity(new Intent(getContext(), UserHomeActivity.class).putExtra("UserID", id));
            }
        });

    }


    //改变半透明
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the host window's attributes. Setting the attributes back is what
        // applies the change.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }
}
