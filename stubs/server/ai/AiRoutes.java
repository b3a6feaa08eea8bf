/*
 * Stand-in for the app's AI assistant server (ServerUrls.aiUrl, LabPreferences "URL_AI", prefix /ai/;
 * app.crm.service.ChatApi through HttpClientFactory.createChatService, JSON bodies). Served: an answer
 * to what the user typed or said (assistant/service/answer, and assistant/service/file_answer with a
 * file), the help guide (assistant/service/guide), the suggestion buttons (assistant/service/suggest),
 * today's conversation (assistant/service/conversation/guide), the record of what was said
 * (assistant/service/upload_voice) and the colleagues to pick as attendees
 * (assistant/service/conference/user/query).
 *
 * Answers are computed, not stored texts: the question is matched against the intent table of
 * ai/intents.json (the intent whose word is longest in the question), the slots are read from the
 * question (dates such as 明天/后天/3月5日, a number of days, a leave type, a colleague's name) and from
 * the user's own data on the other stand-ins (the user centre's company, departments, colleagues and
 * mobiles; the service accounts' questions and answers kept by the friends stand-in), and the reply is
 * the app's message list: a text item, plus an action item (redirect to an app screen with the
 * form's extra_info, call, chat) that the app's AiActionHandler carries out. What each user asked and
 * was answered is kept (aiConversations) and gives today's conversation and the recent colleagues.
 */
package standin.server.ai;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.ApiError;
import standin.server.Area;
import standin.server.Json;
import standin.server.Req;
import standin.server.Resp;
import standin.server.Router;
import standin.server.Routes;
import standin.server.StandinServer;
import standin.server.Store;
import standin.server.kit.Kit;
import standin.server.uc.UserCenterService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AiRoutes implements Routes {
    public static final String INTENTS = "aiIntents";
    public static final String SETTINGS = "aiSettings";
    public static final String CONVERSATIONS = "aiConversations";
    public static final String VOICE_RECORDS = "aiVoiceRecords";
    /** The friends stand-in's service-account questions (standin.server.friend.ChatExtrasRoutes.ROBOT_QUESTIONS). */
    public static final String ROBOT_QUESTIONS = "chRobotQuestions";

    private static final String P = "assistant/service/";
    private StandinServer server;
    private Store store;
    private UserCenterService uc;

    @Override
    public void register(Router r, StandinServer server) {
        this.server = server;
        this.store = server.store();
        this.uc = server.service(UserCenterService.class);
        Area a = Area.AI;
        r.errorEnvelope(a, (e, req) -> Resp.json(Json.obj("code", Kit.intOf(e.code, 500), "message", e.getMessage())));
        r.post(a, P + "answer", this::answer);
        r.post(a, P + "file_answer", this::fileAnswer);
        r.post(a, P + "guide", this::guide);
        r.post(a, P + "suggest", this::suggest);
        r.post(a, P + "conversation/guide", this::today);
        r.post(a, P + "upload_voice", this::voice);
        r.post(a, P + "conference/user/query", this::attendees);
    }

    // --- who asks ---

    private static final class Asker {
        JsonObject user;
        JsonObject company;
        JsonObject employee;
    }

    private Asker asker(String userId, String companyId) throws ApiError {
        Asker a = new Asker();
        a.user = uc.requireUser(userId);
        // The app's questions carry the session key of the key swap (secret/v1/swap) in companyId
        // (MessageSendCallback hands SskeyLoader's key on as it), not a company: the user's own company then.
        String cid = companyId == null || companyId.isEmpty() || uc.company(companyId) == null
                ? (Json.num(a.user, "userType", 0) == UserCenterService.COMPANY ? Json.str(a.user, "id") : Json.str(a.user, "defCompanyId"))
                : companyId;
        a.company = uc.company(cid);
        a.employee = a.company == null ? null : uc.employeeOf(Json.str(a.user, "id"), Json.str(a.company, "id"));
        return a;
    }

    /** The caller named by the User-Token header (calls without a body). */
    private Asker caller(Req req) throws ApiError {
        return asker(Json.str(req.userToken(), "id"), "");
    }

    private List<JsonObject> colleagues(Asker a) {
        List<JsonObject> out = new ArrayList<>();
        if (a.company != null) {
            for (JsonObject e : uc.employeesOfCompany(Json.str(a.company, "id"))) {
                if (!Json.str(e, "userId").equals(Json.str(a.user, "id"))) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    /** The colleague whose name (the longest one) the text holds, or null. */
    private JsonObject colleagueIn(Asker a, String text) {
        JsonObject best = null;
        for (JsonObject e : colleagues(a)) {
            String name = Json.str(e, "name");
            if (!name.isEmpty() && text.contains(name) && (best == null || name.length() > Json.str(best, "name").length())) {
                best = e;
            }
        }
        return best;
    }

    // --- reading the question ---

    private static final String[] LEAVE_TYPES = {"事假", "病假", "年假", "调休", "婚假", "产假", "丧假", "陪产假"};
    private static final Pattern MONTH_DAY = Pattern.compile("(\\d{1,2})月(\\d{1,2})[日号]");
    private static final Pattern DAY_ONLY = Pattern.compile("(\\d{1,2})[日号]");
    private static final Pattern DAYS = Pattern.compile("([0-9一二两三四五六七八九十]+)天");

    private static int chineseNumber(String s) {
        if (s.matches("\\d+")) {
            return Integer.parseInt(s);
        }
        String digits = "零一二三四五六七八九";
        if (s.equals("十")) {
            return 10;
        }
        if (s.startsWith("十")) {
            return 10 + digits.indexOf(s.charAt(1));
        }
        if (s.endsWith("十")) {
            return digits.indexOf(s.charAt(0)) * 10;
        }
        if (s.contains("十")) {
            return digits.indexOf(s.charAt(0)) * 10 + digits.indexOf(s.charAt(2));
        }
        return s.equals("两") ? 2 : Math.max(1, digits.indexOf(s.charAt(0)));
    }

    /** The day the text names (今天, 明天, 后天, 大后天, 3月5日, 5号), else today. */
    static Calendar dayIn(String text) {
        Calendar c = Calendar.getInstance();
        Matcher md = MONTH_DAY.matcher(text);
        if (md.find()) {
            int month = Integer.parseInt(md.group(1)) - 1;
            int day = Integer.parseInt(md.group(2));
            Calendar t = (Calendar) c.clone();
            t.set(Calendar.MONTH, month);
            t.set(Calendar.DAY_OF_MONTH, day);
            if (t.before(c) && c.get(Calendar.MONTH) - month > 6) {
                t.add(Calendar.YEAR, 1);
            }
            return t;
        }
        if (text.contains("大后天")) {
            c.add(Calendar.DAY_OF_MONTH, 3);
        } else if (text.contains("后天")) {
            c.add(Calendar.DAY_OF_MONTH, 2);
        } else if (text.contains("明天")) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        } else {
            Matcher d = DAY_ONLY.matcher(text);
            if (d.find() && !text.contains("几号")) {
                c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(d.group(1)));
            }
        }
        return c;
    }

    static int daysIn(String text) {
        if (text.contains("半天")) {
            return 0;
        }
        Matcher m = DAYS.matcher(text);
        return m.find() ? Math.max(1, chineseNumber(m.group(1))) : 1;
    }

    private static String fmt(Calendar c, String pattern) {
        return Kit.format(c.getTimeInMillis(), pattern);
    }

    private static String fill(String template, Map<String, String> slots) {
        String out = template;
        for (Map.Entry<String, String> e : slots.entrySet()) {
            out = out.replace("{" + e.getKey() + "}", e.getValue());
        }
        return out;
    }

    /** The intent whose longest word the text holds (ties: the first in the table). */
    private JsonObject intentFor(String text, Asker a) {
        JsonObject best = null;
        int bestLen = 0;
        for (JsonObject intent : store.all(INTENTS)) {
            boolean noColleague = Json.bool(intent, "needsColleague") && colleagueIn(a, text) == null;
            for (String w : Kit.texts(Json.array(intent, "words"))) {
                if (noColleague && w.length() < 3) {
                    continue;
                }
                if (text.contains(w) && w.length() > bestLen) {
                    best = intent;
                    bestLen = w.length();
                }
            }
        }
        return best;
    }

    // --- building the answer ---

    private static JsonObject textItem(String text) {
        return Json.obj("type", "text", "data", Json.GSON.toJson(Json.obj("content", text)));
    }

    private static JsonObject actionItem(String action, String text, JsonObject extra) {
        return Json.obj("type", "action", "data", Json.GSON.toJson(Json.obj("action", action, "content", text,
                "is_click", false, "count", 0, "extra_info", extra == null ? "" : Json.GSON.toJson(extra))));
    }

    /** The reply to one question: its text and the items (text and action) the app shows or carries out. */
    JsonObject reply(Asker a, String text) {
        JsonArray items = new JsonArray();
        Map<String, String> slots = new LinkedHashMap<>();
        JsonObject intent = intentFor(text, a);
        String kind = intent == null ? "" : Json.str(intent, "kind");
        String reply;
        JsonObject colleague = colleagueIn(a, text);
        List<String> mentioned = new ArrayList<>();
        if (colleague != null) {
            mentioned.add(Json.str(colleague, "id"));
        }
        switch (kind) {
            case "redirect": {
                String type = Json.str(intent, "redirect_type");
                JsonObject extra = Json.obj("redirect_type", type, "if_empty_form", true);
                if ("oa_approval_leave".equals(type)) {
                    String leaveType = "事假";
                    for (String t : LEAVE_TYPES) {
                        if (text.contains(t)) {
                            leaveType = t;
                        }
                    }
                    Calendar start = dayIn(text);
                    int days = daysIn(text);
                    Calendar end = (Calendar) start.clone();
                    end.add(Calendar.DAY_OF_MONTH, Math.max(0, days - 1));
                    String startTime = fmt(start, "yyyy-MM-dd") + " 09:00";
                    String endTime = fmt(end, "yyyy-MM-dd") + (days == 0 ? " 12:00" : " 18:00");
                    extra.addProperty("leave_type", leaveType);
                    extra.addProperty("start_time", startTime);
                    extra.addProperty("end_time", endTime);
                    extra.addProperty("if_empty_form", false);
                    slots.put("leave_type", leaveType);
                    slots.put("start_time", startTime);
                    slots.put("end_time", endTime);
                } else if ("oa_attendance_record".equals(type) || "oa_approval_leave_record".equals(type)) {
                    Calendar c = Calendar.getInstance();
                    if (text.contains("上个月") || text.contains("上月")) {
                        c.add(Calendar.MONTH, -1);
                    }
                    extra.addProperty("date", c.getTimeInMillis());
                    slots.put("month", fmt(c, "yyyy年M月"));
                } else if ("oa_out_attendance".equals(type)) {
                    String reason = text.replaceAll(".*(外勤|外出签到)[，,：: ]*", "").trim();
                    extra.addProperty("reason", reason);
                }
                reply = fill(Json.str(intent, "reply"), slots);
                items.add(textItem(reply));
                items.add(actionItem("redirect", reply, extra));
                break;
            }
            case "call":
            case "msg":
            case "phone": {
                if (colleague == null) {
                    String who = text;
                    for (String w : Kit.texts(Json.array(intent, "words"))) {
                        who = who.replace(w, "");
                    }
                    slots.put("who", who.replaceAll("[的，,。？?！!]", "").trim());
                    reply = fill(Json.str(intent, "unknown"), slots);
                    items.add(textItem(reply));
                    break;
                }
                JsonObject cu = uc.user(Json.str(colleague, "userId"));
                String mobile = Json.str(colleague, "mobile").isEmpty() && cu != null ? Json.str(cu, "mobile") : Json.str(colleague, "mobile");
                slots.put("colleague", Json.str(colleague, "name"));
                slots.put("mobile", mobile);
                reply = fill(Json.str(intent, "reply"), slots);
                items.add(textItem(reply));
                if ("call".equals(kind)) {
                    items.add(actionItem("call", reply, Json.obj("phone_num", mobile)));
                } else if ("msg".equals(kind)) {
                    String msg = text.substring(text.indexOf(Json.str(colleague, "name")) + Json.str(colleague, "name").length())
                            .replaceFirst("^(发消息|发个消息|说|：|:|，|,|\\s)+", "").trim();
                    items.add(actionItem("msg", reply, Json.obj("im_id", Json.str(colleague, "userId"), "msg", msg)));
                }
                break;
            }
            case "headcount":
                slots.put("company", a.company == null ? "您的企业" : Json.str(a.company, "name"));
                slots.put("count", String.valueOf(a.company == null ? 0 : uc.employeesOfCompany(Json.str(a.company, "id")).size()));
                reply = a.company == null ? "您还没有加入企业。" : fill(Json.str(intent, "reply"), slots);
                items.add(textItem(reply));
                break;
            case "myinfo": {
                JsonObject dept = a.employee == null ? null : uc.department(Json.str(a.employee, "deptId"));
                slots.put("company", a.company == null ? "" : Json.str(a.company, "name"));
                slots.put("department", dept == null ? "" : Json.str(dept, "name"));
                slots.put("name", a.employee == null ? Json.str(a.user, "realName") : Json.str(a.employee, "name"));
                slots.put("post", a.employee == null || Json.str(a.employee, "post").isEmpty() ? "未设置" : Json.str(a.employee, "post"));
                reply = a.company == null ? "您是" + Json.str(a.user, "realName") + "，还没有加入企业。" : fill(Json.str(intent, "reply"), slots);
                items.add(textItem(reply));
                break;
            }
            case "today": {
                Calendar c = Calendar.getInstance();
                slots.put("date", fmt(c, "yyyy年M月d日"));
                slots.put("weekday", "星期" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1));
                reply = fill(Json.str(intent, "reply"), slots);
                items.add(textItem(reply));
                break;
            }
            default: {
                JsonObject faq = faqFor(text);
                JsonObject st = store.get(SETTINGS, "main");
                reply = faq != null ? Json.str(faq, "answer") : Json.str(st, "fallback");
                JsonObject data = Json.obj("content", reply);
                if (faq == null) {
                    JsonArray buttons = new JsonArray();
                    for (JsonElement e : Json.array(st, "suggestions")) {
                        JsonObject s = e.getAsJsonObject();
                        if ("reply".equals(Json.str(s, "action"))) {
                            buttons.add(Json.obj("content", Json.str(s, "content"), "action", "reply", "data", Json.str(s, "data")));
                        }
                    }
                    data.addProperty("buttons_type", "reply");
                    data.add("buttons", buttons);
                }
                items.add(Json.obj("type", "text", "data", Json.GSON.toJson(data)));
            }
        }
        return Json.obj("content", reply, "items", items, "intent", intent == null ? "" : Json.str(intent, "intentId"),
                "mentioned", Json.arr(mentioned));
    }

    /** The service-account question sharing the most keyword length with the text, or null. */
    private JsonObject faqFor(String text) {
        JsonObject best = null;
        int bestScore = 0;
        for (JsonObject q : store.all(ROBOT_QUESTIONS)) {
            int score = 0;
            for (String k : Kit.texts(Json.array(q, "keywords"))) {
                if (text.contains(k)) {
                    score += k.length();
                }
            }
            if (score > bestScore) {
                best = q;
                bestScore = score;
            }
        }
        return best;
    }

    private Resp answerOf(Asker a, JsonObject q, String text, JsonObject fileItem) {
        JsonObject r = reply(a, text);
        JsonArray items = r.getAsJsonArray("items");
        if (fileItem != null) {
            items.add(fileItem);
        }
        store.insert(CONVERSATIONS, Json.obj("userId", Json.str(a.user, "id"), "sessionId", Json.str(q, "sessionId"),
                "day", Kit.today(), "question", text, "answer", Json.str(r, "content"), "intent", Json.str(r, "intent"),
                "items", items, "mentioned", r.get("mentioned"), "createdAt", Kit.now()));
        return Resp.json(Json.obj("code", 200, "message", "", "data", Json.obj("content", Json.str(r, "content")),
                "datas", items));
    }

    private Resp answer(Req req) throws ApiError {
        JsonObject q = req.jsonObject();
        Asker a = asker(Json.str(q, "userId"), Json.str(q, "companyId"));
        String text = Json.str(q, "content").trim();
        if (text.isEmpty()) {
            throw new ApiError("301", "请输入您的问题");
        }
        return answerOf(a, q, text, null);
    }

    /** A question that came with a file: the file is kept and answered as received. */
    private Resp fileAnswer(Req req) throws Exception {
        Asker a = asker(req.param("userId"), req.param("companyId"));
        if (req.files().isEmpty()) {
            throw ApiError.missing("file");
        }
        Req.Part part = req.files().get(0);
        JsonObject kept = server.uploads().keep(part, Json.str(a.user, "id"));
        String name = Json.str(kept, "name");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        JsonObject q = Json.obj("sessionId", req.param("sessionId"));
        String text = req.param("content").trim();
        String note = "已收到文件《" + name + "》（" + Math.max(1, part.data.length / 1024) + "KB）。";
        if (text.isEmpty()) {
            JsonArray items = new JsonArray();
            items.add(textItem(note));
            items.add(Json.obj("type", "file", "data", Json.GSON.toJson(Json.obj("title", name, "url",
                    server.uploads().url(req, kept), "size", part.data.length, "type", ext, "content", note))));
            store.insert(CONVERSATIONS, Json.obj("userId", Json.str(a.user, "id"), "sessionId", req.param("sessionId"),
                    "day", Kit.today(), "question", "[文件]" + name, "answer", note, "items", items, "createdAt", Kit.now()));
            return Resp.json(Json.obj("code", 200, "message", "", "data", Json.obj("content", note), "datas", items));
        }
        return answerOf(a, q, text, textItem(note));
    }

    // --- guide, suggestions, today ---

    private Resp guide(Req req) throws ApiError {
        JsonObject q = req.jsonObject();
        asker(Json.str(q, "userId"), Json.str(q, "companyId"));
        JsonObject st = store.get(SETTINGS, "main");
        JsonObject g = st == null || !st.has("guide") ? new JsonObject() : st.getAsJsonObject("guide");
        JsonArray tasks = new JsonArray();
        for (JsonElement e : Json.array(g, "tasks")) {
            JsonObject t = e.getAsJsonObject();
            tasks.add(Json.obj("task_name", Json.str(t, "task_name"), "task_brevity", Json.str(t, "task_brevity"),
                    "task_guide", Json.str(t, "task_guide"), "task_image", Json.str(t, "task_image")));
        }
        return Resp.json(Json.obj("code", 200, "version", Json.str(g, "version"), "content", tasks));
    }

    private Resp suggest(Req req) {
        JsonObject st = store.get(SETTINGS, "main");
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.array(st, "suggestions")) {
            JsonObject s = e.getAsJsonObject();
            out.add(Json.obj("content", Json.str(s, "content"), "action", Json.str(s, "action"), "data", Json.str(s, "data")));
        }
        return Resp.json(Json.obj("code", 200, "message", "", "datas", out));
    }

    /** A greeting for the caller, then the texts it was answered today. */
    private Resp today(Req req) throws ApiError {
        Asker a = caller(req);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String part = hour < 12 ? "上午好" : hour < 18 ? "下午好" : "晚上好";
        String name = a.employee == null ? Json.str(a.user, "realName") : Json.str(a.employee, "name");
        String greeting = (name.isEmpty() ? "" : name + "，") + part + "！我是小诺，有什么可以帮您？";
        JsonArray items = new JsonArray();
        items.add(textItem(greeting));
        for (JsonObject c : store.where(CONVERSATIONS, "userId", Json.str(a.user, "id"))) {
            if (Kit.today().equals(Json.str(c, "day"))) {
                items.add(textItem(Json.str(c, "answer")));
            }
        }
        return Resp.json(Json.obj("code", 200, "message", "", "data", Json.obj("content", greeting), "datas", items));
    }

    private Resp voice(Req req) throws ApiError {
        JsonObject q = req.jsonObject();
        if (Json.str(q, "sessionId").isEmpty()) {
            throw ApiError.missing("sessionId");
        }
        JsonObject row = Json.copy(q);
        row.addProperty("userId", Json.str(req.userToken(), "id"));
        row.addProperty("createdAt", Kit.now());
        store.insert(VOICE_RECORDS, row);
        return Resp.json(Json.obj("code", 200, "message", ""));
    }

    /** Colleagues of the caller's company; type "1": those the caller named to the assistant lately first. */
    private Resp attendees(Req req) throws ApiError {
        Asker a = caller(req);
        List<JsonObject> all = colleagues(a);
        List<JsonObject> ordered = new ArrayList<>();
        if ("1".equals(Json.str(req.jsonObject(), "type"))) {
            List<JsonObject> convs = store.where(CONVERSATIONS, "userId", Json.str(a.user, "id"));
            for (int i = convs.size() - 1; i >= 0; i--) {
                for (String id : Kit.texts(Json.array(convs.get(i), "mentioned"))) {
                    for (JsonObject e : all) {
                        if (Json.str(e, "id").equals(id) && !ordered.contains(e)) {
                            ordered.add(e);
                        }
                    }
                }
            }
        } else {
            ordered.addAll(all);
        }
        JsonArray out = new JsonArray();
        for (JsonObject e : ordered) {
            out.add(Json.obj("id", Json.str(e, "id"), "name", Json.str(e, "name"), "type", "1"));
        }
        return Resp.json(Json.obj("code", 200, "message", "", "data", out));
    }

    // --- first run ---

    @Override
    public int seedOrder() {
        return 50;
    }

    @Override
    public void seed(StandinServer server, JsonObject seed) throws Exception {
        JsonObject d = Kit.dataFile(server, "ai/intents.json");
        if (d == null) {
            return;
        }
        for (JsonElement e : Json.array(d, "intents")) {
            JsonObject i = Json.copy(e.getAsJsonObject());
            Kit.need(i, "id");
            i.addProperty("intentId", Json.str(i, "id"));
            i.remove("id");
            store.insert(INTENTS, i);
        }
        store.insert(SETTINGS, Json.obj("id", "main", "fallback", Json.str(d, "fallback"),
                "suggestions", Json.array(d, "suggestions"), "guide", d.has("guide") ? d.get("guide") : new JsonObject()));
    }
}
