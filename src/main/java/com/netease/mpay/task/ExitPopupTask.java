package com.netease.mpay.task;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.cache.ExitInfoStore;
import com.netease.mpay.data.cache.FileManager;
import com.netease.mpay.model.IndexedEntries;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.UserInfoRequest;
import com.netease.mpay.server.response.UserInfoResponse2;

/**
 * Fetches the logged-in account's exit popups after a login, downloads each picture and keeps the
 * popups for the exit page: link, picture, expiry and text in ExitInfoStore's entries.
 */
public class ExitPopupTask extends AccountTask2 {

    public ExitPopupTask(Activity activity, String gameId, String userType) {
        // There is no callback: the task works only for what it stores, and its result is null.
        super(activity, gameId, userType, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object execute(Session ctx) throws ServerException {
        // Asks only for the exit popup fields of the user info.
        UserInfoResponse2 response = (UserInfoResponse2) new RequestHelper(activity, currentAccount, loginToken).execute(
                new UserInfoRequest(currentAccount, ctx.getDevice().deviceId, account.uid, account.token,
                        new UserInfoRequest.ExitPopupFieldSpec()));
        // A failed request throws before this point, so popups are saved only after a successful
        // fetch.
        IndexedEntries popups = new IndexedEntries();
        for (UserInfoResponse2.ExitPopupItem item : response.exitPopups) {
            // the picture is the product's; FileManager records it for ExitInfoStore.hasValidExit
            FileManager.INSTANCE.loadBitmap(activity, currentAccount, item.product, 0, 0);
            IndexedEntries.IndexedEntry entry = new IndexedEntries.IndexedEntry();
            entry.key = item.gameUrl;
            entry.value = item.product;
            // The timestamp holds the popup's expiry, and the tag holds its text.
            entry.timestamp = item.expireTime;
            entry.tag = item.text;
            popups.items.add(entry);
        }
        // Saves this fetch's list, which is empty when the server sends no popups.
        new ExitInfoStore(activity, currentAccount).save(popups);
        return null;
    }
}
