/*
 * Shows an organization's audit state and lets the user act on it. onCreateView reads companyID
 * and approveStatus from the arguments. While approveStatus is empty, each onResume asks
 * OrganDataSource for the company status. companyStatus stores the status and either hides the
 * audit panel for checkSuccess or relabels the button. The button then either shows a dialog whose
 * two choices open the replace-company or identity-info screens, or opens the identity screen with
 * the stored status.
 */
package com.zk.organ.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zk.organ.R;
import com.zk.organ.present.OrganDataSource;
import com.zk.organ.present.OrganResultInterface;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.OrganHomeDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.activity.OrganerIdentityActivity;
import com.zk.organ.ui.activity.ReplaceCompanyActivity;
import com.zk.organ.ui.activity.WriteIdentityInfoActivity;

public class OrganHomeFragment extends Fragment implements OrganResultInterface.CompanyCheckStatus {
    @BindView(R.id.tv_organ_home_btn)
    TextView tvOrganHomeBtn;
    @BindView(R.id.linear_audit)
    LinearLayout linearAudit;
    Unbinder unbinder;
    private Context mContext;
    private OrganDataSource organDataSource;
    private String companyID;
    private String organAuditStatus;
    private String userAppRoveStatus;
    private OrganHomeDialog organHomeDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.organ_fragment_home_layout, null);
        unbinder = ButterKnife.bind(this, view);
        mContext = getContext();
        organDataSource = OrganDataSource.getInstance();
        Bundle arguments = getArguments();
        // The arguments must carry companyID and approveStatus. A non-empty approveStatus turns
        // off both the status fetch and the button handling.
        companyID = arguments.getString("companyID");
        userAppRoveStatus = arguments.getString("approveStatus");
        initView();
        initDialog();
        return view;
    }

    @OnClick(R.id.tv_organ_home_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_organ_home_btn:
                // organAuditStatus is null until the first companyStatus callback arrives, and
                // until then neither branch runs.
                if (StringUtil.isEmpty(userAppRoveStatus)) {
                    // For "noCheck" the dialog is shown only if it exists and is not already
                    // showing.
                    if ("noCheck".equals(organAuditStatus)) if (organHomeDialog != null) if
                            (!organHomeDialog.isShowing())
                        organHomeDialog.

                        show();
                    if ("checking".equals(organAuditStatus) || "checkFaild".equals(organAuditStatus)) {
                        // For "checking" and "checkFaild" the identity screen opens with the
                        // status and entrance code 20505.
                        startActivity(new Intent(mContext, OrganerIdentityActivity.class).putExtra
                                ("organ_status", organAuditStatus).putExtra("entrance", 20505));
                    }
                }
                break;
        }
    }

    private void initDialog() {
        // The dialog shows the company name saved in preferences under companyName, read once when
        // the view is created.
        String sp = SPUtils.getSp(getContext(), "companyName");
        if (organHomeDialog == null) {
            organHomeDialog = new OrganHomeDialog(getContext());
        }
        organHomeDialog.setTvOrganSpot(sp);
        organHomeDialog.setOnItemOnClickListener(new OrganHomeDialog.DialogItemOnClickeListener() {
            @Override
            public void OnReplaceNameClick() {
                startActivity(new Intent(mContext, ReplaceCompanyActivity.class));
            }

            @Override
            public void OnStartVerifyClick() {
                startActivity(new Intent(mContext, WriteIdentityInfoActivity.class));
            }
        });
        organHomeDialog.setCanceledOnTouchOutside(true);
    }

    private void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The status is refetched on every resume so the panel reflects changes made on the
        // screens opened from here. The listener is registered before the call.
        if (StringUtil.isEmpty(userAppRoveStatus)) {
            organDataSource.setCompanyCheckStatusResult(this);
            organDataSource.getCompanyStatus(companyID);
        }
    }

    @Override
    public void companyStatus(String status) {
        organAuditStatus = status;
        // A null or empty status is still stored but leaves the views unchanged.
        if (!StringUtil.isEmpty(status)) {
            if (status.equals("checkSuccess")) {
                linearAudit.setVisibility(View.GONE);
            } else {
                linearAudit.setVisibility(View.VISIBLE);
                // Any other non-success value shows the panel and leaves the button label as it
                // was.
                if (status.equals("noCheck")) {
                    tvOrganHomeBtn.setText(R.string.go_audit);
                } else if (status.equals("checking")) {
                    tvOrganHomeBtn.setText(R.string.check_progress);
                } else if (status.equals("checkFaild")) {
                    tvOrganHomeBtn.setText(R.string.check_progress);
                }
            }
        }
    }

    @Override
    public void companyStatusError(Throwable e) {
        if (e instanceof TException) {
            TException to = (TException) e;
            ToastUtil.show(getContext(), to.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView once the view is gone.
        unbinder.unbind();
    }
}
