/*
 * Checks what the caller's callback gets when registration fails. A token the server does not know
 * shows an error dialog, and confirming it ends the business with -100. A refused phone-state
 * permission ends it with -105. register starts the business from a bare game activity and returns
 * the register screen without waiting for it to finish, unlike startBusiness.
 */
package com.netease.epay.sdk.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.netease.epay.sdk.EpaySdk;
import com.netease.epay.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the caller gets when the wallet session can't be opened. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends WalletTestBase {
    private DeviceRegisterActivity register(String token) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback stores the code and the message in result, which starts out null.
        EpaySdk.start(game, EpaySdk.BIZ_DEPOSIT, token, null, (code, message) -> result = new String[]{code, message});
        return (DeviceRegisterActivity) next(game);
    }

    @Test
    public void unknownAccountIsShownAndClosingItTellsTheCaller() {
        DeviceRegisterActivity activity = register("no-such-token");
        View dialog = dialog(activity, "onlyMsg");
        // The error text carries the server's code in brackets.
        assertEquals("钱包账户不可用(000006)", ((TextView) dialog.findViewById(R.id.tv_onlymsg_msg)).getText().toString());
        dialog.findViewById(R.id.btn_onlymsg_confirm_c).performClick();
        assertTrue(activity.isFinishing());
        // Confirming the dialog counts as the user leaving the business.
        assertArrayEquals(new String[]{"-100", "用户手动退出该业务"}, result);
    }

    // refused, or a request cancelled with no result
    @Test
    public void refusedPhonePermissionEndsTheBusiness() {
        // The denial overrides the grant that startServer made.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Two answers are tried: an explicit denial, and an empty result array, as Android
        // delivers when the request is cancelled.
        for (int[] results : new int[][]{{PackageManager.PERMISSION_DENIED}, {}}) {
            // Reset on each round, so a -105 from the first round cannot satisfy the second.
            result = null;
            DeviceRegisterActivity activity = register("token-1");
            // The permission answer is delivered straight to the activity under request code
            // 10001.
            activity.onRequestPermissionsResult(10001, new String[]{Manifest.permission.READ_PHONE_STATE}, results);
            assertTrue(activity.isFinishing());
            assertEquals("-105", result[0]);
        }
    }
}
