/*
 * Pages through the reward records of one sales task, putting the task id in the path and parsing
 * each element of a page into a TaskRecord.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.TaskRecord;
import com.fenbevia.zhongzhi.request.PageLoader;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 获取积分记录
 */
@CacheLoad
@RequireLogin
public class TaskRecordReq extends PageLoader<TaskRecord> {

    private String salesTaskId;

    public TaskRecordReq(String salesTaskId) {
        this.salesTaskId = salesTaskId;
    }

    @Override
    protected TaskRecord parseElement(JSONObject jElement) throws JSONException {
        return new TaskRecord(jElement);
    }

    @Override
    protected String getApi() {
        // Same path as TrainingRecordReq; only the element type differs.
        return String.format(Locale.CHINA, "/task/getRewardList/%s", salesTaskId);
    }

}
