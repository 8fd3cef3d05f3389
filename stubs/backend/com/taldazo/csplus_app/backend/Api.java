// Stand-in for the app's backend, for tests and the start script: the API endpoints (ticket and signature checks, then the work over the state).
package com.taldazo.csplus_app.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Api {

    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final int BAD_SIGNATURE = -2001;
    static final int TICKET_EXPIRED = -125;
    static final int TICKET_INVALID = -126;
    static final int ACCOUNT_DISABLED = -130;
    static final long TICKET_LIFETIME = 7L * 24 * 3600 * 1000;
    static final int LOGIN_FAILED = -101;
    static final int BAD_PARAMETER = -1001;
    static final int NOT_FOUND = -1002;
    static final int SESSION_ENDED = -1003;
    static final int PAGE = 10;
    static final int CHAT_PAGE = 20;

    static final Set<String> PATHS = new HashSet<String>(Arrays.asList(
            "agent/login", "agent/bindingToken", "app/getAppListByAgent", "app/getAppInfo",
            "agent/getAgentInfo", "agent/updatePassword", "agent/logout",
            "session/getAISessionList", "session/getSessionList", "session/list", "session/say",
            "session/sayWithFile", "session/getUserInfo", "session/getEndWithSession", "session/robotToAgent",
            "faq/getFAQListByType", "faq/getFAQInfo", "faq/getFAQListBySearch", "faq/getKeywordList",
            "phoneHistory/getPhoneHistoryList"));

    private static final SecureRandom RANDOM = new SecureRandom();

    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Api() {
    }

    /** The reply envelope for one call; the caller holds the Backend lock. */
    static JsonObject answer(String path, Form form) {
        Map<String, String> p = form.fields;
        try {
            JsonObject agent = null;
            String key = SIGN_KEY;
            if (!path.equals("agent/login")) {
                String t = p.get("_t");
                JsonObject ticket = t == null ? null : tickets().getAsJsonObject(t);
                if (ticket == null) {
                    throw new Failure(TICKET_INVALID, "当前用户已失效，请重新登录");
                }
                key += ticket.get("userSecretKey").getAsString();
                agent = find("agents", "id", num(ticket, "agentId"));
                if (ticket.has("expires") && num(ticket, "expires") < System.currentTimeMillis()) {
                    throw new Failure(TICKET_EXPIRED, "登录已过期，请重新登录");
                }
                checkEnabled(agent);
            }
            if (!sign(p, key).equals(p.get("_sig"))) {
                throw new Failure(BAD_SIGNATURE, "签名错误");
            }
            return envelope(0, "成功", call(path, p, form, agent));
        } catch (Failure f) {
            return envelope(f.code, f.getMessage(), JsonNull.INSTANCE);
        }
    }

    /** MD5 (lowercase hex) of key1=value1key2=value2... (all fields but _sig, keys sorted) + signKey. */
    static String sign(Map<String, String> fields, String signKey) {
        List<String> keys = new ArrayList<String>(fields.keySet());
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String k : keys) {
            if (!k.equals("_sig")) {
                text.append(k).append('=').append(fields.get(k));
            }
        }
        text.append(signKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject envelope(int code, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("result", result);
        return o;
    }

    private static JsonElement call(String path, Map<String, String> p, Form form, JsonObject agent) {
        switch (path) {
            case "agent/login":
                return login(p);
            case "agent/bindingToken":
                agent.addProperty("registrationId", p.containsKey("token") ? p.get("token") : "");
                return new JsonObject();
            case "app/getAppListByAgent": {
                JsonArray apps = new JsonArray();
                for (JsonElement id : agent.getAsJsonArray("appIds")) {
                    apps.add(appDetail(app(agent, id.getAsLong())));
                }
                JsonObject o = new JsonObject();
                o.add("csAppDetails", apps);
                return o;
            }
            case "app/getAppInfo": {
                JsonObject o = new JsonObject();
                o.add("csAppDetail", appDetail(app(agent, longParam(p, "appId"))));
                return o;
            }
            case "agent/getAgentInfo":
                return agentInfo(agent);
            case "agent/updatePassword":
                return updatePassword(p, agent);
            case "agent/logout": {
                tickets().remove(p.get("_t"));
                JsonObject o = new JsonObject();
                o.addProperty("status", 0);
                return o;
            }
            case "session/getAISessionList":
                return sessionList(p, agent, "robot", "createTime");
            case "session/getSessionList":
                return sessionList(p, agent, "agent", "updateTime");
            case "session/list":
                return chatHistory(p, agent);
            case "session/say": {
                JsonObject s = openSession(p, agent);
                int type = (int) longParam(p, "type");
                String content = textParam(p, "content");
                Backend.addMessage(s, type, 2, content, type == 1 || type == 5 ? content : "[消息]", p.get("fromView"));
                return new JsonObject();
            }
            case "session/sayWithFile":
                return sayWithFile(p, form, agent);
            case "session/getUserInfo":
                return userInfo(p, agent);
            case "session/getEndWithSession":
                session(p, agent).addProperty("ended", true);
                return new JsonObject();
            case "session/robotToAgent": {
                JsonObject s = openSession(p, agent);
                if (!"agent".equals(text(s, "handler"))) {
                    s.addProperty("handler", "agent");
                    s.addProperty("updateTime", Backend.now());
                }
                return new JsonObject();
            }
            case "faq/getFAQListByType":
                return faqByType(p, agent);
            case "faq/getFAQInfo": {
                JsonObject faq = find("faqs", "id", longParam(p, "faqId"));
                if (faq == null) {
                    throw new Failure(NOT_FOUND, "问题不存在");
                }
                app(agent, num(faq, "appId"));
                return faqFields(faq, "typeId");
            }
            case "faq/getFAQListBySearch":
                return faqSearch(p, agent);
            case "faq/getKeywordList":
                return keywords(p, agent);
            case "phoneHistory/getPhoneHistoryList":
                return phoneHistory(p, agent);
            default:
                throw new Failure(NOT_FOUND, "接口不存在");
        }
    }

    // ---- agent ----

    private static JsonObject login(Map<String, String> p) {
        String loginName = textParam(p, "loginName").trim();
        String password = textParam(p, "password");
        for (JsonElement e : arr("agents")) {
            JsonObject a = e.getAsJsonObject();
            if (text(a, "loginName").equalsIgnoreCase(loginName) && text(a, "password").equals(password)) {
                checkEnabled(a);
                JsonObject o = new JsonObject();
                o.add("ticket", issueTicket(a));
                return o;
            }
        }
        throw new Failure(LOGIN_FAILED, "用户名或密码错误");
    }

    /** A disabled agent ("disabled": true) can neither log in nor use its tickets. */
    private static void checkEnabled(JsonObject agent) {
        if (agent.has("disabled") && agent.get("disabled").getAsBoolean()) {
            throw new Failure(ACCOUNT_DISABLED, "账号已停用");
        }
    }

    /** A new ticket and secret for that agent, valid for TICKET_LIFETIME: {ticket, userSecretKey}. */
    private static JsonObject issueTicket(JsonObject agent) {
        String ticket = randomHex();
        String secret = randomHex();
        JsonObject stored = new JsonObject();
        stored.addProperty("agentId", num(agent, "id"));
        stored.addProperty("userSecretKey", secret);
        stored.addProperty("expires", System.currentTimeMillis() + TICKET_LIFETIME);
        tickets().add(ticket, stored);
        JsonObject passport = new JsonObject();
        passport.addProperty("ticket", ticket);
        passport.addProperty("userSecretKey", secret);
        return passport;
    }

    private static JsonObject agentInfo(JsonObject agent) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(agent, "id"));
        o.addProperty("agentName", text(agent, "agentName"));
        o.addProperty("cellphone", text(agent, "cellphone"));
        o.addProperty("portrait", Backend.fileUrl(text(agent, "portrait")));
        JsonArray apps = agent.getAsJsonArray("appIds");
        o.addProperty("appId", apps.size() > 0 ? apps.get(0).getAsLong() : 0);
        o.addProperty("updateTime", num(agent, "updateTime"));
        o.addProperty("createTime", num(agent, "createTime"));
        o.addProperty("status", num(agent, "status"));
        return o;
    }

    private static JsonObject updatePassword(Map<String, String> p, JsonObject agent) {
        String old = textParam(p, "oldPassword");
        String fresh = textParam(p, "password");
        JsonObject o = new JsonObject();
        if (!old.equals(text(agent, "password"))) {
            o.addProperty("status", -1);
            o.addProperty("message", "原密码错误");
        } else if (fresh.isEmpty()) {
            o.addProperty("status", -1);
            o.addProperty("message", "新密码不能为空");
        } else {
            agent.addProperty("password", fresh);
            agent.addProperty("updateTime", System.currentTimeMillis());
            o.addProperty("status", 0);
            o.addProperty("message", "修改成功");
        }
        return o;
    }

    // ---- apps ----

    /** The app, if it exists and the agent serves it. */
    private static JsonObject app(JsonObject agent, long appId) {
        for (JsonElement id : agent.getAsJsonArray("appIds")) {
            if (id.getAsLong() == appId) {
                JsonObject app = find("apps", "id", appId);
                if (app != null) {
                    return app;
                }
            }
        }
        throw new Failure(NOT_FOUND, "应用不存在");
    }

    private static JsonObject appDetail(JsonObject app) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(app, "id"));
        o.addProperty("appName", text(app, "appName"));
        o.addProperty("createTime", num(app, "createTime"));
        o.addProperty("updateTime", num(app, "updateTime"));
        return o;
    }

    // ---- sessions ----

    static JsonObject findSession(JsonObject state, long appId, long userId) {
        for (JsonElement e : state.getAsJsonArray("sessions")) {
            JsonObject s = e.getAsJsonObject();
            if (num(s, "appId") == appId && num(s, "userId") == userId) {
                return s;
            }
        }
        return null;
    }

    private static JsonObject session(Map<String, String> p, JsonObject agent) {
        long appId = longParam(p, "appId");
        app(agent, appId);
        JsonObject s = findSession(Backend.state, appId, longParam(p, "userId"));
        if (s == null) {
            throw new Failure(NOT_FOUND, "会话不存在");
        }
        return s;
    }

    private static JsonObject openSession(Map<String, String> p, JsonObject agent) {
        JsonObject s = session(p, agent);
        if (s.get("ended").getAsBoolean()) {
            throw new Failure(SESSION_ENDED, "会话已结束");
        }
        return s;
    }

    /** Open sessions of the app with that handler, newest first by sortKey, a page older than endTimestamp. */
    private static JsonArray sessionList(Map<String, String> p, JsonObject agent, String handler, final String sortKey) {
        long appId = longParam(p, "appId");
        app(agent, appId);
        long end = longParam(p, "endTimestamp");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : arr("sessions")) {
            JsonObject s = e.getAsJsonObject();
            if (num(s, "appId") == appId && handler.equals(text(s, "handler")) && !s.get("ended").getAsBoolean()
                    && (end < 0 || num(s, sortKey) < end)) {
                rows.add(s);
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(num(b, sortKey), num(a, sortKey));
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject s : rows.subList(0, Math.min(PAGE, rows.size()))) {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"id", "appId", "userId", "createTime", "updateTime"}) {
                o.addProperty(k, num(s, k));
            }
            o.addProperty("userName", text(s, "userName"));
            o.addProperty("ticketId", text(s, "ticketId"));
            List<JsonObject> messages = sortedMessages(s);
            o.add("chatLog", messages.isEmpty() ? JsonNull.INSTANCE : message(messages.get(messages.size() - 1)));
            out.add(o);
        }
        return out;
    }

    private static JsonObject chatHistory(Map<String, String> p, JsonObject agent) {
        JsonObject s = session(p, agent);
        long start = longParam(p, "startTimestamp");
        long end = longParam(p, "endTimestamp");
        List<JsonObject> range = new ArrayList<JsonObject>();
        for (JsonObject m : sortedMessages(s)) {
            long t = num(m, "createTime");
            if (t > start && (end < 0 || t < end)) {
                range.add(m);
            }
        }
        // First or older page: the newest 20 of the range; newer page: the oldest 20 after start.
        List<JsonObject> page = start <= 0
                ? range.subList(Math.max(0, range.size() - CHAT_PAGE), range.size())
                : range.subList(0, Math.min(CHAT_PAGE, range.size()));
        JsonArray list = new JsonArray();
        for (JsonObject m : page) {
            list.add(message(m));
        }
        JsonObject o = new JsonObject();
        o.add("chatLogList", list);
        o.addProperty("jPushStatus", 0);
        return o;
    }

    private static JsonObject sayWithFile(Map<String, String> p, Form form, JsonObject agent) {
        JsonObject s = openSession(p, agent);
        int type = (int) longParam(p, "type");
        if (type != 2 && type != 4) {
            throw new Failure(BAD_PARAMETER, "文件类型错误");
        }
        if (form.file == null) {
            throw new Failure(BAD_PARAMETER, "缺少文件");
        }
        String name = Backend.storeUpload(form.fileName, form.file, type == 2 ? ".jpg" : ".wav");
        JsonObject content = new JsonObject();
        content.addProperty("url", Backend.fileUrl(name));
        content.addProperty("attr", p.containsKey("attr") ? p.get("attr") : "");
        Backend.addMessage(s, type, 2, content.toString(), type == 2 ? "[图片]" : "[语音]", p.get("fromView"));
        return new JsonObject();
    }

    private static JsonObject userInfo(Map<String, String> p, JsonObject agent) {
        JsonObject s = session(p, agent);
        JsonObject o = new JsonObject();
        o.addProperty("appName", text(app(agent, num(s, "appId")), "appName"));
        for (String k : new String[] {"alias", "ticketId", "cellphone", "email"}) {
            o.addProperty(k, text(s, k));
        }
        for (String k : new String[] {"createTime", "updateTime", "count", "id"}) {
            o.addProperty(k, num(s, k));
        }
        return o;
    }

    private static List<JsonObject> sortedMessages(JsonObject session) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : session.getAsJsonArray("messages")) {
            list.add(e.getAsJsonObject());
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(num(a, "createTime"), num(b, "createTime"));
            }
        });
        return list;
    }

    /** A message as answered: file names inside chatContent become served URLs. */
    private static JsonObject message(JsonObject stored) {
        JsonObject m = stored.deepCopy();
        int type = (int) num(m, "chatType");
        String key = type == 2 || type == 4 ? "url" : type == 7 ? "imageURL" : null;
        if (key != null) {
            try {
                JsonObject content = JsonParser.parseString(text(m, "chatContent")).getAsJsonObject();
                String name = content.has(key) ? content.get(key).getAsString() : "";
                if (!name.isEmpty() && !name.contains("://")) {
                    content.addProperty(key, Backend.fileUrl(name));
                    m.addProperty("chatContent", content.toString());
                }
            } catch (RuntimeException notJson) {
                // left as stored
            }
        }
        return m;
    }

    // ---- FAQ ----

    private static JsonObject faqByType(Map<String, String> p, JsonObject agent) {
        long appId = longParam(p, "appId");
        app(agent, appId);
        List<JsonObject> categories = new ArrayList<JsonObject>();
        for (JsonElement e : arr("faqCategories")) {
            if (num(e.getAsJsonObject(), "appId") == appId) {
                categories.add(e.getAsJsonObject());
            }
        }
        Collections.sort(categories, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int bySort = Long.compare(num(a, "sort"), num(b, "sort"));
                return bySort != 0 ? bySort : Long.compare(num(a, "id"), num(b, "id"));
            }
        });
        JsonArray groups = new JsonArray();
        for (JsonObject c : categories) {
            JsonArray list = new JsonArray();
            for (JsonElement e : arr("faqs")) {
                JsonObject f = e.getAsJsonObject();
                if (num(f, "typeId") == num(c, "id")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", num(f, "id"));
                    item.addProperty("question", text(f, "question"));
                    item.addProperty("answer", text(f, "answer"));
                    list.add(item);
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("typeName", text(c, "typeName"));
            group.add("faqList", list);
            groups.add(group);
        }
        JsonObject o = new JsonObject();
        o.addProperty("isSorted", 1);
        o.add("faq", groups);
        return o;
    }

    /** FAQ fields; the category id goes out under categoryKey (typeId for details, categoryId for search). */
    private static JsonObject faqFields(JsonObject f, String categoryKey) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "appId", "type", "createTime", "updateTime"}) {
            o.addProperty(k, num(f, k));
        }
        for (String k : new String[] {"question", "answer", "alt", "keyword"}) {
            o.addProperty(k, text(f, k));
        }
        o.addProperty(categoryKey, num(f, "typeId"));
        return o;
    }

    private static JsonArray faqSearch(Map<String, String> p, JsonObject agent) {
        long appId = longParam(p, "appId");
        app(agent, appId);
        String query = textParam(p, "queryContent").trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        if (query.isEmpty()) {
            return out;
        }
        for (JsonElement e : arr("faqs")) {
            JsonObject f = e.getAsJsonObject();
            if (num(f, "appId") == appId && (text(f, "question").toLowerCase(Locale.ROOT).contains(query)
                    || text(f, "keyword").toLowerCase(Locale.ROOT).contains(query))) {
                out.add(faqFields(f, "categoryId"));
            }
        }
        return out;
    }

    private static JsonArray keywords(Map<String, String> p, JsonObject agent) {
        long appId = longParam(p, "appId");
        app(agent, appId);
        String input = textParam(p, "inputText").trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        if (input.isEmpty()) {
            return out;
        }
        for (JsonElement e : arr("faqKeys")) {
            JsonObject k = e.getAsJsonObject();
            if (num(k, "appId") == appId && text(k, "queryContent").toLowerCase(Locale.ROOT).contains(input)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(k, "id"));
                o.addProperty("appId", appId);
                o.addProperty("updateTime", num(k, "updateTime"));
                o.addProperty("queryContent", text(k, "queryContent"));
                out.add(o);
            }
        }
        return out;
    }

    // ---- phone calls ----

    private static JsonArray phoneHistory(Map<String, String> p, JsonObject agent) {
        long appId = longParam(p, "appId");
        app(agent, appId);
        long start = p.containsKey("startTimestamp") ? longParam(p, "startTimestamp") : 0;
        long end = longParam(p, "endTimestamp");
        List<JsonObject> calls = new ArrayList<JsonObject>();
        for (JsonElement e : arr("phoneCalls")) {
            JsonObject c = e.getAsJsonObject();
            long t = num(c, "intodbdate");
            if (num(c, "appId") == appId && t > start && (end < 0 || t < end)) {
                calls.add(c);
            }
        }
        Collections.sort(calls, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(num(b, "intodbdate"), num(a, "intodbdate"));
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject c : calls.subList(0, Math.min(PAGE, calls.size()))) {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"phoneHistoryId", "intodbdate", "callDate", "billSec"}) {
                o.addProperty(k, num(c, k));
            }
            for (String k : new String[] {"src", "dst", "agetnName"}) {
                o.addProperty(k, text(c, k));
            }
            o.addProperty("recordName", Backend.fileUrl(text(c, "recordName")));
            out.add(o);
        }
        return out;
    }

    // ---- small helpers ----

    private static JsonObject tickets() {
        return Backend.state.getAsJsonObject("tickets");
    }

    private static JsonArray arr(String name) {
        return Backend.state.getAsJsonArray(name);
    }

    private static JsonObject find(String array, String key, long value) {
        for (JsonElement e : arr(array)) {
            if (num(e.getAsJsonObject(), key) == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long longParam(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null) {
            throw new Failure(BAD_PARAMETER, "缺少参数 " + key);
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new Failure(BAD_PARAMETER, "参数格式错误 " + key);
        }
    }

    private static String textParam(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null) {
            throw new Failure(BAD_PARAMETER, "缺少参数 " + key);
        }
        return v;
    }

    private static String randomHex() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x & 0xff));
        }
        return hex.toString();
    }
}
