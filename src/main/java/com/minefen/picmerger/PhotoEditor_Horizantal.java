/*
 * Builds a merged picture from up to ten photos chosen in an album picker, shown side by side as
 * square image views in one row. It lets the user crop one image, apply effects to one image, tint
 * the row's background, and then save and share the row. The picker opens from onCreate, and
 * onActivityResult appends views whose ids double as indexes into imageUris. The crop and effects
 * buttons arm a mode flag that ImageClickListener uses on the next tap: it launches the cropper or
 * Photo_Effects, and the result replaces that image's view and list entry. Saving starts a bounce
 * animation, waits one second, shows an interstitial ad if one is loaded, and then captures the
 * row, writes it to storage and opens Share.
 */
package com.minefen.picmerger;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class PhotoEditor_Horizantal extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    private final int baseValue = 1;
    TextView textView;
    ImageView imageView;
    private ArrayList<String> imagePaths;
    private LinearLayout imagesLayout;
    private LinearLayout editLayout;
    /**
     * Holds one Uri per added image, in the order the images were added, so an image view's id is
     * its index here. It is created on the first picker result, and later batches append to it.
     */
    ArrayList imageUris;
    ImageButton cropButton, effectsButton;
    /**
     * The crop and effects hint listeners set these flags, and ImageClickListener clears each one
     * after it has launched its screen. If both are set, crop is checked first.
     */
    boolean cropMode, effectsMode;
    Uri effectUri;
    int currentIndex;
    /**
     * The effects screen's answer is accepted only when its result code is 11.
     */
    int effectRequestCode = 12;
    /**
     * Holds the id of the tapped image until the crop or effects result arrives, so
     * onActivityResult knows which view and list slot to update.
     */
    int selectedViewId;
    /**
     * Starts at -1 so that the first pre-increment gives id 0, which matches the first index in
     * imageUris. For example, a first batch of three images gets ids 0, 1 and 2, and a later batch
     * of two gets 3 and 4.
     */
    int imageIdCounter = -1;
    /**
     * Sets the starting color of the picker dialog and the color that applyBackgroundColor paints.
     * The preset color buttons paint the row directly and leave this field unchanged.
     */
    int backgroundColor = Color.GRAY;
    Uri savedUri;
    /**
     * Tells the picker how many images may still be chosen, and each batch lowers it by its size.
     * Choosing 4 images leaves 6.
     */
    int imageLimit = 10;
    TextView titleText;
    HorizontalScrollView horizontalScroll, bottomScroll, effectsScroll;
    RelativeLayout relativeLayout;
    private Button colorButton1, colorButton2, colorButton3, colorButton4, colorButton5, colorButton6, colorButton7, colorButton8, colorButton9, colorButton10, colorButton11, colorButton12, colorButton13, colorButton14, colorButton15, colorButton16;
    ImageButton addImageButton, saveButton;
    ImageButton colorChangeButton;
    ImageButton editImageButton;
    /**
     * Stays 0 until the first picker result, so imageUris is created only once and later batches
     * add to it.
     */
    int imagesLoaded;

    private InterstitialAd interstitialAd;
    private NativeExpressAdView adView;

    public PhotoEditor_Horizantal() {
    }


    /**
     * Uses separate x and y factors, so the aspect ratio is not kept: a 2160x1080 capture scaled
     * to 2048x600 shrinks x by about 0.948 and y by about 0.556. The input bitmap is recycled, so
     * callers must not use it afterwards.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) wantedWidth) / ((float) width), ((float) wantedHeight) / ((float) height));
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        bitmap.recycle();
        return scaledBitmap;
    }

    /**
     * MediaStore.insertImage stores the bitmap as a new gallery entry titled "Title" and returns
     * that entry's content URI as a string. The string is parsed into the Uri handed to Share.
     */
    public Uri insertImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Writes the bitmap as a PNG under "Pic Merger" and registers it in the media store. Returns
     * false, registering nothing, for a null or recycled bitmap or a failed write. The file name
     * starts at a random number from 0 to 999 and takes the next free one when that name is taken.
     */
    public boolean saveBitmapToGallery(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File cameraDir = Environment.getExternalStorageDirectory();
        File appDir = new File(cameraDir + "/Pic Merger");
        if (appDir != null) {
            // mkdirs on this subfolder also creates appDir, so the PNG below can be written
            // straight into appDir.
            File dcimDir = new File(appDir, "DCIM/Camera");
            if (!dcimDir.exists()) {
                dcimDir.mkdirs();
            }
        }
        Random r = new Random();
        int uniqueInt = r.nextInt(1000);
        File imageFile = new File(appDir, String.format("%s_%d.png", "PIC MERGER", uniqueInt));
        // A name already taken gets the next number, so no saved image is overwritten.
        while (imageFile.exists()) {
            imageFile = new File(appDir, String.format("%s_%d.png", "PIC MERGER", ++uniqueInt));
        }
        // Try-with-resources closes the stream whether compress succeeds, returns false or throws.
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            Log.d("PhotoEditor_Horizantal", "Failed to save the strip because:" + e);
            return false;
        }
        ContentValues image = new ContentValues(3);
        image.put(MediaStore.Images.Media.TITLE, "Pic Merger");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        image.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
        // Records the file Uri of the last saved PNG. Share receives the media store Uri from
        // insertImageUri instead.
        savedUri = Uri.fromFile(imageFile.getAbsoluteFile());
        // Register the image entry with the media store
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        return true;
    }

    /**
     * Receives the AmbilWarna dialog callbacks. OK stores the chosen color and repaints the row,
     * while cancel keeps the current color.
     */
    class ColorPickerListener implements yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener {
        @Override
        public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {
            Toast.makeText(getApplicationContext(), "cancel", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
            Toast.makeText(getApplicationContext(), "Selected", Toast.LENGTH_LONG).show();
            backgroundColor = color;
            applyBackgroundColor();
        }
    }

    /**
     * The dialog opens on the current backgroundColor. The color-change button passes true, so the
     * picker offers alpha.
     */
    void openColorPicker(boolean supportsAlpha) {
        ColorPickerListener listener = new ColorPickerListener();
        yuku.ambilwarna.AmbilWarnaDialog dialog = new yuku.ambilwarna.AmbilWarnaDialog(this, backgroundColor, supportsAlpha, listener);
        dialog.show();
    }

    /**
     * Saves the captured strip and opens the Share screen with a scaled copy: 2048x600 for two or
     * more images, 400x400 for one; with none, or when the capture fails, it says so and stops.
     * Nothing happens when imagePaths is null.
     */
    public void saveAndShare() {
        if (imagePaths != null) {
            if (imagePaths.size() > 1) {
                Bitmap bmp = captureLayout();
                if (bmp == null) {
                    // Detaches the endless bounce animation that the save click started, so the
                    // button settles once saving ends.
                    saveButton.setAnimation(null);
                    Toast.makeText(this, "Image could not be saved", Toast.LENGTH_LONG).show();
                    return;
                }
                // Saving must come before scaleBitmap, because scaleBitmap recycles bmp and
                // saveBitmapToGallery returns false for a recycled bitmap. A failed gallery save
                // still goes on to share.
                if (saveBitmapToGallery(bmp))
                    Toast.makeText(this, "Image Saved To Gallery", Toast.LENGTH_LONG).show();
                // Two or more images are shared as a wide 2048x600 strip.
                Uri uri = insertImageUri(getApplicationContext(), scaleBitmap(bmp, 2048, 600));
                Intent i = new Intent(PhotoEditor_Horizantal.this, Share.class);
                i.putExtra("imageToShare-uri", uri.toString());
                startActivity(i);
                saveButton.setAnimation(null);
            } else if (imagePaths.size() == 1) {
                Bitmap bmp = captureLayout();
                if (bmp == null) {
                    saveButton.setAnimation(null);
                    Toast.makeText(this, "Image could not be saved", Toast.LENGTH_LONG).show();
                    return;
                }
                if (saveBitmapToGallery(bmp))
                    Toast.makeText(this, "Image Saved To Gallery", Toast.LENGTH_LONG).show();
                // A single image is shared as a 400x400 square.
                Uri uri = insertImageUri(getApplicationContext(), scaleBitmap(bmp, 400, 400));
                Intent i = new Intent(PhotoEditor_Horizantal.this, Share.class);
                i.putExtra("imageToShare-uri", uri.toString());
                startActivity(i);
                saveButton.setAnimation(null);
            } else {
                saveButton.setAnimation(null);
                Toast.makeText(this, " no images are selected", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only the image row is tinted, so the color also appears in the bitmap that captureLayout
     * draws.
     */
    void applyBackgroundColor() {
        imagesLayout.setBackgroundColor(backgroundColor);
    }

    /**
     * Draws lnrImages into an ARGB_8888 bitmap of its measured size. When either size is 0,
     * Bitmap.createBitmap throws IllegalArgumentException, which is caught, and null is returned;
     * saveAndShare reports that to the user.
     */
    public Bitmap captureLayout() {
        Bitmap bitmap = null;
        try {
            LinearLayout view = (LinearLayout) findViewById(R.id.lnrImages);
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                    view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity",
                    "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2000: album selection, 203: crop result, effectRequestCode: effects screen
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Image> selectedImages = data.getParcelableArrayListExtra("images");
            // Lowers the remaining pick count so the next picker launch allows only what is left
            // of the ten.
            imageLimit = imageLimit - selectedImages.size();

            if (imagesLoaded == 0) {
                imageUris = new ArrayList(selectedImages.size());
                imagesLoaded = 1;
            }
            // currentIndex is a field, and here it serves as the loop counter.
            for (currentIndex = 0; currentIndex < selectedImages.size(); currentIndex++) {
                imageIdCounter++;
                Uri uri = Uri.fromFile(new File(selectedImages.get(currentIndex).path));
                imageUris.add(uri);

                // Each image is a square whose side is the screen width in pixels. On a 1080-pixel
                // screen, three images make a row of views 3240 wide and 1080 high.
                int wh = getResources().getDisplayMetrics().widthPixels;

                imageView = new ImageView(PhotoEditor_Horizantal.this);
                imageView.setImageURI(uri);

                imagesLayout.addView(imageView);
                // The view id doubles as the index into imageUris
                imageView.setId(imageIdCounter);
                // The crop, effects and add listeners are only attached once images arrive, so
                // crop and effects do nothing before the first selection.
                cropButton.setOnClickListener(new CropHintListener());
                effectsButton.setOnClickListener(new EffectsHintListener());
                addImageButton.setOnClickListener(new AddImageListener());
                imageView.setOnClickListener(new ImageClickListener());
                // The layout params exist only after addView, which is why the size is set after
                // the view has been added.
                imageView.getLayoutParams().width = wh;
                imageView.getLayoutParams().height = wh;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The number of paths chooses the branch in saveAndShare: one path gives a square,
                // two or more give a strip.
                imagePaths.add(selectedImages.get(currentIndex).path);
            }

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is parsed before resultCode is checked so that the error branch can read
            // it too.
            final CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                ImageView imageViewCropped = (ImageView) findViewById(selectedViewId);
                System.out.println("iiiiiiiiiiiidddddddddd" + selectedViewId);

                Uri resultUri = result.getUri();
                // Replacing the list entry makes a later crop or effect on this image start from
                // the cropped version.
                imageUris.set(selectedViewId, resultUri);
                imageViewCropped.setImageURI(resultUri);
                // Asks for fullscreen again after returning from the crop screen.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        } else if (requestCode == effectRequestCode && resultCode == 11) {

            ImageView imageViewCroppedd = (ImageView) findViewById(selectedViewId);
            System.out.println("iiiiiiiiiiiidddddddddd" + selectedViewId);
            String resultUri = data.getStringExtra("imageUri");
            // The list entry is replaced too, so a later crop of this image starts from the
            // filtered version.
            imageViewCroppedd.setImageURI(Uri.parse(resultUri));
            imageUris.set(selectedViewId, Uri.parse(resultUri));

        }
    }

    /**
     * A tap does nothing unless crop or effects mode is armed. The mode flag is cleared only after
     * its screen has launched, so if launching throws, the mode stays armed for the next tap.
     */
    class ImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!" + v.getId());
            if (cropMode) {
                selectedViewId = v.getId();
                System.out.println("iiiiiiiiiiiidddddddddd" + selectedViewId);
                try {
                    Uri image0 = (Uri) imageUris.get(v.getId());

                    // A fixed 600:600 ratio keeps each crop square, matching the square image
                    // views.
                    CropImage.activity(image0).setFixAspectRatio(true).setAspectRatio(600, 600)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setScaleType(CropImageView.ScaleType.CENTER)
                            .start(PhotoEditor_Horizantal.this);
                    System.out.println("image0--------" + image0);

                    cropMode = false;
                } catch (Exception e) {
                    System.out.println("EXCEPTION####" + e);
                }
                return;
            } else if (effectsMode) {
                selectedViewId = v.getId();
                System.out.println("ID !!!!!!!!!!" + v.getId());
                try {

                    effectUri = (Uri) imageUris.get(v.getId());
                    Intent intent = new Intent(PhotoEditor_Horizantal.this, Photo_Effects.class);
                    intent.putExtra("imageUri", effectUri.toString());
                    startActivityForResult(intent, effectRequestCode);
                    effectsMode = false;

                } catch (Exception e) {
                    System.out.println("EXCEPTION####" + e);
                }
                return;

            }
        }
    }

    /**
     * Passes the remaining imageLimit to the picker, and its result comes back through the
     * request-code-2000 branch of onActivityResult.
     */
    class AddImageListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), AlbumSelectActivity.class);
            intent.putExtra("limit", imageLimit);
            startActivityForResult(intent, 2000);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            // The add button is handled by AddImageListener after the first selection; until then,
            // for example after the first picker was cancelled, this case opens the picker.
            case R.id.addimage:
                new AddImageListener().onClick(v);
                break;
            case R.id.colorchange:
                openColorPicker(true);
                break;
            case R.id.editImage:
                // Switches the edit panel between visible and invisible. A panel set to GONE is
                // left as it is.
                if (editLayout.getVisibility() == View.VISIBLE)
                    editLayout.setVisibility(View.INVISIBLE);

                else {
                    if (editLayout.getVisibility() == View.INVISIBLE) {
                        editLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;


            case R.id.savee:
                // Moves the save button 20 pixels down on repeat with no end. saveAndShare
                // detaches the animation when it finishes.
                TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 20.0f);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatCount(Animation.INFINITE);
                animation.setDuration(700);
                saveButton.startAnimation(animation);

                // The Handler posts to this thread's looper, so the save runs on the UI thread one
                // second later, after the animation has become visible.
                new Handler().postDelayed(new SaveRunnable(), 1000);

                break;


            // The preset colors paint the row directly, so backgroundColor, and with it the
            // picker's starting color, stays as it was.
            case R.id.color1:
                imagesLayout.setBackgroundColor(Color.parseColor("#ff00ff"));
                break;
            case R.id.color2:
                imagesLayout.setBackgroundColor(Color.parseColor("#2e9f83"));
                break;
            case R.id.color3:
                imagesLayout.setBackgroundColor(Color.parseColor("#666633"));
                break;
            case R.id.color4:
                imagesLayout.setBackgroundColor(Color.parseColor("#ffcc66"));
                break;
            case R.id.color5:
                imagesLayout.setBackgroundColor(Color.parseColor("#006699"));
                break;
            case R.id.color6:
                imagesLayout.setBackgroundColor(Color.parseColor("#f58996"));
                break;
            case R.id.color7:
                imagesLayout.setBackgroundColor(Color.parseColor("#900c3e"));
                break;
            case R.id.color8:
                imagesLayout.setBackgroundColor(Color.parseColor("#E32636"));
                break;
            case R.id.color9:
                imagesLayout.setBackgroundColor(Color.parseColor("#DFFF00"));
                break;
            case R.id.color10:
                imagesLayout.setBackgroundColor(Color.parseColor("#00FF6F"));
                break;
            case R.id.color11:
                imagesLayout.setBackgroundColor(Color.parseColor("#08457E"));
                break;
            case R.id.color12:
                imagesLayout.setBackgroundColor(Color.parseColor("#F4511E"));
                break;
            case R.id.color13:
                imagesLayout.setBackgroundColor(Color.parseColor("#D81B60"));
                break;
            case R.id.color14:
                imagesLayout.setBackgroundColor(Color.parseColor("#795548"));
                break;
            case R.id.color15:
                imagesLayout.setBackgroundColor(Color.parseColor("#455A64"));
                break;
            case R.id.color16:
                imagesLayout.setBackgroundColor(Color.parseColor("#08457E"));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Below Jelly Bean, the window flag hides the status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }


        setContentView(R.layout.activity_photo_editor__horizantal);


        adView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        // The interstitial starts loading now so that it may be ready by the time the user saves.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));


        AdRequest adRequest2 = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest2);


        titleText = (TextView) findViewById(R.id.text1);
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/Pacifico_0.ttf");
        titleText.setTypeface(myCustomFont);

        // The picker opens at once, allowing the full limit of 10 images.
        Intent intent = new Intent(PhotoEditor_Horizantal.this, AlbumSelectActivity.class);
        intent.putExtra("limit", imageLimit);
        startActivityForResult(intent, 2000);

        imagesLayout = (LinearLayout) findViewById(R.id.lnrImages);
        editLayout = (LinearLayout) findViewById(R.id.editlayout);
        cropButton = (ImageButton) findViewById(R.id.cropimg);
        effectsButton = (ImageButton) findViewById(R.id.Effects);
        effectsScroll = (HorizontalScrollView) findViewById(R.id.effectsscroll);

        // Created before any picker result can arrive, because onActivityResult adds to it.
        imagePaths = new ArrayList<>();

        textView = (TextView) findViewById(R.id.textView);

        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLay);

        // Paints the row with the initial gray.
        applyBackgroundColor();

        horizontalScroll = (HorizontalScrollView) findViewById(R.id.horscrol);
        colorButton1 = (Button) findViewById(R.id.color1);
        colorButton2 = (Button) findViewById(R.id.color2);
        colorButton3 = (Button) findViewById(R.id.color3);
        colorButton4 = (Button) findViewById(R.id.color4);
        colorButton5 = (Button) findViewById(R.id.color5);
        colorButton6 = (Button) findViewById(R.id.color6);
        colorButton7 = (Button) findViewById(R.id.color7);
        colorButton8 = (Button) findViewById(R.id.color8);
        colorButton9 = (Button) findViewById(R.id.color9);
        colorButton10 = (Button) findViewById(R.id.color10);
        colorButton11 = (Button) findViewById(R.id.color11);
        colorButton12 = (Button) findViewById(R.id.color12);
        colorButton13 = (Button) findViewById(R.id.color13);
        colorButton14 = (Button) findViewById(R.id.color14);
        colorButton15 = (Button) findViewById(R.id.color15);
        colorButton16 = (Button) findViewById(R.id.color16);
        bottomScroll = (HorizontalScrollView) findViewById(R.id.scroll1);
        addImageButton = (ImageButton) findViewById(R.id.addimage);
        editImageButton = (ImageButton) findViewById(R.id.editImage);
        colorChangeButton = (ImageButton) findViewById(R.id.colorchange);
        saveButton = (ImageButton) findViewById(R.id.savee);
        colorButton1.setOnClickListener(this);
        colorButton2.setOnClickListener(this);
        colorButton3.setOnClickListener(this);
        colorButton4.setOnClickListener(this);
        colorButton5.setOnClickListener(this);
        colorButton6.setOnClickListener(this);
        colorButton7.setOnClickListener(this);
        colorButton8.setOnClickListener(this);
        colorButton9.setOnClickListener(this);
        colorButton10.setOnClickListener(this);
        colorButton11.setOnClickListener(this);
        colorButton12.setOnClickListener(this);
        colorButton13.setOnClickListener(this);
        colorButton14.setOnClickListener(this);
        colorButton15.setOnClickListener(this);
        colorButton16.setOnClickListener(this);
        // No switch case in onClick matches this id, so clicks on the scroll view do nothing.
        horizontalScroll.setOnClickListener(this);

        saveButton.setOnClickListener(this);
        // onClick handles the add button until the first picker result replaces this listener with
        // an AddImageListener.
        addImageButton.setOnClickListener(this);
        colorChangeButton.setOnClickListener(this);
        editImageButton.setOnClickListener(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Toggles the edit panel, shows a centered hint and arms crop mode for the next image tap.
     */
    class CropHintListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (editLayout.getVisibility() == View.INVISIBLE)
                editLayout.setVisibility(View.VISIBLE);

            else {
                if (editLayout.getVisibility() == View.VISIBLE) {
                    editLayout.setVisibility(View.INVISIBLE);
                }
            }
            Toast toast = Toast.makeText(PhotoEditor_Horizantal.this,
                    "Tap On Image To Crop", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            cropMode = true;

        }
    }

    /**
     * Shows a centered hint, arms effects mode for the next image tap and hides the edit panel.
     */
    class EffectsHintListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Toast toast = Toast.makeText(PhotoEditor_Horizantal.this,
                    "Tap On Image To Put Effects", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            effectsMode = true;
            editLayout.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * When the interstitial is loaded, it is shown and saveAndShare waits until the ad is closed.
     * Otherwise saving starts at once.
     */
    class SaveRunnable implements Runnable {

        @Override
        public void run() {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                interstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {

                        super.onAdClosed();
                        saveAndShare();
                    }


                });
            }
            else
                saveAndShare();
        }
    }

}
