// Stand-in for the app's REST backend, which cannot be had here: the HTTP server (JDK httpserver +
// Gson) that serves every endpoint the app calls, computing answers from BackendState / seed.json.
package backend;

import backend.BackendState.ApiError;
import backend.BackendState.Doctor;
import backend.BackendState.StoredFile;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST backend, which cannot be had here: a small HTTP server (JDK
 * com.sun.net.httpserver + Gson) on 127.0.0.1 that serves exactly the endpoints the app calls
 * (MemberApi, the base API of RetrofitClient.create(), the agreement pages and the uploaded
 * files), answering JSON in the envelope {code, msg, data} (code 200 = success, 500 = error with
 * a Chinese message, 401 = no valid token). Every answer is computed from {@link BackendState},
 * which is seeded from seed.json.
 *
 * <p>In-process: {@code BackendServer s = new BackendServer(0).start(); s.baseUrl(); s.stop();}.
 * As a program: {@code java -cp ... backend.BackendServer --port 8787} serves until killed.
 */
public class BackendServer {

    private static final String OK_MSG = "操作成功";
    private static final String EXPIRED_MSG = "登录失效请重新登陆";

    private final int requestedPort;
    private final BackendState state;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    /** @param port the port to listen on; 0 picks a free one. */
    public BackendServer(int port) {
        this.requestedPort = port;
        this.state = new BackendState(BackendState.loadSeed());
        defineRoutes();
    }

    public synchronized BackendServer start() {
        if (server != null) return this;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + requestedPort, e);
        }
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        state.base = baseUrl();
        return this;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public synchronized int port() {
        if (server == null) throw new IllegalStateException("not started");
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:&lt;port&gt;/", the value for RetrofitClient.BASE_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Test helper: the SMS code last issued for a phone, or null. */
    public String lastSmsCode(String phone) {
        return state.lastSmsCode(phone);
    }

    /** Test helper: a valid token for the doctor with this phone (as login gives), or null. */
    public String createToken(String phone) {
        return state.createToken(phone);
    }

    /** Test helper: the version that api/doctor/version/download reports from now on. */
    public void setVersion(int versionNo, String versionName) {
        state.setVersion(versionNo, versionName);
    }

    public static void main(String[] args) throws Exception {
        int port = 8787;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--port") && i + 1 < args.length) port = Integer.parseInt(args[++i]);
            else if (args[i].startsWith("--port=")) port = Integer.parseInt(args[i].substring(7));
        }
        BackendServer s = new BackendServer(port);
        s.state.verbose = true;
        s.start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("[backend] stand-in backend listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ request model

    private static final class Req {
        String method, path, token;
        Map<String, String> query = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        String contentType;
        byte[] body;
        Doctor doctor;

        String q(String name) {
            return query.get(name);
        }

        int pageNum() {
            return intParam("pageNum", 1);
        }

        int pageSize() {
            return intParam("pageSize", 10);
        }

        private int intParam(String name, int def) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) return def;
            try {
                int n = Integer.parseInt(v.trim());
                if (n < 1 || ("pageSize".equals(name) && n > 100)) throw new NumberFormatException();
                return n;
            } catch (NumberFormatException e) {
                throw BackendState.fail("分页参数错误");
            }
        }

        JsonObject json() {
            String text = body == null ? "" : new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) return new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(text);
                if (!e.isJsonObject()) throw BackendState.fail("参数格式错误");
                return e.getAsJsonObject();
            } catch (RuntimeException e) {
                if (e instanceof ApiError) throw e;
                throw BackendState.fail("参数格式错误");
            }
        }

        Map<String, String> form() {
            return parseQuery(body == null ? "" : new String(body, StandardCharsets.UTF_8));
        }
    }

    private interface Handler {
        Object handle(Req r) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.open = open;
            this.handler = handler;
            StringBuilder re = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            re.append(Pattern.quote(path.substring(last)));
            this.pattern = Pattern.compile(re.toString());
        }
    }

    private void get(String path, Handler h) {
        routes.add(new Route("GET", path, false, h));
    }

    private void post(String path, Handler h) {
        routes.add(new Route("POST", path, false, h));
    }

    private void put(String path, Handler h) {
        routes.add(new Route("PUT", path, false, h));
    }

    private void open(String method, String path, Handler h) {
        routes.add(new Route(method, path, true, h));
    }

    // ------------------------------------------------------------------ endpoints

    private void defineRoutes() {
        BackendState s = state;
        // account
        open("GET", "api/doctor/login/sms/{phone}", r -> s.issueSmsCode(r.params.get("phone")));
        open("POST", "api/doctor/login", r -> s.login(r.json()));
        open("GET", "api/patient/Agreement/getPatientAgreement/{type}", r -> s.agreement(r.params.get("type")));
        post("api/doctor/logout", r -> s.logout(r.token));
        get("system/app/sysUser/parents/clearUser", r -> s.unregister(r.doctor));
        get("system/app/sysUser/parents/getParentsUserInfo", r -> s.userInfo(r.doctor));
        get("system/app/sysUser/parents/getUserPayStatus", r -> s.payStatus(r.doctor));
        put("system/user/profile/app/parents/updatePwd", r -> {
            Map<String, String> f = r.form();
            return s.updatePassword(r.doctor, f.get("oldPassword"), f.get("newPassword"));
        });
        get("api/doctor/version/download", r -> s.version());
        // doctor
        get("api/doctor/getIndex", r -> s.doctorInfo(r.doctor));
        get("api/doctor/getAuthentication", r -> s.doctorInfo(r.doctor));
        put("api/doctor", r -> s.submitCertification(r.doctor, r.json()));
        get("api/doctor/updateStatus", r -> s.updateStatus(r.doctor, r.q("status")));
        get("api/im/sign", r -> s.imSign(r.doctor));
        get("api/inquiry/getDiagnosisData", r -> s.statistics(r.doctor));
        post("api/doctor/doctorTodayShift", r -> s.todayShifts(r.doctor));
        post("api/doctor/doctorShiftAll", r -> s.shiftMonths(r.doctor));
        post("api/integral/myIntegral", r -> s.points(r.doctor, r.pageNum(), r.pageSize()));
        get("api/fans/total", r -> s.fansTotal());
        get("api/fans/newList", r -> s.fans(r.pageNum(), r.pageSize()));
        get("api/doctor/serviceSet/byTeamId", r -> s.serveSetting(r.doctor));
        put("api/doctor/serviceSet", r -> s.saveServeSetting(r.doctor, r.json()));
        // consultations
        get("api/inquiry/list", r -> s.queue(r.doctor, r.pageNum(), r.pageSize()));
        get("api/inquiry/all", r -> s.byStatus(r.doctor, r.q("status"), r.pageNum(), r.pageSize()));
        get("api/im/inquiry/info", r -> s.inquiryInfo(r.doctor, r.q("inquiryOrderId")));
        get("api/patient/inquiryOrderRecord/selectChattingRecords", r -> s.chatRecords(r.doctor, r.q("inquiryOrderId")));
        post("api/inquiry/receive", r -> s.receive(r.doctor, BackendState.str(r.json(), "inquiryOrderId")));
        post("api/inquiry/continue", r -> s.continueChat(r.doctor, BackendState.str(r.json(), "inquiryOrderId")));
        post("api/inquiry/finish", r -> s.finish(r.doctor, BackendState.str(r.json(), "inquiryOrderId")));
        // messages
        get("api/inquiry/inquiryOrderMassesList", r -> s.consultationMessages(r.doctor, r.pageNum(), r.pageSize()));
        get("api/doctor/message/systemMessageList", r -> s.systemMessages(r.pageNum(), r.pageSize()));
        put("school/app/message/parents/parentsEdit", r -> s.readMessage(r.q("messageId")));
        get("school/app/bulletin/parents/checkTheLatestBulletinList", r -> s.notices(
                r.q("pageNum") == null ? null : r.pageNum(), r.q("pageSize") == null ? null : r.pageSize()));
        // school side calls
        get("school/app/holiday/parents/ByHolidayList", r -> s.absences(r.pageNum(), r.pageSize()));
        get("school/app/bulletin/parents/getStudentListByUserId", r -> s.students());
        get("school/app/bulletin/parents/getBulletinHomeWorkByStudentId", r -> s.homework(
                r.q("studentId"), r.q("workDate"), r.q("bulletinSort"), r.pageNum(), r.pageSize()));
        // base API and uploads
        get("article/list", r -> s.articles(r.pageNum(), r.pageSize()));
        post("file/upload", r -> upload(r, "tag"));
        post("file/uploadFace", r -> upload(r, "tag"));
        post("file/appFileUpload", r -> upload(r, "business"));
    }

    /** Stores the part that carries a file; the text part named tagPart comes back as tag. */
    private Object upload(Req r, String tagPart) {
        List<Multipart.Part> parts = Multipart.parse(r.contentType, r.body);
        Multipart.Part file = null;
        Map<String, String> texts = new HashMap<>();
        for (Multipart.Part p : parts) {
            if (p.filename != null) {
                if (file == null || "file".equals(p.name)) file = p;
            } else if (p.name != null) {
                texts.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            }
        }
        if (file == null) throw BackendState.fail("请选择要上传的文件");
        String tag = texts.get(tagPart);
        if (tag == null) tag = texts.get("tag");
        return state.storeUpload(file.filename, file.contentType, file.data, tag == null ? "" : tag, texts.get("business"));
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            if (path.startsWith("prod-api/")) path = path.substring("prod-api/".length());
            r.path = path;
            r.query = parseQuery(ex.getRequestURI().getRawQuery());
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            r.body = ex.getRequestBody().readAllBytes();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null) {
                auth = auth.trim();
                if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) auth = auth.substring(7).trim();
                r.token = auth.isEmpty() ? null : auth;
            }

            if ((r.method.equals("GET") || r.method.equals("HEAD")) && servePage(ex, r)) return;

            String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(p);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.method.equals(r.method)) continue;
                for (int i = 0; i < route.names.size(); i++) {
                    r.params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                }
                if (!route.open) {
                    r.doctor = state.doctorFor(r.token);
                    if (r.doctor == null) {
                        sendJson(ex, 200, envelope(401, EXPIRED_MSG, null));
                        return;
                    }
                }
                Object data;
                try {
                    data = route.handler.handle(r);
                } catch (ApiError e) {
                    sendJson(ex, 200, envelope(e.code, e.getMessage(), null));
                    return;
                }
                sendJson(ex, 200, envelope(200, OK_MSG, data));
                return;
            }
            if (pathKnown) sendJson(ex, 405, envelope(405, "请求方式不支持", null));
            else sendJson(ex, 404, envelope(404, "接口不存在", null));
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, envelope(500, "服务器内部错误", null));
        } finally {
            ex.close();
        }
    }

    private JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return o;
    }

    /** Pages and files outside the JSON API: files/&lt;id&gt;, agreement pages, article pages. */
    private boolean servePage(HttpExchange ex, Req r) throws IOException {
        String p = r.path;
        if (p.startsWith("files/")) {
            StoredFile f = state.file(URLDecoder.decode(p.substring("files/".length()), StandardCharsets.UTF_8));
            if (f == null) {
                sendJson(ex, 404, envelope(404, "文件不存在", null));
            } else {
                send(ex, 200, f.contentType, f.bytes);
            }
            return true;
        }
        if (p.equals("agreement") || p.equals("agreement/") || p.equals("agreement-prod") || p.equals("agreement-prod/")) {
            BackendState.Agreement a = state.agreementText(r.q("type"));
            if (a == null) {
                sendHtml(ex, 404, page("未找到", List.of("未找到该协议（type=6 用户协议，type=7 隐私政策）。"), "关闭"));
            } else {
                sendHtml(ex, 200, page(a.title, a.paragraphs, "我已阅读"));
            }
            return true;
        }
        if (p.startsWith("article/") && !p.equals("article/list") && !p.equals("article/list/")) {
            BackendState.Article a = state.article(p.substring("article/".length()));
            if (a == null) sendHtml(ex, 404, page("未找到", List.of("文章不存在。"), "返回"));
            else sendHtml(ex, 200, page(a.title, a.paragraphs, "返回"));
            return true;
        }
        return false;
    }

    private static String page(String title, List<String> paragraphs, String button) {
        StringBuilder b = new StringBuilder();
        b.append("<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head>\n<meta charset=\"utf-8\">\n")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n")
                .append("<title>").append(esc(title)).append("</title>\n")
                .append("<style>body{font-family:sans-serif;margin:16px;line-height:1.7;color:#333}")
                .append("h1{font-size:20px;text-align:center}p{text-indent:2em;margin:8px 0}")
                .append("button{display:block;width:100%;margin-top:24px;padding:12px;border:0;border-radius:6px;")
                .append("background:#17BDCA;color:#fff;font-size:16px}</style>\n</head>\n<body>\n")
                .append("<h1>").append(esc(title)).append("</h1>\n");
        for (String para : paragraphs) b.append("<p>").append(esc(para)).append("</p>\n");
        b.append("<button id=\"close\" onclick=\"android.finish()\">").append(esc(button)).append("</button>\n")
                .append("</body>\n</html>\n");
        return b.toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange ex, int status, String html) throws IOException {
        send(ex, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // ------------------------------------------------------------------ multipart/form-data

    /** A small multipart/form-data reader for the upload endpoints. */
    static final class Multipart {
        static final class Part {
            String name, filename, contentType;
            byte[] data;
        }

        static List<Part> parse(String contentType, byte[] body) {
            if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                throw BackendState.fail("请使用multipart/form-data上传文件");
            }
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!bm.find()) throw BackendState.fail("上传参数错误");
            byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing
                start = skipCrlf(body, start);
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int end = next;
                if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > end) {
                    pos = next;
                    continue;
                }
                Part part = new Part();
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                for (String line : headers.split("\r\n")) {
                    int c = line.indexOf(':');
                    if (c < 0) continue;
                    String hn = line.substring(0, c).trim().toLowerCase(Locale.ROOT);
                    String hv = line.substring(c + 1).trim();
                    if (hn.equals("content-disposition")) {
                        part.name = attr(hv, "name");
                        part.filename = attr(hv, "filename");
                    } else if (hn.equals("content-type")) {
                        part.contentType = hv;
                    }
                }
                int dataStart = headerEnd + 4;
                part.data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, end));
                parts.add(part);
                pos = next;
            }
            return parts;
        }

        private static String attr(String header, String name) {
            Matcher m = Pattern.compile("(?:^|;)\\s*" + name + "=\"([^\"]*)\"").matcher(header);
            if (m.find()) return m.group(1);
            m = Pattern.compile("(?:^|;)\\s*" + name + "=([^;]*)").matcher(header);
            return m.find() ? m.group(1).trim() : null;
        }

        private static int skipCrlf(byte[] b, int i) {
            if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') return i + 2;
            return i;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
