/*
 * Stand-in for the photo filter library's native part: the pixel loops, in
 * stubs/c/NativeImageProcessor.c, over ARGB pixels in place, each channel kept within 0..255.
 * The app loads the library "NativeImageProcessor" before it filters.
 */
package com.zomato.photofilters.imageprocessors;

public final class NativeImageProcessor {

    private NativeImageProcessor() {
    }

    public static native void brightness(int[] pixels, int value);

    public static native void contrast(int[] pixels, float value);

    public static native void saturation(int[] pixels, float value);

    public static native void colorOverlay(int[] pixels, int depth, float red, float green, float blue);

    public static native void curves(int[] pixels, int[] red, int[] green, int[] blue);

    public static native void vignette(int[] pixels, int width, int height, int alpha);
}
