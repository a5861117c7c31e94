/*
 * Draws text into a white bitmap and inserts that bitmap into the device's media store as an image
 * titled "report". toImage makes the bitmap that saveToAlbum stores, and saveToAlbum reports
 * failure as false instead of throwing.
 */
package com.netease.mpay.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.MediaStore;

import com.dodola.rocoo.Hack;

/**
 * Saves a text report as a picture in the device's photo album.
 */
public class AlbumUtils {
    static final int WIDTH = 720;
    static final int TEXT_SIZE = 24;
    static final int PADDING = 20;

    public AlbumUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // the text, one line per line, black on white
    public static Bitmap toImage(String text) {
        String[] lines = text.split("\n");
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TEXT_SIZE);
        // Each line takes the text size plus half of it: 24 + 12 = 36 px.
        int lineHeight = TEXT_SIZE + TEXT_SIZE / 2;
        // The width is fixed, so a line wider than 720 px is cut off at the right edge; three
        // lines give a height of 3 * 36 + 2 * 20 = 148 px.
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, lines.length * lineHeight + 2 * PADDING, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < lines.length; i++) {
            // Line i's baseline sits 12 px above the bottom of its slot, so the first line's
            // baseline is at 20 + 36 - 12 = 44.
            canvas.drawText(lines[i], PADDING, PADDING + (i + 1) * lineHeight - TEXT_SIZE / 2, paint);
        }
        return bitmap;
    }

    public static boolean saveToAlbum(Context context, Bitmap bitmap) {
        try {
            // insertImage returns the new image's URI as text, or null when the insert fails; any
            // exception also gives false.
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "report", null) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
