/*
 * Builds the settings list, whose items depend on whether a UserID is stored, and handles taps by
 * the text in the tapped view's tag. Signed-in users get six items and a logout button, and
 * everyone else gets three items and no button. On creation the screen asks UserDataSource for
 * update info through a separate update callback and keeps the reply for the update item. Logout
 * also goes through UserDataSource, with this activity as the receiver. A successful logout reply
 * wipes stored preferences, closes the activities and opens the code login screen.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.DownUpdateEntity;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.SettingAdapter;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.view.UpgradeDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class SettingActivity extends BaseActivity implements ResultInterface.ResultInfo {
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.tv_exit_user)
    TextView tvExit;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    private SettingAdapter adapter;
    /**
     * Has six slots for the signed-in menu. It is replaced by a three-slot array when no UserID is
     * stored.
     */
    private String[] title = new String[6];
    private ProgressDialog progressDialog;
    private boolean isLoad;
    private UserDataSource dataSource;
    private FinishActivityManager manager;
    private String updatePass;
    /**
     * Holds the last update info from the server. While it is null, the update item only shows the
     * update_soft toast.
     */
    private DownUpdateEntity updateSoftEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_list_layout);
        ButterKnife.bind(this);
        updateSoft();
        // Adds this screen to the manager returned by FinishActivityManager.getManager().
        manager = FinishActivityManager.getManager();
        manager.addActivity(this);
        progressDialog = new ProgressDialog(this);
        dataSource = UserDataSource.getInstance();
        titleInfo.setText(R.string.set_title);
        updatePass = getIntent().getStringExtra("update_pass");
        String userID = SPUtils.getSp(this, "UserID");
        if (!StringUtil.isEmpty(userID)) {
            title[0] = getString(R.string.set_account);
            // Only the exact value "Y" selects the set_update_pass label, and a missing or
            // different value shows set_pass. The same raw value is forwarded when the password
            // screen opens.
            if (!StringUtil.isEmpty(updatePass) && updatePass.equals("Y")) {
                title[1] = getString(R.string.set_update_pass);
            } else {
                title[1] = getString(R.string.set_pass);
            }
            title[2] = getString(R.string.set_about);
            title[3] = getString(R.string.set_update);
            title[4] = getString(R.string.set_advice);
            title[5] = getString(R.string.set_clear);
            tvExit.setVisibility(View.VISIBLE);
        } else {
            title = new String[3];
            title[0] = getString(R.string.set_about);
            title[1] = getString(R.string.set_advice);
            title[2] = getString(R.string.set_clear);
            tvExit.setVisibility(View.GONE);
        }
        // Arrays.asList gives a fixed-size list backed by title, so the adapter sees exactly the
        // slots filled above.
        List<String> list = Arrays.asList(title);
        adapter = new SettingAdapter(this, list);
        listView.setAdapter(adapter);
        adapter.setItemClick(itemClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen whenever it is in front, since the screens it opens take the same
        // slot, so logout results reach onNext/onError below. Update results use the separate
        // updateSoft callback.
        dataSource.setResult(this);
    }

    OnItemClickListener.ItemClickView itemClick = new OnItemClickListener.ItemClickView() {
        @Override
        public void onItemClick(View view) {
            // Rows are matched by comparing the view's tag with the localized titles, so each
            // row's tag must hold its title string. A null tag makes equals throw.
            String tagName = (String) view.getTag();
            if (tagName.equals(getString(R.string.set_account))) {
                startActivity(new Intent(SettingActivity.this, MyAccountActivity.class));
            } else if (tagName.equals(getString(R.string.set_update_pass)) || tagName.equals(getString(R.string.set_pass))) {
                startActivity(new Intent(SettingActivity.this, ChangeAndSetPassWdActivity.class).
                        putExtra("update_pass", updatePass));
            } else if (tagName.equals(getString(R.string.set_about))) {
                startActivity(new Intent(SettingActivity.this, AboutOurActivity.class));
            } else if (tagName.equals(getString(R.string.set_advice))) {
                // Opens the advice screen only when isAccount() returns true.
                if (isAccount())
                    startActivity(new Intent(SettingActivity.this, UserAdviceActivity.class));
            } else if (tagName.equals(getString(R.string.set_clear))) {
                showClearDialog();
            } else if (tagName.equals(getString(R.string.set_update))) {
                if (updateSoftEntity != null) {
                    // A reported version code above 7 opens UpgradeDialog; 7 is the same number
                    // passed to updateVersion. A code of 7 or less shows the update_soft toast,
                    // and so does having no reply yet.
                    if (updateSoftEntity.getVersionCode() > 7) {
                       new UpgradeDialog(SettingActivity.this,updateSoftEntity);
                    } else {
                        ToastUtil.show(SettingActivity.this, R.string.update_soft);
                    }
                } else {
                    ToastUtil.show(SettingActivity.this, R.string.update_soft);
                }
            }
        }
    };

    private void showClearDialog() {
        // Declared final so the confirm listener can dismiss it.
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.goneTitle();
        customDialog.setContent(getString(R.string.are_you_sure_clear));
        customDialog.setCancel(getString(R.string.cancel));
        customDialog.setCancelColor("#666666");
        customDialog.setSumbit(getString(R.string.btn_sure));
        customDialog.setSumbitColor("#66cccc");
        // Confirm clears the image caches and the cache directory.
        customDialog.setClickView(new CustomDialog.CusOnClick() {
            @Override
            public void setClickView(View view) {
                Fresco.getImagePipeline().clearCaches();
                deleteFiles(getCacheDir());
                ToastUtil.show(SettingActivity.this, R.string.clear_cache_success);
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Deletes everything beneath dir, depth first: each child's contents are removed before the
     * child itself, because File.delete fails on a non-empty directory. listFiles returns null for
     * a plain file or on an I/O error, which ends the recursion. dir itself is never deleted, so
     * the cache directory remains but is empty.
     */
    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            deleteFiles(file);
            file.delete();
        }
    }

    @OnClick({R.id.frame_left_back, R.id.tv_exit_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_exit_user:
                userLoginOut();
                break;
        }
    }

    private void userLoginOut() {
        if (!isNet()) return;
        isLoad = true;
        progressDialog.setBottomTxt("退出登录中");
        progressDialog.show();
        // The reply comes back to onNext or onError through the receiver registered in onResume.
        dataSource.userLogout(this);
    }

    @Override
    public void onNext(boolean result) {
        isLoad = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A false result only dismisses the progress dialog. No message is shown and the user
        // stays signed in on this screen.
        if (result) {
            // Preferences are wiped first, then sp_welcome_first is written back as true, so that
            // flag survives the logout. The toast and navigation depend on clearSp's own result,
            // not on the later save.
            boolean clearSp = SPUtils.clearSp(this);
            SPUtils.saveSpBoolean(this, "sp_welcome_first", true);
            if (clearSp) {
                ToastUtil.show(this, "账号退出成功");
                // Closes the tracked activities and this one, then opens the login screen.
                removeALLActivity();
                finish();
                startActivity(new Intent(this, CodeLoginActivity.class));
            } else {
                ToastUtil.show(this, "账号退出失败");
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isLoad = false;
        // Every error gets the same retry message, and the throwable is not inspected.
        ToastUtil.show(this, "登出失败,请稍后重试");
    }

    /*
        软件更新
     */
    private void updateSoft() {
        UserDataSource dataSource = UserDataSource.getInstance();
        dataSource.setDownUpdatePresentResult(updateSoft);
        // Asks for update info with 7 as the version argument. The reply arrives on the updateSoft
        // callback, not on onNext.
        dataSource.updateVersion(7);
    }

    ResultInterface.DownUpdatePresent updateSoft = new ResultInterface.DownUpdatePresent() {
        @Override
        public void onDownUpdateSuccess(DownUpdateEntity entity) {
            // The entity is stored for every reply, but only a newer version code is handed to the
            // adapter.
            updateSoftEntity = entity;
            if (updateSoftEntity.getVersionCode() > 7) {
                adapter.setUpdateEntity(entity);
            }
        }

        @Override
        public void onDownUpdateError(Throwable throwable) {

        }
    };
}
