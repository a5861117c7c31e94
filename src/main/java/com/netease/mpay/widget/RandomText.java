package com.netease.mpay.widget;

import com.dodola.rocoo.Hack;

import java.security.SecureRandom;

/**
 * Random text for placeholders that must not be mistaken for what a user types.
 */
public class RandomText {
    static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    static final int LENGTH = 8;
    static final SecureRandom RANDOM = new SecureRandom();

    public RandomText() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each character is drawn uniformly from the 62 in CHARS; a length of 0 or less gives "".
     */
    public static String generate(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    // repeats a short text up to a password's usual length
    public static String format(String text) {
        // An empty text returns at once, since repeating it would never grow the builder. Text
        // must not be null.
        if (text.length() == 0 || text.length() >= LENGTH) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text);
        while (sb.length() < LENGTH) {
            sb.append(text);
        }
        // Cuts the last repeat short, e.g. "abc" gives "abcabcab".
        return sb.substring(0, LENGTH);
    }
}
