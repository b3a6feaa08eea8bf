package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes request parameters (Base64 of the UTF-8 text) and decodes the data the server sends back. */
public class EncodeUtils {

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Inverse of encode; "" for null or text that is not Base64. */
    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** A request body sent in place of plain JSON. */
    public static String encodeBody(String body) {
        return encode(body);
    }

    /** Flips the low bit of each character: applied twice it gives the text back. */
    public static String endecode(String text) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ 1);
        }
        return new String(chars);
    }
}
