/*
 * The life stages of a BaseAsyncTask: waiting to start, running, and done.
 */
package com.netease.epay.sdk.net;

public enum AsyncTaskStatus {
    PENDING, RUNNING, FINISHED
}
