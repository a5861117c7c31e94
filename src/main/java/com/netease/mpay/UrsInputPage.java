package com.netease.mpay;

import android.support.v4.app.FragmentActivity;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import com.dodola.rocoo.Hack;

/**
 * The e-mail account and password form that the login page and the bind page share, so that the
 * form's listeners serve both.
 */
abstract class UrsInputPage extends BaseActivity {
    String gameId;
    String userType;
    MpayConfig config;

    /**
     * These views are package-visible so that the form's listeners can reach them.
     */
    AutoCompleteTextView ursInput;
    EditText passwordInput;
    ImageView ursClearButton;
    ImageView passwordClearButton;

    UrsInputPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // the clear button shows only for a focused box with text
    abstract void updateClearButton(EditText input, ImageView clearButton);

    // the account's clear button, by the same rule
    abstract void updateUrsClearButton();

    /**
     * The form's submit, which each page does its own way.
     */
    abstract void submitLogin();
}
