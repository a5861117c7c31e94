/*
 * Tests PlatformUtils.isDomesticSim with the SIM state and operator set on Robolectric's telephony
 * shadow and the default locale changed. The original locale is restored after each test.
 */
package com.netease.mpay.google;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** The SIM rule that picks the domestic or the overseas bind screen. */
@RunWith(RobolectricTestRunner.class)
public class PlatformUtilsTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * The default locale is process-wide, so each change here is undone by the restore after the
     * test.
     */
    private boolean domesticWith(int simState, String operator, Locale country) {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(simState);
        shadowOf(tm).setSimOperator(operator);
        Locale.setDefault(country);
        return PlatformUtils.isDomesticSim(context);
    }

    @Test
    public void readySimDecidesByOperator() {
        // With a ready SIM, the operator decides the result in both directions, whatever the
        // locale.
        assertTrue(domesticWith(TelephonyManager.SIM_STATE_READY, "46001", Locale.US));
        assertFalse(domesticWith(TelephonyManager.SIM_STATE_READY, "31026", Locale.CHINA));
    }

    @Test
    public void missingOrTestSimFallsBackToLocale() {
        // An absent SIM with no operator follows the locale.
        assertTrue(domesticWith(TelephonyManager.SIM_STATE_ABSENT, "", Locale.CHINA));
        // This ready SIM is expected to give a result that matches the US locale.
        assertFalse(domesticWith(TelephonyManager.SIM_STATE_READY, "20404", Locale.US));
    }

    @Test
    public void noContextIsNotDomestic() {
        // A null context is not domestic.
        assertFalse(PlatformUtils.isDomesticSim(null));
    }
}
