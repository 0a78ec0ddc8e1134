/*
 * Submits a logged-in user's registration details with a PUT to a path that contains the current
 * uid, and ignores the response content. getParamBody checks name, gender and drug store in that
 * order. It throws a RuntimeException whose message is the prompt for the first missing field, so
 * only one problem is reported per attempt. The staff card image and the store images are optional
 * and are added only when present.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.concrete.base.bean.BasicInfoTarget;
import com.fenbevia.zhongzhi.concrete.base.bean.RegisterPicTarget;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Put;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicInfoReq extends Put<Void> {
    public static final int ID = 17;
    /**
     * Supplies both the form fields and an optional RegisterPicTarget; it is read only when the
     * body is built.
     */
    private BasicInfoTarget target;

    public BasicInfoReq(BasicInfoTarget target,
                        OnFailSessionObserver2 lsob, OnLoadObserver2 lob,
                        OnParseObserver2<? super Void> pl) {
        super(ID, lsob, lob, pl);
        this.target = target;
    }

    @Override
    protected Void parseBody(JSONObject object) throws JSONException {
        // Success carries no value; observers receive null.
        return null;
    }

    @Override
    protected String getApi() {
        // The uid is read when the path is built, so a uid of 42 gives "/user/reg-basic-info/42".
        return String.format(Locale.CHINA, "/user/reg-basic-info/%s", AppManager.getInstance().getUid());
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject object = new JSONObject();
        // Null or empty names fail via TextUtils.isEmpty before anything else is checked.
        if (TextUtils.isEmpty(target.getName()))
            throw new RuntimeException("请输入名字");
        else
            object.put("name", target.getName());

        // Only gender codes 0 and 1 pass; any other value, such as an unset -1, raises the gender
        // prompt.
        if (target.getGenderCode() != 1 && target.getGenderCode() != 0)
            throw new RuntimeException("请选择性别");
        else
            object.put("gender", target.getGenderCode());

        // Both a missing item and an item with an empty id count as no store selected.
        if (target.getItem() == null || TextUtils.isEmpty(target.getItem().getId()))
            throw new RuntimeException("请选择药店");
        else
            object.put("drugStoreId", target.getItem().getId());

        RegisterPicTarget regTarget = target.getTarget();
        // Without a RegisterPicTarget, the body holds only name, gender and drugStoreId.
        if (regTarget != null) {
            if (!TextUtils.isEmpty(regTarget.getWorkUrl()))
                object.put("staffCardImg", regTarget.getWorkUrl());

            JSONArray storePicArray = new JSONArray();
            for (String storePicUrl : regTarget.getStorePicList())
                storePicArray.put(storePicUrl);
            // An empty store picture list leaves drugStoreImg out of the body entirely instead of
            // sending [].
            if (storePicArray.length() > 0)
                object.put("drugStoreImg", storePicArray);
        }

        return object.toString();
    }
}
