/*
 * Runs the drug consult that starts from a drug's detail page. Each screen is built from the
 * intent the previous one started, and picker results are returned by hand with receiveResult.
 * askAboutOmeprazole opens the disease picker for d5, id reads the order id that later screens
 * carry, and pick waits for a picker's chips and taps them in order. The first test goes through
 * the questions and both allergy pickers; the second goes through a typed description and a
 * recreated picker. Each test ends by admitting the order on StubServer and checking the consult
 * it returns.
 */
package com.fenbevia.zhongzhi.concrete.consult.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.StubServer;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.concrete.base.bean.AddDrugOrderParam;
import com.fenbevia.zhongzhi.concrete.base.bean.BaseDrug;
import com.fenbevia.zhongzhi.concrete.consult.base.VideoPendingActivity2;
import com.fenbevia.zhongzhi.concrete.consult.base.WaitingActivity2;
import com.fenbevia.zhongzhi.concrete.consult.disease.AddDiseaseActivity;
import com.fenbevia.zhongzhi.concrete.consult.ptient.DrugAllergyHistoryActivity;
import com.fenbevia.zhongzhi.concrete.consult.ptient.OtherAllergyHistoryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DiseaseCatalogueActivityTest {

    /** A new user asks a doctor about omeprazole on its detail page: the drug consult's disease picker opens. */
    private static DiseaseCatalogueActivity askAboutOmeprazole() throws Exception {
        TestSupport.newUser();
        DrugDetailActivity detail = Robolectric.buildActivity(DrugDetailActivity.class, DrugDetailActivity.getDrugDetailIntent(
                RuntimeEnvironment.getApplication(), new BaseDrug(new JSONObject("{\"drugId\":\"d5\"}")))).setup().get();
        // common_left on the detail page starts the consult's disease picker, which nextStarted
        // checks.
        detail.findViewById(R.id.common_left).performClick();
        return Robolectric.buildActivity(DiseaseCatalogueActivity.class, TestSupport.nextStarted(detail, DiseaseCatalogueActivity.class)).setup().get();
    }

    /**
     * The order id sits in the AddDrugOrderParam under "data" of the screen's own intent, and the
     * server admits the consult by it.
     */
    private static String id(Activity activity) {
        return ((AddDrugOrderParam) activity.getIntent().getSerializableExtra("data")).getOrderId();
    }

    /**
     * Waits only for the first chip, so every chip given must be on screen together with it. A
     * later tap can replace an earlier one, as tapping 未婚 and then 已婚 leaves only 已婚.
     */
    private static void pick(Activity picker, String... chips) throws InterruptedException {
        final View root = picker.findViewById(android.R.id.content);
        TestSupport.waitUntil(() -> TestSupport.find(root, R.id.name, chips[0]) != null);
        for (String chip : chips) {
            TestSupport.find(root, R.id.name, chip).performClick();
        }
    }

    /**
     * Disease (first department shown without a tap, then another) → questions → patient with both allergy pickers →
     * waiting; the server holds the drug, the disease, the answer and what the pickers returned.
     */
    @Test
    public void drugConsultReachesServerWithPickedHistory() throws Exception {
        final DiseaseCatalogueActivity cat = askAboutOmeprazole();
        String id = id(cat);
        // Waiting for the first department's diseases lets that load finish before the tap asks
        // for 消化科, whose list then replaces it.
        TestSupport.waitUntil(() -> TestSupport.find(cat.getRightRv(), R.id.container_id, "感冒") != null);
        TestSupport.find(cat.getLeftRv(), R.id.container_id, "消化科").performClick();
        TestSupport.waitUntil(() -> TestSupport.find(cat.getRightRv(), R.id.container_id, "胃炎") != null);
        TestSupport.find(cat.getRightRv(), R.id.container_id, "胃炎").performClick();

        DrugDiagnoseActivity diagnose = Robolectric.buildActivity(DrugDiagnoseActivity.class,
                TestSupport.nextStarted(cat, DrugDiagnoseActivity.class)).setup().get();
        // The single answer, 是, is checked below as qas[0].
        pick(diagnose, "是");
        diagnose.findViewById(R.id.next).performClick();

        DrugPatientInfoActivity info = Robolectric.buildActivity(DrugPatientInfoActivity.class,
                TestSupport.nextStarted(diagnose, DrugPatientInfoActivity.class)).setup().get();
        ((EditText) info.findViewById(R.id.et_name)).setText("孙七");
        ((EditText) info.findViewById(R.id.et_phone)).setText("13955556666");
        ((EditText) info.findViewById(R.id.common_age)).setText("52");

        info.findViewById(R.id.drug_allergy).performClick();
        Intent intent = TestSupport.nextStarted(info, DrugAllergyHistoryActivity.class);
        Activity drugs = Robolectric.buildActivity(DrugAllergyHistoryActivity.class, intent).setup().get();
        // One chip plus one typed name: the form shows them as "青霉素，布洛芬", and the server receives
        // both in that order.
        pick(drugs, "青霉素");
        ((EditText) drugs.findViewById(R.id.common_edit_id0)).setText("布洛芬");
        drugs.findViewById(R.id.common_forward).performClick();
        // Robolectric does not pass results between built activities, so the picker's code and
        // data are handed to the form along with the request intent.
        shadowOf(info).receiveResult(intent, shadowOf(drugs).getResultCode(), shadowOf(drugs).getResultIntent());

        info.findViewById(R.id.other_allergy).performClick();
        intent = TestSupport.nextStarted(info, OtherAllergyHistoryActivity.class);
        Activity other = Robolectric.buildActivity(OtherAllergyHistoryActivity.class, intent).setup().get();
        // Tapping 未婚 and then 已婚 leaves only 已婚, which the form joins to the typed 吸烟 with "；".
        pick(other, "未婚", "已婚");
        ((EditText) other.findViewById(R.id.common_edit_id4)).setText("吸烟");
        other.findViewById(R.id.common_forward).performClick();
        shadowOf(info).receiveResult(intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());

        assertEquals("青霉素，布洛芬", ((TextView) info.findViewById(R.id.drug_allergy)).getText().toString());
        assertEquals("已婚；吸烟", ((TextView) info.findViewById(R.id.other_allergy)).getText().toString());
        // Neither empty_drug_allergy nor empty_other_allergy may stay selected once the pickers
        // have returned content.
        assertFalse(info.findViewById(R.id.empty_drug_allergy).isSelected() || info.findViewById(R.id.empty_other_allergy).isSelected());
        info.findViewById(R.id.next).performClick();
        TestSupport.nextStarted(info, WaitingActivity2.class);

        // The admitted consult's JSON shows the submitted drug, disease, answer and patient.
        JSONObject consult = new JSONObject(StubServer.post("/admin/inquiry/" + id + "/admit", "{}"));
        JSONObject patient = consult.getJSONObject("patient");
        assertEquals("DRUG IM d5 胃炎 是 孙七 13955556666 52", consult.getString("type") + " " + consult.getString("mode") + " "
                + consult.getJSONArray("drugs").getJSONObject(0).getString("drugId") + " " + consult.getString("disease") + " "
                + consult.getJSONArray("qas").getJSONObject(0).getString("answer") + " " + patient.getString("name") + " "
                + patient.getString("mobile") + " " + patient.getInt("age"));
        assertEquals("[\"青霉素\",\"布洛芬\"]", patient.getJSONArray("drugAllergyHistory").toString());
        // In the patient's qas, the marital answer sits at index 1 and the typed 吸烟 at index 6.
        assertEquals("已婚", patient.getJSONArray("qas").getJSONObject(1).getString("answer"));
        assertEquals("吸烟", patient.getJSONArray("qas").getJSONObject(6).getString("answer"));
    }

    /** A described disease (SendDiseaseOrder2Req) skips the questions; the consult goes out as video. */
    @Test
    public void describedDiseaseGoesToPatientInfoAndVideo() throws Exception {
        DiseaseCatalogueActivity cat = askAboutOmeprazole();
        // Read from the first picker; the recreated picker is given the same intent, so the id
        // carries over.
        String id = id(cat);
        cat.findViewById(R.id.common_header_right_text).performClick();
        Intent intent = TestSupport.nextStarted(cat, AddDiseaseActivity.class);
        AddDiseaseActivity add = Robolectric.buildActivity(AddDiseaseActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.common_edit_text_view)).setText("饭后胃胀反酸已经两周");
        // The ten characters set above are the least the screen accepts, so this submit goes
        // through.
        add.findViewById(R.id.next).performClick();
        // The system reclaimed the picker meanwhile: a new one gets the result before it resumes.
        ActivityController<DiseaseCatalogueActivity> again = Robolectric.buildActivity(DiseaseCatalogueActivity.class, cat.getIntent()).create().start();
        // The old instance is dropped, and every later step goes through the recreated picker.
        cat = again.get();
        // The result arrives after start and before resume, which is the order in which Android
        // delivers a result to a restored activity.
        shadowOf(cat).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        again.resume();

        // The recreated picker, not the old one, must start the patient form, with no questions
        // screen in between.
        DrugPatientInfoActivity info = Robolectric.buildActivity(DrugPatientInfoActivity.class,
                TestSupport.nextStarted(cat, DrugPatientInfoActivity.class)).setup().get();
        ((EditText) info.findViewById(R.id.et_name)).setText("周八");
        ((EditText) info.findViewById(R.id.et_phone)).setText("13977778888");
        ((EditText) info.findViewById(R.id.common_age)).setText("33");
        // video_consult submits the consult as a video consult instead of using next, and
        // VideoPendingActivity2 follows.
        info.findViewById(R.id.video_consult).performClick();
        TestSupport.nextStarted(info, VideoPendingActivity2.class);
        JSONObject consult = new JSONObject(StubServer.post("/admin/inquiry/" + id + "/admit", "{}"));
        // The drug consult returns the description under "symptom", while the disease consult's
        // reply uses "desc".
        assertEquals("饭后胃胀反酸已经两周 VIDEO 周八", consult.getString("symptom") + " " + consult.getString("mode") + " "
                + consult.getString("patientName"));
    }
}
