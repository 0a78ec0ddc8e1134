/*
 * Pages through a task list filtered by task type, parsing each element into a DrugSales.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.DrugSales;
import com.fenbevia.zhongzhi.concrete.base.set.TaskType;
import com.fenbevia.zhongzhi.request.PageLoader;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
@RequireLogin
public class TaskReq extends PageLoader<DrugSales> {

    private String type;

    public TaskReq(TaskType type) {
        // Only the type's name is kept, and it is read once here; a null type throws a
        // NullPointerException at construction.
        this.type = type.getName();
    }

    @Override
    protected DrugSales parseElement(JSONObject jElement) throws JSONException {
        return new DrugSales(jElement);
    }

    @Override
    protected String getApi() {

        String api;

        // The type name becomes the last path segment, giving /task/getTaskList/<name>.
        api = String.format(Locale.CHINA, "/task/getTaskList/%s", type);

        return api;
    }

}
