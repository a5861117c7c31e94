/*
 * Parcelable creator for OrderInit.PayChannel. createFromParcel hands the parcel to PayChannel's
 * parcel constructor, and newArray returns an array of the requested size whose slots all start
 * null.
 */
package com.netease.mpay.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dodola.rocoo.Hack;

final class PayChannelCreator implements Parcelable.Creator{

    PayChannelCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public OrderInit.PayChannel createFromParcel(Parcel x) {
        return new OrderInit.PayChannel(x);
    }

    @Override
    public OrderInit.PayChannel[] newArray(int size) {
        return new OrderInit.PayChannel[size];
    }
}
