package com.zalrezo.syvavo.wxapi;

import com.base.weixin.BaseWXEntryActivity;

/**
 * The screen the WeChat SDK delivers WeChat's replies to: it must be named
 * {@code <package>.wxapi.WXEntryActivity}. BaseWXEntryActivity does the work.
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}
