/*
 * Drives the SDK's user centre end to end under Robolectric, with a new stub API server for each
 * test. Setup registers one e-mail account, builds the game activity and logs the player in
 * through the real login screen. It then keeps the uid taken from the game's last callback. The
 * helpers find, tap and confirm screen elements by their visible text, and wait on the main looper
 * through Screens.await so that server replies have arrived first. Each test opens the centre from
 * the game, follows the pages it opens with Screens.open and Screens.back, and checks what the
 * game heard and what the stub server recorded.
 */
package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.netease.forum.ForumApi;
import com.netease.h3.GameActivity;
import com.netease.h3.Screens;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.widget.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * The user centre the game opens for its logged-in player, and the tools the server gives it: the
 * messages, the feedback form, the recharge and the forum; then logout and a new login.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {
    /**
     * Stub server that each test seeds with accounts, messages and tools, and later inspects for
     * feedback and tickets. Each test starts a new one and stops it afterwards.
     */
    ApiServer api;
    GameActivity game;
    /**
     * The player's uid, cut from the game's last callback after the login in setup. Later
     * callbacks and server records are compared with it.
     */
    String uid;

    @Before
    public void start() throws Exception {
        api = ApiServer.start();
        api.addEmailAccount("player@example.com", "secret1");
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The game first asks the SDK for a login, and Screens.open then returns the login page
        // that this request opened.
        game.api.login(game);
        logIn(Screens.open(game), game, "player@example.com");
        // The last callback reads "onLoginSuccess " followed by the uid, so dropping that prefix
        // leaves the uid alone.
        uid = game.last().substring("onLoginSuccess ".length());
    }

    @After
    public void stop() {
        api.stop();
    }

    // the player logs in to the e-mail account on the login page that from opened
    void logIn(Activity page, Activity from, String name) {
        // Counting the callbacks before the click lets the wait below end on a new callback, not
        // on one left over from an earlier login.
        int heard = game.heard.size();
        ((TextView) page.findViewById(R.id.netease_mpay__login_urs)).setText(name);
        ((TextView) page.findViewById(R.id.netease_mpay__login_password)).setText("secret1");
        page.findViewById(R.id.netease_mpay__login_login).performClick();
        Screens.back(page, from);
        Screens.await(() -> game.heard.size() > heard);
        // The last callback is the assertion's message, so a failed login reports what the game
        // actually heard.
        assertTrue(game.last(), game.last().startsWith("onLoginSuccess"));
    }

    /** The cell of a grid or the row of a list that shows the text, once it does. */
    static View cell(Activity screen, String text) {
        // The trailing newline matches the text as a whole line of the screen's texts, so a longer
        // text that only starts with it does not match.
        Screens.await(() -> Screens.texts(screen.getWindow().getDecorView()).contains(text + "\n"));
        View v = Screens.find(screen.getWindow().getDecorView(), text);
        // Climbs from the view holding the text to the child that sits directly in the grid or
        // list, because tap needs that child and its position.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A tap on the cell of a grid or the row of a list that shows the text. */
    static void tap(Activity screen, String text) {
        View v = cell(screen, text);
        AdapterView list = (AdapterView) v.getParent();
        // A cell with its own click listener handles the tap itself; otherwise the tap goes to the
        // adapter view as an item click at the cell's position, with id 0.
        if (!v.performClick()) {
            list.performItemClick(v, list.getPositionForView(v), 0);
        }
    }

    // the question on top, past any progress dialog still closing
    static AlertDialog alert() {
        Screens.await(() -> Screens.dialog() instanceof AlertDialog);
        return (AlertDialog) Screens.dialog();
    }

    static void press(int button) {
        alert().getButton(button).performClick();
        // Settling lets the work started by the button run before the caller checks the result.
        Screens.settle();
    }

    /**
     * Asks the SDK, through the game, for the user centre, and returns the page opened on top of
     * the game.
     */
    Activity openCentre() {
        game.api.openUserCenter();
        return Screens.open(game);
    }

    @Test
    public void userCenterShowsTheAccountAndLogsOut() {
        // The nickname is set on the server before the centre opens, so the centre has to show the
        // server's value.
        api.findUser(uid).nickname = "Hero";
        Activity centre = openCentre();
        // Waiting for the Feedback cell makes sure the tool grid has loaded before the whole
        // screen is described.
        cell(centre, "Feedback");
        String shown = Screens.describe(centre);
        for (String text : Arrays.asList("User centre", "player@example.com", "Hero", "Messages", "Feedback", "Log out")) {
            assertTrue(shown, shown.contains(text + "\n"));
        }

        tap(centre, "Log out");
        // The dialog's texts come one per line: the question first, then the negative button, then
        // the positive button.
        assertEquals("Log out of this account?\nCancel\nOK\n", Screens.texts(Screens.dialog().getWindow().getDecorView()));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("onLogout " + uid, game.last());
        assertTrue(centre.isFinishing());

        // the login the centre started takes the player back in
        logIn(Screens.open(centre), centre, "player@example.com");
    }

    @Test
    public void aLoginTheServerDroppedIsOfferedAgain() {
        // With the server's token gone, the test expects the centre to report the login as expired
        // instead of showing the account.
        api.findUser(uid).token = null;
        Activity centre = openCentre();
        Screens.await(() -> Screens.texts(centre.getWindow().getDecorView()).contains("The login has expired"));
        Screens.find(centre.getWindow().getDecorView(), "Log in again").performClick();
        Activity login = Screens.open(centre);
        // By the time the login page is open, the game has already heard the logout of the old
        // uid.
        assertEquals("onLogout " + uid, game.last());
        // The login page shows the address of the account that was dropped.
        Screens.find(login.getWindow().getDecorView(), "player@example.com");
        assertTrue(centre.isFinishing());
    }

    @Test
    public void messagesFromTheServerMarkTheCentreAndArriveOnAPull() throws Exception {
        api.addMessage(uid, "Maintenance", "The servers rest on Monday from 2 to 4 in the morning.");
        Activity centre = openCentre();
        // The mail tool gets its new mark only after the server's unread message has been fetched,
        // so the test waits for it.
        Screens.await(() -> badged(centre));
        tap(centre, "Messages");
        Activity list = Screens.open(centre);
        cell(list, "Maintenance");

        // a pull on the list brings the message sent since, and the player has read it there
        api.addMessage(uid, "New season", "Season two starts.");
        View rows = list.findViewById(R.id.netease_mpay__login_game_message_list);
        // Down, move and up events, going from y 0 to y 2000 on the list, make a pull-down gesture
        // that asks for the messages again.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 2000}, {MotionEvent.ACTION_UP, 2000}}) {
            rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 0, e[1], 0));
        }
        // This message was added after the list loaded, so only the pull can bring its row.
        cell(list, "New season");

        tap(list, "Maintenance");
        Activity detail = Screens.open(list);
        Screens.find(detail.getWindow().getDecorView(), "Message");
        Screens.find(detail.getWindow().getDecorView(), "The servers rest on Monday from 2 to 4 in the morning.");
        list.onBackPressed();
        Screens.back(list, centre);
        // After the list and a message have been seen, the centre's mark is gone, even though a
        // second message has arrived.
        assertFalse(badged(centre));

        // another account on the device fetches its messages, sent after the player's next one
        api.addMessage(uid, "Patch", "Version 2.1 is out.");
        api.addEmailAccount("other@example.com", "secret1");
        tap(centre, "Log out");
        press(DialogInterface.BUTTON_POSITIVE);
        logIn(Screens.open(centre), centre, "other@example.com");
        // The other account's uid comes from its own login callback, so this message is addressed
        // to that account only.
        api.addMessage(game.last().substring("onLoginSuccess ".length()), "Welcome", "Welcome to the game.");
        Activity other = openCentre();
        Screens.await(() -> badged(other));
        tap(other, "Log out");
        press(DialogInterface.BUTTON_POSITIVE);
        logIn(Screens.open(other), other, "player@example.com");

        // back on the device, the player has a new message, and sees only those sent to the player
        Activity again = openCentre();
        Screens.await(() -> badged(again));
        tap(again, "Messages");
        list = Screens.open(again);
        cell(list, "Patch");
        // Welcome went to the other account, so the player's list must not show it.
        assertFalse(Screens.texts(list.getWindow().getDecorView()).contains("Welcome"));
    }

    // the mail tool's "new" mark, once the grid shows the tool
    static boolean badged(Activity centre) {
        // isShown is true only when the mark and every one of its parents are visible, so a mark
        // hidden anywhere up the tree counts as absent.
        return cell(centre, "Messages").findViewById(R.id.netease_mpay__login_tool_new).isShown();
    }

    @Test
    public void toolsAreTheServersAndOpenTheirPages() throws Exception {
        // Three tools are appended to the game's tool list on the server; the grey one with a hint
        // is expected to show disabled, with the hint as its text.
        api.tools(GameActivity.GAME_ID).put(ApiServer.tool("deposit", "Top up")).put(ApiServer.tool("forum", "Forum"))
                .put(ApiServer.tool("gamecenter", "Games").put("style", "GREY").put("hint", "Coming soon"));
        Activity centre = openCentre();
        View games = cell(centre, "Games");
        assertFalse(games.isEnabled());
        Screens.find(games, "Coming soon");

        tap(centre, "Top up");
        // Top up opens an SDK page whose intent action is recharge.
        assertEquals("recharge", Screens.open(centre).getIntent().getAction());
        tap(centre, "Forum");
        // A one-element array lets the lambda store the intent it finds; each call to
        // getNextStartedActivity takes the next started intent from the shadow's queue.
        Intent[] forum = new Intent[1];
        Screens.await(() -> (forum[0] = shadowOf(centre).getNextStartedActivity()) != null);
        assertEquals(ForumApi.ACTION_FORUM, forum[0].getAction());
        // The ticket carried in the forum intent must redeem on the server as the player's uid.
        assertEquals(uid, api.useTicket(forum[0].getStringExtra("ticket")));
    }

    @Test
    public void feedbackIsSent() {
        Activity centre = openCentre();
        tap(centre, "Feedback");
        Activity form = Screens.open(centre);
        form.findViewById(R.id.netease_mpay__feedback_upload).performClick();
        // Uploading with no content shows this toast and sends nothing to the server.
        assertEquals("Please write your feedback.", ShadowToast.getTextOfLatestToast());
        assertTrue(api.feedback.isEmpty());

        ((TextView) form.findViewById(R.id.netease_mpay__feedback_content)).setText("The game stops at the second level");
        ((TextView) form.findViewById(R.id.netease_mpay__feedback_mobile)).setText("13800000000");
        // Moves the main looper clock forward one second, running whatever was posted for that
        // time, before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        form.findViewById(R.id.netease_mpay__feedback_upload).performClick();
        Screens.await(() -> Screens.texts(Screens.dialog().getWindow().getDecorView()).equals("Thank you for your feedback.\nOK\n"));
        // The stub stores each feedback as a list of fields; positions 1, 4 and 6 hold the uid,
        // the text and the mobile number.
        assertEquals(Arrays.asList(uid, "The game stops at the second level", "13800000000"),
                Arrays.asList(api.feedback.get(0).get(1), api.feedback.get(0).get(4), api.feedback.get(0).get(6)));
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming the thank-you dialog closes the form.
        assertTrue(form.isFinishing());
    }
}
