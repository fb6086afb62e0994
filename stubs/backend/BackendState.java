// Stand-in for the app's REST backend, which cannot be had here: its in-memory state, seeded from
// seed.json, and the operations behind each endpoint of BackendServer.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's REST backend, which cannot be had here: the in-memory state behind
 * {@link BackendServer} (the doctor, patients, consultations and their messages, shifts, fans,
 * points, service settings, notices, absences, students and homework, uploaded files, SMS codes
 * and tokens), seeded from seed.json beside this file, and the operations that compute every
 * answer from that state and the request. Times in the seed are relative to the moment the state
 * is built; absolute times are computed then.
 */
final class BackendState {

    /** An answer other than success: code and Chinese message go into the envelope. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static ApiError fail(String msg) {
        return new ApiError(500, msg);
    }

    // ------------------------------------------------------------------ seed model (Gson)

    static final class Seed {
        Doctor doctor;
        String imAppId;
        String imSecret;
        int serveMinutes;
        int smsValidMinutes;
        List<FileSeed> files;
        List<Patient> patients;
        List<Consultation> consultations;
        List<SysMsg> systemMessages;
        Shifts shifts;
        Statistics statistics;
        List<Fan> fans;
        Points points;
        ServeSetting serviceSetting;
        List<Notice> notices;
        List<Absence> absences;
        List<Student> students;
        List<Homework> homework;
        Version version;
        Map<String, Agreement> agreements;
        List<Article> articles;
    }

    static final class Doctor {
        String id, name, phone, password, teamId, teamName, hospitalName, hdepartmentName, goodAt,
                introduction, birthday, gender, jobType, jobTitle, status, imgUrl, auditStatus,
                authStatus, idNo, address, idNoFrontId, idNoBackId;
        boolean teamleader, payStatus;
        List<String> certIds;
    }

    static final class FileSeed {
        String id, name, color, contentType, text;
        int width, height;
    }

    static final class Patient {
        String id, account, name, gender, age, avatar;
    }

    static final class Consultation {
        String id, patientId, type, status, symptomDesc, doctorId;
        Integer rating;
        long createdMinutesAgo;
        Long acceptedMinutesAgo, expireInMinutes, finishedMinutesAgo;
        List<Msg> messages;
        // absolute, computed
        transient long createdAt;
        transient Long acceptedAt, expireAt, finishedAt;
    }

    static final class Msg {
        String from, kind, text, file, thumb;
        int seconds;
        long minutesAfter;
        transient long at;
    }

    static final class SysMsg {
        String id, type, title;
        long minutesAgo;
        boolean read;
        transient long at;
    }

    static final class Shifts {
        List<ShiftType> types;
        List<String> today;
        List<ShiftDay> month;
    }

    static final class ShiftType {
        String id, name, startTime, endTime;
    }

    static final class ShiftDay {
        int monthOffset, day;
        List<String> shifts;
    }

    static final class Statistics {
        int serviceNumBase, goodRatingsBase, ratingsBase;
    }

    static final class Fan {
        String id, name, gender, age, avatar, totalConsumeAmount;
        long followedMinutesAgo;
    }

    static final class Points {
        int pointsPerInquiry;
        List<MonthPoints> inquiry;
        List<MonthPoints> commission;
    }

    static final class MonthPoints {
        int monthsAgo, orderNum, integral;
    }

    static final class ServeSetting {
        String id, teamId, inquiryTotalFlag, inquiryImageTextFlag, inquiryPhoneFlag, imgMoney, phoneMoney;
    }

    static final class Notice {
        long id;
        String bulletinId, bulletinSort, title, html, isRead;
        long minutesAgo;
        transient long at;
    }

    static final class Absence {
        String holidayId, studentId, holidayType, auditStatus, reason;
        int createdDaysAgo, startInDays, days;
    }

    static final class Student {
        String studentId, studentName, gender, gradeName, className, schoolId, schoolName, headUrl;
    }

    static final class Homework {
        String id, studentId, title, text, status, remark, bulletinSort;
        int dayOffset;
        List<String> accessPaths, homeWorkPaths;
    }

    static final class Version {
        String id, versionName, forceUpdate, appUrl, remark, updateLog, deviceType, platform;
        int versionNo;
    }

    static final class Agreement {
        String title;
        List<String> paragraphs;
    }

    static final class Article {
        String id, title, desc, envelopePic;
        List<String> paragraphs;
    }

    /** An uploaded or seeded file, served at files/&lt;id&gt;. */
    static final class StoredFile {
        String id, name, contentType, tag;
        byte[] bytes;
        int width, height;
    }

    private static final class SmsCode {
        String code;
        long issuedAt;
    }

    // ------------------------------------------------------------------ state

    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final DateTimeFormatter TIME_FMT = DateTimeFormatter.ofPattern(TIME);
    private static final DateTimeFormatter DATE_FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private final SecureRandom random = new SecureRandom();
    private final Seed seed;
    private final Doctor doctor;
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>(); // token -> doctor id
    private final List<SysMsg> systemMessages;
    private long nextFileId = 1000001;
    private long nextMessageId = 6001;
    /** Base url of the running server, e.g. http://127.0.0.1:8787/; set by the server. */
    volatile String base = "http://127.0.0.1:8787/";
    volatile boolean verbose;

    BackendState(Seed seed) {
        this.seed = seed;
        this.doctor = seed.doctor;
        if (doctor.certIds == null) doctor.certIds = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (FileSeed f : seed.files) files.put(f.id, seedFile(f));
        for (Consultation c : seed.consultations) {
            c.createdAt = now - c.createdMinutesAgo * 60_000L;
            if (c.acceptedMinutesAgo != null) c.acceptedAt = now - c.acceptedMinutesAgo * 60_000L;
            if (c.expireInMinutes != null) c.expireAt = now + c.expireInMinutes * 60_000L;
            if (c.finishedMinutesAgo != null) c.finishedAt = now - c.finishedMinutesAgo * 60_000L;
            if (c.messages == null) c.messages = new ArrayList<>();
            for (Msg m : c.messages) m.at = c.createdAt + m.minutesAfter * 60_000L;
        }
        systemMessages = new ArrayList<>(seed.systemMessages);
        for (SysMsg m : systemMessages) m.at = now - m.minutesAgo * 60_000L;
        for (Notice n : seed.notices) n.at = now - n.minutesAgo * 60_000L;
    }

    /** Reads the seed: the class-path resource beside this class, else the source file. */
    static Seed loadSeed() {
        String override = System.getProperty("backend.seed");
        try {
            if (override != null) return parseSeed(Files.newInputStream(Paths.get(override)));
            InputStream in = BackendServer.class.getResourceAsStream("seed.json");
            if (in != null) return parseSeed(in);
            for (String p : new String[]{"stubs/backend/seed.json", "backend/seed.json", "seed.json"}) {
                Path path = Paths.get(p);
                if (Files.isRegularFile(path)) return parseSeed(Files.newInputStream(path));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        throw new IllegalStateException("seed.json not found (class path backend/seed.json or stubs/backend/seed.json)");
    }

    private static Seed parseSeed(InputStream in) throws IOException {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Seed.class);
        }
    }

    // ------------------------------------------------------------------ helpers

    static String time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME_FMT);
    }

    static String time(Long millis) {
        return millis == null ? "" : time(millis.longValue());
    }

    /** Absolute url for a stored reference ("files/x"); absolute urls and "" stay as they are. */
    String abs(String ref) {
        if (ref == null || ref.isEmpty()) return "";
        if (ref.startsWith("http://") || ref.startsWith("https://")) return ref;
        return base + (ref.startsWith("/") ? ref.substring(1) : ref);
    }

    String fileUrl(String id) {
        return id == null || id.isEmpty() ? "" : base + "files/" + id;
    }

    /** The stored file a reference names: its id, "files/id", or an absolute url of it. */
    StoredFile resolveFile(String ref) {
        if (ref == null) return null;
        String r = ref.trim();
        if (r.isEmpty()) return null;
        int i = r.lastIndexOf("files/");
        if (i >= 0) r = r.substring(i + "files/".length());
        return files.get(r);
    }

    /** Keeps our own file urls relative ("files/id") so they follow the server's port. */
    private String relative(String url) {
        if (url == null) return "";
        StoredFile f = resolveFile(url);
        if (f != null && (url.startsWith("http") || url.startsWith("files/"))) return "files/" + f.id;
        return url;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object o : (List<?>) v) a.add(json(o));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        long from = (long) (pageNum - 1) * pageSize;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + pageSize)));
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private Patient patient(String id) {
        for (Patient p : seed.patients) if (p.id.equals(id)) return p;
        throw fail("患者不存在");
    }

    private void addSystemMessage(String type, String title) {
        SysMsg m = new SysMsg();
        m.id = String.valueOf(nextMessageId++);
        m.type = type;
        m.title = title;
        m.at = System.currentTimeMillis();
        systemMessages.add(m);
    }

    // ------------------------------------------------------------------ account

    synchronized String issueSmsCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw fail("手机号格式不正确");
        SmsCode c = new SmsCode();
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.issuedAt = System.currentTimeMillis();
        smsCodes.put(phone, c);
        // In this stub the code is never delivered to the phone. It is only kept in memory and
        // printed to standard output when verbose is set, even though the returned text says it
        // has been sent. A real SMS verification service would deliver the code to the handset.
        if (verbose) System.out.println("[backend] SMS code for " + phone + ": " + c.code);
        return "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7) + "，"
                + seed.smsValidMinutes + "分钟内有效";
    }

    synchronized String lastSmsCode(String phone) {
        SmsCode c = smsCodes.get(phone);
        return c == null ? null : c.code;
    }

    synchronized String login(JsonObject body) {
        String username = str(body, "username");
        String code = str(body, "smsCode");
        if (username == null || !username.startsWith("doctor#")) throw fail("账号格式错误");
        String phone = username.substring("doctor#".length()).trim();
        if (code == null || code.trim().isEmpty()) throw fail("请输入验证码");
        SmsCode issued = smsCodes.get(phone);
        if (issued == null || !issued.code.equals(code.trim())) throw fail("验证码错误");
        if (System.currentTimeMillis() - issued.issuedAt > seed.smsValidMinutes * 60_000L) {
            smsCodes.remove(phone);
            throw fail("验证码已过期，请重新获取");
        }
        if (!phone.equals(doctor.phone)) throw fail("该手机号未注册医生账号");
        smsCodes.remove(phone);
        String token = newToken();
        tokens.put(token, doctor.id);
        return token;
    }

    /** The doctor a token belongs to, or null when the token is unknown or ended. */
    synchronized Doctor doctorFor(String token) {
        if (token == null) return null;
        String id = tokens.get(token);
        return id != null && id.equals(doctor.id) ? doctor : null;
    }

    synchronized String createToken(String phone) {
        if (!doctor.phone.equals(phone)) return null;
        String token = newToken();
        tokens.put(token, doctor.id);
        return token;
    }

    synchronized String logout(String token) {
        tokens.remove(token);
        return "退出登录成功";
    }

    synchronized String unregister(Doctor d) {
        tokens.values().removeIf(id -> id.equals(d.id));
        return "账号已注销";
    }

    synchronized JsonObject agreement(String type) {
        Agreement a = seed.agreements.get(type);
        if (a == null) throw fail("协议类型错误");
        return obj("type", type, "title", a.title, "content", String.join("\n", a.paragraphs));
    }

    /** The agreement's title and paragraphs, for the HTML page; null for an unknown type. */
    synchronized Agreement agreementText(String type) {
        return type == null ? null : seed.agreements.get(type);
    }

    synchronized Article article(String id) {
        for (Article a : seed.articles) if (a.id.equals(id)) return a;
        return null;
    }

    synchronized JsonObject version() {
        Version v = seed.version;
        return obj("id", v.id, "versionNo", v.versionNo, "versionName", v.versionName,
                "appUrl", abs(v.appUrl), "forceUpdate", v.forceUpdate, "remark", v.remark,
                "updateLog", v.updateLog, "deviceType", v.deviceType, "platform", v.platform);
    }

    synchronized void setVersion(int versionNo, String versionName) {
        seed.version.versionNo = versionNo;
        seed.version.versionName = versionName;
    }

    synchronized JsonObject userInfo(Doctor d) {
        return obj("userId", d.id, "userName", "doctor#" + d.phone, "nickName", d.name,
                "phonenumber", d.phone, "sex", d.gender, "avatar", abs(d.imgUrl), "userType", "doctor");
    }

    synchronized boolean payStatus(Doctor d) {
        return d.payStatus;
    }

    synchronized String updatePassword(Doctor d, String oldPwd, String newPwd) {
        if (oldPwd == null || !oldPwd.equals(d.password)) throw fail("旧密码错误");
        if (newPwd == null || newPwd.length() < 6) throw fail("新密码长度不能少于6位");
        if (newPwd.equals(oldPwd)) throw fail("新密码不能与旧密码相同");
        d.password = newPwd;
        return "修改成功";
    }

    // ------------------------------------------------------------------ doctor profile

    synchronized JsonObject doctorInfo(Doctor d) {
        JsonArray certs = new JsonArray();
        for (String id : d.certIds) certs.add(obj("id", id, "enclosureUrl", fileUrl(id)));
        return obj("id", d.id, "name", d.name, "doctorName", d.name, "teamId", d.teamId,
                "teamName", d.teamName, "teamleader", d.teamleader, "phone", d.phone,
                "hospitalName", d.hospitalName, "hdepartmentName", d.hdepartmentName,
                "goodAt", d.goodAt, "introduction", d.introduction, "birthday", d.birthday,
                "gender", d.gender, "jobType", d.jobType, "jobTitle", d.jobTitle,
                "status", d.status, "onlineStatus", d.status,
                "auditStatus", d.auditStatus, "authStatus", d.authStatus,
                "imgUrl", abs(d.imgUrl), "idNo", d.idNo, "address", d.address,
                "idNoFrontId", nz(d.idNoFrontId), "idNoFrontUrl", fileUrl(d.idNoFrontId),
                "idNoBackId", nz(d.idNoBackId), "idNoBackUrl", fileUrl(d.idNoBackId),
                "certList", certs);
    }

    /** Stores a submitted certification and puts it under review (auditStatus/authStatus 1). */
    synchronized String submitCertification(Doctor d, JsonObject b) {
        String name = nz(str(b, "name")).trim();
        String imgUrl = nz(str(b, "imgUrl")).trim();
        if (name.isEmpty()) throw fail("姓名不能为空");
        if (nz(str(b, "idNo")).trim().isEmpty()) throw fail("身份证号不能为空");
        if (imgUrl.isEmpty()) throw fail("请上传头像");
        StoredFile front = resolveFile(str(b, "idNoFrontUrl"));
        if (front == null) front = resolveFile(str(b, "idNoFrontId"));
        if (front == null) throw fail("请上传身份证正面");
        StoredFile back = resolveFile(str(b, "idNoBackUrl"));
        if (back == null) back = resolveFile(str(b, "idNoBackId"));
        if (back == null) throw fail("请上传身份证反面");
        List<String> certIds = new ArrayList<>();
        JsonElement list = b.get("certUrlList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.isJsonNull() || e.getAsString().trim().isEmpty()) continue;
                StoredFile f = resolveFile(e.getAsString());
                if (f == null) throw fail("证书图片不存在，请重新上传");
                if (!certIds.contains(f.id)) certIds.add(f.id);
            }
        }
        if (certIds.isEmpty()) throw fail("请上传执业证、资格证、职称证");
        d.name = name;
        d.idNo = str(b, "idNo").trim();
        if (str(b, "gender") != null) d.gender = str(b, "gender");
        if (str(b, "birthday") != null) d.birthday = str(b, "birthday");
        if (str(b, "address") != null) d.address = str(b, "address");
        if (str(b, "hospitalName") != null) d.hospitalName = str(b, "hospitalName");
        if (str(b, "hdepartmentName") != null) d.hdepartmentName = str(b, "hdepartmentName");
        if (str(b, "jobTitle") != null) d.jobTitle = str(b, "jobTitle");
        if (str(b, "goodAt") != null) d.goodAt = str(b, "goodAt");
        if (str(b, "introduction") != null) d.introduction = str(b, "introduction");
        d.imgUrl = relative(imgUrl);
        d.idNoFrontId = front.id;
        d.idNoBackId = back.id;
        d.certIds = certIds;
        d.auditStatus = "1";
        d.authStatus = "1";
        addSystemMessage("5", "您的认证资料已提交，请等待审核");
        return "提交成功，请等待审核";
    }

    synchronized String updateStatus(Doctor d, String status) {
        if (!"0".equals(status) && !"1".equals(status)) throw fail("接诊状态参数错误");
        d.status = status;
        return "1".equals(status) ? "已开启接诊" : "已暂停接诊";
    }

    synchronized JsonObject imSign(Doctor d) {
        long expire = System.currentTimeMillis() / 1000 + 7 * 24 * 3600;
        String sig;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(seed.imSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] h = mac.doFinal((seed.imAppId + ":" + d.id + ":" + expire).getBytes(StandardCharsets.UTF_8));
            sig = Base64.getUrlEncoder().withoutPadding().encodeToString(h) + "." + expire;
        } catch (Exception e) {
            throw fail("签名生成失败");
        }
        return obj("userId", d.id, "appId", seed.imAppId, "userSig", sig);
    }

    // ------------------------------------------------------------------ consultations

    /** Ongoing consultations whose time is up are done. */
    private void sweep() {
        long now = System.currentTimeMillis();
        for (Consultation c : seed.consultations) {
            if ("3".equals(c.status) && c.expireAt != null && c.expireAt <= now) {
                c.status = "9";
                c.finishedAt = c.expireAt;
            }
        }
    }

    private Consultation consultation(Doctor d, String id) {
        if (id == null || id.trim().isEmpty()) throw fail("问诊单ID不能为空");
        for (Consultation c : seed.consultations) {
            if (c.id.equals(id.trim())) {
                if ("2".equals(c.status) || d.id.equals(c.doctorId)) return c;
                throw fail("无权查看该问诊单");
            }
        }
        throw fail("问诊单不存在");
    }

    private JsonObject diagnose(Consultation c) {
        Patient p = patient(c.patientId);
        return obj("id", c.id, "type", c.type, "status", c.status, "createTime", time(c.createdAt),
                "symptomDesc", c.symptomDesc, "memberId", p.id, "memberName", p.name,
                "gender", p.gender, "age", p.age, "expireTime", time(c.expireAt),
                "admitTime", time(c.acceptedAt), "finishTime", time(c.finishedAt));
    }

    /** The queue on Home: the doctor's ongoing consultations (soonest expiry first), then the waiting pool. */
    synchronized JsonArray queue(Doctor d, int pageNum, int pageSize) {
        sweep();
        List<Consultation> ongoing = new ArrayList<>();
        List<Consultation> waiting = new ArrayList<>();
        for (Consultation c : seed.consultations) {
            if ("3".equals(c.status) && d.id.equals(c.doctorId)) ongoing.add(c);
            else if ("2".equals(c.status)) waiting.add(c);
        }
        ongoing.sort(Comparator.comparingLong(c -> c.expireAt));
        waiting.sort(Comparator.comparingLong((Consultation c) -> c.createdAt).reversed());
        ongoing.addAll(waiting);
        JsonArray a = new JsonArray();
        for (Consultation c : page(ongoing, pageNum, pageSize)) a.add(diagnose(c));
        return a;
    }

    /** The consultation list by status: "" all (pool and own), "2" waiting, "3" ongoing, "9" done. */
    synchronized JsonArray byStatus(Doctor d, String status, int pageNum, int pageSize) {
        sweep();
        String s = status == null ? "" : status.trim();
        if (!s.isEmpty() && !s.equals("2") && !s.equals("3") && !s.equals("9")) throw fail("问诊状态参数错误");
        List<Consultation> list = new ArrayList<>();
        for (Consultation c : seed.consultations) {
            boolean visible = "2".equals(c.status) || d.id.equals(c.doctorId);
            if (visible && (s.isEmpty() || s.equals(c.status))) list.add(c);
        }
        list.sort(Comparator.comparingLong((Consultation c) -> c.createdAt).reversed());
        JsonArray a = new JsonArray();
        for (Consultation c : page(list, pageNum, pageSize)) a.add(diagnose(c));
        return a;
    }

    private JsonObject msgContent(Msg m) {
        JsonArray images = new JsonArray();
        String text = "", thumbUrl = "", thumbUuid = "", thumbFormat = "", videoUrl = "", videoUuid = "",
                videoFormat = "", uuid = "";
        int imageFormat = 0, thumbW = 0, thumbH = 0, thumbSize = 0, videoSize = 0, videoSecond = 0;
        if ("text".equals(m.kind)) {
            text = nz(m.text);
        } else if ("image".equals(m.kind)) {
            StoredFile f = files.get(m.file);
            imageFormat = 3; // PNG
            uuid = m.file;
            for (int type = 1; type <= 3; type++) {
                images.add(obj("type", type, "url", fileUrl(m.file), "width", f.width, "height", f.height,
                        "size", f.bytes.length));
            }
        } else if ("video".equals(m.kind)) {
            StoredFile v = files.get(m.file);
            StoredFile t = files.get(m.thumb);
            thumbUrl = fileUrl(m.thumb);
            thumbUuid = m.thumb;
            thumbFormat = "png";
            thumbW = t.width;
            thumbH = t.height;
            thumbSize = t.bytes.length;
            videoUrl = fileUrl(m.file);
            videoUuid = m.file;
            videoFormat = "mp4";
            videoSize = v.bytes.length;
            videoSecond = m.seconds;
            uuid = m.file;
        }
        return obj("text", text, "imageFormat", imageFormat, "imageInfoArray", images,
                "thumbDownloadFlag", "video".equals(m.kind) ? 2 : 0, "thumbFormat", thumbFormat,
                "thumbHeight", thumbH, "thumbSize", thumbSize, "thumbUrl", thumbUrl, "thumbUuid", thumbUuid,
                "thumbWidth", thumbW, "uuid", uuid, "videoDownloadFlag", "video".equals(m.kind) ? 2 : 0,
                "videoFormat", videoFormat, "videoSecond", videoSecond, "videoSize", videoSize,
                "videoUrl", videoUrl, "videoUuid", videoUuid);
    }

    private static String timType(String kind) {
        switch (kind) {
            case "image": return "TIMImageElem";
            case "video": return "TIMVideoFileElem";
            default: return "TIMTextElem";
        }
    }

    /** The patient's messages written before the consultation was taken (all of them while waiting). */
    synchronized JsonObject inquiryInfo(Doctor d, String id) {
        sweep();
        Consultation c = consultation(d, id);
        Patient p = patient(c.patientId);
        JsonArray list = new JsonArray();
        for (Msg m : c.messages) {
            if (!"patient".equals(m.from)) continue;
            if (c.acceptedAt != null && m.at > c.acceptedAt) continue;
            list.add(obj("msgType", timType(m.kind), "msgContent", msgContent(m), "createTime", time(m.at)));
        }
        return obj("inquiryInfo", list, "admitTime", time(c.acceptedAt), "headImgUrl", abs(p.avatar),
                "memberName", p.name, "symptomDesc", c.symptomDesc, "status", c.status);
    }

    /** Every message of a consultation, oldest first. */
    synchronized JsonArray chatRecords(Doctor d, String id) {
        sweep();
        Consultation c = consultation(d, id);
        Patient p = patient(c.patientId);
        List<Msg> msgs = new ArrayList<>(c.messages);
        msgs.sort(Comparator.comparingLong(m -> m.at));
        JsonArray a = new JsonArray();
        for (Msg m : msgs) {
            boolean fromDoctor = "doctor".equals(m.from);
            String contentType = "image".equals(m.kind) ? "Image" : "video".equals(m.kind) ? "Video" : "Text";
            a.add(obj("contentType", contentType, "createTime", time(m.at), "expireTime", time(c.expireAt),
                    "fileUrl", "text".equals(m.kind) ? "" : fileUrl(m.file),
                    "fromAccount", fromDoctor ? d.id : p.account,
                    "toAccount", fromDoctor ? p.account : d.id,
                    "patientUrl", abs(p.avatar), "doctorUrl", abs(d.imgUrl),
                    "inquiryOrderId", c.id, "textContent", "text".equals(m.kind) ? nz(m.text) : ""));
        }
        return a;
    }

    private JsonObject chatMember(Doctor d, Consultation c) {
        Patient p = patient(c.patientId);
        return obj("id", c.id, "fromAccount", d.id, "inquiryOrderId", c.id, "toAccount", p.account,
                "toHeaderImgUrl", abs(p.avatar), "toNickName", p.name,
                "expireTime", c.expireAt == null ? 0L : c.expireAt,
                "currentServeTime", System.currentTimeMillis());
    }

    /** Taking a waiting consultation: ongoing for serveMinutes from now. */
    synchronized JsonObject receive(Doctor d, String id) {
        sweep();
        Consultation c = consultation(d, id);
        if (!"2".equals(c.status)) throw fail("该问诊单已被接诊");
        long now = System.currentTimeMillis();
        c.status = "3";
        c.doctorId = d.id;
        c.acceptedAt = now;
        c.expireAt = now + seed.serveMinutes * 60_000L;
        c.finishedAt = null;
        addSystemMessage("3", "您已接诊" + patient(c.patientId).name + "的问诊");
        return chatMember(d, c);
    }

    /** Continuing: an ongoing one stays as it is; a done one is opened again for serveMinutes. */
    synchronized JsonObject continueChat(Doctor d, String id) {
        sweep();
        Consultation c = consultation(d, id);
        if ("2".equals(c.status)) throw fail("该问诊单尚未接诊");
        if ("9".equals(c.status)) {
            long now = System.currentTimeMillis();
            c.status = "3";
            c.expireAt = now + seed.serveMinutes * 60_000L;
            c.finishedAt = null;
            addSystemMessage("3", patient(c.patientId).name + "的问诊已重新开启");
        }
        return chatMember(d, c);
    }

    synchronized String finish(Doctor d, String id) {
        sweep();
        Consultation c = consultation(d, id);
        if ("2".equals(c.status)) throw fail("该问诊单尚未接诊");
        if ("9".equals(c.status)) throw fail("该问诊已结束");
        c.status = "9";
        c.finishedAt = System.currentTimeMillis();
        return "问诊已结束";
    }

    /** Consultation messages: the doctor's consultations, latest activity first. */
    synchronized JsonArray consultationMessages(Doctor d, int pageNum, int pageSize) {
        sweep();
        List<Consultation> list = new ArrayList<>();
        for (Consultation c : seed.consultations) if (d.id.equals(c.doctorId)) list.add(c);
        list.sort(Comparator.comparingLong(this::lastActivity).reversed());
        JsonArray a = new JsonArray();
        for (Consultation c : page(list, pageNum, pageSize)) {
            Patient p = patient(c.patientId);
            a.add(obj("type", c.type, "id", c.id, "title", "1".equals(c.type) ? "图文问诊" : "电话问诊",
                    "createTime", time(lastActivity(c)), "inquiryTime", time(c.createdAt),
                    "memberName", p.name, "patientName", p.name, "patientUrl", abs(p.avatar),
                    "symptomDesc", c.symptomDesc, "status", c.status));
        }
        return a;
    }

    private long lastActivity(Consultation c) {
        long t = c.acceptedAt != null ? c.acceptedAt : c.createdAt;
        for (Msg m : c.messages) t = Math.max(t, m.at);
        return t;
    }

    synchronized JsonArray systemMessages(int pageNum, int pageSize) {
        List<SysMsg> list = new ArrayList<>(systemMessages);
        list.sort(Comparator.comparingLong((SysMsg m) -> m.at).reversed());
        JsonArray a = new JsonArray();
        for (SysMsg m : page(list, pageNum, pageSize)) {
            a.add(obj("type", m.type, "id", m.id, "title", m.title, "createTime", time(m.at),
                    "isRead", m.read ? "1" : "0"));
        }
        return a;
    }

    synchronized String readMessage(String id) {
        for (SysMsg m : systemMessages) {
            if (m.id.equals(id)) {
                m.read = true;
                return "已读";
            }
        }
        for (Notice n : seed.notices) {
            if (String.valueOf(n.id).equals(id) || n.bulletinId.equals(id)) {
                n.isRead = "1";
                return "已读";
            }
        }
        throw fail("消息不存在");
    }

    synchronized JsonObject statistics(Doctor d) {
        sweep();
        Statistics s = seed.statistics;
        int served = 0, good = s.goodRatingsBase, rated = s.ratingsBase;
        for (Consultation c : seed.consultations) {
            if (!d.id.equals(c.doctorId)) continue;
            served++;
            if (c.rating != null) {
                rated++;
                if (c.rating >= 4) good++;
            }
        }
        String rate = rated == 0 ? "0%" : Math.round(100.0 * good / rated) + "%";
        return obj("fansNum", String.valueOf(seed.fans.size()), "serviceNum", String.valueOf(s.serviceNumBase + served),
                "favorableRate", rate);
    }

    // ------------------------------------------------------------------ shifts

    private ShiftType shiftType(String id) {
        for (ShiftType t : seed.shifts.types) if (t.id.equals(id)) return t;
        throw new IllegalStateException("unknown shift " + id);
    }

    /** date -> shift ids for the previous, current and next month, today's shifts included. */
    private Map<LocalDate, List<String>> shiftTable() {
        Map<LocalDate, List<String>> table = new java.util.TreeMap<>();
        YearMonth now = YearMonth.now();
        for (ShiftDay sd : seed.shifts.month) {
            YearMonth ym = now.plusMonths(sd.monthOffset);
            LocalDate date = ym.atDay(Math.min(sd.day, ym.lengthOfMonth()));
            List<String> ids = table.computeIfAbsent(date, k -> new ArrayList<>());
            for (String s : sd.shifts) if (!ids.contains(s)) ids.add(s);
        }
        List<String> today = table.computeIfAbsent(LocalDate.now(), k -> new ArrayList<>());
        for (String s : seed.shifts.today) if (!today.contains(s)) today.add(s);
        for (List<String> ids : table.values()) ids.sort(Comparator.comparing(id -> shiftType(id).startTime));
        return table;
    }

    synchronized JsonArray todayShifts(Doctor d) {
        String date = LocalDate.now().format(DATE_FMT);
        JsonArray a = new JsonArray();
        for (String id : shiftTable().getOrDefault(LocalDate.now(), new ArrayList<>())) {
            ShiftType t = shiftType(id);
            a.add(obj("id", date + "-" + id, "date", date, "shiftId", id, "status", "1",
                    "shift", obj("name", t.name, "startTime", t.startTime, "endTime", t.endTime)));
        }
        return a;
    }

    synchronized JsonArray shiftMonths(Doctor d) {
        JsonArray a = new JsonArray();
        for (Map.Entry<LocalDate, List<String>> e : shiftTable().entrySet()) {
            JsonArray items = new JsonArray();
            for (String id : e.getValue()) {
                ShiftType t = shiftType(id);
                items.add(obj("id", id, "name", t.name, "startTime", t.startTime, "endTime", t.endTime));
            }
            a.add(obj("date", e.getKey().format(DATE_FMT), "doctorId", d.id, "shiftList", items));
        }
        return a;
    }

    // ------------------------------------------------------------------ fans and points

    synchronized int fansTotal() {
        return seed.fans.size();
    }

    synchronized JsonArray fans(int pageNum, int pageSize) {
        List<Fan> list = new ArrayList<>(seed.fans);
        list.sort(Comparator.comparingLong(f -> f.followedMinutesAgo));
        JsonArray a = new JsonArray();
        for (Fan f : page(list, pageNum, pageSize)) {
            a.add(obj("id", f.id, "imgUrl", abs(f.avatar), "name", f.name, "gender", f.gender, "age", f.age,
                    "totalConsumeAmount", f.totalConsumeAmount, "followTime",
                    time(System.currentTimeMillis() - f.followedMinutesAgo * 60_000L)));
        }
        return a;
    }

    synchronized JsonObject points(Doctor d, int pageNum, int pageSize) {
        sweep();
        YearMonth now = YearMonth.now();
        // This month's consultation points come from the consultations the doctor finished this month.
        int finishedThisMonth = 0;
        for (Consultation c : seed.consultations) {
            if (d.id.equals(c.doctorId) && "9".equals(c.status) && c.finishedAt != null
                    && YearMonth.from(LocalDateTime.ofInstant(Instant.ofEpochMilli(c.finishedAt), ZoneId.systemDefault())).equals(now)) {
                finishedThisMonth++;
            }
        }
        List<int[]> inquiry = new ArrayList<>(); // {monthsAgo, orderNum, integral}
        inquiry.add(new int[]{0, finishedThisMonth, finishedThisMonth * seed.points.pointsPerInquiry});
        for (MonthPoints m : seed.points.inquiry) if (m.monthsAgo > 0) inquiry.add(new int[]{m.monthsAgo, m.orderNum, m.integral});
        List<int[]> commission = new ArrayList<>();
        for (MonthPoints m : seed.points.commission) commission.add(new int[]{m.monthsAgo, m.orderNum, m.integral});
        inquiry.sort(Comparator.comparingInt(x -> x[0]));
        commission.sort(Comparator.comparingInt(x -> x[0]));
        int inqOrders = 0, inqSum = 0, comOrders = 0, comSum = 0, monthPoints = 0;
        for (int[] x : inquiry) {
            inqOrders += x[1];
            inqSum += x[2];
            if (x[0] == 0) monthPoints += x[2];
        }
        for (int[] x : commission) {
            comOrders += x[1];
            comSum += x[2];
            if (x[0] == 0) monthPoints += x[2];
        }
        return obj("id", d.id, "IntegralVo", "", "month", String.valueOf(now.getMonthValue()),
                "integral", String.valueOf(monthPoints), "orderNum", String.valueOf(inqOrders),
                "integralSum", String.valueOf(inqSum), "commissionOrderNum", String.valueOf(comOrders),
                "commissionIntegralSum", String.valueOf(comSum),
                "integralList", monthList(page(inquiry, pageNum, pageSize), now),
                "commissionList", monthList(page(commission, pageNum, pageSize), now));
    }

    private static JsonArray monthList(List<int[]> rows, YearMonth now) {
        JsonArray a = new JsonArray();
        for (int[] x : rows) {
            YearMonth ym = now.minusMonths(x[0]);
            a.add(obj("year", String.valueOf(ym.getYear()), "month", String.valueOf(ym.getMonthValue()),
                    "orderNum", String.valueOf(x[1]), "integralSum", String.valueOf(x[2])));
        }
        return a;
    }

    // ------------------------------------------------------------------ service settings

    synchronized JsonObject serveSetting(Doctor d) {
        ServeSetting s = seed.serviceSetting;
        return obj("id", s.id, "teamId", s.teamId, "inquiryTotalFlag", s.inquiryTotalFlag,
                "inquiryImageTextFlag", s.inquiryImageTextFlag, "inquiryPhoneFlag", s.inquiryPhoneFlag,
                "imgMoney", s.imgMoney, "phoneMoney", s.phoneMoney);
    }

    synchronized String saveServeSetting(Doctor d, JsonObject b) {
        if (!d.teamleader) throw fail("仅团队负责人可修改服务设置");
        ServeSetting s = seed.serviceSetting;
        String id = str(b, "id");
        if (id != null && !id.isEmpty() && !id.equals(s.id)) throw fail("服务设置不存在");
        String teamId = str(b, "teamId");
        if (teamId != null && !teamId.isEmpty() && !teamId.equals(s.teamId)) throw fail("团队不存在");
        String[] flags = {str(b, "inquiryTotalFlag"), str(b, "inquiryImageTextFlag"), str(b, "inquiryPhoneFlag")};
        for (String f : flags) if (f != null && !f.equals("0") && !f.equals("1")) throw fail("开关参数错误");
        String img = str(b, "imgMoney"), phone = str(b, "phoneMoney");
        String money = "\\d{1,6}(\\.\\d{1,2})?";
        if (img != null && !img.trim().matches(money)) throw fail("请输入正确的图文问诊价格");
        if (phone != null && !phone.trim().matches(money)) throw fail("请输入正确的电话问诊价格");
        if (flags[0] != null) s.inquiryTotalFlag = flags[0];
        if (flags[1] != null) s.inquiryImageTextFlag = flags[1];
        if (flags[2] != null) s.inquiryPhoneFlag = flags[2];
        if (img != null) s.imgMoney = img.trim();
        if (phone != null) s.phoneMoney = phone.trim();
        return "修改成功";
    }

    // ------------------------------------------------------------------ notices, absences, students

    synchronized JsonArray notices(Integer pageNum, Integer pageSize) {
        List<Notice> list = new ArrayList<>(seed.notices);
        list.sort(Comparator.comparingLong((Notice n) -> n.at).reversed());
        if (pageNum != null) list = page(list, pageNum, pageSize == null ? 10 : pageSize);
        JsonArray a = new JsonArray();
        for (Notice n : list) {
            a.add(obj("id", n.id, "bulletinId", n.bulletinId, "bulletinSort", n.bulletinSort,
                    "bulletinTitle", n.title, "bulletinText", n.html, "status", "1", "pushTime", time(n.at),
                    "createTime", time(n.at), "isRead", n.isRead, "studentId", "", "schoolId", "", "businessId", ""));
        }
        return a;
    }

    private Student student(String id) {
        for (Student s : seed.students) if (s.studentId.equals(id)) return s;
        return null;
    }

    synchronized JsonArray absences(int pageNum, int pageSize) {
        List<Absence> list = new ArrayList<>(seed.absences);
        list.sort(Comparator.comparingInt(x -> x.createdDaysAgo));
        LocalDate today = LocalDate.now();
        JsonArray a = new JsonArray();
        for (Absence x : page(list, pageNum, pageSize)) {
            Student s = student(x.studentId);
            LocalDate start = today.plusDays(x.startInDays);
            // The date comes from createdDaysAgo, but the time of day is always 08:30:00 in this
            // stub. A real leave record would carry the moment it was created.
            a.add(obj("holidayId", x.holidayId, "studentName", s.studentName, "name", s.gradeName,
                    "gradeName", s.gradeName, "className", s.className, "holidayType", x.holidayType,
                    "auditStatus", x.auditStatus, "reason", x.reason,
                    "createTime", today.minusDays(x.createdDaysAgo).format(DATE_FMT) + " 08:30:00",
                    "holidayStartTime", start.format(DATE_FMT),
                    "holidayEndTime", start.plusDays(Math.max(0, x.days - 1)).format(DATE_FMT)));
        }
        return a;
    }

    synchronized JsonArray students() {
        JsonArray a = new JsonArray();
        for (Student s : seed.students) {
            a.add(obj("studentId", s.studentId, "id", s.studentId, "studentName", s.studentName, "name", s.studentName,
                    "gender", s.gender, "gradeName", s.gradeName, "className", s.className,
                    "schoolId", s.schoolId, "schoolName", s.schoolName, "headUrl", abs(s.headUrl)));
        }
        return a;
    }

    synchronized JsonArray homework(String studentId, String workDate, String sort, int pageNum, int pageSize) {
        String sid = studentId == null ? "" : studentId.trim();
        String day = workDate == null ? "" : workDate.trim();
        List<Homework> list = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (Homework h : seed.homework) {
            if (!sid.isEmpty() && !sid.equals("0") && !sid.equals(h.studentId)) continue;
            if (!day.isEmpty() && !day.equals(today.plusDays(h.dayOffset).format(DATE_FMT))) continue;
            if (sort != null && !sort.isEmpty() && !sort.equals(h.bulletinSort)) continue;
            list.add(h);
        }
        list.sort(Comparator.comparingInt((Homework h) -> h.dayOffset).reversed());
        JsonArray a = new JsonArray();
        for (Homework h : page(list, pageNum, pageSize)) {
            List<String> access = new ArrayList<>(), work = new ArrayList<>();
            if (h.accessPaths != null) for (String p : h.accessPaths) access.add(abs(p));
            if (h.homeWorkPaths != null) for (String p : h.homeWorkPaths) work.add(abs(p));
            // The push time is the date given by dayOffset, with the time of day always 07:30:00
            // in this stub rather than the moment the homework was pushed.
            a.add(obj("id", h.id, "studentId", h.studentId, "bulletinTitle", h.title, "bulletinText", h.text,
                    "pushTime", today.plusDays(h.dayOffset).format(DATE_FMT) + " 07:30:00", "status", h.status,
                    "remark", h.remark, "accessPaths", access, "homeWorkPaths", work));
        }
        return a;
    }

    synchronized JsonObject articles(int pageNum, int pageSize) {
        JsonArray a = new JsonArray();
        for (Article x : page(seed.articles, pageNum, pageSize)) {
            a.add(obj("id", x.id, "title", x.title, "desc", x.desc, "link", base + "article/" + x.id,
                    "envelopePic", abs(x.envelopePic)));
        }
        int total = seed.articles.size();
        return obj("curPage", pageNum, "size", pageSize, "total", total,
                "pageCount", (total + pageSize - 1) / pageSize, "over", (long) pageNum * pageSize >= total, "datas", a);
    }

    // ------------------------------------------------------------------ files

    synchronized JsonObject storeUpload(String name, String contentType, byte[] bytes, String tag, String business) {
        if (bytes == null || bytes.length == 0) throw fail("请选择要上传的文件");
        StoredFile f = new StoredFile();
        f.id = String.valueOf(nextFileId++);
        f.name = name == null || name.isEmpty() ? f.id : name;
        f.contentType = sniff(bytes, f.name, contentType);
        f.bytes = bytes;
        f.tag = tag;
        files.put(f.id, f);
        String url = fileUrl(f.id);
        return obj("id", f.id, "name", f.name, "nick", f.name, "url", url, "tag", tag,
                "businessId", f.id, "business", business == null ? tag : business,
                "enclosureUrl", url, "accessPath", "files/" + f.id);
    }

    synchronized StoredFile file(String id) {
        return files.get(id);
    }

    private static String sniff(byte[] b, String name, String declared) {
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) return "image/jpeg";
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        String n = name.toLowerCase();
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (declared != null && !declared.isEmpty() && !declared.contains("*")) return declared;
        return "application/octet-stream";
    }

    private static StoredFile seedFile(FileSeed s) {
        StoredFile f = new StoredFile();
        f.id = s.id;
        f.name = s.name;
        if (s.color != null) {
            f.width = s.width > 0 ? s.width : 96;
            f.height = s.height > 0 ? s.height : 96;
            f.bytes = png(f.width, f.height, Integer.parseInt(s.color.substring(1), 16));
            f.contentType = "image/png";
        } else {
            f.bytes = nz(s.text).getBytes(StandardCharsets.UTF_8);
            f.contentType = s.contentType;
        }
        return f;
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater def = new Deflater();
        def.setInput(raw);
        def.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!def.finished()) z.write(buf, 0, def.deflate(buf));
        def.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        ihdr[8] = 8; // bit depth
        ihdr[9] = 2; // colour type RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.writeBytes(len);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.writeBytes(c);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
