/*
 * Holds a started order's id and the channels it can be paid with. Each PayChannel can be written
 * to a Parcel and rebuilt from one. Its type, amount, verification limits and filter travel in one
 * fixed field order shared by writeToParcel and the Parcel constructor.
 */
package com.netease.mpay.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dodola.rocoo.Hack;

import java.util.ArrayList;

/**
 * A started order and the channels it can be paid with.
 */
public class OrderInit extends BaseResponse {
    public String orderId;
    public ArrayList payChannels = new ArrayList();

    public OrderInit() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class PayChannel implements Parcelable {
        /**
         * Android looks up this static CREATOR field to rebuild PayChannel objects when reading
         * them back from a Parcel.
         */
        public static final Parcelable.Creator CREATOR = new PayChannelCreator();

        public String type;
        public String amount;
        // the limits past which a payment asks for phone verification (0 and 0: none), and the
        // channel filter that verification goes with
        public int minCount;
        public int maxAmount;
        public String payChannelFilter;

        public PayChannel(String type, String amount) {
            this.type = type;
            this.amount = amount;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Reads in exactly the order writeToParcel writes: type, amount, minCount, maxAmount,
         * filter; changing either side alone would shift every later field into the wrong one.
         */
        PayChannel(Parcel in) {
            this(in.readString(), in.readString());
            minCount = in.readInt();
            maxAmount = in.readInt();
            payChannelFilter = in.readString();
        }

        @Override
        public int describeContents() {
            // 0 means the flattened contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(type);
            out.writeString(amount);
            out.writeInt(minCount);
            out.writeInt(maxAmount);
            out.writeString(payChannelFilter);
        }
    }
}
