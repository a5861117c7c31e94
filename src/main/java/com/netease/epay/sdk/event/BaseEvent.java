/*
 * Common base type of the SDK's event objects, such as the close and result events.
 */
package com.netease.epay.sdk.event;

public class BaseEvent {
}
