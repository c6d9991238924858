/*
 * Checks the start-up screens: MainActivity's title font and its button into ChooseOption, the
 * back press that opens BackActivity in a new task, and ChooseOption's storage permission
 * requests. It also checks ChooseOption's orientation dialog, whose two buttons open one editor
 * each.
 */
package com.minefen.picmerger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void startShowsTitleFontAndOpensChooseOption() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Typeface title = ((TextView) main.findViewById(R.id.text1)).getTypeface();
        // The title must use a custom italic typeface, not the default one.
        assertNotEquals(Typeface.DEFAULT, title);
        assertTrue(title.isItalic());

        main.findViewById(R.id.button_id).performClick();
        assertEquals(ChooseOption.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensExitScreenInNewTask() {
        // Sets the feed URL before BackActivity is built at the end of the test; no test server
        // answers this address.
        System.setProperty("picmerger.moreAppsUrl", "http://127.0.0.1:9/none.json");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.onBackPressed();
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
        assertTrue(main.isFinishing());
        // Building BackActivity from the recorded intent shows that this intent can start it.
        Robolectric.buildActivity(BackActivity.class, back).setup();
    }

    @Test
    public void chooseOptionAsksStorageAndOpensEitherEditor() {
        ChooseOption choose = Robolectric.setupActivity(ChooseOption.class);
        ShadowActivity shadow = shadowOf(choose);
        // The write permission shows up as a start-for-result with code 51 and the
        // permission-names extra. The read permission shows up as a recorded request with code 1.
        ShadowActivity.IntentForResult write = shadow.getNextStartedActivityForResult();
        assertEquals(51, write.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                write.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        ShadowActivity.PermissionsRequest read = shadow.getLastRequestedPermission();
        assertEquals(1, read.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, read.requestedPermissions);

        // The positive button opens the vertical editor and the negative button the horizontal
        // one.
        assertEquals(PhotoEditor_Vertical.class.getName(), chooseInDialog(choose, DialogInterface.BUTTON_POSITIVE));
        assertEquals(PhotoEditor_Horizantal.class.getName(), chooseInDialog(choose, DialogInterface.BUTTON_NEGATIVE));
    }

    private String chooseInDialog(ChooseOption choose, int button) {
        // Each call clicks gallery again, so each button is tried on a fresh dialog.
        choose.findViewById(R.id.gallery).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Select Orientation Of Final Output !",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        // Idling runs the click's posted work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(choose).getNextStartedActivity().getComponent().getClassName();
    }
}
