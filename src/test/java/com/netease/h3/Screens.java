package com.netease.h3;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.mpay.widget.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * What the start example and the job tests do as Android would: open the screen an activity
 * started, hand a finished screen's result back, wait for the SDK's background work, and read
 * what a screen shows.
 */
public class Screens {
    /** Runs the main looper until the condition holds; the SDK's tasks work on other threads. */
    public static void await(Callable<Boolean> done) {
        // A 15 second limit; a timeout fails as an assertion, not as a hang.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!done.call()) {
                // Callbacks the SDK posts to the main thread only run when the test idles the
                // looper.
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(5);
            }
        } catch (Exception e) {
            // Failures from the condition or the sleep become test failures; the timeout's own
            // AssertionError is an Error and passes through unwrapped.
            throw new AssertionError(e);
        }
        // One more idle, so that work posted as the condition came true also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the SDK's work settle for a moment. */
    public static void settle() {
        final long until = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > until);
    }

    /** Waits for the activity to start a screen, then opens it, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(final Activity from) {
        final Intent[] next = new Intent[1];
        // Peek, not get, so the poll leaves the intent in place until it is there.
        await(() -> (next[0] = shadowOf(from).peekNextStartedActivity()) != null);
        // Taken off the list, so the next open waits for the following start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Built with the started intent, so the screen sees its action and extras; setup runs
            // create, start and resume.
            T screen = (T) Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
            // Lets the new screen's start-up work run before the test touches it.
            settle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the screen has finished, then hands its result to the activity that started it. */
    public static void back(final Activity screen, Activity from) {
        // Its result is set before it finishes, so the code and data read next are final.
        await(screen::isFinishing);
        ShadowActivity child = shadowOf(screen);
        // under the request code the screen's own intent was started with: the started list is
        // the whole app's, so its latest entry may be another screen's
        shadowOf(from).receiveResult(screen.getIntent(), child.getResultCode(), child.getResultIntent());
        settle();
    }

    /** The game's player logs in with an e-mail account that the stand-in knows. */
    public static void login(GameActivity game, String name, String password) {
        game.api.login(game);
        Activity screen = open(game);
        ((TextView) screen.findViewById(R.id.netease_mpay__login_urs)).setText(name);
        ((TextView) screen.findViewById(R.id.netease_mpay__login_password)).setText(password);
        screen.findViewById(R.id.netease_mpay__login_login).performClick();
        back(screen, game);
        // Waits for a login success in particular, since an earlier callback may already be the
        // last.
        await(() -> game.last() != null && game.last().startsWith("onLoginSuccess"));
    }

    /** The dialog on top, waited for. */
    public static Dialog dialog() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the dialog on top to show this text (a button, say), and returns its view. */
    public static View inDialog(final String text) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The title and the texts a screen shows, one per line. */
    public static String describe(Activity screen) {
        StringBuilder sb = new StringBuilder("[" + screen.getClass().getSimpleName() + ": " + screen.getTitle() + "]\n");
        texts(screen.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** The texts a view and its children show, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        texts(view, sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        // Hidden views and everything inside them are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), sb);
            }
        }
    }

    /** The visible view showing this text, or a failure. */
    public static View find(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        return v;
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals, since getText may return a styled CharSequence that a String's equals
        // would never match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // The first match in depth-first order wins.
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
