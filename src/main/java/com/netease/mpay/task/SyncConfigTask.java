/*
 * Refreshes app configuration from the server under one lock shared by all instances. It loads the
 * skin; when the stored login config has expired, it syncs the clock and fetches a new config,
 * saving login settings, VIP state and account deadlines. If the saved config then names a newer
 * read-config version than the stored one, it fetches and stores that too. The constructor runs
 * init and start at once, and onComplete reports to a SyncCallback, classing failures by a flag
 * that syncAll sets.
 */
package com.netease.mpay.task;

import android.app.Activity;

import com.netease.mpay.AppConfig;
import com.netease.mpay.Logger;
import com.netease.mpay.task.auth.BaseTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.task.auth.result.TaskResult;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.data.model.DeadlineRecord;
import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.model.LoginConfig;
import com.netease.mpay.model.ReadConfig;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.data.model.VipState;
import com.netease.mpay.data.util.AccountTypes;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.AccountInfoRequest;
import com.netease.mpay.server.request.SyncConfigRequest;
import com.netease.mpay.server.response.AccountInfoResponse;
import com.netease.mpay.server.response.ConfigResponse;
import com.netease.mpay.skin.SkinManager;
import com.netease.mpay.widget.NetworkUtil;
import com.netease.mpay.widget.TimeSync;

import java.util.ArrayList;
import java.util.Date;

public class SyncConfigTask extends BaseTask {

    /**
     * ReadServerError is reported only when the config request failed with a retryable coded error
     * while the network was up; every other failure is Unknown.
     */
    public enum ErrorKind {
        ReadServerError, /* read server error */
        Unknown;         /* other error */
    }

    /**
     * Static, so syncAll calls from every instance are serialized on the same object.
     */
    static final Boolean SYNC_LOCK = true;

    public interface SyncCallback {
        void onSuccess();

        void onError(ErrorKind kind, String message);
    }

    /**
     * Written inside syncAll when the config request fails, and read in onComplete.
     */
    private boolean readServerError = false;
    private SyncCallback callback;

    public SyncConfigTask(Activity activity, String currentAccount,
                          SyncCallback callback) {
        // Passes no login token and no ResultCallback; results go to the SyncCallback instead.
        super(activity, currentAccount, null, null);
        this.callback = callback;

        super.init();
        super.start();
    }

    /**
     * applyDeadline runs before the new LoginConfig is saved, so it compares the incoming deadline
     * with the one stored earlier; saving first would hide the change.
     */
    private LoginConfig saveProfile(Session ctx, ConfigResponse response) {
        applyDeadline(ctx.store, response.longValue1);
        LoginConfig config = new LoginConfig();
        config.update(response);
        ctx.store.configs().saveLoginConfig(config);

        VipState vipState = updateVipState(response, ctx.store);
        if (null != vipState) {
            ctx.store.configs().saveVipState(vipState);
        }

        return config;
    }

    /**
     * Returns the changed state, or null when nothing changed. A disabled VIP flag always
     * overwrites; an enabled one only does so when its version is higher than the stored one.
     * Duration is in seconds: vipDuration 3600 gives an expiry of now plus 3,600,000 ms, and a
     * duration of 0 or less stores 0.
     */
    private VipState updateVipState(ConfigResponse response, LocalAccountStore store) {
        VipState vipState = store.configs().getVipState();
        boolean updated = false;
        if (!response.vipEnabled || response.vipVersion > vipState.version) {
            vipState.enabled = response.vipEnabled;
            vipState.version = response.vipVersion;
            long end = 0;
            if (response.vipDuration > 0) {
                end = new Date().getTime() + response.vipDuration * 1000;
            }
            vipState.expireTime = end;
            updated = true;
        }
        if (updated) {
            return vipState;
        } else {
            return null;
        }
    }

    /**
     * Does nothing when the deadline is unchanged. Otherwise every stored account of a deadline
     * type with a non-null uid gets its deadline record rewritten, but only if deadlines were
     * enabled in the stored config.
     */
    private void applyDeadline(LocalAccountStore accountMgr, long deadline) {
        LoginConfig appConfig = accountMgr.configs().getLoginConfig();
        if (appConfig.deadline != deadline) {
            ArrayList<UserInfo> accounts = accountMgr.accounts().loadAll().users;
            for (UserInfo info : accounts) {
                if (appConfig.deadlineEnabled) {
                    if (AccountTypes.isDeadlineType(info.type) && info.uid != null) {
                        DeadlineRecord deadlines = accountMgr.deadlines().get(info.uid);
                        deadlines.setDeadline(deadline);
                        accountMgr.deadlines().put(info.uid, deadlines);
                    }
                }
            }
        }
    }

    private void saveSettings(Session ctx, AccountInfoResponse response) {
        ReadConfig settings = new ReadConfig();
        settings.version = response.version;
        settings.label = response.label;
        settings.text = response.text;
        settings.retryCount = response.retryCount > 0 ? response.retryCount : 3;
        // The server sends seconds and the stored value is milliseconds: 30 becomes 30,000, and 0
        // or a negative value falls back to 600,000, ten minutes. The retry count likewise falls
        // back to 3.
        settings.retryInterval = response.retryInterval > 0 ? response.retryInterval * 1000 : 10 * 60 * 1000;
        settings.link = response.link;
        settings.extra = response.extra;
        settings.options = response.options;
        ctx.store.configs().saveReadConfig(settings);
    }

    /**
     * Compares epoch milliseconds, so a stored expiry of 0 always counts as expired.
     */
    private boolean isExpired(LoginConfig config) {
        return config.expireTime < new Date().getTime();
    }

    private boolean isNewer(LoginConfig config, ReadConfig settings) {
        return config.readConfigVersion > settings.version;
    }

    protected Void syncAll(Session ctx) throws ServerException {

        synchronized(SYNC_LOCK) {
            SkinManager.getInstance().loadSkin(activity, AppConfig.skinName);

            // Expiry gates all network syncing here; an unexpired config skips straight to the
            // read-config check.
            if (isExpired(ctx.store.configs().getLoginConfig())) {
                // The clock update runs before the config request, so it happens even if that
                // request later fails.
                try {
                    TimeSync.Clock.update(new RequestHelper(activity,
                            currentAccount, loginToken).getRemainingSeconds());
                } catch (ServerException sex) {
                    // failure here is only logged
                    Logger.log(sex);
                }
                DeviceInfo device = ctx.store.devices().load();
                try{
                    RequestHelper helper = new RequestHelper(activity,
                            currentAccount, loginToken);
                    // A missing device record still lets the request go out, with a null device
                    // id.
                    SyncConfigRequest req = new SyncConfigRequest(
                            currentAccount, device != null ? device.deviceId : null);
                    ConfigResponse response = (ConfigResponse) helper
                            .execute(req);
                    saveProfile(ctx,response);
                }catch (ServerException sex) {
                    // Marks a retryable coded error only when the device is online, then rethrows
                    // so the whole task fails.
                    readServerError = ((sex instanceof ServerException.CodedException) &&
                        ((ServerException.CodedException) sex).isRetryable()
                        && NetworkUtil.isNetworkAvailable(activity));
                    throw sex;
                }
            }
            // Reads the login config again, so it sees the copy saveProfile just stored if a sync
            // happened.
            if (isNewer(ctx.store.configs().getLoginConfig(), ctx.store.configs().getReadConfig())) {
                try {
                    AccountInfoRequest req = new AccountInfoRequest();
                    AccountInfoResponse response = (AccountInfoResponse) new RequestHelper(
                            activity, currentAccount, loginToken).execute(req);
                    saveSettings(ctx, response);
                } catch (ServerException sex) {
                    // failure here is only logged
                    Logger.log(sex);
                }
            }
            return null;
        }
    }

    @Override
    protected void onComplete(TaskResult result, ResultCallback callback) {
        // The base handling runs first; with a null SyncCallback nothing more is reported.
        super.onComplete(result, callback);
        if (this.callback != null) {
            if (result.success) {
                this.callback.onSuccess();
            } else {
                this.callback.onError(readServerError ? ErrorKind.ReadServerError : ErrorKind.Unknown,
                        result.message);
            }
        }
    }

    @Override
    protected Object run(Session ctx) throws ServerException {
        return syncAll(ctx);
    }
}
