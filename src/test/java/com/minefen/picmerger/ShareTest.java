/*
 * Tests the Share screen, started with the media-store URI of a 60 by 40 red image. install()
 * registers fake activities with intent filters in the shadow package manager, so a targeted share
 * can find or miss an app. click() presses a button and returns the intent it started. The tests
 * cover the preview, sending to one chosen app, the store fallback for a missing app, the chooser,
 * and saving into the Pic Merger folder.
 */
package com.minefen.picmerger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.android.providers.media.MediaProvider;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    Share activity;
    Uri uri;

    @Before
    public void start() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // insertImage returns the new row's URI as a string; it is parsed once so the Uri extras
        // can be compared with it.
        uri = Uri.parse(MediaStore.Images.Media.insertImage(
                RuntimeEnvironment.getApplication().getContentResolver(), bitmap, "t", null));
        activity = Robolectric.buildActivity(Share.class,
                new Intent().putExtra("imageToShare-uri", uri.toString())).setup().get();
        // Idling lets the work posted while loading the image run before the tests read the view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    ComponentName install(String name, String action, String category, String type) throws Exception {
        // A short form such as com.other/.ShareActivity expands the class name against the
        // package.
        ComponentName component = ComponentName.unflattenFromString(name);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        // Launcher entries are registered without a data type.
        if (type != null) filter.addDataType(type);
        var pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(component);
        pm.addIntentFilterForActivity(component, filter);
        return component;
    }

    Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsImage() {
        var image = ((ImageView) activity.findViewById(R.id.shareimageview)).getDrawable();
        assertEquals(60, image.getIntrinsicWidth());
        assertEquals(40, image.getIntrinsicHeight());
    }

    @Test
    public void facebookSendsToFacebookOnly() throws Exception {
        ComponentName facebook = install("com.facebook.katana/com.facebook.composer.FacebookShareActivity",
                Intent.ACTION_SEND, Intent.CATEGORY_DEFAULT, "image/png");
        // Two more apps accept image/png sends, one of them under the same vendor prefix; only the
        // katana component may be targeted.
        install("com.other/.ShareActivity", Intent.ACTION_SEND, Intent.CATEGORY_DEFAULT, "image/png");
        install("com.facebook.orca/com.facebook.messenger.FacebookShareActivity",
                Intent.ACTION_SEND, Intent.CATEGORY_DEFAULT, "image/png");
        Intent sent = click(R.id.facebook);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/png", sent.getType());
        assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(facebook, sent.getComponent());
        // Exactly one activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void instagramOpensStoreOrSharesToApp() throws Exception {
        Intent market = click(R.id.instagram);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.instagram.android", market.getDataString());
        // Once a launcher activity exists for the package, the click sends the image to it as
        // image/jpeg.
        install("com.instagram.android/.MainActivity", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, null);
        Intent sent = click(R.id.instagram);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/jpeg", sent.getType());
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareOpensChooser() {
        Intent chooser = click(R.id.multiple);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The image send travels inside the chooser's EXTRA_INTENT.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveWritesPngAndRegistersIt() {
        activity.findViewById(R.id.save).performClick();
        File[] files = new File(Environment.getExternalStorageDirectory(), "Pic Merger")
                .listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, files.length);
        assertNotNull(BitmapFactory.decodeFile(files[0].getPath()));
        int rows = 0;
        // Counts the media-store rows whose _data is the new file's path; exactly one means the
        // file was registered once.
        try (Cursor c = activity.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {"_data"}, null, null, null)) {
            while (c.moveToNext()) rows += files[0].getPath().equals(c.getString(0)) ? 1 : 0;
        }
        assertEquals(1, rows);
        assertEquals("Image Saved To Gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveKeepsEarlierImages() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Pic Merger");
        // All 1000 PIC MERGER names are taken first, so 1001 PNGs afterwards show that the save
        // added a file instead of overwriting one.
        EditorTestBase.takeEveryName(folder);
        activity.findViewById(R.id.save).performClick();
        assertEquals(1001, folder.list((dir, name) -> name.endsWith(".png")).length);
    }
}
