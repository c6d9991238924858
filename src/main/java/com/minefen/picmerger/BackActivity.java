/*
 * Shows an exit screen: a native ad, a four-column grid of app entries fetched from a remote JSON
 * catalog, and buttons to quit, rate the app or return to MainActivity. onCreate wires the views
 * and starts FetchMoreAppsTask only when a network is connected. The task's background step
 * downloads the body and calls loadSongs, which fills the songs field. Its UI step then wraps
 * songs in a GridAdapter whose clicks open the store listing for each entry's link. Back needs two
 * presses within two seconds to exit; backPressed tracks the first press and BackPressResetter
 * clears it.
 */
package com.minefen.picmerger;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends AppCompatActivity {

    /**
     * Built anew on each successful fetch and null until then, so the grid stays empty when
     * offline or when the fetch fails.
     */
    private GridAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Written by loadSongs on the background thread and read in onPostExecute, which runs only
     * after doInBackground has returned.
     */
    private List<GridItem> songs;
    private NativeExpressAdView adView;
    /**
     * yesButton also anchors the exit Snackbar in onBackPressed, so it must be bound in onCreate
     * before any back press.
     */
    TextView yesButton, noButton;
    private TextView rateButton;


    /**
     * Remote JSON holding a "songs_download_list" array; loadSongs reads that shape. The system
     * property "picmerger.moreAppsUrl" points it elsewhere, such as a server on this machine.
     */
    private String moreAppsUrl = System.getProperty("picmerger.moreAppsUrl",
            "http://apps-catalog.example/android/moreapps.json");

    /**
     * Runs the catalog download off the UI thread. execute passes the URL as the single parameter,
     * and the Integer result is 1 on success and 0 otherwise.
     */
    public class FetchMoreAppsTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(String... params) {

            // Stays 0 unless the response is 200 and loadSongs returns without throwing. Any
            // exception on the way skips the assignment below, so onPostExecute shows the failure
            // toast.
            Integer result = 0;
            try {

                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);
                // getResponseCode sends the request and blocks until headers arrive. If either
                // 10-second timeout expires it throws into the catch below.
                int statusCode = urlConnection.getResponseCode();

                if (statusCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine strips line breaks, so a multi-line body is joined into one string;
                    // JSON parsing is unaffected because newlines are only whitespace there.
                    while ((line = r.readLine()) != null) {
                        response.append(line);
                    }
                    r.close();
                    loadSongs(response.toString());
                    result = 1; // Successful
                } else {
                    result = 0;
                }
                urlConnection.disconnect();
            } catch (Exception e) {
                // The exception itself is logged, as its message can be null and Log.d throws on
                // a null message.
                Log.d("BackActivity", String.valueOf(e));
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            progressBar.setVisibility(View.GONE);
            /* Download complete. Lets update UI */
            if (result == 1) {
                adapter = new GridAdapter(BackActivity.this, songs);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                adapter.setItemClickListener(new ItemClickListener() {

                    @Override
                    public void onItemClick(GridItem item) {
                        try {
                            Log.i(" ==== === URL === ===", "" + item.getLink());
                            // Tries the store app's scheme first. If no app handles it,
                            // ActivityNotFoundException switches to the web listing. For a link
                            // "a.b", both URIs end in id=a.b.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=" + item.getLink())));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id=" + item.getLink())));
                        }
                    }
                });
            } else {
                Toast.makeText(BackActivity.this, "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Replaces songs with a fresh list; reads song_name, song_url and thumbnail_img per entry,
     * with missing fields becoming empty strings. A body that is not JSON throws, so the fetch
     * counts as failed.
     */
    private void loadSongs(String result) throws JSONException {
        try {
            JSONObject response = new JSONObject(result);
            // optJSONArray yields null when the key is absent or not an array. post.length() then
            // throws a NullPointerException, which is not a JSONException. It passes straight to
            // the catch in doInBackground, so the fetch counts as failed.
            JSONArray post = response.optJSONArray("songs_download_list");
            // Assigns a new list instead of clearing the old one, so an adapter built from an
            // earlier list keeps its own data.
            songs = new ArrayList<GridItem>();

            for (int i = 0; i < post.length(); i++) {
                // optJSONObject gives null for an element that is not an object. The optString
                // call on it then throws, which fails the whole fetch instead of skipping that
                // entry.
                JSONObject data = post.optJSONObject(i);
                GridItem song = new GridItem();
                song.setTitle(data.optString("song_name"));
                song.setThumbnailUrl(data.optString("thumbnail_img"));
                song.setLink(data.optString("song_url"));
                songs.add(song);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Rethrown after printing so the exception reaches doInBackground and result stays 0.
            throw e;
        }
    }


    /**
     * Returns false when there is no active network or it is not connected. onCreate then skips
     * the fetch, leaving the grid empty with no toast.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * True during the two-second window after a first back press; BackPressResetter sets it back
     * to false.
     */
    boolean backPressed = false;

    @Override
    public void onBackPressed() {

        // A second press inside the window falls through to the default handling, which finishes
        // the activity.
        if (backPressed) {
            super.onBackPressed();
        } else {

            backPressed = true;
            Snackbar mySnackbar = Snackbar.make(
                    yesButton, "click BACK again to exit", Snackbar.LENGTH_SHORT);
            // Looks up the Snackbar's own message view by the design library's id so its text can
            // be recolored white.
            TextView textView = (TextView) mySnackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            mySnackbar.show();

            // Handler() binds to the current thread's looper, here the main thread, so the reset
            // runs on the UI thread. The 2000 ms delay is the window in which a second press
            // exits.
            new Handler().postDelayed(new BackPressResetter(), 2000);
        }
    }

    class BackPressResetter implements Runnable {
        @Override
        public void run() {
            backPressed = false;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        adView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        // Four columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.getRecycledViewPool().clear();
        recyclerView.setHasFixedSize(true);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        yesButton = (TextView) findViewById(R.id.btnyes);
        noButton = (TextView) findViewById(R.id.btnNo);
        rateButton = (TextView) findViewById(R.id.tt_Rate);

        yesButton.setOnClickListener(new FinishClickListener());
        rateButton.setOnClickListener(new RateClickListener());
        noButton.setOnClickListener(new HomeClickListener());

        // When offline no fetch starts, so neither the progress bar nor the failure toast appears.
        if (isOnline(this)) {
            new FetchMoreAppsTask().execute(moreAppsUrl);
        }

    }

    class FinishClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class RateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Opens this app's own store page on the web; NEW_TASK with CLEAR_TASK starts the
            // viewer in a fresh task.
            Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=com.minefen.picmerger"));
            rate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            try {
                startActivity(rate);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }

        }
    }

    class HomeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // NEW_TASK with CLEAR_TASK wipes the current task, so BackActivity is removed and
            // MainActivity is left alone in it. MainActivity's back handler relaunches
            // BackActivity the same way.
            Intent mainActivity = new Intent(BackActivity.this, MainActivity.class);
            mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainActivity);
        }
    }

}
