package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.bean.CacheType;
import com.fenbevia.zhongzhi.bean.Result;
import com.fenbevia.zhongzhi.concrete.base.bean.DrugSales;
import com.fenbevia.zhongzhi.concrete.base.set.TaskType;
import com.fenbevia.zhongzhi.request.PageLoader;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
@RequireLogin
public class TaskReq extends PageLoader<DrugSales> {

    private String type;

    /**
     * Only the type's name is kept, and it becomes the last path segment.
     */
    public TaskReq(TaskType type) {
        this.type = type.getName();
    }

    @Override
    protected DrugSales parseElement(JSONObject jElement) throws JSONException {
        return new DrugSales(jElement);
    }

    @Override
    protected String getApi() {

        String api;

        api = String.format(Locale.CHINA, "/task/getTaskList/%s", type);

        return api;
    }

    @Override
    protected Result<List<DrugSales>> parseResult(String data, int responseCode, CacheType cacheType) {

        // For DRUG_TRAIN, the reply is replaced by a fixed three-item list before parsing,
        // whatever the server sent, and all three items carry the same id. Every other type is
        // parsed as received. responseCode and cacheType are passed on unchanged.
        data = type.equals(TaskType.DRUG_TRAIN.getName()) ?
                "{\"content\":[{\"name\":\"玛特纳片销售情景培训任务\",\"dateEnd\":\"2018-12-28\",\"dateStart\":\"2018-10-02\",\"rewardScore\":500,\"id\":\"5bbef3b45ef6a87351d798c9\",\"type\":\"SCENE\"},{\n" +
                        "                    \"name\" : \"蒲地蓝消炎片产品学习任务\",\n" +
                        "                    \"dateEnd\" : \"2018-12-28\",\n" +
                        "                    \"dateStart\" : \"2018-10-02\",\n" +
                        "                    \"id\" : \"5bbef3b45ef6a87351d798c9\",\n" +
                        "                    \"rewardScore\" : 500,\n" +
                        "                    \"type\" : \"PRODUCT\"\n" +
                        "                },\n" +
                        "                {\n" +
                        "                    \"name\" : \"咽炎疾病学习任务\",\n" +
                        "                    \"dateEnd\" : \"2018-12-28\",\n" +
                        "                    \"dateStart\" : \"2018-10-02\",\n" +
                        "                    \"id\" : \"5bbef3b45ef6a87351d798c9\",\n" +
                        "                    \"rewardScore\" : 500,\n" +
                        "                    \"type\" : \"ILLNESS\"\n" +
                        "                }\n" +
                        "]}" : data;

        return super.parseResult(data, responseCode, cacheType);
    }

}
