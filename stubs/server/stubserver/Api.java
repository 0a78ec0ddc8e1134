// Stand-in for the app's backend, written for local runs and tests: not the real server.
// The /staff-app/api/v1 routes and the in-memory state they read and change.
package stubserver;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Handler;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Json.maps;
import static stubserver.Json.num;
import static stubserver.Json.obj;
import static stubserver.Json.str;

final class Api {

    final StubServer srv;
    final Map<String, Object> version, protocol;
    final List<Map<String, Object>> drugs, drugTypes, menus, banners, stores, doctors, users, tasks,
            consults, orders, prescriptions, departments;
    final List<Map<String, Object>> records = new ArrayList<>();
    final Map<String, String> sms = new HashMap<>(), tokens = new HashMap<>(), rongTokens = new HashMap<>();
    final Map<String, Map<String, Long>> carts = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Object> logs = new ArrayList<>();
    final Map<String, Object> comParams = new HashMap<>();
    final Map<String, List<Map<String, Object>>> groups = new HashMap<>();
    private final SecureRandom rnd = new SecureRandom();
    private int seq = 1000;
    private byte[] apk;

    Api(StubServer srv, Map<String, Object> d) {
        this.srv = srv;
        version = Json.map(d.get("version"));
        protocol = Json.map(d.get("protocol"));
        drugs = maps(d.get("drugs"));
        drugTypes = maps(d.get("drugTypes"));
        menus = maps(d.get("menus"));
        banners = maps(d.get("banners"));
        stores = maps(d.get("drugstores"));
        doctors = maps(d.get("doctors"));
        users = maps(d.get("users"));
        tasks = maps(d.get("tasks"));
        consults = maps(d.get("consults"));
        orders = maps(d.get("orders"));
        prescriptions = maps(d.get("prescriptions"));
        departments = maps(d.get("departments"));
        for (Map<String, Object> c : consults) if (c.get("messages") == null) c.put("messages", new ArrayList<>());
    }

    void routes() {
        StubServer s = srv;
        // ---- login / registration ----
        s.api("POST", "/sms/code", true, q -> {
            String mobile = q.b("mobile");
            if (mobile.isEmpty()) throw new Fail(400, "请输入手机号");
            String code = String.format("%06d", rnd.nextInt(1000000));
            sms.put(mobile, code);
            // The code is printed on this server's console instead of being sent to the phone by
            // SMS, so a local run reads it from the log and types it into the app before calling
            // login or registration.
            System.out.println("SMS code for " + mobile + ": " + code);
            return obj();
        });
        s.api("POST", "/user/login", true, q -> {
            String mobile = checkCode(q);
            Map<String, Object> u = find(users, "mobile", mobile);
            if (u == null) throw new Fail(400, "该手机号尚未注册");
            sms.remove(mobile);
            // RongCloud issues its connection tokens from its own server API, while this rongToken
            // is only "rong-" plus random hex, so RongCloud's service would not accept it for the
            // app's IM connection.
            String id = str(u, "id"), token = hex(16), rong = "rong-" + hex(12);
            tokens.put(token, id);
            rongTokens.put(rong, id);
            return obj("id", id, "token", token, "rongToken", rong, "status", str(u, "status"));
        });
        s.api("POST", "/user", true, q -> {
            String mobile = checkCode(q);
            if (find(users, "mobile", mobile) != null) throw new Fail(400, "该手机号已注册");
            sms.remove(mobile);
            Map<String, Object> u = obj("id", id("u"), "mobile", mobile, "name", "", "gender", 1, "icon", "",
                    "drugStoreId", "", "status", "NEW", "score", 0);
            users.add(u);
            return obj("id", u.get("id"));
        });
        s.api("PUT", "/user/reg-basic-info/{}", true, q -> {
            Map<String, Object> u = need(users, q.args[0], "用户不存在");
            if ("APPROVAL".equals(u.get("status"))) throw new Fail(400, "账号已审核通过");
            long gender = num(q.body(), "gender");
            if (q.b("name").isEmpty()) throw new Fail(400, "请输入名字");
            if (!q.b("gender").equals("0") && !q.b("gender").equals("1")) throw new Fail(400, "请选择性别");
            if (byId(stores, q.b("drugStoreId")) == null) throw new Fail(400, "请选择药店");
            u.put("name", q.b("name"));
            u.put("gender", gender);
            u.put("drugStoreId", q.b("drugStoreId"));
            u.put("staffCardImg", q.b("staffCardImg"));
            u.put("drugStoreImg", Json.list(q.body().get("drugStoreImg")));
            u.put("status", "SUBMIT");
            return obj();
        });
        s.api("POST", "/user/logout", false, q -> {
            tokens.remove(q.token);
            return obj();
        });
        // ---- user ----
        s.api("GET", "/user/info", false, q -> userView(me(q)));
        s.api("GET", "/user/info-summary", false, q -> {
            long income = 0, score = num(me(q), "score");
            Set<String> patients = new HashSet<>();
            for (Map<String, Object> o : mine(orders, q)) if ("DONE".equals(o.get("status"))) income += total(o);
            for (Map<String, Object> c : mine(consults, q)) if (!str(c, "patientId").isEmpty()) patients.add(str(c, "patientId"));
            for (Map<String, Object> r : mine(records, q)) if ("DONE".equals(r.get("taskProgress"))) score += num(r, "integration");
            // in yuan: MineFragment shows the number as it comes
            return obj("estimatedIncome", income / 100, "patientCount", patients.size(), "score", score);
        });
        s.api("PUT", "/user/icon", false, q -> {
            if (q.b("url").isEmpty()) throw new Fail(400, "缺少头像地址");
            me(q).put("icon", q.b("url"));
            return obj();
        });
        s.api("GET", "/user/simple-info/{}", false, q -> {
            Map<String, Object> u = byId(users, q.args[0]);
            if (u != null) return obj("id", u.get("id"), "name", str(u, "name"), "role", "STAFF", "icon", str(u, "icon"));
            Map<String, Object> d = need(doctors, q.args[0], "用户不存在");
            return obj("id", d.get("id"), "name", str(d, "name"), "role", "DOCTOR", "icon", str(d, "icon"));
        });
        // ---- home, catalogue, diseases ----
        s.api("GET", "/banner/getBanner/{}", false, q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : banners) if (q.args[0].equals(b.get("position"))) out.add(b);
            return obj("content", out);
        });
        s.api("GET", "/inquiry/home/drug", false, q -> menus);
        s.api("GET", "/drug/types", false, q -> drugTypes);
        s.api("GET", "/drug/page", false, q -> page(drugViews(drugsOf(str(me(q), "drugStoreId")), q.uid), q));
        s.api("GET", "/disease/departments", false, q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> dep : departments) out.add(str(dep, "name"));
            return out;
        });
        s.api("GET", "/disease/list", false, q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> dep : departments)
                if (q.q("department").isEmpty() || q.q("department").equals(dep.get("name")))
                    for (Map<String, Object> dis : maps(dep.get("diseases"))) out.add(obj("id", dis.get("id"), "name", dis.get("name")));
            return out;
        });
        s.api("GET", "/disease/questions", false, q -> {
            Map<String, Object> dis = disease(q.q("diseaseId"));
            if (dis == null) throw new Fail(404, "疾病不存在");
            return obj("question", Json.list(dis.get("questions")));
        });
        // ---- search ----
        s.api("GET", "/drug/drugstore/search-disease-drug", false, q -> {
            String kw = q.q("search");
            List<Object> dis = new ArrayList<>();
            if (!kw.isEmpty()) for (Map<String, Object> dep : departments) {
                if (str(dep, "name").contains(kw)) dis.add(obj("id", dep.get("name"), "name", dep.get("name"), "level", "department"));
                for (Map<String, Object> d : maps(dep.get("diseases")))
                    if (str(d, "name").contains(kw))
                        dis.add(obj("id", d.get("id"), "name", d.get("name"),
                                "level", Json.list(d.get("questions")).isEmpty() ? "level2" : "level1"));
            }
            List<Map<String, Object>> found = new ArrayList<>();
            Map<String, Object> type = byId(drugTypes, q.q("drugTypeId"));
            for (Map<String, Object> d : drugsOf(store(q)))
                if ((str(d, "commonName") + " " + str(d, "fullName") + " " + str(d, "category")).contains(kw)
                        && (type == null || type.get("name").equals(d.get("category")))) found.add(d);
            return obj("diseases", dis, "drugs", page(drugViews(found, q.uid), q));
        });
        s.api("GET", "/drug/drugstore/list/bytype", false, q -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> d : drugsOf(store(q))) if (q.q("type").equals(d.get("category"))) found.add(d);
            return page(drugViews(found, q.uid), q);
        });
        s.api("GET", "", false, q -> { // search suggestions (the app's empty path)
            List<Map<String, Object>> found = new ArrayList<>();
            if (!q.q("s").isEmpty())
                for (Map<String, Object> d : drugsOf(str(me(q), "drugStoreId")))
                    if (str(d, "commonName").contains(q.q("s")) && found.size() < 10) found.add(d);
            return drugViews(found, q.uid);
        });
        s.api("GET", "/ds/search", true, q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> st : stores)
                if (str(st, "name").contains(q.q("s"))) out.add(obj("id", st.get("id"), "name", st.get("name")));
            return page(out, q);
        });
        // ---- cart ----
        s.api("GET", "/drug/shopping-cart", false, this::cartList);
        s.api("POST", "/drug/shopping-cart/{}", false, q -> {
            drug(q.args[0]);
            cart(q.uid).merge(q.args[0], 1L, Long::sum);
            return cartList(q);
        });
        s.api("PUT", "/drug/shopping-cart/{}/{}", false, q -> {
            drug(q.args[0]);
            long n = Long.parseLong(q.args[1]);
            if (n <= 0) cart(q.uid).remove(q.args[0]);
            else cart(q.uid).put(q.args[0], n);
            return cartList(q);
        });
        s.api("DELETE", "/drug/shopping-cart/{}", false, q -> {
            cart(q.uid).remove(q.args[0]);
            return cartList(q);
        });
        // ---- consults ----
        s.api("POST", "/inquiry/dis-qa", false, q -> {
            String desc = q.b("patDisease").isEmpty() ? q.b("symptom") : q.b("patDisease");
            if (desc.isEmpty()) throw new Fail(400, "请选择疾病或填写症状");
            Map<String, Object> c = newConsult(q, "DISEASE");
            c.put("desc", desc);
            c.put("diseaseId", q.b("patDiseaseId"));
            c.put("qas", Json.list(q.body().get("qas")));
            return obj("inquiryOrderId", c.get("id"));
        });
        s.api("POST", "/inquiry/drug-qa", false, q -> {
            List<Map<String, Object>> items = drugItems(q);
            Map<String, Object> c = newConsult(q, "DRUG"), d = drug(str(items.get(0), "drugId"));
            c.put("drugs", items);
            c.put("drugName", d.get("commonName"));
            c.put("specificationName", d.get("specificationName"));
            c.put("fullName", d.get("fullName"));
            c.put("drugNum", num(items.get(0), "num"));
            c.put("desc", "用药咨询: " + d.get("commonName"));
            return obj("inquiryOrderId", c.get("id"));
        });
        s.api("POST", "/inquiry/drug-dis", false, q -> {
            Map<String, Object> c = myConsult(q, q.b("inquiryOrderId"));
            if (!q.b("symptom").isEmpty()) c.put("symptom", q.b("symptom"));
            if (!q.b("disease").isEmpty()) {
                c.put("disease", q.b("disease"));
                c.put("diseaseId", q.b("diseaseId"));
                c.put("qas", Json.list(q.body().get("qas")));
            }
            return obj();
        });
        s.api("POST", "/inquiry/pat", false, q -> {
            Map<String, Object> c = myConsult(q, q.b("inquiryOrderId"));
            if (q.b("name").isEmpty()) throw new Fail(400, "请输入患者姓名");
            String pid = null;
            for (Map<String, Object> o : mine(consults, q))
                if (q.b("name").equals(o.get("patientName")) && q.b("mobile").equals(Json.map(o.get("patient")).get("mobile")))
                    pid = str(o, "patientId");
            c.put("patientName", q.b("name"));
            c.put("patientId", pid != null && !pid.isEmpty() ? pid : id("pt"));
            c.put("patient", q.body());
            if (!q.b("mode").isEmpty()) c.put("mode", q.b("mode"));
            if (!q.b("type").isEmpty()) c.put("type", q.b("type"));
            post(str(c, "id"), q.uid, "NEW_INQUIRY", Json.write(obj("extra", obj("inquiry", c.get("id"), "type", "NEW_INQUIRY"))));
            return obj();
        });
        s.api("POST", "/inquiry/med-his", false, q -> {
            myConsult(q, q.b("inquiryOrderId")).put("history", Json.list(q.body().get("qas")));
            return obj();
        });
        s.api("GET", "/inquiry", false, q -> {
            String want = Map.of("1", "OPENING", "3", "DOING", "4", "CLOSED").getOrDefault(q.q("status"), "");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : newestFirst(mine(consults, q)))
                if (!str(c, "patientName").isEmpty() && (want.isEmpty() || want.equals(c.get("status")))) out.add(consultView(c));
            return page(out, q);
        });
        s.api("GET", "/inquiry/{}", false, q -> consultView(myConsult(q, q.args[0])));
        s.api("POST", "/msg/doctor-msg", false, q -> {
            Map<String, Object> c = myConsult(q, q.b("inquiryId"));
            if (q.b("type").isEmpty()) throw new Fail(400, "缺少消息类型");
            Map<String, Object> m = new LinkedHashMap<>(q.body());
            m.put("senderId", q.uid);
            m.put("time", System.currentTimeMillis());
            Json.list(c.get("messages")).add(m);
            return obj();
        });
        // ---- orders and payment ----
        s.api("POST", "/inquiry/drug-order", false, q -> {
            List<Map<String, Object>> items = drugItems(q);
            Map<String, Object> o = newOrder(q.uid, "OTC_DRUG", items);
            for (Map<String, Object> it : items) cart(q.uid).remove(str(it, "drugId"));
            return obj("id", o.get("id"));
        });
        s.api("POST", "/order/drug/{}", false, q -> {
            Map<String, Object> p = need(prescriptions, q.args[0], "处方不存在");
            Map<String, Object> c = myConsult(q, str(p, "inquiryId"));
            Map<String, Object> o = find(orders, "prescriptionId", q.args[0]);
            if (o == null) {
                o = newOrder(q.uid, "RX_DRUG", maps(p.get("drugs")));
                o.put("prescriptionId", p.get("id"));
                o.put("inquiryOrderId", c.get("id"));
                o.put("doctorId", c.get("doctorId"));
            }
            Map<String, Object> v = orderView(o);
            v.put("createTime", o.get("createTime"));
            return v;
        });
        s.api("GET", "/order", false, q -> {
            String want = Map.of("1", "NEW", "2", "DONE").getOrDefault(q.q("status"), "");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : newestFirst(mine(orders, q)))
                if (want.isEmpty() || want.equals(o.get("status"))) out.add(orderView(o));
            return page(out, q);
        });
        s.api("GET", "/order/{}", false, q -> orderView(myOrder(q)));
        s.api("POST", "/pay/drug-order/{}", false, q -> {
            Map<String, Object> o = myOrder(q);
            if ("DONE".equals(o.get("status"))) throw new Fail(400, "订单已支付");
            if (str(o, "paymentOrderId").isEmpty()) o.put("paymentOrderId", id("pay"));
            String pay = str(o, "paymentOrderId");
            // No payment provider here: the QR urls lead nowhere and the order stays unpaid.
            return obj("alipayCodeUrl", "http://{host}/pay/alipay/" + pay, "wxPayCodeUrl", "http://{host}/pay/wx/" + pay,
                    "drugOrderId", o.get("id"), "inquiryOrderId", str(o, "inquiryOrderId"), "payAmount", total(o),
                    "paymentOrderId", pay, "type", o.get("type"));
        });
        s.api("POST", "/pay/drug-order/offline/{}", false, q -> {
            Map<String, Object> o = myOrder(q);
            if (!"DONE".equals(o.get("status"))) {
                o.put("status", "DONE");
                o.put("payMethod", "OFFLINE");
                o.put("payTime", System.currentTimeMillis());
                if (!str(o, "inquiryOrderId").isEmpty())
                    post(str(o, "inquiryOrderId"), "system", "ORDER_PAID",
                            Json.write(obj("extra", obj("orderId", o.get("id"), "type", "ORDER_PAID"))));
            }
            return obj();
        });
        // ---- tasks ----
        s.api("GET", "/task/getTaskList/{}", false, q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : tasks) if (q.args[0].equals(t.get("kind"))) out.add(taskView(t, q.uid));
            return page(out, q);
        });
        s.api("GET", "/task/getTaskDetails/{}", false, q -> taskView(need(tasks, q.args[0], "任务不存在"), q.uid));
        s.api("POST", "/task/completeTask", false, q -> {
            Map<String, Object> t = need(tasks, q.b("shelfSalesTaskId"), "任务不存在");
            List<Object> receipt = Json.list(q.body().get("receipt"));
            if (receipt.isEmpty()) throw new Fail(400, "请上传小票");
            String st = taskStatus(t, q.uid);
            if (!st.equals("DOING")) throw new Fail(400, st.equals("DONE") ? "任务已提交" : "任务已结束");
            long now = System.currentTimeMillis();
            records.add(obj("id", id("r"), "taskId", t.get("id"), "uid", q.uid, "taskProgress", "NEW", "type", "ONLINE",
                    "integration", num(t, "rewardScore"), "date", LocalDate.now().toString(), "receipt", receipt,
                    "createTime", now, "modifyTime", now, "notPassReason", ""));
            return obj();
        });
        s.api("GET", "/task/getNotPassTaskDetails", true, q -> {
            Map<String, Object> r = need(records, q.q("id"), "记录不存在");
            return obj("createTime", r.get("createTime"), "modifyTime", r.get("modifyTime"), "notPassReason", r.get("notPassReason"),
                    "shelfSalesTaskStatus", r.get("taskProgress"), "shelfSalesTaskId", r.get("taskId"), "receipt", r.get("receipt"));
        });
        s.api("GET", "/task/getRewardList/{}", false, q -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : newestFirst(mine(records, q))) if (q.args[0].equals(r.get("taskId"))) out.add(r);
            return page(out, q);
        });
        // ---- files ----
        Handler upload = q -> {
            Object[] part = StubServer.filePart(q);
            if (part == null) throw new Fail(400, "缺少上传的文件");
            String fn = ((String) part[0]).replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
            String name = id("f") + "-" + (fn.isEmpty() ? "file" : fn);
            files.put(name, (byte[]) part[1]);
            return obj("url", "http://{host}/files/" + name);
        };
        s.api("POST", "/file", false, upload);
        s.api("POST", "/file/anon", true, upload);
        s.other("GET", "/files/{}", q -> {
            byte[] b = files.get(q.args[0]);
            if (b == null && q.args[0].endsWith(".png")) b = placeholder(q.args[0]);
            if (b == null) throw new Fail(404, "文件不存在");
            String type = URLConnection.guessContentTypeFromName(q.args[0]);
            return new Raw(200, type == null ? "application/octet-stream" : type, b);
        });
        // ---- web pages ----
        s.other("GET", "/h5/.+", this::webPage);
        // ---- update ----
        s.api("GET", "/ver/android/check", true, q -> obj("latest", q.qi("verCode", 0) >= num(version, "verCode")));
        s.api("GET", "/ver/android", true, q -> obj("description", str(version, "description"), "level", str(version, "level"),
                "md5", StubServer.md5Hex(StubServer.md5Hex(apk(), true) + srv.signKey, true), "os", str(version, "os"),
                "releaseTime", str(version, "releaseTime"), "url", "http://{host}/apk/" + apkName(),
                "verCode", num(version, "verCode"), "verName", str(version, "verName")));
        s.other("GET", "/apk/{}", q -> {
            if (!q.args[0].equals(apkName())) throw new Fail(404, "文件不存在");
            byte[] b = apk();
            String range = q.header("Range").trim();
            long from = range.matches("bytes=\\d+-") ? Long.parseLong(range.substring(6, range.length() - 1)) : 0;
            if (from >= b.length && from > 0) {
                Raw r = new Raw(416, "application/octet-stream", new byte[0]);
                r.headers.put("Content-Range", "bytes */" + b.length);
                return r;
            }
            Raw r = new Raw(range.isEmpty() ? 200 : 206, "application/vnd.android.package-archive",
                    Arrays.copyOfRange(b, (int) from, b.length));
            r.headers.put("Accept-Ranges", "bytes");
            if (!range.isEmpty()) r.headers.put("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
            return r;
        });
        // ---- system ----
        s.api("GET", "/init", false, q -> obj("resourceDomain", "http://{host}", "bowlToDishRatio", "0", "pushId", q.uid));
        s.api("POST", "/init/com-param", false, q -> {
            comParams.put(q.uid, q.body());
            return obj();
        });
        s.api("POST", "/log/list", false, q -> {
            logs.addAll(Json.list(q.body().get("data")));
            return obj();
        });
    }

    // ---- helpers ----

    String id(String prefix) {
        return prefix + (++seq);
    }

    private String hex(int n) {
        byte[] b = new byte[n];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** The mobile whose pending SMS code matches the body's code. */
    private String checkCode(Req q) {
        String mobile = q.b("mobile");
        if (mobile.isEmpty() || q.b("code").isEmpty() || !q.b("code").equals(sms.get(mobile))) throw new Fail(400, "验证码错误");
        return mobile;
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list) if (value.equals(str(m, key))) return m;
        return null;
    }

    static Map<String, Object> byId(List<Map<String, Object>> list, String id) {
        return find(list, "id", id);
    }

    /** Drugs are keyed by drugId, as the app's CartDrug reads them. */
    private Map<String, Object> drug(String id) {
        Map<String, Object> d = find(drugs, "drugId", id);
        if (d == null) throw new Fail(404, "药品不存在: " + id);
        return d;
    }

    static Map<String, Object> need(List<Map<String, Object>> list, String id, String msg) {
        Map<String, Object> m = byId(list, id);
        if (m == null) throw new Fail(404, msg);
        return m;
    }

    Map<String, Object> me(Req q) {
        return need(users, q.uid, "用户不存在");
    }

    private List<Map<String, Object>> mine(List<Map<String, Object>> list, Req q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list) if (str(m, "uid").equals(q.uid)) out.add(m);
        return out;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        list.sort(Comparator.comparingLong((Map<String, Object> m) -> num(m, "createTime")).reversed());
        return list;
    }

    private static Map<String, Object> page(List<?> all, Req q) {
        int size = q.qi("pageSize", 15) > 0 ? q.qi("pageSize", 15) : 15;
        int from = Math.min(all.size(), Math.max(0, q.qi("pageNum", 0)) * size);
        return obj("content", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    private Map<String, Object> userView(Map<String, Object> u) {
        Map<String, Object> st = byId(stores, str(u, "drugStoreId"));
        if (st == null) st = obj();
        return obj("id", u.get("id"), "name", str(u, "name"), "mobile", str(u, "mobile"), "icon", str(u, "icon"),
                "gender", num(u, "gender"), "chainPharmacy", str(st, "chainPharmacy"), "chainPharmacyId", str(st, "chainPharmacyId"),
                "drugStore", str(st, "name"), "drugStoreId", str(u, "drugStoreId"), "verifyTime", num(u, "verifyTime"));
    }

    /** The store in the query (search), else the user's own. */
    private String store(Req q) {
        return q.q("drugStoreId").isEmpty() ? str(me(q), "drugStoreId") : q.q("drugStoreId");
    }

    /** The drugs a store sells: its drugIds list, or every drug when it has none. */
    private List<Map<String, Object>> drugsOf(String storeId) {
        Map<String, Object> st = byId(stores, storeId);
        if (st == null || !st.containsKey("drugIds")) return drugs;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : drugs) if (Json.list(st.get("drugIds")).contains(d.get("drugId"))) out.add(d);
        return out;
    }

    private Map<String, Long> cart(String uid) {
        return carts.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private List<Object> drugViews(List<Map<String, Object>> list, String uid) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : list) {
            Map<String, Object> v = new LinkedHashMap<>(d);
            v.put("num", cart(uid).getOrDefault(str(d, "drugId"), 0L));
            out.add(v);
        }
        return out;
    }

    private Object cartList(Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : cart(q.uid).keySet()) list.add(drug(id));
        return drugViews(list, q.uid);
    }

    private Map<String, Object> disease(String id) {
        for (Map<String, Object> dep : departments) {
            Map<String, Object> d = byId(maps(dep.get("diseases")), id);
            if (d != null) return d;
        }
        return null;
    }

    /** The body's drugs [{drugId,num}], checked against the catalogue; a drug at amount 0 is left out. */
    private List<Map<String, Object>> drugItems(Req q) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> it : maps(q.body().get("drugs"))) {
            drug(str(it, "drugId"));
            if (num(it, "num") > 0) items.add(obj("drugId", str(it, "drugId"), "num", num(it, "num")));
        }
        if (items.isEmpty()) throw new Fail(400, "请选择药品");
        return items;
    }

    private Map<String, Object> newConsult(Req q, String type) {
        Map<String, Object> c = obj("id", id("c"), "uid", q.uid, "type", type, "mode", "IM", "status", "OPENING",
                "createTime", System.currentTimeMillis(), "messages", new ArrayList<>());
        consults.add(c);
        return c;
    }

    Map<String, Object> myConsult(Req q, String id) {
        Map<String, Object> c = byId(consults, id);
        if (c == null || !str(c, "uid").equals(q.uid)) throw new Fail(404, "问诊不存在");
        return c;
    }

    Map<String, Object> consultView(Map<String, Object> c) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        Map<String, Object> d = byId(doctors, str(c, "doctorId"));
        if (d != null) {
            v.put("doctorName", d.get("name"));
            v.put("doctorIcon", d.get("icon"));
            v.put("doctorDepartment", d.get("department"));
        }
        return v;
    }

    private Map<String, Object> newOrder(String uid, String type, List<Map<String, Object>> items) {
        Map<String, Object> o = obj("id", id("o"), "uid", uid, "createTime", System.currentTimeMillis(), "status", "NEW",
                "type", type, "drugs", items);
        orders.add(o);
        return o;
    }

    private Map<String, Object> myOrder(Req q) {
        Map<String, Object> o = byId(orders, q.args[0]);
        if (o == null || !str(o, "uid").equals(q.uid)) throw new Fail(404, "订单不存在");
        return o;
    }

    private long total(Map<String, Object> o) {
        long t = 0;
        for (Map<String, Object> it : maps(o.get("drugs"))) t += num(drug(str(it, "drugId")), "price") * num(it, "num");
        return t;
    }

    private Map<String, Object> orderView(Map<String, Object> o) {
        List<Object> lines = new ArrayList<>();
        for (Map<String, Object> it : maps(o.get("drugs"))) {
            Map<String, Object> d = drug(str(it, "drugId"));
            lines.add(obj("drugId", d.get("drugId"), "drugCommonName", d.get("commonName"), "specificationName", d.get("specificationName"),
                    "unitPrice", num(d, "price"), "num", num(it, "num"), "image", d.get("image"), "fullName", d.get("fullName")));
        }
        Map<String, Object> doc = byId(doctors, str(o, "doctorId"));
        return obj("id", o.get("id"), "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(num(o, "createTime"))),
                "totalPrice", total(o), "status", o.get("status"), "type", o.get("type"), "payMethod", o.get("payMethod"),
                "drugs", lines, "doctorId", str(o, "doctorId"), "doctorName", doc == null ? "" : doc.get("name"),
                "inquiryOrderId", str(o, "inquiryOrderId"), "prescriptionId", str(o, "prescriptionId"));
    }

    private String taskStatus(Map<String, Object> t, String uid) {
        for (Map<String, Object> r : records)
            if (t.get("id").equals(r.get("taskId")) && str(r, "uid").equals(uid) && !"VERIFY_FAILED".equals(r.get("taskProgress")))
                return "DONE";
        String end = str(t, "dateEnd");
        return !end.isEmpty() && LocalDate.now().isAfter(LocalDate.parse(end)) ? "ENDED" : "DOING";
    }

    private Map<String, Object> taskView(Map<String, Object> t, String uid) {
        Map<String, Object> v = new LinkedHashMap<>(t);
        v.put("status", taskStatus(t, uid));
        return v;
    }

    /** Appends a message to an IM group (consult id); returns its seq. */
    long post(String group, String sender, String objectName, String content) {
        List<Map<String, Object>> g = groups.computeIfAbsent(group, k -> new ArrayList<>());
        long n = g.size() + 1;
        g.add(obj("seq", n, "senderId", sender, "objectName", objectName, "content", content, "sentTime", System.currentTimeMillis()));
        return n;
    }

    /** The app's /h5 pages in their plainest form: a title and the fields of what the query names. */
    private Raw webPage(Req q) {
        String title, tail = "";
        List<String> rows = new ArrayList<>();
        switch (q.path.substring(0, q.path.lastIndexOf('/'))) {
            case "/h5/protocol":
                title = str(protocol, "title");
                for (Object line : Json.list(protocol.get("text"))) rows.add(line.toString());
                break;
            case "/h5/drug/detail": {
                Map<String, Object> d = drug(q.q("drugId"));
                title = str(d, "commonName");
                rows.addAll(List.of("规格：" + str(d, "specificationName"), "生产企业：" + str(d, "fullName"),
                        "分类：" + str(d, "category"), "价格：" + yuan(num(d, "price"))));
                break;
            }
            case "/h5/sale/detail":
            case "/h5/sale/intro": {
                Map<String, Object> t = need(tasks, q.q("taskId"), "任务不存在");
                title = str(t, "name");
                rows.addAll(List.of("时间：" + str(t, "dateStart") + " 至 " + str(t, "dateEnd"), "奖励积分：" + num(t, "rewardScore"),
                        "状态：" + Map.of("DOING", "进行中", "DONE", "已提交", "ENDED", "已结束").get(taskStatus(t, q.uid))));
                if (q.path.startsWith("/h5/sale/detail/")) // a picture through the app's upload, which calls _onImgUploaded(url)
                    tail = "<button onclick=\"window.android.selectUploadImg()\">上传图片</button><img id=\"img\" width=\"100%\">"
                            + "<script>function _onImgUploaded(url) { document.getElementById('img').src = url; }</script>";
                break;
            }
            case "/h5/scene-simulation/detail":
            case "/h5/train/product-detail":
            case "/h5/train/illness-detail": { // the app names no task: the training tasks of this kind
                String type = q.path.contains("scene") ? "SCENE" : q.path.contains("product") ? "PRODUCT" : "ILLNESS";
                title = Map.of("SCENE", "情景模拟", "PRODUCT", "产品培训", "ILLNESS", "疾病知识").get(type);
                for (Map<String, Object> t : tasks)
                    if (type.equals(t.get("type"))) rows.add(str(t, "name") + "（奖励" + num(t, "rewardScore") + "积分）");
                break;
            }
            case "/h5/patient/primary-diagnosis": { // the prescription; its order button shows while it has no paid order
                Map<String, Object> p = need(prescriptions, q.q("id"), "处方不存在");
                Map<String, Object> c = need(consults, str(p, "inquiryId"), "问诊不存在"), doc = byId(doctors, str(p, "doctorId"));
                title = "处方";
                rows.add("患者：" + str(c, "patientName"));
                rows.add("医生：" + (doc == null ? "" : str(doc, "name")));
                rows.addAll(drugLines(maps(p.get("drugs"))));
                Map<String, Object> o = find(orders, "prescriptionId", str(p, "id"));
                tail = "<script>window.android.appHandler('{\"method\":\"showToOrderBtn\",\"params\":{\"show\":"
                        + (o != null && "DONE".equals(o.get("status")) ? 0 : 1) + "}}');</script>";
                break;
            }
            case "/h5/patient/interview-sheet": {
                Map<String, Object> c = need(consults, q.q("id"), "问诊不存在"), pt = Json.map(c.get("patient"));
                title = "问诊单";
                rows.add("患者：" + str(c, "patientName") + " " + str(pt, "age") + "岁");
                rows.add(("病情：" + str(c, "desc") + " " + str(c, "symptom")).trim());
                for (Object qa : Json.list(c.get("qas"))) rows.add(str(Json.map(qa), "question") + "：" + str(Json.map(qa), "answer"));
                for (Object qa : Json.list(c.get("history"))) rows.add(str(Json.map(qa), "question") + "：" + str(Json.map(qa), "answer"));
                break;
            }
            case "/h5/patient/detail": {
                Map<String, Object> c = find(consults, "patientId", q.q("patientId"));
                if (c == null) throw new Fail(404, "患者不存在");
                Map<String, Object> pt = Json.map(c.get("patient"));
                title = str(c, "patientName");
                rows.addAll(List.of("年龄：" + str(pt, "age"), "手机：" + str(pt, "mobile"), "问诊：" + str(c, "desc")));
                break;
            }
            case "/h5/order/detail":
            case "/h5/order/success": {
                Map<String, Object> o = need(orders, q.q("orderId"), "订单不存在");
                title = q.path.contains("success") ? "支付成功" : "订单详情";
                rows.add("订单号：" + str(o, "id"));
                rows.add("状态：" + ("DONE".equals(o.get("status")) ? "已支付" : "待支付"));
                rows.add("合计：" + yuan(total(o)));
                rows.addAll(drugLines(maps(o.get("drugs"))));
                break;
            }
            case "/h5/doctor/homepage": {
                Map<String, Object> d = need(doctors, q.q("doctorId"), "医生不存在");
                title = str(d, "name");
                rows.addAll(List.of("医院：" + str(d, "hospital"), "科室：" + str(d, "department"), "职称：" + str(d, "title")));
                break;
            }
            case "/h5/my-score":
                title = "我的积分";
                rows.add("积分：" + q.q("score"));
                break;
            default:
                throw new Fail(404, "页面不存在: " + q.path);
        }
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(title))
                .append("</title></head><body><h3>").append(esc(title)).append("</h3>");
        for (String r : rows) sb.append("<p>").append(esc(r)).append("</p>");
        return new Raw(200, "text/html; charset=utf-8", sb.append(tail).append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private List<String> drugLines(List<Map<String, Object>> items) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> it : items) {
            Map<String, Object> d = drug(str(it, "drugId"));
            out.add(str(d, "commonName") + " " + str(d, "specificationName") + " ×" + num(it, "num"));
        }
        return out;
    }

    private static String yuan(long cents) {
        return String.format("¥%.2f", cents / 100.0);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String apkName() {
        return (str(version, "apkName").isEmpty() ? "staff-" + str(version, "verName") : str(version, "apkName")) + ".apk";
    }

    /** Deterministic stand-in APK bytes made from the version entry. */
    private byte[] apk() {
        if (apk == null) {
            byte[] line = ("stand-in apk " + str(version, "verName") + " (" + num(version, "verCode") + ")\n").getBytes(StandardCharsets.UTF_8);
            apk = new byte[(int) (num(version, "size") > 0 ? num(version, "size") : 65536)];
            for (int i = 0; i < apk.length; i++) apk[i] = line[i % line.length];
        }
        return apk;
    }

    /** A plain coloured square for seed image names that were never uploaded. */
    private static byte[] placeholder(String name) throws Exception {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[96 * 96];
        Arrays.fill(px, 0x808080 | (name.hashCode() & 0x7f7f7f));
        img.setRGB(0, 0, 96, 96, px, 0, 96);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }
}
