/*
 * Stand-in for the app's key-swap server (ServerUrls.secretUrl, LabPreferences "URL_SECRET", prefix
 * /secret/; app.crm.service.SecretSwapApi through createSecretSwapService: the body is the bare string
 * of CipherUtils.encodeXorBase64(user id, appKey)). Served: secret/v1/swap, which gives the caller its
 * session key: {code 200, data: hex of AES/ECB/PKCS5 of {"sskey": ...} with the app key}, which
 * SskeyResponseCallback opens with CipherUtils.AesCipher.encryptAesHex. The user is found by encoding
 * each known user id the app's way (AES with the app key, the app's hex, each byte xor 1, Base64) and
 * comparing; each user keeps one session key ("secretKeys").
 *
 * The app key is VersionHeaderInterceptor.appKey as written in the app ("YOUR_APP_KEY", twelve bytes),
 * which AES does not take: with it the app cannot make the request (encryptAesBytes gives null) and
 * this server answers every swap with code 500 "密钥无效". With a key of 16, 24 or 32 bytes (the app's and
 * secret/keys.json's), the swap works.
 */
package standin.server.secret;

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
import standin.server.kit.Kit;
import standin.server.uc.UserCenterService;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecretRoutes implements Routes {
    public static final String KEYS = "secretKeys";
    public static final String SETTINGS = "secretSettings";

    private Store store;
    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(Router r, StandinServer server) {
        this.store = server.store();
        r.errorEnvelope(Area.SECRET, (e, req) -> Resp.json(Json.obj("code", Kit.intOf(e.code, 500), "message", e.getMessage())));
        r.post(Area.SECRET, "secret/v1/swap", this::swap);
    }

    private String appKey() {
        JsonObject s = store.get(SETTINGS, "main");
        return s == null ? "" : Json.str(s, "appKey");
    }

    private static byte[] aes(int mode, String key, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return c.doFinal(data);
    }

    /** CipherUtils.encodeXorBase64 as the app computes it. */
    static String appEncoding(String text, String key) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : aes(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        byte[] bytes = hex.toString().getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ 1);
        }
        return Base64.getEncoder().encodeToString(bytes);
    }

    private Resp swap(Req req) throws Exception {
        JsonElement body = req.json();
        String sent = body != null && body.isJsonPrimitive() ? body.getAsString()
                : new String(req.body, StandardCharsets.UTF_8).trim();
        if (sent.isEmpty()) {
            throw ApiError.missing("secret");
        }
        String key = appKey();
        int len = key.getBytes(StandardCharsets.UTF_8).length;
        if (len != 16 && len != 24 && len != 32) {
            throw new ApiError("500", "密钥无效");
        }
        JsonObject user = null;
        for (JsonObject u : store.all(UserCenterService.USERS)) {
            if (appEncoding(Json.str(u, "id"), key).equals(sent)) {
                user = u;
                break;
            }
        }
        if (user == null) {
            throw new ApiError("404", "用户不存在");
        }
        JsonObject k = store.get(KEYS, Json.str(user, "id"));
        if (k == null) {
            byte[] b = new byte[16];
            random.nextBytes(b);
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02x", x & 0xff));
            }
            k = store.insert(KEYS, Json.obj("id", Json.str(user, "id"), "sskey", sb.toString(), "createdAt", Kit.now()));
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : aes(Cipher.ENCRYPT_MODE, key, Json.GSON.toJson(Json.obj("sskey", Json.str(k, "sskey")))
                .getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return Resp.json(Json.obj("code", 200, "message", "", "data", hex.toString()));
    }

    @Override
    public int seedOrder() {
        return 80;
    }

    @Override
    public void seed(StandinServer server, JsonObject seed) throws Exception {
        JsonObject d = Kit.dataFile(server, "secret/keys.json");
        store.insert(SETTINGS, Json.obj("id", "main", "appKey", d == null ? "" : Json.str(d, "appKey")));
    }
}
