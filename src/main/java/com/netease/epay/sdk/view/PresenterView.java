package com.netease.epay.sdk.view;

/** A presenter of a wallet screen. */
public interface PresenterView {
}
