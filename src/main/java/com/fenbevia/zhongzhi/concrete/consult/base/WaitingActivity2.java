/*
 * A waiting screen whose toolbar icon and back key both return to the main screen, clearing the
 * activities above it, and close this screen.
 */
package com.fenbevia.zhongzhi.concrete.consult.base;

import android.content.Intent;
import android.view.View;

import com.fenbevia.zhongzhi.concrete.main.MainActivity;

public class WaitingActivity2 extends WaitingActivity {

  @Override
  protected void onNavigationIconClick(View clickView) {
    // Sends the toolbar icon through onBackPressed so both exits share one path.
    onBackPressed();
  }

  @Override
  public void onBackPressed() {
    // 跳转到首页
    Intent intent = MainActivity.getMainIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }
}
