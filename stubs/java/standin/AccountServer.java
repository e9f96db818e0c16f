// Stand-in for the game's account server and the passport server: a plain HTTP server on 127.0.0.1
// (port from the setting gsdk.server.port) that keeps its users, tokens, bindings and codes in memory.
// The setting gsdk.server.multiBind (default false) chooses multi-bind mode, sent in each login answer.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static obladex.TokenSdkInitializer.TOKEN_HEADER;

/**
 * Serves the game account API and the passport API from in-memory maps. handle merges query and
 * form fields into one map, sends paths under passport/ or user/ to passport and all others to
 * game, and writes the returned JSON with status 200, or 404 when the route returns null. The
 * passport side turns an access token shaped platform-token-uid-suffix into a Passport and returns
 * a session token in the TOKEN_HEADER response header; later requests send that header to act as
 * that passport. The game side finds the caller through the token parameter that login issued.
 * Bindings link the two sides: a User's connects map holds Passports by user type, and each bound
 * Passport points back to its user through gameUser.
 */
public final class AccountServer {
    /**
     * User type given to a guest made by visitor_login; reset_guest and check_upgrade compare
     * against it.
     */
    static final int VISITOR = 1;

    /**
     * The one server per JVM, set by start while holding the class lock.
     */
    private static AccountServer running;

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /**
     * One counter for both game user ids and passport ids, so the first id issued is 100001 and a
     * user id never equals a passport id.
     */
    private final AtomicLong ids = new AtomicLong(100000);
    final Map<Long, User> users = new ConcurrentHashMap<>();
    /**
     * Game login token to userId; login removes a user's old token, so each user has at most one.
     */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** Passport session token -> passport user. */
    private final Map<String, Passport> sessions = new ConcurrentHashMap<>();
    /** "platform:uid" -> passport user. */
    private final Map<String, Passport> passports = new ConcurrentHashMap<>();
    /**
     * Passport id to passport, used by passport/auth/switch.
     */
    private final Map<Long, Passport> passportById = new ConcurrentHashMap<>();
    /**
     * device_id to the id of the guest created on that device.
     */
    private final Map<String, Long> visitors = new ConcurrentHashMap<>();
    /**
     * Holds two kinds of key: an email address maps to its six-digit code, and "pending:" plus a
     * userId maps to the address that user last asked a code for.
     */
    private final Map<String, String> emailCodes = new ConcurrentHashMap<>();
    /**
     * Issued QR tokens; confirm removes a token, so each works once.
     */
    private final Map<String, Boolean> qrTokens = new ConcurrentHashMap<>();
    /**
     * device_id to its count of failed code_login tries; nothing resets it.
     */
    private final Map<String, Integer> codeFailures = new ConcurrentHashMap<>();

    /**
     * A platform account on the passport side; gameUser is the id of the bound game user, or null
     * while unbound.
     */
    static final class Passport {
        long id;
        String platform;
        String uid;
        String name;
        Long gameUser;
    }

    /**
     * A game account; token is its current login token, and successionId with successionCode is
     * its transfer pair.
     */
    static final class User {
        long userId;
        long ttUserId;
        int userType;
        String token;
        String email;
        String nickname;
        String successionId;
        String successionCode;
        /** user_type -> passport user bound to this game user. */
        final Map<Integer, Passport> connects = new HashMap<>();
    }

    private AccountServer(int port) throws IOException {
        // Listens on the loopback interface only; with port 0 the system picks a free port, which
        // port() then reports.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // A single context for every path; handle does the routing itself.
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once per JVM on the configured port; later calls return the running one. */
    public static synchronized AccountServer start() throws IOException {
        if (running == null) {
            // The port defaults to 18080; a non-numeric property value throws
            // NumberFormatException here and leaves running null.
            running = new AccountServer(Integer.parseInt(System.getProperty("gsdk.server.port", "18080")));
        }
        return running;
    }

    public int port() {
        // The real bound port, which differs from the setting when that is 0.
        return server.getAddress().getPort();
    }

    /** The code that the last send_code mailed to this address (what the user reads in the inbox). */
    public String mailedCode(String email) {
        // Null until send_code has run for this address.
        return emailCodes.get(email);
    }

    /** Issues a QR token, as the web page showing the QR code would. */
    public String issueQrToken() {
        // "qr-" followed by 64 random bits in hex.
        String token = "qr-" + Long.toHexString(random.nextLong());
        qrTokens.put(token, Boolean.TRUE);
        return token;
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The query is parsed before the body, so a body field replaces a query parameter of the
        // same name.
        Map<String, String> p = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        // Leading and trailing slashes are trimmed, so "/sdk/account/login/" matches the case
        // "sdk/account/login".
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        // A missing header becomes the text "null", which is never a session key because keys are
        // hex digits, so session is null then.
        Passport session = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst(TOKEN_HEADER)));
        JsonObject body;
        // One lock for all routes keeps updates that span several maps, such as login and bind,
        // from interleaving.
        synchronized (this) {
            body = path.startsWith("passport/") || path.startsWith("user/")
                    ? passport(path, p, session, exchange) : game(path, p, session);
        }
        byte[] out = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        // A length of -1 sends no body, used for the 404 of an unknown path.
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : out.length);
        if (body != null) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }
        exchange.close();
    }

    /**
     * Splits a form-encoded string into the map. A pair without '=' or with an empty name is
     * dropped, and a later duplicate name wins; for example "a=1&b&=2&a=3" yields only a=3.
     */
    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---- the game's account server: {"code":0,"message":"success","data":{...}} ----

    private JsonObject game(String path, Map<String, String> p, Passport session) {
        // An absent or unknown token looks up id -1, which no user has, so user is null.
        User user = users.get(tokens.getOrDefault(String.valueOf(p.get("token")), -1L));
        switch (path) {
            case "sdk/account/visitor_status": {
                User visitor = users.get(visitors.getOrDefault(String.valueOf(p.get("device_id")), -1L));
                JsonObject data = new JsonObject();
                data.addProperty("bindStatus", visitor != null && !visitor.connects.isEmpty());
                if (visitor != null && !visitor.connects.isEmpty()) {
                    data.addProperty("bindUserId", String.valueOf(visitor.userId));
                    // Reports only the first bound type; with several bindings, HashMap order
                    // decides which one.
                    data.addProperty("bindType", visitor.connects.keySet().iterator().next());
                }
                return ok(data);
            }
            case "sdk/account/visitor_login": {
                String device = String.valueOf(p.get("device_id"));
                User visitor = users.get(visitors.getOrDefault(device, -1L));
                // is_create=1 makes a new guest even if the device has one; the device then maps
                // to the new guest while the old one stays in users.
                if (visitor == null || "1".equals(p.get("is_create"))) {
                    visitor = newUser(VISITOR);
                    visitors.put(device, visitor.userId);
                }
                return ok(login(visitor));
            }
            case "sdk/account/login":
            case "sdk/account/login_v2": {
                // Login needs the session header returned by passport/auth/login or
                // passport/auth/switch.
                if (session == null) {
                    return fail(-1004, "passport session required");
                }
                // A new platform account on a device that has a guest: the client offers to bind the guest.
                if (session.gameUser == null && "1".equals(p.get("is_check_bind"))
                        && users.containsKey(visitors.getOrDefault(String.valueOf(p.get("device_id")), -1L))) {
                    return fail(-1011, "bind the guest account?");
                }
                // The first login with a passport creates a game user of the requested user_type,
                // linked both ways; later logins reuse session.gameUser.
                if (session.gameUser == null) {
                    User created = newUser(userType(p));
                    created.ttUserId = session.id;
                    created.nickname = session.name;
                    created.connects.put(created.userType, session);
                    session.gameUser = created.userId;
                }
                return ok(login(users.get(session.gameUser)));
            }
            case "sdk/account/auto_login":
            case "sdk/account/auto_login_v2":
                // Both the current token and its user_id must match; a later login issued a new
                // token and removed this one, so the old one fails here.
                if (user == null || !String.valueOf(user.userId).equals(p.get("user_id"))) {
                    return fail(-1002, "token expired");
                }
                return ok(login(user));
            case "sdk/account/reset_guest": {
                if (user == null) {
                    return fail(-1002, "token expired");
                }
                JsonObject data = new JsonObject();
                data.addProperty("is_visitor", user.userType == VISITOR);
                // Only a guest is deleted, together with its token and device entry; any other
                // user just gets is_visitor false.
                if (user.userType == VISITOR) {
                    users.remove(user.userId);
                    tokens.values().remove(user.userId);
                    visitors.values().remove(user.userId);
                }
                return ok(data);
            }
            case "sdk/account/create_code":
            case "sdk/account/change_code": {
                if (user == null) {
                    return fail(-1002, "token expired");
                }
                // create_code works once per user and change_code only after it; both store the
                // client's succession_code while the id, once made, stays fixed.
                if (path.endsWith("create_code") && user.successionId != null) {
                    return fail(-1020, "code already created");
                }
                if (path.endsWith("change_code") && user.successionId == null) {
                    return fail(-1021, "no code yet");
                }
                if (user.successionId == null) {
                    // An eight-digit id: 10000000 plus 0 to 89999999 gives 10000000 to 99999999.
                    user.successionId = String.valueOf(10000000 + random.nextInt(90000000));
                }
                user.successionCode = p.get("succession_code");
                return ok(code(user));
            }
            case "sdk/account/query_code":
                if (user == null) {
                    return fail(-1002, "token expired");
                }
                return user.successionId == null ? fail(-1021, "no code yet") : ok(code(user));
            case "sdk/account/code_login":
                // Scans every user for the matching id and code pair.
                for (User u : users.values()) {
                    if (u.successionId != null && u.successionId.equals(p.get("succession_id"))
                            && u.successionCode.equals(p.get("succession_code"))) {
                        return ok(login(u));
                    }
                }
                // Every third wrong try from a device asks for the risk check first.
                if (codeFailures.merge(String.valueOf(p.get("device_id")), 1, Integer::sum) % 3 == 0) {
                    return fail(-30001, "risk check required");
                }
                return fail(-1022, "wrong succession id or code");
            case "sdk/account/bind":
                return bind(user, session, p);
            case "sdk/account/unbind": {
                if (user == null) {
                    return fail(-1002, "token expired");
                }
                // A non-numeric unbind_type becomes -1, which is never a key here, so it answers
                // not bound.
                Passport gone = user.connects.remove(parseInt(p.get("unbind_type")));
                if (gone == null) {
                    return fail(-1015, "not bound");
                }
                // Clearing the back link lets this passport bind or log in to a game user again.
                gone.gameUser = null;
                return ok(json(user));
            }
            case "sdk/account/bind_visitor":
            case "sdk/account/connect": {
                // Uses the logged-in user when the token is valid, otherwise the guest of
                // device_id.
                User visitor = user != null ? user : users.get(visitors.getOrDefault(String.valueOf(p.get("device_id")), -1L));
                if (visitor == null || session == null) {
                    return fail(-1004, "visitor and passport session required");
                }
                // gameUser is a Long and userId a long, so != unboxes and compares values; a
                // passport already bound to another user is refused.
                if (session.gameUser != null && session.gameUser != visitor.userId) {
                    return fail(-1014, "platform account already bound");
                }
                // connect_type is used when sent, else user_type; unlike bind, the user's own
                // userType is not changed.
                visitor.connects.put(parseInt(p.containsKey("connect_type") ? p.get("connect_type") : p.get("user_type")), session);
                session.gameUser = visitor.userId;
                return ok(login(visitor));
            }
            case "sdk/account/email/send_code": {
                if (user == null) {
                    return fail(-1002, "token expired");
                }
                String email = p.get("email");
                // Loose shape check: text, one @, more text, a dot, more text, with no whitespace.
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return fail(-1030, "bad email");
                }
                // Asking for a code clears any bound email, so the user has none until email/bind
                // succeeds.
                user.email = null;
                // Six digits: 100000 plus 0 to 899999.
                emailCodes.put(email, String.valueOf(100000 + random.nextInt(900000)));
                // Each user has one pending address; a new send_code replaces the earlier one.
                emailCodes.put("pending:" + user.userId, email);
                return ok(new JsonObject());
            }
            case "sdk/account/email/bind": {
                String email = user == null ? null : emailCodes.get("pending:" + user.userId);
                // send_code stores the address and its code together, so a pending address always
                // has a code; a missing code parameter fails equals.
                if (email == null || !emailCodes.get(email).equals(p.get("code"))) {
                    return fail(-1031, "wrong code");
                }
                user.email = email;
                // Removing the pending entry makes the code work once per send; the address's code
                // stays readable through mailedCode.
                emailCodes.remove("pending:" + user.userId);
                return ok(json(user));
            }
            case "sdk/account/server_time": {
                JsonObject data = new JsonObject();
                // Seconds since the epoch.
                data.addProperty("timestamp", System.currentTimeMillis() / 1000);
                return ok(data);
            }
            case "relation/auth/permission": {
                JsonObject data = new JsonObject();
                boolean known = false;
                for (Passport passport : passports.values()) {
                    // Permission holds when any known passport's uid appears between dashes in the
                    // token, as in the platform-token-uid-suffix form; the platform is not
                    // compared.
                    known |= String.valueOf(p.get("access_token")).contains("-" + passport.uid + "-");
                }
                data.addProperty("hasPermission", known);
                return ok(data);
            }
            case "service/settings/v3": {
                JsonObject data = new JsonObject();
                JsonObject settings = new JsonObject();
                // Echoes caller_name as the only setting, with an empty vid_info.
                settings.addProperty("caller_name", p.get("caller_name"));
                data.add("settings", settings);
                data.add("vid_info", new JsonObject());
                return ok(data);
            }
            default:
                // Null makes handle answer 404.
                return null;
        }
    }

    /**
     * Binds the session's passport to the logged-in user under bind_type. A passport bound to
     * someone else gives -1014 with conflictUserId unless force=1, which takes it from the old
     * owner. In single-bind mode the user's userType becomes bind_type and flag=1 first drops
     * every existing binding; in multi-bind mode bindings add up by type.
     */
    private JsonObject bind(User user, Passport session, Map<String, String> p) {
        if (user == null) {
            return fail(-1002, "token expired");
        }
        if (session == null) {
            return fail(-1004, "passport session required");
        }
        if (session.gameUser != null && session.gameUser != user.userId) {
            if (!"1".equals(p.get("force"))) {
                JsonObject data = new JsonObject();
                data.addProperty("conflictUserId", session.gameUser);
                JsonObject res = fail(-1014, "platform account already bound");
                res.add("data", data);
                return res;
            }
            User owner = users.get(session.gameUser);
            if (owner != null) {
                // Removes the old owner's entry that maps to this passport.
                owner.connects.values().remove(session);
            }
        }
        int bindType = parseInt(p.get("bind_type"));
        if (!multiBind()) {
            // Single bind: the account becomes the platform's user; a change bind replaces the old binding.
            if ("1".equals(p.get("flag"))) {
                for (Passport old : user.connects.values()) {
                    old.gameUser = null;
                }
                user.connects.clear();
            }
            user.userType = bindType;
        }
        // put replaces any passport this user had under the same type.
        user.connects.put(bindType, session);
        session.gameUser = user.userId;
        return ok(json(user));
    }

    private static boolean multiBind() {
        // True only when the property is "true", case ignored; it is read on every call, so a
        // change applies to the next request.
        return Boolean.getBoolean("gsdk.server.multiBind");
    }

    private User newUser(int userType) {
        User u = new User();
        // Draws from the counter shared with passport ids.
        u.userId = ids.incrementAndGet();
        u.userType = userType;
        u.nickname = "user" + u.userId;
        users.put(u.userId, u);
        return u;
    }

    private JsonObject login(User u) {
        // Drops the previous token so only the new one works.
        tokens.values().remove(u.userId);
        // Two random longs in hex, at most 32 characters.
        u.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(u.token, u.userId);
        JsonObject data = json(u);
        data.addProperty("loginTime", System.currentTimeMillis() / 1000);
        data.addProperty("multiBindStatus", multiBind());
        return data;
    }

    private static JsonObject json(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("ttUserId", u.ttUserId);
        o.addProperty("userType", u.userType);
        o.addProperty("token", u.token);
        o.addProperty("nickname", u.nickname);
        // True when any passport is bound, whatever its type.
        o.addProperty("isBound", !u.connects.isEmpty());
        if (u.email != null) {
            o.addProperty("email", u.email.replaceAll("(?<=.).(?=[^@]*@)", "*"));
        }
        JsonArray connects = new JsonArray();
        for (Map.Entry<Integer, Passport> e : u.connects.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("user_type", e.getKey());
            c.addProperty("puid", e.getValue().id);
            c.addProperty("nickname", e.getValue().name);
            connects.add(c);
        }
        o.add("connect_infos", connects);
        return o;
    }

    private static JsonObject code(User u) {
        JsonObject data = new JsonObject();
        data.addProperty("succession_id", u.successionId);
        data.addProperty("succession_code", u.successionCode);
        return data;
    }

    private static int userType(Map<String, String> p) {
        return parseInt(p.get("user_type"));
    }

    /**
     * Null or non-numeric input gives -1 instead of the NumberFormatException that
     * Integer.parseInt throws for both.
     */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Game success envelope: code 0, "success" and the data; fail gives code and message with no
     * data.
     */
    private static JsonObject ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "success");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    // ---- the passport server: {"message":"success","data":{...}} or {"message":"error","data":{"error_code":..}} ----

    private JsonObject passport(String path, Map<String, String> p, Passport session, HttpExchange exchange) {
        // login and oauth_profile both check the token and find or create its passport; only login
        // opens a session.
        switch (path) {
            case "passport/auth/login":
            case "user/get/oauth_profile": {
                String platform = p.get("platform"), token = p.get("access_token");
                // For token "Google-token-42-abc" the parts are Google, token, 42, abc, so the uid
                // is "42"; a uuid suffix only adds parts. The map key uses the platform parameter,
                // not parts[0].
                String[] parts = token == null ? new String[0] : token.split("-");
                if (platform == null || parts.length < 4 || !"token".equals(parts[1])) {
                    return passportFail(1, "invalid access token");
                }
                // computeIfAbsent keeps one passport per platform and uid, so the same uid always
                // reaches the same passport.
                Passport passport = passports.computeIfAbsent(platform + ":" + parts[2], k -> {
                    Passport created = new Passport();
                    created.id = ids.incrementAndGet();
                    created.platform = platform;
                    created.uid = parts[2];
                    created.name = platform + " user " + parts[2];
                    passportById.put(created.id, created);
                    return created;
                });
                if (path.startsWith("user/")) {
                    JsonObject profile = new JsonObject();
                    profile.addProperty("name", passport.name);
                    profile.addProperty("avatar_url", "");
                    return passportOk(profile);
                }
                return passportOk(passportUser(passport, exchange));
            }
            case "passport/auth/switch": {
                // A missing or non-numeric user_id becomes -1, which no passport has, since ids
                // start at 100001.
                Passport passport = passportById.get((long) parseInt(p.get("user_id")));
                if (passport == null) {
                    return passportFail(4, "session expired, authorize again");
                }
                return passportOk(passportUser(passport, exchange));
            }
            case "passport/auth/bind":
            case "passport/visitor/bind":
                // Checks only that a session exists and changes nothing.
                return session == null ? passportFail(1, "session expired") : passportOk(new JsonObject());
            case "passport/visitor/check_upgrade": {
                JsonObject data = new JsonObject();
                // A visitor here means no session, no bound game user, a bound user that no longer
                // exists, or a guest.
                data.addProperty("is_visitor", session == null || session.gameUser == null
                        || users.get(session.gameUser) == null || users.get(session.gameUser).userType == VISITOR);
                return passportOk(data);
            }
            case "passport/scan_qrcode/confirm": {
                // remove makes each QR token good for one confirm; a reused or unknown token gives
                // 1203.
                if (qrTokens.remove(String.valueOf(p.get("token"))) == null) {
                    return passportFail(1203, "qr code expired");
                }
                JsonObject data = new JsonObject();
                data.addProperty("csrf_token", Long.toHexString(random.nextLong()));
                data.addProperty("source_icon", "");
                JsonObject source = new JsonObject();
                source.addProperty("title", "Web login");
                source.addProperty("desc", "Log in on the web page");
                source.addProperty("query", "");
                data.add("source", source);
                return passportOk(data);
            }
            default:
                return null;
        }
    }

    private JsonObject passportUser(Passport passport, HttpExchange exchange) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        // Removing the passport's earlier session before adding the new one keeps one live session
        // per passport.
        sessions.values().remove(passport);
        sessions.put(token, passport);
        // handle reads this same header on later requests to find the session.
        exchange.getResponseHeaders().add(TOKEN_HEADER, token);
        JsonObject user = new JsonObject();
        user.addProperty("user_id", passport.id);
        user.addProperty("name", passport.name);
        user.addProperty("screen_name", passport.name);
        user.addProperty("avatar_url", "");
        user.addProperty("mobile", "");
        user.addProperty("email", "");
        user.addProperty("has_password", "0");
        // True while no game user is bound, so a guest can still be bound to this passport.
        user.addProperty("can_bind_visitor_account", passport.gameUser == null);
        JsonArray connects = new JsonArray();
        JsonObject c = new JsonObject();
        c.addProperty("platform", passport.platform);
        c.addProperty("platform_screen_name", passport.name);
        c.addProperty("platform_uid", passport.uid);
        connects.add(c);
        user.add("connects", connects);
        return user;
    }

    private static JsonObject passportOk(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("message", "success");
        o.add("data", data);
        return o;
    }

    /**
     * Passport errors put the code inside data as error_code, unlike the game envelope's top-level
     * code.
     */
    private static JsonObject passportFail(int code, String description) {
        JsonObject data = new JsonObject();
        data.addProperty("error_code", code);
        data.addProperty("description", description);
        JsonObject o = new JsonObject();
        o.addProperty("message", "error");
        o.add("data", data);
        return o;
    }
}
