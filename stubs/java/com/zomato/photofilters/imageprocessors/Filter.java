/*
 * Stand-in for the photo filter library's filter: sub-filters applied to a bitmap in turn.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    /** Adds a sub-filter. */
    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /** The bitmap with every sub-filter applied, in the order they were added. */
    public Bitmap processFilter(Bitmap bitmap) {
        for (SubFilter subFilter : subFilters) {
            bitmap = subFilter.process(bitmap);
        }
        return bitmap;
    }
}
