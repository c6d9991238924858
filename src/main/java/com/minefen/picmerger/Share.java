/*
 * Shows the image named by the imageToShare-uri extra and offers four actions: send to a Facebook
 * activity, send to Instagram or open its store page, share through the system chooser, and save a
 * snapshot of the lnrImages layout as a PNG. Each share action reads the extra again from the
 * launching intent instead of keeping it in a field, and sends that URI as EXTRA_STREAM. Saving
 * captures the layout's drawn pixels rather than the file behind the URI, writes them under
 * external storage and registers the file with the media store, keeping its file URI in
 * savedImageUri.
 */
package com.minefen.picmerger;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

public class Share extends android.support.v7.app.AppCompatActivity {

    /**
     * Looked up in onCreate and given the listener classes below.
     */
    ImageButton facebookButton, instagramButton, saveButton, multipleButton;
    ImageView shareImageView;
    /**
     * Set by saveBitmap to the file URI of the last PNG it tried to write, on both success and
     * failure.
     */
    Uri savedImageUri;
    private NativeExpressAdView adView;

    /**
     * Sends the image to the first activity whose class name contains "facebook", and to no
     * other.
     */
    public void Facebook(View v) {

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        sendIntent.putExtra(Intent.EXTRA_TITLE, "Pic Merger");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.minefen.picmerger");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Created by Pic Merger");

        Intent shareIntent = getIntent();
        Uri mImageCaptureUri = Uri.parse(shareIntent.getStringExtra("imageToShare-uri"));
        // This setType replaces text/plain, so the query below matches activities that accept
        // image/png sends.
        sendIntent.setType("image/png");
        sendIntent.putExtra(Intent.EXTRA_STREAM, mImageCaptureUri);

        List<ResolveInfo> resInfos = getApplicationContext().getPackageManager().queryIntentActivities(sendIntent, 0);
        if (!resInfos.isEmpty()) {

            // If no activity name matches, the tap starts nothing.
            for (ResolveInfo resInfo : resInfos) {

                String packageName = resInfo.activityInfo.name;
                if (packageName.contains("facebook")) {
                    ActivityInfo activityInfo = resInfo.activityInfo;
                    // The explicit component sends the intent straight to that activity, with no
                    // chooser.
                    ComponentName name = new ComponentName(
                            activityInfo.applicationInfo.packageName,

                            activityInfo.name);
                    sendIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // setFlags replaces any flags set earlier on this intent.
                    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    sendIntent.setComponent(name);

                    startActivity(sendIntent);
                    break;
                }

            }
        }

    }

    /**
     * The launch intent serves as an installed check: null means no launchable Instagram package,
     * and the store page opens instead of a share.
     */
    public void Instagram(View v) {
        boolean installed;
        PackageManager manager = getPackageManager();
        Intent launchIntent = manager.getLaunchIntentForPackage("com.instagram.android");
        if (launchIntent != null) {
            installed = true;
        } else {
            installed = false;
        }

        if (installed == true) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);

            Intent mediaShareIntent = getIntent();
            Uri mImageCaptureUri = Uri.parse(mediaShareIntent.getStringExtra("imageToShare-uri"));

            // Restricts the send to Instagram's package, with the stream declared as image/jpeg.
            share.setPackage("com.instagram.android");
            share.putExtra(Intent.EXTRA_STREAM, mImageCaptureUri);
            share.setType("image/jpeg");

            startActivity(share);
        } else {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            // The store listing opens in its own task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            goToMarket.setData(Uri.parse("market://details?id=com.instagram.android"));
            startActivity(goToMarket);
        }
    }

    /**
     * Offers the image to any app that handles image/png sends, through the system chooser titled
     * PIC MERGER.
     */
    public void ShareImage(View view) {

        Intent sendIntent = new Intent(Intent.ACTION_SEND);

        Intent shareIntent = getIntent();
        Uri mImageCaptureUri = Uri.parse(shareIntent.getStringExtra("imageToShare-uri"));
        sendIntent.setType("image/png");
        sendIntent.putExtra(Intent.EXTRA_STREAM, mImageCaptureUri);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "PIC MERGER");

        // This second put replaces the EXTRA_TEXT set just above, so the text sent is the empty
        // string.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "PIC MERGER");

        // setFlags clears any earlier flags before granting read access; addFlags then adds write
        // access to it.
        sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        startActivity(Intent.createChooser(sendIntent, "PIC MERGER"));
    }


    /**
     * Writes the bitmap as a PNG under the "Pic Merger" folder with a random name suffix from 0 to
     * 999, or the next free one when that name is taken. Returns true once the PNG is written and
     * registered.
     */
    public boolean saveBitmap(Bitmap bitmap) {
        // A null bitmap, which captureScreen returns on failure, or a recycled one saves nothing.
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }

        // Creates the folder under external storage when absent; an existing folder is left as it
        // is.
        File dir = new File(Environment.getExternalStorageDirectory() + "/Pic Merger");
        dir.mkdirs();

        Random generator = new Random();
        int n = 1000;
        // n starts in 0 to 999, e.g. 412 gives "PIC MERGER_412.png"; the loop below may push it
        // past 999 when names are taken.
        n = generator.nextInt(n);
        String image_name = "PIC MERGER";
        String fname = String.format("%s_%d.png", image_name, n);
        File file = new File(dir, fname);
        // A name already taken gets the next suffix, so no saved image is overwritten.
        while (file.exists()) {
            file = new File(dir, String.format("%s_%d.png", image_name, ++n));
        }

        // a failed open or write registers the file with the media store once and returns false
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.close();
            } catch (Exception e) {
                ContentValues image = new ContentValues(3);
                image.put(MediaStore.Images.Media.TITLE, "Pic Merger");
                image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                image.put("_data", file.getAbsolutePath());

                savedImageUri = Uri.fromFile(file.getAbsoluteFile());
                getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
                return false;
            }
        } catch (Exception e) {
            ContentValues image = new ContentValues(3);
            image.put(MediaStore.Images.Media.TITLE, "Pic Merger");
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            image.put("_data", file.getAbsolutePath());

            savedImageUri = Uri.fromFile(file.getAbsoluteFile());
            getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            return false;
        } catch (Throwable e1) {
            e1.printStackTrace();
        }

        // Reached when the write did not throw: the PNG is registered with the media store.
        ContentValues image = new ContentValues(3);
        image.put(MediaStore.Images.Media.TITLE, "Pic Merger");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The _data column carries the absolute file path, which ties the media record to the
        // written file.
        image.put("_data", file.getAbsolutePath());

        savedImageUri = Uri.fromFile(file.getAbsoluteFile());
        getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        return true;
    }

    /**
     * Draws the lnrImages layout at its measured size into a new bitmap. Any exception, such as
     * one from a zero measured size or a missing view, is logged and leaves the result null.
     */
    public Bitmap captureScreen() {
        Bitmap bitmap = null;
        try {
            LinearLayout saveReel = (LinearLayout) findViewById(R.id.lnrImages);
            bitmap = Bitmap.createBitmap(saveReel.getMeasuredWidth(),
                    saveReel.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            saveReel.draw(canvas);

        } catch (Exception e) {
            Log.d("ScreenShotActivity",
                    "Failed to capture screenshot because:" + e.getMessage());
        }
        // return the bitmap
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_share);


        adView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        facebookButton = (ImageButton) findViewById(R.id.facebook);
        saveButton = (ImageButton) findViewById(R.id.save);
        instagramButton = (ImageButton) findViewById(R.id.instagram);
        shareImageView = (ImageView) findViewById(R.id.shareimageview);
        multipleButton = (ImageButton) findViewById(R.id.multiple);

        Intent shareIntent = getIntent();
        // Read here only to show the image; each share method reads the extra again itself.
        Uri mImageCaptureUri = Uri.parse(shareIntent.getStringExtra("imageToShare-uri"));

        shareImageView.setImageURI(mImageCaptureUri);

        // Each listener only forwards the tap to the matching method of this activity.
        facebookButton.setOnClickListener(new FacebookClickListener());
        instagramButton.setOnClickListener(new InstagramClickListener());
        multipleButton.setOnClickListener(new MultiShareClickListener());
        saveButton.setOnClickListener(new SaveClickListener());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    class FacebookClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Facebook(v);


        }

    }

    class InstagramClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Instagram(v);

        }

    }


    /**
     * Saves a snapshot of the on-screen layout as a new PNG, not the file behind the shared URI.
     */
    class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The toast is shown only when the captured image was saved.
            if (saveBitmap(captureScreen()))
                Toast.makeText(Share.this, "Image Saved To Gallery",
                        Toast.LENGTH_LONG).show();
        }

    }

    class MultiShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ShareImage(v);
        }

    }


}
