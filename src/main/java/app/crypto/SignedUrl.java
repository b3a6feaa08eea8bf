package app.crypto;

import android.text.TextUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignedUrl {

    /**
     * One element for a plain URL, or two: the wrapper (scheme plus key) and everything after the
     * first NUL, which may itself be wrapped.
     */
    public final String[] parts;

    /**
     * Seconds added to the device clock in signUrl; it is static, so it applies to every signing
     * call in the process.
     */
    public static long timeOffset=0;

    public static void setTimeOffset(long timeOffset) {
        SignedUrl.timeOffset = timeOffset;
    }

    /**
     * Throws instead of returning false when the prefix appears without a NUL, since such a string
     * has no payload to split off.
     */
    public static boolean isRc4Url(String uri) {
        if (uri.startsWith("rc4://")) {
            if (!uri.contains("\0")) {
                throw new IllegalArgumentException("malformed:" + uri);
            }
            return true;
        }
        return false;
    }

    public static boolean isKeyUrl(String uri) {
        if (uri.startsWith("key://")) {
            if (!uri.contains("\0")) {
                throw new IllegalArgumentException("malformed:" + uri);
            }
            return true;
        }
        return false;
    }

    public SignedUrl(String url) {
        this.parts = url.split("\0", 2);
    }

    public static String wrapKey(String url, String key) {
        return addPrefix(url, "key://" + key);
    }

    public static String wrapVideoUrl(String url) {
        return addPrefix(url,"video://");
    }

    /**
     * Empty or null input gives an empty string rather than a wrapper with no payload.
     */
    public static String wrapCrmUrl(String url) {
        if(TextUtils.isEmpty(url))
            return "";

        return String.format("%s%s%s", "crm://", "\0", url);
    }

    public static String wrapRc4(String url, String key) {
        return addPrefix(url, "rc4://" + key);
    }

    public static String addPrefix(String uri, String key) {
        return key + "\0" + uri;
    }

    public boolean isPlain() {
        return parts.length == 1;
    }

    public boolean isKey() {
        return parts[0].startsWith("key://");
    }

    public boolean isRc4() {
        return parts[0].startsWith("rc4://");
    }

    public boolean isCrm(){
        return parts[0].startsWith("crm://");
    }

    public static String unwrap(String url, boolean recursive) {
        if (isRc4Url(url) || isKeyUrl(url)) {
            String newUri = url.split("\0", 2)[1];
            return recursive ? unwrap(newUri, true) : newUri;
        }
        return url;
    }

    /**
     * The Glide model for a URL: a wrapped one (rc4/key/crm/video) as a Uri, which the app's
     * Uri loaders decrypt or sign; a plain one as it is.
     */
    public static Object toModel(String url) {
        if (url != null && url.contains("\0")) {
            return android.net.Uri.parse(url);
        }
        return url;
    }

    public static SignedUrl parse(String uri) {
        return new SignedUrl(uri);
    }

    public InputStream wrapStream(InputStream in) {
        return wrapStream(in, 0);
    }

    public InputStream wrapStream(InputStream in, long start) {
        if (parts[0].startsWith("rc4://")) {
            return Rc4Cipher.newStream(in, getKey(), start, null, 0);
        } else {
            return in;
        }
    }

    public final String getKey() {
        return parts[0].substring(6);
    }

    public String getSignedUrl() {
        String[] uri = parts;
        String payload = uri[1];
        String key = uri[0];
        if (!key.startsWith("key://")) {
            throw new IllegalArgumentException("getUrlWithTimestamp: " + uri[1]);
        }
        return signUrl(payload, key.substring(6), 60);
    }

    public String getPayload() {
        return parts[parts.length - 1];
    }

    public static String signUrl(String url, String key, int ttl) {
        // t is the expiry in Unix seconds, as lowercase hex; e.g. now 1000, offset 0 and ttl 60
        // give 1060, which is "424".
        String t = Integer.toHexString((int) (System.currentTimeMillis() / 1000 + timeOffset) + ttl).toLowerCase();
        // Any earlier sign/t pair is removed first, so that signing again does not add a second
        // pair.
        URI uri = URI.create(stripSignature(url));
        String path;
        try {
            // Only the path, percent-encoded to ASCII, goes into the hash; host and query do not.
            path = new URI(null, null, uri.getPath(), null).toASCIIString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        String sign = md5(key + path + t).toLowerCase();
        // The separator depends on whether a query is already present, e.g. "a?p=1&sign=…" versus
        // "a?sign=…".
        if (uri.getQuery() != null) {
            return uri.toASCIIString() + "&sign=" + sign + "&t=" + t;
        } else {
            return uri.toASCIIString() + "?sign=" + sign + "&t=" + t;
        }
    }

    /**
     * Removes the sign and t pair and any & before it; e.g. "a?sign=x&t=y" becomes "a?", and since
     * the '?' is then last it is dropped, giving "a".
     */
    public static String stripSignature(String url) {
        int questionIndex = url.indexOf('?');
        if (questionIndex > 0) {
            url = url.replaceAll("[&]?sign=[A-Za-z0-9]+&t=[A-Za-z0-9]+", "");
            if (questionIndex == url.length() - 1) {
                url = url.substring(0, questionIndex);
            }
        }
        return url;
    }

    /**
     * Lowercase hex with every byte padded to two digits (40 characters); returns an empty string
     * if the algorithm is unavailable.
     */
    public static String sha1(String str) {
        try {
            MessageDigest message = MessageDigest.getInstance("SHA1");
            try {
                message.update(str.getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                message.update(str.getBytes());
            }
            byte[] digest = message.digest();

            StringBuilder result = new StringBuilder(32);
            for (int i = 0; i < digest.length; i++) {
                int v = digest[i] & 0xFF;
                if (v < 16) {
                    result.append("0");
                }
                result.append(Integer.toHexString(v));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e.getMessage());
            return "";
        }
    }

    /**
     * Same hex encoding as sha1, giving 32 characters; returns an empty string if MD5 is
     * unavailable.
     */
    public static String md5(String str) {
        String result;
        try {
            MessageDigest message = MessageDigest.getInstance("MD5");
            try {
                message.update(str.getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                message.update(str.getBytes());
            }
            byte[] digest = message.digest();

            StringBuilder sb = new StringBuilder(32);
            for (int i = 0; i < digest.length; i++) {
                int v = digest[i] & 0xFF;
                if (v < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(v));
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e.getMessage());
            result = "";
        }
        return result;
    }

}
