package com.netease.mpay.widget;

import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The account box's dropdown: the saved accounts that start with what was typed, then the typed
 * name with each mail domain that fits.
 */
public class AutoCompleteHelper {
    static final String[] DOMAINS = {"gmail.com", "outlook.com", "hotmail.com", "yahoo.com"};

    public AutoCompleteHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Adds to the box a watcher that refills its dropdown on each change, and returns it so
     * that the page can take it off. Null accounts or domains mean none and the built-in ones.
     */
    public static TextWatcher createWatcher(final FragmentActivity activity, final AutoCompleteTextView input, final int itemLayout,
            final Integer textId, final String[] accounts, String[] domains) {
        final String[] mailDomains = domains == null ? DOMAINS : domains;
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change gets a fresh adapter, so the dropdown always matches the current
                // text.
                input.setAdapter(new ArrayAdapter<String>(activity, itemLayout, textId,
                        suggestions(s.toString(), accounts, mailDomains)));
            }
        };
        input.addTextChangedListener(watcher);
        return watcher;
    }

    // in landscape the keyboard covers the dropdown
    public static boolean isDropdownEnabled(FragmentActivity activity) {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    // closes the dropdown and trims the account
    public static void beforeSubmit(AutoCompleteTextView input) {
        input.dismissDropDown();
        String text = input.getText().toString();
        // setText fires the watcher and refills the dropdown, so it is called only when trimming
        // changes something.
        if (!text.equals(text.trim())) {
            input.setText(text.trim());
        }
    }

    static ArrayList<String> suggestions(String typed, String[] accounts, String[] domains) {
        ArrayList<String> list = new ArrayList<String>();
        String lower = typed.toLowerCase(Locale.US);
        if (lower.length() == 0) {
            return list;
        }
        if (accounts != null) {
            for (String account : accounts) {
                // The match ignores case, but the account keeps its own spelling. An account
                // listed twice is shown once.
                if (account.toLowerCase(Locale.US).startsWith(lower) && !list.contains(account)) {
                    list.add(account);
                }
            }
        }
        int at = typed.indexOf('@');
        // Only the first '@' splits. The name keeps its typed case, and the domain part is
        // lower-cased.
        String name = at < 0 ? typed : typed.substring(0, at);
        String domain = at < 0 ? "" : lower.substring(at + 1);
        for (String d : domains) {
            String mail = name + "@" + d;
            // The domains are matched as given, so they must be lower-case. Nothing is offered for
            // an empty name ("@g"), or for a suggestion that equals the text as typed.
            if (name.length() > 0 && d.startsWith(domain) && !list.contains(mail) && !mail.equalsIgnoreCase(typed)) {
                list.add(mail);
            }
        }
        return list;
    }
}
