/*
 * Stand-in for the image cropper library's entry point: d.a(uri) builds the request that starts
 * CropImageActivity for request 203, and d.a(intent) reads the result it returns.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class d {
    static final int REQUEST_CODE = 203;
    static final int ERROR_RESULT_CODE = 204;
    static final String EXTRA_SOURCE = "cropSource";
    static final String EXTRA_FIXED_ASPECT_RATIO = "cropFixedAspectRatio";
    static final String EXTRA_ASPECT_X = "cropAspectX";
    static final String EXTRA_ASPECT_Y = "cropAspectY";
    static final String EXTRA_RESULT_URI = "cropResultUri";
    static final String EXTRA_ERROR = "cropError";

    private d() {
    }

    /** Starts a crop request for the image at uri. */
    public static Builder a(Uri uri) {
        return new Builder(uri);
    }

    /** The result of the crop activity, or null without data. */
    public static b a(Intent data) {
        if (data == null) {
            return null;
        }
        return new b((Uri) data.getParcelableExtra(EXTRA_RESULT_URI),
                (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class Builder {
        private final Intent intent = new Intent();

        Builder(Uri source) {
            intent.putExtra(EXTRA_SOURCE, source);
        }

        /** Whether the crop keeps the aspect ratio. */
        public Builder a(boolean fixAspectRatio) {
            intent.putExtra(EXTRA_FIXED_ASPECT_RATIO, fixAspectRatio);
            return this;
        }

        /** The aspect ratio, as x to y. */
        public Builder a(int aspectX, int aspectY) {
            intent.putExtra(EXTRA_ASPECT_X, aspectX).putExtra(EXTRA_ASPECT_Y, aspectY);
            return this;
        }

        /** Guidelines: the stand-in's crop screen draws none. */
        public Builder a(CropImageView.c guidelines) {
            return this;
        }

        /** Scale type: the stand-in's crop screen always centres the image. */
        public Builder a(CropImageView.i scaleType) {
            return this;
        }

        /** Starts the crop activity for request 203. */
        public void a(Activity activity) {
            activity.startActivityForResult(intent.setClass(activity, CropImageActivity.class), REQUEST_CODE);
        }
    }

    /** A crop result: the cropped image's uri, or the error. */
    public static final class b {
        private final Uri uri;
        private final Exception error;

        b(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri a() {
            return uri;
        }

        public Exception b() {
            return error;
        }
    }
}
