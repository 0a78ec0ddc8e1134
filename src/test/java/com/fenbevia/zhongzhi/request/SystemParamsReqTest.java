package com.fenbevia.zhongzhi.request;

import static org.junit.Assert.assertEquals;

import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.bean.SysParams;
import com.fenbevia.zhongzhi.db.ClientDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemParamsReqTest {
    /** The params of /init (run off the main thread, as MainActivity does) are stored in the system param table and read back by key. */
    @Test
    public void initParamsAreStoredAndReadBack() throws Exception {
        TestSupport.login(TestSupport.STAFF_MOBILE);
        new SystemParamsReq().startThreadRequest();
        TestSupport.waitUntil(() -> !ClientDbHelper.getInstance().getValue(SysParams.SPECIAL_PUSH_ID).isEmpty());
        assertEquals("u1", ClientDbHelper.getInstance().getValue(SysParams.SPECIAL_PUSH_ID));
        assertEquals("http://localhost:18080", ClientDbHelper.getInstance().getValue(SysParams.H5_BASIC_URL));
        assertEquals("0", ClientDbHelper.getInstance().getValue(SysParams.BOWL_TO_DISH_RATIO));
    }
}
