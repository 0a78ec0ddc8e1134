/*
 * Fetches the current user's profile from "/user/info", builds a User from the JSON payload in
 * parseBody, and on success copies its fields into the UserInfoCfg preferences for the current
 * uid. The public constructor passes only the caller's parse observer, with null fail and load
 * observers. The instance also registers itself as an output listener.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.bean.CacheType;
import com.fenbevia.zhongzhi.bean.Result;
import com.fenbevia.zhongzhi.concrete.base.bean.User;
import com.fenbevia.zhongzhi.preference.UserInfoCfg;
import com.fenbevia.zhongzhi.request.Get;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
@RequireLogin
public class UserReq extends Get<User> {

    public final static int ID = 104;

    public UserReq(OnParseObserver2<? super User> onOutputObserver2) {
        this(null, null, onOutputObserver2);
    }

    private UserReq(OnFailSessionObserver2 onFailListener,
                    OnLoadObserver2 onLoadObserver,
                    OnParseObserver2<? super User> onOutputObserver2) {
        super(ID, onFailListener, onLoadObserver, onOutputObserver2);
        // Registers this instance so that its onOutput runs and saves the profile. Without this
        // call the stored UserInfoCfg would not be refreshed by this request.
        addOutputListener(this);
    }

    @Override
    protected User parseBody(JSONObject jPayload) throws JSONException {
        return new User(jPayload);
    }

    @Override
    protected String getApi() {
        return "/user/info";
    }

    @Override
    public void onOutput(String path, Result<User> result, CacheType cacheType) {
        // Only event code 200 with a non-null body is stored. Any other code, or a null body,
        // leaves the saved profile untouched.
        if (result.getEvenCode() == 200) {
            User user = result.getBody();
            if (user != null) {
                // Preferences are opened under the uid that AppManager currently holds, not any id
                // inside the response.
                UserInfoCfg userInfoCfg = new UserInfoCfg(AppManager.getInstance(), AppManager.getInstance().getUid());
                userInfoCfg.setGender(user.getGender());
                // Null string fields are stored as empty strings. Gender and verify time are
                // written exactly as returned.
                userInfoCfg.setAvatar(user.getIcon() == null ? "" : user.getIcon());
                userInfoCfg.setName(user.getName() == null ? "" : user.getName());
                userInfoCfg.setPhone(user.getMobile() == null ? "" : user.getMobile());
                userInfoCfg.setPharmacy(user.getChainPharmacy() == null ? "" : user.getChainPharmacy());
                userInfoCfg.setPharmacyId(user.getChainPharmacyId() == null ? "" : user.getChainPharmacyId());
                userInfoCfg.setStore(user.getDrugStore() == null ? "" : user.getDrugStore());
                userInfoCfg.setStoreId(user.getDrugStoreId() == null ? "" : user.getDrugStoreId());
                userInfoCfg.setVerifyTime(user.getVerifyTime());
            }
        }
    }
}
