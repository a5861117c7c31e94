/*
 * One-method callback for going on once a choice is made.
 */
package com.netease.epay.sdk.ui.fragment;

public interface ChooserCallback {
    void navigate();
}
