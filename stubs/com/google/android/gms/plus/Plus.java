// Stand-in for Google+ in Google Play services (Plus.API, its scope, AccountApi and PeopleApi), answering from the connected client's account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public class Plus {
    public static final Api<PlusOptions> API = new Api<PlusOptions>("plus");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    public static class AccountApi {
        public static String getAccountName(GoogleApiClient client) {
            return client.getAccountName();
        }

        public static void clearDefaultAccount(GoogleApiClient client) {
            client.clearDefaultAccount();
        }
    }

    public static class PeopleApi {
        public static Person getCurrentPerson(GoogleApiClient client) {
            String name = client.getAccountName();
            // The id is made locally from a hash of the account name, not read from the signed-in
            // Google+ profile.
            return name == null ? null : new Person(Integer.toHexString(name.hashCode() & 0x7fffffff));
        }
    }

    public static class PlusOptions {
        PlusOptions() {
        }

        public static class Builder {
            public Builder addActivityTypes(String... types) {
                return this;
            }

            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }
}
