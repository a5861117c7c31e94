package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.data.cache.PatchStore;
import com.netease.mpay.data.model.PatchInfo;
import com.netease.mpay.data.model.PatchList;
import com.netease.mpay.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The patch records through the app start and the later check. */
@RunWith(RobolectricTestRunner.class)
public class MpayAppTest {

    @Test
    public void patchesMoveThroughTheirStates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        R.init(context);
        PatchStore store = LocalAccountStore.getInstance(context).getPatchStore();
        PatchInfo good = new PatchInfo("good", "app", "n", "s", "url", PatchInfo.State.INIT);
        PatchInfo broken = new PatchInfo("broken", "app", "n", "s", "url", PatchInfo.State.INIT);
        PatchInfo missing = new PatchInfo("missing", "app", "n", "s", "url", PatchInfo.State.INIT);
        ArrayList<PatchInfo> patches = new ArrayList<PatchInfo>();
        patches.add(good);
        patches.add(broken);
        patches.add(missing);
        store.save(new PatchList(patches));
        good.getFile(context).getParentFile().mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(good.getFile(context)));
        zip.putNextEntry(new ZipEntry("classes.dex"));
        zip.close();
        FileOutputStream out = new FileOutputStream(broken.getFile(context));
        out.write("not an archive".getBytes());
        out.close();

        MpayApp.attachBaseContext(context);

        PatchList list = store.getPatchList();
        assertEquals(PatchInfo.State.INSTALLED, list.patches.get(0).state);
        assertFalse(good.getFile(context).exists());
        assertEquals(PatchInfo.State.UN_INSTALL, list.patches.get(1).state);
        assertTrue(broken.getFile(context).exists());
        assertEquals(PatchInfo.State.INIT, list.patches.get(2).state);

        // the game's Application starts the check; it runs on its own thread
        MpayApp.onCreate(context);
        for (int i = 0; i < 100 && store.getPatchList().patches.get(0).state != PatchInfo.State.INVALID; i++) {
            Thread.sleep(50);
        }
        list = store.getPatchList();
        assertEquals(PatchInfo.State.INVALID, list.patches.get(0).state);
        assertEquals(PatchInfo.State.UN_INSTALL, list.patches.get(1).state);
    }
}
