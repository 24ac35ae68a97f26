/*
 * Pay result entry activity; all behaviour comes from WXPayBaseActivity.
 */
package com.wellebex.hospitalcloud.zj.xiaoshanHospital.wxapi;

import com.wellebex.pay.v1.activity.WXPayBaseActivity;

public class WXPayEntryActivity extends  WXPayBaseActivity {
}
