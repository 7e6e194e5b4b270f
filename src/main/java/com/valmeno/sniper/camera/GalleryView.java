package com.valmeno.sniper.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class GalleryView extends Activity {

	File mFile;
	GridView gridview;
	MyAdapter adapter;
	private File[] filesArray;
	/** List of path of all images */
	private String[] paths;
	private AlertDialog empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listing_activity);

		AdView adView = this.findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("36675B9678CB1589")
				.addTestDevice("3DFC8CBC08EA9F27")
				.addTestDevice("328C2B98FA1EE9EC")
				.addTestDevice("39BCE399210110E6").build();

		adView.loadAd(adRequest);

		gridview = findViewById(R.id.apps_gridview);

		setDefault();

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				openPreviewer(position);
			}
		});
	}

	/**
	 * Rebuilds the path list from the directory on every call. It runs from onCreate and again
	 * from onResume, so it runs twice on first start (the empty-gallery dialog is shown once), and
	 * returning from Previewer picks up deletions.
	 */
	void setDefault() {
		int length = 0;
		// If storage is not mounted, mFile keeps its earlier value, which is null on first start,
		// so the listing below is skipped only then.
		if (!Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getApplicationContext(),
					"Error! No SDCARD Found!", Toast.LENGTH_LONG)
					.show();
		} else {
			mFile = new File(CameraView.path);
			mFile.mkdirs();
		}
		if (mFile != null && mFile.isDirectory()) {
			filesArray = mFile.listFiles();
			length = filesArray.length;
			paths = new String[filesArray.length];
			for (int i = 0; i < filesArray.length; i++) {
				paths[i] = filesArray[i].getAbsolutePath();
			}

		}
		// With zero files the grid is made invisible and the dialog's OK closes the activity.
		// Otherwise the grid is made visible.
		if (length >= 1) {
			gridview.setVisibility(View.VISIBLE);
			adapter = new MyAdapter(this, paths);

			gridview.setAdapter(adapter);
		} else {
			gridview.setVisibility(View.INVISIBLE);
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("Images Gallery");
			dialog.setMessage("No Image in Gallery");
			dialog.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			if (empty == null || !empty.isShowing()) {
				empty = dialog.create();
				empty.show();
			}
		}

	}

	public void openPreviewer(int position) {
		Intent i = new Intent(getApplicationContext(), Previewer.class);
		// The whole path array goes along with the tapped index so Previewer can swipe through
		// every image.
		i.putExtra("filepath", paths);
		i.putExtra("position", position);
		startActivity(i);

	}

	@Override
	protected void onResume() {

		super.onResume();
		setDefault();

	}

}
