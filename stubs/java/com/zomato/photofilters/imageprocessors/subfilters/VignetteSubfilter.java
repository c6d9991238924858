/*
 * Stand-in for the photo filter library's vignette sub-filter: darkens each pixel by alpha (0..255) times the
 * square of its distance from the centre over that of the corners.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class VignetteSubfilter extends SubFilter {
    private final int alpha;

    /** The context is where the library finds its vignette art; this one computes it. */
    public VignetteSubfilter(Context context, int alpha) {
        this.alpha = alpha;
    }

    @Override
    protected void process(int[] pixels, int width, int height) {
        NativeImageProcessor.vignette(pixels, width, height, alpha);
    }
}
