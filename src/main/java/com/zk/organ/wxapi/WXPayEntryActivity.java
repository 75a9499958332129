/*
 * Handles WeChat payment results from the WeChat open SDK, then fetches the order's details and
 * opens a screen based on course type and order status. onCreate and onNewIntent pass the intent
 * to IWXAPI.handleIntent, which calls onReq or onResp on this handler. onResp registers the
 * anonymous successPay listener with UserDataSource and requests the order by its prepay id. Both
 * listeners open the order detail screen while the order is still "toPay", or the pay-success
 * screen once it is "toConfirm" (offline, type 0) or "done" (online, type 1), then finish.
 */
package com.zk.organ.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.OrderDetailsEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.activity.BaseActivity;
import com.zk.organ.ui.activity.OrderDetailsActivity;
import com.zk.organ.ui.activity.OrderOnLineDetailsActivity;
import com.zk.organ.ui.activity.PaySuccesActivity;

import timber.log.Timber;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler , ResultInterface.OrderPresent {
	
	/**
	 * Tag for the Timber log written in onResp.
	 */
	private static final String TAG = "com.zk.organ.wxapi.WXPayEntryActivity";
    /**
     * Created in onCreate; onNewIntent uses it without creating it again.
     */
    private IWXAPI api;
	private ProgressDialog dialog;

	//回调
	public ResultInterface.OrderPresent successPay = new ResultInterface.OrderPresent() {
		// Answers the details request made in onResp; any status not matched below leaves this
		// screen open without navigating.
		@Override
		public void orderInfo(OrderDetailsEntity orderDetailsEntity) {
			if (orderDetailsEntity != null) {
				if(orderDetailsEntity.getOrderStatus().equals("toPay")){
					if(orderDetailsEntity.getCourseType()==0){//线下订单
						Intent intent = new Intent(WXPayEntryActivity.this, OrderDetailsActivity.class).putExtra("orderCode",orderDetailsEntity.getOrderCode());
						startActivity(intent);
					}else {
						Intent intent = new Intent(WXPayEntryActivity.this, OrderOnLineDetailsActivity.class).putExtra("orderCode",orderDetailsEntity.getOrderCode());
						startActivity(intent);
					}
					finish();
				}else{
					int type = orderDetailsEntity.getCourseType();
					// && binds tighter than ||, so this reads (type 1 and "done") or (type 0 and
					// "toConfirm"); for example, type 0 with "done" matches neither and does
					// nothing.
					if(type==1&&orderDetailsEntity.getOrderStatus().equals("done")||type==0&&orderDetailsEntity.getOrderStatus().equals("toConfirm") ){
						Intent intent = new Intent(WXPayEntryActivity.this, PaySuccesActivity.class);
						intent.putExtra("allPrice", orderDetailsEntity.getPayAmount().toString());
						intent.putExtra("orderCode", orderDetailsEntity.getOrderCode());
						// Unlike the activity's own orderInfo, this path also passes courseType to
						// the success screen.
						intent.putExtra("courseType", type);
						startActivity(intent);
						finish();
					}

				}
			}
		}

		// Uses the activity's orderError for the toast, then closes the screen whatever the error
		// type.
		@Override
		public void orderError(Throwable e) {
			WXPayEntryActivity.this.orderError(e);
			finish();
		}
	};
	private UserDataSource source;
	private String orderStatus;
	private int courseType;

	/**
	 * Registers this activity as the data source's order callback before the SDK handles the
	 * launch intent; onResp later registers successPay instead.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	source=UserDataSource.getInstance();
    	source.setOrderResult(this);
    	// The app id comes from string resources; handleIntent then dispatches the intent to onReq
    	// or onResp.
    	api= WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
        api.handleIntent(getIntent(), this);
    }

    /**
     * When the activity is reused, the new intent replaces the stored one and goes through the
     * same SDK dispatch as in onCreate.
     */
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		intent.getBundleExtra("bundle");
        api.handleIntent(intent, this);
	}

	/**
	 * Requests from WeChat are ignored; only responses are handled.
	 */
	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		Timber.tag(TAG).d("onPayFinish, errCode = " + resp.errCode);
		try {
			// Blocks the calling thread for one second before the order is queried.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The prepayId from this response is the key for the details request below.
		PayResp payResp=(PayResp)resp;
		UserDataSource source = UserDataSource.getInstance();
		source.setOrderResult(successPay);
		// The order is looked up by prepay id, with null as the first argument.
		source.orderDetails(null,payResp.prepayId);

		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode){
				default:
					break;
			}
		}
	}

	/**
	 * Offline orders (type 0) go to OrderDetailsActivity on "toPay" or to PaySuccesActivity on
	 * "toConfirm"; every other type counts as online and uses "toPay" and "done" instead.
	 */
	@Override
	public void orderInfo(OrderDetailsEntity orderDetailsEntity) {
		if (orderDetailsEntity != null) {
			if(orderDetailsEntity.getCourseType()==0){//线下订单
				if(orderDetailsEntity.getOrderStatus().equals("toPay")){
					Intent intent = new Intent(this, OrderDetailsActivity.class).putExtra("orderCode",orderDetailsEntity.getOrderCode());
					startActivity(intent);
					finish();
				} else if(orderDetailsEntity.getOrderStatus().equals("toConfirm")){
					Intent intent = new Intent(this, PaySuccesActivity.class);
					intent.putExtra("allPrice", orderDetailsEntity.getPayAmount().toString());
					intent.putExtra("orderCode", orderDetailsEntity.getOrderCode());
					startActivity(intent);
					finish();
				}
			}else{//线上订单
				if(orderDetailsEntity.getOrderStatus().equals("toPay")){
					Intent intent = new Intent(this, OrderOnLineDetailsActivity.class).putExtra("orderCode",orderDetailsEntity.getOrderCode());
					startActivity(intent);
					finish();
				} else if(orderDetailsEntity.getOrderStatus().equals("done")){
					Intent intent = new Intent(this, PaySuccesActivity.class);
					intent.putExtra("allPrice", orderDetailsEntity.getPayAmount().toString());
					intent.putExtra("orderCode", orderDetailsEntity.getOrderCode());
					startActivity(intent);
					finish();
				}
			}
		}
	}

	@Override
	public void orderError(Throwable e) {
		// Only a TException shows its message as a toast; other errors pass silently here.
		if(e instanceof TException){
			ToastUtil.show(this,((TException) e).getMessage());
		}
	}
}
