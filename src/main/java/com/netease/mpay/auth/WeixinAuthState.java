/*
 * Holds a process-wide Weixin string plus the helpers built around it: a broadcast format for auth
 * results, an exception for failed results, and a time-slotted hash used as the auth state value.
 * StateVerifier mixes the static string into every hash, and isWeixinReady requires it to be set.
 * So generator and verifier must share the package name and the stored string for a state to
 * match.
 */
package com.netease.mpay.auth;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.mpay.sharer.ShareSdkChecker;
import com.netease.mpay.sharer.WeixinInstallChecker;
import com.netease.mpay.widget.Base64Util;

import java.util.Date;

public class WeixinAuthState {

    private static String state;
    public static String getState() {
        return WeixinAuthState.state;
    }
    public static void setState(String state) {
        WeixinAuthState.state = state;
    }

    public static class WeixinAuthException extends Exception {

        /**
         * Kept only here: the superclass gets no message, so getMessage() returns null and callers
         * must use getErrorMessage().
         */
        private String errorMessage;
        public WeixinAuthException(String errorMessage) {
            this.errorMessage = errorMessage;
        }
        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public static class WeixinBroadcasts {

        private static final String WEIXIN_AUTH_BROADCAST = "com.netease.mpay.auth.WeixinAuthBroadCast";

        private static final String RESULT_EXTRA = "result";
        private static final String CONTENT_EXTRA = "content";

        public static final int RESULT_SUCCESS = 0;
        public static final int RESULT_OTHER_FAILURE = 1;
        public static final int RESULT_USER_CANCEL = 2;
        public static final int RESULT_AUTH_DENY = 3;

        public static Intent buildResultIntent(int result, String content) {
            Intent intent = new Intent();
            intent.setAction(WEIXIN_AUTH_BROADCAST);
            intent.putExtra(RESULT_EXTRA, result);
            intent.putExtra(CONTENT_EXTRA, content);

            return intent;
        }

        public static IntentFilter buildIntentFilter() {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WEIXIN_AUTH_BROADCAST);

            return filter;
        }

        /**
         * Returns content only for RESULT_SUCCESS; every other code, unknown ones included, is
         * thrown with content as the message. An intent lacking the result extra reads as
         * RESULT_OTHER_FAILURE and so also throws.
         */
        public static String parseResult(Intent intent) throws WeixinAuthException {
            String content;

            int result = intent.getIntExtra(RESULT_EXTRA, RESULT_OTHER_FAILURE);
            content = intent.getStringExtra(CONTENT_EXTRA);

            switch (result) {
                case RESULT_SUCCESS:
                    break;
                case RESULT_OTHER_FAILURE:
                case RESULT_AUTH_DENY:
                case RESULT_USER_CANCEL:
                default:
                    throw new WeixinAuthException(content);
            }

            return content;
        }
    }

    public static class StateVerifier {

        /**
         * Slot width in milliseconds of Date.getTime(): a time of 25,000,000 ms falls in slot 2.
         */
        private static final Long timeSlotDivisor = 10000000l;

        private Context context;

        public StateVerifier(Context context) {
            this.context = context;
        }

        /**
         * Joins package name, slot and the stored string with dots, digests the bytes and
         * Base64-encodes them; changing any part or the join order invalidates states already
         * issued.
         */
        private String buildStateHash(String timeSlot) {
            StringBuilder sb = new StringBuilder(context.getPackageName()).append(".").append(timeSlot)
                    .append(".").append(WeixinAuthState.getState());
            return Base64Util.encode(Base64Util.digest(sb.toString().getBytes()));
        }

        public String generateState() {
            Long timeSlot = new Date().getTime() / timeSlotDivisor;

            return buildStateHash(String.valueOf(timeSlot));
        }

        // accepts a state built in the current or the previous time slot
        public boolean isValidState(String state) {
            if (state == null) {
                return false;
            }

            // Example: at 25,000,000 ms the slot is 2, so hashes for slots 1 and 2 pass; a state
            // generated at 19,000,000 ms (slot 1) stays valid until the clock reaches 30,000,000
            // ms.
            Long timeSlot = new Date().getTime() / timeSlotDivisor;
            String lastSlotHash = buildStateHash(String.valueOf(timeSlot - 1));
            String currentSlotHash = buildStateHash(String.valueOf(timeSlot));

            return state.equals(lastSlotHash) || state.equals(currentSlotHash);
        }
    }

    public static boolean isWeixinReady(Context context) {
        // Checks the stored string first, then installation, then SDK readiness; evaluation stops
        // at the first false.
        return WeixinAuthState.state != null
                && WeixinInstallChecker.isInstalled(context)
                && ShareSdkChecker.isReady(context);
    }

}
