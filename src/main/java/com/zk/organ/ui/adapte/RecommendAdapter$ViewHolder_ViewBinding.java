/*
 * Connects a RecommendAdapter.ViewHolder to its views. The constructor fetches six views from the
 * source view by id, including the star container and the nested label RecyclerView, and assigns
 * them to the holder's fields. unbind nulls those fields and the target. Only one unbind may
 * follow a bind, because a second call sees target null and throws IllegalStateException.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zk.organ.R;

public class RecommendAdapter$ViewHolder_ViewBinding<T extends RecommendAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RecommendAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The star container field is bound from layout_start. Each lookup throws, naming the
        // quoted field, if the id is absent or holds another view type.
        target.managerLayout = Utils.findRequiredViewAsType(source, R.id.layout_start, "field 'managerLayout'", LinearLayout.class);
        target.ivCompanyImage = Utils.findRequiredViewAsType(source, R.id.iv_recommend_company_image, "field 'ivCompanyImage'", ImageView.class);
        target.txtCompanyName = Utils.findRequiredViewAsType(source, R.id.txt_recommend_company_name, "field 'txtCompanyName'", TextView.class);
        target.txtBusinessArea = Utils.findRequiredViewAsType(source, R.id.txt_recommend_business_area, "field 'txtBusinessArea'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_recommend_distance, "field 'tvDistance'", TextView.class);
        target.recyclerOrganLabel = Utils.findRequiredViewAsType(source, R.id.recycler_main_fragment_label, "field 'recyclerOrganLabel'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.managerLayout = null;
        target.ivCompanyImage = null;
        target.txtCompanyName = null;
        target.txtBusinessArea = null;
        target.tvDistance = null;
        target.recyclerOrganLabel = null;

        this.target = null;
    }
}
