/*
 * Stand-in for the image cropper library's CropImageView: the view that shows the image on the
 * crop screen, centred inside it, with the option enums its callers name.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /** Guidelines over the crop window. */
    public enum Guidelines { ON }

    /** How the image is scaled in the view. */
    public enum ScaleType { CENTER }

    public CropImageView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }
}
