/*
 * Takes all WeChat callback handling unchanged from Umeng's WXCallbackActivity.
 */
package com.fenbevia.zhongzhi.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {}
