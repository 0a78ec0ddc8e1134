/*
 * Runs the disease consult end to end across separately built screens that are joined by hand.
 * Each nextStarted intent feeds the next buildActivity, and results are returned with
 * receiveResult. Both paths end on a patient form: one picks a catalogue disease and answers its
 * questions, the other types a description. The order id from the DiagnoseBundle extra is then
 * admitted on StubServer, and its reply shows what the app sent. The first path also uploads a
 * photo and waits for the IM to bring the admission back to the waiting screen.
 */
package com.fenbevia.zhongzhi.concrete.consult.disease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.StubServer;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.base.bean.DiagnoseBundle;
import com.fenbevia.zhongzhi.concrete.consult.base.VideoPendingActivity2;
import com.fenbevia.zhongzhi.concrete.consult.base.WaitingActivity2;
import com.fenbevia.zhongzhi.concrete.consult.base.WaitingDoneFragment;
import com.fenbevia.zhongzhi.concrete.main.MainActivity;
import com.fenbevia.zhongzhi.fragment.UploadImgFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DiseaseCatalogueActivityTest {

    /**
     * Fills the three text fields of the patient form; the caller handles gender and the submit
     * button.
     */
    private static void fill(Activity info, String name, String mobile, String age) {
        ((EditText) info.findViewById(R.id.et_name)).setText(name);
        ((EditText) info.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) info.findViewById(R.id.common_age)).setText(age);
    }

    /**
     * Home tab → the first department's diseases (no tap needed) → an answer → patient with a photo → waiting; the server
     * holds them, and the doctor's admission, brought by the IM, shows the done dialog.
     */
    @Test
    public void consultFromHomeReachesServerAndWaitsForDoctor() throws Exception {
        TestSupport.newUser();
        Application app = RuntimeEnvironment.getApplication();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.getMainIntent(app)).setup().get();
        // The home tab's ask button is not there at once, so the test waits for it instead of
        // looking it up.
        TestSupport.waitUntil(() -> main.findViewById(R.id.common_ask) != null);
        main.findViewById(R.id.common_ask).performClick();
        final DiseaseCatalogueActivity cat = Robolectric.buildActivity(DiseaseCatalogueActivity.class,
                TestSupport.nextStarted(main, DiseaseCatalogueActivity.class)).setup().get();
        // The right list fills without a tap, so waiting on it alone is enough.
        TestSupport.waitUntil(() -> TestSupport.find(cat.getRightRv(), R.id.container_id, "感冒") != null);
        TestSupport.find(cat.getRightRv(), R.id.container_id, "感冒").performClick();

        DiagnoseActivity diagnose = Robolectric.buildActivity(DiagnoseActivity.class, TestSupport.nextStarted(cat, DiagnoseActivity.class)).setup().get();
        final View questions = diagnose.findViewById(R.id.recycle_view);
        TestSupport.waitUntil(() -> TestSupport.find(questions, R.id.name, "低烧(37.3-38℃)") != null);
        TestSupport.find(questions, R.id.name, "低烧(37.3-38℃)").performClick();
        diagnose.findViewById(R.id.next).performClick();
        Intent intent = TestSupport.nextStarted(diagnose, PatientInfoActivity.class);
        // The order id is fixed by the time the patient screen starts, and it later names the
        // consult on the server.
        String id = ((DiagnoseBundle) intent.getSerializableExtra("bundle")).getOrderId();

        PatientInfoActivity info = Robolectric.buildActivity(PatientInfoActivity.class, intent).setup().get();
        fill(info, "王五", "13911112222", "30");
        // Female is sent as gender 0, which the check below reads.
        info.findViewById(R.id.female).performClick();
        // Granted before the tap, so the photo path does not depend on a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.container_id).findViewById(R.id.common_image_view).performClick();
        // Drains the main looper so the upload sheet fragment is attached before the search for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f instanceof UploadImgFragment) {
                f.getView().findViewById(R.id.btn_id_2).performClick(); // the album
            }
        }
        // A real 8×8 JPEG in the cache dir, so the upload has bytes to send.
        File photo = new File(app.getCacheDir(), "case.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The next started activity is the album, and its result carries the file's path in the
        // "image_fetch_tag" list.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("image_fetch_tag", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        info.findViewById(R.id.next).performClick();
        final WaitingActivity2 waiting = Robolectric.buildActivity(WaitingActivity2.class, TestSupport.nextStarted(info, WaitingActivity2.class)).setup().get();

        // Admitting returns the stored consult, which this test reads to see what the app
        // submitted.
        JSONObject consult = new JSONObject(StubServer.post("/admin/inquiry/" + id + "/admit", "{}"));
        JSONObject patient = consult.getJSONObject("patient");
        assertEquals("DISEASE IM 感冒 低烧(37.3-38℃) 王五 13911112222 30 0", consult.getString("type") + " " + consult.getString("mode")
                + " " + consult.getString("desc") + " " + consult.getJSONArray("qas").getJSONObject(0).getString("answer") + " "
                + patient.getString("name") + " " + patient.getString("mobile") + " " + patient.getInt("age") + " " + patient.getInt("gender"));
        String url = patient.getJSONArray("medicalRecordImage").getString(0);
        // The photo was uploaded rather than sent as a local path: the server keeps a URL under
        // its own /files/.
        assertTrue(url, url.startsWith("http://localhost:18080/files/"));

        // The admission reaches the waiting screen over the IM, which needs a connection;
        // WaitingDoneFragment appearing proves it arrived.
        TestSupport.connectIm(waiting);
        TestSupport.waitUntil(() -> waiting.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WaitingDoneFragment));
    }

    /** Right title → a description of exactly 10 characters (the "add" path) → patient info → video consult. */
    @Test
    public void describedDiseaseGoesToPatientInfoAndVideo() throws Exception {
        TestSupport.newUser();
        DiseaseCatalogueActivity cat = Robolectric.buildActivity(DiseaseCatalogueActivity.class,
                DiseaseCatalogueActivity.newCatIntent(RuntimeEnvironment.getApplication())).setup().get();
        cat.findViewById(R.id.common_header_right_text).performClick();
        Intent intent = TestSupport.nextStarted(cat, AddDiseaseActivity.class);
        AddDiseaseActivity add = Robolectric.buildActivity(AddDiseaseActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.common_edit_text_view)).setText("头痛三天伴有轻微恶心");
        // The ten characters set above are the least the screen accepts, so this submit goes
        // through.
        add.findViewById(R.id.next).performClick();
        // Robolectric does not route results between built activities, so AddDiseaseActivity's
        // result is handed to the catalogue along with the request intent.
        shadowOf(cat).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // With a typed description, the catalogue goes straight to the patient form and skips the
        // questions.
        intent = TestSupport.nextStarted(cat, PatientInfoActivity.class);

        PatientInfoActivity info = Robolectric.buildActivity(PatientInfoActivity.class, intent).setup().get();
        fill(info, "赵六", "13933334444", "41");
        info.findViewById(R.id.video_consult).performClick();
        TestSupport.nextStarted(info, VideoPendingActivity2.class);
        // On this path the order id comes from the intent the catalogue used to start the patient
        // form.
        String id = ((DiagnoseBundle) intent.getSerializableExtra("bundle")).getOrderId();
        JSONObject consult = new JSONObject(StubServer.post("/admin/inquiry/" + id + "/admit", "{}"));
        // The video consult stores the patient's name flat, as patientName.
        assertEquals("头痛三天伴有轻微恶心 VIDEO 赵六", consult.getString("desc") + " " + consult.getString("mode") + " "
                + consult.getString("patientName"));
    }
}
