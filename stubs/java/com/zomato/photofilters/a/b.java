/*
 * Stand-in for the photo filter library's point: a knot (x, y) of a tone curve, both in 0..255.
 */
package com.zomato.photofilters.a;

public class b {
    public final float x;
    public final float y;

    public b(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
