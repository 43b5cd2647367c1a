// Part of the backend stand-in (stubs/server): a small HTTP server answering the app's calls on 127.0.0.1 from the
// data in Store. Tests start it in-process; main starts it alone.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StandInServer {

    /** Answers one path; the returned object is sent back as JSON. */
    interface Handler {
        Object handle(Call call) throws IOException;
    }

    /** One request: its path (repeated slashes made single), its parameters and the session's user. */
    static class Call {
        final HttpExchange http;
        final String path;
        final Map<String, String> params;
        /** The JSESSIONID the request carried, or null. */
        final String sessionId;
        /** The logged-in user of the session, or null. */
        final Store.User user;
        /** Multipart file parts: part name → the path the stored file is served at. */
        final Map<String, String> files;

        Call(HttpExchange http, String path, Map<String, String> params, String sessionId, Store.User user,
             Map<String, String> files) {
            this.http = http;
            this.path = path;
            this.params = params;
            this.sessionId = sessionId;
            this.user = user;
            this.files = files;
        }

        /** The parameter's value, or "" when it was not sent. */
        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    static final String SESSION_COOKIE = "JSESSIONID";

    /** What the real server shows a request without a session; the app looks for the doctype. */
    static final String LOGIN_PAGE = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>登录</title></head>"
            + "<body><form action=\"/a/login\" method=\"post\">"
            + "<input name=\"username\" placeholder=\"用户名\"><input name=\"password\" type=\"password\" placeholder=\"密码\">"
            + "<button type=\"submit\">登录</button></form></body></html>\n";

    private final HttpServer server;
    private final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** Normalised path → handler. */
    private final Map<String, Handler> handlers = new HashMap<>();
    /** The endpoints of each area of the app, one class each, by class. */
    private final Map<Class<?>, Object> areas = new LinkedHashMap<>();

    private StandInServer(HttpServer server) {
        this.server = server;
        this.store = new Store(gson);
        registerHandlers();
    }

    /** Every endpoint the stand-in answers: the shared ones here, then each area's. */
    private void registerHandlers() {
        handlers.put("/a/login", this::login);
        handlers.put("/a/logout", this::logout);
        handlers.put("/a/sys/user/countPop", this::countPop);
        handlers.put("/a/sys/dict/listData", this::dictionary);
        handlers.put("/a/sys/area/static/treeData", call -> ok("", store.areas));
        handlers.put("/a/sys/office/treeData", this::officeTree);
        handlers.put("/a/sys/office/static/treeData", this::officeTree);
        addArea(new Accounts(this));
        addArea(new HomeTabs(this));
        addArea(new Cases(this));
        addArea(new Workflow(this));
        addArea(new Reports(this));
        addArea(new Parties(this));
        addArea(new Complaints(this));
        addArea(new Money(this));
        addArea(new Forms(this));
    }

    private void addArea(Object area) {
        areas.put(area.getClass(), area);
    }

    /** The endpoint registered for the path so far (an area may pass on what it does not handle), or null. */
    Handler handler(String path) {
        return handlers.get(path);
    }

    /** Registers an area's endpoint. */
    void handle(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The area of the given class, for its data. */
    public <T> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    Gson gson() {
        return gson;
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StandInServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final StandInServer standIn = new StandInServer(httpServer);
        httpServer.createContext("/", standIn::serve);
        httpServer.start();
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL for the app's Constants.URL.BASEURL, with its trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer standIn = start(port);
        System.out.println("Backend stand-in at " + standIn.baseUrl());
    }

    // ---------------------------------------------------------------------------------------------
    // Dispatch

    private void serve(HttpExchange http) throws IOException {
        try {
            // The raw request target: the app sends "//a/login", which a parsed URI would read as host "a".
            String target = http.getRequestURI().toString();
            int query = target.indexOf('?');
            String path = (query < 0 ? target : target.substring(0, query)).replaceAll("/+", "/");
            synchronized (store) {
                byte[] file = store.files.get(path);
                if (file != null) {
                    send(http, 200, contentType(path), file);
                    return;
                }
                Map<String, String> files = new LinkedHashMap<>();
                Map<String, String> params = readParams(http, query < 0 ? "" : target.substring(query + 1), files);
                String sessionId = sessionId(http);
                Store.User user = sessionId == null ? null : store.userById(store.sessions.get(sessionId));
                if (user == null && needsSession(path)) {
                    send(http, 200, "text/html;charset=UTF-8", LOGIN_PAGE);
                    return;
                }
                Handler handler = handlers.get(path);
                if (handler == null) {
                    send(http, 404, "text/plain;charset=UTF-8", "stand-in has no handler for " + path);
                    return;
                }
                Object answer = handler.handle(new Call(http, path, params, sessionId, user, files));
                send(http, 200, "application/json;charset=UTF-8", gson.toJson(answer));
            }
        } catch (Exception e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            System.err.print(trace);
            send(http, 500, "text/plain;charset=UTF-8", trace.toString());
        } finally {
            http.close();
        }
    }

    /** /a/... needs a login, except the login and logout themselves and .../static/... paths. */
    private static boolean needsSession(String path) {
        return path.startsWith("/a/") && !path.equals("/a/login") && !path.equals("/a/logout")
                && !path.contains("/static/");
    }

    /** The query string's and a form or multipart body's parameters (UTF-8); file parts are stored. */
    private Map<String, String> readParams(HttpExchange http, String query, Map<String, String> files) throws IOException {
        Map<String, String> params = new HashMap<>();
        putUrlEncoded(params, query);
        String contentType = http.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            putUrlEncoded(params, new String(readBody(http), StandardCharsets.UTF_8));
        } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
            readMultipart(readBody(http), contentType.substring(contentType.indexOf("boundary=") + 9), params, files);
        }
        return params;
    }

    /** Splits a multipart body at its boundary; a part with a filename is stored and served at /userfiles/n/name. */
    private void readMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, String> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            int next = text.indexOf(delimiter, start);
            if (next < 0 || text.startsWith("--", start)) {
                break;
            }
            int headerEnd = text.indexOf("\r\n\r\n", start);
            String headers = new String(text.substring(start, headerEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = text.substring(headerEnd + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            if (filename == null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                files.put(name, store.saveFile(filename, content));
            }
            at = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 4;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static String contentType(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".html")) {
            return "text/html;charset=UTF-8";
        }
        return "application/octet-stream";
    }

    private static void putUrlEncoded(Map<String, String> params, String encoded) throws UnsupportedEncodingException {
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readBody(HttpExchange http) throws IOException {
        InputStream in = http.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            body.write(buffer, 0, n);
        }
        return body.toByteArray();
    }

    /** The JSESSIONID cookie's value, or null. */
    private static String sessionId(HttpExchange http) {
        List<String> cookieHeaders = http.getRequestHeaders().get("Cookie");
        if (cookieHeaders == null) {
            return null;
        }
        for (String header : cookieHeaders) {
            for (String cookie : header.split(";")) {
                String trimmed = cookie.trim();
                if (trimmed.startsWith(SESSION_COOKIE + "=")) {
                    return trimmed.substring(SESSION_COOKIE.length() + 1);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange http, int code, String contentType, String body) throws IOException {
        send(http, code, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange http, int code, String contentType, byte[] bytes) throws IOException {
        http.getResponseHeaders().set("Content-Type", contentType);
        http.sendResponseHeaders(code, bytes.length);
        OutputStream out = http.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** {status:1, msg, data}; data is left out when null. */
    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 1);
        answer.put("msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    /** {status:0, msg}. */
    static Map<String, Object> fail(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 0);
        answer.put("msg", msg);
        return answer;
    }

    /** A user as the app reads it (LoginBean.Data.User), without the password. */
    JsonObject userJson(Store.User user) {
        JsonObject json = gson.toJsonTree(user).getAsJsonObject();
        json.remove("password");
        return json;
    }

    // ---------------------------------------------------------------------------------------------
    // Login and session

    /**
     * Four forms: username + password; mobileNumber + mobileCode (the last SMS code sent to that mobile);
     * weixinUserCode (the WeChat account must be bound); mobileNumber + mobileCode + weixinUserCode (binds the
     * WeChat account to the mobile's user). Success starts a session.
     */
    private Object login(Call call) {
        String mobile = call.param("mobileNumber");
        String weixinCode = call.param("weixinUserCode");
        Store.User user;
        if (!mobile.isEmpty()) {
            if (!store.smsCodeMatches(mobile, call.param("mobileCode"))) {
                return fail("验证码错误");
            }
            user = store.userByMobile(mobile);
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (!weixinCode.isEmpty()) {
                store.wechatBindings.put(store.wechatOpenid(weixinCode), user.id);
            }
        } else if (!weixinCode.isEmpty()) {
            user = store.userById(store.wechatBindings.get(store.wechatOpenid(weixinCode)));
            if (user == null) {
                return fail("未绑定");
            }
        } else {
            user = store.userByLoginName(call.param("username"));
            if (user == null || !user.password.equals(call.param("password"))) {
                return fail("用户名或密码错误");
            }
        }
        if (call.sessionId != null) {
            store.sessions.remove(call.sessionId);
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(sessionId, user.id);
        call.http.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + sessionId + "; Path=/; HttpOnly");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", user.id);
        data.put("name", user.name);
        data.put("sessionid", sessionId);
        data.put("loginName", user.loginName);
        data.put("userType", user.userType);
        data.put("user", userJson(user));
        return ok("登录成功", data);
    }

    private Object logout(Call call) {
        if (call.sessionId != null) {
            store.sessions.remove(call.sessionId);
        }
        return ok("退出成功", null);
    }

    // ---------------------------------------------------------------------------------------------
    // Dictionaries and offices

    /** type → the dictionary's entries {id, text}; the type is matched as sent. */
    private Object dictionary(Call call) {
        List<Store.DictEntry> entries = store.dicts.get(call.param("type"));
        return ok("", entries == null ? new ArrayList<Store.DictEntry>() : entries);
    }

    /**
     * Offices of the comma-listed types ("1" authorising, "2" cooperating, "6" service) as {id, name, phone, address,
     * areaText}; type "u" gives the people tree: offices and their users as {id, pId, name}.
     */
    private Object officeTree(Call call) {
        String type = call.param("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (type.equals("u")) {
            for (Store.Office office : store.offices) {
                rows.add(node(office.id, "0", office.name));
            }
            for (Store.User user : store.users) {
                if (store.officeById(user.office.id) != null) {
                    rows.add(node("u_" + user.id, user.office.id, user.name));
                }
            }
            return ok("", rows);
        }
        List<String> types = java.util.Arrays.asList(type.split(","));
        for (Store.Office office : store.offices) {
            if (type.isEmpty() || types.contains(office.type)) {
                rows.add(gson.fromJson(gson.toJson(office), Map.class));
            }
        }
        return ok("", rows);
    }

    private static Map<String, Object> node(String id, String pId, String name) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("id", id);
        node.put("pId", pId);
        node.put("name", name);
        return node;
    }

    // ---------------------------------------------------------------------------------------------
    // Badge counts

    /** queryTypes: comma list of process, lawyerregister, message → one {gridType, cnt} per type. */
    private Object countPop(Call call) {
        List<Map<String, Object>> counts = new ArrayList<>();
        for (String type : call.param("queryTypes").split(",")) {
            String gridType = type.trim();
            if (gridType.isEmpty()) {
                continue;
            }
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("gridType", gridType);
            count.put("cnt", count(gridType, call.user));
            counts.add(count);
        }
        return ok("", counts);
    }

    private int count(String gridType, Store.User user) {
        int cnt = 0;
        if (gridType.equals("process")) {
            for (Store.Process process : store.processes) {
                if (process.operatorId.equals(user.id) && process.state.equals("open")) {
                    cnt++;
                }
            }
        } else if (gridType.equals("lawyerregister")) {
            for (Store.LawyerRegister register : store.lawyerRegisters) {
                if (register.state.equals("waiting")) {
                    cnt++;
                }
            }
        } else if (gridType.equals("message")) {
            for (Store.Message message : store.messages) {
                if (message.userId.equals(user.id) && message.state.equals("0")) {
                    cnt++;
                }
            }
        }
        return cnt;
    }
}
