/*
 * Robolectric tests of the settings screen, each run after setUp has created the folders and
 * logged in the staff number. The first test follows an update from the version row through the
 * update dialog to DownloadApkService, runs the service in the test, and checks the saved apk and
 * the install intent. The second confirms logout and checks that the login screen opens and the
 * stored and in-memory login are empty.
 */
package com.fenbevia.zhongzhi.concrete.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.concrete.entrance.login.LoginActivity;
import com.fenbevia.zhongzhi.preference.UserCfg;
import com.fenbevia.zhongzhi.service.DownloadApkService;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.util.ZhjkUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        ZhjkUtil.initFolder();
        TestSupport.clearFileProviderCache();
        // Each test starts logged in as the staff number.
        TestSupport.login(TestSupport.STAFF_MOBILE);
    }

    @Test
    public void newerServerVersionIsDownloadedCheckedAndInstalled() throws Exception {
        final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0", ((TextView) setting.findViewById(R.id.common_version)).getText().toString());
        final TextView update = setting.findViewById(R.id.common_update);
        // The update row is enabled only after the server's version reply, so its isEnabled is
        // polled.
        TestSupport.waitUntil(update::isEnabled);
        assertEquals(setting.getString(R.string.text_update), update.getText().toString());

        update.performClick();
        // idle() shows the dialog fragment. The loop keeps the last UpdateInfoFragment in the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        UpdateInfoFragment dialog = null;
        for (Fragment f : setting.getSupportFragmentManager().getFragments()) {
            if (f instanceof UpdateInfoFragment) dialog = (UpdateInfoFragment) f;
        }
        final TextView text = dialog.getView().findViewById(R.id.common_text_view_id);
        // The dialog's text arrives after its own request, so it is polled until it contains the
        // expected notes.
        TestSupport.waitUntil(() -> text.getText().toString().contains("本地测试版本"));
        dialog.getView().findViewById(R.id.common_update).performClick();

        // getNextStartedService removes each intent it returns, so the loop drops the services
        // started earlier until it reaches DownloadApkService.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!DownloadApkService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); // 先有 PushService
        }
        // The service is run here: handleIntent calls onHandleIntent with the recorded intent on
        // this thread, so the file is complete when the call returns.
        Robolectric.buildIntentService(DownloadApkService.class, download).handleIntent();
        // The apk path is keyed by the version code extra, which defaults to 0. The file must hold
        // exactly 65536 bytes.
        File apk = new File(AppUtil.getSaveApkPath(download.getIntExtra(DownloadApkService.VERSION_CODE, 0)));
        assertEquals(65536, apk.length());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void logoutClearsTheLoginAndOpensLogin() throws Exception {
        final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.logout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The login intent is recorded on the application's shadow, not on the settings
        // activity's.
        TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(setting.isFinishing());
        UserCfg cfg = new UserCfg(RuntimeEnvironment.getApplication());
        // The three values are concatenated, so the result is "" only if each of them is "". A
        // null uid or token would add "null" to the result and fail the check.
        assertEquals("", cfg.getUid() + cfg.getToken() + AppManager.getInstance().getToken());
    }
}
