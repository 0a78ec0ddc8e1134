/*
 * Fetches the details of one task, placing its id in the path and parsing the JSON body into a
 * TaskDetail.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.TaskDetail;
import com.fenbevia.zhongzhi.request.Get;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@RequireLogin
public class TaskDetailReq extends Get<TaskDetail> {

    public static final int ID = 107;

    private String id;

    public TaskDetailReq(String id,
            OnFailSessionObserver2 onFailListener, OnLoadObserver2 onLoadListener,
            OnParseObserver2<? super TaskDetail> onParseListener) {
        super(ID, onFailListener, onLoadListener, onParseListener);


        this.id = id;
    }

    @Override
    protected TaskDetail parseBody(JSONObject jBody) throws JSONException {

        return new TaskDetail(jBody);
    }


    @Override
    protected String getApi() {
        // The id is inserted as given, so id "12" requests /task/getTaskDetails/12; it is set only
        // in the constructor, so every start of this instance asks for the same task.
        return String.format(Locale.CHINA, "/task/getTaskDetails/%s", id);
    }
}
