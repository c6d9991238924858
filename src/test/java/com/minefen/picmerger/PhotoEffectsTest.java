/*
 * Tests Photo_Effects on a 40 by 30 PNG of the single colour rgb(100, 150, 170), opened from its
 * file URI. The filter buttons are checked through the activity's filteredBitmap. The done button
 * is checked through the result it sets: a saved media-store copy when a filter was chosen,
 * otherwise the source URI unchanged.
 */
package com.minefen.picmerger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.android.providers.media.MediaProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoEffectsTest {
    Photo_Effects activity;
    String source;

    @Before
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Because the image is one colour, any pixel stands for the whole image.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(100, 150, 170));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        source = Uri.fromFile(file).toString();
        activity = Robolectric.buildActivity(Photo_Effects.class,
                new Intent().putExtra("imageUri", source)).setup().get();
    }

    /**
     * Samples the top-left pixel, the centre and the last pixel (39, 29). Every channel must be
     * within tolerance of rgb, and the message shows the expected value against the one found.
     */
    static void assertColor(Bitmap bitmap, int tolerance, int... rgb) {
        for (int[] xy : new int[][] {{0, 0}, {20, 15}, {39, 29}}) {
            int p = bitmap.getPixel(xy[0], xy[1]);
            int[] got = {Color.red(p), Color.green(p), Color.blue(p)};
            for (int c = 0; c < 3; c++) {
                assertTrue(rgb[c] + " vs " + got[c], Math.abs(rgb[c] - got[c]) <= tolerance);
            }
        }
    }

    @Test
    public void filtersChangePixels() {
        activity.findViewById(R.id.effect5).performClick();
        // effect5 adds 30 to each channel, so 100, 150, 170 become 130, 180, 200.
        assertColor(activity.filteredBitmap, 1, 130, 180, 200);
        activity.findViewById(R.id.effect4).performClick();
        assertColor(activity.filteredBitmap, 1, 94, 154, 178);
        // grey 137.33: each channel 2.3 times as far from it
        activity.findViewById(R.id.effect1).performClick();
        assertColor(activity.filteredBitmap, 1, 51, 166, 212);
        activity.findViewById(R.id.effect2).performClick();
        assertColor(activity.filteredBitmap, 1, 170, 150, 255);
        // curve through (0,0), (100,159), (255,255)
        activity.findViewById(R.id.effect16).performClick();
        assertColor(activity.filteredBitmap, 1, 159, 190, 202);
    }

    @Test
    public void doneSavesFilteredImageAtSourceSize() throws Exception {
        activity.findViewById(R.id.effect5).performClick();
        activity.findViewById(R.id.button).performClick();
        assertEquals(11, shadowOf(activity).getResultCode());
        Uri saved = Uri.parse(shadowOf(activity).getResultIntent().getStringExtra("imageUri"));
        // The filtered copy goes through the "media" provider registered in start(), not beside
        // the source file.
        assertEquals("content", saved.getScheme());
        assertEquals("media", saved.getAuthority());
        Bitmap bitmap;
        try (InputStream in = activity.getContentResolver().openInputStream(saved)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
        // The saved pixels keep the effect5 colour, within 4 per channel once saved and decoded.
        assertColor(bitmap, 4, 130, 180, 200);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneWithoutFilterReturnsSource() {
        activity.findViewById(R.id.button).performClick();
        assertEquals(11, shadowOf(activity).getResultCode());
        // With no filter chosen, the same string that was passed in comes back.
        assertEquals(source, shadowOf(activity).getResultIntent().getStringExtra("imageUri"));
        assertTrue(activity.isFinishing());
    }
}
