/*
 * Lets the signed-in user give part of their available score to a chosen friend. onCreate requests
 * the balance from the shared UserDataSource. Both the amount field and the friend picked in
 * ChooseFriendActivity rerun changePresentedStatus. That method enables the send button only for a
 * nonzero amount within the balance when a recipient is set. Sending calls scorePresented, and on
 * success the shown balance is reduced locally. The form is then cleared, and a success popup dims
 * the window until it is dismissed.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.IntegralUserEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StatusBarUtil;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.ContactModel;

public class ScorePresentedActivity extends BaseActivity implements ResultInterface.IntegralInfoPresent, ResultInterface.ScorePresentedPresent {

	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_valid_integral)
	TextView tvValidIntegral;
	@BindView(R.id.edit_integral)
	EditText editIntegral;
	@BindView(R.id.sdv_user_img)
	SimpleDraweeView sdvUserImg;
	@BindView(R.id.linear_choose_user)
	LinearLayout linearChooseUser;
	@BindView(R.id.tv_presented)
	TextView tvPresented;
	@BindView(R.id.status_bar_fix)
	View statusBarFix;
	@BindView(R.id.parent_layout)
	RelativeLayout parentLayout;
	@BindView(R.id.tv_hint)
	TextView tvHint;
	@BindView(R.id.tv_user_name)
	TextView tvUserName;
	private String loginUserId;
	private UserDataSource userDataSource;
	private PopupWindow popupWindow;
	/**
	 * Balance from onIntegralInfoSuccess; it is 0 until that arrives, so any positive amount keeps
	 * the button disabled.
	 */
	private int available;
	/**
	 * Recipient id sent with the request; it is set from the picked member and cleared after a
	 * successful send.
	 */
	private String userId;
	/**
	 * Parsed amount; it is 0 for empty or unparseable text, so "12a" gives 0.
	 */
	private int inputIntegral;
	private ContactModel.MembersEntity userEntity;
	/**
	 * Hint markup that initView renders with Html.fromHtml, using two font colours.
	 */
	private String html ="<font color=\"#666666\">注</font><font color=\"#ff3366\">*</font>" +
				 "<font color=\"#666666\">：学分赠送后，将以“</font>" +
				"<font color=\"#ff3366\">积分</font>" +
				"<font color=\"#666666\">”的形式存在在对方的账号里</font>";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_presented_layout);
		ButterKnife.bind(this);
		StatusBarUtil.setStatusBarTransparent(this);
		int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
		// Spacer view sized to the status bar height, so the content starts below the transparent
		// bar.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
		statusBarFix.setLayoutParams(layoutParams);

		loginUserId = SPUtils.getSp(this, "UserID");
		userDataSource = UserDataSource.getInstance();
		loadIntegralInfo();
		initView();
	}

	private void initView() {
		tvHint.setText(Html.fromHtml(html));
		// The button starts disabled until a valid amount and a recipient are both present.
		tvPresented.setClickable(false);
		editIntegral.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text disables the button and resets inputIntegral to 0. A nonempty value
				// is checked again against the balance and recipient.
				if (!StringUtil.isEmpty(s)) {
					try {
						// Trimmed text is parsed as an int; a value beyond the int range also
						// throws NumberFormatException and counts as 0.
						inputIntegral = Integer.parseInt(s.toString().trim());
					} catch (NumberFormatException e) {
						inputIntegral = 0;
					}
					changePresentedStatus();
				}else {
					inputIntegral = 0;
					tvPresented.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_5_cccccc));
					tvPresented.setClickable(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	public void loadIntegralInfo() {
		userDataSource.setIntegralInfoResult(this);
		userDataSource.getIntegralInfo(loginUserId);
	}

	@OnClick({R.id.iv_back, R.id.linear_choose_user, R.id.tv_presented})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.linear_choose_user:
				// Request code 20579 is matched in onActivityResult, together with the picker's
				// result code 20578.
				startActivityForResult(new Intent(this, ChooseFriendActivity.class), 20579);
				break;
			case R.id.tv_presented:
				presentedScore();
				break;
			default:
				break;
		}
	}

	private void presentedScore() {
		userDataSource.setScorePresentedResult(this);
		// Sends the inputIntegral and userId held at click time; the button can only be clicked
		// after changePresentedStatus has enabled it.
		userDataSource.scorePresented(loginUserId, inputIntegral, userId);
	}

	@Override
	public void onIntegralInfoSuccess(IntegralUserEntity userEntity) {
		// A null entity leaves the previous balance and its text unchanged.
		if (userEntity != null) {
			available = userEntity.getAvailable();
			tvValidIntegral.setText(String.valueOf(available));
		}
	}

	@Override
	public void onIntegralInfoError(Throwable e) {
		if (e instanceof TException) {
			ToastUtil.show(ScorePresentedActivity.this, ((TException) e).getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a picker result with code 20578 and data is used; if the extra holds no member, the
		// button check still runs again.
		if (requestCode == 20579 && resultCode == 20578 && data != null) {
			userEntity = (ContactModel.MembersEntity) data.getSerializableExtra("Entity");
			if (userEntity != null) {
				userId = userEntity.getId();
				sdvUserImg.setVisibility(View.VISIBLE);
				// The avatar URI is a fixed base address followed by the member's image path.
				sdvUserImg.setImageURI(Uri.parse("https://cdnapi.example/" + userEntity.getUserImg()));
				tvUserName.setText(userEntity.getUsername());
				tvUserName.setTextColor(getResources().getColor(R.color.c_666666));
			}
			changePresentedStatus();
		}
	}

	@Override
	public void onScorePresentedSuccess(boolean status) {
		if (status) {
			// The balance is reduced locally instead of reloaded, so 100 available minus 30 sent
			// shows 70.
			available -= inputIntegral;
			tvValidIntegral.setText(String.valueOf(available));
			// The form is cleared before the popup appears, so the button is disabled again.
			cleanData();
			openPopupWindow();
		}
	}

	@Override
	public void onScorePresentedError(Throwable e) {
		if (e instanceof TException){
			ToastUtil.show(this,((TException)e).getMessage());
		}
	}

	private void changePresentedStatus() {
		// Three cases: 0 disables; an amount within the balance with a recipient set enables;
		// anything else, such as 150 with 100 available, disables.
		if (inputIntegral == 0){
			tvPresented.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_5_cccccc));
			tvPresented.setClickable(false);
		}else if (inputIntegral <= available && userEntity != null) {
			tvPresented.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_5_00cccc));
			tvPresented.setClickable(true);
		}else {
			tvPresented.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_5_cccccc));
			tvPresented.setClickable(false);
		}
	}

	private void cleanData() {
		// Setting empty text fires onTextChanged's empty branch, which disables the button and
		// resets inputIntegral; it is also zeroed explicitly below.
		editIntegral.setText("");
		inputIntegral = 0;
		// Dropping the recipient means a new pick is needed before the next send.
		userEntity = null;
		userId = null;
		sdvUserImg.setVisibility(View.GONE);
		sdvUserImg.setImageURI("");
		tvUserName.setText("选择用户");
		tvUserName.setTextColor(getResources().getColor(R.color.c_cccccc));
	}

	private void openPopupWindow() {
		// A content view is inflated on every call, but it is only installed the first time, when
		// the popup is created.
		View contentView = LayoutInflater.from(this).inflate(R.layout.score_presented_success_item, null);
		if (popupWindow == null) {
			popupWindow = new PopupWindow();
			popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			popupWindow.setContentView(contentView);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// Setting a background drawable lets touches outside the popup dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}

		// Dims the activity window to half opacity while the popup shows; onDismiss restores full
		// opacity.
		backgroundAlpha(0.5f);

		// Centred over parentLayout and moved 15px down.
		popupWindow.showAtLocation(parentLayout, Gravity.CENTER, 0, 15);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
			}
		});
	}

	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
	 */
	public void backgroundAlpha(float bgAlpha) {
		// The alpha applies to the whole activity window and takes effect only once setAttributes
		// is called.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
}
