package com.netease.mpay.widget.list.binder;

import android.view.View;

/**
 * Fills one row of a list from its item.
 */
public interface ItemBinderCallback<T> {
    /**
     * view may be a reused row that showed another item.
     */
    void bindItem(View view, T item, int position);
}
