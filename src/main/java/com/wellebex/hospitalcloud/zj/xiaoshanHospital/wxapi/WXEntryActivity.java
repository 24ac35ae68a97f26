package com.wellebex.hospitalcloud.zj.xiaoshanHospital.wxapi;

import com.wellebex.umeng.activity.WXShareBaseActivity;

/**
 * @Description 微信分享支持
 * 
 */
public class WXEntryActivity extends WXShareBaseActivity {


}
