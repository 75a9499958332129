/*
 * Loads an organization's comments once, when the view is created, and inflates one row per
 * comment into a plain LinearLayout. The request runs on an IO thread and results arrive on the
 * main thread. onNext draws only while the view still exists, and onError shows a toast only for
 * TException. showComments clears old rows first and toggles the empty placeholder, so calling it
 * again with fresh data is safe.
 */
package com.zk.organ.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.zk.organ.R;
import com.zk.organ.http.DefaultSubscriber;
import com.zk.organ.http.RequestApi;
import com.zk.organ.trunk.entity.CommentEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ConstactPort;
import com.zk.organ.trunk.util.RequestBuilder;
import com.zk.organ.trunk.util.ToastUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 机构详情页（OrganInfoActivity）的"评价"标签页：列出家长对该机构（宿主 Intent 的 companyID）的评价，
 * 没有评价时显示暂无评价。
 */
public class CommentFragment extends BaseFragment {
    @BindView(R.id.iv_no_content)
    ImageView ivNoContent;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.ll_comment_list)
    LinearLayout llCommentList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.organ_comment_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        ivNoContent.setImageResource(R.mipmap.no_content);
        tvNoContent.setText(R.string.organ_comment_empty);
        // The id comes from the host Activity's Intent; if the extra is missing, null goes to the
        // request builder.
        loadComments(getActivity().getIntent().getStringExtra("companyID"));
        return view;
    }

    private void loadComments(String companyID) {
        // The anonymous TypeToken keeps the generic List type through erasure so the response can
        // be parsed into CommentEntity objects.
        RequestApi.getInstance().<List<CommentEntity>>requestKey(ConstactPort.COMPANY_COMMENT_LIST,
                RequestBuilder.newBuilder().companyId(companyID).build(),
                new TypeToken<List<CommentEntity>>() {
                }.getType())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<CommentEntity>>() {
                    @Override
                    public void onNext(List<CommentEntity> comments) {
                        super.onNext(comments);
                        // getView is null once the fragment's view is destroyed, so a late
                        // response is dropped instead of touching stale views.
                        if (getView() != null) showComments(comments);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only TException messages are shown; other failures stop at the base
                        // subscriber. getContext is checked because the fragment may already be
                        // detached.
                        if (e instanceof TException && getContext() != null) {
                            ToastUtil.show(getContext(), e.getMessage());
                        }
                    }
                });
    }

    private void showComments(List<CommentEntity> comments) {
        // Removing old rows first keeps a repeated call from duplicating comments.
        llCommentList.removeAllViews();
        // A null list and an empty list both show the placeholder and return; otherwise the
        // placeholder is hidden.
        boolean empty = comments == null || comments.size() == 0;
        ivNoContent.setVisibility(empty ? View.VISIBLE : View.GONE);
        tvNoContent.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) return;
        for (CommentEntity comment : comments) {
            // Inflating with the container but attachToRoot false applies its layout params; the
            // row is added explicitly further down.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.comment_details_body_item, llCommentList, false);
            ((SimpleDraweeView) item.findViewById(R.id.sdv_head_img)).setImageURI(Uri.parse("https://cdn.example/" + comment.getUrl()));
            ((TextView) item.findViewById(R.id.tv_user_name)).setText(comment.getName());
            ((TextView) item.findViewById(R.id.tv_reply_praise_content)).setText(comment.getRemark());
            ((TextView) item.findViewById(R.id.tv_reply_praise_time)).setText(comment.getDisplayTime());
            // The shared row layout includes an edit action, which these read-only comments hide.
            item.findViewById(R.id.tv_edit).setVisibility(View.GONE);
            llCommentList.addView(item);
        }
    }
}
