/*
 * Stand-in for the app's backend server, which can't be reached here: a small working replacement
 * with its state in memory, seeded from stubs/backend/seed.json (or the file the system property
 * "backend.seed" names). It routes on the last path segment, whatever the host and prefix, so every
 * URL the app builds reaches it once the HTTP client's "api.base.url" property points here.
 *
 * Requests: JSON in the POST body (query parameters are read too). Protected calls (marked *) need
 * "Authorization: Bearer <token>"; without a valid token they answer HTTP 401
 * {"status":false,"message":"Session expired, please login again"}. Every other reply is HTTP 200
 * with "success" and "status" (the same boolean) and a "message"; "data" as listed below.
 * Balances and points are whole numbers.
 *
 * Endpoint            request fields                         reply "data"
 * get-settings        -                                      {appVersion, appLink, appMessage, maintainence_msg_status,
 *                                                             app_maintainence_msg, welcome_notice, chart_status,
 *                                                             min_deposit, max_deposit, min_withdraw, max_withdraw,
 *                                                             withdraw_open_time, withdraw_close_time} (all strings)
 * get-contacts        -                                      {mobile, whatsapp, telegram, email}
 * get-merchant-info   -                                      {merchant_name, upi_id}
 * get-notice          -                                      [{id, notice_title, notice_msg, notice_date "yyyy-MM-dd"}]
 * get-slider          -                                      [{id, img}]
 * get-videos          -                                      [{id, title, video_link}]
 * get-games           -                                      [{id, gameName, openTime "HH:mm", closeTime, result
 *                                                             "PPP-DD-PPP" (* where not declared), status 1|0,
 *                                                             bettingStatus 1|0, msg}]  (status 1 = open for bids)
 * get-starline-games  -                                      [{id, game_id, game_name, time, open_time, result "PPP-D",
 *                                                             betting_status true|false}]
 * get-gali-games      -                                      the same shape as starline, result "DD"
 * get-game-rate       -                                      {<type>_val_1, <type>_val_2} for the main types
 * get-starline-game-rate, get-gali-game-rate                 {<type>_value1, <type>_value2}
 *                     (a win pays points * val_2 / val_1, rounded down)
 * login               mobile, password                       top level: token; data {id, username, name, mobile,
 *                                                             balance, betting_status "1"|"0"}
 * get-profile *       -                                      {id, username, name, mobile, balance, betting_status}
 * logout *            -                                      - (drops the token used)
 * update-fcm-token    fcm_token                              - (kept on the token's user; without a token it is
 *                                                             accepted and only logged; a bad token gets 401)
 * check-mobile        mobile                                 top level: registered true|false, name (the user's
 *                                                             name, "" when not registered); data {registered, name}
 *                                                             (success false only for a mobile not of ten digits)
 * register            name (or username), password, mobile   like login (top level token); refused for a mobile
 *                                                             already registered; a new user starts at balance 0
 * send-otp            mobile                                 - (the 4-digit code goes to this server's stdout,
 *                                                             standing in for the SMS; tests read otp(mobile))
 * verify-otp          mobile, otp                            - (success false "Invalid OTP" for a wrong code)
 * place-bid *         market_id, bids [{number, points, game_type, session "open"|"close"}]   {balance}
 *                     (game_type and session may also stand once at the top level for all bets; all bets or none:
 *                     refused for a closed market, an unknown type, a number not of its type's form, points < 1,
 *                     or a total above the balance)
 * starline-bid *      game_id, bids [{number, points, game_type}]                            {balance}
 * gali-digit-bid *    gameId, type, data [{ank, point}]      {balance}   (GaliBidSubmitter.kt's shape)
 *                     (the three bid endpoints take each other's spellings too: market_id|game_id|gameId,
 *                     bids|data, number|ank|digit, points|point, game_type|type)
 * bid-history *       kind "main"|"starline"|"gali" (default main)
 *                                                            [{id, kind, market_id, market_name, game_type, session
 *                                                             ("" for starline and gali), number, points, date
 *                                                             "yyyy-MM-dd HH:mm:ss", status "won"|"lost"|"pending",
 *                                                             win_amount}] newest first
 * win-history *       kind                                   the bids of that kind that won, same fields
 *                     (a bid wins when its number is what the game's declared result gives for its type and
 *                     session; it is paid into the balance when the result is declared)
 * get-chart           kind, market_id                        [{date "yyyy-MM-dd", result}] newest first (today's
 *                                                             declared result first when there is one)
 * add-fund *          amount, method?, txn_id?               {id, amount, method, txn_id, status "pending", date}
 *                                                             (refused below settings' min_deposit; the balance
 *                                                             changes only when the request is approved)
 * fund-history *      -                                      [{id, amount, method, txn_id, status, date}] newest first
 * withdraw *          amount, method "bank"|"gpay"|"phonepe"|"paytm" (optional: any saved one)   {balance}
 *                     (refused above the balance, below settings' min_withdraw, or without saved payout details
 *                     for the method; accepted: the amount leaves the balance at once)
 * withdraw-history *  -                                      [{id, amount, method, status "pending", date}] newest first
 * save-payout *       any of: holder_name + account_number + ifsc (together), gpay, phonepe, paytm; or
 *                     method + number                        the saved details, as get-payout
 *                     (refused when a given field is blank)
 * get-payout *        -                                      {holder_name, account_number, ifsc, gpay, phonepe, paytm}
 *                                                             ("" where not saved)
 * passbook *          -                                      [{id, date, remark, amount (signed: -20 for a debit),
 *                                                             type "debit"|"credit", balance (after)}] newest first
 *
 * Bet types: main single_digit, jodi_digit, single_pana, double_pana, triple_pana, half_sangam, full_sangam;
 * starline single_digit, single_pana, double_pana, triple_pana; gali left_digit, right_digit, jodi_digit.
 * A type is matched ignoring case, spaces and "panna"/"pana" (so "Left Digit" and "single panna" do), and
 * "left", "right", "jodi" stand for the _digit types.
 * Number forms: digit D, jodi DD, pana DDD, half sangam D-DDD or DDD-D, full sangam DDD-DDD.
 *
 * Seed: users 9876543210 / secret12 (Ravi Kumar, balance 1000, token "token-9876543210", no payout details)
 * and 9123456780 / pass1234 (Asha Verma, 50, bank and gpay saved); main markets 1, 2, 5 open, 3, 4 closed
 * with results; starline 3, 4 open, 1, 2 closed; gali 2, 3 open, 1 closed.
 * For tests: user(mobile) (the live record), bids(), passbook(), funds(), withdrawals(), requests(),
 * notices(), otp(mobile), game(kind, id); addNotice, setSetting, setResult(kind, id, result) (pays the
 * winners), setOpen(kind, id, open), approveFund(id).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {
    private static final Map<String, String> FORMS = new HashMap<>();
    static {
        String d = "\\d", jodi = "\\d{2}", pana = "\\d{3}";
        for (String k : new String[] {"main", "starline"}) {
            FORMS.put(k + ":single_digit", d);
            FORMS.put(k + ":single_pana", pana);
            FORMS.put(k + ":double_pana", pana);
            FORMS.put(k + ":triple_pana", pana);
        }
        FORMS.put("main:jodi_digit", jodi);
        FORMS.put("main:half_sangam", "\\d-\\d{3}|\\d{3}-\\d");
        FORMS.put("main:full_sangam", "\\d{3}-\\d{3}");
        FORMS.put("gali:left_digit", d);
        FORMS.put("gali:right_digit", d);
        FORMS.put("gali:jodi_digit", jodi);
    }

    private final HttpServer http;
    private final JSONObject settings, contacts, merchant, rates;
    private final JSONArray slider, videos;
    private final List<JSONObject> users = new ArrayList<>(), notices = new ArrayList<>(),
        bids = new ArrayList<>(), passbook = new ArrayList<>(), requests = new ArrayList<>(),
        funds = new ArrayList<>(), withdrawals = new ArrayList<>();
    private final Map<String, List<JSONObject>> games = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>(), otps = new HashMap<>();

    private BackendServer(int port) throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(
            System.getProperty("backend.seed", "stubs/backend/seed.json"))), StandardCharsets.UTF_8));
        settings = seed.getJSONObject("settings");
        contacts = seed.getJSONObject("contacts");
        merchant = seed.getJSONObject("merchant");
        rates = seed.getJSONObject("rates");
        slider = seed.getJSONArray("slider");
        videos = seed.getJSONArray("videos");
        addAll(users, seed.getJSONArray("users"));
        addAll(notices, seed.getJSONArray("notices"));
        for (String kind : new String[] {"main", "starline", "gali"}) {
            List<JSONObject> list = new ArrayList<>();
            addAll(list, seed.getJSONArray("main".equals(kind) ? "markets" : kind));
            games.put(kind, list);
        }
        for (JSONObject u : users) {
            if (!u.optString("token").isEmpty()) tokens.put(u.getString("token"), u.getString("mobile"));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with a fresh state from the seed file; port 0 takes any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("backend replacement did not start", e);
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement listening on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- state for tests: read and arrange ----

    public synchronized JSONObject user(String mobile) {
        for (JSONObject u : users) if (u.optString("mobile").equals(mobile)) return u;
        return null;
    }

    public synchronized List<JSONObject> bids() { return new ArrayList<>(bids); }

    public synchronized List<JSONObject> passbook() { return new ArrayList<>(passbook); }

    public synchronized List<JSONObject> funds() { return new ArrayList<>(funds); }

    public synchronized List<JSONObject> withdrawals() { return new ArrayList<>(withdrawals); }

    /** The last code sent to a mobile and not yet verified. */
    public synchronized String otp(String mobile) { return otps.get(mobile); }

    /** Every request received: {method, endpoint, body, token}. */
    public synchronized List<JSONObject> requests() { return new ArrayList<>(requests); }

    public synchronized List<JSONObject> notices() { return new ArrayList<>(notices); }

    public synchronized void clearNotices() { notices.clear(); }

    /** Adds a notice and answers its id. */
    public synchronized int addNotice(String title, String message, String date) throws JSONException {
        int id = notices.size() + 1;
        notices.add(new JSONObject().put("id", id).put("notice_title", title).put("notice_msg", message)
            .put("notice_date", date));
        return id;
    }

    public synchronized void setSetting(String key, String value) throws JSONException {
        settings.put(key, value);
    }

    /** kind: "main", "starline" or "gali". */
    public synchronized JSONObject game(String kind, int id) {
        for (JSONObject g : games.get(kind)) if (g.optInt("id") == id) return g;
        return null;
    }

    /** Declares a result and pays the bids it makes winners. */
    public synchronized void setResult(String kind, int id, String result) throws JSONException {
        game(kind, id).put("result", result);
        settle(kind, id);
    }

    /** Opens or closes a game for bids. */
    public synchronized void setOpen(String kind, int id, boolean open) throws JSONException {
        JSONObject g = game(kind, id);
        if ("main".equals(kind)) {
            g.put("status", open ? 1 : 0).put("bettingStatus", open ? 1 : 0)
                .put("msg", open ? "" : "Betting is closed for today");
        } else {
            g.put("betting_status", open);
        }
    }

    /** Approves a pending add-fund request: its amount goes into the balance. */
    public synchronized void approveFund(int id) throws JSONException {
        JSONObject f = funds.get(id - 1);
        f.put("status", "approved");
        change(user(f.getString("mobile")), f.getLong("amount"), "Deposit");
    }

    // ---- HTTP ----

    private static final class Refused extends Exception {
        final int code;
        final JSONObject body;
        Refused(int code, JSONObject body) { this.code = code; this.body = body; }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JSONObject reply;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            JSONObject req = request(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                ex.getRequestURI().getRawQuery());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            synchronized (this) {
                requests.add(new JSONObject().put("method", ex.getRequestMethod()).put("endpoint", endpoint)
                    .put("body", req).put("token", token));
                try {
                    reply = route(endpoint, req, token);
                } catch (Refused r) {
                    code = r.code;
                    reply = r.body;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            reply = new JSONObject();
            try {
                reply = fail("Server error: " + e);
            } catch (JSONException ignored) {
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject request(String body, String query) throws Exception {
        JSONObject req = body.trim().startsWith("{") ? new JSONObject(body) : new JSONObject();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (!kv[0].isEmpty() && !req.has(kv[0])) {
                    req.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
        }
        return req;
    }

    private JSONObject route(String endpoint, JSONObject req, String token) throws Exception {
        switch (endpoint) {
            case "get-settings": return ok("Settings", settings);
            case "get-contacts": return ok("Contacts", contacts);
            case "get-merchant-info": return ok("Merchant info", merchant);
            case "get-notice": return ok("Notices", new JSONArray(notices));
            case "get-slider": return ok("Slider", slider);
            case "get-videos": return ok("Videos", videos);
            case "get-games": return ok("Games", list("main"));
            case "get-starline-games": return ok("Starline games", list("starline"));
            case "get-gali-games": return ok("Gali games", list("gali"));
            case "get-game-rate": return ok("Game rates", rates.getJSONObject("main"));
            case "get-starline-game-rate": return ok("Starline game rates", rates.getJSONObject("starline"));
            case "get-gali-game-rate": return ok("Gali game rates", rates.getJSONObject("gali"));
            case "login": return login(req);
            case "get-profile": return ok("Profile", profile(auth(token)));
            case "logout":
                auth(token);
                tokens.remove(token);
                return ok("Logged out", null);
            case "update-fcm-token":
                if (!token.isEmpty()) auth(token).put("fcm_token", req.optString("fcm_token"));
                return ok("Token updated", null);
            case "gali-digit-bid": return placeBids("gali", auth(token), req);
            case "place-bid": return placeBids("main", auth(token), req);
            case "starline-bid": return placeBids("starline", auth(token), req);
            case "check-mobile": return checkMobile(req.optString("mobile").trim());
            case "register": return register(req);
            case "send-otp": return sendOtp(req.optString("mobile").trim());
            case "verify-otp":
                if (!req.optString("otp").trim().isEmpty()
                    && req.optString("otp").trim().equals(otps.get(req.optString("mobile").trim()))) {
                    otps.remove(req.optString("mobile").trim());
                    return ok("OTP verified", null);
                }
                return fail("Invalid OTP");
            case "bid-history": return ok("Bid history", bidHistory(auth(token), req.optString("kind", "main"), false));
            case "win-history": return ok("Win history", bidHistory(auth(token), req.optString("kind", "main"), true));
            case "get-chart": return chart(req);
            case "add-fund": return addFund(auth(token), req);
            case "fund-history": return ok("Fund history", mine(funds, auth(token)));
            case "withdraw": return withdraw(auth(token), req);
            case "withdraw-history": return ok("Withdraw history", mine(withdrawals, auth(token)));
            case "save-payout": return savePayout(auth(token), req);
            case "get-payout": return ok("Payout details", payout(auth(token)));
            case "passbook": return ok("Passbook", mine(passbook, auth(token)));
            default:
                throw new Refused(404, fail("Unknown endpoint: " + endpoint));
        }
    }

    private JSONObject auth(String token) throws Exception {
        String mobile = tokens.get(token);
        if (mobile == null) {
            throw new Refused(401, new JSONObject().put("status", false)
                .put("message", "Session expired, please login again"));
        }
        return user(mobile);
    }

    private static JSONObject ok(String message, Object data) throws JSONException {
        JSONObject o = new JSONObject().put("success", true).put("status", true).put("message", message);
        return data == null ? o : o.put("data", data);
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("success", false).put("status", false).put("message", message);
    }

    // ---- endpoints ----

    private JSONArray list(String kind) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject g : games.get(kind)) {
            JSONObject o = new JSONObject(g.toString());
            o.remove("chart");
            if (!"main".equals(kind)) o.put("game_id", g.getInt("id")).put("open_time", g.optString("time"));
            out.put(o);
        }
        return out;
    }

    private static JSONObject profile(JSONObject u) throws JSONException {
        return new JSONObject().put("id", u.optInt("id")).put("username", u.optString("username"))
            .put("name", u.optString("username")).put("mobile", u.optString("mobile"))
            .put("balance", u.optLong("balance")).put("betting_status", u.optString("betting_status", "1"));
    }

    private JSONObject signIn(JSONObject u, String message) throws JSONException {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.getString("mobile"));
        u.put("token", token);
        return ok(message, profile(u)).put("token", token);
    }

    private JSONObject login(JSONObject req) throws JSONException {
        JSONObject u = user(req.optString("mobile").trim());
        if (u == null) return fail("Mobile number is not registered");
        if (!u.optString("password").equals(req.optString("password"))) return fail("Wrong mobile number or password");
        return signIn(u, "Login successful");
    }

    private static boolean tenDigits(String mobile) {
        return mobile.matches("\\d{10}");
    }

    private JSONObject checkMobile(String mobile) throws JSONException {
        if (!tenDigits(mobile)) return fail("Please enter a valid 10 digit mobile number");
        JSONObject u = user(mobile);
        String name = u == null ? "" : u.optString("username");
        return ok(u == null ? "Mobile number is not registered" : "Mobile number is registered",
            new JSONObject().put("registered", u != null).put("name", name))
            .put("registered", u != null).put("name", name);
    }

    private JSONObject register(JSONObject req) throws JSONException {
        String mobile = req.optString("mobile").trim(), name = first(req, "name", "username").trim();
        if (!tenDigits(mobile)) return fail("Please enter a valid 10 digit mobile number");
        if (user(mobile) != null) return fail("Mobile number is already registered");
        if (name.isEmpty() || req.optString("password").isEmpty()) return fail("Please enter your name and password");
        JSONObject u = new JSONObject().put("id", users.size() + 1).put("mobile", mobile)
            .put("password", req.optString("password")).put("username", name).put("balance", 0)
            .put("fcm_token", "").put("betting_status", "1").put("payout", new JSONObject());
        users.add(u);
        return signIn(u, "Registration successful");
    }

    private JSONObject sendOtp(String mobile) throws JSONException {
        if (!tenDigits(mobile)) return fail("Please enter a valid 10 digit mobile number");
        String code = String.format(Locale.ROOT, "%04d", new Random().nextInt(10000));
        otps.put(mobile, code);
        System.out.println("OTP for " + mobile + ": " + code);
        return ok("OTP sent to " + mobile, null);
    }

    /** A user's records, newest first, without the owner field. */
    private static JSONArray mine(List<JSONObject> list, JSONObject u) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!list.get(i).optString("mobile").equals(u.optString("mobile"))) continue;
            JSONObject o = new JSONObject(list.get(i).toString());
            o.remove("mobile");
            out.put(o);
        }
        return out;
    }

    private JSONArray bidHistory(JSONObject u, String kind, boolean wonOnly) throws JSONException {
        JSONArray all = mine(bids, u), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject b = all.getJSONObject(i);
            if (!b.optString("kind").equals(kind)) continue;
            long won = winAmount(b);
            JSONObject g = game(kind, b.optInt("market_id"));
            b.remove("credited");
            b.put("win_amount", won).put("status", won > 0 ? "won"
                : g != null && !g.optString("result").contains("*") ? "lost" : "pending");
            if (!wonOnly || won > 0) out.put(b);
        }
        return out;
    }

    private JSONObject chart(JSONObject req) throws JSONException {
        JSONObject g = null;
        try {
            g = game(req.optString("kind", "main"), Integer.parseInt(first(req, "market_id", "game_id", "gameId", "id")));
        } catch (RuntimeException ignored) {
        }
        if (g == null) return fail("Game not found");
        List<JSONObject> rows = new ArrayList<>();
        addAll(rows, g.optJSONArray("chart") == null ? new JSONArray() : g.optJSONArray("chart"));
        if (g.optString("result").matches(".*\\d.*")) {
            rows.add(new JSONObject().put("date", now().substring(0, 10)).put("result", g.optString("result")));
        }
        rows.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        return ok(name(g), new JSONArray(rows));
    }

    private JSONObject addFund(JSONObject u, JSONObject req) throws JSONException {
        long amount = number(req.optString("amount"));
        if (amount < settings.optLong("min_deposit")) return fail("Minimum deposit is \u20b9" + settings.optLong("min_deposit"));
        JSONObject f = new JSONObject().put("id", funds.size() + 1).put("mobile", u.getString("mobile"))
            .put("amount", amount).put("method", req.optString("method")).put("txn_id", req.optString("txn_id"))
            .put("status", "pending").put("date", now());
        funds.add(f);
        JSONObject shown = new JSONObject(f.toString());
        shown.remove("mobile");
        return ok("Deposit request submitted", shown);
    }

    private static final String[] PAYOUT = {"holder_name", "account_number", "ifsc", "gpay", "phonepe", "paytm"};

    private static JSONObject payout(JSONObject u) throws JSONException {
        JSONObject saved = u.optJSONObject("payout"), out = new JSONObject();
        for (String k : PAYOUT) out.put(k, saved == null ? "" : saved.optString(k));
        return out;
    }

    private JSONObject savePayout(JSONObject u, JSONObject req) throws JSONException {
        if (req.has("method") && req.has("number")) req.put(type(req.optString("method")), req.optString("number"));
        JSONObject given = new JSONObject();
        for (String k : PAYOUT) {
            if (!req.has(k)) continue;
            if (req.optString(k).trim().isEmpty()) return fail("Please fill in all the fields");
            given.put(k, req.optString(k).trim());
        }
        if (given.length() == 0) return fail("Please fill in all the fields");
        if ((given.has("holder_name") || given.has("account_number") || given.has("ifsc"))
            && !(given.has("holder_name") && given.has("account_number") && given.has("ifsc"))) {
            return fail("Please fill in all the fields");
        }
        if (u.optJSONObject("payout") == null) u.put("payout", new JSONObject());
        for (String k : PAYOUT) if (given.has(k)) u.getJSONObject("payout").put(k, given.getString(k));
        return ok("Details saved", payout(u));
    }

    private JSONObject withdraw(JSONObject u, JSONObject req) throws JSONException {
        long amount = number(req.optString("amount"));
        String method = type(req.optString("method"));
        JSONObject p = payout(u);
        boolean saved = method.isEmpty()
            ? !(p.optString("account_number") + p.optString("gpay") + p.optString("phonepe") + p.optString("paytm")).isEmpty()
            : !p.optString("bank".equals(method) ? "account_number" : method).isEmpty();
        if (amount < settings.optLong("min_withdraw")) return fail("Minimum withdrawal is \u20b9" + settings.optLong("min_withdraw"));
        if (amount > u.optLong("balance")) return fail("Insufficient balance");
        if (!saved) return fail("Please add your payout details first");
        change(u, -amount, "Withdrawal request");
        withdrawals.add(new JSONObject().put("id", withdrawals.size() + 1).put("mobile", u.getString("mobile"))
            .put("amount", amount).put("method", method).put("status", "pending").put("date", now()));
        return ok("Withdrawal request submitted", new JSONObject().put("balance", u.optLong("balance")));
    }

    private static long number(String s) {
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Several bets in one request, all or none; any spelling the app's callers send. */
    private JSONObject placeBids(String kind, JSONObject u, JSONObject req) throws JSONException {
        JSONObject g = null;
        try {
            g = game(kind, Integer.parseInt(first(req, "market_id", "game_id", "gameId", "id")));
        } catch (NumberFormatException ignored) {
        }
        if (g == null) return fail("Game not found");
        if (!open(kind, g)) return fail("Betting is closed for " + name(g));
        if (!"1".equals(u.optString("betting_status", "1"))) return fail("Betting is disabled for your account");
        JSONArray list = req.has("bids") ? req.optJSONArray("bids") : req.optJSONArray("data");
        if (list == null || list.length() == 0) return fail("No bids to place");
        List<JSONObject> made = new ArrayList<>();
        long total = 0;
        for (int i = 0; i < list.length(); i++) {
            JSONObject b = list.getJSONObject(i);
            String type = type(first(b, "game_type", "type").isEmpty() ? first(req, "game_type", "type")
                : first(b, "game_type", "type"));
            String session = first(b, "session").isEmpty() ? first(req, "session") : first(b, "session");
            session = "main".equals(kind) ? ("close".equalsIgnoreCase(session) ? "close" : "open") : "";
            String number = first(b, "number", "ank", "digit").trim();
            long points = number(first(b, "points", "point"));
            if (FORMS.containsKey(kind + ":" + type + "_digit")) type += "_digit";
            String form = FORMS.get(kind + ":" + type);
            if (form == null) return fail("Unknown game type: " + type);
            if (!number.matches(form)) return fail("Invalid number " + number + " for " + type);
            if (points <= 0) return fail("Invalid points for " + number);
            total += points;
            made.add(new JSONObject().put("mobile", u.getString("mobile")).put("kind", kind)
                .put("market_id", g.getInt("id")).put("market_name", name(g)).put("game_type", type)
                .put("session", session).put("number", number).put("points", points).put("date", now())
                .put("credited", false));
        }
        if (total > u.optLong("balance")) return fail("Insufficient balance");
        for (JSONObject b : made) bids.add(b.put("id", bids.size() + 1));
        change(u, -total, "Bid placed - " + name(g));
        settle(kind, g.getInt("id"));
        return ok("Bid placed successfully", new JSONObject().put("balance", u.optLong("balance")));
    }

    private static String first(JSONObject o, String... keys) {
        for (String k : keys) if (!o.optString(k).isEmpty()) return o.optString(k);
        return "";
    }

    private static String type(String t) {
        return t.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_").replace("panna", "pana")
            .replaceAll("^_|_$", "");
    }

    private static String name(JSONObject g) {
        return g.has("gameName") ? g.optString("gameName") : g.optString("game_name");
    }

    private static boolean open(String kind, JSONObject g) {
        return "main".equals(kind) ? g.optInt("status") == 1 && g.optInt("bettingStatus") == 1
            : g.optBoolean("betting_status", true);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** Adds delta to the balance and records it in the passbook. */
    private void change(JSONObject u, long delta, String remark) throws JSONException {
        u.put("balance", u.optLong("balance") + delta);
        passbook.add(new JSONObject().put("id", passbook.size() + 1).put("mobile", u.getString("mobile"))
            .put("date", now()).put("remark", remark).put("amount", delta).put("type", delta < 0 ? "debit" : "credit")
            .put("balance", u.optLong("balance")));
    }

    /** Whether a bet's number is what the declared result gives for its type and session. */
    private static boolean wins(String kind, String type, String session, String n, String result) {
        String[] p = result.split("-", -1);
        if ("main".equals(kind)) {
            if (p.length < 3 || p[1].length() < 2) return false;
            String od = p[1].substring(0, 1), cd = p[1].substring(1, 2);
            boolean open = !"close".equals(session);
            switch (type) {
                case "single_digit": return n.equals(open ? od : cd);
                case "jodi_digit": return n.equals(p[1]);
                case "half_sangam": return n.equals(od + "-" + p[2]) || n.equals(p[0] + "-" + cd);
                case "full_sangam": return n.equals(p[0] + "-" + p[2]);
                default: return n.equals(open ? p[0] : p[2]);
            }
        }
        if ("starline".equals(kind)) return p.length >= 2 && n.equals("single_digit".equals(type) ? p[1] : p[0]);
        if (result.length() < 2) return false;
        return n.equals("left_digit".equals(type) ? result.substring(0, 1)
            : "right_digit".equals(type) ? result.substring(1, 2) : result.substring(0, 2));
    }

    /** What a bid won at the game rates: points * val_2 / val_1, 0 for no win. */
    private long winAmount(JSONObject b) {
        String kind = b.optString("kind"), type = b.optString("game_type");
        JSONObject g = game(kind, b.optInt("market_id"));
        if (g == null || !wins(kind, type, b.optString("session"), b.optString("number"), g.optString("result"))) return 0;
        JSONObject r = rates.optJSONObject(kind);
        String k1 = "main".equals(kind) ? type + "_val_1" : type + "_value1";
        String k2 = "main".equals(kind) ? type + "_val_2" : type + "_value2";
        long v1 = r.optLong(k1, 1);
        return b.optLong("points") * r.optLong(k2) / (v1 == 0 ? 1 : v1);
    }

    /** Credits every not yet credited winning bid of a game. */
    private void settle(String kind, int id) throws JSONException {
        for (JSONObject b : bids) {
            if (!b.optString("kind").equals(kind) || b.optInt("market_id") != id || b.optBoolean("credited")) continue;
            long won = winAmount(b);
            if (won > 0) {
                b.put("credited", true);
                change(user(b.getString("mobile")), won, "Win - " + b.optString("market_name") + " "
                    + b.optString("game_type") + " " + b.optString("number"));
            }
        }
    }

    private static void addAll(List<JSONObject> list, JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
    }
}
