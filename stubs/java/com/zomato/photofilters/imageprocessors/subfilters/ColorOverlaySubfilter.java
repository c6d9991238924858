/*
 * Stand-in for the photo filter library's colour overlay sub-filter: adds depth times its colour (each part 0..1) to each pixel.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorOverlaySubfilter extends SubFilter {
    private final int depth;
    private final float red;
    private final float green;
    private final float blue;

    public ColorOverlaySubfilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    protected void process(int[] pixels, int width, int height) {
        NativeImageProcessor.colorOverlay(pixels, depth, red, green, blue);
    }
}
