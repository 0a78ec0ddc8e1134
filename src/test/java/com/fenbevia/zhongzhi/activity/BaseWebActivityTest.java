/*
 * Launches a BaseWebActivity subclass from a getWebIntent intent and checks two things. First, the
 * WebView loads the given URL. Second, JSON messages passed to the object registered as "android"
 * reach only methods marked @JsInterface.
 */
package com.fenbevia.zhongzhi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.annotation.JsInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

    /** A page with one method the JS may call (@JsInterface) and one it may not. */
    public static class Page extends BaseWebActivity {
        /**
         * Records every call that actually reaches the page, so the test can assert exactly which
         * dispatches happened.
         */
        final List<String> calls = new ArrayList<>();

        @JsInterface
        public void openOrder(JSONObject params) {
            calls.add("openOrder " + params.optString("id"));
        }

        public void notForJs(JSONObject params) {
            calls.add("notForJs");
        }
    }

    @Test
    public void loadsTheUrlAndTheJsReachesOnlyJsInterfaceMethods() {
        Context app = RuntimeEnvironment.getApplication();
        String url = "http://localhost:18080/staff-app/h5/order.html";
        // getWebIntent carries the URL, and setClass retargets the intent to Page so that Page's
        // methods become the dispatch targets.
        Page page = Robolectric.buildActivity(Page.class, BaseWebActivity.getWebIntent(app, url).setClass(app, Page.class))
                .setup().get();
        WebView web = page.findViewById(R.id.common_web_view_id);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // what the page's script calls: android.appHandler(json)
        BaseWebActivity bridge = (BaseWebActivity) shadowOf(web).getJavascriptInterface("android");
        bridge.appHandler("{\"method\":\"openOrder\",\"params\":{\"id\":\"p-7\"}}");
        bridge.appHandler("{\"method\":\"notForJs\",\"params\":{}}");
        bridge.appHandler("{\"method\":\"missing\"}");
        // Of the three messages only the annotated call arrives. notForJs is public but
        // unannotated, and the unknown method name leaves no entry in calls and throws nothing out
        // of appHandler.
        assertEquals(List.of("openOrder p-7"), page.calls);
    }
}
