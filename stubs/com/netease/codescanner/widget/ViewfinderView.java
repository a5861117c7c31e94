// Stand-in for the code-scanner library's viewfinder: the frame over the camera preview that shows where to hold the code; here a plain view the layout places.
package com.netease.codescanner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
