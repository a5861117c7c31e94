package com.netease.epay.sdk.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.netease.epay.sdk.EpaySdk;
import com.netease.epay.sdk.R;
import com.netease.epay.stub.WalletServer;
import com.netease.h3.Screens;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A wallet business started the way a caller starts it, against the stand-in wallet server. */
abstract class WalletTestBase {
    WalletServer server;
    WalletServer.Account account;
    /** What the caller got: code and message, or null. */
    String[] result;
    /** The screens a test opened; Android would destroy them once they are left. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = WalletServer.start();
        account = server.addAccount("token-1");
        result = null;
        // Granted so registration does not stop to ask; RegisterTest denies it again inside the
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopServer() {
        // Screens are destroyed before the server stops, so nothing they run finds it gone.
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
        opened.clear();
        server.stop();
    }

    /** Starts the business from a game screen and returns the screen it leads to once registered. */
    Activity startBusiness(int bizType, String orderId) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        EpaySdk.start(game, bizType, "token-1", orderId, (code, message) -> result = new String[]{code, message});
        Activity register = next(game);
        // The register screen finishes once the session is open and starts the business screen.
        waitFor(register::isFinishing);
        return next(register);
    }

    /** Sends the amount through the paying screen, SMS code and all, and returns that screen. */
    PayingActivity deposit(DepositWithdrawActivity deposit, String amount) {
        deposit.amountInput.setText(amount);
        deposit.nextButton.performClick();
        PayingActivity paying = (PayingActivity) next(deposit);
        enterSmsCode(dialog(paying, "paySms"));
        return paying;
    }

    /** Once the SMS dialog says the code is sent, types it and confirms. */
    void enterSmsCode(View sms) {
        // The code is read only after the dialog says it was sent, so lastSmsCode is this one.
        waitFor(() -> ((TextView) sms.findViewById(R.id.tvTips)).getText().toString().startsWith("已发送至"));
        type(sms, R.id.et_input_sms, server.lastSmsCode());
        sms.findViewById(R.id.btn).performClick();
    }

    /** Builds the activity that the given one started last. */
    static Activity next(Activity from) {
        // getNextStartedActivity removes the intent, so each call on the same screen builds the
        // next one it started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from, intent != null);
        try {
            // setup takes the screen through create, start and resume, as a launch would.
            ActivityController<?> screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            opened.add(screen);
            return (Activity) screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The controller of a screen that next() built, to move it through its lifecycle. */
    static ActivityController<?> controller(Activity screen) {
        for (ActivityController<?> opener : opened) {
            // Compared by identity: the screen returned by next().
            if (opener.get() == screen) {
                return opener;
            }
        }
        throw new AssertionError(screen + " was not opened here");
    }

    /** Runs the main looper until the condition holds; replies come from the server's threads. */
    static void waitFor(BooleanSupplier condition) {
        Screens.await(condition::getAsBoolean);
    }

    /** The view of the dialog shown under the tag, once it is up. */
    static View dialog(FragmentActivity activity, String tag) {
        // A fragment can be found before its view is created; both must be there.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The paying screen's result goes back to the screen that started it. */
    static void returnResult(Activity from, Activity to) {
        // receiveResult matches the request by this intent, so it must be the one the screen
        // started for a result.
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
