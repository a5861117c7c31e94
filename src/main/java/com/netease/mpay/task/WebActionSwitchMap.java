/*
 * Holds a lookup table from the ordinal of each MobileTask.Action to a case number from 1 to 16,
 * filled once when the class is first loaded. Code elsewhere can then switch on that number. Any
 * action not listed, or whose constant cannot be found, keeps the value 0.
 */
package com.netease.mpay.task;

import com.dodola.rocoo.Hack;

class WebActionSwitchMap {
    /**
     * Sized to the number of Action values and indexed by ordinal. Example: the slot at
     * MOBILE_REALNAME_SET's ordinal holds 2.
     */
    static final int[] $SwitchMap$com$netease$mpay$task$WebActionTask$Action = new int[MobileTask.Action.values().length];

    static {
        // Each entry has its own try block, so a NoSuchFieldError for one constant leaves only
        // that slot at 0 while the remaining entries are still filled.
        try {
            $SwitchMap$com$netease$mpay$task$WebActionTask$Action[MobileTask.Action.MOBILE_SECURITY_CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$mpay$task$WebActionTask$Action[MobileTask.Action.MOBILE_REALNAME_SET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$mpay$task$WebActionTask$Action[MobileTask.Action.MOBILE_CHANGE_ACCOUNT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$mpay$task$WebActionTask$Action[MobileTask.Action.MOBILE_SET_ACCOUNT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$mpay$task$WebActionTask$Action[MobileTask.Action.MOBILE_SET_EMAIL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$mpay$task$WebActionTask$Action[MobileTask.Action.MOBILE_SET_PASSWORD.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$mpay$task$WebActionTask$Action[MobileTask.Action.URS_MANAGE_RELATED_MOBILE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$mpay$task$WebActionTask$Action[MobileTask.Action.URS_CONFIRM_RELATED_MOBILE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$mpay$task$WebActionTask$Action[MobileTask.Action.GAME_CENTER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$mpay$task$WebActionTask$Action[MobileTask.Action.OUTGOING.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$mpay$task$WebActionTask$Action[MobileTask.Action.GUEST_BIND_URS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$mpay$task$WebActionTask$Action[MobileTask.Action.REGIST_URS.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$mpay$task$WebActionTask$Action[MobileTask.Action.WEIBO_LOGIN.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$mpay$task$WebActionTask$Action[MobileTask.Action.ALIPAY_VERIFY.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$mpay$task$WebActionTask$Action[MobileTask.Action.ECARD_PAY.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$netease$mpay$task$WebActionTask$Action[MobileTask.Action.ORDER_RESULT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        if (Boolean.FALSE) System.out.println(Hack.class);
    }
}
