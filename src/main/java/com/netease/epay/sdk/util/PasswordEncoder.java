package com.netease.epay.sdk.util;

import com.netease.epay.sdk.core.CoreConfig;

import java.security.MessageDigest;

/**
 * Hashes a short password with the account's encode factors, which the server gives with each
 * session, so that the plain digits never leave the device and the server can compare it with the
 * one that was set.
 */
public class PasswordEncoder {
    public String encode(String pwd) {
        // The server must join the same six factors in this order with commas, then ":" and the
        // password. A factor that is null becomes "null".
        String factor = CoreConfig.wordStart + "," + CoreConfig.wordEnd + "," + CoreConfig.mStart + ","
                + CoreConfig.mEnd + "," + CoreConfig.nStart + "," + CoreConfig.nEnd;
        try {
            // SHA-256 gives 32 bytes, which become 64 lowercase hex characters.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((factor + ":" + pwd).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask makes negative bytes positive, and "%02x" keeps the leading zero: 0x0a
                // gives "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Java requires SHA-256 and UTF-8, so this path isn't expected.
            throw new IllegalStateException(e);
        }
    }
}
