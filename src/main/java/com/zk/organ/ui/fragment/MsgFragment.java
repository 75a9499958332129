/*
 * Shows unread counts on five message rows and opens the matching screen for each row. Whenever
 * the fragment becomes visible (on resume while not hidden, or when it is unhidden) it registers
 * itself with the shared MsgDataSource and requests the counts. The result returns through
 * onMsgNumSuccess or onMsgNumError. A success fills the badges, saves the total under
 * SPUtils.UNREAD and posts on RxBus whether anything is unread. Without a saved UserID, no request
 * is sent and every badge is hidden.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.zk.organ.R;
import com.zk.organ.present.MsgDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.MsgNumEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.EventToken;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.activity.FansOrAttentionListActivity;
import com.zk.organ.ui.activity.MsgActivity;
import com.zk.organ.ui.activity.PraiseMessageActivity;

/**
 * 首页的消息页：回答、评论与回复、点赞、新增关注、系统消息五个入口，各自显示未读数。
 * 每次显示时向服务端取一次未读数，并同步底部消息红点。
 */
public class MsgFragment extends BaseFragment implements ResultInterface.MsgNumPresent {
    @BindView(R.id.status_bar_fix)
    View statusBarFix;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_answer_num)
    TextView tvAnswerNum;
    @BindView(R.id.tv_reply_num)
    TextView tvReplyNum;
    @BindView(R.id.tv_praise_num)
    TextView tvPraiseNum;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_system_num)
    TextView tvSystemNum;

    private MsgDataSource msgDataSource;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.msg_tab_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        // Sizes the placeholder view to the status bar height so the title is drawn below the
        // status bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarFix.setLayoutParams(layoutParams);
        tvTitle.setText(R.string.msg_title);
        // Shared instance; the receiver of results is set just before each request in loadMsgNum.
        msgDataSource = MsgDataSource.getInstance();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab skips the request here; onHiddenChanged fetches the counts once the tab is
        // shown.
        if (!isHidden()) {
            loadMsgNum();
        }
    }

    /**
     * HomeActivity 切换底部标签时只隐藏/显示，不会重新 onResume，所以在这里刷新
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadMsgNum();
        }
    }

    private void loadMsgNum() {
        // An empty or missing UserID means no signed-in user, so all badges are set to 0, which
        // hides them.
        String userId = SPUtils.getSp(getContext(), "UserID");
        if (StringUtil.isEmpty(userId)) {
            showNum(tvAnswerNum, 0);
            showNum(tvReplyNum, 0);
            showNum(tvPraiseNum, 0);
            showNum(tvFansNum, 0);
            showNum(tvSystemNum, 0);
            return;
        }
        // Registering right before the request makes this fragment the receiver of the result.
        msgDataSource.setMsgNumPresent(this);
        msgDataSource.getNuMsgNumber(userId);
    }

    @OnClick({R.id.rl_msg_answer, R.id.rl_msg_reply, R.id.rl_msg_praise, R.id.rl_msg_fans, R.id.rl_msg_system})
    public void onViewClicked(View view) {
        if (!isAccount()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_msg_answer:
                startActivity(new Intent(getContext(), MsgActivity.class));
                break;
            case R.id.rl_msg_reply:
                // Reply and praise share PraiseMessageActivity, told apart by the "type" extra;
                // the answer and system rows share MsgActivity, told apart by the "system" flag.
                startActivity(new Intent(getContext(), PraiseMessageActivity.class).putExtra("type", "reply"));
                break;
            case R.id.rl_msg_praise:
                startActivity(new Intent(getContext(), PraiseMessageActivity.class).putExtra("type", "praise"));
                break;
            case R.id.rl_msg_fans:
                startActivity(new Intent(getContext(), FansOrAttentionListActivity.class)
                        .putExtra("type", "fans").putExtra("UserID", SPUtils.getSp(getContext(), "UserID")));
                break;
            case R.id.rl_msg_system:
                startActivity(new Intent(getContext(), MsgActivity.class).putExtra("system", true));
                break;
        }
    }

    @Override
    public void onMsgNumSuccess(MsgNumEntity entity) {
        // A result that arrives while the views are unbound (tvAnswerNum is null) is dropped.
        if (entity == null || tvAnswerNum == null) {
            return;
        }
        // Null counts become 0. With all 10, reply 2, praise 3, fans 1 and system 1, the answer
        // badge shows 10 - 2 - 3 - 1 - 1 = 3; a negative difference hides it.
        int all = intValue(entity.getAllNum());
        int reply = intValue(entity.getReplyNum());
        int praise = intValue(entity.getAppluadNum());
        int fans = intValue(entity.getAttentionNum());
        int system = intValue(entity.getSystemNum());
        // 回答消息没有单独的计数，取总数中其余四类之外的部分
        showNum(tvAnswerNum, all - reply - praise - fans - system);
        showNum(tvReplyNum, reply);
        showNum(tvPraiseNum, praise);
        showNum(tvFansNum, fans);
        showNum(tvSystemNum, system);
        // The saved total is the full count, answers included, and the event carries true only
        // when that total is above zero.
        SPUtils.saveSpInt(getContext(), SPUtils.UNREAD, all);
        RxBus.get().post(EventToken.MSG, all > 0);
    }

    @Override
    public void onMsgNumError(Throwable e) {
        // Only a TException's message is shown; any other error is ignored and the badges keep
        // their previous values.
        if (e instanceof TException) {
            ToastUtil.show(getContext(), ((TException) e).getMessage());
        }
    }

    private static int intValue(Integer value) {
        // Returning value directly when it is null would throw a NullPointerException on unboxing.
        return value == null ? 0 : value;
    }

    /**
     * 数量为 0 时隐藏角标，超过 99 显示 99+
     */
    private void showNum(TextView textView, int num) {
        // Negative values, which the answer subtraction can produce, are hidden just like 0; 150
        // shows as "99+".
        if (num > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(num > 99 ? "99+" : String.valueOf(num));
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
