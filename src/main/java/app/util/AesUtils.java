/*
 * Encrypts and decrypts strings with AES and carries the ciphertext as uppercase hex text. encrypt
 * turns the key and the plaintext into bytes, runs encryptBytes, then hex-encodes the result
 * through bytesToHex and appendHex. decrypt runs the reverse path, hexToBytes then decryptBytes,
 * and builds a String from the plain bytes. Both string methods convert with the platform default
 * charset, so a key string must give the same bytes on both ends.
 */
package app.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static String decrypt(String key, String hexSrc) throws Exception {
        return new String(decryptBytes(key.getBytes(), hexToBytes(hexSrc)));
    }

    public static String encrypt(String key, String src) throws Exception {
        byte[] data = encryptBytes(key.getBytes(), src.getBytes());
        String encryptStr = bytesToHex(data);
        return encryptStr;
    }

    // AES加密方法
    public static byte[] encryptBytes(byte[] seed, byte[] data) throws Exception {
        // The raw key bytes are used as they are, so they must be 16, 24 or 32 bytes long or init
        // throws.
        SecretKeySpec key = new SecretKeySpec(seed, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] result = cipher.doFinal(data);
        return (result);
    }

    // AES解密方法
    public static byte[] decryptBytes(byte[] seed, byte[] data) throws Exception {
        SecretKeySpec key = new SecretKeySpec(seed, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] result = cipher.doFinal(data);
        return (result);
    }

    public static byte[] hexToBytes(String hex) {
        int m = 0, n = 0;

        // A trailing odd character is ignored.
        int byteLen = hex.length() / 2; // 每两个字符描述一个字节
        byte[] ret = new byte[byteLen];

        for (int i = 0; i < byteLen; i++) {
            m = i * 2;
            n = m + 2;

            // Example: "0aFF" gives 0x0A and then 255, which byteValue narrows to -1; a non-hex
            // pair throws NumberFormatException.
            ret[i] = Integer.valueOf(hex.substring(m, n), 16).byteValue();
        }

        return ret;
    }

    public static String bytesToHex(byte[] b) {
        if (b == null) {
            return "";
        }

        StringBuffer strbuf = new StringBuffer(b.length * 2);

        for (int n = 0; n < b.length; n++) {
            appendHex(strbuf, b[n]);
        }

        return strbuf.toString();
    }

    private final static String m_HEX_STRINGS = "0123456789ABCDEF";

    public static void appendHex(StringBuffer strbuf, byte b) {
        // The shift keeps the sign, so the mask is needed: for b = -1, (b >> 4) is -1 and & 0x0F
        // gives 15, printing "FF".
        strbuf.append(m_HEX_STRINGS.charAt((b >> 4) & 0x0F)).append(
                m_HEX_STRINGS.charAt(b & 0x0F));
    }

}
