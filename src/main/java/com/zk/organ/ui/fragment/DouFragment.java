/*
 * Hosts the signed-in user's child-related entry points and keeps the inherited headList of
 * children in step with the server and with results from child-editing screens. Each onResume
 * reads the stored user id: when it is absent the no-login layout is shown; otherwise the user
 * layout is shown and all children are requested from the ChildDataSource singleton. The returned
 * list is copied into headList with an empty ChildEntity appended at the end, which getLocalChild
 * strips again before a child list is handed to another screen. Most button clicks open the target
 * screen with that list or, when there are no children, open the add-child screen first.
 */
package com.zk.organ.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ChildDataSource;
import com.zk.organ.present.ChildResultInterface;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.activity.AddChildInfoActivity;
import com.zk.organ.ui.activity.AssessGradeActivity;
import com.zk.organ.ui.activity.ChildFocusActivity;
import com.zk.organ.ui.activity.CodeLoginActivity;
import com.zk.organ.ui.activity.DataBankActivity;
import com.zk.organ.ui.activity.InstallGradeActivity;
import com.zk.organ.ui.activity.InstallResultActivity;
import com.zk.organ.ui.activity.InviteParentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DouFragment extends BaseAddChildFragment implements
        ChildResultInterface.UserAllChildResultInterface {
    public static final String TAG = "DouFragment";
    private String userId;
    private ChildDataSource childDataSource;

    private ProgressDialog dialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dou_layout, container, false);
        ButterKnife.bind(this, view);
        // The status bar placeholder view is sized to the device's status bar height so that the
        // content starts below it.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBar.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so returning from login switches the layouts and refetches
        // the children.
        isUserEmpty();
    }

    private void onChildInfo() {
        childDataSource = ChildDataSource.getInstance();
        // This fragment is registered as the callback before the request is issued, so
        // onUserAllChildNext or onUserAllChildError receives the reply.
        childDataSource.setResultAllChild(this);
        childDataSource.getUserAllChildrens(userId);
    }


    private void isUserEmpty() {
        userId = SPUtils.getSp(getContext(), "UserID");
        // Login state is decided only from the stored "UserID" value.
        if (StringUtil.isEmpty(userId)) {
            llNoLayout.setVisibility(View.VISIBLE);
            llUser.setVisibility(View.GONE);
        } else {
            llUser.setVisibility(View.VISIBLE);
            llNoLayout.setVisibility(View.GONE);
            onChildInfo();

        }
    }


    @OnClick({R.id.tv_paper, R.id.tv_invitation, R.id.tv_achievements, R.id.tv_attention,
            R.id.tv_evaluation, R.id.tv_database,R.id.linear_login})
    public void onViewClicked(View view) {
        userId = SPUtils.getSp(getActivity(), "UserID");
        // When headList is set, getLocalChild returns a fresh copy, so reversing it does not
        // reorder headList itself.
        List<ChildEntity> childEntityList = getLocalChild();
        Collections.reverse(childEntityList);
        switch (view.getId()) {
            case R.id.linear_login:
                startActivity(new Intent(getContext(), CodeLoginActivity.class));
                break;

            case R.id.tv_paper:
                // Without children, the add-child screen is opened for a result (request code
                // 20484, tagged with TAG) and the click ends there; otherwise the list is passed
                // as a Serializable extra.
                if (childEntityList.size() == 0) {
                    startActivityForResult(new Intent(getContext(), AddChildInfoActivity.class).putExtra("tag",TAG), 20484);
                    return;
                }
                startActivity(new Intent(getContext(), InstallGradeActivity.class).putExtra("childEntity", (Serializable) childEntityList));

                break;
            case R.id.tv_achievements:
                if (childEntityList.size() == 0) {
                    startActivityForResult(new Intent(getContext(), AddChildInfoActivity.class).putExtra("tag",TAG), 20484);
                    return;
                }

                startActivity(new Intent(getContext(), InstallResultActivity.class).putExtra("childEntity", (Serializable) childEntityList));

                break;
            case R.id.tv_database:
                if (childEntityList.size() == 0) {
                    startActivityForResult(new Intent(getContext(), AddChildInfoActivity.class).putExtra("tag",TAG), 20484);
                    return;
                }

                startActivity(new Intent(getContext(), DataBankActivity.class).putExtra("childEntity", (Serializable) childEntityList));

                break;
            case R.id.tv_attention:
                // Unlike the other entries, the focus screen is opened whether or not any child
                // exists.
                startActivityForResult(new Intent(getContext(), ChildFocusActivity.class), 20484);
                break;
            case R.id.tv_evaluation:
                if (childEntityList.size() == 0) {
                    startActivityForResult(new Intent(getContext(), AddChildInfoActivity.class).putExtra("tag",TAG), 20484);
                    return;
                }
                startActivity(new Intent(getContext(), AssessGradeActivity.class).putExtra("childEntity", (Serializable) childEntityList));

                break;
            case R.id.tv_invitation:
                if (childEntityList.size() == 0) {
                    startActivityForResult(new Intent(getContext(), AddChildInfoActivity.class).putExtra("tag",TAG), 20484);
                    return;
                }
                startActivity(new Intent(getContext(), InviteParentActivity.class).putExtra("childEntity", (Serializable) childEntityList));
                break;
        }
    }

    /**
     * Copies every element of headList except the last, which is the empty placeholder added in
     * onUserAllChildNext; e.g. 3 entries yield the first 2. When headList is null, that null is
     * returned.
     */
    private List<ChildEntity> getLocalChild() {
        List<ChildEntity> childEntityList = new ArrayList<>();
        if (headList != null) {
            for (int i = 0; i < headList.size(); i++) {
                if (i != headList.size() - 1) {
                    childEntityList.add(headList.get(i));
                }
            }
        } else
            return headList;
        return childEntityList;
    }

    @Override
    public void onUserAllChildNext(List<ChildEntity> result) {
        // headList is replaced with a new list rather than merged, so each fetch fully resets the
        // children held here.
        headList = new ArrayList<>();
        headList.addAll(result);
        ChildEntity child = new ChildEntity();
        // Inserting at result.size() puts the empty entry after all fetched children, i.e. at the
        // end.
        headList.add(result.size(), child);
        headPageNumber();
    }


    @Override
    public void onUserAllChildError(Throwable throwable) {
        // Only TException messages are shown; any other throwable is ignored silently.
        if (throwable instanceof TException) {
            TException tException = (TException) throwable;
            ToastUtil.show(getContext(), tException.getMessage());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dispatch is on resultCode alone, so any launched screen returning one of these codes
        // updates the list whatever request code it was started with.
        if (resultCode == 0x5021) {
            ChildEntity childEntity = (ChildEntity) data.getSerializableExtra("singleChildEntity");
            updateChildHead(childEntity);
        }

        if (resultCode == 0x5027 && data != null) {
            ChildEntity childEntity = (ChildEntity) data.getSerializableExtra("singleChildEntity");
            // A newly added child goes to the front, ahead of the existing children and the
            // trailing placeholder.
            headList.add(0, childEntity);
            headPageNumber();
        }

        if (resultCode == 0x5024 && data != null) {
            ChildEntity childEntity = (ChildEntity) data.getSerializableExtra("singleChildEntity");
            if (headList != null) {
                String update = data.getStringExtra("update");
                for (int i = 0; i < headList.size(); i++) {
                    ChildEntity vipHistoryEntity = headList.get(i);
                    if (vipHistoryEntity != null) {
                        // Entries are matched by code. The first match is deleted or replaced
                        // according to the "update" extra, and the loop stops; e.g. "delete" on
                        // the second of three entries leaves the first entry and the placeholder.
                        if (!childEntity.getCode().equals(vipHistoryEntity.getCode())) continue;
                        if ("delete".equals(update)) {
                            headList.remove(i);
                        } else if ("update".equals(update)) {
                            headList.set(i, childEntity);
                        }
                        break;
                    }
                }
                // headPageNumber runs whenever headList exists, even if no entry matched.
                headPageNumber();
            }
        }

    }

}
