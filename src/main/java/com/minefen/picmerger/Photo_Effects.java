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
import com.zomato.photofilters.imageprocessors.a.a;
import com.zomato.photofilters.imageprocessors.a.b;
import com.zomato.photofilters.imageprocessors.a.c;
import com.zomato.photofilters.imageprocessors.a.d;
import com.zomato.photofilters.imageprocessors.a.e;
import com.zomato.photofilters.imageprocessors.a.f;
import com.zomato.photofilters.imageprocessors.a_2;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Activity that previews one image from the "imageUri" extra and lets the user pick one of twenty
 * filters. It returns the result to the caller with result code 11.
 */
public class Photo_Effects extends android.support.v7.app.AppCompatActivity {

    ImageView effectsImage;
    /**
     * Set by loadOriginalBitmap. The done button checks it to decide whether a new gallery image
     * is saved or the incoming URI is passed back unchanged.
     */
    boolean filterApplied = false;
    private NativeExpressAdView adView;
    int resultCode = 11;

    ImageButton doneButton;

    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        if (Build.VERSION.SDK_INT < 16) {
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
        // Uri.parse throws if the extra is missing, so callers must always supply "imageUri".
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
        // The source's full pixel size is recorded here because the filtered bitmap is scaled back
        // to it on save.
        imageWidth = image_bitmap.getWidth();
        imageHeight = image_bitmap.getHeight();
        System.out.println("width" + imageWidth + "height" + imageHeight);

        // The view is filled from the URI rather than from the decoded bitmap. loadOriginalBitmap
        // later reads the pixels back from this view's drawable.
        effectsImage.setImageURI(imageUri);

        doneButton.setOnClickListener(new DoneClickListener());


    }

    Bitmap originalBitmap, filteredBitmap;

    int imageWidth;
    int imageHeight;

    /**
     * Inserts the bitmap into the shared image store and returns the URI that insertImage reports.
     * The compress call writes into a stream that is then discarded.
     */
    public Uri saveBitmapToGallery(Context context, Bitmap aBitmap) {
        String pathOfBitmap;
        aBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());

        pathOfBitmap = MediaStore.Images.Media.insertImage(context.getContentResolver(), aBitmap, "Title", null);
        // insertImage returns null when the insert fails, and Uri.parse throws on null.
        Uri bitmapUri = Uri.parse(pathOfBitmap);


        return bitmapUri;
    }

    // native code used by the photo filters
    {
        // This instance initializer runs on every construction, before onCreate. Loading an
        // already loaded library again is harmless.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Click handler for the effect views, matched by view id. Every branch reloads the unfiltered
     * image first, so filters replace each other instead of stacking.
     */
    public void applyFilter(View view) {

        switch (view.getId()) {
            case R.id.effect1:
                loadOriginalBitmap();
                a_2 json = new a_2();
                json.a(new d(2.3f));
                filteredBitmap = json.a(originalBitmap);

                effectsImage.setImageBitmap(filteredBitmap);
                break;
            case R.id.effect2:
                loadOriginalBitmap();

                a_2 sepiaProcessor = new a_2();
                sepiaProcessor.a(new b(100, .7f, .0f, 1f));
                filteredBitmap = sepiaProcessor.a(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;
            case R.id.effect3:
                loadOriginalBitmap();
                a_2 colorDepthProcessor = new a_2();
                colorDepthProcessor.a(new b(100, .2f, .2f, .0f));
                filteredBitmap = colorDepthProcessor.a(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);

                break;
            case R.id.effect4:
                loadOriginalBitmap();
                a_2 brightness = new a_2();
                brightness.a(new c(1.2f));
                filteredBitmap = brightness.a(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;
            case R.id.effect5:
                loadOriginalBitmap();
                a_2 contrast = new a_2();
                contrast.a(new a(30));
                filteredBitmap = contrast.a(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;
            case R.id.effect6:
                loadOriginalBitmap();
                a_2 lomofilter = new a_2();
                lomofilter.a(new b(100, .0f, .4f, 1f));
                filteredBitmap = lomofilter.a(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;
            case R.id.effect7:
                loadOriginalBitmap();

                a_2 fundeFilter = new a_2();
                fundeFilter.a(new b(100, .5f, .5f, .5f));
                filteredBitmap = fundeFilter.a(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);


                break;

            case R.id.effect8:
                loadOriginalBitmap();

                a_2 justsatFilter = new a_2();
                justsatFilter.a(new b(100, .1f, 1f, .8f));
                filteredBitmap = justsatFilter.a(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect9:
                loadOriginalBitmap();

                a_2 vibrancyFilter = new a_2();
                vibrancyFilter.a(new b(100, 0.3f, 0.5f, 0f));
                filteredBitmap = vibrancyFilter.a(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect10:
                loadOriginalBitmap();

                a_2 dubFilter = new a_2();
                dubFilter.a(new b(100, 0.8f, 0f, 0.5f));
                filteredBitmap = dubFilter.a(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect11:
                loadOriginalBitmap();

                a_2 burningFilter = new a_2();
                burningFilter.a(new b(100, 1.0f, 0.5f, 0.0f));

                filteredBitmap = burningFilter.a(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect12:
                loadOriginalBitmap();

                a_2 blueFringeFilter = new a_2();
                blueFringeFilter.a(new b(100, .0f, 0.0f, 1f));
                filteredBitmap = blueFringeFilter.a(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect13:
                loadOriginalBitmap();
                a_2 redFlowFilter = new a_2();
                redFlowFilter.a(new b(100, 1.0f, 0.5f, 0f));
                filteredBitmap = redFlowFilter.a(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect14:
                loadOriginalBitmap();

                a_2 lightningFilter = new a_2();
                lightningFilter.a(new b(100, 0.3f, 0.0f, 0.8f));

                filteredBitmap = lightningFilter.a(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect15:
                loadOriginalBitmap();

                a_2 beautyFilter = new a_2();
                beautyFilter.a(new f(getApplicationContext(), 200));

                filteredBitmap = beautyFilter.a(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);

                break;

            case R.id.effect16:
                loadOriginalBitmap();

                a_2 filter1 = new a_2();
                // The e processor gets three curve points, (0,0), (100,159) and (255,255), with
                // null for its other three arguments. This lifts the midtones while leaving black
                // and white fixed.
                filter1.a(new e(new com.zomato.photofilters.a.b[]
                        {new com.zomato.photofilters.a.b(0.0f, 0.0f),
                                new com.zomato.photofilters.a.b(100.0f, 159.0f),
                                new com.zomato.photofilters.a.b(255.0f, 255.0f)}, null, null, null));

                filteredBitmap = filter1.a(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect17:
                loadOriginalBitmap();

                a_2 redIncreaseFilter = new a_2();
                redIncreaseFilter.a(new b(100, .8f, 0f, 0f));
                filteredBitmap = redIncreaseFilter.a(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect18:
                loadOriginalBitmap();

                a_2 tempFilter = new a_2();
                tempFilter.a(new b(100, 0f, .6f, 0f));
                filteredBitmap = tempFilter.a(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect19:
                loadOriginalBitmap();

                a_2 castFilter = new a_2();
                // Same curve shape as effect16, but the middle point goes up to 200, so input 100
                // maps to 200 instead of 159.
                castFilter.a(new e(new com.zomato.photofilters.a.b[]
                        {new com.zomato.photofilters.a.b(0.0f, 0.0f),
                                new com.zomato.photofilters.a.b(100.0f, 200.0f),
                                new com.zomato.photofilters.a.b(255.0f, 255.0f)}, null, null, null));


                filteredBitmap = castFilter.a(originalBitmap);
                effectsImage.setImageBitmap(filteredBitmap);
                break;

            case R.id.effect20:
                loadOriginalBitmap();

                a_2 strongFilter = new a_2();
                strongFilter.a(new d(4.3f));

                filteredBitmap = strongFilter.a(originalBitmap);

                effectsImage.setImageBitmap(filteredBitmap);
                break;

        }

    }

    /**
     * Rebuilds originalBitmap from the drawable's intrinsic size. The result may differ from the
     * decoded imageWidth and imageHeight, which is why the done button rescales.
     */
    public void loadOriginalBitmap() {

        // This flag is set even if no filter branch then runs, so any later done press saves
        // filteredBitmap.
        filterApplied = true;
        effectsImage.setImageURI(imageUri);

        final Drawable drawable = effectsImage.getDrawable();
        originalBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(originalBitmap);
        drawable.draw(canvas);

    }


    /**
     * Returns either a newly saved filtered image or the original URI. Both paths set the same
     * result code and finish.
     */
    class DoneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (filterApplied) {

                System.out.println("HEIGHT..........." + effectsImage.getHeight() + "WIDTH..........." + effectsImage.getWidth());
                // Scales the filtered image back to the source's dimensions. For example, a
                // 540x960 drawable becomes 1080x1920 for a 1080x1920 source.
                filteredBitmap = Bitmap.createScaledBitmap(filteredBitmap, imageWidth, imageHeight, true);

                int n_height, n_width;

                n_width = filteredBitmap.getWidth();
                n_height = filteredBitmap.getHeight();

                System.out.println("n_width" + n_width + "n_height" + n_height);
                Uri savedBitmapUri = saveBitmapToGallery(getApplicationContext(), filteredBitmap);

                Intent intent_image_get = new Intent(getApplicationContext(), PhotoEditor_Vertical.class);
                intent_image_get.putExtra("imageUri", savedBitmapUri.toString());
                setResult(resultCode, intent_image_get);
                finish();
            } else {

                Intent intent_image_get = new Intent(getApplicationContext(), PhotoEditor_Vertical.class);
                intent_image_get.putExtra("imageUri", imageUri.toString());
                setResult(resultCode, intent_image_get);
                finish();

            }

        }

    }


}
