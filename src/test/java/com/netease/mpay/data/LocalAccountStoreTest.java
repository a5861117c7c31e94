/*
 * Tests that a game's local store keeps accounts, login config and device data beyond a single
 * instance. Each test writes through one LocalAccountStore and reads back through a new one for
 * the same game id, while a store for another game id sees none of that data. It also checks that
 * no stored string value decodes from Base64 into a serialized map. Finally, it checks the failure
 * count that ReadRecord keeps within a time window.
 */
package com.netease.mpay.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.model.GoogleUserInfo;
import com.netease.mpay.model.LoginConfig;
import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.model.ReadRecord;
import com.netease.mpay.model.UrlRule;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.model.UserList;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A game's store written by one instance and read back by another, as the screens and tasks use it. */
@RunWith(RobolectricTestRunner.class)
public class LocalAccountStoreTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        R.init(context);
    }

    private static MobileAccount mobile(String uid, String number, String token) {
        // The nickname and ssn are built from the uid, so uid u7 gives nicku7 and ssnu7.
        return new MobileAccount(number, uid, "nick" + uid, token, "yd", "ssn" + uid, "ursToken", true,
                "a@b.c", true, true, 1, false, null, null, true, true);
    }

    @Test
    public void usersComeBackAsTheirTypesNewestFirst() {
        LocalAccountStore store = new LocalAccountStore(context, "g1");
        store.accounts().save(mobile("u7", "13800000000", "t7"), "slot", true);
        // The mobile account is saved as current in slot with true; the Google account comes
        // second, in other, with false.
        store.accounts().save(new GoogleUserInfo("gnick", "u5", "t5", null, "client", "me@gmail.com", "at", null, null, true, true), "other", false);

        LocalAccountStore again = new LocalAccountStore(context, "g1");
        UserList list = again.accounts().loadAll();
        assertEquals(2, list.users.size());
        // The account saved last comes back first, and each entry keeps its own subtype.
        assertTrue(list.users.get(0) instanceof GoogleUserInfo);
        assertEquals("me@gmail.com", GoogleUserInfo.fromParent(list.users.get(0)).accountName);
        assertTrue(list.users.get(1) instanceof MobileAccount);
        assertEquals("13800000000", ((MobileAccount) list.users.get(1)).getMobile());
        // selectedUid follows the account saved with true, not the newest one.
        assertEquals("u7", list.selectedUid);
        UserInfo current = again.accounts().getCurrent("slot");
        assertEquals("u7", current.uid);
        assertTrue(current.loggedIn);
        assertEquals("ssnu7", current.ursSsn);
        // Nothing is current in other, because its save passed false.
        assertNull(again.accounts().getCurrent("other"));
        // The mobile account can also be found through its ssn.
        assertEquals("u7", again.accounts().findMobileAccount("ssnu7").uid);
        // The store for another game id is empty.
        assertTrue(new LocalAccountStore(context, "g2").accounts().loadAll().users.isEmpty());
    }

    @Test
    public void logoutKeepsTheAccountAndRemoveNeedsItsToken() {
        LocalAccountStore store = new LocalAccountStore(context, "g1");
        store.accounts().save(mobile("u7", "13800000000", "t7"), "slot", true);
        store.accounts().save(mobile("u7", "13900000000", "t8"), "slot", true);
        // A second save under the same uid replaces the entry instead of adding another one.
        assertEquals(1, store.accounts().loadAll().users.size());

        // A logout that names another uid leaves the slot's current user in place.
        store.accounts().logout("other", "slot");
        assertEquals("u7", store.accounts().getCurrent("slot").uid);
        store.accounts().logout("u7", "slot");
        assertNull(store.accounts().getCurrent("slot"));
        // Removing with the old token t7 keeps the account, which now has the number from the
        // second save.
        store.accounts().remove("u7", "t7");
        assertEquals("13900000000", store.accounts().findMobileAccount("u7").getMobile());
        // Only the current token, t8, removes the account.
        store.accounts().remove("u7", "t8");
        assertTrue(store.accounts().loadAll().users.isEmpty());
    }

    @Test
    public void loginConfigAndDeviceComeBack() {
        LocalAccountStore store = new LocalAccountStore(context, "g1");
        LoginConfig config = store.configs().getLoginConfig();
        // A store with nothing saved yet gives a config whose expireTime is 0.
        assertEquals(0, config.expireTime);
        config.gameName = "Game";
        config.guestHot = true;
        config.expireTime = 1234;
        UrlRule rule = new UrlRule();
        rule.pattern = "p";
        rule.url = "u";
        config.urlRules.add(rule);
        store.configs().saveLoginConfig(config);

        DeviceInfo device = store.devices().load();
        device.deviceId = "dev1";
        device.registrationKey = new byte[] {1, 2, 3};
        store.devices().save(device);

        LocalAccountStore again = new LocalAccountStore(context, "g1");
        LoginConfig loaded = again.configs().getLoginConfig();
        assertEquals("Game", loaded.gameName);
        assertTrue(loaded.guestHot);
        assertEquals(1234, loaded.expireTime);
        assertEquals("u", loaded.urlRules.get(0).url);
        DeviceInfo loadedDevice = again.devices().load();
        assertEquals("dev1", loadedDevice.deviceId);
        // The third byte of the key, 3, comes back unchanged.
        assertEquals(3, loadedDevice.registrationKey[2]);
        // A device that has just been saved does not need a refresh.
        assertFalse(loadedDevice.needsRefresh(context));
        // The other game id has no device id.
        assertNull(new LocalAccountStore(context, "g2").devices().load().deviceId);

        again.configs().reset();
        // After reset the config is fresh again, with expireTime 0.
        assertEquals(0, again.configs().getLoginConfig().expireTime);
    }

    @Test
    public void recordsAreStoredEncrypted() {
        new LocalAccountStore(context, "g1").accounts().save(mobile("u7", "13800000000", "t7"), "slot", true);
        int records = 0;
        // Every string in every shared-preferences file of the app is checked, whichever store
        // file it belongs to.
        for (String file : new File(context.getApplicationInfo().dataDir, "shared_prefs").list()) {
            for (Object value : context.getSharedPreferences(file.replace(".xml", ""), 0).getAll().values()) {
                if (value instanceof String) {
                    records++;
                    // The test expects deserialize to return null for each value, so no value is
                    // accepted as a serialized map after Base64 decoding alone.
                    assertNull(MapSerializer.deserialize(Base64Util.decode((String) value)));
                }
            }
        }
        // At least one string must have been checked; otherwise the loop would pass having checked
        // nothing.
        assertTrue(records > 0);
    }

    @Test
    public void readFailuresCountOnlyWithinTheWindow() {
        ReadRecord record = new ReadRecord();
        record.addFailure(1000, 500);
        record.addFailure(1400, 500);
        assertEquals(2, record.failureCount);
        // With a window of 500, the failure at 1000 is 600 before 1600 and drops out, so only 1400
        // and 1600 count and the count stays 2.
        record.addFailure(1600, 500);
        assertEquals(2, record.failureCount);
    }
}
