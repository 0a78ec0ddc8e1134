/*
 * A toolbar screen titled tab_1 that only shows the pending-video layout.
 */
package com.fenbevia.zhongzhi.concrete.consult.base;

import android.os.Bundle;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseToolbarActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;

@InitTitle(getTitle = R.string.tab_1)
public class VideoPendingActivity extends BaseToolbarActivity {

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    setContentView(R.layout.video_pending_layout);
  }
}
