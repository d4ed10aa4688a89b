/*
 * An empty Activity whose behaviour comes wholly from Umeng's WXCallbackActivity.
 */
package com.renbevo.doctor.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
