package com.netease.mpay.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.dodola.rocoo.Hack;

/**
 * List helpers shared by the pages.
 */
public class ViewUtils {

    public ViewUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Readies a list for new rows: the old adapter goes, and the rows draw their own pressed
     * state instead of the system's selector.
     */
    public static void initListView(AdapterView list) {
        // The old adapter is removed, so no stale rows show before the new one is set.
        list.setAdapter(null);
        if (list instanceof AbsListView) {
            ((AbsListView) list).setSelector(new ColorDrawable(Color.TRANSPARENT));
            ((AbsListView) list).setCacheColorHint(Color.TRANSPARENT);
        }
    }
}
