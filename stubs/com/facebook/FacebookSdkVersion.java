// Stand-in for the Facebook SDK's version marker; its presence makes the Facebook channel show.
package com.facebook;

public final class FacebookSdkVersion {
}
