/*
 * Treats result codes 200 and 201 as success and every other code as failure.
 */
package com.netease.mpay.server.mobilelogin;

public class ResultCodes {
    final static class Success {
        static boolean isSuccess(int code) {
            return code == 201 || code == 200;
        }
    }
}
