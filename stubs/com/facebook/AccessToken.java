// Stand-in for the Facebook SDK's AccessToken: a user's token for an app, and the current one (Serializable, so that it can be kept in a Parcel).
package com.facebook;

import java.io.Serializable;

public final class AccessToken implements Serializable {
    private static AccessToken current;

    private final String token;
    private final String applicationId;
    private final String userId;

    public AccessToken(String token, String applicationId, String userId) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        // Memory only; the Facebook SDK also persists it.
        current = token;
    }
}
