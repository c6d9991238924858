/*
 * Stand-in for the image cropper library's crop screen: shows the image, and its Crop action cuts
 * the centred largest region of the asked aspect ratio (the whole image when the ratio is not
 * fixed), saves it and returns RESULT_OK with its uri, or 204 with the error.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * There is no movable crop window: Crop always takes the largest centred region of the asked
 * ratio, whereas the library lets the user drag and resize the window first. For example, 1:1 on a
 * 400x300 image gives 300x300 starting at x 50, since 400*1 > 300*1 sets width to 300 and
 * (400-300)/2 is 50.
 */
public class CropImageActivity extends Activity {
    private Uri source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new CropListener());
        layout.addView(crop);
        CropImageView image = new CropImageView(this);
        image.setImageURI(source);
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    class CropListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent result = new Intent();
            try {
                Bitmap image;
                try (InputStream in = getContentResolver().openInputStream(source)) {
                    image = BitmapFactory.decodeStream(in);
                }
                if (image == null) {
                    throw new IOException("Not an image: " + source);
                }
                int width = image.getWidth();
                int height = image.getHeight();
                if (getIntent().getBooleanExtra(CropImage.EXTRA_FIXED_ASPECT_RATIO, false)) {
                    int aspectX = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_X, 1);
                    int aspectY = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
                    if ((long) width * aspectY > (long) height * aspectX) {
                        width = (int) ((long) height * aspectX / aspectY);
                    } else {
                        height = (int) ((long) width * aspectY / aspectX);
                    }
                }
                Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
                        (image.getHeight() - height) / 2, width, height);
                File file = File.createTempFile("cropped", ".jpg", getCacheDir());
                try (OutputStream out = new FileOutputStream(file)) {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                setResult(RESULT_OK, result.putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file)));
            } catch (IOException | SecurityException e) {
                setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result.putExtra(CropImage.EXTRA_ERROR, e));
            }
            finish();
        }
    }
}
