/*
 * Stand-in for the app's HTTP servers (see Main): one area's set of served paths. Every public class
 * under the standin.server package tree that implements this interface (public, with a no-argument
 * constructor) is found on the class path when the server starts and asked to register its paths,
 * so each area (user centre, OA, CRM, AI, ...) keeps its handlers in its own files.
 */
package standin.server;

public interface Routes {
    /** Adds this area's paths to the router; the server gives access to the store and shared services. */
    void register(Router router, StandinServer server);

    /**
     * Called once after every Routes class has registered, on a store that holds nothing yet, to make
     * what a first run needs from the seed file (may be absent: then null). Default: nothing.
     */
    default void seed(StandinServer server, com.google.gson.JsonObject seed) throws Exception {
    }

    /** Order among the Routes classes for seed(): lower first. The user centre seeds at 0. */
    default int seedOrder() {
        return 100;
    }
}
