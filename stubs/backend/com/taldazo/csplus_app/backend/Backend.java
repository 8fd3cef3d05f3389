// Stand-in for the app's backend, for tests and the start script: an HTTPS server on 127.0.0.1 that answers the app's API calls over the state in data.json and serves its files.
package com.taldazo.csplus_app.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start with {@link #start()} (once per JVM, on a free port). data.json is found at
 * stubs/backend/data.json under the working directory or one of its parents. The server's key and
 * self-signed certificate are in backend.p12 beside it; start() makes this JVM trust that file, as a
 * device would trust its own server's certificate.
 */
public final class Backend {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9_][A-Za-z0-9._-]*");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final String KEY_PASSWORD = "backend";

    private static HttpsServer server;
    private static volatile int port;
    private static File dir;
    private static File uploadDir;
    private static int uploads;

    /** The live state: data.json plus "tickets" {ticket: {agentId, userSecretKey, expires}} and everything stored since. */
    static JsonObject state;
    /** Last time handed out by {@link #now()}; starts at the newest time in the data. */
    private static long clock;
    private static long lastMessageId;

    private Backend() {
    }

    public static synchronized int start() {
        if (server != null) {
            return port;
        }
        if (state == null) {
            load();
        }
        try {
            uploadDir = Files.createTempDirectory("csplus-backend-uploads").toFile();
            uploadDir.deleteOnExit();
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"),
                    0), 0);
            File keys = new File(dir, "backend.p12");
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keys.toPath())) {
                store.load(in, KEY_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, KEY_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            System.setProperty("javax.net.ssl.trustStore", keys.getPath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", KEY_PASSWORD);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", Backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "csplus-backend");
                t.setDaemon(true);
                return t;
            }
        }));
        server.start();
        port = server.getAddress().getPort();
        System.setProperty("csplus.api", "127.0.0.1:" + port);
        return port;
    }

    /** Reloads data.json; issued tickets, stored messages and uploads are forgotten. */
    public static synchronized void reset() {
        load();
        File[] files = uploadDir == null ? null : uploadDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    public static String baseUrl() {
        if (port == 0) {
            start();
        }
        return "https://127.0.0.1:" + port;
    }

    public static synchronized JsonObject data() {
        if (state == null) {
            load();
        }
        return state;
    }

    /** Adds a customer text message (newer than any message so far) to the session of that app and user. */
    public static synchronized void customerSays(long appId, long userId, String text) {
        JsonObject session = Api.findSession(data(), appId, userId);
        if (session == null) {
            throw new IllegalArgumentException("no session for app " + appId + ", user " + userId);
        }
        addMessage(session, 1, 1, text, text, null);
    }

    // ---- state helpers used by Api ----

    /** A time strictly newer than every time handed out before and than every time in the data. */
    static long now() {
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    static JsonObject addMessage(JsonObject session, int chatType, int fromUser, String content, String alt,
                                 String fromView) {
        long time = now();
        JsonObject m = new JsonObject();
        m.addProperty("id", ++lastMessageId);
        m.addProperty("chatType", chatType);
        m.addProperty("fromUser", fromUser);
        m.addProperty("chatContent", content);
        m.addProperty("alt", alt);
        m.addProperty("createTime", time);
        m.addProperty("updateTime", time);
        if (fromView != null) {
            m.addProperty("fromView", fromView);
        }
        session.getAsJsonArray("messages").add(m);
        session.addProperty("updateTime", time);
        return m;
    }

    static String fileUrl(String name) {
        return baseUrl() + "/files/" + name;
    }

    /** Stores an upload in the temp directory and returns the name it is served under. */
    static String storeUpload(String originalName, byte[] bytes, String defaultExtension) {
        String base = originalName == null ? "" : originalName.replaceAll("[^A-Za-z0-9._-]", "_");
        if (!base.contains(".")) {
            base = base + defaultExtension;
        }
        String name = "upload" + (++uploads) + "_" + base;
        try {
            Files.write(new File(uploadDir, name).toPath(), bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return name;
    }

    private static void load() {
        if (dir == null) {
            dir = findDir();
        }
        try (Reader r = new InputStreamReader(Files.newInputStream(new File(dir, "data.json").toPath()),
                StandardCharsets.UTF_8)) {
            state = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        state.add("tickets", new JsonObject());
        for (JsonElement e : state.getAsJsonArray("sessions")) {
            JsonObject s = e.getAsJsonObject();
            clock = Math.max(clock, s.get("updateTime").getAsLong());
            clock = Math.max(clock, s.get("createTime").getAsLong());
            for (JsonElement m : s.getAsJsonArray("messages")) {
                clock = Math.max(clock, m.getAsJsonObject().get("createTime").getAsLong());
                lastMessageId = Math.max(lastMessageId, m.getAsJsonObject().get("id").getAsLong());
            }
        }
    }

    private static File findDir() {
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File candidate = new File(d, "stubs/backend");
            if (new File(candidate, "data.json").isFile()) {
                return candidate;
            }
        }
        throw new IllegalStateException("stubs/backend/data.json not found from " + System.getProperty("user.dir"));
    }

    // ---- HTTPS ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (Api.PATHS.contains(path.substring(1))) {
                Form form = Form.read(ex);
                JsonObject reply;
                synchronized (Backend.class) {
                    reply = Api.answer(path.substring(1), form);
                }
                send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=UTF-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void serveFile(HttpExchange ex, String name) throws IOException {
        File file = null;
        if (SAFE_NAME.matcher(name).matches()) {
            File uploaded = uploadDir == null ? null : new File(uploadDir, name);
            file = uploaded != null && uploaded.isFile() ? uploaded : new File(new File(dir, "files"), name);
        }
        if (file == null || !file.isFile()) {
            send(ex, 404, "text/plain; charset=UTF-8", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        long length = bytes.length;
        Headers h = ex.getResponseHeaders();
        h.set("Accept-Ranges", "bytes");
        String type = contentType(name);
        String method = ex.getRequestMethod();
        if ("HEAD".equals(method)) {
            h.set("Content-Type", type);
            h.set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        if (!"GET".equals(method)) {
            send(ex, 405, "text/plain; charset=UTF-8", "GET or HEAD only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m == null || !m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            send(ex, 200, type, bytes);
            return;
        }
        long from;
        long to;
        if (m.group(1).isEmpty()) { // bytes=-n: the last n bytes
            from = Math.max(0, length - Long.parseLong(m.group(2)));
            to = length - 1;
        } else {
            from = Long.parseLong(m.group(1));
            to = m.group(2).isEmpty() ? length - 1 : Math.min(Long.parseLong(m.group(2)), length - 1);
        }
        if (from >= length || from > to) {
            h.set("Content-Range", "bytes */" + length);
            send(ex, 416, "text/plain; charset=UTF-8", new byte[0]);
            return;
        }
        h.set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        byte[] slice = new byte[(int) (to - from + 1)];
        System.arraycopy(bytes, (int) from, slice, 0, slice.length);
        send(ex, 206, type, slice);
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".wav")) {
            return "audio/wav";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
