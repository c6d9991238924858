/*
 * Stand-in for the photo filter library's tone curve sub-filter: maps every channel through the curve of the
 * rgb knots, then each channel through its own; null knots leave a channel as it is. A curve runs
 * straight between its knots and level beyond the first and last.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class ToneCurveSubfilter extends SubFilter {
    private final int[] red = new int[256];
    private final int[] green = new int[256];
    private final int[] blue = new int[256];

    public ToneCurveSubfilter(Point[] rgbKnots, Point[] redKnots, Point[] greenKnots, Point[] blueKnots) {
        for (int value = 0; value < 256; value++) {
            int rgb = map(rgbKnots, value);
            red[value] = map(redKnots, rgb);
            green[value] = map(greenKnots, rgb);
            blue[value] = map(blueKnots, rgb);
        }
    }

    private static int map(Point[] knots, int value) {
        if (knots == null || knots.length == 0) {
            return value;
        }
        float mapped = value <= knots[0].x ? knots[0].y : knots[knots.length - 1].y;
        for (int k = 1; k < knots.length; k++) {
            Point from = knots[k - 1];
            Point to = knots[k];
            if (value >= from.x && value <= to.x) {
                // Knots are joined by straight lines, unlike the library's smooth spline through
                // them.
                mapped = to.x == from.x ? to.y : from.y + (value - from.x) * (to.y - from.y) / (to.x - from.x);
                break;
            }
        }
        return Math.max(0, Math.min(255, Math.round(mapped)));
    }

    @Override
    protected void process(int[] pixels, int width, int height) {
        NativeImageProcessor.curves(pixels, red, green, blue);
    }
}
