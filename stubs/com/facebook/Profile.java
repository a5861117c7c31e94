// Stand-in for the Facebook SDK's Profile: the current user's profile, read for the current token.
package com.facebook;

public final class Profile {
    private static Profile current;

    private final String id;

    Profile(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void fetchProfileForCurrentAccessToken() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        current = token == null ? null : new Profile(token.getUserId());
    }
}
