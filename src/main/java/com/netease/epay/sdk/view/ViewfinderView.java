package com.netease.epay.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame the card is held in over the camera preview; only what is inside it is read.
 */
public class ViewfinderView extends View {
    private final Rect frame = new Rect();
    private final Paint paint = new Paint();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        // The width is in pixels, not dp.
        paint.setStrokeWidth(4);
    }

    /** A card-shaped frame (85.6 by 54 mm), nine tenths of the preview's width, in its middle. */
    public void setPreviewSize(int width, int height) {
        // The frame is 85.6 mm rounded to 86 and truncated. A width of 1000 gives a frame 900 by
        // 565 (48600 / 86) at left 50.
        int frameWidth = width * 9 / 10;
        int frameHeight = frameWidth * 54 / 86;
        int left = (width - frameWidth) / 2;
        // A preview shorter than the frame gives a negative top.
        int top = (height - frameHeight) / 2;
        frame.set(left, top, left + frameWidth, top + frameHeight);
        invalidate();
    }

    public int getDrawTop() {
        return frame.top;
    }

    public int getDrawButtom() {
        return frame.bottom;
    }

    public Rect getFrame() {
        // This returns a copy, so callers can't move the drawn frame.
        return new Rect(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(frame, paint);
    }
}
