/*
 * Pages through the records for one training by id, parsing each element into a TrainingRecord.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.TrainingRecord;
import com.fenbevia.zhongzhi.request.PageLoader;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
@RequireLogin
public class TrainingRecordReq extends PageLoader<TrainingRecord> {

    private String trainingId;

    public TrainingRecordReq(String salesTaskId) {
        this.trainingId = salesTaskId;
    }

    @Override
    protected TrainingRecord parseElement(JSONObject jElement) throws JSONException {
        return new TrainingRecord(jElement);
    }

    @Override
    protected String getApi() {
        // Uses the same reward-list path as TaskRecordReq, with the constructor's argument as the
        // last segment.
        return String.format(Locale.CHINA, "/task/getRewardList/%s", trainingId);
    }

}
