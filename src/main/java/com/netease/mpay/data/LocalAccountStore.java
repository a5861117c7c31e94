package com.netease.mpay.data;

import android.content.Context;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.cache.DeviceInfoCache;
import com.netease.mpay.cache2.ExternalCache;
import com.netease.mpay.cache2.ExtraPrefsCache;
import com.netease.mpay.cache2.LoginPrefsCache;
import com.netease.mpay.data.cache.ConsumeRecordStore;
import com.netease.mpay.data.cache.DeadlineStore;
import com.netease.mpay.data.cache.LoginConfigStore;
import com.netease.mpay.data.cache.LoginHintStore;
import com.netease.mpay.data.cache.MailStore;
import com.netease.mpay.data.cache.PatchStore;
import com.netease.mpay.data.cache.ProfileStore;
import com.netease.mpay.data.cache.ReadRecordStore;
import com.netease.mpay.data.cache.ReportCache;
import com.netease.mpay.data.cache.RoleCache;
import com.netease.mpay.data.cache.SessionCache;
import com.netease.mpay.data.cache.UserStore;

/**
 * Everything the SDK keeps on the device for one game, in that game's encrypted preferences
 * file (the device also on external storage). The stores read and write through at once, so any
 * number of these may be open for the same game.
 */
public class LocalAccountStore {
    private final Context context;
    /**
     * This is empty for the app-wide store from getInstance. Every store built here is keyed by
     * it.
     */
    private final String gameId;

    public LocalAccountStore(Context context, String gameId) {
        this.context = context;
        this.gameId = gameId;
        // Data of the time when all games shared one file moves to this game's file once.
        if (!TextUtils.isEmpty(gameId)) {
            LoginPrefsCache.migrateLoginPrefs(context, gameId);
            ExtraPrefsCache.migrateExtraPrefs(context, gameId);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The store of the app itself rather than of a game; it keeps the hot-fix patches.
     */
    public static LocalAccountStore getInstance(Context context) {
        // With an empty id, the stores it gives out share one key across games.
        return new LocalAccountStore(context, "");
    }

    public static boolean isSdCardAvailable() {
        return ExternalCache.isExternalMounted();
    }

    /**
     * Each accessor builds a new store object and nothing is cached here, so callers may keep or
     * drop them freely.
     */
    public LoginConfigStore configs() {
        return new LoginConfigStore(context, gameId);
    }

    public DeviceInfoCache devices() {
        return new DeviceInfoCache(context, gameId);
    }

    public UserStore accounts() {
        return new UserStore(context, gameId);
    }

    public LoginHintStore loginHints() {
        return new LoginHintStore(context, gameId);
    }

    public DeadlineStore deadlines() {
        return new DeadlineStore(context, gameId);
    }

    public ReadRecordStore readRecords() {
        return new ReadRecordStore(context, gameId);
    }

    public ConsumeRecordStore getConsumeRecordStore() {
        return new ConsumeRecordStore(context, gameId);
    }

    public ReportCache reportCache() {
        return new ReportCache(context, gameId);
    }

    public SessionCache sessions() {
        return new SessionCache(context, gameId);
    }

    public ProfileStore profiles() {
        return new ProfileStore(context, gameId);
    }

    public RoleCache getRoleCache() {
        return new RoleCache(context, gameId);
    }

    public MailStore getMails() {
        return new MailStore(context, gameId);
    }

    public PatchStore getPatchStore() {
        return new PatchStore(context, gameId);
    }
}
