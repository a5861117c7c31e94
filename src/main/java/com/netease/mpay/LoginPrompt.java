/*
 * Carries the parameters of one login prompt through an Android Bundle, such as an Intent extra,
 * and rebuilds the prompt on the other side. toBundle writes the fields every prompt shares,
 * replaces the callback with a long key from LoginManager's authTaskHolder, and then lets the
 * concrete subclass add its own keys through fillBundle. fromBundle reads the shared fields back,
 * resolves the key to the callback, and picks the subclass from the stored PromptType code. The
 * keys are short numeric strings, and several are reused with different meanings by different
 * subclasses, so the writer and the reader for each type must stay in step.
 */
package com.netease.mpay;

import android.os.Bundle;

import com.netease.mpay.server.response.GameInfoResponse;

import java.util.ArrayList;

/**
 * Base of all the prompt variants. Its constructor is private, so only the nested classes below
 * can extend it, and each one passes the PromptType that toBundle stores and fromBundle switches
 * on.
 */
public abstract class LoginPrompt {

    /**
     * Carries only the shared fields, so fromBundle rebuilds it from the type code alone.
     */
    public static class ForceVerifySmsPrompt extends LoginPrompt {

        public ForceVerifySmsPrompt(String gameId, String userType, MpayConfig config,
                                    String clientUsername, boolean autoLogin,
                                    AuthenticationCallback callback) {
            super(gameId, userType, config, clientUsername, autoLogin, callback, PromptType.FORCE_VERIFY_SMS);
        }

        @Override
        void fillBundle(Bundle bundle) {
        }
    }

    /**
     * Like ForceVerifySmsPrompt, it writes no extra keys and differs from it only in its
     * PromptType.
     */
    public static class ForceLoginSmsPrompt extends LoginPrompt {

        public ForceLoginSmsPrompt(String gameId, String userType, MpayConfig config,
                                   String clientUsername, boolean autoLogin,
                                   AuthenticationCallback callback) {
            super(gameId, userType, config, clientUsername, autoLogin, callback, PromptType.FORCE_LOGIN_SMS);
        }

        @Override
        void fillBundle(Bundle bundle) {
        }
    }

    public static class GuideSetSecurityPrompt extends LoginPrompt {
        public String guideToken;
        public boolean allowSkip;
        public GameInfoResponse.SwitchFlags guideState;

        public GuideSetSecurityPrompt(String gameId, String userType, MpayConfig config,
                                      String clientUsername, boolean autoLogin,
                                      AuthenticationCallback callback,
                                      String guideToken, boolean allowSkip,
                                      GameInfoResponse.SwitchFlags guideState) {
            super(gameId, userType, config, clientUsername, autoLogin, callback, PromptType.GUIDE_SET_SECURITY);
            this.guideToken = guideToken;
            this.allowSkip = allowSkip;
            this.guideState = guideState;
        }

        @Override
        void fillBundle(Bundle bundle) {
            // Key 10 is read back as KEY_URS_SSN and key 11 as KEY_ALLOW_SWITCH, so allowSkip
            // travels under the allow-switch key. guideState must be non-null, because its fields
            // are read directly.
            bundle.putString("10", guideToken);
            bundle.putBoolean("11", allowSkip);
            // The four SwitchFlags fields go under keys 12, 13, 14 and 18. fromBundle passes the
            // same keys, in that order, to the SwitchFlags constructor when it rebuilds the
            // prompt.
            bundle.putBoolean("12", guideState.enabled);
            bundle.putBoolean("13", guideState.loginEnabled);
            bundle.putString("14", guideState.title);
            bundle.putBoolean("18", guideState.shareEnabled);
        }
    }

    public static class ForceSetSecurityPrompt extends LoginPrompt {
        public String sessionToken;
        public boolean hasPassword;
        public boolean hasEmail;
        public String securityHint;

        public ForceSetSecurityPrompt(String gameId, String userType, MpayConfig config,
                                      String clientUsername, boolean autoLogin,
                                      AuthenticationCallback callback,
                                      String sessionToken, boolean hasPassword, boolean hasEmail,
                                      String securityHint) {
            super(gameId, userType, config, clientUsername, autoLogin, callback, PromptType.FORCE_SET_SECURITY);
            this.sessionToken = sessionToken;
            this.hasPassword = hasPassword;
            this.hasEmail = hasEmail;
            this.securityHint = securityHint;
        }

        @Override
        void fillBundle(Bundle bundle) {
            // Shares keys 10, 12, 13 and 14 with the guide and related prompts. Here 12 and 13
            // hold the password and email flags named by the constants, whereas those prompts put
            // SwitchFlags values under them.
            bundle.putString("10", sessionToken);
            bundle.putBoolean("12", hasPassword);
            bundle.putBoolean("13", hasEmail);
            bundle.putString("14", securityHint);
        }
    }

    public static class MobileLoginPrompt extends LoginPrompt {
        public String mobileNumber;

        public MobileLoginPrompt(String gameId, String userType, MpayConfig config,
                                 String clientUsername, boolean autoLogin, AuthenticationCallback callback,
                                 String mobileNumber) {
            super(gameId, userType, config, clientUsername, autoLogin, callback, PromptType.MOBILE_LOGIN);
            this.mobileNumber = mobileNumber;
        }

        @Override
        void fillBundle(Bundle bundle) {
            // Only this prompt writes key 15.
            bundle.putString("15", mobileNumber);
        }
    }

    public static class RelatedLoginPrompt extends LoginPrompt {
        public String relatedUsername;
        public ArrayList relatedAccounts;
        public boolean allowSwitch;
        public GameInfoResponse.SwitchFlags verifyState;

        public RelatedLoginPrompt(String gameId, String userType, MpayConfig config,
                                  String clientUsername, boolean autoLogin, AuthenticationCallback callback,
                                  String relatedUsername,
                                  ArrayList relatedAccounts, boolean allowSwitch, GameInfoResponse.SwitchFlags verifyState) {
            super(gameId, userType, config, clientUsername, autoLogin, callback, PromptType.RELATED_LOGIN);
            this.relatedUsername = relatedUsername;
            this.relatedAccounts = relatedAccounts;
            this.allowSwitch = allowSwitch;
            this.verifyState = verifyState;
        }

        @Override
        void fillBundle(Bundle bundle) {
            // Writes the same key layout as GuideSetSecurityPrompt, plus the account list under
            // 16. verifyState must be non-null.
            bundle.putString("10", relatedUsername);
            bundle.putBoolean("11", allowSwitch);
            bundle.putBoolean("12", verifyState.enabled);
            bundle.putBoolean("13", verifyState.loginEnabled);
            bundle.putString("14", verifyState.title);
            bundle.putBoolean("18", verifyState.shareEnabled);
            // putSerializable stores the raw ArrayList, which fromBundle casts back. The list and
            // its elements must be serializable for the Bundle to be written into an Intent.
            bundle.putSerializable("16", relatedAccounts);
        }
    }

    public static class MobileFrozenPrompt extends LoginPrompt {

        /**
         * Each code is the value fillBundle stores under key 17.
         */
        public enum FrozenState {
            DEFAULT(-1),
            FROZEN(1),
            LOCKED(2);
            int code;

            FrozenState(int code) {
                this.code = code;
            }

            /**
             * Searches the three constants in order, and any code that matches none maps to
             * DEFAULT. For example, 2 gives LOCKED and 0 gives DEFAULT.
             */
            public static FrozenState fromCode(int code) {
                FrozenState[] values = FrozenState.values();
                for (FrozenState value : values) {
                    if (value.code == code) {
                        return value;
                    }
                }
                return DEFAULT;
            }
        }

        public FrozenState frozenState;

        public MobileFrozenPrompt(String gameId, String userType, MpayConfig config,
                                  String clientUsername, boolean autoLogin,
                                  AuthenticationCallback callback, FrozenState frozenState) {
            super(gameId, userType, config, clientUsername, autoLogin, callback, PromptType.MOBILE_FROZEN);
            this.frozenState = frozenState;
        }

        @Override
        void fillBundle(Bundle bundle) {
            // Stores the numeric code rather than the enum. fromBundle reads it back through
            // FrozenState.fromCode.
            bundle.putInt("17", frozenState.code);
        }
    }

    /**
     * Each code is the int written under KEY_PROMPT_TYPE. DEFAULT has no matching subclass.
     */
    public enum PromptType {
        DEFAULT(-1),
        MOBILE_FROZEN(1),
        FORCE_VERIFY_SMS(2),
        FORCE_SET_SECURITY(3),
        GUIDE_SET_SECURITY(4),
        MOBILE_LOGIN(5),
        RELATED_LOGIN(6),
        FORCE_LOGIN_SMS(7);

        private int code;

        PromptType(int code) {
            this.code = code;
        }

        /**
         * Unknown codes map to DEFAULT, and so does the -1 that fromBundle uses when the key is
         * absent. DEFAULT then makes fromBundle return null.
         */
        public static PromptType fromCode(int code) {
            PromptType[] values = values();
            for (PromptType value : values) {
                if (value.code == code) {
                    return value;
                }
            }
            return DEFAULT;
        }
    }

    /**
     * These are the keys for the shared fields, plus the constants fromBundle reads. The
     * subclasses' fillBundle methods write the same values as literals, so a change on one side
     * must be mirrored on the other.
     */
    private static final String KEY_GAME_ID = "0";
    private static final String KEY_USER_TYPE = "2";
    private static final String KEY_MPAY_CONFIG = "1";
    private static final String KEY_USERNAME = "5";
    private static final String KEY_AUTO_LOGIN = "6";
    private static final String KEY_CALLBACK = "4";
    private static final String KEY_PROMPT_TYPE = "3";
    private static final String KEY_MOBILE_NUMBER = "15";
    private static final String KEY_URS_SSN = "10";
    private static final String KEY_ALLOW_SWITCH = "11";
    private static final String KEY_FLAG_HAS_PASSWORD = "12";
    private static final String KEY_FLAG_HAS_EMAIL = "13";
    private static final String KEY_SECURITY_HINT = "14";
    private static final String KEY_RELATED_ACCOUNTS = "16";
    private static final String KEY_FROZEN_TYPE = "17";
    private static final String KEY_FLAG_GUIDE_MODE = "18";

    public String gameId;
    public String userType;
    public MpayConfig config;
    public String clientUsername;
    public boolean autoLogin;
    public PromptType promptType;
    public AuthenticationCallback callback;


    /**
     * Stores the arguments as given, with no checks. promptType must be non-null, because toBundle
     * reads its code.
     */
    private LoginPrompt(String gameId, String userType, MpayConfig config, String clientUsername,
                        boolean autoLogin, AuthenticationCallback callback, PromptType type) {
        this.gameId = gameId;
        this.userType = userType;
        this.config = config;
        this.clientUsername = clientUsername;
        this.autoLogin = autoLogin;
        this.promptType = type;
        this.callback = callback;
    }

    /**
     * The shared keys 0 to 6 and the subclass keys 10 to 18 do not overlap, so fillBundle running
     * last cannot overwrite a shared value.
     */
    public static Bundle toBundle(LoginPrompt prompt) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GAME_ID, prompt.gameId);
        bundle.putString(KEY_USER_TYPE, prompt.userType);
        bundle.putSerializable(KEY_MPAY_CONFIG, prompt.config);
        bundle.putString(KEY_USERNAME, prompt.clientUsername);
        bundle.putBoolean(KEY_AUTO_LOGIN, prompt.autoLogin);
        bundle.putInt(KEY_PROMPT_TYPE, prompt.promptType.code);
        // A null callback writes no key. fromBundle then reads -1 and leaves the callback null.
        if (prompt.callback != null) {
            // the callback cannot be serialized, so only a lookup key is stored
            long key = LoginManager.getInstance().authTaskHolder.register(prompt.callback);
            bundle.putLong(KEY_CALLBACK, key);
        }
        prompt.fillBundle(bundle);
        return bundle;
    }

    /**
     * Inverse of toBundle. The callback key is resolved through the same LoginManager holder that
     * toBundle registered it with.
     */
    public static LoginPrompt fromBundle(Bundle extras) {
        String gameId = extras.getString(KEY_GAME_ID);
        String userType = extras.getString(KEY_USER_TYPE);
        MpayConfig config = (MpayConfig) extras.getSerializable(KEY_MPAY_CONFIG);
        String clientUsername = extras.getString(KEY_USERNAME);
        boolean autoLogin = extras.getBoolean(KEY_AUTO_LOGIN);
        long key = extras.getLong(KEY_CALLBACK, -1);
        AuthenticationCallback callback = null;
        if (-1 != key) {
            callback = (AuthenticationCallback) LoginManager.getInstance().authTaskHolder.get(key);
        }
        // A missing or unknown type becomes DEFAULT, which no case handles, so ret stays null and
        // callers must check for it.
        PromptType type = PromptType.fromCode(extras.getInt(KEY_PROMPT_TYPE, -1));
        LoginPrompt ret = null;
        switch (type) {
            // getInt without a default returns 0 when key 17 is absent, and FrozenState.fromCode
            // turns 0 into DEFAULT.
            case MOBILE_FROZEN:
                ret = new MobileFrozenPrompt(gameId, userType, config, clientUsername, autoLogin,
                        callback, MobileFrozenPrompt.FrozenState.fromCode(extras.getInt(KEY_FROZEN_TYPE)));
                break;
            case FORCE_VERIFY_SMS:
                ret = new ForceVerifySmsPrompt(gameId, userType, config, clientUsername, autoLogin, callback);
                break;
            case FORCE_LOGIN_SMS:
                ret = new ForceLoginSmsPrompt(gameId, userType, config, clientUsername, autoLogin, callback);
                break;
            // Keys 12, 13, 14 and 18 are read back into SwitchFlags in the order guideState's
            // fields were written. allowSkip comes back from key 11, defaulting to false.
            case GUIDE_SET_SECURITY:
                ret = new GuideSetSecurityPrompt(gameId, userType, config, clientUsername, autoLogin, callback,
                        extras.getString(KEY_URS_SSN), extras.getBoolean(KEY_ALLOW_SWITCH, false),
                        new GameInfoResponse.SwitchFlags(extras.getBoolean(KEY_FLAG_HAS_PASSWORD, false),
                                extras.getBoolean(KEY_FLAG_HAS_EMAIL, false), extras.getString(KEY_SECURITY_HINT),
                                extras.getBoolean(KEY_FLAG_GUIDE_MODE, false))
                );
                break;
            case FORCE_SET_SECURITY:
                // Here keys 12 and 13 are read as plain booleans, not as SwitchFlags.
                ret = new ForceSetSecurityPrompt(gameId, userType, config, clientUsername, autoLogin, callback,
                        extras.getString(KEY_URS_SSN), extras.getBoolean(KEY_FLAG_HAS_PASSWORD, false),
                        extras.getBoolean(KEY_FLAG_HAS_EMAIL, false), extras.getString(KEY_SECURITY_HINT));
                break;
            case MOBILE_LOGIN:
                ret = new MobileLoginPrompt(gameId, userType, config, clientUsername, autoLogin, callback,
                        extras.getString(KEY_MOBILE_NUMBER));
                break;
            case RELATED_LOGIN:
                // Rebuilds SwitchFlags the same way as the guide case, plus the list from key 16,
                // which is null if absent.
                ret = new RelatedLoginPrompt(gameId, userType, config, clientUsername, autoLogin, callback,
                        extras.getString(KEY_URS_SSN),
                        (ArrayList) extras.getSerializable(KEY_RELATED_ACCOUNTS), extras.getBoolean(KEY_ALLOW_SWITCH, false),
                        new GameInfoResponse.SwitchFlags(extras.getBoolean(KEY_FLAG_HAS_PASSWORD, false),
                                extras.getBoolean(KEY_FLAG_HAS_EMAIL, false), extras.getString(KEY_SECURITY_HINT),
                                extras.getBoolean(KEY_FLAG_GUIDE_MODE, false))
                );
                break;
        }
        return ret;
    }

    /**
     * toBundle calls this last to add the subclass's own keys. The keys written must match the
     * ones fromBundle reads for that PromptType.
     */
    abstract void fillBundle(Bundle bundle);
}
