/*
 * Saves the login result once a login request returns. onOutput reads the Login body and writes
 * its id and token into three places: UserCfg, a UserInfoCfg keyed by that id, and the app's
 * UserInfoAgent. The phone given to the constructor is stored as the account. If the body is null,
 * nothing is written.
 */
package com.fenbevia.zhongzhi.concrete.base.task;

import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.bean.CacheType;
import com.fenbevia.zhongzhi.bean.Result;
import com.fenbevia.zhongzhi.concrete.base.bean.Login;
import com.fenbevia.zhongzhi.preference.UserCfg;
import com.fenbevia.zhongzhi.preference.UserInfoAgent;
import com.fenbevia.zhongzhi.preference.UserInfoCfg;
import com.fenbevia.zhongzhi.request.BaseJsonLoader;

// 登录成功后保存用户凭证
public class LoginTask implements BaseJsonLoader.OnOutputListener<Login> {
  /**
   * Phone number used for this login, stored as the account name under the new user's id.
   */
  private String phone;

  public LoginTask(String phone) {
    this.phone = phone;
  }

  @Override
  public void onOutput(String raw, Result<Login> result, CacheType type) {
    Login body = result.getBody();
    if (body != null) {
     AppManager app = AppManager.getInstance();

      UserCfg cfg = new UserCfg(app);
      // UserCfg gets only the uid and token. The fuller profile goes into the per-user UserInfoCfg
      // below.
      cfg.setUid(body.getId());
      cfg.setToken(body.getToken());

      // 缓存用户信息
      UserInfoCfg uicfg = new UserInfoCfg(app, body.getId());
      uicfg.setAccount(phone);
      uicfg.setToken(body.getToken());
      uicfg.setImToken(body.getImToken());
      // The status must be non-null here, since toString() is called on it directly.
      uicfg.setRegisterStatus(body.getStatus().toString());

      // The same token, uid and IM token are mirrored into the shared agent, so other code reading
      // the agent sees the new login.
      UserInfoAgent agent = app.getUserInfoAgent();
      agent.setToken(body.getToken());
      agent.setUid(body.getId());
      agent.setImToken(body.getImToken());
    }
  }
}
