/*
 * Wraps one database update of a NewMsg as a Runnable, so the caller chooses which thread or
 * executor performs the write.
 */
package com.fenbevia.zhongzhi.concrete.base.task;

import com.fenbevia.zhongzhi.concrete.base.bean.NewMsg;
import com.fenbevia.zhongzhi.db.ClientDbHelper;

public class UpdateNewMsgRunner implements Runnable {
  private NewMsg msg;

  public UpdateNewMsgRunner(NewMsg newMsg) {
    this.msg = newMsg;
  }

  @Override
  public void run() {
    // 更新数据库中的新消息
    ClientDbHelper.getInstance().updateNewMSG(msg);
  }
}
