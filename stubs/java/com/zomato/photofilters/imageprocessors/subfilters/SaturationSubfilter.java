/*
 * Stand-in for the photo filter library's saturation sub-filter: scales each channel's distance from the pixel's grey.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubfilter extends SubFilter {
    private final float saturation;

    public SaturationSubfilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected void process(int[] pixels, int width, int height) {
        NativeImageProcessor.saturation(pixels, saturation);
    }
}
