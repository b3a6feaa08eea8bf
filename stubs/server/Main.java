/*
 * Stand-in for the app's HTTP servers: the user centre, the common server, NUOYAN, the OA server, the
 * per-customer CRM server, the AI assistant, the storefront-collection server, ACCOUNT, VIP and the
 * others whose addresses app.crm.service.ServerUrls reads from LabPreferences. None of them can be
 * had here; this one program serves, on one port with a path prefix per server (Area), the paths the
 * app's code calls, keeping what the app sends and answering from what it keeps.
 *
 * Start: stubs/server/start.sh [--port N] [--store FILE] [--seed FILE] [--files DIR] [--im-port N] [--quiet]
 * (or java -cp <classes>:<gson jar>:<protobuf jar> standin.server.Main with the same arguments). The
 * same settings may come as system properties standin.port, standin.store, standin.seed,
 * standin.files, standin.im.port. The IM server (standin.server.im) listens on the IM port.
 */
package standin.server;

import java.util.Map;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        StandinServer.Config c = new StandinServer.Config();
        c.port = Integer.parseInt(System.getProperty("standin.port", "8765"));
        c.storeFile = StandinServer.path(System.getProperty("standin.store", "target/standin/store.json"));
        c.seedFile = StandinServer.path(System.getProperty("standin.seed", "stubs/server/seed.json"));
        c.filesDir = StandinServer.path(System.getProperty("standin.files", "target/standin/files"));
        c.imPort = Integer.parseInt(System.getProperty("standin.im.port", "8766"));
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            switch (a) {
                case "--port":
                    c.port = Integer.parseInt(args[++i]);
                    break;
                case "--store":
                    c.storeFile = StandinServer.path(args[++i]);
                    break;
                case "--no-store":
                    c.storeFile = null;
                    break;
                case "--seed":
                    c.seedFile = StandinServer.path(args[++i]);
                    break;
                case "--files":
                    c.filesDir = StandinServer.path(args[++i]);
                    break;
                case "--im-port":
                    c.imPort = Integer.parseInt(args[++i]);
                    break;
                case "--bind":
                    c.bind = args[++i];
                    break;
                case "--quiet":
                    c.quiet = true;
                    break;
                default:
                    System.err.println("unknown argument " + a
                            + "; use --port N --store FILE|--no-store --seed FILE --files DIR --im-port N --bind ADDR --quiet");
                    System.exit(2);
            }
        }
        if (c.seedFile != null && !c.seedFile.toFile().exists()) {
            System.err.println("[standin] no seed file at " + c.seedFile + "; a first run starts empty");
            c.seedFile = null;
        }
        StandinServer server = StandinServer.start(c);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("[standin] listening on " + server.root() + " ("
                + server.router().routes().size() + " paths; store "
                + (c.storeFile == null ? "in memory" : c.storeFile) + ")");
        System.out.println("[standin] LabPreferences (lab screen \"modify URL\"):");
        for (Map.Entry<String, String> e : server.labPreferences().entrySet()) {
            System.out.println("    " + e.getKey() + " = " + e.getValue());
        }
        System.out.println("[standin] CRM server (from the CRM session): " + server.baseUrl(Area.CRM));
        Thread.currentThread().join();
    }
}
