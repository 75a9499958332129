/*
 * Connects each view field of a PlazaContentHolder to its child view in the item layout, and
 * clears them again. The constructor looks up every id in source and casts the view to the field's
 * type. It fails if a view is absent or has another type. unbind nulls the same eight fields and
 * then drops the target, so a second call to unbind throws IllegalStateException.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.view.SimpleDraweeViewRound;

public class PlazaContentAdapter$PlazaContentHolder_ViewBinding<T extends PlazaContentAdapter.PlazaContentHolder> implements Unbinder {

    protected T target;

    @UiThread
    public PlazaContentAdapter$PlazaContentHolder_ViewBinding(T target, View source) {
        this.target = target;
        // The quoted field description is what ButterKnife puts in its error when R.id.sdv_img is
        // missing or is not a SimpleDraweeViewRound.
        target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'",
                SimpleDraweeViewRound.class);
        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'",
                ImageView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'",
                TextView.class);
        target.sdvUserImg = Utils.findRequiredViewAsType(source, R.id.sdv_user_img, "field 'sdvUserImg'",
                SimpleDraweeView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'",
                TextView.class);
        target.linearUser = Utils.findRequiredViewAsType(source, R.id.linear_user, "field 'linearUser'",
                LinearLayout.class);
        target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'",
                TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'",
                TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so bindings can be cleared only once per binding
        // object.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sdvImg = null;
        target.ivVideo = null;
        target.tvDescription = null;
        target.sdvUserImg = null;
        target.tvUserName = null;
        target.linearUser = null;
        target.tvPraise = null;
        target.tvDistance = null;

        this.target = null;
    }
}
