/*
 * Opens FeedbackPage on a bare FragmentActivity for a given game id and checks that a draft left
 * when the page is destroyed comes back for the same game, not for another, and is wiped once the
 * Manager hears of an account change. It also checks that checkContent answers with something for
 * text one character over MAX_LENGTH.
 */
package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.netease.mpay.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** An unsent feedback waits for the same account; what is sent must be brief (the form is sent in UserCenterJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPageTest {

    /**
     * R.init runs before the page is built so its resource ids resolve; onPostCreate is called by
     * hand to finish setting up the views the test reads.
     */
    static FeedbackPage open(String gameId) {
        R.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent("feedback").putExtra("0", gameId).putExtra("user_type", "game");
        FeedbackPage page = new FeedbackPage(Robolectric.buildActivity(FragmentActivity.class, intent).create().get());
        page.onPostCreate(null);
        return page;
    }

    @Test
    public void draftKeptUntilTheAccountChanges() {
        FeedbackPage page = open("g1");
        page.contentView.setText("crash on start");
        page.mobileView.setText("13800000000");
        // Destroying the page is what keeps the draft; reopening "g1" restores both fields while
        // "g2" starts empty.
        page.onDestroy();
        FeedbackPage again = open("g1");
        assertEquals("crash on start", again.contentView.getText().toString());
        assertEquals("13800000000", again.mobileView.getText().toString());
        assertEquals("", open("g2").contentView.getText().toString());

        // a login or guest bind in the game
        FeedbackPage.Manager.getInstance().onAccountChanged("g1");
        assertEquals("", open("g1").contentView.getText().toString());

        char[] tooLong = new char[FeedbackPage.MAX_LENGTH + 1];
        Arrays.fill(tooLong, 'a');
        // A non-null answer is the rejection; MAX_LENGTH + 1 is the first length over the limit.
        assertNotNull(page.checkContent(new String(tooLong)));
    }
}
