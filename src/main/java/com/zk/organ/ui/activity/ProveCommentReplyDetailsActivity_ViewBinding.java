/*
 * Binds the views of the comment reply details screen to a ProveCommentReplyDetailsActivity: the
 * constructor finds each view by id under source, casts it to the field's type and assigns it to
 * the target, and attaches a click listener to six views, all forwarding to target.onViewClicked.
 * Since every listener calls the same method, the activity tells taps apart by the clicked view it
 * receives. unbind undoes the binding by nulling the fields, removing the listeners and clearing
 * target, so it can succeed only once.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.view.MyScrollView;

public class ProveCommentReplyDetailsActivity_ViewBinding<T extends ProveCommentReplyDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * One reference per clickable view, kept so unbind can remove each listener, including from
     * views the activity has no field for.
     */
    private View view2131296593;
    private View view2131296709;
    private View view2131297694;
    private View view2131297526;
    private View view2131296930;
    private View view2131297731;

    @UiThread
    public ProveCommentReplyDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
        // The back frame fills frameLeftBack and also receives a listener, so it is looked up
        // plain and cast separately; the description string names both roles in the error thrown
        // when the id is absent from source.
        view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
        target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
        view2131296593 = view;
        // A DebouncingOnClickListener ignores clicks that arrive before it has re-enabled itself
        // after the previous one, so a fast double tap does not reach onViewClicked twice in a
        // row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
        target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
        view2131296709 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleAllLayout = Utils.findRequiredViewAsType(source, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.sdvHeadImg = Utils.findRequiredViewAsType(source, R.id.sdv_head_img, "field 'sdvHeadImg'", SimpleDraweeView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        // tvPraise and tvCommentContent follow the same find, cast and listen pattern, so taps on
        // the praise text and on the comment body both reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_praise, "field 'tvPraise' and method 'onViewClicked'");
        target.tvPraise = Utils.castView(view, R.id.tv_praise, "field 'tvPraise'", TextView.class);
        view2131297694 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment_content, "field 'tvCommentContent' and method 'onViewClicked'");
        target.tvCommentContent = Utils.castView(view, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
        view2131297526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
        target.tvAllReply = Utils.findRequiredViewAsType(source, R.id.tv_all_reply, "field 'tvAllReply'", TextView.class);
        // The view under my_scroll must be a MyScrollView; any other class makes the cast fail
        // here.
        target.myScrollView = Utils.findRequiredViewAsType(source, R.id.my_scroll, "field 'myScrollView'", MyScrollView.class);
        target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
        // linear_user and tv_reply_to_him get listeners without a field, so the two references
        // stored below are the only handles unbind has for them.
        view = Utils.findRequiredView(source, R.id.linear_user, "method 'onViewClicked'");
        view2131296930 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reply_to_him, "method 'onViewClicked'");
        view2131297731 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is cleared at the end, a repeated unbind stops here before touching any
        // field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, code in the activity that reads these fields sees null rather than the
        // released views.
        target.ivLeftBack = null;
        target.frameLeftBack = null;
        target.titleInfo = null;
        target.ivNext = null;
        target.titleAllLayout = null;
        target.recycler = null;
        target.refresh = null;
        target.sdvHeadImg = null;
        target.tvUserName = null;
        target.tvPraise = null;
        target.tvCommentContent = null;
        target.tvCommentTime = null;
        target.tvAllReply = null;
        target.myScrollView = null;
        target.llList = null;

        // These fields are all set in the constructor and are non-null here, since the guard above
        // blocks a repeat call; the listeners are removed before the references are dropped.
        view2131296593.setOnClickListener(null);
        view2131296593 = null;
        view2131296709.setOnClickListener(null);
        view2131296709 = null;
        view2131297694.setOnClickListener(null);
        view2131297694 = null;
        view2131297526.setOnClickListener(null);
        view2131297526 = null;
        view2131296930.setOnClickListener(null);
        view2131296930 = null;
        view2131297731.setOnClickListener(null);
        view2131297731 = null;

        // Cleared last so a later unbind hits the guard instead of touching released views.
        this.target = null;
    }
}
