/*
 * Static helpers that AES-encrypt or AES-decrypt a whole byte array in one call, with a raw key
 * supplied by the caller, in ECB mode with PKCS7 padding. Checked cipher failures become a null
 * result instead of an exception.
 */
package com.netease.mpay;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具
 */
public class CryptoUtil {
    public static byte[] encrypt(byte[] input, byte[] key) {
        // The key must be 16, 24 or 32 bytes. Any other length fails in init, and the method
        // returns null.
        SecretKeySpec sks = new SecretKeySpec(key, "AES");
        byte[] cipherBytes;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, sks);
            // Padding always adds 1 to 16 bytes, so a 20-byte input becomes 32 bytes and a 32-byte
            // input becomes 48.
            cipherBytes = cipher.doFinal(input);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException ex) {
            cipherBytes = null;
        }
        return cipherBytes;
    }

    public static byte[] decrypt(byte[] input, byte[] key) {
        SecretKeySpec sks = new SecretKeySpec(key, "AES");
        byte[] plainBytes;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, sks);
            // A wrong key or altered data usually fails the padding check, and input that is not a
            // multiple of 16 bytes fails the block size check; either way the method returns null.
            plainBytes = cipher.doFinal(input);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException ex) {
            plainBytes = null;
        }
        return plainBytes;
    }
}
