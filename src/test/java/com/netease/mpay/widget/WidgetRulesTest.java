/*
 * Checks small rules the pages rely on, with no server involved. It covers CallbackRegistry ids,
 * the CountdownTimer that writes the seconds left into a TextView, and Base64Util's query
 * building, parsing and masking. The countdown runs on Robolectric's paused main looper, so its
 * ticks happen only when idle() moves the clock forward.
 */
package com.netease.mpay.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.netease.mpay.widget.net.NameValuePair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

/** The rules the pages rest on: callback ids, the resend countdown, query strings and masks. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    @Test
    public void callbackIdsArePositiveAndNeverGivenTwice() {
        CallbackRegistry registry = new CallbackRegistry();
        Object first = new Object();
        Object second = new Object();
        // Ids start above 0 and grow with each register; getEnterTime gives an object's id, and -1
        // once that id is removed.
        long a = registry.register(first);
        long b = registry.register(second);
        assertTrue(a > 0 && b > a);
        assertSame(second, registry.get(b));
        assertEquals(a, registry.getEnterTime(first));
        registry.remove(a);
        assertNull(registry.get(a));
        assertEquals(-1, registry.getEnterTime(first));
        // clear drops every entry but the counter keeps going, so the next id is above b.
        registry.clear();
        assertNull(registry.get(b));
        // an id from an intent made before clear must not find a newer callback
        assertTrue(registry.register(first) > b);
    }

    @Test
    public void countdownShowsSecondsLeftAndFinishesOnce() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        final int[] finished = {0};
        // 60 seconds counting by 1: the text starts at "60s" and reads "1s" after 59 seconds, then
        // onFinish runs once at 60 and not again while idling on.
        ActivityFinisher.CountdownTimer timer = new ActivityFinisher.CountdownTimer(view, 60, 1,
                new ActivityFinisher.CountdownTimer.Callback() {
                    @Override
                    public void onFinish() {
                        finished[0]++;
                    }
                });
        timer.start();
        assertEquals("60s", view.getText().toString());
        idle(59);
        assertEquals("1s", view.getText().toString());
        assertEquals(0, finished[0]);
        idle(1);
        assertEquals(1, finished[0]);
        idle(10);
        assertEquals(1, finished[0]);

        // start restarts from 60 even mid-count; stop cancels, so no finish comes and the text
        // stays "60s".
        timer.start();
        idle(30);
        timer.start();
        assertEquals("60s", view.getText().toString());
        timer.stop();
        idle(120);
        assertEquals(1, finished[0]);
        assertEquals("60s", view.getText().toString());
    }

    private static void idle(int seconds) {
        // Moves the main looper's clock forward and runs whatever falls due, e.g. idle(59) runs 59
        // one-second ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void queryEncodesEachPartAndParsesBack() throws Exception {
        // Each name and value is encoded on its own, space as "+", "&" as "%26" and "=" as "%3D",
        // so separators inside values cannot split the query.
        String query = Base64Util.buildQuery(Arrays.asList(new NameValuePair("", "a b&c=d"),
                new NameValuePair("url", "https://x.example/p?q=1")));
        assertEquals("=a+b%26c%3Dd&url=https%3A%2F%2Fx.example%2Fp%3Fq%3D1", query);
        // Parsing decodes each part back; a part with no "=", such as "flag", maps to the empty
        // string.
        Map<String, String> parsed = Base64Util.parseQuery(new URL("https://h.example/scan?" + query + "&flag"));
        assertEquals("a b&c=d", parsed.get(""));
        assertEquals("https://x.example/p?q=1", parsed.get("url"));
        assertEquals("", parsed.get("flag"));
    }

    @Test
    public void maskHidesUpToCountBeforeEndAndKeepsTheFirstCharacter() {
        assertEquals("abc*****@x.com", Base64Util.mask("abcdefgh@x.com", 5, 8));
        assertEquals("a*@x.com", Base64Util.mask("ab@x.com", 5, 2));
        // no "@": the end of the text
        assertEquals("138123*****", Base64Util.mask("13812345678", 5, -1));
        // A single character stays as it is, since the first character is never hidden.
        assertEquals("a", Base64Util.mask("a", 5, 1));
    }
}
