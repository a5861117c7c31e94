// Stand-in for Google Play services' GoogleAuthUtil: an OAuth token made from the account and the scope; a test may ask for a consent screen first.
package com.google.android.gms.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;

public class GoogleAuthUtil {
    // set by a test: the next getToken asks for consent once
    public static boolean consentRequired;

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (TextUtils.isEmpty(accountName)) {
            throw new GoogleAuthException("BadUsername");
        }
        if (consentRequired) {
            consentRequired = false;
            throw new UserRecoverableAuthException("NeedPermission",
                    new Intent("com.google.android.gms.auth.GRANT_CREDENTIALS").putExtra("authAccount", accountName));
        }
        // Google issues tokens; this one encodes account and scope.
        return "ya29." + Base64.encodeToString((accountName + " " + scope).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
