/*
 * Finishes adding the user to a chosen company. It shows that company's details and, on "next",
 * uploads the picked head image and then registers the user under the company. The work is a
 * two-step callback chain: updateFile calls back into fileResult, which calls addCompany, whose
 * result arrives in onNext or onError. The progress dialog is shown when the chain starts and is
 * dismissed by whichever callback ends it. On success, the user's image, type and name are written
 * to shared preferences before the status screen opens.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.zk.organ.R;
import com.zk.organ.present.OrganDataSource;
import com.zk.organ.present.OrganResultInterface;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CompanyEntity;
import com.zk.organ.trunk.entity.FileUpdateEntity;
import com.zk.organ.trunk.entity.LocalFileEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompanyAddActivity extends BaseActivity implements OrganResultInterface.OrganInterface, ResultInterface.UpdateFile {

    private CompanyEntity companyEntity;
    /**
     * headUrl is a local file path from the intent. headServiceId and headServiceUrl hold what the
     * upload returned, and they are needed for addCompany and for the saved profile image.
     */
    private String userId, name, job, headUrl, headServiceId, headServiceUrl;
    private UserDataSource userDataSource;
    private OrganDataSource source;
    private ProgressDialog progressDialog;

    @BindView(R.id.tv_company_full_name)
    TextView tvCompanyFullName;
    @BindView(R.id.tv_company_short_name)
    TextView tvCompanyShortName;
    @BindView(R.id.tv_range_name)
    TextView tvRangeName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_company_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        userDataSource = UserDataSource.getInstance();
        source = OrganDataSource.getInstance();
        // Both singletons get this screen as their result listener before any request starts,
        // because the chain depends on both callbacks arriving here.
        userDataSource.setResult(this);
        source.setResult(this);
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("UserID");
            companyEntity = (CompanyEntity) intent.getSerializableExtra("Entity");
            name = intent.getStringExtra("name");
            job = intent.getStringExtra("job");
            headUrl = intent.getStringExtra("headUrl");
            tvCompanyFullName.setText(companyEntity.getName());
            tvCompanyShortName.setText(companyEntity.getDisplayName());
            tvRangeName.setText(companyEntity.getBusinessScope());
        }

    }

    @OnClick({R.id.company_info_back, R.id.tv_company_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.company_info_back:
                finish();
                break;
            case R.id.tv_company_next:
                // The dialog check blocks a second submit while the chain is running, so repeated
                // taps do not upload twice. Without a company or an image path, the tap does
                // nothing.
                if (companyEntity != null && (!StringUtil.isEmpty(headUrl)) && !progressDialog.isShowing()) {
                    progressDialog.show();
                    // A one-element list tagged "headImg", which is why fileResult expects exactly
                    // one result.
                    List<LocalFileEntity> entityList = new ArrayList<>();
                    LocalFileEntity fileEntity = new LocalFileEntity();
                    fileEntity.setFile(new File(headUrl));
                    fileEntity.setType("headImg");
                    entityList.add(fileEntity);
                    userDataSource.updateFile(entityList);
                }
                break;
        }
    }

    @Override
    public void onNext(boolean success) {
        progressDialog.dismiss();
        if (success) {
            // "B" is stored as the user type together with the uploaded image URL and the name.
            // The analytics profile then signs in with the same user id.
            SPUtils.saveSp(this, "USER_IMG", headServiceUrl);
            SPUtils.saveSp(this, "USER_TYPE", "B");
            SPUtils.saveSp(this, "USER_NAME", name);
            MobclickAgent.onProfileSignIn(userId);
            startActivity(new Intent(CompanyAddActivity.this, CompanyStatueActivity.class).putExtra("UserID", userId));
        }
    }

    @Override
    public void onError(Throwable e) {
        progressDialog.dismiss();
        ToastUtil.show(this, R.string.data_fail);
    }

    @Override
    public void fileResult(List<FileUpdateEntity> entityList) {
        // Only a single-entry result continues to addCompany, passing the uploaded file's id. An
        // empty, null or larger list ends the chain with no message.
        if (entityList != null && entityList.size() == 1) {
            FileUpdateEntity entity = entityList.get(0);
            headServiceId = entity.getId();
            headServiceUrl = entity.getUrl();
            source.addCompany(companyEntity.getId(), userId, name, headServiceId, job);
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void fileResultError(Throwable e) {
        progressDialog.dismiss();
        // Shows the server's own message for TException, and a generic failure string for anything
        // else.
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        } else {
            ToastUtil.show(this, R.string.data_fail);
        }
    }
}
