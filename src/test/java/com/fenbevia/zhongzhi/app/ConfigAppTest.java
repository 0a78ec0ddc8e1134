/*
 * Checks the SDK setup that ConfigApp.onCreate performs when Robolectric creates the application
 * before the test body runs. It reads the state that the IM, push and Umeng classes were left in.
 */
package com.fenbevia.zhongzhi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenbevia.zhongzhi.concrete.consult.im.CusExtensionModule;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.push.RongPushClient;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigAppTest {

    /** Robolectric's application runs ConfigApp.onCreate through on the stand-ins: debug mode from the manifest, IM module swapped, pushes registered with the ids' "_" dropped. */
    @Test
    public void onCreateSetsUpSdks() {
        List<IExtensionModule> modules = RongExtensionManager.getInstance().getExtensionModules();
        // Exactly one module, and it is the app's own, so the default list was replaced rather
        // than added to.
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof CusExtensionModule);
        // containsAll allows other registrations; only these three must be present.
        assertTrue(RongPushClient.REGISTERED.containsAll(Arrays.asList("HW", "MI:local", "MZ:local")));
        assertTrue(UMConfigure.initialized && UMConfigure.logEnabled && Config.DEBUG);
    }
}
