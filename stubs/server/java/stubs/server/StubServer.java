// Stand-in for the app's backend (stubs/): a small HTTP server (JDK com.sun.net.httpserver + Gson)
// serving the endpoints the app calls — OAuth token grants (password, SMS code, refresh), verification
// codes (written to this server's log; the API test console's request also gets its code in the
// answer, as from a test server), registration, password reset, logout, account cancellation,
// the start-page settings it holds (start pages and their images, agreements, help pages; a run adds
// more with publishSetting or in the state file), patients and family members, phone binding, bound
// devices, file upload/download, uploaded measurement batches (their history pages, filtered, and their deletion), feedback, and the app releases it holds
// (publishRelease; with none the newest version is the one the app runs), and (in Menstruation)
// the immunometer's cycle paths.
// Envelopes are {"code","msg","data"} as the app's Result/ServiceResult beans read them; token grants
// answer the bare LoginUser JSON, or a non-2xx status with an envelope the app shows the msg of.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class StubServer {

    /** seconds an access token lives (system property stub.tokenSeconds) */
    private static final long TOKEN_SECONDS = Long.getLong("stub.tokenSeconds", 43200);
    private static final long REFRESH_SECONDS = Long.getLong("stub.refreshSeconds", 30L * 24 * 3600);
    private static final long CODE_SECONDS = 300;
    /** codes one account may be sent per day before the app's stop code ERROR_SMS_001 */
    private static final int DAILY_CODES = Integer.getInteger("stub.dailyCodes", 10);
    private static final String DOWNLOAD = "/admin/sys-file/download/";
    /** the agreement pages whose addresses the start-page settings give (kind AGREEMENT) */
    private static final String AGREEMENTS = "/openapi/agreement/";
    /** the ventilator's policy pages (the app's system property ventilator.policyHost = base URL + "/policy") */
    private static final String POLICY = "/policy/";
    private static final String[][] AGREEMENT_TITLES = {
            {"PRIVACY_POLICY", "Privacy Policy"}, {"USER", "User Agreement"},
            {"ACCOUNT_CANCEL", "Account Cancellation Notice"},
            {"INFORMATION_COLLECTION", "Personal Information Collection List"},
            {"SDK_SHARE", "Third-party SDK Sharing List"}};

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static HttpServer server;
    private static StubState state;

    private StubServer() {
    }

    /** Starts the server on the port (0 = any free one), state from system property stub.state; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        System.setProperty("java.awt.headless", "true");
        state = StubState.load(System.getProperty("stub.state"));
        if (state.related.isEmpty()) {
            seedSettings();
        }
        portableOxygen = null;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Publishes reader firmware for that app type (the device type + 1): its file and the MD5 given out. */
    public static synchronized void publishReaderFirmware(int appType, int version, byte[] file, String md5) {
        Menstruation.publish(state, appType, version, file, md5);
    }

    /** The code last sent to the account (phone or e-mail), as the log shows it; null if none. */
    public static synchronized String lastCode(String account) {
        String code = null;
        for (Map.Entry<String, StubState.Code> e : state.codes.entrySet()) {
            if (e.getKey().startsWith(account + "|")) {
                code = e.getValue().code;
            }
        }
        return code;
    }

    /**
     * Adds a start-page setting for every language, e.g. a help page (kind FAQ or DEVICE_PARAM_DESC,
     * the value its address); a value starting with "/" is a path on this server.
     */
    public static synchronized void publishSetting(String kind, String type, String name, String value) {
        StubState.Related r = new StubState.Related();
        r.id = state.related.size() + 1;
        r.confKindCode = kind;
        r.confTypeCode = type;
        r.confTypeName = name;
        r.confLanguage = "";
        r.confValue = value;
        r.currentVersion = 1;
        r.sortOrder = String.valueOf(state.related.size());
        state.related.add(r);
        state.save();
    }

    /**
     * Publishes an app release: the APK is stored as a file the app downloads; md5 is the checksum
     * the server announces, null for the APK's own (Base64 of its MD5, as the app checks it).
     */
    public static synchronized void publishRelease(int versionCode, String versionName, String notes, byte[] apk, String md5) {
        StubState.Release r = new StubState.Release();
        r.versionCode = versionCode;
        r.versionName = versionName;
        r.updateContent = notes;
        r.fileName = "app-" + versionCode + "-" + UUID.randomUUID().toString().replace("-", "") + ".apk";
        r.fileSize = apk.length;
        try {
            r.fileMd5 = md5 != null ? md5
                    : Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("MD5").digest(apk));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        r.enforceFlag = "0";
        state.files.put(r.fileName, Base64.getEncoder().encodeToString(apk));
        state.releases.add(r);
        state.save();
        log("release " + versionName + " (" + versionCode + ") published as " + r.fileName);
    }

    /** Takes every published release back: the newest version is again the one the app runs. */
    public static synchronized void withdrawReleases() {
        state.releases.clear();
        state.save();
    }

    /** The server's data as the JSON a stub.state file holds, for a reader outside the server. */
    public static synchronized String stateJson() {
        return GSON.toJson(state);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080);
        int bound = start(port);
        log("listening on http://127.0.0.1:" + bound
                + (System.getProperty("stub.state") != null ? ", state in " + System.getProperty("stub.state") : ""));
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    // ---------------------------------------------------------------- dispatch

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Reply reply;
            synchronized (StubServer.class) {
                reply = route(method, path, ex);
            }
            send(ex, reply.status, reply.type, reply.body);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", json(envelope(1, String.valueOf(e.getMessage()), JsonNull.INSTANCE)));
        } finally {
            ex.close();
        }
    }

    private static Reply route(String method, String path, HttpExchange ex) throws IOException {
        if (path.equals("/auth/oauth/token") && method.equals("POST")) {
            return token(ex);
        }
        if (path.startsWith(POLICY) && method.equals("GET")) {
            return policyPage(path.substring(POLICY.length()));
        }
        if (path.startsWith(AGREEMENTS) && method.equals("GET")) {
            return agreementPage(path.substring(AGREEMENTS.length()));
        }
        if (path.startsWith(DOWNLOAD) && method.equals("GET")) {
            return download(path.substring(DOWNLOAD.length()), ex.getRequestHeaders().getFirst("Range"));
        }
        if (path.startsWith("/openapi/mobile/") && method.equals("POST")) {
            JsonObject body = jsonBody(ex);
            switch (path) {
                case "/openapi/mobile/send/verificationCode": return sendCode(body);
                case "/openapi/mobile/send/testVerificationCode": return testCode(body);
                case "/openapi/mobile/zhsRegister": return register(body);
                case "/openapi/mobile/zhsUserResetPassword": return resetPassword(body);
                case "/openapi/mobile/getZhsRelatedInfo": return relatedInfo(body, ex);
                default: return notFound();
            }
        }
        if (path.startsWith("/device/breathing/") && method.equals("POST")) {
            JsonObject body = jsonBody(ex);
            switch (path) {
                case "/device/breathing/online": return ventilatorOnline(body);
                case "/device/breathing/usage": return ventilatorUsage(body);
                default: return notFound();
            }
        }
        if (path.startsWith("/nurse/")) {
            StubState.Token token = bearer(ex);
            if (token == null) {
                return reply(401, envelope(1, "Token time out", JsonNull.INSTANCE));
            }
            StubState.Account account = state.account(token.accountId);
            if (path.equals("/nurse/user/logout") && method.equals("DELETE")) {
                state.tokens.remove(token);
                state.save();
                log("logout of " + account.username);
                return ok(new JsonPrimitive(true));
            }
            if (path.equals("/nurse/user/writeOff") && method.equals("DELETE")) {
                return writeOff(account, jsonBody(ex));
            }
            if (!method.equals("POST")) {
                return notFound();
            }
            if (path.equals("/nurse/sys-file/upload")) {
                return upload(ex);
            }
            if (path.equals("/nurse/sys-file/batch/upload")) {
                return batchUpload(ex);
            }
            JsonObject body = jsonBody(ex);
            switch (path) {
                case "/nurse/patient/getInfo": return getInfo(account, body);
                case "/nurse/patient/getFamilyMemberList": return familyList(account, body);
                case "/nurse/patient/addFamilyMember": return addMember(account, body);
                case "/nurse/patient/updateInfo": return updateInfo(account, body);
                case "/nurse/patient/deleteFamilyMember": return deleteMembers(account, body);
                case "/nurse/user/phone/bind": return bindPhone(account, body);
                case "/nurse/device/getBindList": return bindList(account, body);
                case "/nurse/device/saveBind": return saveBind(account, body);
                case "/nurse/device/unBind": return unbind(account, body);
                case "/nurse/device/edit": return editDevice(account, body);
                case "/nurse/device/v22/portableOxygen/upgrade": return portableOxygenFirmware();
                case "/nurse/device/breathing/getDeviceList": return ventilator(body);
                case "/nurse/device/breathing/getLastInfo": return ventilatorInfo(str(body, "deviceCode"), "day", 1, null);
                case "/nurse/device/breathing/getCycleInfo": return ventilatorInfo(str(body, "deviceCode"),
                        str(body, "unitDate"), body.has("unitValue") ? body.get("unitValue").getAsInt() : 1, str(body, "endDate"));
                case "/nurse/device/breathing/getStatistic": return ventilatorTable(str(body, "deviceCode"), str(body, "endDate"), str(body, "unitDate"));
                case "/nurse/medical/uploadData": return uploadData(account, body);
                case "/nurse/medical/getHistoryDataByDate": return sleepDays(account, body);
                case "/nurse/medical/getHistoryDataPage": return historyPage(account, body);
                case "/nurse/device/measureRecords/delete": return deleteBatches(account, body);
                case "/nurse/feedback/upload": return uploadFeedback(account, body);
                case "/nurse/feedback/list": return feedbackList(account, body);
                case "/nurse/configuration/getNurseAppVersion": return appVersion(body);
                case "/nurse/device/getCardUnionByCondition": return simCards(body);
                default: break;
            }
            Reply menstruation = path.startsWith("/nurse/v21/menstruation/")
                    ? Menstruation.route(state, account, path, body) : null;
            if (menstruation != null) {
                return menstruation;
            }
        }
        log("not served: " + method + " " + path);
        return notFound();
    }

    /**
     * The SIM card of a device (by its serial) as the carrier reports it: number, ICCID, plan and
     * data left in KB; the app looks cards up by ICCID.
     */
    public static synchronized void simCard(String deviceCode, String iccid, String msisdn, String prodName, long gprsLeftKb) {
        StubState.SimCard card = new StubState.SimCard();
        card.deviceCode = deviceCode;
        card.iccid = iccid;
        card.msisdn = msisdn;
        card.prodName = prodName;
        card.gprsLeft = String.valueOf(gprsLeftKb);
        state.simCards.removeIf(c -> c.iccid.equals(iccid));
        state.simCards.add(card);
        state.save();
        log("SIM card " + iccid + " of device " + deviceCode + ": " + gprsLeftKb + " KB left");
    }

    /** The cards held for the ICCIDs asked (iccids), with the serial of the device each is in. */
    private static Reply simCards(JsonObject b) {
        JsonArray found = new JsonArray();
        if (b.has("iccids") && b.get("iccids").isJsonArray()) {
            for (JsonElement iccid : b.getAsJsonArray("iccids")) {
                for (StubState.SimCard card : state.simCards) {
                    if (card.iccid.equals(iccid.getAsString())) {
                        found.add(GSON.toJsonTree(card));
                    }
                }
            }
        }
        return ok(found);
    }

    /**
     * The newest app release the server has, its APK's file name as url; with none published the
     * newest is the version the app runs (the app then finds nothing to update).
     */
    private static Reply appVersion(JsonObject b) {
        JsonObject o = new JsonObject();
        int current;
        try {
            current = Integer.parseInt(str(b, "currentVersion"));
        } catch (NumberFormatException e) {
            return fail("currentVersion is not a number", JsonNull.INSTANCE);
        }
        StubState.Release newest = null;
        for (StubState.Release r : state.releases) {
            if (newest == null || r.versionCode > newest.versionCode) {
                newest = r;
            }
        }
        o.addProperty("currentVersion", newest != null ? newest.versionCode : current);
        o.addProperty("compatibleVersion", newest != null ? newest.versionCode : current);
        o.addProperty("versionName", newest != null ? newest.versionName : "");
        o.addProperty("fileMd5", newest != null ? newest.fileMd5 : "");
        o.addProperty("fileSize", newest != null ? String.valueOf(newest.fileSize) : "0");
        o.addProperty("url", newest != null ? newest.fileName : "");
        o.addProperty("appModel", str(b, "appModel"));
        o.addProperty("appType", str(b, "appType"));
        o.addProperty("sysType", "android");
        o.addProperty("remark", "");
        o.addProperty("updateContent", newest != null ? newest.updateContent : "");
        o.addProperty("enforceFlag", newest != null ? newest.enforceFlag : "0");
        return ok(o);
    }

    /**
     * Account cancellation with the code sent to the account (businessType 0): the account, its
     * members, their devices and its sessions are deleted, so it can no longer log in.
     */
    private static Reply writeOff(StubState.Account a, JsonObject b) {
        String username = str(b, "username");
        if (username == null || state.accountByName(username) != a) {
            return fail("Not the logged-in account", JsonNull.INSTANCE);
        }
        if (!takeCode(username, "0", str(b, "checkCode"))) {
            return fail("Verify code error", JsonNull.INSTANCE);
        }
        List<String> members = new ArrayList<>();
        for (StubState.Patient p : state.patients) {
            if (p.ownerId == a.id) {
                members.add(p.patientId);
            }
        }
        state.devices.removeIf(d -> members.contains(d.patientId));
        state.patients.removeIf(p -> p.ownerId == a.id);
        state.tokens.removeIf(t -> t.accountId == a.id);
        state.accounts.remove(a);
        state.save();
        log("account " + a.username + " cancelled");
        return ok(new JsonPrimitive(true));
    }

    // ---------------------------------------------------------------- OAuth token

    private static Reply token(HttpExchange ex) throws IOException {
        Map<String, String> p = query(ex.getRequestURI().getRawQuery());
        p.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String clientId = basicClient(ex);
        String grant = p.getOrDefault("grant_type", "");
        switch (grant) {
            case "password": {
                StubState.Account a = state.accountByName(p.get("username"));
                if (a == null || a.password == null || !passwordMatches(p.get("password"), a.password)) {
                    return reply(400, envelope(1, "Username or password error", JsonNull.INSTANCE));
                }
                return loginUser(issue(a, clientId), a);
            }
            case "mobile": {
                String mobile = p.getOrDefault("mobile", "");
                String phone = mobile.startsWith("SMS@") ? mobile.substring(4) : mobile;
                if (!takeCode(phone, "1", p.get("code"))) {
                    return reply(400, envelope(1, "Verify code error", JsonNull.INSTANCE));
                }
                StubState.Account a = state.accountByName(phone);
                if (a == null) {
                    a = newAccount(phone, null);
                    log("account " + phone + " created by SMS login");
                }
                return loginUser(issue(a, clientId), a);
            }
            case "refresh_token": {
                StubState.Token old = state.tokenByRefresh(p.getOrDefault("refresh_token", ""));
                if (old == null || old.refreshExpiresAt < now()) {
                    return reply(401, envelope(1, "Token time out", JsonNull.INSTANCE));
                }
                // a new access token under the same refresh token; the old access token ends
                old.accessToken = UUID.randomUUID().toString();
                old.accessExpiresAt = now() + TOKEN_SECONDS * 1000;
                state.save();
                return loginUser(old, state.account(old.accountId));
            }
            default:
                return reply(400, envelope(1, "Unsupported grant type " + grant, JsonNull.INSTANCE));
        }
    }

    private static StubState.Token issue(StubState.Account a, String clientId) {
        StubState.Token t = new StubState.Token();
        t.accessToken = UUID.randomUUID().toString();
        t.refreshToken = UUID.randomUUID().toString();
        t.accountId = a.id;
        t.clientId = clientId;
        t.accessExpiresAt = now() + TOKEN_SECONDS * 1000;
        t.refreshExpiresAt = now() + REFRESH_SECONDS * 1000;
        state.tokens.add(t);
        state.save();
        log("login of " + a.username);
        return t;
    }

    /** the app's LoginUser JSON */
    private static Reply loginUser(StubState.Token t, StubState.Account a) {
        StubState.Patient self = state.patient(a.patientId);
        JsonObject info = new JsonObject();
        info.addProperty("areaCode", a.phone != null ? "86" : null);
        info.addProperty("avatar", self != null ? self.portrait : null);
        info.addProperty("deptId", 0);
        info.add("employeeId", JsonNull.INSTANCE);
        info.addProperty("id", a.id);
        info.addProperty("name", self != null && self.name != null ? self.name : a.username);
        info.add("openId", JsonNull.INSTANCE);
        info.addProperty("patientId", a.patientId);
        info.addProperty("phone", a.phone);
        JsonObject u = new JsonObject();
        u.addProperty("access_token", t.accessToken);
        u.addProperty("active", true);
        u.addProperty("client_id", t.clientId);
        u.addProperty("expires_in", (t.accessExpiresAt - now()) / 1000);
        u.addProperty("id", String.valueOf(a.id));
        u.add("license", JsonNull.INSTANCE);
        u.addProperty("refresh_token", t.refreshToken);
        u.addProperty("scope", "server");
        u.addProperty("token_type", "bearer");
        u.add("user_info", info);
        u.addProperty("username", a.username);
        return reply(200, u);
    }

    /**
     * The app sends the password plain at registration and reset, and through its CipherUtil
     * (encryptPassword / encrypt) at login: the server compares with the stored plain password and
     * with that same transform of it, when the app's CipherUtil is on the class path.
     */
    private static boolean passwordMatches(String sent, String stored) {
        if (sent == null) {
            return false;
        }
        if (sent.equals(stored)) {
            return true;
        }
        for (String cls : new String[]{"util.CipherUtil", "common.CipherUtil", "k6.CipherUtil"}) {
            try {
                Class<?> c = Class.forName(cls);
                for (String name : new String[]{"encryptPassword", "encrypt"}) {
                    try {
                        Method m = c.getMethod(name, String.class);
                        Object target = Modifier.isStatic(m.getModifiers()) ? null : c.getField("INSTANCE").get(null);
                        if (sent.equals(m.invoke(target, stored))) {
                            return true;
                        }
                    } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
                        // no such transform in this copy
                    }
                }
            } catch (ClassNotFoundException | LinkageError ignored) {
                // not on the class path
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- open API

    private static Reply sendCode(JsonObject b) {
        String account = str(b, "receivingAccount");
        String type = str(b, "businessType");
        String sendType = str(b, "sendType");
        if (account == null || account.isEmpty() || type == null) {
            return fail("Account is empty", "");
        }
        StubState.Account existing = state.accountByName(account);
        if ("2".equals(type) && existing != null) {
            return fail("Account already exists", "");
        }
        if ("3".equals(type) && existing == null) {
            return fail("Account does not exist", "");
        }
        String dayKey = account + "|" + (now() / 86_400_000L);
        int sent = state.sends.getOrDefault(dayKey, 0);
        if (sent >= DAILY_CODES) {
            return fail("Too many codes today", "ERROR_SMS_001");
        }
        state.sends.put(dayKey, sent + 1);
        StubState.Code c = new StubState.Code();
        c.code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        c.expiresAt = now() + CODE_SECONDS * 1000;
        String key = account + "|" + type;
        state.codes.remove(key);
        state.codes.put(key, c);
        state.save();
        log(("MAIL".equals(sendType) ? "e-mail" : "SMS") + " code for " + account + " (businessType " + type + "): "
                + c.code + " (valid " + CODE_SECONDS / 60 + " min)");
        return ok(JsonNull.INSTANCE);
    }

    /**
     * The API test console's code request, as a test server answers it: the code is sent as
     * sendCode sends it and answered in msg (the console logs in with it).
     */
    private static Reply testCode(JsonObject b) {
        String key = str(b, "receivingAccount") + "|" + str(b, "businessType");
        StubState.Code before = state.codes.get(key);
        Reply sent = sendCode(b);
        StubState.Code c = state.codes.get(key);
        return c == null || c == before ? sent : reply(200, envelope(0, c.code, JsonNull.INSTANCE));
    }

    /** Checks the code sent to the account for that business type; a right code is used up. */
    private static boolean takeCode(String account, String type, String code) {
        StubState.Code c = state.codes.get(account + "|" + type);
        if (c == null || code == null || c.expiresAt < now() || !c.code.equals(code.trim())) {
            return false;
        }
        state.codes.remove(account + "|" + type);
        state.save();
        return true;
    }

    private static Reply register(JsonObject b) {
        String username = str(b, "username");
        String password = str(b, "password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            return fail("Account or password is empty", JsonNull.INSTANCE);
        }
        if (!password.equals(str(b, "rePassword"))) {
            return fail("The two passwords differ", JsonNull.INSTANCE);
        }
        if (state.accountByName(username) != null) {
            return fail("Account already exists", JsonNull.INSTANCE);
        }
        if (!takeCode(username, "2", str(b, "checkCode"))) {
            return fail("Verify code error", JsonNull.INSTANCE);
        }
        newAccount(username, password);
        log("account " + username + " registered");
        return ok(JsonNull.INSTANCE);
    }

    private static Reply resetPassword(JsonObject b) {
        String username = str(b, "username");
        String password = str(b, "password");
        StubState.Account a = state.accountByName(username);
        if (a == null) {
            return fail("Account does not exist", JsonNull.INSTANCE);
        }
        if (password == null || password.isEmpty() || !password.equals(str(b, "rePassword"))) {
            return fail("The two passwords differ", JsonNull.INSTANCE);
        }
        if (!takeCode(username, "3", str(b, "checkCode"))) {
            return fail("Verify code error", JsonNull.INSTANCE);
        }
        a.password = password;
        state.save();
        log("password of " + a.username + " reset");
        return ok(JsonNull.INSTANCE);
    }

    private static StubState.Account newAccount(String username, String password) {
        StubState.Account a = new StubState.Account();
        a.id = state.nextAccountId++;
        a.username = username;
        if (username.contains("@")) {
            a.email = username;
        } else {
            a.phone = username;
        }
        a.password = password;
        StubState.Patient p = newPatient(a.id);
        p.username = username;
        p.nickName = username.contains("@") ? username.substring(0, username.indexOf('@')) : username;
        p.name = p.nickName;
        p.telphone = a.phone;
        a.patientId = p.patientId;
        state.accounts.add(a);
        state.save();
        return a;
    }

    private static StubState.Patient newPatient(int ownerId) {
        StubState.Patient p = new StubState.Patient();
        p.patientId = String.valueOf(state.nextPatientId++);
        p.ownerId = ownerId;
        p.sexy = "1";
        // every new member starts with the default portrait, which the download path serves
        p.portrait = DOWNLOAD + StartPageArt.DEFAULT_PORTRAIT;
        state.patients.add(p);
        return p;
    }

    /** A fresh server's settings: the start pages (StartPageArt) and the agreements, for every language. */
    private static void seedSettings() {
        for (JsonObject row : StartPageArt.rows("")) {
            state.related.add(GSON.fromJson(row, StubState.Related.class));
        }
        for (String[] agreement : AGREEMENT_TITLES) {
            publishSetting("AGREEMENT", agreement[0], agreement[1], AGREEMENTS + agreement[0] + ".html");
        }
    }

    /** The settings held for the request's language (or every language); paths become this server's addresses. */
    private static Reply relatedInfo(JsonObject b, HttpExchange ex) {
        String lang = ex.getRequestHeaders().getFirst("Accept-Language");
        lang = lang == null || lang.length() < 2 ? "zh" : lang.substring(0, 2).toLowerCase(Locale.ROOT);
        JsonArray rows = new JsonArray();
        String host = ex.getRequestHeaders().getFirst("Host");
        for (StubState.Related r : state.related) {
            JsonObject row = GSON.toJsonTree(r).getAsJsonObject();
            boolean anyLanguage = r.confLanguage == null || r.confLanguage.isEmpty();
            if ((anyLanguage || lang.equals(r.confLanguage))
                    && matches(str(b, "confKindCode"), r.confKindCode)
                    && matches(str(b, "confTypeCode"), r.confTypeCode)) {
                row.addProperty("confLanguage", anyLanguage ? lang : r.confLanguage);
                if (r.confValue != null && r.confValue.startsWith("/")) {
                    row.addProperty("confValue", "http://" + host + r.confValue);
                }
                rows.add(row);
            }
        }
        return ok(rows);
    }

    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    // ---------------------------------------------------------------- patients

    private static JsonObject userInfo(StubState.Account a, StubState.Patient p) {
        JsonObject o = GSON.toJsonTree(p).getAsJsonObject();
        o.remove("ownerId");
        o.add("smsCode", JsonNull.INSTANCE);
        o.addProperty("hasPassword", p.patientId.equals(a.patientId) && a.password != null);
        return o;
    }

    /** the account's own patient or one of its family members, else null */
    static StubState.Patient ownPatient(StubState.Account a, String patientId) {
        StubState.Patient p = patientId == null ? null : state.patient(patientId);
        return p != null && p.ownerId == a.id ? p : null;
    }

    private static Reply getInfo(StubState.Account a, JsonObject b) {
        String id = str(b, "patientId");
        StubState.Patient p = ownPatient(a, id == null || id.isEmpty() ? a.patientId : id);
        if (p == null) {
            return fail("Patient does not exist", JsonNull.INSTANCE);
        }
        return ok(userInfo(a, p));
    }

    private static Reply familyList(StubState.Account a, JsonObject b) {
        String familyId = str(b, "familyId");
        StubState.Patient self = state.patient(a.patientId);
        if (familyId == null || self == null || !familyId.equals(self.familyId)) {
            return fail("Family does not exist", JsonNull.INSTANCE);
        }
        JsonArray members = new JsonArray();
        members.add(userInfo(a, self));
        for (StubState.Patient p : state.patients) {
            if (p != self && familyId.equals(p.familyId)) {
                members.add(userInfo(a, p));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("familyId", familyId);
        o.add("patientInfo", members);
        return ok(o);
    }

    private static Reply addMember(StubState.Account a, JsonObject b) {
        JsonObject info = b.has("patientInfo") && b.get("patientInfo").isJsonObject() ? b.getAsJsonObject("patientInfo") : b;
        StubState.Patient self = state.patient(a.patientId);
        if (self.familyId == null) {
            self.familyId = String.valueOf(state.nextFamilyId++);
        }
        StubState.Patient p = newPatient(a.id);
        p.familyId = self.familyId;
        copyInfo(info, p);
        state.save();
        log("member " + p.patientId + " added to family " + p.familyId + " of " + a.username);
        JsonObject o = new JsonObject();
        o.addProperty("patientId", p.patientId);
        o.addProperty("familyId", p.familyId);
        return ok(o);
    }

    private static Reply updateInfo(StubState.Account a, JsonObject b) {
        StubState.Patient p = ownPatient(a, str(b, "patientId"));
        if (p == null) {
            return fail("Patient does not exist", JsonNull.INSTANCE);
        }
        copyInfo(b, p);
        state.save();
        return ok(JsonNull.INSTANCE);
    }

    /** the editable person fields; phone changes only by binding, ids never */
    private static void copyInfo(JsonObject from, StubState.Patient p) {
        if (has(from, "name")) p.name = str(from, "name");
        if (has(from, "nickName")) p.nickName = str(from, "nickName");
        if (has(from, "code")) p.code = str(from, "code");
        if (has(from, "sexy")) p.sexy = str(from, "sexy");
        if (has(from, "birthday")) p.birthday = str(from, "birthday");
        if (has(from, "identityCard")) p.identityCard = str(from, "identityCard");
        if (has(from, "portrait")) p.portrait = str(from, "portrait");
        if (has(from, "weight")) p.weight = str(from, "weight");
        if (has(from, "height")) p.height = str(from, "height");
    }

    private static Reply deleteMembers(StubState.Account a, JsonObject b) {
        List<StubState.Patient> doomed = new ArrayList<>();
        if (b.has("patientIds") && b.get("patientIds").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("patientIds")) {
                StubState.Patient p = e.isJsonNull() ? null : ownPatient(a, e.getAsString());
                if (p == null) {
                    return fail("Patient does not exist", JsonNull.INSTANCE);
                }
                if (p.patientId.equals(a.patientId)) {
                    return fail("The account holder cannot be deleted", JsonNull.INSTANCE);
                }
                doomed.add(p);
            }
        }
        for (StubState.Patient p : doomed) {
            state.patients.remove(p);
            state.devices.removeIf(d -> p.patientId.equals(d.patientId));
        }
        state.save();
        return ok(JsonNull.INSTANCE);
    }

    private static Reply bindPhone(StubState.Account a, JsonObject b) {
        StubState.Patient p = ownPatient(a, str(b, "patientId"));
        String phone = str(b, "phone");
        if (p == null) {
            return fail("Patient does not exist", JsonNull.INSTANCE);
        }
        boolean self = p.patientId.equals(a.patientId);
        StubState.Account other = state.accountByName(phone);
        if (self && other != null && other != a) {
            return fail("Phone already bound to another account", JsonNull.INSTANCE);
        }
        if (!takeCode(phone, "4", str(b, "checkCode"))) {
            return fail("Verify code error", JsonNull.INSTANCE);
        }
        p.telphone = phone;
        if (self) {
            a.phone = phone;
        }
        state.save();
        return ok(JsonNull.INSTANCE);
    }

    // ---------------------------------------------------------------- devices

    private static Reply bindList(StubState.Account a, JsonObject b) {
        String patientId = str(b, "patientId");
        JsonArray list = new JsonArray();
        for (StubState.Device d : state.devices) {
            StubState.Patient p = state.patient(d.patientId);
            boolean mine = p != null && p.ownerId == a.id;
            if (mine && (patientId == null || patientId.isEmpty() || patientId.equals(d.patientId))) {
                list.add(GSON.toJsonTree(d));
            }
        }
        return ok(list);
    }

    private static Reply saveBind(StubState.Account a, JsonObject b) {
        String code = str(b, "deviceCode");
        StubState.Patient p = ownPatient(a, str(b, "patientId"));
        if (p == null || code == null || code.isEmpty()) {
            return fail("Patient or device code missing", JsonNull.INSTANCE);
        }
        StubState.Device d = device(p.patientId, code);
        if (d == null) {
            d = new StubState.Device();
            d.id = String.valueOf(state.nextDeviceId++);
            d.deviceCode = code;
            d.patientId = p.patientId;
            d.bindTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
            state.devices.add(d);
        }
        d.deviceName = str(b, "deviceName");
        d.deviceTypeCode = str(b, "deviceTypeCode");
        d.deviceModel = str(b, "deviceModel");
        d.deviceAliasName = str(b, "deviceAliasName");
        d.authCode = str(b, "authCode");
        d.bluetoothAddress = str(b, "bluetoothAddress");
        d.version = str(b, "firmwareVersion");
        state.save();
        return ok(GSON.toJsonTree(d));
    }

    private static Reply unbind(StubState.Account a, JsonObject b) {
        StubState.Patient p = ownPatient(a, str(b, "patientId"));
        StubState.Device d = p == null ? null : device(p.patientId, str(b, "deviceCode"));
        if (d == null) {
            return fail("Device is not bound", JsonNull.INSTANCE);
        }
        state.devices.remove(d);
        state.save();
        return ok(JsonNull.INSTANCE);
    }

    private static Reply editDevice(StubState.Account a, JsonObject b) {
        String code = str(b, "deviceCode");
        boolean found = false;
        for (StubState.Device d : state.devices) {
            StubState.Patient p = state.patient(d.patientId);
            if (p != null && p.ownerId == a.id && d.deviceCode.equals(code)) {
                if (has(b, "deviceAliasName")) d.deviceAliasName = str(b, "deviceAliasName");
                if (has(b, "authCode")) d.authCode = str(b, "authCode");
                if (has(b, "firmwareVersion")) d.version = str(b, "firmwareVersion");
                found = true;
            }
        }
        if (!found) {
            return fail("Device is not bound", JsonNull.INSTANCE);
        }
        state.save();
        return ok(JsonNull.INSTANCE);
    }

    /** The 6888 firmware published on this server: version, stored file name, size, MD5, notes; null when none. */
    private static String[] portableOxygen;

    /**
     * Publishes a 6888 firmware: the image is stored as a file the app downloads
     * (/admin/sys-file/download/NAME) and the upgrade check answers with its version, size and MD5.
     */
    public static synchronized void publishPortableOxygenFirmware(int version, byte[] image, String notes) {
        String name = "oxy6888-" + version + ".bin";
        state.files.put(name, Base64.getEncoder().encodeToString(image));
        state.save();
        String md5;
        try {
            md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(image)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        portableOxygen = new String[]{String.valueOf(version), name, String.valueOf(image.length), md5, notes};
        log("6888 firmware " + version + " published (" + image.length + " bytes, MD5 " + md5 + ")");
    }

    /**
     * The newest 6888 firmware the server has: the published one; with none its version is 0 and
     * the app finds nothing newer than the version the device reports.
     */
    private static Reply portableOxygenFirmware() {
        String[] f = portableOxygen;
        JsonObject o = new JsonObject();
        o.addProperty("currentVersion", f == null ? 0 : Integer.parseInt(f[0]));
        o.addProperty("compatibleVersion", 0);
        o.addProperty("versionName", f == null ? "" : f[0]);
        o.addProperty("fileMd5", f == null ? "" : f[3]);
        o.addProperty("fileSize", f == null ? "0" : f[2]);
        o.addProperty("url", f == null ? "" : f[1]);
        o.addProperty("appModel", "");
        o.addProperty("appType", "");
        o.addProperty("sysType", "");
        o.addProperty("remark", "");
        o.addProperty("updateContent", f == null ? "" : f[4]);
        o.addProperty("enforceFlag", "0");
        return ok(o);
    }

    private static StubState.Device device(String patientId, String code) {
        for (StubState.Device d : state.devices) {
            if (d.patientId.equals(patientId) && d.deviceCode.equals(code)) {
                return d;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- ventilator

    /** The ventilator values (pressure, ahi, hi, ai, leak, cureTime in hours) uploaded for a device code. */
    private static List<StubState.Measurement> ventilatorBatches(String code) {
        List<StubState.Measurement> out = new ArrayList<>();
        for (StubState.Measurement m : state.measurements) {
            if (code != null && code.equals(m.deviceCode) && m.checkDate != null) out.add(m);
        }
        out.sort((x, y) -> x.checkDate.compareTo(y.checkDate));
        return out;
    }

    private static double value(StubState.Measurement m, String type) {
        for (StubState.MeasureValue v : m.records) {
            if (type.equals(v.checkTypeCode)) {
                try { return Double.parseDouble(v.value); } catch (RuntimeException e) { return 0; }
            }
        }
        return 0;
    }

    /** Online: the device reached the server over Wi-Fi within the last ten minutes. */
    private static final long ONLINE_MILLIS = 10 * 60 * 1000L;

    private static StubState.Ventilator knownVentilator(String code) {
        for (StubState.Ventilator v : state.ventilators) {
            if (v.deviceCode.equals(code)) return v;
        }
        return null;
    }

    /**
     * The ventilator with this serial, as the maker put it into service, with its last upload as
     * last use; null data when the serial is unknown.
     */
    private static Reply ventilator(JsonObject b) {
        StubState.Ventilator v = knownVentilator(str(b, "deviceCode"));
        if (v == null) {
            return ok(JsonNull.INSTANCE);
        }
        List<StubState.Measurement> batches = ventilatorBatches(v.deviceCode);
        JsonObject o = new JsonObject();
        o.addProperty("deviceCode", v.deviceCode);
        o.addProperty("modelNo", v.modelNo);
        o.addProperty("connectedState", System.currentTimeMillis() - v.lastSeen < ONLINE_MILLIS ? 1 : 0);
        o.addProperty("mode", v.mode);
        o.addProperty("deviceImg", (String) null);
        o.addProperty("distributeTime", v.distributeTime);
        o.addProperty("lastUseTime", batches.isEmpty() ? null : batches.get(batches.size() - 1).checkDate);
        o.addProperty("version", v.version);
        return ok(o);
    }

    /**
     * The device's own call once it is on a network: {deviceCode, modelNo, mode, version}. A serial
     * seen for the first time is put into service (the maker's registration, done here by the
     * device itself).
     */
    private static Reply ventilatorOnline(JsonObject b) {
        String code = str(b, "deviceCode");
        if (code == null || code.isEmpty()) {
            return fail("Device code missing", JsonNull.INSTANCE);
        }
        StubState.Ventilator v = knownVentilator(code);
        if (v == null) {
            v = new StubState.Ventilator();
            v.deviceCode = code;
            v.distributeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
            state.ventilators.add(v);
        }
        v.modelNo = str(b, "modelNo");
        v.mode = str(b, "mode");
        v.version = str(b, "version");
        v.lastSeen = System.currentTimeMillis();
        state.save();
        log("ventilator " + code + " online");
        return ok(JsonNull.INSTANCE);
    }

    /**
     * A night of use the device sends over Wi-Fi: {deviceCode, checkDate, pressure, ahi, hi, ai,
     * leak, cureTime (hours)}; kept as a batch of the device's values, which the summaries read.
     */
    private static Reply ventilatorUsage(JsonObject b) {
        StubState.Ventilator v = knownVentilator(str(b, "deviceCode"));
        if (v == null || str(b, "checkDate") == null) {
            return fail("Unknown device or no date", JsonNull.INSTANCE);
        }
        v.lastSeen = System.currentTimeMillis();
        StubState.Measurement m = new StubState.Measurement();
        m.deviceCode = v.deviceCode;
        m.checkDate = str(b, "checkDate");
        for (String type : new String[]{"pressure", "ahi", "hi", "ai", "leak", "cureTime"}) {
            StubState.MeasureValue value = new StubState.MeasureValue();
            value.checkTypeCode = type;
            value.value = str(b, type);
            value.deviceCode = v.deviceCode;
            m.records.add(value);
        }
        state.measurements.add(m);
        state.save();
        return ok(JsonNull.INSTANCE);
    }

    private static int days(String unitDate) {
        if ("week".equals(unitDate)) return 7;
        if ("month".equals(unitDate)) return 30;
        if ("season".equals(unitDate)) return 90;
        return 1;
    }

    /** Averages over the uploads of unitValue periods of unitDate ending on endDate (today when absent). */
    private static Reply ventilatorInfo(String code, String unitDate, int unitValue, String endDate) {
        String end = endDate == null ? new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()) : endDate;
        String start = java.time.LocalDate.parse(end).minusDays((long) days(unitDate) * Math.max(unitValue, 1) - 1).toString();
        List<StubState.Measurement> in = new ArrayList<>();
        for (StubState.Measurement m : ventilatorBatches(code)) {
            String day = m.checkDate.substring(0, Math.min(10, m.checkDate.length()));
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) in.add(m);
        }
        double pressure = 0, ahi = 0, leak = 0, cure = 0;
        int greater4 = 0;
        for (StubState.Measurement m : in) {
            pressure += value(m, "pressure");
            ahi += value(m, "ahi");
            leak += value(m, "leak");
            cure += value(m, "cureTime");
            if (value(m, "cureTime") >= 4) greater4++;
        }
        int n = Math.max(in.size(), 1);
        JsonObject o = new JsonObject();
        o.addProperty("pressureAvg", String.format(Locale.ROOT, "%.1f", pressure / n));
        o.addProperty("ahiAvg", String.format(Locale.ROOT, "%.1f", ahi / n));
        o.addProperty("leakAvg", String.format(Locale.ROOT, "%.1f", leak / n));
        o.addProperty("cureTimeAvg", String.format(Locale.ROOT, "%.1f", cure / n));
        o.addProperty("greater4Hour", String.valueOf(greater4));
        o.addProperty("utilityTime", String.valueOf(in.size()));
        o.addProperty("lastUsedTime", in.isEmpty() ? "" : in.get(in.size() - 1).checkDate);
        StubState.Ventilator v = knownVentilator(code);
        o.addProperty("connectedState", v != null && System.currentTimeMillis() - v.lastSeen < ONLINE_MILLIS ? 1 : 0);
        o.addProperty("mode", v == null ? "" : v.mode);
        return ok(o);
    }

    /** The value at fraction q of the sorted values (0.5 the median, 1 the maximum), "0.0" when none. */
    private static String rank(List<Double> values, double q) {
        if (values.isEmpty()) return "0.0";
        List<Double> sorted = new ArrayList<>(values);
        sorted.sort(null);
        int i = (int) Math.ceil(q * sorted.size()) - 1;
        return String.format(Locale.ROOT, "%.1f", sorted.get(Math.max(0, Math.min(i, sorted.size() - 1))));
    }

    /** One entry a day, oldest first, over the unitDate period ending on endDate. */
    private static Reply ventilatorTable(String code, String endDate, String unitDate) {
        java.time.LocalDate end = java.time.LocalDate.parse(endDate);
        JsonArray useTime = new JsonArray(), pressure = new JsonArray(), ahi = new JsonArray(), leak = new JsonArray();
        List<StubState.Measurement> batches = ventilatorBatches(code);
        for (int i = days(unitDate) - 1; i >= 0; i--) {
            String day = end.minusDays(i).toString();
            double p = 0, a = 0, h = 0, ai = 0, l = 0, c = 0;
            int n = 0;
            List<Double> ps = new ArrayList<>(), ls = new ArrayList<>();
            for (StubState.Measurement m : batches) {
                if (!m.checkDate.startsWith(day)) continue;
                n++;
                p += value(m, "pressure"); a += value(m, "ahi"); h += value(m, "hi");
                ai += value(m, "ai"); l += value(m, "leak"); c += value(m, "cureTime");
                ps.add(value(m, "pressure")); ls.add(value(m, "leak"));
            }
            int d = Math.max(n, 1);
            String cure = String.format(Locale.ROOT, "%.1f", c);
            JsonObject u = new JsonObject();
            u.addProperty("greater4Num", String.valueOf(c >= 4 ? 1 : 0));
            u.addProperty("less4Num", String.valueOf(n > 0 && c < 4 ? 1 : 0));
            u.addProperty("cureTime", cure);
            useTime.add(u);
            JsonObject pr = new JsonObject();
            pr.addProperty("median", rank(ps, 0.5));
            pr.addProperty("max", rank(ps, 1.0));
            pr.addProperty("th95", rank(ps, 0.95));
            pr.addProperty("cureTime", cure);
            pressure.add(pr);
            JsonObject ah = new JsonObject();
            ah.addProperty("hi", String.format(Locale.ROOT, "%.1f", h / d));
            ah.addProperty("ahi", String.format(Locale.ROOT, "%.1f", a / d));
            ah.addProperty("ai", String.format(Locale.ROOT, "%.1f", ai / d));
            ah.addProperty("cureTime", cure);
            ahi.add(ah);
            JsonObject le = new JsonObject();
            le.addProperty("median", rank(ls, 0.5));
            le.addProperty("th95", rank(ls, 0.95));
            le.addProperty("cureTime", cure);
            leak.add(le);
        }
        JsonObject o = new JsonObject();
        o.add("useTime", useTime);
        o.add("pressure", pressure);
        o.add("ahi", ahi);
        o.add("leak", leak);
        o.addProperty("uniqueId", UUID.randomUUID().toString());
        return ok(o);
    }

    // ---------------------------------------------------------------- measurements

    /** One batch of measured values of an own patient; a batch sent again under its number replaces it. */
    private static Reply uploadData(StubState.Account a, JsonObject b) {
        StubState.Patient p = ownPatient(a, str(b, "patientId"));
        if (p == null || !b.has("records") || !b.get("records").isJsonArray()) {
            return fail("Patient or records missing", JsonNull.INSTANCE);
        }
        StubState.Measurement m = new StubState.Measurement();
        m.patientId = p.patientId;
        m.deviceCode = str(b, "deviceCode");
        m.checkDate = str(b, "checkDate");
        m.batchNumber = str(b, "batchNumber");
        for (JsonElement e : b.getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject();
            StubState.MeasureValue v = new StubState.MeasureValue();
            v.checkTypeCode = str(r, "checkTypeCode");
            v.checkKindCode = str(r, "checkKindCode");
            v.value = str(r, "value");
            v.deviceCode = str(r, "deviceCode");
            m.records.add(v);
        }
        if (m.batchNumber != null) {
            state.measurements.removeIf(o -> o.patientId.equals(m.patientId) && m.batchNumber.equals(o.batchNumber));
        }
        state.measurements.add(m);
        state.save();
        log("measurement batch of patient " + p.patientId + ": " + m.records.size() + " values");
        return ok(JsonNull.INSTANCE);
    }

    /**
     * The days of a patient's batches that hold a value of the asked check type (a night's sleep
     * score), from checkTimeStart to checkTimeEnd: [{batchNumber, checkDate "yyyy-MM-dd"}].
     */
    private static Reply sleepDays(StubState.Account a, JsonObject b) {
        StubState.Patient p = ownPatient(a, str(b, "patientId"));
        if (p == null) {
            return fail("Patient does not exist", JsonNull.INSTANCE);
        }
        String type = has(b, "checkTypeCode") ? str(b, "checkTypeCode") : "sleepScore";
        JsonArray days = new JsonArray();
        for (StubState.Measurement m : state.measurements) {
            if (p.patientId.equals(m.patientId) && within(m.checkDate, b)
                    && m.records.stream().anyMatch(v -> type.equals(v.checkTypeCode))) {
                JsonObject day = new JsonObject();
                day.addProperty("batchNumber", m.batchNumber);
                day.addProperty("checkDate", m.checkDate.substring(0, 10));
                days.add(day);
            }
        }
        return ok(days);
    }

    /**
     * An own patient's measurement batches, newest first, one page: data {"records" (MeasureItem:
     * records, patientId, deviceCode, batchNumber, checkTime), "total", "size", "current",
     * "pages"}. checkKindCode names the batches: "normalCode" and "abnormalCode" the oximeter
     * batches this server judges normal or abnormal (last SpO2 at least 90 and last pulse rate
     * 50-140, the app's default limits), "stepCmdType" the activity batches, any other code the
     * batches uploaded with that kind. checkTimeStart/checkTimeEnd bound the check time,
     * batchNumber picks one batch, and each condition of conditionList keeps the batches whose
     * value of its checkTypeCode lies within startValue-endValue.
     */
    private static Reply historyPage(StubState.Account a, JsonObject b) {
        StubState.Patient p = ownPatient(a, str(b, "patientId"));
        if (p == null) {
            return fail("Patient does not exist", JsonNull.INSTANCE);
        }
        List<String> kinds = new ArrayList<>();
        if (b.has("checkKindCode") && b.get("checkKindCode").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("checkKindCode")) kinds.add(e.getAsString());
        }
        String batch = str(b, "batchNumber");
        List<StubState.Measurement> found = new ArrayList<>();
        for (StubState.Measurement m : state.measurements) {
            if (!p.patientId.equals(m.patientId) || (batch != null && !batch.equals(m.batchNumber))
                    || !within(m.checkDate, b)
                    || (!kinds.isEmpty() && !kinds.contains(kind(m))) || !meets(m, b)) {
                continue;
            }
            found.add(0, m);
        }
        int pageNo = Math.max(1, has(b, "pageNo") ? b.get("pageNo").getAsInt() : 1);
        int pageSize = Math.max(1, has(b, "pageSize") ? b.get("pageSize").getAsInt() : 10);
        JsonArray records = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
            StubState.Measurement m = found.get(i);
            JsonArray keys = new JsonArray();
            for (StubState.MeasureValue v : m.records) {
                JsonObject k = GSON.toJsonTree(v).getAsJsonObject();
                k.addProperty("checkMode", "");
                k.addProperty("status", kind(m));
                keys.add(k);
            }
            JsonObject item = new JsonObject();
            item.add("records", keys);
            item.addProperty("patientId", m.patientId);
            item.addProperty("deviceCode", m.deviceCode);
            item.addProperty("batchNumber", m.batchNumber);
            item.addProperty("checkTime", m.checkDate);
            records.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("total", found.size());
        o.addProperty("size", pageSize);
        o.addProperty("current", pageNo);
        o.addProperty("pages", (found.size() + pageSize - 1) / pageSize);
        return ok(o);
    }

    /** Whether a check date ("yyyy-MM-dd" or with the time) lies within the query's time range. */
    private static boolean within(String checkDate, JsonObject b) {
        if (checkDate == null) {
            return false;
        }
        String at = checkDate.length() == 10 ? checkDate + " 00:00:00" : checkDate;
        String start = str(b, "checkTimeStart");
        String end = str(b, "checkTimeEnd");
        return (start == null || at.compareTo(start) >= 0) && (end == null || at.compareTo(end) <= 0);
    }

    /** The kind a history query names a batch by (see historyPage). */
    private static String kind(StubState.Measurement m) {
        String uploaded = m.records.isEmpty() ? "" : m.records.get(0).checkKindCode;
        if ("deviceTypeFourStatus".equals(uploaded) || "defaultStatus".equals(uploaded)) {
            double spo2 = value(m, "spo2Last");
            double pr = value(m, "prLast");
            return spo2 >= 90 && pr >= 50 && pr <= 140 ? "normalCode" : "abnormalCode";
        }
        return "activityStatus".equals(uploaded) ? "stepCmdType" : uploaded;
    }

    /** Whether the batch's values lie within every range of the query's conditionList. */
    private static boolean meets(StubState.Measurement m, JsonObject b) {
        if (!b.has("conditionList") || !b.get("conditionList").isJsonArray()) {
            return true;
        }
        for (JsonElement e : b.getAsJsonArray("conditionList")) {
            JsonObject c = e.getAsJsonObject();
            String type = str(c, "checkTypeCode");
            boolean held = false;
            for (StubState.MeasureValue v : m.records) {
                held |= type != null && type.equals(v.checkTypeCode);
            }
            double x = value(m, type);
            if (!held || x < Double.parseDouble(str(c, "startValue")) || x > Double.parseDouble(str(c, "endValue"))) {
                return false;
            }
        }
        return true;
    }

    /** Deletes the own batches named in batchNumbers, with the wave files they refer to. */
    private static Reply deleteBatches(StubState.Account a, JsonObject b) {
        if (!b.has("batchNumbers") || !b.get("batchNumbers").isJsonArray()) {
            return fail("No batch numbers", JsonNull.INSTANCE);
        }
        List<String> numbers = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("batchNumbers")) numbers.add(e.getAsString());
        List<StubState.Measurement> gone = new ArrayList<>();
        for (StubState.Measurement m : state.measurements) {
            if (numbers.contains(m.batchNumber) && ownPatient(a, m.patientId) != null) gone.add(m);
        }
        for (StubState.Measurement m : gone) {
            state.measurements.remove(m);
            for (StubState.MeasureValue v : m.records) {
                if (v.value != null && v.value.startsWith(DOWNLOAD)) {
                    state.files.remove(v.value.substring(DOWNLOAD.length()));
                }
            }
        }
        state.save();
        log("deleted " + gone.size() + " measurement batches");
        return ok(new JsonPrimitive(gone.size()));
    }

    // ---------------------------------------------------------------- feedback

    /** A feedback of an own patient: type, text, contact and the uploaded images' addresses. */
    private static Reply uploadFeedback(StubState.Account a, JsonObject b) {
        StubState.Patient p = ownPatient(a, str(b, "patientId"));
        String info = str(b, "feedbackInfo");
        if (p == null || info == null || info.trim().isEmpty()) {
            return fail("Patient or feedback missing", JsonNull.INSTANCE);
        }
        StubState.Feedback f = new StubState.Feedback();
        f.patientId = p.patientId;
        f.feedbackType = str(b, "feedbackType");
        f.feedbackInfo = info;
        f.contactInfo = str(b, "contactInfo");
        f.feedbackImages = str(b, "feedbackImages");
        f.processState = "0";
        f.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        state.feedbacks.add(f);
        state.save();
        log("feedback of patient " + p.patientId + ": " + info);
        return ok(new JsonPrimitive(true));
    }

    /** An own patient's feedback, newest first, one page: data {"records","total","current","size"}. */
    private static Reply feedbackList(StubState.Account a, JsonObject b) {
        StubState.Patient p = ownPatient(a, str(b, "patientId"));
        if (p == null) {
            return fail("Patient does not exist", JsonNull.INSTANCE);
        }
        int pageNo = Math.max(1, has(b, "pageNo") ? b.get("pageNo").getAsInt() : 1);
        int pageSize = Math.max(1, has(b, "pageSize") ? b.get("pageSize").getAsInt() : 10);
        List<StubState.Feedback> mine = new ArrayList<>();
        for (StubState.Feedback f : state.feedbacks) {
            if (p.patientId.equals(f.patientId)) {
                mine.add(0, f);
            }
        }
        JsonArray records = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
            records.add(GSON.toJsonTree(mine.get(i)));
        }
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("total", mine.size());
        o.addProperty("current", pageNo);
        o.addProperty("size", pageSize);
        return ok(o);
    }

    // ---------------------------------------------------------------- files

    private static Reply upload(HttpExchange ex) throws IOException {
        List<Multipart.Part> parts = fileParts(ex);
        return parts.isEmpty() ? fail("No file", JsonNull.INSTANCE) : ok(store(parts.get(0)));
    }

    /** every file part stored; data {"fileList":[...]} in the order they came */
    private static Reply batchUpload(HttpExchange ex) throws IOException {
        List<Multipart.Part> parts = fileParts(ex);
        if (parts.isEmpty()) {
            return fail("No file", JsonNull.INSTANCE);
        }
        JsonArray list = new JsonArray();
        for (Multipart.Part part : parts) {
            list.add(store(part));
        }
        JsonObject o = new JsonObject();
        o.add("fileList", list);
        return ok(o);
    }

    private static List<Multipart.Part> fileParts(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        return type == null ? new ArrayList<>() : Multipart.files(type, body);
    }

    private static JsonObject store(Multipart.Part part) {
        String name = part.fileName == null ? "" : part.fileName;
        int dot = name.lastIndexOf('.');
        String fileName = UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? name.substring(dot) : "");
        state.files.put(fileName, Base64.getEncoder().encodeToString(part.data));
        state.save();
        log("file " + fileName + " stored (" + part.data.length + " bytes)");
        JsonObject o = new JsonObject();
        o.addProperty("bucketName", "nurse");
        o.addProperty("fileName", fileName);
        o.addProperty("url", DOWNLOAD + fileName);
        return o;
    }

    /** KEY.html or KEY_lang.html: the agreement's title and an agree button that calls the app's JS bridge */
    private static Reply agreementPage(String fileName) {
        for (String[] agreement : AGREEMENT_TITLES) {
            if ((fileName.equals(agreement[0] + ".html") || fileName.startsWith(agreement[0] + "_")) && fileName.endsWith(".html")) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + agreement[1]
                        + "</title></head><body><h1>" + agreement[1] + "</h1>"
                        + "<button onclick=\"window.JSBridge && window.JSBridge.agree()\">Agree</button></body></html>";
                return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            }
        }
        return notFound();
    }

    /** The ventilator's policy page, in Chinese (index.html) or English (index_en.html). */
    private static Reply policyPage(String fileName) {
        String title = fileName.equals("index.html") ? "\u547c\u5438\u673a\u9690\u79c1\u653f\u7b56"
                : fileName.equals("index_en.html") ? "Ventilator privacy policy" : null;
        if (title == null) {
            return notFound();
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1></body></html>";
        return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A stored file; with a Range "bytes=FROM-" or "bytes=FROM-TO" from a later byte, that part (206). */
    private static Reply download(String fileName, String range) {
        String stored = state.files.get(fileName);
        byte[] data = stored != null ? Base64.getDecoder().decode(stored) : StartPageArt.image(fileName);
        if (data == null) {
            return reply(404, envelope(1, "File does not exist", JsonNull.INSTANCE));
        }
        String type = fileName.endsWith(".png") ? "image/png"
                : fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") ? "image/jpeg"
                : fileName.endsWith(".html") ? "text/html;charset=UTF-8" : "application/octet-stream";
        java.util.regex.Matcher m = range == null ? null : java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m != null && m.matches() && Long.parseLong(m.group(1)) > 0) {
            int from = (int) Math.min(Long.parseLong(m.group(1)), data.length);
            int to = m.group(2).isEmpty() ? data.length : (int) Math.min(Long.parseLong(m.group(2)) + 1, data.length);
            return new Reply(206, type, java.util.Arrays.copyOfRange(data, from, Math.max(from, to)));
        }
        return new Reply(200, type, data);
    }

    // ---------------------------------------------------------------- HTTP helpers

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    /** 200 with a success envelope around the data */
    static Reply ok(JsonElement data) {
        return reply(200, envelope(0, "success", data));
    }

    /** 200 with an error envelope: code 1, the message the app shows, data (the app reads it as a string) */
    static Reply fail(String msg, Object data) {
        return reply(200, envelope(1, msg, data));
    }

    private static Reply reply(int status, JsonElement body) {
        return new Reply(status, "application/json;charset=UTF-8", json(body));
    }

    private static Reply notFound() {
        return reply(404, envelope(1, "Not found", JsonNull.INSTANCE));
    }

    private static byte[] json(JsonElement e) {
        return GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject jsonBody(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static StubState.Token bearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        StubState.Token t = state.tokenByAccess(auth.substring(7).trim());
        return t == null || t.accessExpiresAt < now() ? null : t;
    }

    /** the client id of an "Authorization: Basic" header, or null */
    private static String basicClient(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        try {
            String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            return pair.contains(":") ? pair.substring(0, pair.indexOf(':')) : pair;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    static String str(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : null;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /** multipart/form-data: the parts that carry a file */
    private static final class Multipart {
        static final class Part {
            String fileName;
            byte[] data;
        }

        static List<Part> files(String contentType, byte[] body) {
            List<Part> parts = new ArrayList<>();
            int b = contentType.indexOf("boundary=");
            if (b < 0) {
                return parts;
            }
            String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length + 2; // past CRLF
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) {
                    return parts;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int fn = head.indexOf("filename=\"");
                if (fn >= 0) {
                    Part part = new Part();
                    part.fileName = head.substring(fn + 10, head.indexOf('"', fn + 10));
                    int dataStart = headEnd + 4;
                    int dataEnd = next - 2; // CRLF before the delimiter
                    part.data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
                    parts.add(part);
                }
                pos = next;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
