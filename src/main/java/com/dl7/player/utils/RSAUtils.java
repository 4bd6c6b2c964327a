/*
 * Turns a Base64 video URL into plain text in two stages. First comes RSA decryption with the
 * public key in AESUtil.SECURITY_KEY, then AES decryption keyed by the lowercase MD5 of a key
 * built from SECURITY_KEY and HJTVM_KEY. getDecryptUrl drives both stages and returns "" if any
 * step throws.
 */
package com.dl7.player.utils;

import com.dl7.player.utils.BASE64.Md5Encrypt;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {
    private static final String TAG = "RSAUtils";

    public static String decryptByPublicKey(byte[] data, String pubKey) throws Exception
    {
        // The "BC" provider must be registered, otherwise getInstance throws.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");
        cipher.init(Cipher.DECRYPT_MODE, getPublicKey(pubKey));//开启解密模式
        int blocksize = cipher.getBlockSize();//得到解密块大小

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int offset = 0;
        byte[] tmp;
        // Full blocks are decrypted while more than one block remains, and the final doFinal takes
        // the rest. If getBlockSize returned 128, 256 bytes would run the loop once (0+128<256),
        // and the final call would then take bytes 128 to 256.
        while(offset+blocksize < data.length) {
            tmp = cipher.doFinal(data, offset, blocksize);
            bos.write(tmp);
            offset += blocksize;
        }
        tmp = cipher.doFinal(data, offset, data.length-offset);
        bos.write(tmp);
        bos.close();

        byte[] resultByte = bos.toByteArray();
        String result = new String(resultByte, "utf-8");

        return result;
    }

    private static Key getPublicKey(String publickey) throws Exception {
        byte[] keyBytes = null;
        keyBytes = AESUtil.parseBase64Str2Byte(publickey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(
                keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }

    /**
     * 返回需要解析的
     *
     * @param videoUrl
     * @return
     */
    public static String getDecryptUrl(String videoUrl) {
        String resultUrl;
        try {
            byte[] byteContent = AESUtil.parseBase64Str2Byte(videoUrl);
            String publicContent = decryptByPublicKey(byteContent, AESUtil.SECURITY_KEY);//公钥解密
            LogUtils.i(TAG, "公钥解密后的密文：" + publicContent);
            byteContent = AESUtil.parseBase64Str2Byte(publicContent);
            // Splices HJTVM_KEY in after the first 20 characters of SECURITY_KEY; a shorter key
            // throws and lands in the catch.
            String newPublicKey = AESUtil.SECURITY_KEY.substring(0, 20) + AESUtil.HJTVM_KEY + AESUtil.SECURITY_KEY.substring(20, AESUtil.SECURITY_KEY.length());
            String md5Key = Md5Encrypt.md5(newPublicKey).toLowerCase();
            byteContent = AESUtil.decrypt(byteContent, md5Key);
            String resultAES = new String(byteContent, "UTF-8");
            LogUtils.i(TAG, "aes解密后的值" + resultAES);
            resultUrl = resultAES;
        } catch (Exception e1) {
            e1.printStackTrace();
            LogUtils.d(TAG, "onClick() " + e1.getMessage());
            resultUrl = "";
        }
        return resultUrl;
    }
}
