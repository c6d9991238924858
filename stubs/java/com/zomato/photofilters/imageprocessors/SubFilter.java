/*
 * Stand-in part of the photo filter library: one step of a filter, run over a copy of a bitmap's
 * ARGB pixels by the native loops of NativeImageProcessor.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public abstract class SubFilter {

    /** A filtered copy of the bitmap. */
    Bitmap process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        process(pixels, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    protected abstract void process(int[] pixels, int width, int height);
}
