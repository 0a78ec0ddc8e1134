// Stand-in for the app's backend, written for local runs and tests: not the real server.
// The IM side used by the RongCloud stand-in (/im/...) and the doctor/admin side for local runs (/admin/...).
package stubserver;

import stubserver.StubServer.Fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Json.maps;
import static stubserver.Json.obj;
import static stubserver.Json.str;

final class Im {

    private final Api a;

    Im(Api a) {
        this.a = a;
    }

    void routes() {
        StubServer s = a.srv;
        s.other("POST", "/im/connect", q -> {
            String uid = a.rongTokens.get(q.b("token"));
            if (uid == null) throw new Fail(401, "IM token无效");
            return obj("userId", uid);
        });
        s.other("GET", "/im/group/{}/messages", q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : a.groups.getOrDefault(q.args[0], new ArrayList<>()))
                if (Json.num(m, "seq") > q.qi("since", 0)) out.add(m);
            return out;
        });
        s.other("GET", "/im/user/{}/groups", q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : a.consults)
                if (q.args[0].equals(str(c, "uid"))) out.add(c.get("id"));
            return out;
        });
        s.other("POST", "/im/group/{}/messages", q -> {
            if (q.b("senderId").isEmpty() || q.b("objectName").isEmpty()) throw new Fail(400, "缺少senderId或objectName");
            Object c = q.body().get("content");
            String content = c instanceof String ? (String) c : Json.write(c == null ? obj() : c);
            return obj("seq", a.post(q.args[0], q.b("senderId"), q.b("objectName"), content));
        });

        // ---- admin: what the SMS gateway, the reviewers and the doctors do ----
        s.other("GET", "/admin/sms", q -> {
            String code = a.sms.get(q.q("mobile"));
            if (code == null) throw new Fail(404, "没有待用的验证码");
            return obj("mobile", q.q("mobile"), "code", code);
        });
        s.other("POST", "/admin/user/{}/approve", q -> {
            Map<String, Object> u = Api.need(a.users, q.args[0], "用户不存在");
            u.put("status", "APPROVAL");
            u.put("verifyTime", System.currentTimeMillis());
            return obj("id", u.get("id"), "status", "APPROVAL");
        });
        s.other("POST", "/admin/inquiry/{}/admit", q -> {
            Map<String, Object> c = Api.need(a.consults, q.args[0], "问诊不存在");
            String docId = q.b("doctorId").isEmpty() && !a.doctors.isEmpty() ? str(a.doctors.get(0), "id") : q.b("doctorId");
            Api.need(a.doctors, docId, "医生不存在");
            c.put("doctorId", docId);
            c.put("status", "DOING");
            a.post(q.args[0], docId, "ADMITTED",
                    Json.write(obj("extra", obj("inquiryId", c.get("id"), "doctorId", docId, "type", "ADMITTED"))));
            return a.consultView(c);
        });
        s.other("POST", "/admin/inquiry/{}/prescribe", q -> {
            Map<String, Object> c = Api.need(a.consults, q.args[0], "问诊不存在");
            if (str(c, "doctorId").isEmpty()) throw new Fail(400, "问诊尚未接诊");
            List<Map<String, Object>> items = maps(q.body().containsKey("drugs") ? q.body().get("drugs") : c.get("drugs"));
            if (items.isEmpty()) throw new Fail(400, "请开具药品");
            for (Map<String, Object> it : items)
                if (Api.find(a.drugs, "drugId", str(it, "drugId")) == null) throw new Fail(404, "药品不存在: " + str(it, "drugId"));
            String pid = a.id("rx");
            a.prescriptions.add(obj("id", pid, "inquiryId", c.get("id"), "doctorId", c.get("doctorId"), "drugs", items));
            c.put("prescriptionId", pid);
            a.post(q.args[0], str(c, "doctorId"), "RC:ImgTextMsg", Json.write(obj("title", "诊断结果", "content", "医生已开具处方",
                    "imageUri", "", "url", "http://{host}/h5/patient/primary-diagnosis/primary-diagnosis.html?id=" + pid,
                    "extra", Json.write(obj("type", "DIAGNOSIS", "prescriptionId", pid, "inquiryId", c.get("id"))))));
            return obj("prescriptionId", pid);
        });
        s.other("POST", "/admin/inquiry/{}/close", q -> {
            Map<String, Object> c = Api.need(a.consults, q.args[0], "问诊不存在");
            c.put("status", "CLOSED");
            a.post(q.args[0], str(c, "doctorId").isEmpty() ? "system" : str(c, "doctorId"), "OVER",
                    Json.write(obj("extra", obj("inquiryId", c.get("id"), "uid", str(c, "uid"), "type", "OVER"))));
            return a.consultView(c);
        });
        s.other("POST", "/admin/task-record/{}", q -> {
            Map<String, Object> r = Api.need(a.records, q.args[0], "记录不存在");
            boolean pass = Boolean.TRUE.equals(q.body().get("pass"));
            r.put("taskProgress", pass ? "DONE" : "VERIFY_FAILED");
            r.put("notPassReason", pass ? "" : q.b("reason"));
            r.put("modifyTime", System.currentTimeMillis());
            return r;
        });
        s.other("GET", "/admin/logs", q -> a.logs);
    }
}
