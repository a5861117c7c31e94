/*
 * Holds one card type's bank list with its type code and display name, plus the index the user
 * chose.
 */
package com.netease.epay.sdk.model;

import java.util.ArrayList;

/** The supported banks of one card type. */
public class BankGroup {
    public final ArrayList cards;
    public final String type;
    public final String typeName;
    /**
     * -1 means no bank has been chosen yet.
     */
    public int selectedIndex = -1;

    public BankGroup(ArrayList cards, String type, String typeName) {
        this.cards = cards;
        this.type = type;
        this.typeName = typeName;
    }
}
