/*
 * Encrypts text with AES in ECB mode with PKCS5 padding and turns the cipher bytes into uppercase
 * hex, and reverses that path from hex back to plaintext. encodeXorBase64 builds on the encryption
 * path: encrypt, hex-encode, flip the lowest bit of each hex character, then Base64-encode without
 * line breaks. Key bytes come from the key string's default-charset encoding, so Cipher.init only
 * accepts keys whose encoding is 16, 24 or 32 bytes long. Every caught failure is printed and
 * turns into a null result.
 */
package app.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/***
 * 加密
 */

public class CipherUtils {

    /***
     * 简单加密
     * @param text 明文串
     * @param key 秘钥
     */
    public static String encodeXorBase64(String text, String key){
        String content = AesCipher.encryptAesHexFromText(text, key);
        byte[] byts = content.getBytes();
        for (int i = 0; i < byts.length; i++) {
            byte b = byts[i];
            // XOR with 1 flips the low bit of each hex character, so '0' (0x30) becomes '1' and
            // 'F' (0x46) becomes 'G'; applying the same XOR again restores the hex text.
            byts[i] = (byte) (b ^ (byte)1);
        }
        return Base64.encodeToString(byts, Base64.NO_WRAP);
    }

    // AES 加密
    public static class AesCipher {

        /**
         * 解密
         *
         * @param cipher 加密串，Hex格式
         * @param key    秘钥
         */
        public static String encryptAesHex(String cipher, String key) {
            // Parses the hex text back to cipher bytes and decrypts them, so this method returns
            // plaintext, or null when decryption fails.
            byte[] byCipher = fromHex(cipher);
            return decryptAesBytes(byCipher, key);
        }

        public static String encryptAesHexFromText(String text, String key) {
            // A null from encryptAesBytes, which any caught failure produces, makes toHex throw a
            // NullPointerException when it reads the array length.
            return toHex(encryptAesBytes(text, key));
        }

        /**
         * 文字加密
         *
         * @param text 明文串
         * @param key  秘钥
         */
        public static byte[] encryptAesBytes(String text, String key) {
            byte[] byCipher = null;
            try {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                SecretKeySpec k = new SecretKeySpec(key.getBytes(), "AES");
                c.init(Cipher.ENCRYPT_MODE, k);
                // The plaintext is encoded as UTF-8 before encryption; PKCS5 padding always rounds
                // up to the next multiple of 16 bytes, so 5 text bytes give 16 cipher bytes and 16
                // give 32.
                byCipher = c.doFinal(text.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return byCipher;
        }

        /**
         * 二进制转16进制字符串
         */
        public static String toHex(byte[] buf) {
            StringBuffer info = new StringBuffer();
            for (int i = 0; i < buf.length; i++) {
                // Masking with 0xFF maps a negative byte into 0..255, so -1 prints as "ff" rather
                // than as a sign-extended int; a single digit gets a leading zero, so 5 becomes
                // "05".
                String temp = Integer.toHexString(buf[i] & 0xFF);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                info.append(temp.toUpperCase());
            }
            return info.toString();
        }

        /**
         * 16进制字符串转二进制
         */
        public static byte[] fromHex(String str) {
            byte[] buf = null;
            // Empty input returns null; an odd length drops the final character, so "0A1" yields
            // the single byte 0x0A.
            if (str.length() < 1)
                return null;
            else {
                buf = new byte[str.length() / 2];
                for (int i = 0; i < str.length() / 2; i++) {
                    // Each digit pair becomes high*16+low, so "FF" gives 255, which the byte cast
                    // stores as -1; a non-hex character makes parseInt throw
                    // NumberFormatException.
                    buf[i] = (byte) (16 * Integer.parseInt(str.substring(i * 2, i * 2 + 1), 16) + Integer.parseInt(str.substring(i * 2 + 1, i * 2 + 2), 16));
                }
            }
            return buf;
        }

        /**
         * 解密
         *
         * @param buf 密文二进制流
         * @param key 秘钥
         */
        public static String decryptAesBytes(byte[] buf, String key) {
            String text = null;
            try {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                SecretKeySpec k = new SecretKeySpec(key.getBytes(), "AES");
                c.init(Cipher.DECRYPT_MODE, k);
                // Plaintext bytes are decoded with the platform default charset; a wrong key or
                // altered input raises an exception that is caught below, which leaves text null.
                text = new String(c.doFinal(buf));
            } catch (InvalidKeyException e1) {
                e1.printStackTrace();
            } catch (NoSuchAlgorithmException e2) {
                e2.printStackTrace();
            } catch (NoSuchPaddingException e3) {
                e3.printStackTrace();
            } catch (IllegalBlockSizeException e7) {
                e7.printStackTrace();
            } catch (BadPaddingException e1) {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return text;
        }
    }
}
