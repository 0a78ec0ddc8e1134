/*
 * The pending-video screen for flows that must end at the main screen. The navigation icon opens
 * MainActivity before the base handling runs.
 */
package com.fenbevia.zhongzhi.concrete.consult.base;

import android.content.Intent;
import android.view.View;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.main.MainActivity;

@InitTitle(getTitle = R.string.tab_1)
public class VideoPendingActivity2 extends VideoPendingActivity{

  @Override
  protected void onNavigationIconClick(View clickView) {
    // CLEAR_TOP drops every activity above an existing MainActivity in the task, so the main
    // screen comes to the front instead of stacking a new copy.
    startActivity(MainActivity.getMainIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    super.onNavigationIconClick(clickView);
  }
}
