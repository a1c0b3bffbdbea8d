/*
 * STAND-IN for the Drariro backend (ApiClient.BASE_URL), which cannot be had. It is not part of the app: runs and
 * tests start it on this machine and point the app at it with the setting -Ddrariro.api.base_url=<its base URL>.
 * It serves only the account endpoints the app calls (sign-up, sign-in, Google sign-in, password reset, heartbeat),
 * each doing the real work on an in-memory store (lost when it stops):
 *   POST auth/register {email, password, name}      409 when the email exists, else {token, user{id, email, name}}
 *   POST auth/login {email, password}                401 unless they match, else {token, user}
 *   GET  auth/google/status                          {enabled}, from this server's own setting
 *   GET  auth/google/start?challenge&app             stands in for Google's sign-in page (not rebuilt): signs in the
 *                                                    configured account, binds a one-time code to the challenge and
 *                                                    redirects to <app>://auth/google/callback?code=... (or
 *                                                    ?error=cancelled when no account is configured)
 *   POST auth/google/token {code, verifier}          {token, user, passwordRemoved} only when base64url(SHA-256(verifier))
 *                                                    equals the bound challenge; an existing password account keeps
 *                                                    its id, loses its password and passwordRemoved is true
 *   POST password/request {email}                    a fresh 6-digit code for a known email, "mailed" to this log
 *   POST password/verify {email, code}               {resetToken} for the right code
 *   POST password/reset {email, resetToken, newPassword}   sets the password for a valid token
 *   POST app/heartbeat (Authorization: Bearer <token>) {appVersion}   200 for a known token, 401 otherwise
 * Binds 127.0.0.1 only. Run: java -cp <app classes and jars> backend.BackendStandIn [port]   (no port: a free one)
 * Settings (system properties): backend.google.enabled (default true), backend.google.email and
 * backend.google.name (the account the Google page signs in; email "none" = the user cancels).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStandIn {

    /** A reset code or a reset token lives this long. */
    private static final long RESET_LIFETIME_MS = 15 * 60 * 1000L;

    private static final class User {
        final long id;
        final String email;
        String name;
        byte[] salt;
        byte[] passwordHash; // null: no password (a Google-only account)

        User(long id, String email, String name) {
            this.id = id;
            this.email = email;
            this.name = name;
        }
    }

    private static final class Pending {
        final String value;
        final long expiresAt;

        Pending(String value) {
            this.value = value;
            this.expiresAt = System.currentTimeMillis() + RESET_LIFETIME_MS;
        }

        boolean matches(String given) {
            return given != null && given.equals(value) && System.currentTimeMillis() < expiresAt;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    private final Map<String, User> usersByEmail = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();           // token -> user id
    private final Map<String, String[]> googleCodes = new HashMap<>();    // one-time code -> {challenge, email, name}
    private final Map<String, Pending> resetCodes = new HashMap<>();      // email -> mailed code
    private final Map<String, Pending> resetTokens = new HashMap<>();     // email -> token given for the right code
    private final List<String> mail = new ArrayList<>();
    private long nextUserId = 1;

    private volatile boolean googleEnabled = Boolean.parseBoolean(System.getProperty("backend.google.enabled", "true"));
    private volatile String googleEmail = System.getProperty("backend.google.email", "motorista@gmail.com");
    private volatile String googleName = System.getProperty("backend.google.name", "Motorista");

    private BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port). */
    public static BackendStandIn start(int port) throws IOException {
        return new BackendStandIn(port);
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in on " + backend.baseUrl());
        System.out.println("Point the app at it with -D" + "drariro.api.base_url=" + backend.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app (ends in "/", as Retrofit needs). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The stand-in's own setting behind auth/google/status. */
    public void setGoogleEnabled(boolean enabled) {
        googleEnabled = enabled;
    }

    /** The account the Google sign-in page signs in; a null email means the user cancels there. */
    public void setGoogleAccount(String email, String name) {
        googleEmail = email == null ? "none" : email;
        googleName = name;
    }

    /** The mails sent so far (also written to the log), newest last. */
    public synchronized List<String> mail() {
        return new ArrayList<>(mail);
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            String method = exchange.getRequestMethod();
            if (method.equals("GET") && path.equals("auth/google/status")) {
                JsonObject out = new JsonObject();
                out.addProperty("enabled", googleEnabled);
                send(exchange, 200, out);
            } else if (method.equals("GET") && path.equals("auth/google/start")) {
                googleStart(exchange);
            } else if (method.equals("POST")) {
                JsonObject body;
                try {
                    body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (RuntimeException notJson) {
                    send(exchange, 400, message("Corpo inválido"));
                    return;
                }
                switch (path) {
                    case "auth/register": register(exchange, body); break;
                    case "auth/login": login(exchange, body); break;
                    case "auth/google/token": googleToken(exchange, body); break;
                    case "password/request": passwordRequest(exchange, body); break;
                    case "password/verify": passwordVerify(exchange, body); break;
                    case "password/reset": passwordReset(exchange, body); break;
                    case "app/heartbeat": heartbeat(exchange); break;
                    default: send(exchange, 404, message("Não encontrado"));
                }
            } else {
                send(exchange, 404, message("Não encontrado"));
            }
        } catch (RuntimeException e) {
            log("erro em " + exchange.getRequestURI() + ": " + e);
            send(exchange, 500, message("Erro interno"));
        } finally {
            exchange.close();
        }
    }

    private void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject message(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("message", text);
        return out;
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String normal(String email) {
        return email.trim().toLowerCase();
    }

    private void log(String line) {
        System.err.println("[backend stand-in] " + line);
    }

    // ---- accounts and sessions ----

    private byte[] hash(byte[] salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setPassword(User user, String password) {
        user.salt = new byte[16];
        random.nextBytes(user.salt);
        user.passwordHash = hash(user.salt, password);
    }

    private boolean passwordMatches(User user, String password) {
        return user.passwordHash != null && password != null
                && MessageDigest.isEqual(user.passwordHash, hash(user.salt, password));
    }

    private String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** {token, user{id, email, name}} for a new session of user. */
    private JsonObject session(User user) {
        String token = randomToken(32);
        sessions.put(token, user.id);
        JsonObject u = new JsonObject();
        u.addProperty("id", user.id);
        u.addProperty("email", user.email);
        u.addProperty("name", user.name);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.add("user", u);
        return out;
    }

    private synchronized void register(HttpExchange exchange, JsonObject body) throws IOException {
        String email = str(body, "email");
        String password = str(body, "password");
        if (blank(email) || blank(password)) {
            send(exchange, 400, message("Email e senha são obrigatórios"));
            return;
        }
        if (usersByEmail.containsKey(normal(email))) {
            send(exchange, 409, message("Este email já está cadastrado"));
            return;
        }
        User user = new User(nextUserId++, normal(email), str(body, "name"));
        setPassword(user, password);
        usersByEmail.put(user.email, user);
        send(exchange, 201, session(user));
    }

    private synchronized void login(HttpExchange exchange, JsonObject body) throws IOException {
        String email = str(body, "email");
        User user = blank(email) ? null : usersByEmail.get(normal(email));
        if (user == null || !passwordMatches(user, str(body, "password"))) {
            send(exchange, 401, message("Email ou senha incorretos"));
            return;
        }
        send(exchange, 200, session(user));
    }

    private synchronized void heartbeat(HttpExchange exchange) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String token = header != null && header.startsWith("Bearer ") ? header.substring("Bearer ".length()) : null;
        JsonObject out = new JsonObject();
        if (token == null || !sessions.containsKey(token)) {
            out.addProperty("ok", false);
            send(exchange, 401, out);
            return;
        }
        out.addProperty("ok", true);
        send(exchange, 200, out);
    }

    // ---- Google sign-in (PKCE) ----

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private synchronized void googleStart(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String challenge = q.get("challenge");
        String app = q.get("app");
        if (!googleEnabled) {
            send(exchange, 403, message("Entrada com Google desligada"));
            return;
        }
        if (blank(challenge) || blank(app)) {
            send(exchange, 400, message("challenge e app são obrigatórios"));
            return;
        }
        String location = app + "://auth/google/callback";
        if (googleEmail.equals("none")) {
            location += "?error=cancelled";
        } else {
            String code = randomToken(24);
            googleCodes.put(code, new String[]{challenge, normal(googleEmail), googleName});
            location += "?code=" + code;
        }
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
    }

    private synchronized void googleToken(HttpExchange exchange, JsonObject body) throws IOException {
        String code = str(body, "code");
        String verifier = str(body, "verifier");
        // The code is used up by this call whatever its outcome.
        String[] bound = code == null ? null : googleCodes.remove(code);
        if (bound == null || verifier == null) {
            send(exchange, 400, message("Código inválido"));
            return;
        }
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (!Base64.getUrlEncoder().withoutPadding().encodeToString(digest).equals(bound[0])) {
            send(exchange, 400, message("Verificador não confere"));
            return;
        }
        User user = usersByEmail.get(bound[1]);
        boolean passwordRemoved = false;
        if (user == null) {
            user = new User(nextUserId++, bound[1], bound[2]);
            usersByEmail.put(user.email, user);
        } else if (user.passwordHash != null) {
            // The account is now held by Google: its old password stops working.
            user.passwordHash = null;
            user.salt = null;
            passwordRemoved = true;
        }
        JsonObject out = session(user);
        out.addProperty("passwordRemoved", passwordRemoved);
        send(exchange, 200, out);
    }

    // ---- password reset ----

    private synchronized void passwordRequest(HttpExchange exchange, JsonObject body) throws IOException {
        String email = str(body, "email");
        if (blank(email) || !usersByEmail.containsKey(normal(email))) {
            send(exchange, 404, message("Email não encontrado"));
            return;
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        resetCodes.put(normal(email), new Pending(code));
        resetTokens.remove(normal(email));
        String letter = "Para: " + normal(email) + " | Seu código para redefinir a senha: " + code;
        mail.add(letter);
        log("mail " + letter);
        send(exchange, 200, message("Código enviado"));
    }

    private synchronized void passwordVerify(HttpExchange exchange, JsonObject body) throws IOException {
        String email = str(body, "email");
        Pending code = blank(email) ? null : resetCodes.get(normal(email));
        if (code == null || !code.matches(str(body, "code"))) {
            send(exchange, 400, message("Código inválido ou expirado"));
            return;
        }
        resetCodes.remove(normal(email));
        Pending token = new Pending(randomToken(24));
        resetTokens.put(normal(email), token);
        JsonObject out = new JsonObject();
        out.addProperty("resetToken", token.value);
        send(exchange, 200, out);
    }

    private synchronized void passwordReset(HttpExchange exchange, JsonObject body) throws IOException {
        String email = str(body, "email");
        String newPassword = str(body, "newPassword");
        Pending token = blank(email) ? null : resetTokens.get(normal(email));
        if (token == null || !token.matches(str(body, "resetToken"))) {
            send(exchange, 400, message("Token inválido ou expirado"));
            return;
        }
        if (newPassword == null || newPassword.length() < 6) {
            send(exchange, 400, message("A senha deve ter pelo menos 6 caracteres"));
            return;
        }
        resetTokens.remove(normal(email));
        setPassword(usersByEmail.get(normal(email)), newPassword);
        send(exchange, 200, message("Senha alterada"));
    }
}
