// Stand-in for the app's back end at https://docs.example (not reachable here): an HTTPS server on
// 127.0.0.1:443 with accounts from a data file, cookie sessions, JPush registration ids, the app
// update check, file downloads and multipart uploads. It prints each request it served.
package elderix.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    public static final String COOKIE_NAME = "ELDERIX_SESSION";
    public static final String URL_PREFIX = "https://docs.example";
    private static final long SESSION_MILLS = 7L * 24 * 60 * 60 * 1000;
    private static final Pattern APK_NAME = Pattern.compile("(\\d+)\\.apk");

    /** An account of the data file (or one made by wechatRegister); unionID "" when none is bound. */
    public static class Account {
        public final String email;
        final String password;
        public volatile String unionID;
        public volatile String registrationId;

        Account(String email, String password, String unionID) {
            this.email = email;
            this.password = password;
            this.unionID = unionID;
        }
    }

    private static Backend shared;

    private final List<Account> accounts = Collections.synchronizedList(new ArrayList<Account>());
    /** The lines printed, one per request served. */
    public final List<String> served = Collections.synchronizedList(new ArrayList<String>());
    public final File filesDir;
    public final File apkDir;
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpsServer server;
    private ExecutorService executor;

    /**
     * accountsFile: one account a line, "email password unionID" ("-": no unionID), # comments.
     * filesDir: served under /d/ and where uploads go. apkDir: APKs named by version, e.g. 20180101.apk.
     */
    public Backend(File accountsFile, File filesDir, File apkDir) throws IOException {
        for (String line : Files.readAllLines(accountsFile.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f.length == 3 && !f[0].startsWith("#")) {
                accounts.add(new Account(f[0], f[1], f[2].equals("-") ? "" : f[2]));
            }
        }
        this.filesDir = filesDir;
        this.apkDir = apkDir;
        filesDir.mkdirs();
        apkDir.mkdirs();
    }

    /**
     * The one server of this JVM for tests (port 443 takes one): the data file stubs/backend/accounts.txt,
     * empty temp folders. Call it after Robolectric's setup (see start()).
     */
    public static synchronized Backend shared() throws Exception {
        if (shared == null) {
            File tmp = Files.createTempDirectory("backend").toFile();
            shared = new Backend(new File("stubs/backend/accounts.txt"), new File(tmp, "files"), new File(tmp, "apk"));
            shared.start();
        }
        return shared;
    }

    /**
     * Listens on 127.0.0.1:443 with the build's key for docs.example (server.p12 beside the trust
     * store). Robolectric puts Conscrypt first at each test's setup, which breaks a JDK TLS server
     * made before: start it after that setup.
     */
    public void start() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        File keyFile = new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile(), "server.p12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyFile)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        System.out.println("backend: " + URL_PREFIX + " on 127.0.0.1:443, files " + filesDir + ", APKs " + apkDir);
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public Account account(String email) {
        synchronized (accounts) {
            for (Account a : accounts) {
                if (a.email.equals(email)) {
                    return a;
                }
            }
        }
        return null;
    }

    private Account byUnionID(String unionID) {
        synchronized (accounts) {
            for (Account a : accounts) {
                if (!unionID.isEmpty() && a.unionID.equals(unionID)) {
                    return a;
                }
            }
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] body;
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        try {
            body = answer(ex);
            if (body == null) {
                code = 404;
                body = json("status", false, "error", "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            code = 500;
            body = json("status", false, "error", String.valueOf(e));
        }
        boolean isJson = ex.getResponseHeaders().getFirst("Content-Type").startsWith("application/json");
        String line = "backend: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code + " "
                + (isJson ? new String(body, StandardCharsets.UTF_8) : body.length + " bytes");
        served.add(line);
        System.out.println(line);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The response body (JSON unless a file's Content-Type is set), or null for 404. */
    private byte[] answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] request = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            q.putAll(query(new String(request, StandardCharsets.UTF_8)));
        }
        Account a;
        switch (path) {
            case "/e/app/server/emailLogin":
                a = account(q.getOrDefault("email", ""));
                if (a == null || !a.password.equals(q.get("password"))) {
                    return json("status", false);
                }
                if (q.containsKey("unionID")) {
                    a.unionID = q.get("unionID");
                }
                return login(a);
            case "/e/app/server/wechatLogin":
                String unionID = "wx-" + q.getOrDefault("code", "");
                a = byUnionID(unionID);
                return a == null ? json("status", false, "unionID", unionID) : login(a);
            case "/e/app/server/wechatRegister":
                unionID = q.getOrDefault("unionID", "");
                if (unionID.isEmpty() || byUnionID(unionID) != null) {
                    return json("status", false);
                }
                a = new Account("", "", unionID);
                accounts.add(a);
                return login(a);
            case "/e/jpush/registrationId/update":
            case "/e/jpush/registrationId/remove":
                a = session(ex);
                if (a == null) {
                    return json("status", false);
                }
                String id = q.get("registrationId");
                if (path.endsWith("update")) {
                    a.registrationId = id;
                } else if (id != null && id.equals(a.registrationId)) {
                    a.registrationId = null;
                }
                return json("status", true);
            case "/e/app/update":
                return update(Integer.parseInt(q.getOrDefault("version", "0")));
            default:
                break;
        }
        if (ex.getRequestMethod().equals("POST") && type != null && type.startsWith("multipart/form-data")) {
            return upload(ex, type, request);
        }
        File file = path.startsWith("/d/") ? new File(filesDir, new File(path.substring(3)).getName())
                : path.startsWith("/e/app/apk/") ? new File(apkDir, new File(path.substring(11)).getName()) : null;
        if (file == null || !file.isFile()) {
            return null;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        return Files.readAllBytes(file.toPath());
    }

    private byte[] login(Account a) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder value = new StringBuilder();
        for (byte b : bytes) {
            value.append(String.format("%02x", b));
        }
        sessions.put(value.toString(), a);
        return json("status", true, "cookieName", COOKIE_NAME, "cookieValue", value.toString(),
                "expiredTimeInMills", System.currentTimeMillis() + SESSION_MILLS);
    }

    /** The account of the request's session cookie ($-attributes and quotes of version 1 cookies aside). */
    private Account session(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList())) {
            for (String pair : header.split("[;,]")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE_NAME) && sessions.containsKey(kv[1].replace("\"", ""))) {
                    return sessions.get(kv[1].replace("\"", ""));
                }
            }
        }
        return null;
    }

    private byte[] update(int version) {
        int newest = 0;
        String[] names = apkDir.list();
        for (String name : names == null ? new String[0] : names) {
            Matcher m = APK_NAME.matcher(name);
            if (m.matches()) {
                newest = Math.max(newest, Integer.parseInt(m.group(1)));
            }
        }
        if (newest <= version) {
            return json("need_update", false);
        }
        return json("need_update", true, "update_url", URL_PREFIX + "/e/app/apk/" + newest + ".apk", "version", newest);
    }

    /** Stores each file part of a multipart/form-data body in the files folder. */
    private byte[] upload(HttpExchange ex, String type, byte[] request) throws IOException {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]*).*", "$1");
        String s = new String(request, StandardCharsets.ISO_8859_1);
        List<String> stored = new ArrayList<>();
        int pos = s.indexOf(boundary);
        while (pos >= 0 && !s.startsWith("--", pos + boundary.length())) {
            int head = pos + boundary.length();
            int content = s.indexOf("\r\n\r\n", head);
            int next = s.indexOf("\r\n" + boundary, content);
            if (content < 0 || next < 0) {
                break;
            }
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(s.substring(head, content));
            if (m.find() && !m.group(1).isEmpty()) {
                String name = new File(m.group(1)).getName();
                Files.write(new File(filesDir, name).toPath(), Arrays.copyOfRange(request, content + 4, next));
                stored.add(name);
            }
            pos = next + 2;
        }
        Account a = session(ex);
        return json("status", !stored.isEmpty(), "files", String.join(",", stored), "user", a == null ? "" : a.email);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return q;
    }

    /** A JSON object of key, value pairs (strings, booleans, numbers). */
    static byte[] json(Object... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append(quote(kv[i])).append(':');
            sb.append(kv[i + 1] instanceof String ? quote(kv[i + 1]) : String.valueOf(kv[i + 1]));
        }
        return sb.append('}').toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String quote(Object o) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : o.toString().toCharArray()) {
            sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return sb.append('"').toString();
    }
}
