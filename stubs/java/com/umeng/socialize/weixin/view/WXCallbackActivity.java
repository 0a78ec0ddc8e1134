// Stand-in for the Umeng WeChat callback (outside SDK), written from the app's calls.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * 微信回调页的基类: 本替身没有微信回调要处理。
 */
public class WXCallbackActivity extends Activity {
}
