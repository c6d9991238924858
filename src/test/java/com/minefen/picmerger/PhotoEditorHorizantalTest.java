/*
 * Runs every EditorTestBase test on PhotoEditor_Horizantal and expects the two-picture collage to
 * be shared at 2048 by 600.
 */
package com.minefen.picmerger;

import android.app.Activity;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorHorizantalTest extends EditorTestBase {

    @Override
    Class<? extends Activity> editorClass() {
        return PhotoEditor_Horizantal.class;
    }

    @Override
    List<?> imageUris() {
        return ((PhotoEditor_Horizantal) editor).imageUris;
    }

    @Override
    int shareWidth() {
        return 2048;
    }

    @Override
    int shareHeight() {
        return 600;
    }
}
