package com.netease.epay.sdk.util;

import com.netease.epay.sdk.core.CoreConfig;

import java.security.MessageDigest;

/**
 * Hashes a short password with the session's encode factors, so that the plain digits never
 * leave the device.
 */
public class PasswordEncoder {
    public String encode(String pwd) {
        String factor = CoreConfig.wordStart + "," + CoreConfig.wordEnd + "," + CoreConfig.mStart + ","
                + CoreConfig.mEnd + "," + CoreConfig.nStart + "," + CoreConfig.nEnd;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((CoreConfig.sessionId + ":" + factor + ":" + pwd).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
