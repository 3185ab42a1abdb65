/*
 * Stand-in for the OA server behind AppUrl (mobile.php?action=...) and its file host, which cannot
 * be had here. It is also the SMS gateway: the texts it would send are kept (sms(), lastSms()).
 * Its data is stubs/server/seed.json, held in memory while it runs (reset() reloads it); it serves
 * the files under stubs/server/files/ and the photos users upload, by their paths.
 * Each action reads the form field MGS as the JSON of the app's request class and answers in the
 * shape of the response class the app parses; a failure answers result "0" with a message.
 * Listens on 127.0.0.1 at the port of the system property oa.server (default 8089), from the
 * project folder. Run it with
 *   mvn -q test-compile exec:java -Dexec.mainClass=oaserver.OaServer -Dexec.classpathScope=test
 * Tests call start() (once is enough, more is harmless), reset() between tests, and stop().
 */
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class OaServer {

    private static final File DIR = new File("stubs/server");
    private static final List<String> SMS = new ArrayList<>();
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static HttpServer server;
    private static JsonObject db;
    private static int seq;

    public static void main(String[] args) {
        start();
        System.out.println("OA server stand-in at " + System.getProperty("oa.server", "http://127.0.0.1:8089"));
    }

    /** Starts the server with the seed's data; does nothing while it runs. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        reset();
        int port = URI.create(System.getProperty("oa.server", "http://127.0.0.1:8089")).getPort();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port < 0 ? 8089 : port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", OaServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Back to the seed: its data, no uploaded photos, no texts sent. */
    public static synchronized void reset() {
        try {
            db = JsonParser.parseString(new String(Files.readAllBytes(new File(DIR, "seed.json").toPath()), UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        uploads.clear();
        SMS.clear();
        seq = 0;
    }

    /** The texts sent so far, each "mobile: text", oldest first. */
    public static synchronized List<String> sms() {
        return new ArrayList<>(SMS);
    }

    /** The last text sent to this mobile, or null. */
    public static synchronized String lastSms(String mobile) {
        for (int i = SMS.size() - 1; i >= 0; i--) {
            if (SMS.get(i).startsWith(mobile + ": ")) {
                return SMS.get(i).substring(mobile.length() + 2);
            }
        }
        return null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String form = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        String path = ex.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        int code = 200;
        byte[] body;
        synchronized (OaServer.class) {
            if (path.endsWith("/mobile.php")) {
                String action = param(ex.getRequestURI().getRawQuery(), "action");
                body = answer(action, param(form, "MGS")).toString().getBytes(UTF_8);
            } else {
                type = "application/octet-stream";
                body = uploads.get(path);
                File file = new File(DIR, path);
                if (body == null && path.startsWith("/files/") && file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                }
                if (body == null) {
                    code = 404;
                    body = ("no file " + path).getBytes(UTF_8);
                }
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    /** The value of one field of a query or urlencoded form, "" when absent. */
    private static String param(String form, String name) {
        for (String pair : form == null ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), UTF_8);
            }
        }
        return "";
    }

    private static JsonObject answer(String action, String mgs) {
        boolean save = action.matches("SaveFaWenData[1-5]");
        try {
            JsonObject m = mgs.isEmpty() ? new JsonObject() : JsonParser.parseString(mgs).getAsJsonObject();
            return save ? save(action, m) : act(action, m);
        } catch (RuntimeException e) {
            String message = e instanceof Fail ? e.getMessage() : "请求有误：" + e;
            return save ? status("0", message) : ok("0", message);
        }
    }

    private static JsonObject act(String action, JsonObject m) {
        JsonObject r = ok("1", "操作成功");
        switch (action) {
            case "Login": {
                JsonObject u = account(s(m, "userName"), false);
                if (u == null || !s(u, "password").equals(s(m, "passWord"))) {
                    throw new Fail("用户名或密码错误");
                }
                r = ok("1", "登录成功");
                r.add("XinXi", pick(new JsonObject(), u, "id", "name", "staffName", "companyId"));
                return r;
            }
            case "GetImage":
                r.addProperty("XinXi", s(user(s(m, "id")), "photo"));
                return r;
            case "GetPhotoTopDown": {
                JsonObject u = user(s(m, "userId"));
                String hex = s(m, "photo");
                if (hex.isEmpty() || hex.length() % 2 != 0) {
                    throw new Fail("头像数据有误");
                }
                byte[] bytes = new byte[hex.length() / 2];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                }
                String path = "/files/photo" + s(u, "id") + "-" + (++seq) + ".jpg";
                uploads.put(path, bytes);
                u.addProperty("photo", path);
                return ok("1", "头像上传成功");
            }
            case "modifyPassword": {
                JsonObject u = user(s(m, "userId"));
                if (!s(u, "password").equals(s(m, "oldPassWord"))) {
                    throw new Fail("原密码错误");
                }
                u.addProperty("password", s(m, "newPassWord"));
                return ok("1", "密码修改成功");
            }
            case "GaiYouXiang":
                user(s(m, "userId")).addProperty("email", s(m, "email"));
                return ok("1", "邮箱修改成功");
            case "GaiPhone":
                user(s(m, "userId")).addProperty("mobile", s(m, "mobile"));
                return ok("1", "手机绑定成功");
            case "GetPassword":
                account(s(m, "userName"), true).addProperty("password", s(m, "passWord"));
                return ok("1", "密码已重置");
            case "GetFaMa":
                SMS.add(s(account(s(m, "userName"), true), "mobile") + ": " + s(m, "content"));
                return ok("1", "验证码已发送");
            case "GetFaMaSetPhone":
                SMS.add(s(m, "mobile") + ": " + s(m, "content"));
                return ok("1", "验证码已发送");
            case "TongZhi":
            case "GongGao": {
                JsonPrimitive uid = new JsonPrimitive(s(user(s(m, "userId")), "id"));
                JsonArray list = new JsonArray();
                for (JsonElement e : db.getAsJsonArray(action.equals("TongZhi") ? "notices" : "affiches")) {
                    JsonObject row = pick(new JsonObject(), e.getAsJsonObject(), "id", "title", "time");
                    row.addProperty("isread", e.getAsJsonObject().getAsJsonArray("readBy").contains(uid) ? "1" : "0");
                    list.add(row);
                }
                r.add("XinXi", list);
                return r;
            }
            case "YiDuTongZhi":
            case "YiDuGongGao": {
                boolean notice = action.equals("YiDuTongZhi");
                JsonArray readBy = find(notice ? "notices" : "affiches", "id", s(m, notice ? "noId" : "anId")).getAsJsonArray("readBy");
                JsonPrimitive uid = new JsonPrimitive(s(user(s(m, "userId")), "id"));
                if (!readBy.contains(uid)) {
                    readBy.add(uid);
                }
                return r;
            }
            case "GetTZNeiRong":
            case "GetGGNeiRong":
                r.add("XinXi", pick(new JsonObject(), find(action.equals("GetTZNeiRong") ? "notices" : "affiches", "id", s(m, "id")),
                        "title", "name", "time", "neiRong", "attachments"));
                return r;
            case "GetCornerList": {
                String uid = s(user(s(m, "userId")), "id");
                String[] counts = {"tongZhi", "1", "gongGao", "2", "ziJin", "4", "shouWen", "5", "faWen", "6"};
                for (int i = 0; i < counts.length; i += 2) {
                    r.addProperty(counts[i], rows("pending", uid, counts[i + 1]).size());
                }
                return r;
            }
            case "GetWSList":
            case "GetYSList":
                r.add("XinXi", rows(action.equals("GetWSList") ? "pending" : "handled", s(user(s(m, "userId")), "id"), s(m, "type")));
                return r;
            case "GetFileList":
                r.add("XinXi", item(s(m, "styleId")).get("attachments").deepCopy());
                return r;
            case "GetWCFaWen":
                return detail(r, m);
            case "GetHuiQianData":
                r.add("Name", item(s(m, "styleId")).get("huiQian").deepCopy());
                return r;
            case "GetFaWenNext": {
                JsonObject steps = flow(s(m, "flowId"));
                JsonArray next = new JsonArray();
                for (JsonElement id : step(steps, s(m, "stepId")).getAsJsonArray("next")) {
                    JsonObject o = pick(new JsonObject(), step(steps, id.getAsString()), "name", "type");
                    o.add("id", id);
                    next.add(o);
                }
                r.add("Name", next);
                return r;
            }
            case "GetFaWenRen": {
                JsonArray people = new JsonArray();
                for (JsonElement id : step(flow(s(item(s(m, "styleId")), "flowId")), s(m, "id")).getAsJsonArray("people")) {
                    people.add(person(user(id.getAsString())));
                }
                r.add("Name", people);
                return r;
            }
            case "GetFaWenThreeCy":
            case "GetFaWenThreeDt":
            case "GetFaWenThreeRen": {
                boolean companies = action.endsWith("Cy"), departments = action.endsWith("Dt");
                if (!companies) {
                    find("companies", "id", s(m, "companyId"));
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : db.getAsJsonArray(companies ? "companies" : departments ? "departments" : "users")) {
                    JsonObject o = e.getAsJsonObject();
                    if (companies || s(o, "companyId").equals(s(m, "companyId"))
                            && (departments || s(o, "departmentId").equals(s(m, "departmentsId")))) {
                        list.add(companies || departments ? pick(new JsonObject(), o, "id", "name") : person(o));
                    }
                }
                r.add("Name", list);
                return r;
            }
            default:
                throw new Fail("未知的操作：" + action);
        }
    }

    /** GetWCFaWen: the row's type, the user's stamp, the countersign mark and each step's opinion. */
    private static JsonObject detail(JsonObject r, JsonObject m) {
        JsonObject row = row(s(m, "rowId"), true);
        JsonObject item = item(s(row, "styleId"));
        r.addProperty("type", s(row, "type"));
        r.addProperty("imageUrl", s(user(s(m, "userId")), "photo"));
        r.addProperty("huiQianBiaoShi", item.getAsJsonArray("huiQian").size() > 0 ? 1 : 0);
        JsonArray fields = new JsonArray();
        for (Map.Entry<String, JsonElement> e : flow(s(item, "flowId")).entrySet()) {
            JsonObject step = e.getValue().getAsJsonObject();
            if (step.has("key")) {
                JsonElement said = item.getAsJsonObject("opinions").get(s(step, "key"));
                JsonObject field = said == null ? new JsonObject() : said.getAsJsonObject().deepCopy();
                field.addProperty("name", s(step, "name") + "意见");
                field.addProperty("key", s(step, "key"));
                field.addProperty("type", "4");
                field.addProperty("GetstepId", e.getKey());
                fields.add(field);
            }
        }
        r.add("XinXi", fields);
        if (row.has("isRead")) {
            row.addProperty("isRead", "1");
        }
        return r;
    }

    /**
     * SaveFaWenData1..3 record the opinion of the row's step and hand the item on to the chosen
     * step (type "0", "1", "2" in that order) and people; 4 records a circulation opinion, 5 only
     * closes a returned circulation. The row goes from the user's pending to the handled.
     */
    private static JsonObject save(String action, JsonObject m) {
        JsonObject row = row(s(m, "rowId"), false);
        JsonObject item = item(s(row, "styleId"));
        JsonObject steps = flow(s(item, "flowId"));
        JsonObject step = step(steps, s(row, "stepId"));
        String who = s(user(s(row, "userId")), "staffName");
        int kind = action.charAt(action.length() - 1) - '1';
        if (kind >= 3) {
            if (!s(row, "type").equals(kind == 3 ? "1" : "2")) {
                throw new Fail("该审批不能这样提交");
            }
            if (kind == 3) {
                opinion(item, null, who, s(m, "sayNeiRong"), s(m, "updated_at"));
            }
            handOn(row, null, new ArrayList<>());
            return status("1", "提交成功");
        }
        JsonObject next = step(steps, s(m, "stepId"));
        if (!s(row, "type").equals("0") || !step.getAsJsonArray("next").contains(new JsonPrimitive(s(m, "stepId")))) {
            throw new Fail("不能转到该步骤");
        }
        if (!s(next, "type").equals(String.valueOf(kind))) {
            throw new Fail("步骤类型不符");
        }
        List<String> people = new ArrayList<>();
        if (kind == 0) {
            people.add(s(user(s(m, "userId")), "id"));
        } else if (m.has("huiQianSelectPeople")) {
            for (JsonElement p : m.getAsJsonArray("huiQianSelectPeople")) {
                people.add(s(user(s(p.getAsJsonObject(), "id")), "id"));
            }
        }
        if (people.isEmpty()) {
            throw new Fail("请选择人员");
        }
        JsonObject said = m.has("ShenXinXi") ? m.getAsJsonObject("ShenXinXi") : new JsonObject();
        String key = s(step, "key");
        opinion(item, s(step, "type").equals("0") ? key : null, who, s(said, key), s(said, key + "Date"));
        handOn(row, next.has("key") ? s(m, "stepId") : null, people);
        return status("1", "提交成功");
    }

    /** A step's own opinion under its key, or (key null) a countersign opinion. */
    private static void opinion(JsonObject item, String key, String who, String text, String time) {
        if (text.isEmpty()) {
            throw new Fail("请填写意见");
        }
        JsonObject o = new JsonObject();
        if (key == null) {
            o.addProperty("staffName", who);
            o.addProperty("yiJian", text);
            o.addProperty("time", time);
            item.getAsJsonArray("huiQian").add(o);
        } else {
            o.addProperty("Zhi", text);
            o.addProperty("time", time);
            o.addProperty("SPName", who);
            item.getAsJsonObject("opinions").add(key, o);
        }
    }

    /**
     * Moves the row to handled; unless the next step is none (the end) or others still hold the
     * row's step, each person gets the item pending at the next step.
     */
    private static void handOn(JsonObject row, String nextStep, List<String> people) {
        JsonArray pending = db.getAsJsonArray("pending");
        pending.remove(row);
        db.getAsJsonArray("handled").add(row);
        for (JsonElement e : pending) {
            if (s(e.getAsJsonObject(), "styleId").equals(s(row, "styleId")) && s(e.getAsJsonObject(), "stepId").equals(s(row, "stepId"))) {
                return;
            }
        }
        for (int i = 0; nextStep != null && i < people.size(); i++) {
            JsonObject r = pick(new JsonObject(), row, "styleId");
            r.addProperty("rowId", "r" + (++seq));
            r.addProperty("stepId", nextStep);
            r.addProperty("userId", people.get(i));
            r.addProperty("type", "0");
            r.addProperty("isRead", "0");
            pending.add(r);
        }
    }

    /** The user's rows of one list whose item has this type (category), as the lists show them. */
    private static JsonArray rows(String list, String userId, String category) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray(list)) {
            JsonObject row = e.getAsJsonObject(), item = item(s(row, "styleId"));
            if (s(row, "userId").equals(userId) && s(item, "category").equals(category)) {
                out.add(pick(pick(new JsonObject(), row, "rowId", "stepId", "isRead"), item,
                        "flowId", "styleId", "title", "builderId", "builderName", "created_at", "emergency"));
            }
        }
        return out;
    }

    private static JsonObject row(String rowId, boolean handledToo) {
        for (String list : handledToo ? new String[]{"pending", "handled"} : new String[]{"pending"}) {
            for (JsonElement e : db.getAsJsonArray(list)) {
                if (s(e.getAsJsonObject(), "rowId").equals(rowId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new Fail(handledToo ? "审批不存在" : "该审批不在待办中");
    }

    private static JsonObject item(String styleId) {
        return find("items", "styleId", styleId);
    }

    /** A flow's steps by id. */
    private static JsonObject flow(String flowId) {
        JsonElement flow = db.getAsJsonObject("flows").get(flowId);
        if (flow == null) {
            throw new Fail("流程不存在");
        }
        return flow.getAsJsonObject();
    }

    private static JsonObject step(JsonObject steps, String id) {
        if (!steps.has(id)) {
            throw new Fail("步骤不存在");
        }
        return steps.getAsJsonObject(id);
    }

    private static JsonObject user(String id) {
        return find("users", "id", id);
    }

    /** The user with this login name (or, with byMobile, this mobile too); null or Fail if none. */
    private static JsonObject account(String name, boolean byMobile) {
        for (JsonElement e : db.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (s(u, "name").equals(name) || byMobile && s(u, "mobile").equals(name)) {
                return u;
            }
        }
        if (byMobile) {
            throw new Fail("账号不存在");
        }
        return null;
    }

    private static JsonObject person(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(user, "id"));
        o.addProperty("name", s(user, "staffName"));
        return o;
    }

    private static JsonObject find(String list, String key, String value) {
        for (JsonElement e : db.getAsJsonArray(list)) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("没有找到 " + value);
    }

    /** Copies the given keys that from holds into to. */
    private static JsonObject pick(JsonObject to, JsonObject from, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key).deepCopy());
            }
        }
        return to;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** {TiShi: {result, message}}, the status block the app's responses carry. */
    private static JsonObject ok(String result, String message) {
        JsonObject r = new JsonObject();
        r.add("TiShi", status(result, message));
        return r;
    }

    private static JsonObject status(String result, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("message", message);
        return o;
    }

    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }
}
