package com.netease.epay.sdk.deposit;

/** A screen that pays. */
public interface PayHost {
}
