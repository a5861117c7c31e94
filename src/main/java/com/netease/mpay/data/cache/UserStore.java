package com.netease.mpay.data.cache;

import android.content.Context;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.model.ExternalAccount;
import com.netease.mpay.model.ExternalTokenAccount;
import com.netease.mpay.model.FacebookUserInfo;
import com.netease.mpay.model.GoogleUserInfo;
import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.model.ThirdPartyAccount;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.model.UserList;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The accounts stored for a game, newest first, and for each user type (the slot the game logs
 * in under) the uid logged in there.
 */
public class UserStore extends RecordStore {
    public UserStore(Context context, String key) {
        super(context, key);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Never null, nor are its users; each comes back as the subclass of its type.
     */
    public UserList loadAll() {
        UserList list = new UserList();
        Object stored = read("users");
        // Each user is stored as its own bytes. Entries that are not bytes or fail to parse are
        // skipped, so one bad user does not lose the rest.
        if (stored instanceof ArrayList) {
            for (Object bytes : (ArrayList) stored) {
                UserInfo user = bytes instanceof byte[] ? UserInfo.fromBytes((byte[]) bytes) : null;
                if (user != null) {
                    list.users.add(ofType(user));
                }
            }
        }
        // May be null. A stored value that is not a String throws ClassCastException.
        list.selectedUid = (String) read("selected");
        return list;
    }

    private static UserInfo ofType(UserInfo user) {
        UserInfo ret;
        // Types 1, 4, 5, 6, 7 and 9 have subclasses. Any other type stays the base UserInfo.
        switch (user.type) {
            case 1:
                ret = ExternalAccount.fromAccount(user);
                break;
            case 4:
                ret = FacebookUserInfo.fromParent(user);
                break;
            case 5:
                ret = GoogleUserInfo.fromParent(user);
                break;
            case 6:
                ret = ThirdPartyAccount.fromAccount(user);
                break;
            case 7:
                ret = MobileAccount.fromParent(user);
                break;
            case 9:
                ret = ExternalTokenAccount.fromAccount(user);
                break;
            default:
                ret = user;
                break;
        }
        // The conversions keep only some base fields; the record keeps them all.
        ret.nickname = user.nickname;
        ret.token = user.token;
        ret.accountLabel = user.accountLabel;
        ret.status = user.status;
        ret.extraInfo = user.extraInfo;
        ret.extraData = user.extraData;
        ret.accessTokenVerified = user.accessTokenVerified;
        ret.lastLoginIndicator = user.lastLoginIndicator;
        ret.verified = user.verified;
        ret.boundAccount = user.boundAccount;
        ret.account = user.account;
        ret.avatar = user.avatar;
        // An account counts as valid only while it holds a non-empty token.
        ret.valid = !TextUtils.isEmpty(ret.token);
        // These fields are taken from extras on each load rather than from the record.
        ret.ursSsn = (String) ret.extras.get("urs_ssn");
        ret.ursToken = (String) ret.extras.get("urs_token");
        ret.ydAccount = (String) ret.extras.get("urs_ydaccount");
        ret.email = (String) ret.extras.get("security_email");
        String verify = (String) ret.extras.get("realname_verify");
        // A missing realname_verify gives -1. A non-numeric value throws NumberFormatException and
        // fails the whole load.
        ret.realnameState = TextUtils.isEmpty(verify) ? -1 : Integer.parseInt(verify);
        return ret;
    }

    private void writeAll(UserList list) {
        ArrayList<byte[]> users = new ArrayList<byte[]>();
        for (UserInfo user : list.users) {
            // Each user is serialized apart, so that loadAll can skip one that fails.
            users.add(user.toBytes());
        }
        write("users", users);
        write("selected", list.selectedUid);
    }

    /**
     * The account logged in under this user type, or null.
     */
    public UserInfo getCurrent(String userType) {
        // The current slot holds only a uid. If that account was removed, the result is null.
        UserInfo user = findByUid((String) read("current_" + userType));
        if (user != null) {
            // Set on this freshly loaded object only and never written.
            user.loggedIn = true;
        }
        return user;
    }

    public UserInfo find(String uid, UserList in) {
        if (uid != null) {
            for (UserInfo user : in.users) {
                if (uid.equals(user.uid)) {
                    return user;
                }
            }
        }
        return null;
    }

    public UserInfo findByUid(String uid) {
        return find(uid, loadAll());
    }

    public UserInfo findByName(String loginName) {
        for (UserInfo user : loadAll().users) {
            // The first match in newest-first order wins.
            if (loginName != null && loginName.equals(user.getLoginName())) {
                return user;
            }
        }
        return null;
    }

    /**
     * The account whose mobile is this number: a URS account keeps it as its label, a mobile
     * account in its extras.
     */
    public UserInfo findByMobile(String mobile) {
        for (UserInfo user : loadAll().users) {
            // Gives null for an account that is not a mobile one; the label check still applies to
            // it.
            MobileAccount account = MobileAccount.fromParent(user);
            if (mobile != null && (mobile.equals(user.accountLabel) || (account != null && mobile.equals(account.getMobile())))) {
                return user;
            }
        }
        return null;
    }

    public ArrayList<UserInfo> listByType(int type) {
        ArrayList<UserInfo> ret = new ArrayList<UserInfo>();
        for (UserInfo user : loadAll().users) {
            if (user.type == type) {
                ret.add(user);
            }
        }
        return ret;
    }

    /**
     * The mobile account (type 7) whose mobile, URS ssn, URS account or uid is the key.
     */
    public MobileAccount findMobileAccount(String key) {
        for (UserInfo user : loadAll().users) {
            MobileAccount account = MobileAccount.fromParent(user);
            if (key != null && account != null && (key.equals(account.getMobile()) || key.equals(account.getUrsSsn())
                    || key.equals(account.getUrsYdaccount()) || key.equals(user.uid))) {
                // The stored object when it is already a MobileAccount, otherwise the converted
                // one.
                return user instanceof MobileAccount ? (MobileAccount) user : account;
            }
        }
        return null;
    }

    /**
     * Replaces the stored account of the same uid (a mobile account saved before it has a uid:
     * of the same URS ssn) and puts it first. makeCurrent logs it in under the user type.
     */
    public void save(UserInfo account, String userType, boolean makeCurrent) {
        UserList list = loadAll();
        Iterator<UserInfo> it = list.users.iterator();
        while (it.hasNext()) {
            // Removes every match, so duplicates collapse into one entry.
            if (isSame(it.next(), account)) {
                it.remove();
            }
        }
        list.users.add(0, account);
        if (makeCurrent) {
            // Without makeCurrent the selected uid and the current slot stay as they were.
            list.selectedUid = account.uid;
            write("current_" + userType, account.uid);
        }
        writeAll(list);
    }

    private static boolean isSame(UserInfo stored, UserInfo account) {
        if (!TextUtils.isEmpty(account.uid)) {
            return account.uid.equals(stored.uid);
        }
        MobileAccount a = MobileAccount.fromParent(account);
        MobileAccount b = MobileAccount.fromParent(stored);
        // An account with neither a uid nor a URS ssn matches nothing, so it is added as a new
        // entry.
        return a != null && b != null && !TextUtils.isEmpty(a.getUrsSsn()) && a.getUrsSsn().equals(b.getUrsSsn());
    }

    public void updateToken(String uid, String token) {
        UserList list = loadAll();
        for (UserInfo user : list.users) {
            // Every entry with the uid gets the token. A null uid changes nothing, but the list is
            // still rewritten.
            if (uid != null && uid.equals(user.uid)) {
                user.token = token;
            }
        }
        writeAll(list);
    }

    /**
     * Deletes the account of this uid; a token given deletes it only while it holds that token.
     */
    public void remove(String uid, String token) {
        // No account name, so no URS accounts are removed by name.
        removeRelated(uid, token, null);
    }

    /**
     * Logs the account out of the user type if it is logged in there; it stays stored.
     */
    public void logout(String uid, String userType) {
        // Only the uid now current in the slot is logged out. Any other uid leaves the slot as it
        // is.
        if (uid != null && uid.equals(read("current_" + userType))) {
            delete("current_" + userType);
        }
    }

    /**
     * Deletes the account as remove does, and with an account name also the URS accounts of that
     * name; gives back what was deleted.
     */
    public ArrayList<UserInfo> removeRelated(String uid, String token, String accountName) {
        ArrayList<UserInfo> removed = new ArrayList<UserInfo>();
        UserList list = loadAll();
        Iterator<UserInfo> it = list.users.iterator();
        while (it.hasNext()) {
            UserInfo user = it.next();
            // Type 1 accounts with this login name are deleted whatever their uid or token.
            if ((uid != null && uid.equals(user.uid) && (token == null || token.equals(user.token)))
                    || (accountName != null && user.type == 1 && accountName.equals(user.getLoginName()))) {
                it.remove();
                removed.add(user);
            }
        }
        // Rewritten even when nothing matched. The current slots are not cleared, so getCurrent
        // then returns null for a removed account.
        writeAll(list);
        return removed;
    }
}
