/*
 * Stand-in for the image picker library's album screen: lists the image files in the shared
 * Pictures folder, lets the user tick up to "limit" of them, and on Done returns RESULT_OK with
 * the ParcelableArrayList "images" of the ticked ones.
 */
package com.darsh.multipleimageselect.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.darsh.multipleimageselect.models.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * This screen lists image files by name straight from the public Pictures folder, with no album
 * step, whereas the library reads albums from the media store and opens one to pick from. A tick
 * past the limit is undone with a toast, and without a limit extra there is no cap.
 */
public class AlbumSelectActivity extends Activity {
    private final ArrayList<Image> ticked = new ArrayList<>();
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = getIntent().getIntExtra("limit", Integer.MAX_VALUE);

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new DoneListener());
        list.addView(done);

        File[] images = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.matches("(?i).+\\.(jpe?g|png|gif|bmp|webp)"));
        if (images != null) {
            Arrays.sort(images);
            for (File image : images) {
                CheckBox box = new CheckBox(this);
                box.setText(image.getName());
                box.setOnClickListener(new TickListener(image.getPath()));
                list.addView(box);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    /** Keeps the tick within the limit, in the order the images were ticked. */
    class TickListener implements View.OnClickListener {
        private final String path;

        TickListener(String path) {
            this.path = path;
        }

        @Override
        public void onClick(View v) {
            CheckBox box = (CheckBox) v;
            if (!box.isChecked()) {
                ticked.removeIf(image -> image.path.equals(path));
            } else if (ticked.size() < limit) {
                ticked.add(new Image(path));
            } else {
                box.setChecked(false);
                Toast.makeText(AlbumSelectActivity.this, "You can select up to " + limit + " images",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    class DoneListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", ticked));
            finish();
        }
    }
}
