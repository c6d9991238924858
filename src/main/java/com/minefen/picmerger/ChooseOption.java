/*
 * Lets the user choose a vertical or horizontal merge and opens the matching photo editor.
 * onCreate hides the action bar, goes fullscreen, loads a native ad and sets a custom font on the
 * title. On API 23 and up it also asks for storage write, then read, permission. The gallery
 * button shows an AlertDialog whose two buttons each start one editor activity. picUri is carried
 * across recreation through the saved-state bundle.
 */
package com.minefen.picmerger;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class ChooseOption extends AppCompatActivity{

	ImageButton  galleryButton;
    TextView titleText,subtitleText;
  	/**
  	 * Read once when the activity object is constructed; both permission helpers branch on it.
  	 */
  	int sdkVersion=Build.VERSION.SDK_INT;
    private NativeExpressAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	getSupportActionBar().hide();
    	// Below API 16 fullscreen is set before the layout is inflated; addFlags below adds the same
    	// flag on every version afterward.
    	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        	}
        setContentView(R.layout.activity_choose_option);

        adView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        titleText =(TextView)findViewById(R.id.text2);
        Typeface typeface=Typeface.createFromAsset(this.getAssets(), "fonts/kitten.swash.ttf");
        titleText.setTypeface(typeface);
        galleryButton=(ImageButton)findViewById(R.id.gallery);
        getWindow().addFlags(WindowManager. LayoutParams.FLAG_FULLSCREEN);
        subtitleText =(TextView)findViewById(R.id.text2);

        galleryButton.setOnClickListener(new OpenDialogClickListener());
        // Request codes 51 and 1 tell the two prompts apart in onRequestPermissionsResult. The
        // boolean results are not used here.
        requestWriteStoragePermission(51);
        requestReadStoragePermission(1);
    }



	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		
	}

    /**
     * Saved under the key "picUri" in onSaveInstanceState and read back under the same key in
     * onRestoreInstanceState.
     */
    private Uri picUri;


    /**
     * Returns true when the permission is already held, or when the device is below API 23, where
     * permissions are granted at install. Otherwise it starts the system prompt and returns false.
     * The user's answer arrives later in onRequestPermissionsResult under the given code.
     */
    private boolean requestWriteStoragePermission(int permissionRequestCode) {

        boolean permissionGranted = false;
        if (sdkVersion >= Build.VERSION_CODES.M)
        {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
            else
            {
                permissionGranted = true;
            }
        } else {
            permissionGranted = true;
        }

        return permissionGranted;
    }
    /**
     * Same flow as requestWriteStoragePermission, applied to READ_EXTERNAL_STORAGE.
     */
    private boolean requestReadStoragePermission(int permissionRequestCode) {

        boolean permissionGranted = false;
        if (sdkVersion >= Build.VERSION_CODES.M)
        {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
            }
            else
            {
                permissionGranted = true;
            }
        } else {
            permissionGranted = true;
        }

        return permissionGranted;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 51, the write request, is matched. Code 1 from the read request falls through
        // with no action, and a denial for either changes nothing.
        switch (requestCode) {
            case 51: {
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Environment.getExternalStorageDirectory().canWrite();
                }
            }
        }
    }

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Android calls this only when saved state exists, so the bundle is non-null here.
		picUri = savedInstanceState.getParcelable("picUri");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
        outState.putParcelable("picUri", picUri);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	
	public void open(View view){

		// The positive button maps to vertical and the negative to horizontal. Dismissing the
		// dialog any other way starts no editor.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Please Select Orientation Of Final Output !");
		builder.setPositiveButton("Vertical", new VerticalClickListener());
		builder.setNegativeButton("Horizantal", new HorizontalClickListener());

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	class VerticalClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			Intent i2;
			i2=new Intent(getApplicationContext(),PhotoEditor_Vertical.class);
			startActivity(i2);
		}
	}

	class HorizontalClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			Intent i3;
			i3=new Intent(getApplicationContext(),PhotoEditor_Horizantal.class);
			startActivity(i3);
		}
	}
	class OpenDialogClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			open(v);
		}
	}

}
