/*
 * Stand-in for the app's backend service: answers every call of the app's api.IServiceApi
 * (POST /doctor/<method>, form or multipart fields) with {"resultCode","message","data"|"list"}.
 * All state lives in memory, loaded at start from seed.json beside this class (class path; or the file
 * named by -Ddoctor.seed); nothing is written back. Listens on 127.0.0.1 only. Also serves
 * GET /download/<clientFile> (the client version package) and GET /images/<name> (uploaded images).
 * Start: see the README (mvn -q test-compile exec:java -Dexec.mainClass=com.renbevo.doctor.server.BackendServer -Dexec.classpathScope=test)
 * Tests: BackendServer s = BackendServer.start(0); s.port(); s.doctor(1); s.code(mobile, type); s.stop();
 */
package com.renbevo.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    interface Op {
        JsonObject run(Map<String, String> f);
    }

    static class Refuse extends RuntimeException {
        Refuse(String message) {
            super(message);
        }
    }

    private static final Charset UTF8 = StandardCharsets.UTF_8, ISO = StandardCharsets.ISO_8859_1;
    private static final String[] PLAIN = {"mobile", "doctorName", "sex", "birthday", "answerMobile", "goodField",
            "briefIntroduction", "idCardNo", "qualificationsNo", "qualificationsImage", "workCardImage", "idCardImage"};

    private final HttpServer http;
    private JsonObject db;
    private final Map<String, Op> ops = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("BackendServer listening on http://127.0.0.1:" + s.port() + "/");
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        reset();
        register();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Loads the seed again: every change since the start is dropped. */
    public synchronized void reset() throws IOException {
        String path = System.getProperty("doctor.seed");
        InputStream in = path != null ? new FileInputStream(path) : BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            in = new FileInputStream("stubs/server/src/com/renbevo/doctor/server/seed.json");
        }
        try (InputStreamReader r = new InputStreamReader(in, UTF8)) {
            db = new JsonParser().parse(r).getAsJsonObject();
        }
        codes.clear();
        files.clear();
        for (JsonElement v : db.getAsJsonArray("versions")) {
            String file = str(v.getAsJsonObject(), "clientFile");
            files.put("download/" + file, ("stand-in client package " + file + "\n").getBytes(UTF8));
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The live state of a doctor (token, payPwd md5, wallet, ...), or null. */
    public synchronized JsonObject doctor(int doctorId) {
        return find(db.getAsJsonArray("doctors"), "doctorId", String.valueOf(doctorId));
    }

    /** The latest verify code sent to a mobile for a type (3 login, 4 pay password), or null. */
    public synchronized String code(String mobile, int type) {
        return codes.get(mobile + "#" + type);
    }

    // ---- the API ----

    private void register() {
        ops.put("getDoctorVerifyCode", f -> {
            String mobile = f.get("mobile");
            if (mobile == null || !mobile.matches("^1[34578]\\d{9}$")) throw new Refuse("手机号码格式不正确");
            must(find(table("doctors"), "mobile", mobile), "该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile + "#" + num(f, "type"), code);
            JsonObject v = new JsonObject();
            v.addProperty("verfyStr", code);
            return ok("验证码已发送", v);
        });
        ops.put("doctorLogin", f -> {
            JsonObject d = must(find(table("doctors"), "mobile", f.get("mobile")), "该手机号未注册");
            checkCode(f.get("mobile"), 3, f.get("verifyCode"));
            return login(d);
        });
        ops.put("doctorTokenLogin", f -> ok("登录成功", doctorView(must(blank(f.get("loginToken")) ? null
                : find(table("doctors"), "token", f.get("loginToken")), "登录已失效，请重新登录"), true)));
        ops.put("doctorAuthorizationLogin", f -> {
            String tag = f.get("loginTag"), openId = f.get("openId");
            for (JsonObject d : rows("doctors", d -> d.getAsJsonObject("openIds").has(tag)
                    && d.getAsJsonObject("openIds").get(tag).getAsString().equals(openId))) {
                return login(d);
            }
            throw new Refuse("该账号未绑定医生");
        });
        ops.put("getDoctorInfo", f -> ok("成功", doctorView(must(doctor(num(f, "doctorId")), "医生不存在"), false)));
        ops.put("getPickList", f -> {
            JsonArray list = db.getAsJsonObject("picklists").getAsJsonArray(String.valueOf(f.get("type")));
            return ok("成功", must(list, "类型不存在").deepCopy());
        });
        ops.put("uploadImage", f -> upload(must(doctor(num(f, "doctorId")), "医生不存在"), f));
        ops.put("modifyDoctorIcon", f -> {
            JsonObject d = authed(f), answer = upload(d, f);
            d.add("iconPath", answer.get("data"));
            return answer;
        });
        ops.put("modifyDoctorInfo", f -> {
            JsonObject d = authed(f);
            JsonObject h = f.containsKey("hospitalId") ? must(find(table("hospitals"), "hospitalId", f.get("hospitalId")), "医院不存在")
                    : find(table("hospitals"), "hospitalId", str(d, "hospitalId"));
            JsonObject depa = !f.containsKey("depaId") ? null
                    : must(find(h == null ? null : h.getAsJsonArray("depas"), "depaId", f.get("depaId")), "科室不存在");
            JsonObject grade = !f.containsKey("grade") ? null : must(find(picklist("doctorGrade"), "picklistValue", f.get("grade")), "职称不存在");
            for (String k : PLAIN) {
                if (f.containsKey(k)) d.addProperty(k.equals("idCardNo") ? "idcardNo" : k, f.get(k));
            }
            if (f.containsKey("hospitalId")) copy(h, d, "hospitalId", "hospitalName");
            if (depa != null) copy(depa, d, "depaId", "depaName");
            if (grade != null) {
                d.add("grade", grade.get("picklistValue"));
                d.add("doctorGradeName", grade.get("picklistText"));
            }
            return ok("修改成功", null);
        });
        ops.put("getHospitallDepaList", f -> {
            JsonObject h = must(find(table("hospitals"), "hospitalId", f.get("hospitalId")), "医院不存在");
            JsonArray list = new JsonArray();
            for (JsonElement e : h.getAsJsonArray("depas")) {
                if (str(e.getAsJsonObject(), "fatherId").equals(String.valueOf(num(f, "fatherId")))) list.add(e.deepCopy());
            }
            return ok("成功", list);
        });
        ops.put("getHospitalList", f -> {
            String name = blank(f.get("hospitalName")) ? "" : f.get("hospitalName").trim();
            JsonArray list = new JsonArray();
            for (JsonObject h : rows("hospitals", h -> str(h, "hospitalName").contains(name))) {
                list.add(pick(h, "hospitalId", "hospitalName"));
            }
            return ok("成功", list);
        });
        ops.put("modifyDoctorConsultFee", f -> {
            JsonObject d = authed(f);
            int tel = num(f, "telConsultFee"), graphic = num(f, "graphicConsultFee");
            if (tel < 0 || graphic < 0) throw new Refuse("咨询费用不正确");
            d.addProperty("telConsultFee", tel);
            d.addProperty("graphicConsultFee", graphic);
            return ok("修改成功", doctorView(d, false));
        });
        ops.put("modifyDoctorFreeStatus", f -> {
            JsonObject d = authed(f);
            int status = num(f, "freeStatus");
            if (status != 1 && status != 2) throw new Refuse("状态不正确");
            d.addProperty("freeStatus", status);
            return ok("状态已更新", doctorView(d, false));
        });
        ops.put("getClientVersion", f -> {
            JsonObject latest = null;
            for (JsonObject v : rows("versions", v -> true)) {
                if (latest == null || num(v, "versionId") > num(latest, "versionId")) latest = v;
            }
            JsonObject v = must(latest, "暂无版本").deepCopy();
            v.addProperty("clientAddr", "http://127.0.0.1:" + port() + "/download/" + str(v, "clientFile"));
            return ok("成功", v);
        });
        ops.put("addDoctorSummary", f -> {
            JsonObject d = authed(f);
            JsonObject c = must(find(table("telConsults"), "consultId", f.get("consultId")), "咨询不存在");
            if (!str(c, "doctorId").equals(str(d, "doctorId"))) throw new Refuse("咨询不存在");
            if (blank(f.get("doctorSummary"))) throw new Refuse("总结内容不能为空");
            c.addProperty("doctorSummary", f.get("doctorSummary"));
            return ok("提交成功", withPatient(c));
        });
        ops.put("getTelConsultInfo", f -> ok("成功", withPatient(must(find(table("telConsults"), "consultId", f.get("consultId")), "咨询不存在"))));
        ops.put("getGraphicConsultInfo", f -> ok("成功", withPatient(must(find(table("graphicConsults"), "consultId", f.get("orderId")), "咨询不存在"))));
        consultLists("getTelConsultList", "getTelConsultHisList", "telConsults");
        consultLists("getGraphicConsultList", "getGraphicConsultHisList", "graphicConsults");
        ops.put("getNoticeInfo", f -> ok("成功", must(find(table("notices"), "noticeId", f.get("noticeId")), "通知不存在").deepCopy()));
        ops.put("getDoctorWalletList", f -> {
            String id = str(authed(f), "doctorId");
            return ok("成功", page(rows("wallets", w -> str(w, "doctorId").equals(id)), f));
        });
        ops.put("getDoctorConsultList", f -> {
            String id = str(authed(f), "doctorId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : rows("bills", b -> str(b, "doctorId").equals(id))) list.add(withPatient(b));
            return ok("成功", page(list, f));
        });
        ops.put("getDoctorShareList", f -> {
            String id = str(authed(f), "doctorId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : rows("shares", s -> str(s, "doctorId").equals(id))) {
                list.add(pick(doctor(num(s, "shareDoctorId")), "doctorId", "doctorName", "iconPath", "goodField",
                        "hospitalName", "depaName", "doctorGradeName"));
            }
            return ok("成功", page(list, f));
        });
        ops.put("addDoctorSuggest", f -> {
            JsonObject d = authed(f);
            if (blank(f.get("content"))) throw new Refuse("反馈内容不能为空");
            JsonObject s = new JsonObject();
            s.addProperty("suggestId", nextId("suggests", "suggestId"));
            s.add("doctorId", d.get("doctorId"));
            s.addProperty("content", f.get("content"));
            s.addProperty("createTime", now());
            table("suggests").add(s);
            return ok("提交成功", null);
        });
        ops.put("bindingBankCard", f -> {
            JsonObject d = authed(f);
            must(find(picklist("bankType"), "picklistValue", f.get("bankType")), "银行类型不正确");
            for (String k : new String[]{"bankType", "bankUserName", "bankName", "bankCardNo"}) {
                if (blank(f.get(k))) throw new Refuse("银行卡信息不完整");
                d.addProperty(k, f.get(k));
            }
            return ok("绑定成功", null);
        });
        ops.put("getDoctorBankInfo", f -> ok("成功", pick(authed(f), "doctorId", "bankType", "bankUserName", "bankName", "bankCardNo")));
        ops.put("resetPayPwd", f -> {
            JsonObject d = authed(f);
            checkCode(str(d, "mobile"), 4, f.get("verifyCode"));
            if (blank(f.get("payPwd"))) throw new Refuse("支付密码不能为空");
            d.addProperty("payPwd", f.get("payPwd").toLowerCase());
            return ok("支付密码已重置", null);
        });
        ops.put("addDoctorWithdraw", f -> {
            JsonObject d = authed(f);
            int money = num(f, "money"), wallet = num(d, "wallet");
            if (!str(d, "payPwd").equalsIgnoreCase(String.valueOf(f.get("payPwd")))) throw new Refuse("支付密码错误");
            if (money <= 0) throw new Refuse("提现金额不正确");
            if (money > wallet) throw new Refuse("余额不足");
            d.addProperty("wallet", wallet - money);
            JsonObject w = new JsonObject();
            w.addProperty("walletId", nextId("wallets", "walletId"));
            w.add("doctorId", d.get("doctorId"));
            w.addProperty("amount", money);
            w.addProperty("type", 2);
            w.addProperty("typeName", "提现");
            w.addProperty("createTime", now());
            table("wallets").add(w);
            return ok("提现申请已提交", null);
        });
    }

    /** The current list holds ongoing orders (orderStatus 2), the history list the others. */
    private void consultLists(String current, String history, String table) {
        for (String method : new String[]{current, history}) {
            ops.put(method, f -> {
                String id = str(authed(f), "doctorId");
                boolean ongoing = method.equals(current);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : rows(table, c -> str(c, "doctorId").equals(id) && (num(c, "orderStatus") == 2) == ongoing)) {
                    list.add(withPatient(c));
                }
                return ok("成功", page(list, f));
            });
        }
    }

    /** Stores the multipart part imageFile under a new name and answers that name. */
    private JsonObject upload(JsonObject d, Map<String, String> f) {
        String data = f.get("imageFile"), fileName = String.valueOf(f.get("imageFile.filename"));
        if (blank(data)) throw new Refuse("图片不能为空");
        int dot = fileName.lastIndexOf('.');
        String name = "d" + str(d, "doctorId") + "_" + UUID.randomUUID().toString().replace("-", "")
                + (dot >= 0 ? fileName.substring(dot) : ".jpg");
        files.put("images/" + name, data.getBytes(ISO));
        return ok("上传成功", new JsonPrimitive(name));
    }

    private JsonObject login(JsonObject d) {
        d.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return ok("登录成功", doctorView(d, true));
    }

    private void checkCode(String mobile, int type, String code) {
        if (code == null || !code.equals(codes.get(mobile + "#" + type))) throw new Refuse("验证码错误");
    }

    private JsonObject authed(Map<String, String> f) {
        JsonObject d = doctor(num(f, "doctorId"));
        if (d == null || blank(f.get("token")) || !f.get("token").equals(str(d, "token"))) throw new Refuse("登录已失效，请重新登录");
        return d;
    }

    private JsonObject doctorView(JsonObject d, boolean withToken) {
        JsonObject v = d.deepCopy();
        v.remove("payPwd");
        v.remove("openIds");
        if (!withToken) v.remove("token");
        return v;
    }

    private JsonObject withPatient(JsonObject row) {
        JsonObject v = row.deepCopy();
        JsonObject p = find(table("patients"), "userId", str(row, "userId"));
        if (p != null) copy(p, v, "userRealName", "userSex", "userAge", "userIconPath");
        return v;
    }

    // ---- helpers ----

    /** A table of the live state (doctors, suggests, ...). */
    public synchronized JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    private JsonArray picklist(String type) {
        return db.getAsJsonObject("picklists").getAsJsonArray(type);
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (p.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Newest first (seed and added rows are oldest first); pageNo from 0, pageSize rows (default 10). */
    private JsonArray page(List<JsonObject> rows, Map<String, String> f) {
        int size = f.containsKey("pageSize") ? num(f, "pageSize") : 10, no = f.containsKey("pageNo") ? num(f, "pageNo") : 0;
        rows = new ArrayList<>(rows);
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (int i = Math.max(no, 0) * size; i >= 0 && i < rows.size() && i < (no + 1) * size; i++) list.add(rows.get(i).deepCopy());
        return list;
    }

    private static JsonObject find(JsonArray table, String key, String value) {
        if (table == null || value == null) return null;
        for (JsonElement e : table) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, key).equals(value.trim())) return o;
        }
        return null;
    }

    private static <T> T must(T value, String refusal) {
        if (value == null) throw new Refuse(refusal);
        return value;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject v = new JsonObject();
        copy(o, v, keys);
        return v;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k)) to.add(k, from.get(k).deepCopy());
        }
    }

    private int nextId(String table, String key) {
        int max = 0;
        for (JsonObject o : rows(table, o -> true)) max = Math.max(max, num(o, key));
        return max + 1;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    private static int num(Map<String, String> f, String key) {
        return Integer.parseInt(String.valueOf(f.get(key)).trim());
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject o = answer(0, message);
        if (data != null) o.add(data.isJsonArray() ? "list" : "data", data);
        return o;
    }

    private static JsonObject answer(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("message", message);
        return o;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            InputStream in = ex.getRequestBody();
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path.substring(1));
                }
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            Op op = path.startsWith("/doctor/") ? ops.get(path.substring(8)) : null;
            JsonObject answer;
            if (op == null) {
                answer = answer(1, "接口不存在");
            } else {
                try {
                    synchronized (this) {
                        answer = op.run(form(ex.getRequestHeaders().getFirst("Content-Type"), body.toByteArray()));
                    }
                } catch (Refuse r) {
                    answer = answer(1, r.getMessage());
                } catch (NumberFormatException e) {
                    answer = answer(1, "参数错误");
                }
            }
            send(ex, op == null ? 404 : 200, answer.toString().getBytes(UTF8), "application/json;charset=UTF-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, answer(1, "服务器错误").toString().getBytes(UTF8), "application/json;charset=UTF-8");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Form fields; a multipart file part is kept as its bytes in ISO-8859-1 text, with "<name>.filename". */
    private static Map<String, String> form(String type, byte[] body) throws IOException {
        Map<String, String> f = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(type));
        if (String.valueOf(type).startsWith("multipart/") && b.find()) {
            for (String part : new String(body, ISO).split(Pattern.quote("--" + b.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                String head = h < 0 ? "" : part.substring(0, h), name = attr(head, "name"), file = attr(head, "filename");
                if (name == null) continue;
                String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                if (file != null) {
                    f.put(name + ".filename", new String(file.getBytes(ISO), UTF8));
                    f.put(name, value);
                } else {
                    f.put(name, new String(value.getBytes(ISO), UTF8));
                }
            }
        } else {
            for (String kv : new String(body, UTF8).split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return f;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?<![A-Za-z])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
