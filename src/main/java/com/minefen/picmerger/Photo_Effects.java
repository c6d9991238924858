/*
 * Shows the image named by the imageUri extra, lets the user apply one of twenty preset filters,
 * and returns an image URI to the calling activity. onCreate decodes the image only to record its
 * pixel width and height, then shows it from the URI. Each filter tap first goes through
 * loadOriginalBitmap, which reloads the URI into the view and redraws it into a new bitmap, so
 * filters do not stack: each one starts from the source image. On Done, a filtered result is
 * scaled back to the recorded size, inserted into the media store and its URI returned; with no
 * filter applied, the input URI goes back instead, both under result code 11.
 */
package com.minefen.picmerger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.AdRequest;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Photo_Effects extends android.support.v7.app.AppCompatActivity {

    ImageView effectsImage;
    /**
     * Set by loadOriginalBitmap on any filter tap; decides whether Done saves filteredBitmap or
     * returns the input URI.
     */
    boolean filterApplied = false;
    private NativeExpressAdView adView;
    /**
     * Passed to setResult by both branches of Done.
     */
    int resultCode = 11;

    ImageButton doneButton;

    /**
     * Source image: parsed from the imageUri string extra in onCreate and reloaded before each
     * filter.
     */
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        // Below API 16 the window is made fullscreen with flags; newer versions get no flag here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_photo__effects);
        adView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        effectsImage = (ImageView) findViewById(R.id.effectsImage);
        doneButton = (ImageButton) findViewById(R.id.button);

        Intent intent_image_get = getIntent();
        imageUri = Uri.parse(intent_image_get.getStringExtra("imageUri"));


        InputStream imageStream = null;
        // If opening fails the stream stays null and decodeStream returns null; this screen then
        // closes without a result, and the caller keeps its image.
        try {
            imageStream = getContentResolver().openInputStream(
                    imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The full image is decoded here only to learn its size; this bitmap is not kept or shown.
        Bitmap image_bitmap = BitmapFactory.decodeStream(imageStream);
        if (imageStream != null) {
            try {
                imageStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (image_bitmap == null) {
            finish();
            return;
        }
        // These are the decoded pixel sizes, used on Done to scale the filtered result back, e.g.
        // for a 3000x2000 source any filtered bitmap is rescaled to 3000x2000 before saving.
        imageWidth = image_bitmap.getWidth();
        imageHeight = image_bitmap.getHeight();
        System.out.println("width" + imageWidth + "height" + imageHeight);

        effectsImage.setImageURI(imageUri);

        // Attached only after a successful decode, since a failed decode returns earlier.
        doneButton.setOnClickListener(new DoneClickListener());


    }

    /**
     * originalBitmap holds the unfiltered image redrawn by loadOriginalBitmap; filteredBitmap
     * holds the latest filter output, replaced on each tap and read by Done.
     */
    Bitmap originalBitmap, filteredBitmap;

    int imageWidth;
    int imageHeight;

    /**
     * Inserts the bitmap into the shared image store through MediaStore.Images.Media.insertImage,
     * titled "Title" with no description, and returns the URI parsed from the string that call
     * gives back.
     */
    public Uri saveBitmapToGallery(Context context, Bitmap aBitmap) {
        String pathOfBitmap;
        aBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());

        pathOfBitmap = MediaStore.Images.Media.insertImage(context.getContentResolver(), aBitmap, "Title", null);
        Uri bitmapUri = Uri.parse(pathOfBitmap);


        return bitmapUri;
    }

    // native code used by the photo filters
    {
        // As an instance initializer this runs for each new activity instance before the filters
        // can be used; later calls with the same library name have no further effect.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Picks a preset by the tapped view's id. Each case reloads the original, builds a Filter with
     * one subfilter, keeps the output in filteredBitmap and shows it. An id outside effect1 to
     * effect20 matches no case, so nothing is reloaded and filterApplied and filteredBitmap stay
     * as they were.
     */
    public void applyFilter(View view) {

        switch (view.getId()) {
            // Saturation factor 2.3 here; effect20 uses the same subfilter at 4.3.
            case R.id.effect1:
                loadOriginalBitmap();
                Filter saturationFilter = new Filter();
                saturationFilter.addSubFilter(new SaturationSubfilter(2.3f));
                filteredBitmap = saturationFilter.processFilter(originalBitmap);

                effectsImage.setImageBitmap(filteredBitmap);
                break;
            case R.id.effect2:
                loadOriginalBitmap();

                Filter sepiaProcessor = new Filter();
                // Every ColorOverlaySubfilter preset passes 100 as its first argument and differs
                // only in the three float arguments after it.
                sepiaProcessor.addSubFilter(new ColorOverlaySubfilter(100, .7f, .0f, 1f));
                filteredBitmap = sepiaProcessor.processFilter(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;
            case R.id.effect3:
                loadOriginalBitmap();
                Filter colorDepthProcessor = new Filter();
                colorDepthProcessor.addSubFilter(new ColorOverlaySubfilter(100, .2f, .2f, .0f));
                filteredBitmap = colorDepthProcessor.processFilter(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);

                break;
            case R.id.effect4:
                loadOriginalBitmap();
                Filter contrastFilter = new Filter();
                contrastFilter.addSubFilter(new ContrastSubfilter(1.2f));
                filteredBitmap = contrastFilter.processFilter(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;
            case R.id.effect5:
                loadOriginalBitmap();
                Filter brightnessFilter = new Filter();
                // The only preset with a whole-number argument; the other single-value presets
                // pass float factors.
                brightnessFilter.addSubFilter(new BrightnessSubfilter(30));
                filteredBitmap = brightnessFilter.processFilter(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;
            case R.id.effect6:
                loadOriginalBitmap();
                Filter lomofilter = new Filter();
                lomofilter.addSubFilter(new ColorOverlaySubfilter(100, .0f, .4f, 1f));
                filteredBitmap = lomofilter.processFilter(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;
            case R.id.effect7:
                loadOriginalBitmap();

                Filter fundeFilter = new Filter();
                fundeFilter.addSubFilter(new ColorOverlaySubfilter(100, .5f, .5f, .5f));
                filteredBitmap = fundeFilter.processFilter(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);


                break;

            case R.id.effect8:
                loadOriginalBitmap();

                Filter justsatFilter = new Filter();
                justsatFilter.addSubFilter(new ColorOverlaySubfilter(100, .1f, 1f, .8f));
                filteredBitmap = justsatFilter.processFilter(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect9:
                loadOriginalBitmap();

                Filter vibrancyFilter = new Filter();
                vibrancyFilter.addSubFilter(new ColorOverlaySubfilter(100, 0.3f, 0.5f, 0f));
                filteredBitmap = vibrancyFilter.processFilter(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect10:
                loadOriginalBitmap();

                Filter dubFilter = new Filter();
                dubFilter.addSubFilter(new ColorOverlaySubfilter(100, 0.8f, 0f, 0.5f));
                filteredBitmap = dubFilter.processFilter(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect11:
                loadOriginalBitmap();

                Filter burningFilter = new Filter();
                burningFilter.addSubFilter(new ColorOverlaySubfilter(100, 1.0f, 0.5f, 0.0f));

                filteredBitmap = burningFilter.processFilter(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect12:
                loadOriginalBitmap();

                Filter blueFringeFilter = new Filter();
                blueFringeFilter.addSubFilter(new ColorOverlaySubfilter(100, .0f, 0.0f, 1f));
                filteredBitmap = blueFringeFilter.processFilter(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect13:
                loadOriginalBitmap();
                Filter redFlowFilter = new Filter();
                redFlowFilter.addSubFilter(new ColorOverlaySubfilter(100, 1.0f, 0.5f, 0f));
                filteredBitmap = redFlowFilter.processFilter(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect14:
                loadOriginalBitmap();

                Filter lightningFilter = new Filter();
                lightningFilter.addSubFilter(new ColorOverlaySubfilter(100, 0.3f, 0.0f, 0.8f));

                filteredBitmap = lightningFilter.processFilter(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect15:
                loadOriginalBitmap();

                Filter beautyFilter = new Filter();
                // The only preset that takes a Context; the application context is passed, so the
                // subfilter gets no reference to this activity.
                beautyFilter.addSubFilter(new VignetteSubfilter(getApplicationContext(), 200));

                filteredBitmap = beautyFilter.processFilter(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);

                break;

            case R.id.effect16:
                loadOriginalBitmap();

                Filter filter1 = new Filter();
                // The tone curve gets three curve points, (0,0), (100,159) and (255,255), with
                // null for its other three arguments. This lifts the midtones while leaving black
                // and white fixed.
                filter1.addSubFilter(new ToneCurveSubfilter(new Point[]
                        {new Point(0.0f, 0.0f),
                                new Point(100.0f, 159.0f),
                                new Point(255.0f, 255.0f)}, null, null, null));

                filteredBitmap = filter1.processFilter(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect17:
                loadOriginalBitmap();

                Filter redIncreaseFilter = new Filter();
                redIncreaseFilter.addSubFilter(new ColorOverlaySubfilter(100, .8f, 0f, 0f));
                filteredBitmap = redIncreaseFilter.processFilter(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect18:
                loadOriginalBitmap();

                Filter tempFilter = new Filter();
                tempFilter.addSubFilter(new ColorOverlaySubfilter(100, 0f, .6f, 0f));
                filteredBitmap = tempFilter.processFilter(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect19:
                loadOriginalBitmap();

                Filter castFilter = new Filter();
                // Same curve shape as effect16, but the middle point maps 100 to 200 instead of
                // 159, a stronger midtone lift.
                castFilter.addSubFilter(new ToneCurveSubfilter(new Point[]
                        {new Point(0.0f, 0.0f),
                                new Point(100.0f, 200.0f),
                                new Point(255.0f, 255.0f)}, null, null, null));


                filteredBitmap = castFilter.processFilter(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect20:
                loadOriginalBitmap();

                Filter strongFilter = new Filter();
                strongFilter.addSubFilter(new SaturationSubfilter(4.3f));

                filteredBitmap = strongFilter.processFilter(originalBitmap);

                effectsImage.setImageBitmap(filteredBitmap);
                break;

        }

    }

    /**
     * Reloads the view from imageUri, then draws its drawable into a new ARGB_8888 bitmap of the
     * drawable's intrinsic size. Filters thus get a fresh copy of the source image on each tap
     * rather than the previous result shown in the view.
     */
    public void loadOriginalBitmap() {

        // Set here, so Done treats the image as filtered from the first preset tap on.
        filterApplied = true;
        effectsImage.setImageURI(imageUri);

        final Drawable drawable = effectsImage.getDrawable();
        // This size follows the drawable, not imageWidth and imageHeight; Done rescales the
        // filtered output to those.
        originalBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(originalBitmap);
        drawable.draw(canvas);

    }


    /**
     * Finishes the screen with result code 11 and an intent whose imageUri extra is either the
     * newly saved filtered image or the untouched input.
     */
    class DoneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (filterApplied) {

                System.out.println("HEIGHT..........." + effectsImage.getHeight() + "WIDTH..........." + effectsImage.getWidth());
                // Scales back to the size decoded in onCreate with bilinear filtering, e.g. a
                // 1080x720 filtered bitmap from a 2160x1440 source becomes 2160x1440.
                filteredBitmap = Bitmap.createScaledBitmap(filteredBitmap, imageWidth, imageHeight, true);

                int n_height, n_width;

                n_width = filteredBitmap.getWidth();
                n_height = filteredBitmap.getHeight();

                System.out.println("n_width" + n_width + "n_height" + n_height);
                // Each Done after a filter inserts a new gallery image; earlier ones are not
                // replaced.
                Uri savedBitmapUri = saveBitmapToGallery(getApplicationContext(), filteredBitmap);

                Intent intent_image_get = new Intent(getApplicationContext(), PhotoEditor_Vertical.class);
                intent_image_get.putExtra("imageUri", savedBitmapUri.toString());
                setResult(resultCode, intent_image_get);
                finish();
            } else {

                // No filter applied: the original URI goes back and nothing is written.
                Intent intent_image_get = new Intent(getApplicationContext(), PhotoEditor_Vertical.class);
                intent_image_get.putExtra("imageUri", imageUri.toString());
                setResult(resultCode, intent_image_get);
                finish();

            }

        }

    }


}
