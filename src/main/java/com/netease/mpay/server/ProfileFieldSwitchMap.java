/*
 * Maps each EncryptUtil.ProfileField constant's ordinal to a case number from 1 to 6, so a switch
 * over a ProfileField can look up its case by ordinal. The table is built once, in the static
 * initializer, when the class is loaded.
 */
package com.netease.mpay.server;

import com.dodola.rocoo.Hack;

// Switch index table for EncryptUtil.ProfileField constants.
class ProfileFieldSwitchMap {
    /**
     * Indexed by ordinal and sized to the enum, so every constant has a slot; a slot not assigned
     * below keeps Java's default of 0.
     */
    static final int[] $SwitchMap$com$netease$mpay$server$EncryptUtil$ProfileField =
            new int[EncryptUtil.ProfileField.values().length];

    static {
        try {
            // Each assignment has its own try, so a constant missing from the enum at run time
            // raises NoSuchFieldError for that line only; the error is swallowed and the other
            // entries are still filled.
            $SwitchMap$com$netease$mpay$server$EncryptUtil$ProfileField[EncryptUtil.ProfileField.NICKNAME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$netease$mpay$server$EncryptUtil$ProfileField[EncryptUtil.ProfileField.AVATAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$netease$mpay$server$EncryptUtil$ProfileField[EncryptUtil.ProfileField.RELATED_MOBILE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$netease$mpay$server$EncryptUtil$ProfileField[EncryptUtil.ProfileField.YD_ACCOUNT_NUMBER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$netease$mpay$server$EncryptUtil$ProfileField[EncryptUtil.ProfileField.CLIENT_USERNMAE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$netease$mpay$server$EncryptUtil$ProfileField[EncryptUtil.ProfileField.EXIT_POPUP_INFO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
