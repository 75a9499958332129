/*
 * Adds no members; it only extends the Umeng social SDK's WXCallbackActivity.
 */
package com.zk.organ.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
