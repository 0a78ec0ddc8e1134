/*
 * Posts the completion of a shelf sales task. The body carries the receipt image list, the task's
 * id, name and type, and the current staff member's name and uid. The staff fields come from
 * AppManager's current uid and from the UserInfoCfg stored for that uid. Both are read when
 * getParamBody runs, not at construction. The response is not parsed, and the result is always
 * null.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.concrete.base.bean.TaskDetail;
import com.fenbevia.zhongzhi.preference.UserInfoCfg;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Post;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RequireLogin
public class TaskCompleteReq extends Post<Void> {

    public static final int ID = 108;

    private TaskDetail taskDetail;

    private ArrayList<String> imgList;

    public TaskCompleteReq(TaskDetail taskDetail, ArrayList<String> imgList,
                           OnFailSessionObserver2 onFailListener, OnLoadObserver2 onLoadListener,
                           OnParseObserver2<? super Void> onParseListener) {
        super(ID, onFailListener, onLoadListener, onParseListener);
        this.taskDetail = taskDetail;
        this.imgList = imgList;
    }

    @Override
    protected Void parseBody(JSONObject jBody) throws JSONException {
        return null;
    }

    @Override
    protected String getApi() {
        return "/task/completeTask";
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {

        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();

        // Images are copied in list order, and an empty list gives "receipt": [].
        for (String item : imgList) {
            array.put(item);
        }

        json.put("receipt", array);
        json.put("shelfSalesTaskId", taskDetail.getId());
        json.put("shelfSalesTaskName", taskDetail.getName());
        json.put("shelfSalesTaskType", taskDetail.getType());
        // The name is looked up through UserInfoCfg for the uid current at this call, and the next
        // line reads that same current uid again for "staffUserId".
        json.put("staffName", new UserInfoCfg(AppManager.getInstance(), AppManager.getInstance().getUid()).getName());
        json.put("staffUserId", AppManager.getInstance().getUid());

        return json.toString();
    }

}
