/*
 * Stand-in for the app's HTTP servers (see Main): the server itself. One port (the JDK's
 * com.sun.net.httpserver), one path prefix per server the app addresses (Area), an in-memory Store
 * saved to a JSON file after every request that may have changed it, the SMS outbox, the uploaded
 * files, and the Routes classes of each area, found on the class path at start.
 *
 * Tests may run it in their own JVM: StandinServer.start(new Config()) on a free port, then
 * labPreferences() gives the addresses to put into LabPreferences.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class StandinServer {

    /** Start settings. */
    public static final class Config {
        /** The port; 0 picks a free one. */
        public int port = 8765;
        /** The address to listen on. */
        public String bind = "127.0.0.1";
        /** Where the store is loaded from at start and saved to after changes; null keeps it in memory only. */
        public Path storeFile;
        /** The seed data file a first run (empty store) is built from; null for none. */
        public Path seedFile;
        /** Where uploaded files go; null: a new temporary directory. */
        public Path filesDir;
        /** No request log. */
        public boolean quiet;
        /** The IM server's port (standin.server.im); 0 picks a free one, -1 starts none. */
        public int imPort = 8766;
    }

    private final Config config;
    private final Store store = new Store();
    private final Router router = new Router();
    private final SmsGateway sms;
    private final Uploads uploads;
    private final List<Routes> modules = new ArrayList<>();
    private final Map<Class<?>, Object> services = new LinkedHashMap<>();
    private final Map<String, String> labExtras = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    private StandinServer(Config config) throws IOException {
        this.config = config;
        this.sms = new SmsGateway(store, config.quiet);
        Path files = config.filesDir != null ? config.filesDir : Files.createTempDirectory("standin-files");
        this.uploads = new Uploads(store, files);
    }

    /** Loads the store (or seeds a first run), registers every area's paths and starts listening. */
    public static StandinServer start(Config config) throws Exception {
        StandinServer s = new StandinServer(config);
        s.loadModules();
        boolean loaded = false;
        if (config.storeFile != null && Files.exists(config.storeFile)) {
            s.store.load(config.storeFile);
            loaded = !s.store.isEmpty();
        }
        if (!loaded) {
            s.seed();
        }
        s.listen();
        return s;
    }

    public Store store() {
        return store;
    }

    public Config config() {
        return config;
    }

    public Router router() {
        return router;
    }

    public SmsGateway sms() {
        return sms;
    }

    public Uploads uploads() {
        return uploads;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/" */
    public String root() {
        return "http://" + config.bind + ":" + port() + "/";
    }

    /** This server's address for an area, e.g. "http://127.0.0.1:8765/uc/". */
    public String baseUrl(Area area) {
        return root() + area.prefix + "/";
    }

    /** LabPreferences key -> stand-in address, for every server the app reads an address for. */
    public Map<String, String> labPreferences() {
        Map<String, String> m = new LinkedHashMap<>();
        for (Area a : Area.values()) {
            if (a.labKey != null) {
                m.put(a.labKey, a.labUrl(root()));
            }
        }
        labExtras.forEach((k, v) -> m.put(k, v.replace("{root}", root())));
        return m;
    }

    /** A LabPreferences entry of a server that is not an HTTP area (e.g. "IM", the IM server's host:port); "{root}" stands for root(). */
    public synchronized void putLabPreference(String key, String value) {
        labExtras.put(key, value);
    }

    /**
     * A shared object of one area that others may use (e.g. the user centre's accounts), made once
     * from its (StandinServer) constructor.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T service(Class<T> type) {
        Object o = services.get(type);
        if (o == null) {
            try {
                o = type.getConstructor(StandinServer.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + type, e);
            }
            services.put(type, o);
        }
        return (T) o;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        for (Object o : services.values()) {
            if (o instanceof AutoCloseable) {
                try {
                    ((AutoCloseable) o).close();
                } catch (Exception ignored) {
                }
            }
        }
        save();
    }

    /** Writes the store to its file, if it has one. */
    public void save() {
        if (config.storeFile == null) {
            return;
        }
        try {
            store.save(config.storeFile);
        } catch (IOException e) {
            System.err.println("[standin] cannot save store: " + e);
        }
    }

    // --- start ---

    private void loadModules() throws Exception {
        for (String name : classesUnder("standin.server")) {
            Class<?> c;
            try {
                c = Class.forName(name, false, StandinServer.class.getClassLoader());
            } catch (Throwable e) {
                continue;
            }
            if (Routes.class.isAssignableFrom(c) && !c.isInterface()
                    && !Modifier.isAbstract(c.getModifiers()) && Modifier.isPublic(c.getModifiers())) {
                modules.add((Routes) c.getConstructor().newInstance());
            }
        }
        modules.sort(Comparator.comparingInt(Routes::seedOrder).thenComparing(m -> m.getClass().getName()));
        for (Routes m : modules) {
            m.register(router, this);
        }
    }

    private void seed() throws Exception {
        JsonObject seed = null;
        if (config.seedFile != null) {
            try (Reader r = Files.newBufferedReader(config.seedFile, StandardCharsets.UTF_8)) {
                seed = Json.GSON.fromJson(r, JsonObject.class);
            }
        }
        synchronized (store) {
            for (Routes m : modules) {
                m.seed(this, seed);
            }
            store.meta().addProperty("seededFrom", config.seedFile == null ? "" : config.seedFile.toString());
        }
        save();
    }

    private void listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress(config.bind, config.port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    private void exchange(HttpExchange ex) throws IOException {
        Resp resp;
        String rawPath = ex.getRequestURI().getRawPath();
        String method = ex.getRequestMethod();
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            Req req = new Req(method, rawPath, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), body);
            if (req.path.startsWith("/_standin/")) {
                resp = debug(req);
            } else if (req.path.startsWith("/files/") && "GET".equals(req.method)) {
                synchronized (store) {
                    resp = uploads.serve(req.path);
                }
            } else {
                synchronized (store) {
                    resp = router.dispatch(req);
                    if (!"GET".equals(req.method) && resp.status == 200) {
                        save();
                    }
                }
            }
            if (!config.quiet) {
                System.out.println("[standin] " + method + " " + req.path + " -> " + resp.status
                        + " " + preview(resp));
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.text(500, "stand-in error: " + e);
        }
        for (Map.Entry<String, String> h : resp.headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    private static String preview(Resp resp) {
        if (!resp.contentType.startsWith("application/json") && !resp.contentType.startsWith("text/")) {
            return resp.contentType + " " + resp.body.length + " bytes";
        }
        String s = new String(resp.body, StandardCharsets.UTF_8);
        return s.length() > 160 ? s.substring(0, 160) + "..." : s;
    }

    /**
     * Paths for tests and the person running the stand-in, never called by the app: the SMS outbox,
     * the picture codes, the addresses for LabPreferences, the served paths.
     */
    private Resp debug(Req req) {
        String what = req.path.substring("/_standin/".length());
        synchronized (store) {
            switch (what) {
                case "sms": {
                    JsonObject m = sms.last(req.param("mobile"));
                    return m == null ? Resp.text(404, "no code sent to " + req.param("mobile"))
                            : Resp.json(Json.obj("mobile", Json.str(m, "mobile"), "purpose", Json.str(m, "purpose"),
                            "code", Json.str(m, "code")));
                }
                case "captcha": {
                    String text = sms.captcha(req.param("mobile"));
                    return text == null ? Resp.text(404, "no picture code for " + req.param("mobile"))
                            : Resp.json(Json.obj("mobile", req.param("mobile"), "text", text));
                }
                case "urls":
                    return Resp.json(Json.tree(labPreferences()));
                case "routes": {
                    List<String> lines = new ArrayList<>();
                    for (Router.Route r : router.routes()) {
                        lines.add(r.area.name() + " " + r.method + " "
                                + (r.path.startsWith("/") ? r.path : "/" + r.area.prefix + "/" + r.path));
                    }
                    return Resp.text(200, String.join("\n", lines) + "\n");
                }
                default:
                    return Resp.text(404, "unknown debug path");
            }
        }
    }

    // --- finding the Routes classes ---

    /** Names of the top-level classes in a package and its sub-packages on the class path. */
    static List<String> classesUnder(String pkg) throws IOException {
        String base = pkg.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        ClassLoader cl = StandinServer.class.getClassLoader();
        Enumeration<URL> urls = cl.getResources(base);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File dir = new File(URLDecoder.decode(url.getPath(), "UTF-8"));
                walk(dir, pkg, names);
            } else if ("jar".equals(url.getProtocol())) {
                URLConnection c = url.openConnection();
                if (c instanceof JarURLConnection) {
                    try (JarFile jar = ((JarURLConnection) c).getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String n = entries.nextElement().getName();
                            if (n.startsWith(base + "/") && n.endsWith(".class") && !n.contains("$")) {
                                names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                            }
                        }
                    }
                }
            }
        }
        return new ArrayList<>(names);
    }

    private static void walk(File dir, String pkg, TreeSet<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                walk(f, pkg + "." + f.getName(), names);
            } else if (f.getName().endsWith(".class") && !f.getName().contains("$")) {
                names.add(pkg + "." + f.getName().substring(0, f.getName().length() - 6));
            }
        }
    }

    static Path path(String s) {
        return s == null || s.isEmpty() ? null : Paths.get(s);
    }
}
