/*
 * Stand-in for the photo filter library's contrast sub-filter: scales each channel's distance from the middle grey.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubfilter extends SubFilter {
    private final float contrast;

    public ContrastSubfilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected void process(int[] pixels, int width, int height) {
        NativeImageProcessor.contrast(pixels, contrast);
    }
}
