/*
 * Decrypts Base64 text in two steps: parseBase64Str2Byte turns it into bytes, then decrypt runs
 * AES over them with a key string; the public fields hold key parts that other code sets.
 */
package com.dl7.player.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 播放地址解密所用的 AES 与 Base64（与服务器约定：AES/ECB/PKCS5Padding，密钥为字符串的 UTF-8 字节）
 */
public class AESUtil {
    /** 服务器下发的公钥（Base64），启动时由配置接口设置 */
    public static String SECURITY_KEY = "";
    /** 拼入 SECURITY_KEY 生成 AES 密钥的片段 */
    public static String HJTVM_KEY = "hjtvm";

    public static byte[] parseBase64Str2Byte(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    public static byte[] decrypt(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes must number 16, 24 or 32, or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher.doFinal(data);
    }
}
