/*
 * Collects the first page of a two-page company application and passes it to
 * CompanyInfoNextActivity. The applicant's head image, name, position, full company name and
 * display name come from the BusinessUser extra; the user picks a founding year and a
 * province-city-district, and types a street and business area. On submit the street is geocoded
 * asynchronously, and only a found coordinate leads to the next page, carrying a CompanyUser and
 * the BusinessUser. The companyUser field holds state across steps: it is read from the intent,
 * filled by the address picker, replaced by the next page's result, and returned to the caller on
 * back.
 */
package com.zk.organ.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.BusinessUser;
import com.zk.organ.trunk.entity.CompanyUser;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.view.wheel.OptionsPickerBuilder;
import com.zk.organ.view.wheel.OptionsPickerView;
import com.zk.organ.view.wheel.listener.OnOptionsSelectListener;
import com.zk.organ.view.wheel.province.AssetsSource;
import com.zk.organ.view.wheel.province.CityBean;
import com.zk.organ.view.wheel.province.DistrictBean;
import com.zk.organ.view.wheel.province.ProvinceEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 申请界面第一页：公司信息
 */
public class CompanyInfoActivity extends BaseShowActivity implements GeocodeSearch.OnGeocodeSearchListener {
	/**
	 * Bound to the back frame; its click saves entered values before finishing.
	 */
	@BindView(R.id.company_info_back)
	FrameLayout tvCompanyBlack;
	@BindView(R.id.tv_company_next)
	TextView tvCompanyNext;
	@BindView(R.id.txt_company_info)
	TextView txtCompanyInfo;
	@BindView(R.id.iv_company_camera)
	SimpleDraweeView ivCompanyCamera;
	@BindView(R.id.txt_name_for_company)
	TextView txtNameForCompany;
	@BindView(R.id.txt_duty)
	TextView txtDuty;
	@BindView(R.id.txt_company_full_name)
	TextView txtCompanyFullName;
	/**
	 * Disabled whenever the BusinessUser already has a display name.
	 */
	@BindView(R.id.txt_company_short_name)
	EditText txtCompanyShortName;
	@BindView(R.id.txt_creat_time)
	TextView txtCreatTime;
	@BindView(R.id.txt_address)
	TextView txtAddress;
	@BindView(R.id.edit_street_info)
	EditText editStreetInfo;
	@BindView(R.id.edit_business_area)
	EditText editBusinessArea;
	@BindView(R.id.liner_address)
	LinearLayout linerAddress;
	@BindView(R.id.liner_choose_creat_time)
	LinearLayout linerChooseCreatTime;
	@BindView(R.id.liner_street_write)
	LinearLayout linerStreetWrite;
	/**
	 * Besides filling the header, it supplies the company name and display name written into
	 * companyUser at submit.
	 */
	private BusinessUser businessUser;
	/**
	 * This and the next four fields copy BusinessUser values and are read only by initData.
	 */
	private String imageUrl;
	private String name;
	private String juty;
	private String companyName;
	private String companyShortName;
    /**
     * Reset to null after a selection; the isShowing guard keeps a second tap from building
     * another picker over a visible one.
     */
    private TimePickerView pvTime;
	/**
	 * These four fields snapshot the form at submit, so doStartActivity, run later from the
	 * geocode callback, uses exactly the values that passed validation.
	 */
	private String createTime;
	private String textAdress;
	private String streetInfo;
	private String businessArea;
	/**
	 * Renders the page indicator "(1/2)" with grey brackets and a darker "1".
	 */
	private static final String htmlStr = "<font color=\"#999999\">(</font>" +
			  "<font color=\"#333333\">1</font><font " +
			  "color=\"#999999\">/2)</font>";
    private OptionsPickerView pvOptions;
	/**
	 * Three parallel levels: options2Items.get(p) lists province p's cities and
	 * options3Items.get(p).get(c) lists that city's districts, so indices from the picker address
	 * all three alike.
	 */
	private ArrayList<ProvinceEntity> options1Items;
	private ArrayList<ArrayList<CityBean>> options2Items;
	private ArrayList<ArrayList<ArrayList<DistrictBean>>> options3Items;
	/**
	 * The picked region with its dashes removed; used as the geocode city and as the prefix of the
	 * saved address.
	 */
	private String city;
	private GeocodeSearch geocodeSearch;
	private ProgressDialog progressDialog;
	private boolean isLoaded;
	/**
	 * The object made in onCreate is replaced in initData by the intent extra, which may be null,
	 * so every writer creates one when it is missing.
	 */
	private CompanyUser companyUser;
	private CustomDialog customDialog;

	/**
	 * Made during construction on the main thread, so messages are handled there; it only records
	 * that the region data was built.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_LOAD_SUCCESS:
					isLoaded = true;
					break;
			}
		}
	};
	private static final int MSG_LOAD_SUCCESS = 0x0002;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_info_layout);
		StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
		ButterKnife.bind(this);
		Spanned html = Html.fromHtml(htmlStr);
		txtCompanyInfo.setText(html);
		progressDialog = new ProgressDialog(this);
		companyUser = new CompanyUser();
		// Created once here and reused by showMyDialog.
		customDialog = new CustomDialog(this);
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		businessUser = (BusinessUser) intent.getSerializableExtra("BusinessUser");
		// Replaces the CompanyUser made in onCreate; with no extra this becomes null.
		companyUser = (CompanyUser) intent.getSerializableExtra("companyUser");
		if (businessUser != null) {
			imageUrl = businessUser.getHeadImg();
			name = businessUser.getName();
			juty = businessUser.getPosition();
			companyName = businessUser.getCompanyName();
			companyShortName = businessUser.getDisplayName();
		}
		// Refills date, street and area from a handed-in CompanyUser so the page reopens with
		// earlier input.
		if (companyUser != null) {
			//把companyUser 的值赋值回来
			String foundDate = companyUser.getFoundDate();//成立日期
			String road = companyUser.getRoad();//街道信息
			String landmarkName = companyUser.getLandmarkName();//商圈
			txtCreatTime.setText(foundDate);
			editStreetInfo.setText(road);
			editBusinessArea.setText(landmarkName);
			// The region line is shown only when a province name exists, joined as
			// "province-city-district", the same form the picker writes.
			if (!StringUtil.isEmpty(companyUser.getProvinceName())) {
				txtAddress.setText(companyUser.getProvinceName()+"-"+companyUser.getCityName()+"-"+companyUser.getDistrictName());
			}
		}
		ivCompanyCamera.setImageURI("file://" + imageUrl);
		txtNameForCompany.setText(name);
		txtDuty.setText(juty);
		txtCompanyFullName.setText(companyName);
		// A present display name is shown and locked; otherwise the field stays editable and
		// empty.
		if (!StringUtil.isEmpty(companyShortName)) {
			txtCompanyShortName.setText(companyShortName);
			txtCompanyShortName.setEnabled(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches only the request code doStartActivity uses and result code 0x5003; only the
		// object is replaced, the fields on screen are not refilled.
		if (requestCode == 0x5002 && resultCode == 0x5003) {
			companyUser = (CompanyUser) data.getSerializableExtra("companyUser");
		}
	}

	@OnClick({R.id.company_info_back, R.id.tv_company_next, R.id.liner_choose_creat_time, R.id.liner_address, R.id.liner_street_write, R.id.edit_street_info})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.company_info_back:
				//返回操作，保存数据带回上一个界面
				//判断公司日期 位置
				String textCreatTime = txtCreatTime.getText().toString();
				String textStreetInfo = editStreetInfo.getText().toString();
				String textArea = editBusinessArea.getText().toString();
				// The picked address is not among these checks, so a form with only an address
				// finishes without a result.
				if (StringUtil.isEmpty(textCreatTime) && StringUtil.isEmpty(textStreetInfo) && StringUtil.isEmpty(textArea)) {
					finish();
				} else {
					if (companyUser == null) {
						companyUser = new CompanyUser();
					}
					companyUser.setFoundDate(textCreatTime);
					companyUser.setRoad(textStreetInfo);
					companyUser.setLandmarkName(textArea);
					// Returns the merged CompanyUser with result code 0x5002.
					setResult(0x5002, new Intent().putExtra("companyUser", companyUser));
					finish();
				}
				break;
			case R.id.edit_street_info:
				editStreetInfo.setCursorVisible(true);
				break;
			case R.id.liner_address:
                // getCity must run first: a selection nulls the option lists, so each opening
                // rebuilds them before setPicker reads them.
                getCity();
                showPickerView();
				break;
			case R.id.liner_choose_creat_time:
                showTimePicker();
				break;
			case R.id.tv_company_next:
				sendInfoToNext();
				break;
		}
	}

	private void sendInfoToNext() {
		createTime = txtCreatTime.getText().toString();
		textAdress = txtAddress.getText().toString();
		streetInfo = editStreetInfo.getText().toString();
		businessArea = editBusinessArea.getText().toString();
		// Checks run in the order year, address, street, area, and only the first empty one is
		// reported.
		if (StringUtil.isEmpty(createTime)) {
			showMyDialog(getString(R.string.txt_msg_err_craete_time));
		} else if (StringUtil.isEmpty(textAdress)) {
			showMyDialog(getString(R.string.txt_msg_err_address));
		} else if (StringUtil.isEmpty(streetInfo)) {
			showMyDialog(getString(R.string.txt_msg_err_street));
		} else if (StringUtil.isEmpty(businessArea)) {
			showMyDialog(getString(R.string.txt_msg_err_area));
		} else {
			//发送去下一个界面
			progressDialog.show();
			doCompanyLocation(streetInfo);
		}
	}

	/**
	 * 公司位置定位，可以获取经纬度
	 *
	 * @param streetInfo
	 */
	private void doCompanyLocation(String streetInfo) {
		// For example "P-C-D" becomes "PCD"; the three names are joined without separators.
		city = txtAddress.getText().toString().replace("-", "");
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		// The street is the address to look up and the joined region limits where it is searched.
		GeocodeQuery query = new GeocodeQuery(streetInfo, city);
		geocodeSearch.getFromLocationNameAsyn(query);// 异步地理编码请求
	}

	/**
	 * 提示语设置，有一个关闭按钮
	 */
	private void showMyDialog(String conn) {
		if (null == customDialog) customDialog = new CustomDialog(this);
		// Hides the title and submit button, leaving one button labelled with the confirm text
		// that closes the dialog.
		customDialog.goneTitle();
		customDialog.goneSumbit();
		customDialog.setContent(conn);
		customDialog.setCancel(getString(R.string.btn_sure));
		customDialog.setCancelColor("#66cccc");
		customDialog.show();
	}

	/**
	 * 日期选择器
	 */
	private void showTimePicker() {
		if (pvTime != null && pvTime.isShowing()) {
			return;
		}
        /*
        * 因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        * setRangDate方法控制起始终止时间
        */
		Calendar selectedDate = Calendar.getInstance();//系统当前时间
		Calendar startDate = Calendar.getInstance();
		Calendar endDate = Calendar.getInstance();
		//范围：五十年前到今年
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		startDate.set(thisYear - 50, 0, 1);
		endDate.set(thisYear, 0, 1);
		pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				String currentTime = StringUtil.getStringYearDate(date);
				// The shown text is StringUtil's year string followed by 年; onViewClicked later
				// checks this text for emptiness.
				txtCreatTime.setText(currentTime + "年");
				// Cleared so the next tap builds a new picker instead of being blocked by the
				// guard.
				pvTime = null;
			}
		})
				  .setType(new boolean[]{true, false, false, false, false, false})// 只显示年
				  .setCancelText(getString(R.string.cancel))//取消按钮文字
				  .setSubmitText(getString(R.string.btn_sure))//确认按钮文字
				  .setSubmitColor(0xff66cccc)//确定按钮文字颜色
				  .setCancelColor(0xff999999)//取消按钮文字颜色
				  .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
				  .setLineSpacingMultiplier(2.0f)
                  .setContentTextSize(17)
				  .setOutSideCancelable(false)
				  .isCyclic(true)
				  .setDate(selectedDate)
				  .setRangDate(startDate, endDate)
				  .setLabel("年", "", "", "", "", "")
				  .isCenterLabel(false)
				  .isDialog(false)//是否显示为对话框样式
				  .build();
		pvTime.show();
	}

	/**
	 * 地址选择器
	 */
	private void showPickerView() {
		if (pvOptions != null && pvOptions.isShowing()) {
			return;
		}
		pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				//返回的分别是三个级别的选中位置
				String tx = options1Items.get(options1).getPickerViewText()
						  + options2Items.get(options1).get(option2)
						  + options3Items.get(options1).get(option2).get(options3);
				// The names are displayed and the values are stored as codes on companyUser, one
				// pair for each level.
				String province = options1Items.get(options1).getName();
				String city = options2Items.get(options1).get(option2).getName();
				String district = options3Items.get(options1).get(option2).get(options3).getName();
				String provinceValue = options1Items.get(options1).getValue();
				String cityValue = options2Items.get(options1).get(option2).getValue();
				String districtValue = options3Items.get(options1).get(option2).get(options3).getValue();
				//给实体类赋值
				if (companyUser == null) {
					companyUser = new CompanyUser();
				}
				companyUser.setProvinceName(province);
				companyUser.setProvinceCode(provinceValue);
				companyUser.setCityName(city);
				companyUser.setCityCode(cityValue);
				companyUser.setDistrictName(district);
				companyUser.setDistrictCode(districtValue);
				// This dashed form is what initData rebuilds and doCompanyLocation strips.
				txtAddress.setText(province + "-" + city + "-" + district);
				// The lists are dropped after a pick; the next opening relies on getCity to
				// rebuild them.
				options1Items = null;
				options2Items = null;
				options3Items = null;
			}
		})
				  .setBackgroundId(0xFFFFFFFF)
				  .setCancelText(getString(R.string.cancel))//取消按钮文字
				  .setSubmitText(getString(R.string.btn_sure))//确认按钮文字
				  .setSubmitColor(0xff66cccc)//确定按钮文字颜色
				  .setCancelColor(0xff999999)//取消按钮文字颜色
				  .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
				  .setBgColor(0xFFFFFFFF)
				  .setLineSpacingMultiplier(2.0f)
                  .setContentTextSize(17)
				  .setOutSideCancelable(false)
				  .isCenterLabel(false)
				  .isDialog(false)//是否显示为对话框样式
				  .build();
		pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
	}

	/**
	 * 获取省市地区
	 */
	private void getCity() { //获取城市
		options1Items = new ArrayList<ProvinceEntity>();
		options2Items = new ArrayList<ArrayList<CityBean>>();
		options3Items = new ArrayList<ArrayList<ArrayList<DistrictBean>>>();
		//  从assets读取省份数据
		ArrayList<ProvinceEntity> jsonBean = AssetsSource.getInstance().getJson(this, "province.json");
		/**
		 * 添加省份数据
		 */
		options1Items = jsonBean;
		// For province i, the loop appends its city list to options2Items and one district list
		// per city to options3Items, keeping index i aligned across the three levels.
		for (int i = 0; i < jsonBean.size(); i++) {        //遍历省份
			ArrayList<CityBean> cityList = new ArrayList<CityBean>();          //该省的城市列表（第二级）
			ArrayList<ArrayList<DistrictBean>> Province_AreaList = new ArrayList<ArrayList<DistrictBean>>();   //该省的所有地区列表（第三极）
			for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {   //遍历该省份的所有城市
				cityList.add(jsonBean.get(i).getCityList().get(j));            //添加城市
				ArrayList<DistrictBean> districtBeans = new ArrayList<>();        //该城市的所有地区列表
				//如果无地区数据，添加空对象，防止三个选项长度不匹配
				if (jsonBean.get(i).getCityList().get(j).getDistrict() == null
						  || jsonBean.get(i).getCityList().get(j).getDistrict().size() == 0) {
					// A city without districts gets one empty DistrictBean so the third level is
					// never empty; picking it stores that bean's default name and value.
					districtBeans.add(new DistrictBean());
				} else {
					districtBeans.addAll(jsonBean.get(i).getCityList().get(j).getDistrict());
				}
				Province_AreaList.add(districtBeans);      //添加该省所有地区数据
			}
			options2Items.add(cityList);
			options3Items.add(Province_AreaList);
			// 通知数据加载完成
			mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
		// Dismissed before any branch, so every outcome closes the progress dialog.
		progressDialog.dismiss();
		if (code == AMapException.CODE_AMAP_SUCCESS) {
			if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
					  && geocodeResult.getGeocodeAddressList().size() > 0) {
				// Only the first match is used.
				GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
				if (address != null) {
					LatLonPoint point = address.getLatLonPoint();
					// A match without a coordinate ends here with no message.
					if (point == null) {
						return;
					}
					doStartActivity(point);
				}
			} else {
				ToastUtil.show(CompanyInfoActivity.this, R.string.no_result);
			}
		} else {
			// Any non-success code is handed to ToastUtil as it is.
			ToastUtil.show(CompanyInfoActivity.this, code);
		}
	}

	/**
	 * 新的intent 带着确定的 businessUser 跳转
	 *
	 * @param point
	 */
	private void doStartActivity(LatLonPoint point) {
		//公司实体类一部分已经有了
		if (null == companyUser) {
			companyUser = new CompanyUser();
		}
		companyUser.setFoundDate(createTime);
		// Name and display name come from businessUser, so the short-name field's text is not read
		// here.
		companyUser.setName(businessUser.getCompanyName());
		companyUser.setDisplayName(businessUser.getDisplayName());
		companyUser.setRoad(streetInfo);
		companyUser.setLandmarkName(businessArea);
		// The saved address is the joined region followed by the street, as in "PCD" plus the
		// street text.
		companyUser.setAddress(city + streetInfo);
		companyUser.setLat(String.valueOf(point.getLatitude()));
		companyUser.setLng(String.valueOf(point.getLongitude()));
		Intent nextIntent = new Intent(CompanyInfoActivity.this, CompanyInfoNextActivity.class);
		nextIntent.putExtra("companyUser", companyUser);
		nextIntent.putExtra("BusinessUser", businessUser);
		// Uses request code 0x5002 so onActivityResult can take back the CompanyUser the next page
		// returns.
		startActivityForResult(nextIntent, 0x5002);
	}
}
