package com.fenbevia.zhongzhi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.concrete.base.bean.BaseMoreInfoBundle;
import com.fenbevia.zhongzhi.concrete.base.bean.BasePatientInfoBundle;
import com.fenbevia.zhongzhi.concrete.base.bean.BasicInfoTarget;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.concrete.base.bean.DiagnoseBundle;
import com.fenbevia.zhongzhi.concrete.base.bean.DiseasePatientBundle;
import com.fenbevia.zhongzhi.concrete.base.bean.PharmacyItem;
import com.fenbevia.zhongzhi.concrete.base.request.AddDiseasePatientInfoReq;
import com.fenbevia.zhongzhi.concrete.base.request.AddEmptyDiseaseOrderReq;
import com.fenbevia.zhongzhi.concrete.base.request.BasicInfoReq;
import com.fenbevia.zhongzhi.concrete.base.request.CartListReq2;
import com.fenbevia.zhongzhi.concrete.base.request.GetVerifyCodeReq;
import com.fenbevia.zhongzhi.concrete.base.request.LoginVsCodeValidateReq;
import com.fenbevia.zhongzhi.concrete.base.request.RegisterVsCodeValidateReq;
import com.fenbevia.zhongzhi.concrete.base.service.PushService;
import com.fenbevia.zhongzhi.concrete.base.set.ConsultMode;
import com.fenbevia.zhongzhi.concrete.base.set.ConsultType;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** What many tests share: waiting for the app's requests, and a login through the app's own requests. */
public final class TestSupport {
    /** The staff user of stubs/server/data.json. */
    public static final String STAFF_MOBILE = "13800000001";

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (the requests' replies are posted to it). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Logs in as the app does: SMS code (type 3), then the login request, whose LoginTask stores the login. */
    public static void login(String mobile) throws Exception {
        StubServer.ensureRunning();
        // A fresh LocalBroadcastManager, as in a new process: the static one outlives a Robolectric test and
        // would hand this test's broadcasts to the receivers of screens that earlier tests left open.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        new GetVerifyCodeReq(mobile, null, null, null).run();
        new LoginVsCodeValidateReq(mobile, StubServer.smsCode(mobile), null, null, null).run();
    }

    /**
     * A new user of store ds1 with an empty cart, through the app's register requests (SMS code type 1,
     * POST /user, basic info), approved by the server's admin route, then logged in; returns its mobile.
     */
    public static String newUser() throws Exception {
        StubServer.ensureRunning();
        String mobile = String.format("16%09d", (System.nanoTime() / 1000) % 1000000000L);
        new GetVerifyCodeReq(mobile, GetVerifyCodeReq.TYPE_REGISTER, null, null, null).run();
        new RegisterVsCodeValidateReq(mobile, StubServer.smsCode(mobile), null, null, null).run();
        PharmacyItem store = new PharmacyItem(new JSONObject("{\"id\":\"ds1\"}"));
        new BasicInfoReq(new BasicInfoTarget("测试店员", 1, store, null), null, null, null).run();
        StubServer.post("/admin/user/" + AppManager.getInstance().getUid() + "/approve", "{}");
        login(mobile);
        return mobile;
    }

    /**
     * An IM consult of the logged-in user for this patient, waiting for a doctor (free-text disease, then the
     * patient info), through the app's requests; returns its id (the IM group id).
     */
    public static String newConsult(String patient) throws Exception {
        final String[] id = new String[1];
        new AddEmptyDiseaseOrderReq("咳嗽三天，夜里加重", null, null, (v, r, l) -> id[0] = v).run();
        BasePatientInfoBundle info = new BasePatientInfoBundle(patient, "13900000009", 30, 1, new BaseMoreInfoBundle(),
                new ArrayList<String>(), ConsultType.DISEASE, ConsultMode.IM);
        new AddDiseasePatientInfoReq(new DiseasePatientBundle(new DiagnoseBundle(id[0], ""), info), null, null, null).run();
        return id[0];
    }

    /** Waits until the activity has started another one of the expected class, and returns its intent. */
    public static Intent nextStarted(Activity activity, Class<?> expected) throws InterruptedException {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the PushService that this screen started, which connects the IM (Robolectric doesn't run started services). */
    public static void connectIm(Activity activity) {
        Robolectric.buildService(PushService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
    }

    /**
     * The innermost view under root with this id whose text, or whose R.id.name child's text, is name
     * (a list row by its drug name); else null.
     */
    public static View find(View root, int id, String name) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id, name);
                if (v != null) {
                    return v;
                }
            }
        }
        if (root.getId() == id) {
            TextView tv = root instanceof TextView ? (TextView) root : (TextView) root.findViewById(R.id.name);
            if (tv != null && name.contentEquals(tv.getText())) {
                return root;
            }
        }
        return null;
    }

    /** The list row (R.id.container_id) holding find(root, id, name), else null. */
    public static View row(View root, int id, String name) {
        View v = find(root, id, name);
        while (v != null && v.getId() != R.id.container_id) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * FileProvider keeps its roots per authority in a static cache, but each Robolectric test has its own
     * external storage directory: call before a test has the app hand out file Uris (camera, crop, install).
     */
    public static void clearFileProviderCache() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The logged-in user's cart on the server as "drugId*num" items, through CartListReq2, which keeps
     * no cache (CartListReq's cache is kept per URL, so it may still hold another user's cart).
     */
    public static List<String> serverCart() {
        final List<String> out = new ArrayList<>();
        new CartListReq2((data, id, loader) -> {
            for (CartDrug d : data) {
                out.add(d.getId() + "*" + d.getAmount());
            }
        }).run();
        return out;
    }
}
