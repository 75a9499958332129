package com.zk.organ.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zk.organ.R;
import com.zk.organ.local.TipLocation;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.DownUpdateEntity;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.fragment.DouFragment;
import com.zk.organ.ui.fragment.MainFragment;
import com.zk.organ.ui.fragment.MsgFragment;
import com.zk.organ.ui.fragment.ProveFragment;
import com.zk.organ.ui.fragment.SelfFragment;
import com.zk.organ.view.TaskGuidePopuWindow;
import com.zk.organ.view.UpgradeDialog;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class HomeActivity extends LocationInfoActivity {

    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.iv_tab_main)
    ImageView ivTabMain;
    @BindView(R.id.tv_tab_main)
    TextView tvTabMain;
    @BindView(R.id.iv_tab_find)
    ImageView ivTabFind;
    @BindView(R.id.tv_tab_find)
    TextView tvTabFind;
    @BindView(R.id.iv_tab_msg)
    ImageView ivTabMsg;
    @BindView(R.id.tv_tab_msg)
    TextView tvTabMsg;
    @BindView(R.id.iv_tab_self)
    ImageView ivTabSelf;
    @BindView(R.id.tv_tab_self)
    TextView tvTabSelf;
    @BindView(R.id.ll_tabs)
    LinearLayout llTabs;
    @BindView(R.id.ll_tab_main)
    LinearLayout llTabMain;
    @BindView(R.id.ll_tab_find)
    LinearLayout llTabFind;
    @BindView(R.id.ll_tab_msg)
    LinearLayout llTabMsg;
    @BindView(R.id.ll_tab_self)
    LinearLayout llTabSelf;

    @BindView(R.id.rl_dou)
    RelativeLayout rlDou;
    @BindView(R.id.sdv_gif)
    SimpleDraweeView sdvGif;
    //消息红点
    @BindView(R.id.tv_my_read)
    TextView tvMyRead;

    private int[] drawable = new int[]{R.mipmap.find, R.mipmap.management, 0, R.mipmap.news, R.mipmap.me};
    private int[] drawableSel = new int[]{R.mipmap.find_sel, R.mipmap.management_sel, 0, R.mipmap.news_sel, R.mipmap.me_sel};
    private FragmentManager fm = null;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    private Fragment proveFragment;
    private List<ImageView> tabImgList;
    private List<TextView> tabTvList;
    private List<ViewGroup> tabLayoutList;
    private TaskGuidePopuWindow taskGuidePopuWindow;

    private int positionSel = -1;
    private static final int BAIDU_READ_PHONE_STATE = 102;//定位权限请求
    private Boolean isWelcomeFirst;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window features requested after content
        // is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setStatusBarTransparent(this);
        // Views must be bound before anything below touches the tab or gif fields.
        setContentView(R.layout.home_layout);
        ButterKnife.bind(this);

        // Any value other than -1 must be 0..4, since it is used directly as a tab index.
        positionSel = getIntent().getIntExtra("position", -1);
        //定位权限
        setPermission();
        //欢迎页版本更新
        isWelcomeFirst = SPUtils.getSpBoolean(this, "sp_welcome_first", false);
        SPUtils.saveSpBoolean(this, "sp_welcome_first", true);

        FinishActivityManager manager = FinishActivityManager.getManager();
        // Fresco's res scheme takes the last path segment as a resource id; playback starts as
        // soon as the image loads.
        Uri uri = Uri.parse("res://" + getPackageName() + "/2131492979");
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)   //设置加载图片完成后是否直接进行播放
                .setUri(uri).build();
        sdvGif.setController(controller);
        manager.addActivity(this);
        // Must precede initTabs, whose initial performClick switches fragments through fm and
        // fragmentList.
        initFragment();
        initTabs();
        RxBus.get().register(this);
        //任务引导
        taskGuidePopuWindow = new TaskGuidePopuWindow(this, parentLayout, this);
        if (!isWelcomeFirst) {
            //版本升级
            updateSoft();
        }

    }


    /**
     * On later launches the guide starts here, once the window is attached; on the first launch it
     * starts from the update callback instead.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //任务引导
        if (isWelcomeFirst) {
            taskGuidePopuWindow.init();
        }
    }


    /**
     * Index order 0..4 is main, find, centre, msg, self and must match drawable, drawableSel and
     * fragmentList. Index 2 gets detached placeholder views, so setSelect can loop over every
     * index; its 0 icons are never visible.
     */
    private void initTabs() {
        tabImgList = new ArrayList<>(drawableSel.length);
        tabImgList.add(ivTabMain);
        tabImgList.add(ivTabFind);
        tabImgList.add(new ImageView(this));
        tabImgList.add(ivTabMsg);
        tabImgList.add(ivTabSelf);
        tabTvList = new ArrayList<>(drawableSel.length);
        tabTvList.add(tvTabMain);
        tabTvList.add(tvTabFind);
        tabTvList.add(new TextView(this));
        tabTvList.add(tvTabMsg);
        tabTvList.add(tvTabSelf);
        if (tabLayoutList == null)
            tabLayoutList = new ArrayList<>(drawableSel.length);
        else
            tabLayoutList.clear();
        tabLayoutList.add(llTabMain);
        tabLayoutList.add(llTabFind);
        tabLayoutList.add(rlDou);
        tabLayoutList.add(llTabMsg);
        tabLayoutList.add(llTabSelf);
        for (int i = 0; i < drawableSel.length; i++) {
            ViewGroup layout = tabLayoutList.get(i);
            // The tag is the tab index that tabClick reads back.
            layout.setTag(i);
            layout.setOnClickListener(tabClick);
        }
        // Selection goes through the click listener, so a start on tab 4 without an account leaves
        // no tab highlighted.
        if (positionSel == -1) {
            tabLayoutList.get(2).performClick();
        } else {
            tabLayoutList.get(positionSel).performClick();
        }

    }

    /**
     * Only the index-2 fragment is added now; the others are added the first time their tab is
     * chosen.
     */
    private void initFragment() {
        fragmentList.clear();
        ProveFragment st = new ProveFragment();
        proveFragment = st;
        fragmentList.add(new MainFragment());
        fragmentList.add(new DouFragment());
        fragmentList.add(st);
        fragmentList.add(new MsgFragment());
        fragmentList.add(new SelfFragment());
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        List<Fragment> restored = fm.getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f != null && f.getId() == R.id.container) {
                    ft.remove(f);
                }
            }
        }
        ft.add(R.id.container, st).commit();
    }

    View.OnClickListener tabClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Integer position = (Integer) view.getTag();
            // Returns without changing tabs when isAccount() is false.
            if (position == 4) {//个人中心需要账号
                if (!isAccount()) {
                    return;
                }
            }
            setSelect(position);
        }
    };

    /**
     * Also called directly, which skips the account check in tabClick.
     */
    public void setSelect(Integer position) {
        for (int i = 0; i < drawableSel.length; i++) {
            if (position == i) {
                tabImgList.get(i).setImageResource(drawableSel[i]);
                tabTvList.get(i).setTextColor(getResources().getColor(R.color.c_00dcc8));
            } else {
                tabImgList.get(i).setImageResource(drawable[i]);
                tabTvList.get(i).setTextColor(getResources().getColor(R.color.c_333333));
            }
        }
        switchMainFragment(position);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {
            @Tag("Msg")
    })
    public void onMsg(Boolean isMsg) {
        Timber.tag("").d("onMsg " + isMsg);
        if (isMsg) {
            tvMyRead.setVisibility(View.VISIBLE);
        } else {
            tvMyRead.setVisibility(View.GONE);
        }


    }

    /**
     * SelfFragment is not asked to reload on its first show, only on later ones.
     */
    private boolean isFrist = true;

    /**
     * proveFragment always holds the fragment now shown. Choosing that same fragment again changes
     * nothing. Others are hidden, never removed, so they keep their state.
     */
    private void switchMainFragment(int position) {
        Fragment next = fragmentList.get(position);
        if (next != null && next != proveFragment) {
            if (next.isAdded()) {
                fm.beginTransaction().hide(proveFragment).show(next).commit();
            } else {
                fm.beginTransaction().hide(proveFragment).add(R.id.container, next).commit();
            }
            if (next instanceof SelfFragment) {
                if (!isFrist)
                    ((SelfFragment) next).loadIntegralInfo();
                isFrist = false;
            }
            proveFragment = next;
        }
    }


    /**
     * Runtime permissions exist only from API 23; older versions grant at install.
     */
    private void setPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, BAIDU_READ_PHONE_STATE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            // grantResults is empty when the request is cancelled, which counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // If the main fragment is on screen it starts location itself; otherwise the
                // activity's own initLocation runs.
                if (proveFragment instanceof MainFragment) {
                    MainFragment fragment = (MainFragment) proveFragment;
                    if (fragment != null) {
                        fragment.initLocation();
                    }
                } else {
                    initLocation();
                }
            } else {
                ToastUtil.show(HomeActivity.this, R.string.local_info_place);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is tested before requestCode. The casts below assume the matching fragment is
        // the one on screen.
        if (resultCode == 6001) {
            setSelect(1);
        } else if (resultCode == 6002 || resultCode == 6005 || resultCode == 6003) {
            if (data != null) {
                TipLocation tipLocation = data.getParcelableExtra("tip_bean");
                ((MainFragment) proveFragment).setTipLocation(tipLocation);
            }
        } else if (requestCode == 20484) {
            ((DouFragment) proveFragment).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 20577) {
            ((ProveFragment) proveFragment).onActivityResult(requestCode, resultCode, data);
        }
    }


    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped for back, so the default back handling never runs here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void exit() {
        // mExitTime starts at 0, so the first press always shows the toast. Example: press at T
        // sets mExitTime to T; a press at T+1500 exits, one at T+2500 only toasts again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtil.show(HomeActivity.this, R.string.exit_soft, Toast.LENGTH_SHORT);
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    //版本升级
    ResultInterface.DownUpdatePresent updateSoft = new ResultInterface.DownUpdatePresent() {
        @Override
        public void onDownUpdateSuccess(DownUpdateEntity entity) {
            if (entity != null) {
                // The dialog appears only for codes above 7, the same value sent by updateVersion.
                // The guide then starts only when its left button is clicked.
                if (entity.getVersionCode() > 7) {
                    new UpgradeDialog(HomeActivity.this, entity).setClickLeftBtn(new UpgradeDialog.ClickLeftBtnListen() {
                        @Override
                        public void clickLeft() {
                            taskGuidePopuWindow.init();
                        }
                    });
                } else {
                    taskGuidePopuWindow.init();
                }
            } else {
                taskGuidePopuWindow.init();
            }

        }

        // Nothing happens on error, so a first launch whose check fails shows no task guide.
        @Override
        public void onDownUpdateError(Throwable throwable) {

        }
    };

    //版本升级
    private void updateSoft() {
        UserDataSource userDataSource = UserDataSource.getInstance();
        userDataSource.setDownUpdatePresentResult(updateSoft);
        userDataSource.updateVersion(7);
    }
}
