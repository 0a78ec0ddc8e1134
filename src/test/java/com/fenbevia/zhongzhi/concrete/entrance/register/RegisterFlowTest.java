/*
 * Robolectric tests of registering a new phone number from end to end, and of the name check on
 * the basic-info screen. registerToBasicInfo drives the login, phone and code screens up to
 * BasicInfoActivity, and pickFemaleAndFirstStore fills in gender and store. The main test then
 * adds one camera photo and two album photos, uploads them, submits the form, and logs in again to
 * reach the waiting screen. The private helpers wait for intents, find fragments, lay out
 * RecyclerViews so their rows exist, drain the main looper and write small JPEG files.
 */
package com.fenbevia.zhongzhi.concrete.entrance.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.StubServer;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.base.bean.RegisterPicTarget;
import com.fenbevia.zhongzhi.concrete.base.request.GetVerifyCodeReq;
import com.fenbevia.zhongzhi.concrete.entrance.login.LoginActivity;
import com.fenbevia.zhongzhi.concrete.entrance.login.VerifyCodeLoginActivity;
import com.fenbevia.zhongzhi.fragment.UploadImgFragment;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.util.ZhjkUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;

/** Registration from the login screen: phone, SMS code, basic info with photos, then the waiting state. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {
    /**
     * Set fresh in setUp for each test, so every registration uses a number the stub has not seen
     * before.
     */
    private String mobile;

    @Before
    public void setUp() throws Exception {
        StubServer.ensureRunning();
        // This is called directly because this flow never builds the splash screen.
        ZhjkUtil.initFolder(); // 启动页建的目录
        TestSupport.clearFileProviderCache();
        // Camera and storage permissions are granted up front, so no permission request comes
        // between the clicks and the camera and album intents.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The number is "17" plus the last nine decimal digits of System.nanoTime, zero-padded.
        // For example, nanoTime 12345678901234 gives 678901234, so the phone is 17678901234, 11
        // digits.
        mobile = "17" + String.format("%09d", System.nanoTime() % 1000000000L);
    }

    @Test
    public void newPhoneRegistersWithPhotosAndItsLoginWaitsForApproval() throws Exception {
        BasicInfoActivity info = registerToBasicInfo();
        ((EditText) info.findViewById(R.id.et_name)).setText("新店员");
        pickFemaleAndFirstStore(info);

        info.findViewById(R.id.work_permit).performClick();
        Intent picIntent = shadowOf(info).getNextStartedActivity();
        // The photo screen is built from the intent recorded by the work_permit click. The same
        // intent is passed back later with the result, as the request it answers.
        final UploadRegPicActivity pic = Robolectric.buildActivity(UploadRegPicActivity.class, picIntent).setup().get();
        pic.findViewById(R.id.left_text_view_id0).performClick();
        // idle() runs the pending fragment transaction, so the template fragment exists before
        // find looks for it.
        idle();
        ReferenceTemplateFragment template = find(pic, ReferenceTemplateFragment.class);
        assertEquals(pic.getString(R.string.reference_chain),
                ((TextView) template.getView().findViewById(R.id.common_text_view)).getText().toString());
        // The template's root view is clicked, and idle() runs whatever that click posts before
        // the photo steps.
        template.getView().performClick();
        idle();

        // 工作证：拍照；门店照片：相册里的两张
        Intent camera = openMenu(pic, R.id.common_above, R.id.btn_id_0);
        // The camera option of the first container yields an ACTION_IMAGE_CAPTURE intent whose
        // EXTRA_OUTPUT uri names the file the photo should go to.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera runs here, so the test writes the JPEG itself into the image cache, named by
        // the uri's last path segment.
        jpeg(AppUtil.getSdImgCache() + ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        // The result carries no data intent, so the activity has to read the photo from the file
        // it named in EXTRA_OUTPUT.
        shadowOf(pic).receiveResult(camera, FragmentActivity.RESULT_OK, null);
        Intent album = openMenu(pic, R.id.common_below, R.id.btn_id_2);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(jpeg(AppUtil.getSdImgCache() + "store_1.jpg"));
        picked.add(jpeg(AppUtil.getSdImgCache() + "store_2.jpg"));
        // Album picks come back as a string list under "image_fetch_tag", here the two store files
        // just written.
        shadowOf(pic).receiveResult(album, FragmentActivity.RESULT_OK, new Intent().putStringArrayListExtra("image_fetch_tag", picked));

        pic.findViewById(R.id.common_header_right_text).performClick();
        // Clicking the header's right text uploads the photos and finishes the screen later, so
        // the finish is polled for.
        TestSupport.waitUntil(() -> pic.isFinishing());
        Intent photos = shadowOf(pic).getResultIntent();
        RegisterPicTarget target = (RegisterPicTarget) photos.getSerializableExtra(UploadRegPicActivity.TAG_PHOTO_TARGET);
        assertEquals(2, target.getStorePicList().size());
        for (String url : new String[]{target.getWorkUrl(), target.getStorePicList().get(1)}) {
            // For the work photo and the second store photo, the part of the URL from "/files/" on
            // is fetched from the stub. For example, ".../files/a.jpg" becomes "/files/a.jpg". The
            // stub's not-found text must be absent from the body.
            assertFalse(StubServer.get(url.substring(url.indexOf("/files/"))).contains("文件不存在"));
        }
        // The photos' result is delivered to info as the answer to picIntent, so its work_permit
        // label can show the counts of one work photo and two store photos.
        shadowOf(info).receiveResult(picIntent, FragmentActivity.RESULT_OK, photos);
        assertEquals("工作证1张，门店照片2张", ((TextView) info.findViewById(R.id.work_permit)).getText().toString());

        info.findViewById(R.id.next).performClick();
        Intent waiting = next(info);
        assertEquals(AccountVerifyActivity.class.getName(), waiting.getComponent().getClassName());

        // 再次登录：状态 SUBMIT 的账号进入审核等待页
        new GetVerifyCodeReq(mobile, null, null, null).run();
        // A code is requested first so that StubServer.smsCode has one to return for this phone.
        VerifyCodeLoginActivity login = Robolectric.buildActivity(VerifyCodeLoginActivity.class,
                VerifyCodeLoginActivity.getVerifyCodeIntent(RuntimeEnvironment.getApplication(), mobile)).setup().get();
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(StubServer.smsCode(mobile));
        // Filling the code field submits it. next then waits for the intent, which must open
        // AccountVerifyActivity and not the main screen.
        AccountVerifyActivity verify = Robolectric.buildActivity(AccountVerifyActivity.class, next(login)).setup().get();
        assertEquals(verify.getString(R.string.account_verify),
                ((TextView) verify.findViewById(R.id.common_header_title)).getText().toString());
    }

    @Test
    public void emptyNameIsRefusedBeforeSubmitting() throws Exception {
        BasicInfoActivity info = registerToBasicInfo();
        pickFemaleAndFirstStore(info);
        info.findViewById(R.id.next).performClick();
        // The toast is waited for because it may be shown after the click returns. No screen may
        // have been started.
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    /** LoginActivity → PhoneRegisterActivity (SMS type 1) → VerifyCodeRegisterActivity (POST /user) → BasicInfoActivity. */
    private BasicInfoActivity registerToBasicInfo() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        PhoneRegisterActivity phone = Robolectric.buildActivity(PhoneRegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone)).setText(mobile);
        phone.findViewById(R.id.next).performClick();
        // next waits for the code screen's intent, because it is recorded after the code request
        // and not during the click.
        VerifyCodeRegisterActivity code = Robolectric.buildActivity(VerifyCodeRegisterActivity.class, next(phone)).setup().get();
        ((EditText) code.findViewById(R.id.et_verify_code)).setText(StubServer.smsCode(mobile));
        // Unlike the login code screen, this screen needs an explicit next click to send the
        // registration.
        code.findViewById(R.id.next).performClick();
        return Robolectric.buildActivity(BasicInfoActivity.class, next(code)).setup().get();
    }

    private static void pickFemaleAndFirstStore(BasicInfoActivity info) throws Exception {
        info.findViewById(R.id.sex).performClick();
        // idle() runs the transaction that shows the dialog tagged "gender", so findFragmentByTag
        // can find it.
        idle();
        ((DialogFragment) info.getSupportFragmentManager().findFragmentByTag("gender")).getDialog()
                .findViewById(R.id.radio_id_1).performClick();
        final RecyclerView stores = info.findViewById(R.id.recycle_view);
        // The store list is filled from a server reply, so the test waits until it has at least
        // one item.
        TestSupport.waitUntil(() -> stores.getAdapter().getItemCount() > 0);
        // Without layout() the RecyclerView has no child views, so getChildAt(0) would return
        // null.
        layout(stores).getChildAt(0).performClick();
        assertEquals("女", ((TextView) info.findViewById(R.id.sex)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.store)).getText().length() > 0);
    }

    /** Taps the add tile of the picture list in the container, then the menu button; returns the started intent. */
    private static Intent openMenu(FragmentActivity activity, int container, int button) {
        RecyclerView list = activity.getSupportFragmentManager().findFragmentById(container).getView().findViewById(R.id.recycle_view);
        // After layout, the add tile is taken as the list's last child view.
        View add = layout(list).getChildAt(list.getChildCount() - 1);
        add.findViewById(R.id.common_image_view).performClick();
        idle();
        // The add click shows an UploadImgFragment dialog, and idle() lets it appear. The button
        // id then picks the menu option, here btn_id_0 or btn_id_2.
        find(activity, UploadImgFragment.class).getDialog().findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * peek leaves the intent queued until the wait succeeds. get then removes it, so a later call
     * only sees intents started after this one.
     */
    private static Intent next(final FragmentActivity activity) throws Exception {
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Only the activity's top-level fragments are searched, and the first instance of the type
     * wins. An AssertionError makes a missing fragment show up as a test failure.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView layout(RecyclerView list) {
        // A measure spec of 0 is UNSPECIFIED with size 0. The layout at 1080×1920 then makes the
        // list create and place rows. The same list is returned for chaining.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void idle() {
        // Runs every task that is due now on the main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a 40×30 bitmap as a JPEG at quality 90. The stream is closed by try-with-resources,
     * and the directory must already exist. The path is returned so that the call can go straight
     * into a list.
     */
    private static String jpeg(String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return path;
    }
}
