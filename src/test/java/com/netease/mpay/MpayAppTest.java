package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.netease.h3.GameActivity;
import com.netease.h3.Screens;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.data.cache.PatchStore;
import com.netease.mpay.data.model.PatchInfo;
import com.netease.mpay.data.model.PatchList;
import com.netease.mpay.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The game's Application starts the SDK (stored patches, their check), then its activity creates MpayApi. */
@RunWith(RobolectricTestRunner.class)
public class MpayAppTest {

    @Test
    public void sdkStartsWithTheGame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // an earlier start, with nothing stored, after which patches were fetched
        MpayApp.attachBaseContext(context);
        PatchStore store = LocalAccountStore.getInstance(context).getPatchStore();
        PatchInfo good = new PatchInfo("good", "app", "n", "s", "url", PatchInfo.State.INIT);
        PatchInfo broken = new PatchInfo("broken", "app", "n", "s", "url", PatchInfo.State.INIT);
        PatchInfo missing = new PatchInfo("missing", "app", "n", "s", "url", PatchInfo.State.INIT);
        // Three INIT patches are saved: one with a valid archive, one whose file is not an
        // archive, and one with no file.
        store.save(new PatchList(new ArrayList<PatchInfo>(Arrays.asList(good, broken, missing))));
        good.getFile(context).getParentFile().mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(good.getFile(context)));
        // An archive holding only an empty classes.dex entry counts as good.
        zip.putNextEntry(new ZipEntry("classes.dex"));
        zip.close();
        FileOutputStream out = new FileOutputStream(broken.getFile(context));
        out.write("not an archive".getBytes());
        out.close();

        // the next start: the patches are applied, then checked on their own thread
        MpayApp.attachBaseContext(context);
        PatchList list = store.getPatchList();
        assertEquals(PatchInfo.State.INSTALLED, list.patches.get(0).state);
        assertFalse(good.getFile(context).exists());
        assertEquals(PatchInfo.State.UN_INSTALL, list.patches.get(1).state);
        assertTrue(broken.getFile(context).exists());
        assertEquals(PatchInfo.State.INIT, list.patches.get(2).state);
        MpayApp.onCreate(context);
        // The check runs on its own thread and marks the installed patch INVALID, while the broken
        // one keeps UN_INSTALL.
        Screens.await(() -> store.getPatchList().patches.get(0).state == PatchInfo.State.INVALID);
        assertEquals(PatchInfo.State.UN_INSTALL, store.getPatchList().patches.get(1).state);

        // the game's activity creates MpayApi: its config is synced and the device registered
        ApiServer api = ApiServer.start();
        try {
            api.config(GameActivity.GAME_ID).getJSONArray("strings").put(0, "Heroes 3");
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            LocalAccountStore gameStore = new LocalAccountStore(game, GameActivity.GAME_ID);
            // the sync reports back through the main thread (a sync left waiting would hold up
            // the next test's)
            ConfigFetchManager fetches = ConfigFetchManager.getInstance(game, GameActivity.GAME_ID);
            // The test waits for the pending key to clear and for exactly one device to register.
            // Only then do the stored configs reflect the sync.
            Screens.await(() -> !fetches.pendingKeys.hasKey(GameActivity.GAME_ID) && api.deviceCount() == 1);
            assertEquals("Heroes 3", gameStore.configs().getLoginConfig().gameName);
            assertEquals("Welcome", gameStore.configs().getReadConfig().text);
            // Starting the game alone calls nothing back.
            assertTrue(game.heard.isEmpty());
        } finally {
            api.stop();
        }
    }
}
