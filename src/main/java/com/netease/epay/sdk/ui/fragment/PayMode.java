/*
 * Mode of the pay form; PAY is its only value.
 */
package com.netease.epay.sdk.ui.fragment;

public enum PayMode {
    PAY
}
