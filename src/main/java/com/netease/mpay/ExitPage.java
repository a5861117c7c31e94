/*
 * Sets the orientation and shows the game's name from the stored login config. If ExitInfoStore
 * reports a valid exit, it fills up to PICTURES.length slots from the stored items. Each slot
 * shows the image file saved for the item's value, the item's tag as text, and opens the item's
 * key as a link when tapped. Both buttons go through ResultClickListener, which sets the given
 * result and finishes.
 */
package com.netease.mpay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.cache.ExitInfoStore;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.data.cache.FileManager;
import com.netease.mpay.model.IndexedEntries;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.R;

import java.util.ArrayList;

/**
 * The exit popup ("exit"; extras "0" game id, "1" MpayConfig). It asks whether to leave the
 * game and ends with RESULT_OK for yes, RESULT_CANCELED for no. The stored exit popups (at
 * most two, each an image with its text and link) are shown while all their images are on the
 * device and none has expired.
 */
public class ExitPage extends BaseActivity {
    /**
     * Parallel arrays: slot i uses PICTURES[i] for its image and BODIES[i] for its text. Their
     * length caps how many items are shown.
     */
    static final int[] PICTURES = {R.id.netease_mapy__login_exit_body_pic_1, R.id.netease_mapy__login_exit_body_pic_2};
    static final int[] BODIES = {R.id.netease_mapy__login_exit_body_1, R.id.netease_mapy__login_exit_body_2};

    public ExitPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = activity.getIntent();
        String gameId = intent.getStringExtra("0");
        MpayConfig config = (MpayConfig) intent.getSerializableExtra("1");
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        activity.setContentView(R.layout.netease_mpay__login_exit_game);
        ((TextView) activity.findViewById(R.id.netease_mapy__login_exit_game_name))
                .setText(new LocalAccountStore(activity, gameId).configs().getLoginConfig().gameName);
        ExitInfoStore store = new ExitInfoStore(activity, gameId);
        // When there is no valid exit, the whole picture area is hidden and no slot is filled.
        boolean shown = store.hasValidExit();
        activity.findViewById(R.id.netease_mapy__login_exit_body_pic).setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            ArrayList<IndexedEntries.IndexedEntry> items = store.load().items;
            for (int i = 0; i < PICTURES.length; i++) {
                // With one stored item, slot 1 gets null and is hidden. Items past index 1 are
                // never shown.
                showEntry(i < items.size() ? items.get(i) : null, PICTURES[i], BODIES[i]);
            }
        }
        activity.findViewById(R.id.netease_mpay__login_exit_exit).setOnClickListener(new ResultClickListener(Activity.RESULT_OK));
        activity.findViewById(R.id.netease_mpay__login_exit_cancel).setOnClickListener(new ResultClickListener(Activity.RESULT_CANCELED));
    }

    // the image is the file the entry's image link was saved under (see ExitInfoStore)
    void showEntry(IndexedEntries.IndexedEntry entry, int pictureId, int bodyId) {
        ImageView picture = (ImageView) activity.findViewById(pictureId);
        TextView body = (TextView) activity.findViewById(bodyId);
        if (entry == null) {
            picture.setVisibility(View.GONE);
            body.setVisibility(View.GONE);
            return;
        }
        // The file name is built from the entry's value: its bytes, in the platform default
        // charset, are digested and then Base64-encoded. The name only matches if the store saved
        // the file the same way.
        String file = FileManager.getRootPath() + Base64Util.encode(Base64Util.digest(entry.value.getBytes()));
        // decodeFile returns null for a missing or undecodable file, and setting a null bitmap
        // leaves the picture empty.
        picture.setImageBitmap(BitmapFactory.decodeFile(file));
        // A null or empty tag falls back to the default click prompt.
        body.setText(TextUtils.isEmpty(entry.tag) ? activity.getString(R.string.netease_mpay__login_exit_click) : entry.tag);
        // Without a key, tapping the picture does nothing.
        if (!TextUtils.isEmpty(entry.key)) {
            picture.setOnClickListener(new LinkClickListener(entry.key));
        }
    }

    class ResultClickListener extends ActivityFinisher.SafeClickListener {
        final int result;

        ResultClickListener(int result) {
            this.result = result;
        }

        @Override
        protected void onSafeClick(View v) {
            // The result is RESULT_OK for the exit button and RESULT_CANCELED for the cancel
            // button, as passed in onPostCreate.
            activity.setResult(result);
            activity.finish();
        }
    }

    class LinkClickListener extends ActivityFinisher.SafeClickListener {
        final String link;

        LinkClickListener(String link) {
            this.link = link;
        }

        @Override
        protected void onSafeClick(View v) {
            // Hands the key to whatever app views that URI.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
