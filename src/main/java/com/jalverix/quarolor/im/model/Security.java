package com.jalverix.quarolor.im.model;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Message content cipher shared with the IM server: message bodies travel as Base64 text of
 * AES/ECB/PKCS5 encrypted UTF-8; the login password is sent as the hex MD5 of the IM key.
 * A call that fails returns an empty array rather than throwing.
 */
public class Security {

    private static final byte[] KEY = "im.msg.key.0123456789abcdefghijk".getBytes(StandardCharsets.US_ASCII);
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static final Security INSTANCE = new Security();

    public static Security getInstance() {
        return INSTANCE;
    }

    /** Encrypts message text; the result is Base64 text as bytes. */
    public byte[] EncryptMsg(String msg) {
        if (msg == null) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            byte[] encrypted = cipher.doFinal(msg.getBytes(StandardCharsets.UTF_8));
            return Base64.encode(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /** Reverses EncryptMsg: takes the Base64 text and returns the UTF-8 bytes of the message. */
    public byte[] DecryptMsg(String msg) {
        if (msg == null) {
            return new byte[0];
        }
        try {
            byte[] encrypted = Base64.decode(msg.trim(), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /** Lower-case hex MD5 of the password, as ASCII bytes. */
    public byte[] EncryptPass(String pass) {
        if (pass == null) {
            return new byte[0];
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(pass.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().getBytes(StandardCharsets.US_ASCII);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
