package com.netease.mpay.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dodola.rocoo.Hack;

/**
 * Text the user can copy, and text with two parts that act as links.
 */
public class TextHelper {

    public TextHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns false only when the device has no clipboard service.
     */
    public static boolean copyToClipboard(Activity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        // The clip has no label; only the text is copied.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }

    /**
     * Shows text on the view; the first place where first occurs (and second, after it) reacts to
     * a tap with its listener. A part the text lacks stays plain.
     */
    public static void setClickableText(TextView view, String text, String first, View.OnClickListener firstListener,
            String second, View.OnClickListener secondListener) {
        SpannableString span = new SpannableString(text);
        int end = link(span, text, first, 0, firstListener);
        // The second part is searched from where the first ended, so if both are the same string
        // the second link falls on a later occurrence.
        link(span, text, second, end, secondListener);
        view.setText(span);
        // Without LinkMovementMethod the spans draw but taps do not reach them.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // returns where the part ends (from, when the text lacks it)
    static int link(SpannableString span, String text, String part, int from, final View.OnClickListener listener) {
        // A null or empty part links nothing.
        int start = part == null || part.length() == 0 ? -1 : text.indexOf(part, from);
        if (start < 0) {
            // Returning from unchanged lets the second part be searched from where the first
            // search began.
            return from;
        }
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }
        }, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return start + part.length();
    }
}
