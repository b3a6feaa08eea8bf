/*
 * Stand-in for the app's IM server (see ImServer): reads the text of a chat message. The app sends
 * message bodies as Base64 text of AES/ECB/PKCS5 encrypted UTF-8 (com.jalverix.quarolor.im.model
 * .Security, "shared with the IM server", with the key written there); the server reads only group
 * notices (a member quitting, the group disbanded), which change the group, and seals the notices it
 * sends itself. Text that does not decrypt is taken as it is, as the app's IMMessageManager.decrypt does.
 */
package standin.server.im;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class ImCipher {
    /** The key of the app's Security class. */
    private static final byte[] KEY = "im.msg.key.0123456789abcdefghijk".getBytes(StandardCharsets.US_ASCII);

    private ImCipher() {
    }

    static String text(byte[] content) {
        String raw = new String(content, StandardCharsets.UTF_8);
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(raw.trim()));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return raw;
        }
    }

    /** The body of a message the server sends, encrypted as the app's Security.EncryptMsg does. */
    static byte[] seal(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return Base64.getEncoder().encode(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
