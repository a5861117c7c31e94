/*
 * Orders LoginPresenter channels by the declaration order of their category enum. Ordinals are
 * small and non-negative, so the subtraction cannot overflow. Anything other than a Channel throws
 * ClassCastException.
 */
package com.netease.mpay;

import java.util.Comparator;

class StatusComparator implements Comparator {

    final LoginPresenter host;

    StatusComparator(LoginPresenter host) {
        this.host = host;
    }

    public int compareStatus(LoginPresenter.Channel channel1, LoginPresenter.Channel channel2) {
        return channel1.category.ordinal() - channel2.category.ordinal();
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        LoginPresenter.Channel channel1 = (LoginPresenter.Channel)lhs;
        LoginPresenter.Channel channel2 = (LoginPresenter.Channel)rhs;
        return compareStatus(channel1, channel2);
    }
}
