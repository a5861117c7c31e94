package com.netease.epay.sdk.event;

/** The outcome of a pay step, posted to the paying screen. */
public class ResultEvent extends BaseEvent {
    /**
     * Both fields are final, so a posted event cannot be changed.
     */
    public final String code;
    public final String message;

    public ResultEvent(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
