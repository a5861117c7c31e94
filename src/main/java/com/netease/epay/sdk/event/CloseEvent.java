/*
 * An event asking to close; shouldFinish tells the receiver whether to finish as well.
 */
package com.netease.epay.sdk.event;

public class CloseEvent extends BaseEvent {
    public final boolean shouldFinish;

    public CloseEvent(boolean shouldFinish) {
        this.shouldFinish = shouldFinish;
    }
}
