package com.netease.mpay;

import com.dodola.rocoo.Hack;

/**
 * Process-wide settings. The service URL is the main API's base; the system property
 * "mpay.service_url" points it elsewhere (a test's stand-in server, say).
 */
public class AppConfig {
    /**
     * The property is read once, when the class loads. Setting it later changes nothing unless the
     * field is set too.
     */
    public static String serviceUrl = System.getProperty("mpay.service_url", "https://service.example");

    // signs what Reporter uploads
    public static String signKey = "reporter";

    public static boolean debugEnabled = false;

    public static boolean testEnabled = false;

    // null keeps the built-in skin
    public static String skinName = null;

    public AppConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
