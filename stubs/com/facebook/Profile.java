// Stand-in for the Facebook SDK's Profile: the current user's profile, read for the current token.
package com.facebook;

public final class Profile {
    // the current profile's user id
    private static String current;

    public static void fetchProfileForCurrentAccessToken() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        current = token == null ? null : token.getUserId();
    }
}
