package com.netease.mpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.dodola.rocoo.Hack;

/**
 * A grid as tall as all its rows, for use inside a dialog or a scrolling page.
 */
public class GridViewNoScroll extends GridView {

    public GridViewNoScroll(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GridViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size that fits in the spec's size bits lets the grid measure
        // all its rows rather than a scrollable window.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
