package com.fenbevia.zhongzhi.request;

import static org.junit.Assert.assertEquals;

import com.fenbevia.zhongzhi.StubServer;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.behaviour.EventFileManager;
import com.fenbevia.zhongzhi.bean.BaseBehaviour;
import com.fenbevia.zhongzhi.bean.Behaviour;
import com.fenbevia.zhongzhi.util.AppUtil;

import java.io.File;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadBehaviourReqTest {
    /** Event lines written by EventFileManager are posted to /log/list by its cleanup (upload first, then the file is emptied). */
    @Test
    public void writtenEventsAreUploadedThenCleared() throws Exception {
        TestSupport.login(TestSupport.STAFF_MOBILE);
        final String op = "p3-" + System.nanoTime();
        String path = AppUtil.getLogPath().concat("bh_log");
        for (String page : new String[]{"home", "mine"}) {
            EventFileManager.getInstance().onEvent(path,
                    new Behaviour("", page, op).getCompleteJsonObj(new BaseBehaviour()).toString().concat("\n"));
        }
        EventFileManager.getInstance().cleanup(path, 0, new UploadBehaviourReq(path));

        TestSupport.waitUntil(() -> count(op) == 2 && new File(path).length() == 0);
        assertEquals(2, count(op));
    }

    private static int count(String op) {
        try {
            JSONArray logs = new JSONArray(StubServer.get("/admin/logs"));
            int n = 0;
            for (int i = 0; i < logs.length(); i++) {
                if (op.equals(logs.getJSONObject(i).optString("op"))) n++;
            }
            return n;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
