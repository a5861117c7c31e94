package com.netease.mpay.task.auth;

/**
 * Receives a task's outcome on the main thread: the result, or the kind of error with its message.
 */
public interface ResultCallback<T> {

    /**
     * Kinds of failure a task reports. The network ones come from the HTTP layer, ERR_LOGOUT from a
     * missing or rejected login; the server may name any kind in its error answer.
     */
    enum ErrorType {
        ERR_RETRY,
        ERR_LOGOUT,
        ERR_MOBILE_FROZEN,
        ERR_MOBILE_LOCKED,
        ERR_SMS_VERIFY,
        ERR_PASSWORD_VERIFY,
        ERR_SET_PASSWORD,
        ERR_SET_EMAIL,
        NoNetwork,
        ConnectionError,
        TERMINATE,
        AUTO_LOGOUT,
        ERROR_COOKIE_EXPIRED,
        // the mobile account's states a confirmation of a scanned code may meet
        BanAfterBinding5617,
        BanAfterBinding5821,
        BanedUserInGame5602,
        MobileAuthFailed5603,
        UseAccountMobileNotRegistered,
        UserNotFound5604,
        /**
         * Also covers runtime failures, a cancelled dialog, and server kinds this client does not
         * know.
         */
        OTHER;

        // trying again may succeed
        public boolean isRetryable() {
            // ServerTask maps a retryable coded failure and a network exception to ERR_RETRY.
            return this == ERR_RETRY || this == NoNetwork || this == ConnectionError;
        }

        // the stored login no longer holds
        public boolean isTokenExpired() {
            return this == ERR_LOGOUT || this == AUTO_LOGOUT || this == ERROR_COOKIE_EXPIRED;
        }

        // the session is over: the caller has to start again from a login
        public boolean isFatal() {
            // Every expired-token kind is fatal, and so is TERMINATE.
            return isTokenExpired() || this == TERMINATE;
        }

        // the password in the box (or the stored login behind it) was refused
        public boolean shouldClearPassword() {
            return this == ERR_PASSWORD_VERIFY || isTokenExpired();
        }

        // the user may try again in place
        public boolean isRecoverable() {
            // The exact complement of isFatal, so ERR_RETRY and OTHER both count as recoverable.
            return !isFatal();
        }
    }

    /**
     * The message may be empty, as it is for a cancelled progress dialog.
     */
    void onError(ErrorType errorType, String message);

    void onSuccess(T result);
}
