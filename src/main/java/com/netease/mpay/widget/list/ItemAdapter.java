/*
 * Backs a list view with the adapter's own list of items. It inflates one layout per row and hands
 * each row, with its item, to the binder. append, reset and removeAccount change only that list;
 * the caller must call notifyDataSetChanged before the view shows the change.
 */
package com.netease.mpay.widget.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.list.binder.ItemBinderCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The rows of a list: one item layout, filled by the binder. The adapter keeps its own copy of
 * the items; changes show after notifyDataSetChanged.
 */
public class ItemAdapter extends BaseAdapter {
    final Context context;
    final int itemLayout;
    final ItemBinderCallback binder;
    /**
     * Filled from the constructor's list by addAll, so later changes to the caller's list do not
     * reach the adapter.
     */
    final ArrayList items = new ArrayList();

    public ItemAdapter(Context context, List items, int itemLayout, ItemBinderCallback binder) {
        this.context = context;
        this.itemLayout = itemLayout;
        this.binder = binder;
        if (items != null) {
            this.items.addAll(items);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void append(Collection more) {
        items.addAll(more);
    }

    public void reset() {
        items.clear();
    }

    public void removeAccount(Object item) {
        // Removes the first item that is equal to the given one; if there is no such item, the
        // list stays as it is.
        items.remove(item);
    }

    public List getItems() {
        // Returns the live list, not a copy, so changes made through it act like the methods
        // above.
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so the binder must set every field it shows or old
        // values remain.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(itemLayout, parent, false);
        binder.bindItem(view, items.get(position), position);
        return view;
    }
}
