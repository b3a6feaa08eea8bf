/*
 * Stand-in for the app's IM server (see ImServer): its place in the stand-in program. Found on the
 * class path like every Routes module; it serves no HTTP path. At start it opens the IM port
 * (StandinServer.Config.imPort: --im-port N or -Dstandin.im.port, default 8766, 0 a free port, -1
 * none) on the stand-in's address and adds the IM address to the LabPreferences map under "IM"
 * (ServerUrls.imHost, "host:port").
 */
package standin.server.im;

import standin.server.Router;
import standin.server.Routes;
import standin.server.StandinServer;

import java.io.IOException;
import java.io.UncheckedIOException;

public class ImRoutes implements Routes {

    @Override
    public void register(Router router, StandinServer server) {
        StandinServer.Config c = server.config();
        if (c.imPort < 0) {
            return;
        }
        ImServer im = server.service(ImServer.class);
        try {
            im.start(c.bind, c.imPort, c.quiet);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot open the IM port " + c.imPort, e);
        }
        server.putLabPreference("IM", im.address());
    }
}
