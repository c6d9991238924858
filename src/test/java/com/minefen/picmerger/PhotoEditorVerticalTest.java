/*
 * Runs every EditorTestBase test on PhotoEditor_Vertical and expects the two-picture collage to be
 * shared at 600 by 2048, the horizontal size turned on its side.
 */
package com.minefen.picmerger;

import android.app.Activity;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorVerticalTest extends EditorTestBase {

    @Override
    Class<? extends Activity> editorClass() {
        return PhotoEditor_Vertical.class;
    }

    @Override
    List<?> imageUris() {
        return ((PhotoEditor_Vertical) editor).imageUris;
    }

    @Override
    int shareWidth() {
        return 600;
    }

    @Override
    int shareHeight() {
        return 2048;
    }
}
