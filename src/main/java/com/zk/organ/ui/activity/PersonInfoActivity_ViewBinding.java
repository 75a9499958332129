/*
 * Attaches the views of a PersonInfoActivity layout to the activity's fields and sends their
 * clicks to its onViewClicked method, then takes all of that down again in unbind. The constructor
 * looks up each required view under the given source root and casts it to the field's type. For
 * the thirteen clickable views it also keeps a private reference and attaches a debouncing
 * listener. unbind is meant to run once, after construction: it nulls the target's 24 view fields,
 * removes the thirteen listeners and drops the target, so a second call throws.
 */
package com.zk.organ.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public class PersonInfoActivity_ViewBinding<T extends PersonInfoActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; null here is the "already cleared"
   * marker that unbind checks.
   */
  protected T target;

  /**
   * Each of the thirteen view fields holds one clickable view from the constructor. unbind uses
   * them to remove that view's listener without looking the view up again.
   */
  private View view2131296593;

  private View view2131297658;

  private View view2131297312;

  private View view2131296512;

  private View view2131297226;

  private View view2131297223;

  private View view2131296509;

  private View view2131297224;

  private View view2131296508;

  private View view2131297225;

  private View view2131296510;

  private View view2131296511;

  private View view2131297664;

  /**
   * Runs on the UI thread. It must be given a source that already contains every id listed here,
   * because each lookup is required rather than optional.
   */
  @UiThread
  public PersonInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views with no click handler are found and cast in one call. If the id is missing or the view
    // is of another type, the quoted description is what the library puts in its error.
    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    // Clickable views are fetched first as a plain View, so the same object can be cast into the
    // target field, stored for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.frame_left_back, "field 'frameLeftBack' and method 'onViewClicked'");
    target.frameLeftBack = Utils.castView(view, R.id.frame_left_back, "field 'frameLeftBack'", FrameLayout.class);
    view2131296593 = view;
    // Every bound listener calls the same onViewClicked(v), so the activity has to tell them apart
    // by the clicked view. The debouncing base class ignores a further click that comes in before
    // the first one has been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleInfo = Utils.findRequiredViewAsType(source, R.id.titleInfo, "field 'titleInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleAllLayout = Utils.findRequiredViewAsType(source, R.id.title_all_layout, "field 'titleAllLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sdv_person_info_img, "field 'sdvPersonInfoImg' and method 'onViewClicked'");
    target.sdvPersonInfoImg = Utils.castView(view, R.id.sdv_person_info_img, "field 'sdvPersonInfoImg'", SimpleDraweeView.class);
    view2131297312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The EditText fields also get click listeners, so tapping a text field is reported to
    // onViewClicked as well.
    view = Utils.findRequiredView(source, R.id.edit_person_info_user_name, "field 'editPersonInfoUserName' and method 'onViewClicked'");
    target.editPersonInfoUserName = Utils.castView(view, R.id.edit_person_info_user_name, "field 'editPersonInfoUserName'", EditText.class);
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each txtChoose* label is bound without a listener; clicks go to the enclosing relat* row
    // bound on the next line.
    target.txtChooseSex = Utils.findRequiredViewAsType(source, R.id.txt_choose_sex, "field 'txtChooseSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relat_person_info_choose_sex, "field 'relatPersonInfoChooseSex' and method 'onViewClicked'");
    target.relatPersonInfoChooseSex = Utils.castView(view, R.id.relat_person_info_choose_sex, "field 'relatPersonInfoChooseSex'", RelativeLayout.class);
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtChooseAge = Utils.findRequiredViewAsType(source, R.id.txt_choose_age, "field 'txtChooseAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relat_person_info_choose_age, "field 'relatPersonInfoChooseAge' and method 'onViewClicked'");
    target.relatPersonInfoChooseAge = Utils.castView(view, R.id.relat_person_info_choose_age, "field 'relatPersonInfoChooseAge'", RelativeLayout.class);
    view2131297223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_person_info_phone, "field 'editPersonInfoPhone' and method 'onViewClicked'");
    target.editPersonInfoPhone = Utils.castView(view, R.id.edit_person_info_phone, "field 'editPersonInfoPhone'", EditText.class);
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtChooseCity = Utils.findRequiredViewAsType(source, R.id.txt_choose_city, "field 'txtChooseCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relat_person_info_choose_city, "field 'relatPersonInfoChooseCity' and method 'onViewClicked'");
    target.relatPersonInfoChooseCity = Utils.castView(view, R.id.relat_person_info_choose_city, "field 'relatPersonInfoChooseCity'", RelativeLayout.class);
    view2131297224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_person_info_organ_name, "field 'editPersonInfoOrganName' and method 'onViewClicked'");
    target.editPersonInfoOrganName = Utils.castView(view, R.id.edit_person_info_organ_name, "field 'editPersonInfoOrganName'", EditText.class);
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtChooseResult = Utils.findRequiredViewAsType(source, R.id.txt_choose_result, "field 'txtChooseResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relat_person_info_choose_result, "field 'relatPersonInfoChooseResult' and method 'onViewClicked'");
    target.relatPersonInfoChooseResult = Utils.castView(view, R.id.relat_person_info_choose_result, "field 'relatPersonInfoChooseResult'", RelativeLayout.class);
    view2131297225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The txtCountStudy* text views have no listener; only the EditText bound after each one is
    // clickable.
    target.txtCountStudyContent = Utils.findRequiredViewAsType(source, R.id.txt_count_study_content, "field 'txtCountStudyContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_person_info_study_content, "field 'editPersonInfoStudyContent' and method 'onViewClicked'");
    target.editPersonInfoStudyContent = Utils.castView(view, R.id.edit_person_info_study_content, "field 'editPersonInfoStudyContent'", EditText.class);
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtCountStudyHope = Utils.findRequiredViewAsType(source, R.id.txt_count_study_hope, "field 'txtCountStudyHope'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_person_info_study_hope, "field 'editPersonInfoStudyHope' and method 'onViewClicked'");
    target.editPersonInfoStudyHope = Utils.castView(view, R.id.edit_person_info_study_hope, "field 'editPersonInfoStudyHope'", EditText.class);
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The notNet container is bound without a listener, while the refresh text inside it, bound
    // next, is clickable.
    target.notNet = Utils.findRequiredViewAsType(source, R.id.ll_not_net, "field 'notNet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_net_refresh, "field 'noNetRefresh' and method 'onViewClicked'");
    target.noNetRefresh = Utils.castView(view, R.id.tv_no_net_refresh, "field 'noNetRefresh'", TextView.class);
    view2131297664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound last and never clickable, so there is no stored reference for it and unbind only nulls
    // the field.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
  }

  /**
   * Reverses the constructor in two steps: it clears the activity's fields, then removes every
   * stored listener. It is not reentrant.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call after the target was otherwise cleared, fails here before any field
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeftBack = null;
    target.frameLeftBack = null;
    target.titleInfo = null;
    target.tvNext = null;
    target.titleAllLayout = null;
    target.sdvPersonInfoImg = null;
    target.editPersonInfoUserName = null;
    target.txtChooseSex = null;
    target.relatPersonInfoChooseSex = null;
    target.txtChooseAge = null;
    target.relatPersonInfoChooseAge = null;
    target.editPersonInfoPhone = null;
    target.txtChooseCity = null;
    target.relatPersonInfoChooseCity = null;
    target.editPersonInfoOrganName = null;
    target.txtChooseResult = null;
    target.relatPersonInfoChooseResult = null;
    target.txtCountStudyContent = null;
    target.editPersonInfoStudyContent = null;
    target.txtCountStudyHope = null;
    target.editPersonInfoStudyHope = null;
    target.notNet = null;
    target.noNetRefresh = null;
    target.scroll = null;

    // Each listener is an inner class that captures the target, so it is removed before the
    // reference is dropped. Otherwise a view that outlives the binding would still call
    // onViewClicked on the cleared activity.
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131297658.setOnClickListener(null);
    view2131297658 = null;
    view2131297312.setOnClickListener(null);
    view2131297312 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
    view2131297223.setOnClickListener(null);
    view2131297223 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131297224.setOnClickListener(null);
    view2131297224 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131297225.setOnClickListener(null);
    view2131297225 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131297664.setOnClickListener(null);
    view2131297664 = null;

    // Cleared last, so that the check above rejects any later call.
    this.target = null;
  }
}
