/*
 * Represents a UserInfo of type 7 whose mobile and URS account details live as strings in the
 * inherited extras map. The public constructor fills the base fields through a private
 * constructor, then writes every extra with setAllFields. fromParent rebuilds one from a generic
 * UserInfo of the same type. Getters read extras back, turning "1"/"0" into booleans and returning
 * null, false or -1 when the map or key is missing. Setters create the map on first use.
 */
package com.netease.mpay.model;

import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.task.EmailCheckTask;

import java.util.HashMap;

public class MobileAccount extends UserInfo {

    /**
     * Arguments fall into two groups. uid, userName, gameToken, sdkServer, appSecureKey, hasPwd
     * and bindShow go to UserInfo, and the rest go to extras.
     */
    public MobileAccount(String mobile, String uid, String userName, String gameToken,
                         String ursYdaccount, String ursSsn, String ursToken, boolean hasPassword,
                         String securityEmail, boolean emailActivate, boolean realnamePassed, int realnameVerify, boolean fromSms,
                         String sdkServer, String appSecureKey, boolean hasPwd, boolean bindShow) {
        this(uid, userName, gameToken, sdkServer, appSecureKey, hasPwd, bindShow);
        setAllFields(mobile, ursYdaccount, ursSsn, ursToken, hasPassword, securityEmail, emailActivate, realnamePassed, realnameVerify, fromSms);
    }

    private MobileAccount(String uid, String userName, String gameToken, String sdkServer, String appSecureKey, boolean hasPwd, boolean bindShow) {
        // Fixes the type argument to 7, the same value fromParent checks for, and passes null and
        // 0 for two other base fields.
        super(uid, userName, gameToken, null, 0, 7, sdkServer, appSecureKey, hasPwd, bindShow);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MobileAccount fromParent(UserInfo parent) {
        MobileAccount account = null;
        // Returns null for a null parent or any other type. Base fields are mapped by position:
        // nickname becomes userName, token becomes gameToken, extraInfo becomes sdkServer,
        // extraData becomes appSecureKey, accessTokenVerified becomes hasPwd and
        // lastLoginIndicator becomes bindShow.
        if (parent != null && parent.type == 7) {
            account = new MobileAccount(parent.uid, parent.nickname, parent.token, parent.extraInfo, parent.extraData, parent.accessTokenVerified, parent.lastLoginIndicator);
            // This assigns the map reference, so setters on this account also change the parent's
            // extras.
            account.extras = parent.extras;
        }
        return account;
    }

    public String getMobile() {
        return extras == null ? null : (String) extras.get("mobile");
    }

    public void setMobile(String mobile){
        if(extras == null){
            extras = new HashMap<String, String>();
        }
        extras.put("mobile", mobile);
    }

    public String getUrsYdaccount() {
        return extras == null ? null : (String) extras.get("urs_ydaccount");
    }

    public String getUrsSsn() {
        return extras == null ? null : (String) extras.get("urs_ssn");
    }

    public String getUrsToken() {
        return extras == null ? null : (String) extras.get("urs_token");
    }

    public boolean hasPassword() {
        String flag = extras == null ? null : (String) extras.get("has_password");
        // Only the exact string "1" is true. "0", any other text or a missing key give false.
        return flag == null ? false : flag.equals("1");
    }

    public String getSecurityEmail() {
        return extras == null ? null : (String) extras.get("security_email");
    }

    public boolean isEmailActivate() {
        String flag = extras == null ? null : (String) extras.get("email_activate");
        return flag == null ? false : flag.equals("1");
    }

    public boolean isRealnamePassed() {
        String flag = extras == null ? null : (String) extras.get("realname_set");
        return flag == null ? false : flag.equals("1");
    }

    public int getRealnameVerify() {
        String verify = extras == null ? null : (String) extras.get("realname_verify");
        // Missing or empty values give -1. A stored non-numeric string makes Integer.valueOf throw
        // NumberFormatException.
        return TextUtils.isEmpty(verify) ? -1 : Integer.valueOf(verify);
    }

    private void putRealnameState(boolean passed, int verifyStatus) {
        if (extras == null) {
            extras = new HashMap<String, String>();
        }
        extras.put("realname_set", passed ? "1" : "0");
        extras.put("realname_verify", String.valueOf(verifyStatus));
    }

    public void setUrsInfo(EmailCheckTask.EmailCheckResult emailResult) {
        setHasPassword(emailResult.passwordSet);
        setEmailInfo(emailResult.emailBound, emailResult.email);
        // The email check's emailVerified and emailStatus are stored as the real-name flag and
        // verify status, which toUrsInfo reads back as its last two arguments.
        putRealnameState(emailResult.emailVerified, emailResult.emailStatus);
    }

    public EmailCheckTask.EmailCheckResult toUrsInfo() {
        // Values are passed in this order: SSN, password flag, email-activated flag, email,
        // real-name flag, verify status.
        return new EmailCheckTask.EmailCheckResult(getUrsSsn(), hasPassword(), isEmailActivate(), getSecurityEmail(), isRealnamePassed(), getRealnameVerify());
    }

    public boolean isFromSms(){
        String fromSms = extras == null ? null : (String) extras.get("from_sms");
        return fromSms == null ? false : fromSms.equals("1");
    }

    /**
     * Overwrites all ten extras keys in one call, storing booleans as "1"/"0" and the int as its
     * decimal string. Other keys such as prefered_user are kept.
     */
    public void setAllFields(String mobile, String ursYdaccount, String ursSsn, String ursToken, boolean hasPassword, String securityEmail, boolean emailActivate, boolean realnamePassed, int realnameVerify, boolean fromSms) {
        if (extras == null) {
            extras = new HashMap<String, String>();
        }
        extras.put("mobile", mobile);
        extras.put("urs_ydaccount", ursYdaccount);
        extras.put("urs_ssn", ursSsn);
        extras.put("urs_token", ursToken);
        extras.put("has_password", hasPassword ? "1" : "0");
        extras.put("security_email", securityEmail);
        extras.put("email_activate", emailActivate ? "1" : "0");
        extras.put("realname_set", realnamePassed ? "1" : "0");
        extras.put("realname_verify", String.valueOf(realnameVerify));
        extras.put("from_sms", fromSms ? "1" : "0");
    }

    /**
     * Updates only the account identity keys and from_sms, leaving the password, email and
     * real-name keys as they were.
     */
    public void setUrsAccount(String mobile, String ursYdaccount, String ursSsn, String ursToken, boolean fromSms) {
        if (extras == null) {
            extras = new HashMap<String, String>();
        }
        extras.put("mobile", mobile);
        extras.put("urs_ydaccount", ursYdaccount);
        extras.put("urs_ssn", ursSsn);
        extras.put("urs_token", ursToken);
        extras.put("from_sms", fromSms ? "1" : "0");
    }

    public void setHasPassword(boolean hasPassword) {
        if (extras == null) {
            extras = new HashMap<String, String>();
        }
        extras.put("has_password", hasPassword ? "1" : "0");
    }

    public void setEmailInfo(boolean emailActivate, String email) {
        if (extras == null) {
            extras = new HashMap<String, String>();
        }
        extras.put("email_activate", emailActivate ? "1" : "0");
        extras.put("security_email", email);
    }

    public String getPreferedUser() {
        return extras == null ? null : (String) extras.get("prefered_user");
    }

    public void setPreferedUser(String preferedUser) {
        if (extras == null) {
            extras = new HashMap<String, String>();
        }
        extras.put("prefered_user", preferedUser);
    }
}
