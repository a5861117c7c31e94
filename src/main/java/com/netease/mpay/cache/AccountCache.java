/*
 * Keeps a signed-in user's name and state for one game, and writes the name to two stores so it
 * can still be read if one of them is empty. Names go to both the user-info store and the backup
 * store. Reads try the user-info store first and fall back to the backup pair. State is held only
 * in the user-info store.
 */
package com.netease.mpay.cache;

import android.content.Context;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.cache2.BaseCache;
import com.netease.mpay.model.CredentialPair;
import com.netease.mpay.model.StringHolder;
import com.netease.mpay.model.UserState;

public class AccountCache extends BaseCache {
    /**
     * Primary store for both the user name and the UserState.
     */
    private UserInfoStore userNameStore;
    private UserNameBackupStore tokenStore;

    public AccountCache(Context context, String gameId) {
        super(context, gameId);
        userNameStore = new UserInfoStore(context, gameId);
        tokenStore = new UserNameBackupStore(context, gameId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void clear() {
        userNameStore.clearName();
        userNameStore.clearState();
        tokenStore.clear();
    }

    public void saveState(UserState state) {
        userNameStore.saveState(state);
    }

    /**
     * Writes to both stores. The backup pair records the inherited key next to the name, so key
     * "g1" and name "alice" give the pair ("g1", "alice").
     */
    public void saveUserName(String userName) {
        StringHolder holder = new StringHolder();
        holder.value = userName;
        userNameStore.saveName(holder);
        CredentialPair pair = new CredentialPair();
        pair.first = key;
        pair.second = userName;
        tokenStore.save(pair);
    }

    public String getUserName() {
        String userName = null;
        StringHolder holder = userNameStore.loadName();
        // A null holder or an empty value counts as missing, so the backup's second element is
        // used instead. If the backup also loads null, the result is null.
        if (holder == null || TextUtils.isEmpty(holder.value)) {
            CredentialPair pair = tokenStore.load();
            if (pair != null) {
                userName = pair.second;
            }
        } else {
            userName = holder.value;
        }
        return userName;
    }

    public UserState getState() {
        return userNameStore.loadState();
    }

    @Override
    protected byte[] encrypt(byte[] plain) {
        return null;
    }

    @Override
    protected byte[] decrypt(byte[] data) {
        return null;
    }
}
