package com.netease.mpay.widget;

import android.text.TextUtils;
import android.util.Base64;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Encoding helpers: Base64, digests, query strings, and the small text rules the pages share.
 */
public class Base64Util {
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");
    private static final SecureRandom RANDOM = new SecureRandom();

    public Base64Util() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // URL- and file-name-safe: the caches name their files with it
    public static String encode(byte[] data) {
        // NO_WRAP adds no line breaks. URL_SAFE writes '-' and '_' instead of '+' and '/'.
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static String encode(String text) {
        return text == null ? null : encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] decode(String text) {
        // This maps the URL-safe alphabet back to the standard one, so both forms decode.
        // Malformed input throws IllegalArgumentException.
        return text == null ? null : Base64.decode(text.replace('-', '+').replace('_', '/'), Base64.DEFAULT);
    }

    // MD5, 16 bytes: the caches' checksums and keys
    public static byte[] digest(byte[] data) {
        try {
            // Every Java platform must provide MD5, so the catch is not expected to run.
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A negative count throws NegativeArraySizeException.
     */
    public static byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * The password as the login requests send it: the lower-case hex MD5 of its UTF-8 bytes.
     */
    public static String decodeString(String password) {
        byte[] md5 = digest(password.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : md5) {
            // Masking with 0xff and "%02x" gives two digits per byte, so the result is always 32
            // characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    // the password's strength, as the login requests send it beside the digest
    public static int decodeInt(String password) {
        return hashPassword(password);
    }

    /**
     * Password strength: how many of the kinds digit, lower-case, upper-case and other the
     * password holds (0 for an empty one).
     */
    public static int hashPassword(String password) {
        // The result runs from 0 to 4: "abc123" gives 2, "Ab1!" gives 4. Letters outside ASCII
        // count as other.
        boolean digit = false, lower = false, upper = false, other = false;
        for (char c : password.toCharArray()) {
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else {
                other = true;
            }
        }
        return (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
    }

    // the password as the mobile-account API takes it: Base64 of its UTF-8 bytes
    public static String encodePassword(String password) {
        return encode(password);
    }

    /**
     * "name=value&name=value", both URL-encoded (UTF-8), in list order.
     */
    public static String buildQuery(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null name or value is sent as "". URLEncoder writes a space as "+".
            sb.append(urlEncode(pair.getName())).append('=').append(urlEncode(pair.getValue()));
        }
        return sb.toString();
    }

    /**
     * The reverse of buildQuery: a later name replaces an earlier one; a part without "=" maps
     * to "".
     */
    public static HashMap<String, String> parseParams(String query) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(query)) {
            return map;
        }
        for (String part : query.split("&")) {
            // Empty parts such as the one in "a=1&&b=2" are skipped.
            if (part.length() == 0) {
                continue;
            }
            // Only the first '=' splits, so "a=b=c" maps a to "b=c". A malformed % escape makes
            // urlDecode throw IllegalArgumentException.
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            map.put(urlDecode(name), urlDecode(value));
        }
        return map;
    }

    public static Map<String, String> parseQuery(URL url) {
        // A URL without a query gives an empty map.
        return parseParams(url.getQuery());
    }

    /**
     * Hides with "*" up to count characters that end at end (the whole text when end is
     * negative), always leaving the first character: ("abcdefgh@x.com", 5, 8) gives
     * "abc*****@x.com".
     */
    public static String mask(String text, int count, int end) {
        if (end < 0 || end > text.length()) {
            end = text.length();
        }
        // Index 0 is never masked. When that leaves nothing to hide, as with an empty or
        // one-character text, the text comes back unchanged.
        int start = Math.max(1, end - count);
        if (start >= end) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, start));
        for (int i = start; i < end; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(end)).toString();
    }

    public static boolean containsChinese(String text) {
        // The range is U+4E00 to U+9FA5, the common CJK ideographs.
        return text != null && CHINESE.matcher(text).find();
    }

    /**
     * Compares two amounts as numbers; text that is not a number compares as text.
     */
    public static int compare(String a, String b) {
        try {
            // BigDecimal.compareTo ignores scale, so "1.0" and "1.00" compare equal.
            return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim()));
        } catch (NumberFormatException e) {
            // If either side is not a number, the untrimmed strings are compared.
            return a.compareTo(b);
        }
    }

    public static boolean isSame(String a, String b) {
        // Null-safe: two nulls are the same.
        return TextUtils.equals(a, b);
    }

    static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
