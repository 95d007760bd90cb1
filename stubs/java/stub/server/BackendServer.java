// Stand-in for the app's back end (AppConfig.getHostUrl()): serves every path of the http/api/*Api classes with the
// envelope {success, errCode, errMessage, data} (+ totalNumber for lists), on data held in memory and seeded from
// stubs/seed.json. Every call but login needs the token login issues (header "Authorization"), else errCode "1004".
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each request goes through handle: the query string and a JSON, form or multipart body merge into
 * one params object, the first route in registration order whose verb (or "*") and whole-path
 * pattern match wins, and the Authorization token picks the user from tokens. Route matching and
 * handlers run under the class lock and edit db in place. reset needs url set, so start comes
 * first. envelope lifts a "page"/"total" pair into data and totalNumber and turns each primitive
 * ...Enum or isUse value into {code, info}; a Fail answers errCode "1001" with HTTP 200, any other
 * runtime error "500" with status 500.
 */
public class BackendServer {

    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static HttpServer server;
    private static String url;
    private static final List<Route> routes = new ArrayList<>();

    /** seed data, changed by the requests */
    private static JsonObject db;
    /** token -> user id; phone -> last SMS code; face-check ticket -> user id; file name -> bytes */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, String> tickets = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static int seq;

    /** A started server on a free loopback port; the e-sign stand-in uses it too. */
    static HttpServer loopback(HttpHandler handler) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", handler);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized String start() {
        if (server == null) {
            server = loopback(BackendServer::handle);
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            reset();
        }
        System.setProperty("site.host", url);
        return url;
    }

    /** Reloads the seed data and forgets tokens, codes, tickets and uploads. */
    public static synchronized void reset() {
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // "{host}" is this server's URL, "{d-N}" the date N days before today
        text = text.replace("{host}", url);
        Matcher m = Pattern.compile("\\{d-(\\d+)}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, LocalDate.now().minusDays(Long.parseLong(m.group(1))).toString());
        }
        m.appendTail(sb);
        db = new JsonParser().parse(sb.toString()).getAsJsonObject();
        tokens.clear();
        codes.clear();
        tickets.clear();
        files.clear();
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("files").entrySet()) {
            files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
        seq = 0;
    }

    /** The last SMS code "sent" to the phone (also printed on stdout), or null. */
    public static String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The back office's decision (no screen of the app makes it) on the user's pending application and record. */
    public static synchronized void audit(String phone, boolean pass, String reason) {
        JsonObject user = find("users", o -> phone.equals(s(o, "mobile")));
        if ("TOBEAUDIT".equals(s(user, "applyStatus"))) {
            user.addProperty("applyStatus", pass ? "PASS" : "NONE");
            for (String k : pass ? new String[]{"companyId", "postId", "projectIds"} : new String[0]) {
                user.add(k, user.getAsJsonObject("application").get(k));
            }
        }
        if ("AUDITING".equals(s(user, "recordStatusEnum"))) {
            user.addProperty("recordStatusEnum", pass ? "RECORDED" : "RECORDED_FAIL");
            user.addProperty("recordReason", pass ? null : reason);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("BackendServer: " + start());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ routes

    static {
        // 账号
        open("POST", "auth/accounts/login", r -> {
            JsonObject user = find("users", o -> r.s("phone").equals(s(o, "mobile")));
            if (user == null || !r.s("password").equals(s(user, "password"))) {
                throw new Fail("手机号或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, s(user, "id"));
            return obj("token", token, "permissions", s(user, "permissions"), "user", pick(user, "id", "name", "nickname", "mobile"));
        });
        on("*", "auth/accounts/logout|user/logout", r -> {
            tokens.remove(r.token);
            return null;
        });
        on("GET", "auth/accounts/info|user/info", r -> pick(r.user, "nickname", "name", "mobile", "fileUrl"));
        on("PATCH", "auth/accounts/nickname/(.+)", r -> {
            r.user.addProperty("nickname", r.groups[1]);
            return array(pick(r.user, "nickname"));
        });
        on("PATCH", "auth/accounts/password/forgot", r -> {
            String mobile = r.s("mobile");
            if (r.s("code").isEmpty() || !r.s("code").equals(codes.get(mobile))) {
                throw new Fail("验证码错误");
            }
            if (r.s("newPassword").isEmpty()) {
                throw new Fail("请输入新密码");
            }
            JsonObject user = find("users", o -> mobile.equals(s(o, "mobile")));
            if (user == null) {
                throw new Fail("该手机号未注册");
            }
            user.addProperty("password", r.s("newPassword"));
            codes.remove(mobile);
            return true;
        });
        on("*", "auth/accounts/file", r -> {
            r.user.addProperty("fileId", r.s("fileId"));
            r.user.addProperty("fileUrl", r.s("fileUrl"));
            return null;
        });
        on("*", "message/messages/v1/verify-code/([^/]+)|code/get", r -> {
            String phone = r.groups[1] != null ? r.groups[1] : r.s("phone");
            if (find("users", o -> phone.equals(s(o, "mobile"))) == null) {
                throw new Fail("该手机号未注册");
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            codes.put(phone, code);
            System.out.println("[BackendServer] SMS code for " + phone + ": " + code);
            return null;
        });

        // 人员：备案、签名、印章、人脸、申请加入项目
        on("GET", "business/app/employees/sign-key", r -> find("signKeys", o -> Objects.equals(s(o, "appId"), s(r.user, "signKeyAppId"))));
        on("GET", "business/app/employees/info", r -> {
            JsonObject o = pick(r.user, "recordStatusEnum", "signStatusEnum", "sexEnum", "recordReason", "name", "email", "mobile",
                    "idCard", "idCardFont", "idCardBack", "cert", "signCO", "seal");
            JsonObject company = find("companies", c -> Objects.equals(s(c, "id"), s(r.user, "companyId")));
            if (company != null) {
                o.addProperty("companyName", s(company, "name"));
                JsonObject post = first(company.getAsJsonArray("posts"), p -> Objects.equals(s(p, "id"), s(r.user, "postId")));
                o.addProperty("postName", post == null ? null : s(post, "name"));
            }
            o.addProperty("signSealStatus", has(r.user, "seal"));
            return o;
        });
        on("GET", "business/app/employees/apply-status", r -> obj("code", s(r.user, "applyStatus")));
        on("GET", "business/app/employees/projects", r -> list("projects", p -> mine(r.user, p), "id", "name"));
        on("POST", "business/app/employees/face-register", r -> {
            if (r.s("actionVideo").isEmpty()) {
                throw new Fail("人脸视频为空");
            }
            r.user.addProperty("face", r.s("actionVideo"));
            return null;
        });
        on("POST", "business/app/employees/face-compare", r -> {
            boolean passed = has(r.user, "face") && similarity(bytes(s(r.user, "face")), bytes(r.s("actionVideo"))) >= 0.8;
            String ticket = null;
            if (passed) {
                ticket = UUID.randomUUID().toString();
                tickets.put(ticket, s(r.user, "id"));
            }
            return obj("passed", passed, "ticket", ticket);
        });
        on("POST", "business/app/employees/sign", r -> {
            String image = r.s("imageStr");
            if (!image.startsWith("data:image/png;base64,")) {
                throw new Fail("签名图片格式错误");
            }
            String name = store(Base64.getDecoder().decode(image.substring(image.indexOf(',') + 1)), ".png");
            r.user.add("signCO", obj("fileId", name, "fileUrl", url + "files/" + name));
            r.user.addProperty("signStatusEnum", "SIGNED");
            return null;
        });
        // 实名认证 / 印章 / 申请加入项目：同一路径，按方法区分
        on("PUT", "business/app/employees", r -> {
            JsonObject cert = r.o("cert");
            if (r.s("name").isEmpty() || r.s("idCard").isEmpty() || cert == null) {
                throw new Fail("请完善认证信息");
            }
            for (String k : new String[]{"name", "idCard", "email", "mobile", "sexEnum"}) {
                r.user.addProperty(k, r.s(k));
            }
            r.user.add("cert", cert);
            r.user.add("idCardFont", r.o("idCardFont"));
            r.user.add("idCardBack", r.o("idCardBack"));
            r.user.addProperty("recordStatusEnum", "AUDITING");
            r.user.add("recordReason", JsonNull.INSTANCE);
            return null;
        });
        on("PATCH", "business/app/employees", r -> {
            if (!r.s("fileUrl").isEmpty()) {
                r.user.add("seal", obj("sealName", r.s("sealName"), "fileId", r.s("fileId"), "fileUrl", r.s("fileUrl")));
            } else if (has(r.user, "seal")) {
                r.user.getAsJsonObject("seal").addProperty("sealName", r.s("sealName"));
            } else {
                throw new Fail("请上传印章");
            }
            return null;
        });
        on("POST", "business/app/employees", r -> {
            JsonObject company = find("companies", c -> r.s("companyId").equals(s(c, "id")));
            List<String> projects = r.list("projectIds");
            if (company == null || r.s("postId").isEmpty() || projects.isEmpty()) {
                throw new Fail("请选择公司、岗位和项目");
            }
            r.user.add("application", pick(r.params, "companyId", "postId", "projectIds", "name", "idCard"));
            r.user.addProperty("applyStatus", "TOBEAUDIT");
            return null;
        });

        // 项目、公司、人员
        on("GET", "business/app/projects", r -> list("projects", p -> mine(r.user, p) && s(p, "name").contains(r.s("name")),
                "id", "name", "address", "images", "statusEnum"));
        on("GET", "business/app/projects/([^/]+)", r -> {
            JsonObject p = project(r.groups[1]);
            JsonObject o = pick(p, "name", "address", "principal", "statusEnum", "coveredArea", "budget", "cycle", "images");
            o.add("companyInfos", list("companies", c -> in(c, "projectIds", r.groups[1]), "name", "companyTypeEnum"));
            return o;
        });
        on("GET", "business/app/companies", r -> list("companies", c -> s(c, "name").contains(r.s("name")), "id", "name"));
        on("GET", "business/app/companies/([^/]+)/posts", r -> company(r.groups[1]).getAsJsonArray("posts"));
        on("GET", "business/app/companies/([^/]+)/projects",
                r -> list("projects", p -> in(company(r.groups[1]), "projectIds", s(p, "id")), "id", "name"));
        on("GET", "business/app/personnel/([^/]+)", r -> {
            String key = r.s("keyword");
            JsonArray out = new JsonArray();
            for (JsonObject c : all("companies", c -> in(c, "projectIds", r.groups[1]))) {
                JsonArray emps = list("staff", e -> r.groups[1].equals(s(e, "projectId")) && s(c, "id").equals(s(e, "companyId"))
                        && (s(e, "name") + s(e, "postName") + s(e, "mobile")).contains(key), "name", "postName", "mobile");
                if (emps.size() > 0 || key.isEmpty()) {
                    out.add(obj("companyId", s(c, "id"), "companyName", s(c, "name"), "emps", emps));
                }
            }
            return out;
        });

        // 首页、应用目录、常用应用
        on("GET", "business/app/main-data/([^/]+)", r -> {
            project(r.groups[1]);
            JsonArray menus = new JsonArray();
            for (JsonObject m : menus(m -> m.has("home"))) {
                menus.add(pick(m, "id", "menuName", "icon", "cmodId"));
            }
            return obj("menus", menus, "cmodBpm", modules(r.groups[1], r.user));
        });
        on("*", "bpm/app/tasks/pending-number/([^/]+)", r -> modules(r.groups[1], r.user));
        on("GET", "business/firm/menus/project/([^/]+)", r -> db.getAsJsonArray("menus"));
        on("GET", "business/firm/employees/menu/project/([^/]+)", r -> {
            JsonArray out = new JsonArray();
            JsonObject fav = r.user.getAsJsonObject("favourites");
            if (fav != null && fav.has(r.groups[1])) {
                for (JsonElement id : fav.getAsJsonArray(r.groups[1])) {
                    menus(m -> s(m, "id").equals(id.getAsString())).forEach(m -> out.add(pick(m, "id", "parentId", "menuName", "icon", "cmodId")));
                }
            }
            return out;
        });
        on("PATCH", "business/firm/employees/menu/project/([^/]+)", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : r.arr("menuCollections")) {
                items.add(e.getAsJsonObject());
            }
            items.sort((a, b) -> a.get("sort").getAsInt() - b.get("sort").getAsInt());
            JsonArray ids = new JsonArray();
            for (JsonObject i : items) {
                if (!menus(m -> s(m, "id").equals(s(i, "menuId"))).isEmpty()) {
                    ids.add(s(i, "menuId"));
                }
            }
            if (!r.user.has("favourites")) {
                r.user.add("favourites", new JsonObject());
            }
            r.user.getAsJsonObject("favourites").add(r.groups[1], ids);
            return null;
        });

        // 单位工程、分部分项
        on("GET", "business/app/unit-projects", r -> {
            LocalDate[] range = range(r);
            return page(r, all("unitProjects", u -> r.s("projectId").equals(s(u, "projectId"))
                    && s(u, "name").contains(r.s("name"))
                    && (r.s("syncStatusEnum").isEmpty() || r.s("syncStatusEnum").equals(s(u, "syncStatusEnum")))
                    && within(s(u, "createTime"), range)));
        });
        on("PATCH", "business/app/unit-projects", r -> {
            List<JsonObject> picked = all("unitProjects", u -> r.ids("ids").contains(s(u, "id")));
            if (picked.isEmpty()) {
                throw new Fail("请选择单位工程");
            }
            picked.forEach(u -> u.addProperty("syncStatusEnum", "SYNCED"));
            return null;
        });
        on("GET", "business/app/branches", r -> db.getAsJsonArray("branches"));

        // 项目总览统计
        on("POST", "ability/api/ANDROID/bigScreen", r -> {
            String projectId = r.s("projectId");
            int signs = 0;
            for (JsonObject rep : all("reports", o -> projectId.equals(s(o, "projectId")))) {
                signs += rep.getAsJsonArray("signs").size();
            }
            return obj("electronicSignNum", signs,
                    "filingUnitNum", all("companies", c -> in(c, "projectIds", projectId) && c.get("filed").getAsBoolean()).size(),
                    "registerPersonNum", all("staff", e -> projectId.equals(s(e, "projectId")) && e.get("recorded").getAsBoolean()).size(),
                    "syncDataNum", all("unitProjects", u -> projectId.equals(s(u, "projectId")) && "SYNCED".equals(s(u, "syncStatusEnum"))).size());
        });
        on("GET", "business/big-screens/register-person-analysis/([^/]+)", r -> {
            JsonArray axis = new JsonArray(), recorded = new JsonArray(), total = new JsonArray();
            for (JsonObject c : all("companies", c -> in(c, "projectIds", r.groups[1]))) {
                List<JsonObject> staff = all("staff", e -> r.groups[1].equals(s(e, "projectId")) && s(c, "id").equals(s(e, "companyId")));
                axis.add(s(c, "name"));
                total.add(staff.size());
                recorded.add((int) staff.stream().filter(e -> e.get("recorded").getAsBoolean()).count());
            }
            return obj("axis", axis, "recordeData", recorded, "total_data", total);
        });
        on("GET", "business/big-screens/record-analysis/([^/]+)", r -> {
            JsonArray axis = new JsonArray(), series = new JsonArray();
            for (int i = 5; i >= 0; i--) {
                String month = LocalDate.now().minusMonths(i).toString().substring(0, 7);
                axis.add(month);
                series.add(all("reports", o -> r.groups[1].equals(s(o, "projectId")) && s(o, "createTime").startsWith(month)).size());
            }
            return obj("axis", axis, "seriesData", series);
        });
        on("GET", "business/big-screens/unit-record-analysis/([^/]+)", r -> {
            List<JsonObject> companies = all("companies", c -> in(c, "projectIds", r.groups[1]));
            long filed = companies.stream().filter(c -> c.get("filed").getAsBoolean()).count();
            return obj("seriesData", array(obj("name", "已备案", "value", String.valueOf(filed)),
                    obj("name", "未备案", "value", String.valueOf(companies.size() - filed))));
        });

        // 报验、表单、流程
        on("POST", "bpm/app/insts/page", r -> {
            LocalDate[] range = range(r);
            Set<String> states = r.ids("statusEnum"), depts = r.ids("deptIds"), items = r.ids("itemIds"), units = r.ids("engineerIds");
            List<JsonObject> found = all("reports", o -> r.s("projectId").equals(s(o, "projectId"))
                    && inModule(r.s("cmodId"), o)
                    && (!"TRUE".equals(r.s("pendingAudit")) || Objects.equals(s(o, "pendingPerson"), s(r.user, "name")))
                    && (states.isEmpty() || states.contains(s(o, "statusEnum")))
                    && (depts.isEmpty() || depts.contains(s(o, "deptId")) || depts.contains(s(o, "itemId")))
                    && (items.isEmpty() || items.contains(s(o, "deptId")) || items.contains(s(o, "itemId")))
                    && (units.isEmpty() || units.contains(s(o, "engineerId")))
                    && (s(o, "formName") + s(o, "createName") + s(o, "deptName") + s(o, "directoryName")).contains(r.s("searchParam"))
                    && within(s(o, "createTime"), range));
            found.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
            return page(r, found);
        });
        on("GET", "bpm/app/insts/([^/]+)", r -> {
            JsonObject rep = report(r.groups[1]);
            boolean mine = Objects.equals(s(rep, "pendingPerson"), s(r.user, "name")) && !"PASS".equals(s(rep, "statusEnum"));
            JsonObject o = pick(rep, "formName", "deptItemName", "directoryName", "version");
            o.addProperty("previewPath", url + "bpm/app/insts/preview/" + r.groups[1]);
            JsonArray tasks = new JsonArray();
            for (JsonElement e : rep.getAsJsonArray("taskButtons")) {
                JsonObject b = e.getAsJsonObject();
                if (mine && !b.has("done")) {
                    JsonArray fields = new JsonArray();
                    b.getAsJsonArray("fieldKeys").forEach(k -> fields.add(field(rep, k.getAsString())));
                    tasks.add(obj("taskButtonName", s(b, "taskButtonName"), "taskButtonEnum", s(b, "taskButtonEnum"), "bpmRunFieldCOS", fields));
                }
            }
            o.add("bpmRunTaskButtonCOS", tasks);
            String use = mine ? "TRUE" : "FALSE";
            o.add("bpmRunAuditButtonCOS", array(obj("auditButtonEnum", "AUDIT_PASS", "isUse", use),
                    obj("auditButtonEnum", "AUDIT_IGNORE", "isUse", use)));
            return o;
        });
        on("GET", "bpm/app/tasks/records/([^/]+)", r -> report(r.groups[1]).getAsJsonArray("records"));
        on("POST", "bpm/app/tasks/run-task", r -> {
            JsonObject rep = pending(r);
            String type = r.s("taskButtonEnum");
            JsonObject button = first(rep.getAsJsonArray("taskButtons"), b -> type.equals(s(b, "taskButtonEnum")) && !b.has("done"));
            if (button == null) {
                throw new Fail("没有可办理的任务");
            }
            String suggest;
            if ("TASK_BUTTON_TEXT".equals(type)) {
                StringBuilder text = new StringBuilder();
                for (JsonElement e : r.arr("bpmInstRunFields")) {
                    JsonObject f = field(rep, s(e.getAsJsonObject(), "fieldKey"));
                    if (f != null) {
                        f.addProperty("fieldValue", s(e.getAsJsonObject(), "fieldValue"));
                        text.append(s(f, "fieldValue"));
                    }
                }
                suggest = text.toString();
            } else {
                // 签字、盖章须凭人脸比对发放的凭证，一张凭证只用一次
                if (!s(r.user, "id").equals(tickets.remove(r.s("paramJson")))) {
                    throw new Fail("人脸核验未通过，请重新扫脸");
                }
                // 个人签字、个人章用本人的签名、印章；公司章、项目章由单位持有
                String fileUrl = null;
                if ("TASK_BUTTON_SIGN".equals(type) || "TASK_BUTTON_STAMP_GR".equals(type)) {
                    String key = "TASK_BUTTON_SIGN".equals(type) ? "signCO" : "seal";
                    if (!has(r.user, key)) {
                        throw new Fail("signCO".equals(key) ? "请先设置签名" : "请先添加印章");
                    }
                    fileUrl = s(r.user.getAsJsonObject(key), "fileUrl");
                }
                rep.getAsJsonArray("signs").add(obj("type", type, "name", s(button, "taskButtonName"), "userName", s(r.user, "name"),
                        "fileUrl", fileUrl, "time", now()));
                suggest = s(button, "taskButtonName") + "完成";
            }
            button.addProperty("done", true);
            step(rep, r.user, s(button, "taskButtonName"), "TASK_AUDIT_PASS", suggest, new JsonArray());
            return bump(rep);
        });
        on("POST", "bpm/app/tasks/audit-task", r -> {
            JsonObject rep = pending(r);
            boolean pass = "AUDIT_PASS".equals(r.s("auditButtonEnum"));
            if (!pass && !"AUDIT_IGNORE".equals(r.s("auditButtonEnum"))) {
                throw new Fail("审批操作无效");
            }
            JsonArray attachments = new JsonArray();
            for (JsonElement e : r.arr("files")) {
                String fileUrl = s(e.getAsJsonObject(), "fileUrl");
                attachments.add(obj("name", fileUrl.substring(fileUrl.lastIndexOf('/') + 1), "previewUrl", fileUrl));
            }
            JsonArray records = rep.getAsJsonArray("records");
            JsonObject current = first(records, o -> "TASK_PENDING".equals(s(o, "statusEnum")));
            if (current == null) {
                current = step(rep, r.user, "审批", "TASK_PENDING", null, attachments);
            }
            current.addProperty("statusEnum", pass ? "TASK_AUDIT_PASS" : "TASK_AUDIT_IGNORE");
            current.addProperty("auditId", s(r.user, "id"));
            current.addProperty("auditName", s(r.user, "name"));
            current.addProperty("auditSuggest", r.s("remarks"));
            current.addProperty("auditTime", now());
            current.add("bpmInstFiles", attachments);
            current.addProperty("fileNum", attachments.size());
            JsonObject next = first(records, o -> "TASK_UN_AUDIT".equals(s(o, "statusEnum")));
            if (!pass) {
                rep.addProperty("statusEnum", "UNPASS");
                rep.addProperty("pendingPerson", s(rep, "createName"));
                rep.addProperty("auditInfo", "驳回：" + r.s("remarks"));
                step(rep, null, "发起人修改", "TASK_PENDING", null, new JsonArray()).addProperty("auditName", s(rep, "createName"));
            } else if (next != null && !"NODE_END".equals(s(next, "nodeTypeEnum"))) {
                next.addProperty("statusEnum", "TASK_PENDING");
                rep.addProperty("statusEnum", "SYGNING");
                rep.addProperty("pendingPerson", s(next, "auditName"));
                rep.addProperty("auditInfo", "待" + s(next, "auditName") + "审批");
            } else {
                if (next == null) {
                    next = step(rep, r.user, "归档", "TASK_AUDIT_PASS", null, new JsonArray());
                    next.addProperty("nodeTypeEnum", "NODE_END");
                }
                next.addProperty("statusEnum", "TASK_AUDIT_PASS");
                next.addProperty("auditName", s(r.user, "name"));
                next.addProperty("auditTime", now());
                rep.addProperty("statusEnum", "PASS");
                rep.add("pendingPerson", JsonNull.INSTANCE);
                rep.addProperty("auditInfo", "已归档");
            }
            return bump(rep);
        });
        open("GET", "bpm/app/insts/preview/([^/]+)", r -> {
            JsonObject rep = report(r.groups[1]);
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(esc(s(rep, "formName")))
                    .append("</title></head><body><h3>").append(esc(s(rep, "formName"))).append("</h3><p>")
                    .append(esc(s(rep, "deptItemName"))).append("</p><p>状态：").append(info(s(rep, "statusEnum"))).append("</p><table>");
            for (JsonElement e : rep.getAsJsonArray("fields")) {
                html.append("<tr><td>").append(esc(s(e.getAsJsonObject(), "fieldLabel"))).append("</td><td>")
                        .append(esc(s(e.getAsJsonObject(), "fieldValue"))).append("</td></tr>");
            }
            html.append("</table>");
            for (JsonElement e : rep.getAsJsonArray("signs")) {
                JsonObject sign = e.getAsJsonObject();
                html.append("<p>").append(esc(s(sign, "name"))).append("：").append(esc(s(sign, "userName"))).append(' ').append(s(sign, "time"));
                if (has(sign, "fileUrl")) {
                    html.append("<img src=\"").append(s(sign, "fileUrl")).append("\"/>");
                }
                html.append("</p>");
            }
            return new Raw(html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });

        // 站内消息
        on("GET", "message/mails/v1", r -> {
            List<JsonObject> mails = all("mails", m -> s(r.user, "id").equals(s(m, "userId")));
            mails.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
            return page(r, mails);
        });
        on("*", "message/mails/v1/read-enum", r -> {
            all("mails", m -> s(r.user, "id").equals(s(m, "userId"))).forEach(m -> m.addProperty("readEnum", "TRUE"));
            return true;
        });
        on("GET", "message/mails/v1/read-enum/([^/]+)/platform-terminal-enum/([^/]+)",
                r -> all("mails", m -> s(r.user, "id").equals(s(m, "userId")) && r.groups[1].equals(s(m, "readEnum"))).size());
        on("GET", "message/mails/v1/([^/]+)", r -> {
            JsonObject mail = mail(r);
            mail.addProperty("readEnum", "TRUE");
            return mail;
        });
        on("DELETE", "message/mails/v1/([^/]+)", r -> db.getAsJsonArray("mails").remove(mail(r)) ? obj() : null);

        // 公告：是否已读按用户记
        on("GET", "message/notices/v1", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : all("notices", n -> true)) {
                JsonObject o = n.deepCopy();
                o.addProperty("readEnum", read(n, r.user) ? "TRUE" : "FALSE");
                out.add(o);
            }
            out.sort((a, b) -> s(b, "beginDate").compareTo(s(a, "beginDate")));
            return page(r, out);
        });
        on("*", "message/notices/v1/read-enum(?:/TRUE/([^/]+)|/([^/]+))?", r -> {
            String id = r.groups[1] != null ? r.groups[1] : r.groups[2];
            if (id == null || "TRUE".equals(id) || "FALSE".equals(id)) {
                boolean wanted = "TRUE".equals(id);
                return all("notices", n -> read(n, r.user) == wanted).size();
            }
            JsonObject n = notice(id);
            if (!read(n, r.user)) {
                n.getAsJsonArray("readUsers").add(s(r.user, "id"));
            }
            return obj();
        });
        on("GET", "message/notices/v1/([^/]+)", r -> notice(r.groups[1]));

        // 文件、缓存、版本
        on("POST", "system/files/v1/upload", r -> {
            byte[] image = r.files.get("image");
            if (image == null || image.length == 0) {
                throw new Fail("请选择图片");
            }
            String name = r.fileNames.get("image");
            String id = store(image, name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            return obj("id", id, "downloadUrl", url + "files/" + id);
        });
        open("GET", "files/([^/]+)", r -> {
            byte[] data = files.get(r.groups[1]);
            if (data == null) {
                throw new Fail("文件不存在");
            }
            String type = java.net.URLConnection.guessContentTypeFromName(r.groups[1]);
            return new Raw(data, type != null ? type : "application/octet-stream");
        });
        on("*", "system/caches/v1/([^/]+)", r -> {
            if (!db.has("caches")) {
                db.add("caches", new JsonObject());
            }
            if (!"GET".equals(r.verb)) {
                db.getAsJsonObject("caches").add(r.groups[1], r.params.has("value") ? r.params.get("value") : JsonNull.INSTANCE);
            }
            return db.getAsJsonObject("caches").get(r.groups[1]);
        });
        on("*", "system/mobile/versions/v1/app-enum/([^/]+)/([^/]+)", r -> {
            JsonObject v = db.getAsJsonObject("versions").getAsJsonObject(r.groups[1]);
            if (v == null) {
                return null;
            }
            JsonObject o = v.deepCopy();
            o.addProperty("update", Integer.parseInt(s(v, "no")) > Integer.parseInt(r.groups[2].replaceAll("\\D", "0")));
            return o;
        });
        on("*", "", r -> null);
    }

    // ------------------------------------------------------------------ the work behind the routes

    /** The report of the request's instId, checked to be this user's current task at the version they saw. */
    private static JsonObject pending(Req r) {
        JsonObject rep = report(r.s("instId"));
        if (!Objects.equals(s(rep, "pendingPerson"), s(r.user, "name")) || "PASS".equals(s(rep, "statusEnum"))) {
            throw new Fail("当前表单不是您的待办");
        }
        if (!r.s("version").equals(s(rep, "version"))) {
            throw new Fail("表单已更新，请刷新后重试");
        }
        return rep;
    }

    /** Every change of a form raises its version; the answer carries no data. */
    private static Object bump(JsonObject rep) {
        rep.addProperty("version", rep.get("version").getAsInt() + 1);
        return null;
    }

    /** Adds an operation step before the steps still to come and returns it. */
    private static JsonObject step(JsonObject rep, JsonObject user, String task, String status, String suggest, JsonArray attachments) {
        JsonArray records = rep.getAsJsonArray("records");
        JsonObject step = obj("id", s(rep, "id") + "-" + (records.size() + 1), "taskName", task, "nodeTypeEnum", "NODE_WORK",
                "statusEnum", status, "auditId", user == null ? null : s(user, "id"), "auditName", user == null ? null : s(user, "name"),
                "auditSuggest", suggest, "auditTime", "TASK_PENDING".equals(status) ? null : now(), "projectId", s(rep, "projectId"),
                "fileNum", attachments.size(), "bpmInstFiles", attachments);
        int at = 0;
        while (at < records.size() && !Arrays.asList("TASK_PENDING", "TASK_UN_AUDIT").contains(s(records.get(at).getAsJsonObject(), "statusEnum"))) {
            at++;
        }
        JsonArray copy = new JsonArray();
        for (int i = 0; i < records.size(); i++) {
            if (i == at) {
                copy.add(step);
            }
            copy.add(records.get(i));
        }
        if (at == records.size()) {
            copy.add(step);
        }
        rep.add("records", copy);
        return step;
    }

    /** Report modules with the user's pending count in the project. */
    private static JsonArray modules(String project, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject m : menus(m -> m.has("module"))) {
            int n = all("reports", o -> project.equals(s(o, "projectId"))
                    && inModule(s(m, "cmodId"), o)
                    && Objects.equals(s(o, "pendingPerson"), s(user, "name")) && !"PASS".equals(s(o, "statusEnum"))).size();
            out.add(obj("cmodId", s(m, "cmodId"), "cmodName", s(m, "menuName"), "cmodIcon", s(m, "icon"), "number", n));
        }
        return out;
    }

    /** A report belongs to the module, and to every module when none is given (施工报验). */
    private static boolean inModule(String cmodId, JsonObject report) {
        return cmodId == null || cmodId.isEmpty() || cmodId.equals(s(report, "cmodId"));
    }

    /** The apps of the catalogue (third level of "menus") that match. */
    private static List<JsonObject> menus(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement top : db.getAsJsonArray("menus")) {
            for (JsonElement group : top.getAsJsonObject().getAsJsonArray("children")) {
                out.addAll(all(group.getAsJsonObject().getAsJsonArray("children"), test));
            }
        }
        return out;
    }

    /** Date range of a list request: THIS_WEEK / THIS_MONTH, else startTime / endTime (either may be empty). */
    private static LocalDate[] range(Req r) {
        LocalDate today = LocalDate.now();
        if ("THIS_WEEK".equals(r.s("searchTypeEnum"))) {
            return new LocalDate[]{today.with(DayOfWeek.MONDAY), today.with(DayOfWeek.SUNDAY)};
        }
        if ("THIS_MONTH".equals(r.s("searchTypeEnum"))) {
            return new LocalDate[]{today.withDayOfMonth(1), today.withDayOfMonth(today.lengthOfMonth())};
        }
        return new LocalDate[]{day(r.s("startTime")), day(r.s("endTime"))};
    }

    private static boolean within(String time, LocalDate[] range) {
        LocalDate d = day(time);
        return (range[0] == null || !d.isBefore(range[0])) && (range[1] == null || !d.isAfter(range[1]));
    }

    /** "2024-5-6", "2024-05-06 10:00:00" -> the date; "" -> null */
    private static LocalDate day(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String[] p = text.trim().split("[ T]")[0].split("[-/.]");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    /** Overlap of the byte histograms of two recordings, 0..1. */
    private static double similarity(byte[] a, byte[] b) {
        if (a.length == 0 || b.length == 0) {
            return 0;
        }
        double[] ha = new double[256], hb = new double[256];
        for (byte x : a) {
            ha[x & 0xff] += 1.0 / a.length;
        }
        for (byte x : b) {
            hb[x & 0xff] += 1.0 / b.length;
        }
        double sum = 0;
        for (int i = 0; i < 256; i++) {
            sum += Math.min(ha[i], hb[i]);
        }
        return sum;
    }

    private static byte[] bytes(String base64) {
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return base64.getBytes(StandardCharsets.UTF_8);
        }
    }

    private static synchronized String store(byte[] data, String ext) {
        String name = "upload" + (++seq) + ext;
        files.put(name, data);
        return name;
    }

    private static JsonObject page(Req r, List<JsonObject> items) {
        int size = r.i("pageSize") > 0 ? r.i("pageSize") : 20, from = (Math.max(r.i("pageIndex"), 1) - 1) * size;
        JsonArray data = new JsonArray();
        items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())).forEach(data::add);
        return obj("page", data, "total", items.size());
    }

    private static boolean mine(JsonObject user, JsonObject project) {
        return in(user, "projectIds", s(project, "id"));
    }

    private static boolean read(JsonObject notice, JsonObject user) {
        return in(notice, "readUsers", s(user, "id"));
    }

    private static JsonObject field(JsonObject rep, String key) {
        return first(rep.getAsJsonArray("fields"), f -> key.equals(s(f, "fieldKey")));
    }

    private static JsonObject project(String id) {
        return must(find("projects", o -> id.equals(s(o, "id"))), "项目不存在");
    }

    private static JsonObject company(String id) {
        return must(find("companies", o -> id.equals(s(o, "id"))), "公司不存在");
    }

    private static JsonObject report(String id) {
        return must(find("reports", o -> id.equals(s(o, "id"))), "表单不存在");
    }

    private static JsonObject notice(String id) {
        return must(find("notices", o -> id.equals(s(o, "id"))), "公告不存在");
    }

    private static JsonObject mail(Req r) {
        return must(find("mails", o -> r.groups[1].equals(s(o, "id")) && s(r.user, "id").equals(s(o, "userId"))), "消息不存在");
    }

    private static <T> T must(T value, String message) {
        if (value == null) {
            throw new Fail(message);
        }
        return value;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String info(String code) {
        JsonElement info = db.getAsJsonObject("enumInfo").get(code);
        return info == null ? code : info.getAsString();
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------ JSON helpers

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    private static boolean in(JsonObject o, String arrayKey, String value) {
        return o.has(arrayKey) && o.getAsJsonArray(arrayKey).contains(new JsonPrimitive(value));
    }

    private static List<JsonObject> all(String collection, Predicate<JsonObject> test) {
        return all(db.getAsJsonArray(collection), test);
    }

    private static List<JsonObject> all(JsonArray array, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject find(String collection, Predicate<JsonObject> test) {
        return first(db.getAsJsonArray(collection), test);
    }

    private static JsonObject first(JsonArray array, Predicate<JsonObject> test) {
        List<JsonObject> found = all(array, test);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The matching items of a collection, each cut to the given keys. */
    private static JsonArray list(String collection, Predicate<JsonObject> test, String... keys) {
        JsonArray out = new JsonArray();
        all(collection, test).forEach(o -> out.add(pick(o, keys)));
        return out;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                out.add(k, o.get(k).deepCopy());
            }
        }
        return out;
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        Arrays.stream(items).forEach(a::add);
        return a;
    }

    /** A copy for the answer: every "...Enum" / "isUse" code becomes {code, info}. */
    private static JsonElement out(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(out(x)));
            return a;
        }
        if (!e.isJsonObject()) {
            return e;
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            boolean code = (m.getKey().endsWith("Enum") || m.getKey().equals("isUse")) && m.getValue().isJsonPrimitive();
            o.add(m.getKey(), code ? obj("code", m.getValue().getAsString(), "info", info(m.getValue().getAsString())) : out(m.getValue()));
        }
        return o;
    }

    // ------------------------------------------------------------------ HTTP

    private interface H {
        Object on(Req r);
    }

    private static final class Route {
        final String verb;
        final Pattern path;
        final boolean open;
        final H handler;

        Route(String verb, String path, boolean open, H handler) {
            this.verb = verb;
            this.path = Pattern.compile("/(?:" + path + ")/?");
            this.open = open;
            this.handler = handler;
        }
    }

    private static void on(String verb, String path, H handler) {
        routes.add(new Route(verb, path, false, handler));
    }

    private static void open(String verb, String path, H handler) {
        routes.add(new Route(verb, path, true, handler));
    }

    /** An error answer: success false with errCode "1001" and the message. */
    private static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** A plain (non-envelope) answer: a file or a page. */
    private static final class Raw {
        final byte[] body;
        final String type;

        Raw(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    /** One request: verb, path groups, parameters (query + body), the signed-in user, uploaded files. */
    private static final class Req {
        String verb;
        String token;
        String[] groups;
        JsonObject params = new JsonObject();
        JsonObject user;
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        String s(String key) {
            String v = BackendServer.s(params, key);
            return v == null ? "" : v;
        }

        int i(String key) {
            try {
                return (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** A JSON value that may also have come as text (form fields, query strings). */
        JsonElement json(String key) {
            JsonElement e = params.get(key);
            if (e != null && e.isJsonPrimitive()) {
                try {
                    return new JsonParser().parse(e.getAsString());
                } catch (RuntimeException ignored) {
                    return e;
                }
            }
            return e;
        }

        JsonObject o(String key) {
            JsonElement e = json(key);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        }

        JsonArray arr(String key) {
            JsonElement e = json(key);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            arr(key).forEach(e -> out.add(e.getAsString()));
            return out;
        }

        /** "a,b," -> {a, b} */
        Set<String> ids(String key) {
            Set<String> out = new HashSet<>(Arrays.asList(s(key).split(",")));
            out.remove("");
            return out;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req();
            r.verb = ex.getRequestMethod();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                form(query, r.params);
            }
            byte[] raw = readAll(ex.getRequestBody());
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("application/json") && raw.length > 0) {
                new JsonParser().parse(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject().entrySet().forEach(e -> r.params.add(e.getKey(), e.getValue()));
            } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
                form(new String(raw, StandardCharsets.UTF_8), r.params);
            } else if (contentType.startsWith("multipart/form-data")) {
                multipart(raw, contentType.substring(contentType.indexOf("boundary=") + 9), r);
            }
            Object data;
            synchronized (BackendServer.class) {
                Route route = null;
                for (Route candidate : routes) {
                    Matcher m = candidate.path.matcher(ex.getRequestURI().getPath());
                    if ((candidate.verb.equals("*") || candidate.verb.equals(r.verb)) && m.matches()) {
                        route = candidate;
                        r.groups = new String[m.groupCount() + 1];
                        for (int i = 1; i <= m.groupCount(); i++) {
                            r.groups[i] = m.group(i) == null ? null : URLDecoder.decode(m.group(i), "UTF-8");
                        }
                        break;
                    }
                }
                r.token = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
                String userId = tokens.get(r.token);
                r.user = find("users", o -> s(o, "id").equals(userId));
                if (route == null) {
                    status = 404;
                    data = envelope(false, "404", "接口不存在", null);
                } else if (!route.open && r.user == null) {
                    data = envelope(false, "1004", "登录已失效，请重新登录", null);
                } else {
                    data = route.handler.on(r);
                    if (!(data instanceof Raw)) {
                        data = envelope(true, "0", "成功", data);
                    }
                }
            }
            if (data instanceof Raw) {
                body = ((Raw) data).body;
                type = ((Raw) data).type;
            } else {
                body = GSON.toJson((JsonElement) data).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail e) {
            body = GSON.toJson(envelope(false, "1001", e.getMessage(), null)).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = GSON.toJson(envelope(false, "500", String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static JsonObject envelope(boolean success, String code, String message, Object data) {
        JsonObject o = obj("success", success, "errCode", code, "errMessage", message);
        JsonElement d = data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
        if (d.isJsonObject() && d.getAsJsonObject().has("page")) {
            o.add("totalNumber", d.getAsJsonObject().get("total"));
            d = d.getAsJsonObject().get("page");
        } else if (d.isJsonArray()) {
            o.addProperty("totalNumber", d.getAsJsonArray().size());
        }
        o.add("data", out(d));
        return o;
    }

    private static void form(String text, JsonObject into) throws IOException {
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                into.addProperty(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void multipart(byte[] raw, String boundary, Req r) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary.replace("\"", "")))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) {
                continue;
            }
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (file.find()) {
                r.files.put(name.group(1), bytes);
                r.fileNames.put(name.group(1), file.group(1));
            } else {
                r.params.addProperty(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
