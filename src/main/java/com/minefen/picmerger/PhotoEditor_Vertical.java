/*
 * Builds a vertical photo collage on screen, then saves and shares it. onCreate inflates the
 * layout, starts loading ads and opens the multi-image picker at once. onActivityResult turns each
 * picked file into a full-width square ImageView appended to lnrImages; the view's id equals its
 * index in imageUris. After the user picks crop or effects mode, tapping an image sends its URI to
 * the cropper or to Photo_Effects, and the result replaces both the view's image and the list
 * entry. The save button bounces, waits one second, may show an interstitial, then draws lnrImages
 * into a bitmap that is saved to the gallery and passed, scaled, to Share.
 */
package com.minefen.picmerger;

import android.content.BroadcastReceiver;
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
import android.support.v4.content.LocalBroadcastManager;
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
import android.widget.ScrollView;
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

public class PhotoEditor_Vertical extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {


    ImageButton editImageButton;

    /**
     * Id of the image last tapped in crop or effects mode. It doubles as an index into imageUris,
     * and it is read back when the cropper or effects result arrives.
     */
    int selectedImageId;
    /**
     * One-shot flags set by CropModeListener and EffectsModeListener and cleared by
     * ImageClickListener once the matching activity has launched; if both are set, crop is checked
     * first.
     */
    boolean cropMode;
    boolean effectsMode;

    ImageButton cropButton;

    /**
     * Request code for Photo_Effects; its result is only accepted when that activity returns
     * result code 11.
     */
    int effectsRequestCode=12;


    int currentIndex;

    /**
     * Id given to the most recently added image view. It starts at -1 so the first picked image
     * gets id 0, matching its index in imageUris; the second gets 1, and so on.
     */
    int lastImageId =-1;

    /**
     * File URI of the last PNG written by saveToGallery.
     */
    Uri savedUri;

    private InterstitialAd interstitialAd;

    /**
     * Stays 0 until the first successful pick creates imageUris, then 1, so later picks append to
     * the same list instead of replacing it; until then imageUris is null.
     */
    int listInitialized=0;

    Uri effectImageUri;

    /**
     * Starts gray and is changed only by the color picker dialog. The preset buttons in onClick
     * paint the layout directly, so the picker always opens on the last color chosen with it.
     */
    int backgroundColor= Color.GRAY;

    ImageView imageView;
    /**
     * How many more images the picker may return; each pick subtracts its count, so picking 3 of
     * 10 leaves 7 for the next picker.
     */
    int imageLimit=10;



    HorizontalScrollView effectsScroll;


    /**
     * Raw list of Uri values, one per added image view and indexed by that view's id; crop and
     * effects results overwrite entries in place.
     */
    ArrayList imageUris;


    ImageButton effectsButton;

    RelativeLayout relativeLayout;
    ScrollView mainScroll;
    TextView titleText;


    TextView textView;

    LinearLayout imagesLayout;
    LinearLayout editLayout;

    /**
     * Picker file paths in pick order. Only its size matters to shareCollage, and crops and
     * effects never update it.
     */
    private ArrayList<String> imagePaths;



    ImageButton addImageButton;
    ImageButton saveButton;
    ImageButton colorChangeButton;


    HorizontalScrollView colorScroll;

    private Button colorButton1;
    private Button colorButton2;
    private Button colorButton3;
    private Button colorButton4;
    private Button colorButton5;
    private Button colorButton6;
    private Button colorButton7;
    private Button colorButton8;
    private Button colorButton9;
    private Button colorButton10;
    private Button colorButton11;
    private Button colorButton12;
    private Button colorButton13;
    private Button colorButton14;
    private Button colorButton15;
    private Button colorButton16;


    private NativeExpressAdView adView;

    private final int selectionMode = 1;


    private BroadcastReceiver receiver;

    private android.os.Handler handler = new Handler();




    /**
     * Scales each axis by its own factor, so the aspect ratio is not kept: 1080x3240 scaled to
     * 600x2048 multiplies width by about 0.556 and height by about 0.632. The input is recycled,
     * so callers must not touch it afterwards.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        Matrix m = new Matrix();
        m.setScale((float) wantedWidth / bitmap.getWidth(), (float) wantedHeight / bitmap.getHeight());
        Bitmap bmap3 = bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
        bitmap.recycle();

        return bmap3;
    }

    /**
     * Inserts the bitmap through MediaStore insertImage under the title "Title" and parses the
     * returned string into a Uri, which shareCollage passes to Share.
     */
    public Uri saveBitmapAsUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    /**
     * Writes the bitmap as a PNG under "Pic Merger" and registers it in the media store. Returns
     * false, registering nothing, for a null or recycled bitmap or a failed write. The file name
     * starts at a random serial from 0 to 999, for example "PIC MERGER_42.png", and takes the next
     * free serial when that name is taken.
     */
    public boolean saveToGallery(Bitmap capturedImage){
        if(capturedImage != null && !capturedImage.isRecycled() ) {

            File file = new File(Environment
                    .getExternalStorageDirectory() + "/Pic Merger");

            File cameraFolder=null;
            if (file != null) {
                cameraFolder = new File(file, "DCIM/Camera");
                // mkdirs also creates the "Pic Merger" folder itself, which is where the PNG is
                // written below.
                if (!cameraFolder.exists()) {
                    cameraFolder.mkdirs();
                }
            }

            Random rand=new Random();
            // The serial starts between 0 and 999, but on a collision it keeps counting up, so it
            // can pass 999.
            int serial=rand.nextInt(1000);


            File targetFile = new File(file, String.format("%s_%d.png", "PIC MERGER",serial));
            // A name already taken gets the next serial, so no saved image is overwritten.
            while (targetFile.exists()) {
                targetFile = new File(file, String.format("%s_%d.png", "PIC MERGER", ++serial));
            }

            // try-with-resources closes the stream whether compress fails, throws or succeeds.
            try (FileOutputStream out = new FileOutputStream(targetFile)) {
                if (!capturedImage.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    return false;
                }
            } catch (IOException e) {
                Log.d("PhotoEditor_Vertical", "Failed to save the collage because:" + e);
                return false;
            }

            // Registers the written file in the media store.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "Pic Merger");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, targetFile.getAbsolutePath());

            // savedUri holds the file path form and is set whatever the media-store insert
            // returns.
            savedUri=Uri.fromFile(targetFile.getAbsoluteFile());
            Uri uri = PhotoEditor_Vertical.this.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return true;
        }
        return false;
    }

    /**
     * Opens the AmbilWarna dialog seeded with the current backgroundColor; supportsAlpha is passed
     * through to it, and ColorPickerListener receives the choice.
     */
    void openColorPicker(boolean supportsAlpha) {
        yuku.ambilwarna.AmbilWarnaDialog colorPicker=new yuku.ambilwarna.AmbilWarnaDialog(this, backgroundColor, supportsAlpha, new ColorPickerListener());
        colorPicker.show();
    }

    /**
     * Cancel leaves the color as it was; OK stores the new color and repaints the collage
     * background.
     */
    class ColorPickerListener implements yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener {

        @Override
        public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {

        }

        @Override
        public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
            Toast.makeText(getApplicationContext(), "Selected", Toast.LENGTH_LONG).show();
            backgroundColor =color;
            applyBackgroundColor();
        }
    }
    /**
     * The branch is chosen by how many paths were picked. More than one image gives a 600x2048
     * share copy; a single image gives 400x400; none shows a message. The full-size capture goes to
     * saveToGallery before scaleBitmap runs, because scaleBitmap recycles it. A failed capture
     * stops the save with a message.
     */
    public void shareCollage() {
        // imagePaths is created in onCreate, so this only guards calls made before that.
        if (imagePaths != null) {
            if (imagePaths.size() > 1) {
                Bitmap bmp = captureCollage();
                if (bmp == null) {
                    // Every exit path clears the save button's animation, stopping the bounce
                    // started in onClick.
                    saveButton.setAnimation(null);
                    Toast.makeText(PhotoEditor_Vertical.this, "Image could not be saved", Toast.LENGTH_LONG).show();
                    return;
                }
                if (saveToGallery(bmp))
                    Toast.makeText(PhotoEditor_Vertical.this, "Image Saved To Gallery", Toast.LENGTH_LONG).show();

                int scaleHeight;
                int scaleWidth;
                scaleHeight = 2048;
                scaleWidth = 600;


                // scaleBitmap recycles bmp, which is why the gallery save above had to run first.
                Bitmap dst=scaleBitmap(bmp, scaleWidth, scaleHeight);
                Uri contentUri = saveBitmapAsUri(getApplicationContext(), dst);

                Intent intent=new Intent(PhotoEditor_Vertical.this,Share.class);
                // Share reads the image under the key "imageToShare-uri" as a string.
                intent.putExtra("imageToShare-uri", contentUri.toString());
                startActivity(intent);
                saveButton.setAnimation(null);
            } else if (imagePaths.size() == 1) {
                Bitmap bmp = captureCollage();
                if (bmp == null) {
                    saveButton.setAnimation(null);
                    Toast.makeText(PhotoEditor_Vertical.this, "Image could not be saved", Toast.LENGTH_LONG).show();
                    return;
                }
                if (saveToGallery(bmp))
                    Toast.makeText(PhotoEditor_Vertical.this, "Image Saved To Gallery", Toast.LENGTH_LONG).show();

                int scaleHeight;
                int scaleWidth;
                scaleHeight = 400;
                scaleWidth = 400;


                Bitmap dst=scaleBitmap(bmp, scaleWidth, scaleHeight);
                Uri contentUri = saveBitmapAsUri(getApplicationContext(), dst);
                Intent intent=new Intent(PhotoEditor_Vertical.this,Share.class);
                intent.putExtra("imageToShare-uri", contentUri.toString());
                startActivity(intent);
                saveButton.setAnimation(null);
            } else {
                saveButton.setAnimation(null);
                Toast.makeText(PhotoEditor_Vertical.this, " no images are selected", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Paints lnrImages with backgroundColor; called once in onCreate for the initial gray and
     * again after each picker OK.
     */
    void applyBackgroundColor() {
        imagesLayout.setBackgroundColor(backgroundColor);
    }

    /**
     * Runs once after the save click. Both branches end in shareCollage, either directly or from
     * the callback registered after interstitialAd.show().
     */
    class SaveDelayRunnable implements Runnable{

        @Override
        public void run() {
            // The close listener is attached right after show and before the ad can close, so
            // shareCollage still runs when the user dismisses it.
            if(interstitialAd.isLoaded()) {
                interstitialAd.show();

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        shareCollage();
                    }
                });
            }
            else{
                shareCollage();
            }

        }
    }

    /**
     * Creates an ARGB_8888 bitmap at the measured size of lnrImages and draws the whole view tree
     * into it, not just the visible part. For example, three 1080-wide square tiles give 1080x3240
     * at 4 bytes per pixel, about 14 MB. If the layout is unmeasured, createBitmap throws on a
     * zero size; the exception is logged and null is returned, which shareCollage reports.
     */
    public Bitmap captureCollage() {
        Bitmap bmp=null;
        try {
            LinearLayout collage = (LinearLayout) findViewById(R.id.lnrImages);
            bmp = Bitmap.createBitmap(collage.getMeasuredWidth(), collage.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            collage.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bmp;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 2000 is the picker request sent from onCreate and AddImageListener.
        if (requestCode == 2000 && resultCode == RESULT_OK && data != null) {
            // The picker returns its selection as a parcelable list under "images".
            ArrayList<Image> selectedImages = data.getParcelableArrayListExtra("images");
            imageLimit=imageLimit-selectedImages.size();
            if(listInitialized==0) {
                imageUris = new ArrayList(selectedImages.size());
                listInitialized=1;
            }

            for (currentIndex = 0; currentIndex < selectedImages.size(); ++currentIndex) {
                // Incrementing before setId keeps each view id equal to the index imageUris.add
                // gives the same image.
                lastImageId++;
                Uri tempUri=Uri.fromFile(new File(selectedImages.get(currentIndex).path));
                imageUris.add(tempUri);

                // The screen width is used for both sides, so each tile is a screen-wide square,
                // center-cropped.
                int viewWidth= getResources().getDisplayMetrics().widthPixels;

                imageView=new ImageView(this);
                imageView.setImageURI(tempUri);
                imagesLayout.addView(imageView);
                imageView.setId(lastImageId);
                // These listeners are attached on every pick. Crop and effects only become active
                // once images exist, and the add button then switches from onClick to
                // AddImageListener.
                cropButton.setOnClickListener(new CropModeListener());
                effectsButton.setOnClickListener(new EffectsModeListener());
                addImageButton.setOnClickListener(new AddImageListener());
                imageView.setOnClickListener(new ImageClickListener());
                // Layout params exist only after addView above, so the resize must come after it.
                imageView.getLayoutParams().width=viewWidth;
                imageView.getLayoutParams().height=viewWidth;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                imagePaths.add(selectedImages.get(currentIndex).path);
            }
        }
        else if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        {
            // Reads the cropper's result out of the returned intent; it holds either the cropped
            // URI or an error.
            CropImage.ActivityResult result=CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                ImageView img;

                // The tapped tile is found again by the id stored in ImageClickListener.
                img=(ImageView)findViewById(selectedImageId);


                System.out.println("iiiiiiiiiiiidddddddddd" + selectedImageId);
                Uri resultUri = result.getUri();

                // Replacing the list entry makes a later crop or effect start from the cropped
                // image.
                imageUris.set(selectedImageId, resultUri);

                img.setImageURI(resultUri);

                // Returning from the cropper re-applies the fullscreen flag.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
             else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            result.getError();
        }
        }
        else if(requestCode==effectsRequestCode&&resultCode==11){
            ImageView img;

            img=(ImageView)findViewById(selectedImageId);


            System.out.println("iiiiiiiiiiiidddddddddd" + selectedImageId);
            img.setImageURI(Uri.parse(data.getStringExtra("imageUri")));
            // The filtered image replaces the entry too, so a later crop or effect starts from it.
            imageUris.set(selectedImageId, Uri.parse(data.getStringExtra("imageUri")));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The 16 preset buttons paint lnrImages directly without updating
        // backgroundColor; editImage toggles the edit panel; colorchange opens the picker with
        // alpha; savee starts the save. Ids without a case, such as horscrol, do nothing.
        switch (v.getId()){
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
            case R.id.editImage:
                // The toggle only moves between INVISIBLE and VISIBLE; a GONE panel stays GONE.
                if(editLayout.getVisibility()==View.INVISIBLE)
                    editLayout.setVisibility(View.VISIBLE);
                else if(editLayout.getVisibility()==View.VISIBLE)
                    editLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.colorchange:
                openColorPicker(true);
                break;
            // Before the first pick, for example after the first picker was cancelled, the add
            // button opens the picker here; after it, AddImageListener takes over.
            case R.id.addimage:
                new AddImageListener().onClick(v);
                break;
            case R.id.savee:
                // Bounces the save button 20 px down, repeating until shareCollage clears the
                // animation.
                TranslateAnimation anim=new TranslateAnimation( 0.0f, 0.0f, 0.0f, 20.0f);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(Animation.INFINITE);
                anim.setDuration(700);
                saveButton.startAnimation(anim);


                // The save work runs one second later on the main thread, while the bounce stays
                // visible.
                new Handler().postDelayed(new SaveDelayRunnable(),1000);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        // Below Jelly Bean the window flag hides the status bar; newer versions skip it here.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_photo_editor__vertical);

        adView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView.loadAd(adRequest1);

        // The interstitial is requested once here, and SaveDelayRunnable shows it only if it has
        // finished loading by then.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        titleText=(TextView)findViewById(R.id.text1);

        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/Pacifico_0.ttf");

        titleText.setTypeface(custom_font);

        Intent intent = new Intent(this, AlbumSelectActivity.class);
        //set limit on number of images that can be selected
        intent.putExtra("limit", imageLimit);
        // The picker opens before the views below are looked up. Its result arrives in
        // onActivityResult only after onCreate returns, so those fields are set by then.
        startActivityForResult(intent, 2000);

        imagesLayout=(LinearLayout)findViewById(R.id.lnrImages);

        editLayout=(LinearLayout)findViewById(R.id.editlayout);

        cropButton=(ImageButton)findViewById(R.id.cropimg);

        effectsButton=(ImageButton)findViewById(R.id.Effects);
        effectsScroll=(HorizontalScrollView)findViewById(R.id.effectsscroll);


        imagePaths = new ArrayList<>();

        textView=(TextView)findViewById(R.id.textView);

        relativeLayout=(RelativeLayout)findViewById(R.id.relativeLay);

        // Paints the initial gray before any image is added.
        applyBackgroundColor();


        colorScroll = (HorizontalScrollView) findViewById(R.id.horscrol);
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

        mainScroll=(ScrollView)findViewById(R.id.scroll1);


        addImageButton=(ImageButton)findViewById(R.id.addimage);
        editImageButton=(ImageButton)findViewById(R.id.editImage);

        colorChangeButton=(ImageButton)findViewById(R.id.colorchange);


        saveButton=(ImageButton)findViewById(R.id.savee);




        // All these buttons share this activity's onClick, which tells them apart by id.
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

        colorScroll.setOnClickListener(this);


        saveButton.setOnClickListener(this);

        addImageButton.setOnClickListener(this);

        colorChangeButton.setOnClickListener(this);

        editImageButton.setOnClickListener(this);


    }

    /**
     * Toggles the edit panel and arms crop mode, so the next image tap opens the cropper; a toast
     * tells the user to tap an image.
     */
    class CropModeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(editLayout.getVisibility()==View.INVISIBLE)
                editLayout.setVisibility(View.VISIBLE);
            else if(editLayout.getVisibility()==View.VISIBLE)
                editLayout.setVisibility(View.INVISIBLE);
            Toast toast=Toast.makeText(PhotoEditor_Vertical.this,"Tap On Image To Crop",Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            cropMode = true;
        }
    }

    /**
     * Arms effects mode and hides the edit panel; the next image tap opens Photo_Effects.
     */
    class EffectsModeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Toast toast = Toast.makeText(PhotoEditor_Vertical.this, "Tap On Image To Put Effects", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            effectsMode = true;
            editLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reopens the picker under request code 2000 with only the remaining imageLimit, so the total
     * never exceeds the first limit of 10.
     */
    class AddImageListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), AlbumSelectActivity.class);
            //set limit on number of images that can be selected
            intent.putExtra("limit", imageLimit);
            startActivityForResult(intent, 2000);

        }
    }

    /**
     * Uses the tapped view's id as its index into imageUris. The mode flag is cleared only after
     * the activity starts, so if the lookup or launch throws, the exception is printed and the
     * mode stays armed for another tap.
     */
    class ImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!"+v.getId());
            if(cropMode){
            selectedImageId = v.getId();
                System.out.println("iiiiiiiiiiiidddddddddd" + selectedImageId);
            try {



                Uri image0 = (Uri) imageUris.get(v.getId());


                    // The crop frame is locked to a square (600:600 is 1:1) with guidelines on;
                    // the result returns under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity(image0).setFixAspectRatio(true).setAspectRatio(600,600).setGuidelines(CropImageView.Guidelines.ON).setScaleType(CropImageView.ScaleType.CENTER).start(PhotoEditor_Vertical.this);


                System.out.println("image0--------" + image0);
                cropMode = false;

            } catch (Exception e) {
                System.out.println("EXCEPTION####" + e);
            }
        }
        else if(effectsMode) {
                selectedImageId = v.getId();
                System.out.println("ID !!!!!!!!!!" + v.getId());
                try {
                    effectImageUri = (Uri) imageUris.get(v.getId());

                    Intent intent = new Intent(PhotoEditor_Vertical.this, Photo_Effects.class);
                    intent.putExtra("imageUri", effectImageUri.toString());
                    // Photo_Effects receives the URI as a string under "imageUri" and must answer
                    // with result code 11 for onActivityResult to apply it.
                    startActivityForResult(intent, effectsRequestCode);

                    effectsMode = false;

                } catch (Exception e) {
                    System.out.println("EXCEPTION####" + e);
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

}
