/*
 * Encrypts text with DES and renders the cipher bytes as uppercase hex. encrypt passes the content
 * bytes through desEncrypt and then bytesToHex. desEncrypt builds the key from the first 8 bytes
 * of the password through DESKeySpec, which rejects shorter input.
 */
package app.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtils {
    /**
     * 加密
     *
     * @param content 需要加密的内容
     */
    public static final String encrypt(String content) {
        // Any failure, including a key DESKeySpec rejects, is swallowed and the plain content is
        // returned.
        try {
            byte[] bt = desEncrypt(content.getBytes(),"".getBytes());
            String strs = bytesToHex(bt);
            return strs;
        } catch (Exception e) {
        }
        return content;
    }

    /**
     * 加密 参数1是指待加密的信息，参数2是用于加密的密钥
     *
     * @param datasource byte[]
     * @param password   byte[]
     * @return byte[]
     */
    public static byte[] desEncrypt(byte[] datasource, byte[] password) throws Exception {
        // 获得SecureRandom对象
        SecureRandom random = new SecureRandom();
        // 获得DESKeySpec对象
        DESKeySpec desKey = new DESKeySpec(password);
        // 获得秘密密钥生成器
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // 根据提供的密钥规范生成密钥对象
        SecretKey securekey = keyFactory.generateSecret(desKey);
        // 获得Cipher对象
        Cipher cipher = Cipher.getInstance("DES");
        // 初始化Cipher对象，设置为加密模式
        cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
        // 返回加密数据
        return cipher.doFinal(datasource);
    }

    /**
     * 将字节数组换成成16进制的字符串
     *
     * @param bytArray
     * @return
     */
    public static String bytesToHex(byte[] bytArray) {
        String strHex = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < bytArray.length; n++) {
            // Masking with 0xFF reads the byte as unsigned: -1 becomes 255, printed as "ff".
            strHex = Integer.toHexString(bytArray[n] & 0xFF);
            sb.append((strHex.length() == 1) ? "" + strHex : strHex);
        }
        // Upper-cased once at the end, so -1 ends up as "FF".
        return sb.toString().toUpperCase();
    }
}
