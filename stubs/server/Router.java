/*
 * Stand-in for the app's HTTP servers (see Main): the route table. Each area's Routes classes add the
 * paths the app's code calls on that server, exactly as written in the Retrofit annotation or URL
 * constant: a relative path ("usercenter/app/user/allow/login.do") is served under the area's prefix
 * ("/uc/usercenter/app/user/allow/login.do"); a path with a leading slash
 * ("/usercenter/app/user/allow/refresh.do") resolves from the host root, as Retrofit resolves it,
 * so it is served at that root path. Any other path is answered 404: only what the app calls is served.
 */
package standin.server;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Router {
    /** Serves one path. */
    public interface Handler {
        Resp handle(Req req) throws Exception;
    }

    /** Turns a refusal into the area's envelope. */
    public interface ErrorEnvelope {
        Resp render(ApiError error, Req req);
    }

    /** One served path. */
    public static final class Route {
        public final Area area;
        public final String method;
        public final String path;
        public final Handler handler;

        Route(Area area, String method, String path, Handler handler) {
            this.area = area;
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** The refusal most of the app's parsers read: result "false", code, message. */
    public static final ErrorEnvelope DEFAULT_ERROR = (e, req) ->
            Resp.json(Json.obj("result", "false", "code", e.code, "message", e.getMessage()));

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<Area, ErrorEnvelope> errors = new EnumMap<>(Area.class);

    private static String key(Area area, String path) {
        return path.startsWith("/") ? path : "/" + area.prefix + "/" + path;
    }

    /**
     * Serves method + path (as in the app's annotation) on the area's server. "POST" routes also take
     * a GET of the same path only when the method is given as "*".
     */
    public void add(Area area, String method, String path, Handler handler) {
        String k = key(area, path);
        Route old = routes.get(k);
        if (old != null) {
            throw new IllegalStateException("path served twice: " + k);
        }
        routes.put(k, new Route(area, method.toUpperCase(Locale.ROOT), path, handler));
    }

    public void post(Area area, String path, Handler handler) {
        add(area, "POST", path, handler);
    }

    public void get(Area area, String path, Handler handler) {
        add(area, "GET", path, handler);
    }

    /** The envelope this area's refusals are written in (default: DEFAULT_ERROR). */
    public void errorEnvelope(Area area, ErrorEnvelope envelope) {
        errors.put(area, envelope);
    }

    public ErrorEnvelope errorEnvelope(Area area) {
        ErrorEnvelope e = area == null ? null : errors.get(area);
        return e == null ? DEFAULT_ERROR : e;
    }

    /** The route for a request path, or null. A path ending in "*" serves every path it begins. */
    public Route match(String path) {
        Route r = routes.get(path);
        if (r == null) {
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                String k = e.getKey();
                if (k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1))) {
                    return e.getValue();
                }
            }
        }
        return r;
    }

    public List<Route> routes() {
        return new ArrayList<>(routes.values());
    }

    /** Runs the request's handler; an unknown path is 404, a wrong method 405. */
    public Resp dispatch(Req req) {
        Route route = match(req.path);
        if (route == null) {
            return Resp.text(404, "not served by the stand-in: " + req.path);
        }
        if (!"*".equals(route.method) && !route.method.equals(req.method)) {
            return Resp.text(405, route.method + " only: " + req.path);
        }
        req.area = route.area;
        String k = key(route.area, route.path);
        req.subPath = route.path.startsWith("/") ? route.path.substring(1)
                : k.substring(route.area.prefix.length() + 2);
        try {
            return route.handler.handle(req);
        } catch (ApiError e) {
            return errorEnvelope(route.area).render(e, req);
        } catch (Exception e) {
            e.printStackTrace();
            return Resp.text(500, "stand-in error: " + e);
        }
    }
}
