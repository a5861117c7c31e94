package com.netease.mpay.storage.model;

import com.dodola.rocoo.Hack;

import java.io.Serializable;

/**
 * The mail state the user centre keeps for one user.
 */
public class MailRecord implements Serializable {
    /**
     * Fixed so a stored record still reads back after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * HistoryTask adds each batch of newly fetched messages to this count.
     */
    public int unreadCount;

    public MailRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only a positive count is unread; zero or a negative count reads as all read.
     */
    public boolean isUnread() {
        return unreadCount > 0;
    }
}
