/*
 * Stand-in for the photo filter library's brightness sub-filter: adds its value to each colour channel.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubfilter extends SubFilter {
    private final int value;

    public BrightnessSubfilter(int value) {
        this.value = value;
    }

    @Override
    protected void process(int[] pixels, int width, int height) {
        NativeImageProcessor.brightness(pixels, value);
    }
}
