/*
 * Home screen that shows a native ad and a start button with a custom-font title, and loads one
 * interstitial ad in onCreate. Both the start button and a back press show that interstitial when
 * it has loaded. They then wait for its close callback to navigate; if no ad is ready they
 * navigate at once. Start leads to ChooseOption, while back replaces the task with BackActivity
 * and finishes this activity.
 */
package com.minefen.picmerger;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class MainActivity extends AppCompatActivity {
    TextView titleText;
    ImageButton startButton;
    private InterstitialAd interstitialAd;
    private NativeExpressAdView adView;

    @Override
    public void onBackPressed() {


        // The close listener is set right after show. Navigation waits until the ad closes, so
        // this activity stays up while the ad is on screen.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent backIntent = new Intent(MainActivity.this, BackActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the task so BackActivity is left alone in
                    // it; finish ends this instance as well.
                    backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(backIntent);
                    finish();
                }
            });


        } else {
            // The default back handling finishes this activity first; BackActivity is then started
            // in a cleared task.
            super.onBackPressed();

            Intent i = new Intent(this, BackActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_main);
        adView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);


        // Loaded only once here; nothing in this class requests another ad after it has been
        // shown.
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);


        // Added on every API level. Below 16 the same flag was already set before setContentView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        titleText = (TextView) findViewById(R.id.text1);
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/Pacifico_0.ttf");
        titleText.setTypeface(typeface);
        startButton = (ImageButton) findViewById(R.id.button_id);

        startButton.setOnClickListener(new StartClickListener());
    }

    class StartClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Same pattern as onBackPressed: with an ad ready, ChooseOption opens only after the
            // ad closes, so the user sees the ad first.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(new Intent(getApplicationContext(), ChooseOption.class));
                    }
                });
            } else {
                startActivity(new Intent(getApplicationContext(), ChooseOption.class));
            }

        }
    }


}
