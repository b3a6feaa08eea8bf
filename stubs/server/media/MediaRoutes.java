/*
 * Stand-in for the app's file storage (Qiniu cloud storage): the places the app reads uploaded files
 * from, AppUtils.msUrl / svmsUrl / kfmsUrl (LabPreferences "URL_MS", "URL_SVMS", "URL_KFMS"; set them
 * to <stand-in>/ms/, /svms/, /kfms/), served as GET /ms/<key>, /svms/<key>, /kfms/<key>, and a
 * Qiniu form upload (the request the Qiniu Android SDK's FormUploader sends to an upload host:
 * multipart "token", "key", "file", "crc32") at POST /qiniu/up, which keeps the file under its key
 * in the bucket the token's policy names ("scope" "<bucket>" or "<bucket>:<key>"; buckets ms, svms,
 * kfms) and answers {"key", "hash"} as Qiniu does.
 *
 * Every upload of the app goes through `new UploadManager()` (IMMessageManager.uploadFile, FileUtils.uploadFile,
 * ServiceOrderAct, app.lab.UploadTask), whose default Configuration asks Qiniu's zone service (AutoZone, at
 * https://uc.qbox.me) for the upload host of the token's bucket: GET /v2/query?ak=&bucket= answers that host as
 * this server's /qiniu/up (the test host points AutoZone at this server; the app has no setting for it). The upload
 * tokens (LabPreferences "UPLOAD_TOKEN_MS" / "UPLOAD_TOKEN_SVMS", read by AppUtils.getServiceUrl) and the read
 * addresses are among the LabPreferences this server gives.
 */
package standin.server.media;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.ApiError;
import standin.server.Area;
import standin.server.Json;
import standin.server.Req;
import standin.server.Resp;
import standin.server.Router;
import standin.server.Routes;
import standin.server.StandinServer;
import standin.server.Store;
import standin.server.Uploads;
import standin.server.kit.Kit;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MediaRoutes implements Routes {
    public static final String OBJECTS = "mediaObjects";
    private static final String[] BUCKETS = {"ms", "svms", "kfms"};

    private StandinServer server;
    private Store store;

    @Override
    public void register(Router r, StandinServer server) {
        this.server = server;
        this.store = server.store();
        r.post(Area.COMMON, "/qiniu/up", this::upload);
        r.get(Area.COMMON, "/v2/query", this::zone);
        for (String b : BUCKETS) {
            r.get(Area.COMMON, "/" + b + "/*", req -> read(req.path));
            server.putLabPreference("URL_" + b.toUpperCase(), "{root}" + b + "/");
        }
        server.putLabPreference("UPLOAD_TOKEN_MS", token("ms"));
        server.putLabPreference("UPLOAD_TOKEN_SVMS", token("svms"));
    }

    /** An upload token as Qiniu's are made: access key, the HMAC-SHA1 of the encoded put policy, the encoded policy. */
    static String token(String bucket) {
        Base64.Encoder b64 = Base64.getUrlEncoder();
        String policy = b64.encodeToString(Json.GSON.toJson(Json.obj("scope", bucket, "deadline",
                System.currentTimeMillis() / 1000 + 10L * 365 * 24 * 3600)).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec("standin".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return "standin:" + b64.encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8))) + ":" + policy;
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The zone query: this server's /qiniu/up is every upload host (accelerated, source, old) of each bucket it keeps, in Qiniu's form. */
    private Resp zone(Req req) {
        if (!java.util.Arrays.asList(BUCKETS).contains(req.param("bucket"))) {
            return refused("no such bucket " + req.param("bucket"));
        }
        String host = server.root().substring("http://".length()) + "qiniu/up";
        JsonObject hosts = Json.obj("main", Json.arr(java.util.Collections.singletonList(host)));
        JsonObject up = Json.obj("acc", hosts, "src", hosts, "old_acc", hosts, "old_src", hosts);
        return Resp.json(Json.obj("ttl", 86400, "up", up)).header("X-Reqid", "standin-zone");
    }

    /** The bucket the token's put policy names. */
    static String bucketOf(String token) throws ApiError {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3) {
            throw new ApiError("401", "bad token");
        }
        try {
            JsonElement policy = Json.parse(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
            String scope = Json.str(policy.getAsJsonObject(), "scope");
            return scope.contains(":") ? scope.substring(0, scope.indexOf(':')) : scope;
        } catch (RuntimeException e) {
            throw new ApiError("401", "bad token");
        }
    }

    private Resp upload(Req req) throws Exception {
        String bucket;
        try {
            bucket = bucketOf(req.param("token"));
        } catch (ApiError e) {
            return refused("bad token");
        }
        if (!java.util.Arrays.asList(BUCKETS).contains(bucket)) {
            return refused("no such bucket " + bucket);
        }
        if (req.files().isEmpty()) {
            return Resp.json(Json.obj("error", "file is empty"));
        }
        Req.Part part = req.files().get(0);
        String key = req.param("key").isEmpty() ? Kit.now().replaceAll("\\D", "") + "_" + part.filename : req.param("key");
        JsonObject kept = server.uploads().keep(part, "qiniu:" + bucket);
        String hash = hex(MessageDigest.getInstance("SHA-1").digest(part.data));
        store.insert(OBJECTS, Json.obj("id", bucket + "/" + key, "fileId", Json.str(kept, "id"), "hash", hash,
                "mimeType", part.contentType, "fsize", part.data.length, "putTime", System.currentTimeMillis()));
        return Resp.json(Json.obj("key", key, "hash", hash)).header("X-Reqid", "standin" + Json.str(kept, "id"));
    }

    /** A Qiniu refusal: HTTP 401 with {"error"}. */
    private static Resp refused(String error) {
        return new Resp(401, "application/json", Json.GSON.toJson(Json.obj("error", error)).getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** A GET of /ms/<key>, /svms/<key> or /kfms/<key>: the kept file, or 404. */
    public Resp read(String path) throws Exception {
        for (String b : BUCKETS) {
            String prefix = "/" + b + "/";
            if (path.startsWith(prefix)) {
                JsonObject o = store.get(OBJECTS, b + "/" + path.substring(prefix.length()));
                JsonObject f = o == null ? null : store.get(Uploads.TABLE, Json.str(o, "fileId"));
                Path file = f == null ? null : server.uploads().dir().resolve(Json.str(f, "id"));
                if (file == null || !Files.exists(file)) {
                    return Resp.text(404, "no such file");
                }
                return Resp.bytes(Json.str(o, "mimeType").isEmpty() ? null : Json.str(o, "mimeType"), Files.readAllBytes(file));
            }
        }
        return Resp.text(404, "no such file");
    }
}
