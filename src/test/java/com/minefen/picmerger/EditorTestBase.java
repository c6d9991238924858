/*
 * Holds the editor tests, run once per orientation by a subclass that supplies the activity class,
 * its image-URI list and the expected size of the shared image. setUp registers a media provider,
 * writes three solid-colour 300 by 200 PNGs and builds the editor, which opens the album picker by
 * itself. pick() and handBack() drive the picker, cropper and effects screens and feed their
 * results back into the editor. The tests check the tiles, the strip colour, crop and effect
 * replacement, and the flow that saves, registers and shares the collage.
 */
package com.minefen.picmerger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.providers.media.MediaProvider;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;

/** The jobs of an editor, run for each orientation by its subclass. */
abstract class EditorTestBase {
    /**
     * Pictures p0 to p2 get these colours in order, so a tile's centre colour tells which picture
     * it shows.
     */
    static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};
    File[] pictures = new File[COLOURS.length];
    Activity editor;

    abstract Class<? extends Activity> editorClass();

    abstract List<?> imageUris();

    abstract int shareWidth();

    abstract int shareHeight();

    @Before
    public void setUp() throws Exception {
        // Registers the media provider under authority "media", so the MediaStore inserts and
        // queries made by the editor and by assertShared reach a provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < COLOURS.length; i++) {
            Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            picture.eraseColor(COLOURS[i]);
            pictures[i] = new File(dir, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(pictures[i])) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // After setup() the editor's first picker request is already waiting;
        // saveWithNothingToCaptureSharesNothing reads it without any click.
        editor = Robolectric.buildActivity(editorClass()).setup().get();
    }

    /** Runs the picker the editor started, ticking the given pictures, and hands its result back. */
    void pick(int limit, int... ticks) {
        // The request must carry code 2000 and a "limit" equal to limit. After two picks the add
        // button asks for 8, that is 10 minus the 2 already chosen.
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(2000, request.requestCode);
        assertEquals(limit, request.intent.getIntExtra("limit", 0));
        Activity picker = Robolectric.buildActivity(AlbumSelectActivity.class, request.intent).setup().get();
        ViewGroup list = (ViewGroup) content(picker);
        for (int tick : ticks) {
            // Tick i clicks child i + 1. Child 0 is clicked last, before the picker's result is
            // read.
            list.getChildAt(tick + 1).performClick();
        }
        list.getChildAt(0).performClick();
        handBack(request, picker);
    }

    void handBack(IntentForResult request, Activity finished) {
        // The result code and intent come from the finished activity as it set them. The 100 ms
        // idle lets the editor's posted work after the result run.
        shadowOf(editor).receiveResult(request.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static View content(Activity activity) {
        // Returns the first child of the first view inside android.R.id.content.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /**
     * Draws the drawable at its intrinsic size and samples the middle pixel. With a solid picture,
     * scaling or cropping leaves that colour unchanged.
     */
    static int centreColour(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    ImageView tile(int id) {
        return (ImageView) editor.findViewById(id);
    }

    @Test
    public void picksBecomeSquareTilesAndAddPicksWhatIsLeft() {
        pick(10, 0, 1);
        ViewGroup tiles = editor.findViewById(R.id.lnrImages);
        // Tiles are expected to be squares as wide as the screen, with ids 0 and 1 in pick order,
        // so tile(id) shows COLOURS[id].
        int screen = editor.getResources().getDisplayMetrics().widthPixels;
        assertEquals(2, tiles.getChildCount());
        for (int id = 0; id < 2; id++) {
            assertEquals(id, tiles.getChildAt(id).getId());
            assertEquals(screen, tiles.getChildAt(id).getWidth());
            assertEquals(screen, tiles.getChildAt(id).getHeight());
            assertEquals(COLOURS[id], centreColour(tile(id).getDrawable()));
        }
        editor.findViewById(R.id.addimage).performClick();
        // Picture 2 becomes a third tile after the two existing ones.
        pick(8, 2);
        assertEquals(3, tiles.getChildCount());
        assertEquals(COLOURS[2], centreColour(tile(2).getDrawable()));
    }

    @Test
    public void paletteAndColourPickerColourTheStrip() {
        View strip = editor.findViewById(R.id.lnrImages);
        editor.findViewById(R.id.color2).performClick();
        assertEquals(Color.parseColor("#2e9f83"), ((ColorDrawable) strip.getBackground()).getColor());

        editor.findViewById(R.id.colorchange).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        View oldColour = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_oldColor);
        // The dialog opens on grey even though the palette has already coloured the strip, so it
        // does not start from the strip background.
        assertEquals(Color.GRAY, ((ColorDrawable) oldColour.getBackground()).getColor());
        // Idling lays the dialog out; without it the square has zero size and both touch
        // coordinates are 0.
        shadowOf(Looper.getMainLooper()).idle();
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // Touches 80% across and 20% down the square, a point expected to give a colour other than
        // grey.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                square.getWidth() * 0.8f, square.getHeight() * 0.2f, 0));
        int chosen = ((ColorDrawable) dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_newColor)
                .getBackground()).getColor();
        assertNotEquals(Color.GRAY, chosen);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chosen, ((ColorDrawable) strip.getBackground()).getColor());

        editor.findViewById(R.id.colorchange).performClick();
        // When reopened, the dialog starts from the colour chosen last time.
        View reopened = ShadowAlertDialog.getLatestDialog().findViewById(yuku.ambilwarna.R.id.ambilwarna_oldColor);
        assertEquals(chosen, ((ColorDrawable) reopened.getBackground()).getColor());
    }

    @Test
    public void editButtonTogglesEditPanel() {
        View panel = editor.findViewById(R.id.editlayout);
        int before = panel.getVisibility();
        editor.findViewById(R.id.editImage).performClick();
        // Holds whatever the starting state is: one click flips the panel between VISIBLE and
        // INVISIBLE, and a second click restores it.
        assertEquals(before == View.VISIBLE ? View.INVISIBLE : View.VISIBLE, panel.getVisibility());
        editor.findViewById(R.id.editImage).performClick();
        assertEquals(before, panel.getVisibility());
    }

    @Test
    public void cropReplacesTappedTileAndErrorLeavesIt() throws Exception {
        pick(10, 0, 1);
        editor.findViewById(R.id.cropimg).performClick();
        assertEquals("Tap On Image To Crop", ShadowToast.getTextOfLatestToast());
        tile(1).performClick();
        IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // Crop uses request code 203 and works on the picture under the tapped tile.
        assertEquals(203, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Clicking the cropper's top view finishes the crop and sets its result.
        content(cropper).performClick();
        Uri cropped = CropImage.getActivityResult(shadowOf(cropper).getResultIntent()).getUri();
        Bitmap image = decode(editor.getContentResolver(), cropped);
        // A 300 by 200 picture comes back as 200 by 200, a square cut to the shorter side.
        assertEquals(200, image.getWidth());
        assertEquals(200, image.getHeight());
        handBack(crop, cropper);
        assertEquals(200, tile(1).getDrawable().getIntrinsicWidth());
        // The cropped URI replaces entry 1 of the editor's list.
        assertEquals(cropped, imageUris().get(1));

        Drawable before = tile(0).getDrawable();
        editor.findViewById(R.id.cropimg).performClick();
        tile(0).performClick();
        crop = shadowOf(editor).getNextStartedActivityForResult();
        cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Deleting p0.png makes the crop fail with the error code. The editor must then keep the
        // very same drawable object in tile 0.
        assertTrue(pictures[0].delete());
        content(cropper).performClick();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, shadowOf(cropper).getResultCode());
        handBack(crop, cropper);
        assertSame(before, tile(0).getDrawable());
    }

    @Test
    public void effectsResultShowsInTappedTile() {
        pick(10, 0, 1);
        editor.findViewById(R.id.Effects).performClick();
        assertEquals("Tap On Image To Put Effects", ShadowToast.getTextOfLatestToast());
        tile(0).performClick();
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(12, request.requestCode);
        assertEquals(Uri.fromFile(pictures[0]).toString(), request.intent.getStringExtra("imageUri"));
        Activity effects = Robolectric.buildActivity(Photo_Effects.class, request.intent).setup().get();
        // effect5 and then the done button, which finishes the effects screen with its result.
        effects.findViewById(R.id.effect5).performClick();
        effects.findViewById(R.id.button).performClick();
        handBack(request, effects);
        assertEquals(Uri.parse(shadowOf(effects).getResultIntent().getStringExtra("imageUri")), imageUris().get(0));
        int shown = centreColour(tile(0).getDrawable());
        // Red source pixels (255, 0, 0) come out at about (255, 30, ·). This matches the +30 per
        // channel that PhotoEffectsTest shows for effect5, with red capped at 255. Tile 1 keeps
        // green.
        assertEquals(255, Color.red(shown), 3);
        assertEquals(30, Color.green(shown), 3);
        assertEquals(COLOURS[1], centreColour(tile(1).getDrawable()));
    }

    @Test
    public void saveRegistersCollageAndSharesScaledCopy() throws Exception {
        pick(10, 0, 1);
        File folder = new File(Environment.getExternalStorageDirectory(), "Pic Merger");
        // Every serial name is taken first, so 1001 PNGs afterwards show that the save added a
        // file rather than overwriting one.
        takeEveryName(folder);
        assertShared(shareWidth(), shareHeight());
        assertEquals(1001, folder.list((dir, name) -> name.endsWith(".png")).length);
    }

    /** Leaves an earlier image under each name that a random serial from 0 to 999 can give. */
    static void takeEveryName(File folder) throws Exception {
        folder.mkdirs();
        for (int n = 0; n < 1000; n++) {
            // createNewFile returning true also proves that none of these names existed before.
            assertTrue(new File(folder, "PIC MERGER_" + n + ".png").createNewFile());
        }
    }

    @Test
    public void saveWithNothingToCaptureSharesNothing() {
        // Cancels the picker that the editor opened at start, which leaves no images; the expected
        // message includes its leading space.
        IntentForResult first = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(first.intent, Activity.RESULT_CANCELED, null);
        assertSavedNothing(" no images are selected");

        editor.findViewById(R.id.addimage).performClick();
        pick(10, 0);
        // Measuring the strip to exactly 0 by 0 leaves nothing to capture, so saving one picture
        // fails with the second message.
        int zero = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
        editor.findViewById(R.id.lnrImages).measure(zero, zero);
        assertSavedNothing("Image could not be saved");
    }

    void assertSavedNothing(String message) {
        View save = editor.findViewById(R.id.savee);
        // Clears earlier starts such as the picker, so the null check below sees only what the
        // save click started.
        shadowOf(editor).clearNextStartedActivities();
        save.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // The button's animation must also be cleared when saving fails.
        assertNull(save.getAnimation());
    }

    @Test
    public void saveOfSinglePictureSharesSquare() {
        pick(10, 2);
        // A single picture is shared as a 400 by 400 square in either orientation.
        assertShared(400, 400);
    }

    void assertShared(int width, int height) {
        View save = editor.findViewById(R.id.savee);
        save.performClick();
        // The save button animates while saving, and the animation is gone once 1000 ms of looper
        // time have run.
        assertNotNull(save.getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Share.class.getName(), share.getComponent().getClassName());
        Bitmap shared = decode(editor.getContentResolver(), Uri.parse(share.getStringExtra("imageToShare-uri")));
        assertEquals(width, shared.getWidth());
        assertEquals(height, shared.getHeight());
        assertNull(save.getAnimation());
        try (Cursor rows = editor.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            // Only the first media-store row is checked: it must be a PIC MERGER_<digits>.png in
            // the Pic Merger folder that decodes as an image and is stored as image/png.
            assertTrue(rows.moveToFirst());
            assertTrue(rows.getString(0).matches(".*/Pic Merger/PIC MERGER_\\d+\\.png"));
            assertNotNull(BitmapFactory.decodeFile(rows.getString(0)));
            assertEquals("image/png", rows.getString(1));
        }
    }

    static Bitmap decode(ContentResolver resolver, Uri uri) {
        // Any failure to open or decode becomes an AssertionError, so callers need not declare
        // checked exceptions.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
