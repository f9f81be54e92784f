/*
 * Encrypts text with AES/CBC/PKCS5Padding and returns Base64 ciphertext, or an empty string for
 * empty input or any failure.
 */
package com.lorroro.feirui.utils.algo;

import com.lorroro.feirui.helper.fastpay.utils.Base64Utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密实现
 */
public class AlgoAES {
    public static String encrypt(
        String plain, String aesKey, String sIv
    ) {
        try {
            if (plain == null || plain.isEmpty()) return "";

            if (aesKey == null || aesKey.isEmpty()) return "";

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // Key and IV bytes come from the default charset; a key that is not 16, 24 or 32 bytes
            // long, or an IV that is not 16 bytes, makes init throw, which yields an empty string.
            byte[] raw = aesKey.getBytes();

            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            IvParameterSpec iv = new IvParameterSpec(sIv.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            byte[] encrypted = cipher.doFinal(plain.getBytes("utf-8"));

            return Base64Utils.encode(encrypted);
        } catch (Exception e) {

        }

        return "";
    }
}
