/*
 * Checks, under Robolectric, how LoginTypeChecker reads the bit masks in LoginConfig.loginTypes
 * and bindTypes together with the packages installed on the device, and how setScreenOrientation
 * maps a game's orientation code onto the activity.
 */
package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;

import com.netease.mpay.model.LoginConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Which login channels the config offers on this device, and the orientation the game asks for. */
@RunWith(RobolectricTestRunner.class)
public class LoginTypeCheckerTest {

    @Test
    public void channelsFollowTheConfigAndTheDevice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginConfig config = new LoginConfig();
        // The mask is 2 + 512 = 514; the asserts below show that it turns URS on and leaves guest
        // off.
        config.loginTypes = (1 << 1) | (1 << 9);
        assertTrue(LoginTypeChecker.isUrsEnabled(config));
        assertFalse(LoginTypeChecker.isGuestEnabled(config));
        // WeChat is offered but its app is missing: the login home has nothing besides URS
        assertFalse(LoginTypeChecker.isWeixinEnabled(activity, config));
        assertFalse(LoginTypeChecker.hasQuickLoginOptions(activity, config));
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Installing the WeChat package through the shadow PackageManager is what turns
        // hasOtherChannels true under the same mask.
        shadowOf(activity.getPackageManager()).installPackage(weixin);
        assertTrue(LoginTypeChecker.hasOtherChannels(activity, config));

        // Replacing the mask with 4 turns quick login on, but with nothing else set there are no
        // other channels, even with WeChat installed.
        config.loginTypes = 1 << 2;
        assertTrue(LoginTypeChecker.hasQuickLoginOptions(activity, config));
        assertFalse(LoginTypeChecker.hasOtherChannels(activity, config));

        // Mask 3 turns bind and mobile bind on, yet not every bind type, so isBoundAll stays
        // false.
        config.bindTypes = 1 | 2;
        assertTrue(LoginTypeChecker.isBindEnabled(config) && LoginTypeChecker.isMobileBindEnabled(config));
        assertFalse(LoginTypeChecker.isBoundAll(config));
    }

    @Test
    public void orientationOfTheGameIsAppliedAndZeroKeepsTheActivitys() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginTypeChecker.setScreenOrientation(activity, 3);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        // Code 0 leaves the requested orientation as it was, still reverse landscape from code 3.
        LoginTypeChecker.setScreenOrientation(activity, 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        LoginTypeChecker.setScreenOrientation(activity, 1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }
}
