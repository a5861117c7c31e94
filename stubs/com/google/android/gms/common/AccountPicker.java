// Stand-in for Google Play services' account chooser: the intent that asks the system to pick an account (the answer carries AccountManager.KEY_ACCOUNT_NAME).
package com.google.android.gms.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class AccountPicker {
    public static Intent newChooseAccountIntent(Account selected, ArrayList<Account> allowable, String[] allowableTypes,
                                                boolean alwaysPrompt, String description, String authTokenType,
                                                String[] features, Bundle options) {
        Intent intent = new Intent("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
        intent.putExtra("allowableAccountTypes", allowableTypes);
        intent.putExtra("alwaysPromptForAccount", alwaysPrompt);
        if (selected != null) {
            intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, selected.name);
        }
        return intent;
    }
}
