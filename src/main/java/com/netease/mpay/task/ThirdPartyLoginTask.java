/*
 * Logs in through an account held by one of the AccountHolder kinds and turns it into a stored
 * MobileAccount with a server uid and token. sendRequest first resolves the holder. The two Weibo
 * holders log in with their credentials and become NewAccountHolders, and an ExistingAccountHolder
 * missing its uid or token is converted the same way. A NewAccountHolder's URS credentials are
 * saved to a new or matching account and exchanged for a uid and token. With requiresRefresh,
 * related accounts are fetched and a non-empty list ends the task early; otherwise the account is
 * refreshed.
 */
package com.netease.mpay.task;

import android.app.Activity;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.MobileTokenExchangeRequest;
import com.netease.mpay.server.request.PrepareMobileLoginRequest;
import com.netease.mpay.server.request.RefreshAccountRequest;
import com.netease.mpay.server.mobilelogin.PasswordLoginRequest;
import com.netease.mpay.server.mobilelogin.SmsLoginRequest;
import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.server.response.RelatedAccount;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.task.base.result.TaskResult;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.R;

import java.util.ArrayList;

public class ThirdPartyLoginTask extends BaseLoginTask {

    /**
     * Adds onResult, which receives the related-account list when login stops at a non-empty list
     * instead of completing.
     */
    public static interface ThirdPartyCallback extends TokenLoginTask.Callback {
        void onResult(GameInfoResponse.ChannelFlags flags, ArrayList<RelatedAccount> accounts, AccountTask.AccountSummary accountSummary);
    }

    /**
     * The private constructor means only the nested subclasses here can extend it. getId and
     * getToken feed the AccountSummary, and setId is updated as the mobile number becomes known.
     */
    public static abstract class AccountHolder {
        private AccountHolder() {
            // never true; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        abstract String getId();
        abstract void setId(String id);
        abstract String getToken();
    }

    /**
     * Wraps an account already in the store; all three methods accept a null account and then
     * return null or do nothing.
     */
    public static class ExistingAccountHolder extends AccountHolder {
        MobileAccount account;
        public ExistingAccountHolder(MobileAccount account) {
            super();
            this.account = account;
            // never true; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        String getId() {
            return account != null ? account.getMobile() : null;
        }

        @Override
        void setId(String id) {
            if (account != null) {
                account.setMobile(id);
            }
        }

        @Override
        String getToken() {
            return account != null ? account.getUrsSsn() : null;
        }
    }

    /**
     * Carries URS credentials for an account not yet exchanged with the server. The account is
     * looked up by accessToken, accessToken and accessSecret are sent in the exchange, and
     * refreshToken and bindOnly are stored on the account.
     */
    public static class NewAccountHolder extends AccountHolder {
        String openId;
        String accessToken;
        String refreshToken;
        String accessSecret;
        boolean bindOnly;
        public NewAccountHolder(String openId, String accessToken, String refreshToken, String accessSecret, boolean bindOnly) {
            super();
            this.openId = openId;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.accessSecret = accessSecret;
            this.bindOnly = bindOnly;
            // never true; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        String getId() {
            return openId;
        }

        @Override
        void setId(String id) {
            openId = id;
        }

        @Override
        String getToken() {
            return accessToken;
        }
    }

    /**
     * Only openId and sourceToken are set; sendRequest replaces this holder with a
     * NewAccountHolder before use, keeping bindOnly true.
     */
    public static class WeiboRegisterHolder extends NewAccountHolder {
        String sourceToken;
        public WeiboRegisterHolder(String openId, String sourceToken) {
            super(openId, null, null, null, true);
            this.sourceToken = sourceToken;
            // never true; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Only openId and sourceKey are set; sendRequest replaces this holder with a NewAccountHolder
     * after a password login, keeping bindOnly false.
     */
    public static class WeiboBindHolder extends NewAccountHolder {
        String sourceKey;
        public WeiboBindHolder(String openId, String sourceKey) {
            super(openId, null, null, null, false);
            this.sourceKey = sourceKey;
            // never true; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Replaced during sendRequest, so mergeAccount and deliverLoginResult see the resolved holder,
     * not the one passed in.
     */
    private AccountHolder accountHolder;
    private boolean requiresRefresh;
    /**
     * Receives the results through ThirdPartyTaskCallback, because the callback passed to
     * BaseLoginTask is null.
     */
    ThirdPartyCallback callback2;

    public ThirdPartyLoginTask(Activity activity, String gameId, String userType, AccountHolder accountHolder, boolean requiresRefresh, ThirdPartyCallback callback) {
        // The null callback is replaced in deliverLoginResult by a ThirdPartyTaskCallback that
        // forwards to callback2.
        super(activity, gameId, userType, false, true, null);
        this.accountHolder = accountHolder;
        this.requiresRefresh = requiresRefresh;
        this.callback2 = callback;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected UserInfoResponse sendRequest(
            TaskContext context) throws ServerException {
        UserInfoResponse response;
        MobileAccount target;
        GameInfoResponse.ChannelFlags channelFlags = null;
        // The same message is used for every validation failure in this method.
        String msg = activity.getString(R.string.netease_mpay__login_oauth_weibo_login_failed);
        if (accountHolder == null) {
            throw new ServerException.EmptyException(msg);
        } 
        if (accountHolder instanceof WeiboRegisterHolder) {
            // Register path: the login reply supplies the URS fields, so userName becomes
            // accessToken, ydAccount becomes refreshToken and token becomes accessSecret.
            LoginResponse loginResponse = (LoginResponse)new RequestHelper(activity, userAccount, token).execute(new SmsLoginRequest(context.account.registrationId, context.account.registrationKey, ((WeiboRegisterHolder) accountHolder).openId, ((WeiboRegisterHolder) accountHolder).sourceToken));
            accountHolder = new NewAccountHolder(((WeiboRegisterHolder) accountHolder).openId,
                    loginResponse.userName, loginResponse.ydAccount, loginResponse.token, ((WeiboRegisterHolder) accountHolder).bindOnly);
        } else if (accountHolder instanceof WeiboBindHolder) {
            // Bind path: the fields map the same way, but they come from a password login using
            // the encoded sourceKey, and bindOnly stays false.
            LoginResponse loginResponse = (LoginResponse)new RequestHelper(activity, userAccount, token).execute(new PasswordLoginRequest(context.account.registrationId, context.account.registrationKey, ((WeiboBindHolder) accountHolder).openId, Base64Util.encodePassword(((WeiboBindHolder) accountHolder).sourceKey)));
            accountHolder = new NewAccountHolder(((WeiboBindHolder) accountHolder).openId,
                    loginResponse.userName, loginResponse.ydAccount, loginResponse.token, ((WeiboBindHolder) accountHolder).bindOnly);
        } else if (accountHolder instanceof ExistingAccountHolder) {
            // A stored account must already have a URS SSN and a URS token, or the task fails.
            if (((ExistingAccountHolder) accountHolder).account == null || TextUtils.isEmpty(((ExistingAccountHolder) accountHolder).account.getUrsSsn()) || TextUtils.isEmpty(((ExistingAccountHolder) accountHolder).account.getUrsToken())) {
                throw new ServerException.EmptyException(msg);
            }
            // A missing server token or uid makes the account be treated as new, so the exchange
            // below fills them. Its mobile number becomes openId, its SSN the access token, its yd
            // account the refresh token and its URS token the secret.
            if (TextUtils.isEmpty(((ExistingAccountHolder) accountHolder).account.token) || TextUtils.isEmpty(((ExistingAccountHolder) accountHolder).account.uid)) {
                accountHolder = new NewAccountHolder(((ExistingAccountHolder) accountHolder).account.getMobile(),
                    ((ExistingAccountHolder) accountHolder).account.getUrsSsn(),
                    ((ExistingAccountHolder) accountHolder).account.getUrsYdaccount(),
                    ((ExistingAccountHolder) accountHolder).account.getUrsToken(),
                    ((ExistingAccountHolder) accountHolder).account.isFromSms());
            }
        }
        // Both branches end with target set: a NewAccountHolder is exchanged here, while an
        // ExistingAccountHolder that has a uid and token is used directly.
        if (accountHolder instanceof NewAccountHolder) {
            NewAccountHolder holder = (NewAccountHolder) accountHolder;
            if (TextUtils.isEmpty(holder.accessToken)) {
                throw new ServerException.EmptyException(msg);
            }
            if (TextUtils.isEmpty(holder.accessSecret)) {
                throw new ServerException.EmptyException(msg);
            }
            // The lookup is keyed by the access token; a match is updated in place instead of a
            // second account being created.
            MobileAccount existing = context.db.accounts().findMobileAccount(holder.accessToken);
            if (existing == null) {
                target = new MobileAccount(holder.openId, null, null, null, holder.refreshToken, holder.accessToken, holder.accessSecret, false, null, false, false, -1, holder.bindOnly, null, null, true, false);
            } else {
                existing.setUrsAccount(holder.openId, holder.refreshToken, holder.accessToken, holder.accessSecret, holder.bindOnly);
                target = existing;
            }
            // Saved before the exchange, so the URS credentials stay stored even if the request
            // throws.
            context.db.accounts().save(target, token, true);
            // The exchange returns the uid and token that the later requests send for this
            // account.
            response = (UserInfoResponse)context.server.execute(new MobileTokenExchangeRequest(context.account.deviceId, holder.accessToken, holder.accessSecret));
            target.uid = response.userId;
            target.token = response.token;
            mergeAccount(target, response, false, true, false);
            context.db.accounts().save(target, token, true);
            // A mobile number from the server overrides the holder id that mergeAccount has just
            // set from the account.
            if (!TextUtils.isEmpty(response.mobile)) {
                accountHolder.setId(response.mobile);
            }
        } else {
            target = ((ExistingAccountHolder) accountHolder).account;
        }
        // With requiresRefresh, a non-empty related-account list returns the GameInfoResponse at
        // once and skips the refresh; ThirdPartyTaskCallback then reports it through onResult.
        if (requiresRefresh) {
            context.saveAccount(target);
            GameInfoResponse gameInfo = (GameInfoResponse)new RequestHelper(activity, userAccount, token).execute(new PrepareMobileLoginRequest(context.account.deviceId, target.uid, token, requiresRefresh));
            response = gameInfo;
            mergeAccount(target, response, false, true, false);
            context.db.accounts().save(target, token, true);
            // With an empty or missing list, the channel flags are kept so they can fill in a
            // refresh reply that has none.
            if (gameInfo.relatedAccounts == null || gameInfo.relatedAccounts.size() <= 0) {
                channelFlags = gameInfo.channelFlags;
            } else {
                return response;
            }
        }
        context.saveAccount(target);
        // This final refresh runs on every path not returned above, including every call where
        // requiresRefresh is false.
        response = (UserInfoResponse)context.server.execute(new RefreshAccountRequest(userAccount, target.token, context.account.deviceId, target.uid, token, true));
        mergeAccount(target, response, true, true, true);
        context.db.accounts().save(target, token, true);
        // Flags from the earlier game-info reply are used only when the refresh reply has none
        // set; when requiresRefresh is false, channelFlags is still null here.
        if (response.channelFlags == null || !response.channelFlags.hasAnyFlag()) {
            response.channelFlags = channelFlags;
        }
        return response;
    }
    
    @Override
    protected void mergeAccount(UserInfo target, UserInfoResponse response, boolean compareToken, boolean mergeLocal, boolean refreshLocal) {
        super.mergeAccount(target, response, compareToken, mergeLocal, refreshLocal);
        if (accountHolder != null && target instanceof MobileAccount) {
            accountHolder.setId(((MobileAccount) target).getMobile());
        }
    }
    
    @Override
    protected void deliverLoginResult(TaskResult session,
            LoginTaskCallback callback) {
        AccountTask.AccountSummary summary;
        // A null holder, which fails the first check in sendRequest and is never replaced, gives a
        // summary of empty strings.
        if (accountHolder == null) {
            summary = new AccountTask.AccountSummary();
        } else {
            // For a NewAccountHolder the summary token is its accessToken; for an existing account
            // it is the URS SSN.
            summary = new AccountTask.AccountSummary(accountHolder.getId(), accountHolder.getToken());
        }
        super.deliverLoginResult(session, new ThirdPartyTaskCallback(this, summary));
    }

}
