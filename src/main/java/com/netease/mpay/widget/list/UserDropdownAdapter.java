package com.netease.mpay.widget.list;

import android.app.Activity;
import android.widget.AdapterView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.list.binder.ItemBinderCallback;

import java.util.List;

/**
 * Puts a list of items on an AdapterView, one item layout per row filled by the binder.
 */
public class UserDropdownAdapter {
    final ItemAdapter adapter;

    /**
     * The items are copied into the adapter; later changes to the given list are not seen.
     */
    public UserDropdownAdapter(Activity activity, AdapterView view, List items, int itemLayout, ItemBinderCallback binder) {
        adapter = new ItemAdapter(activity, items, itemLayout, binder);
        view.setAdapter(adapter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ItemAdapter getAdapter() {
        return adapter;
    }
}
