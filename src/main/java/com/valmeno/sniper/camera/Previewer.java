/*
 * Shows one image full screen from the path array the gallery passes in; swiping steps through the
 * images and wraps at the ends, and the share and delete buttons act on the current image.
 * onCreate copies the "filepath" extra into temp and reads "position", the index into temp that
 * the swipe handlers, onClick and deletePix all read and move. A confirmed delete starts loading
 * an interstitial ad, which shows itself once loaded, then deletes the image and shows a
 * neighbour, or finishes when none remain.
 */
package com.valmeno.sniper.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements View.OnClickListener so both buttons share one onClick that dispatches on the view
 * id.
 */
public class Previewer extends Activity implements View.OnClickListener {

	ImageView previewer, share;
	String[] filepath;
	int position;
	ImageView delete;
	Animation after, before;
	AlertDialog alertDialog;
	/**
	 * Mutable copy of filepath, so a delete can drop an entry and the remaining indices shift down
	 * under position.
	 */
	ArrayList<String> temp;
	InterstitialAd interstitialAds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_activity);
		after = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);
		before = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);

		AdView adView = this.findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("36675B9678CB1589")
				.addTestDevice("3DFC8CBC08EA9F27")
				.addTestDevice("328C2B98FA1EE9EC")
				.addTestDevice("39BCE399210110E6").build();

		adView.loadAd(adRequest);

		// The ad is created here but only loaded after a confirmed delete; onAdLoaded then shows
		// it at once.
		interstitialAds = new InterstitialAd(Previewer.this);
		interstitialAds.setAdUnitId(getResources().getString(R.string.full));
		interstitialAds.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (interstitialAds.isLoaded()) {
					interstitialAds.show();
				}
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});

		previewer = findViewById(R.id.apps_full);
		share = findViewById(R.id.apps_share);
		delete = findViewById(R.id.apps_delete);

		share.setOnClickListener(this);
		delete.setOnClickListener(this);
		Intent i = getIntent();
		// Both extras are the ones GalleryView.openPreviewer puts: the full path array and the
		// tapped grid index.
		position = i.getExtras().getInt("position");
		filepath = i.getStringArrayExtra("filepath");
		temp = new ArrayList<String>();
		for (int k = 0; k < filepath.length; k++) {
			temp.add(filepath[k]);
			Log.e(temp.size() + "", temp.get(k));
		}

		// The first image comes straight from the passed index, e.g. three paths and position 2
		// shows the third file.
		Bitmap bmp = BitmapFactory.decodeFile(temp.get(position));
		BitmapDrawable drawable = new BitmapDrawable(bmp);
		previewer.setBackgroundDrawable(drawable);
		previewer.setOnTouchListener(new OnSwipeTouchListener(Previewer.this) {

			@Override
			public void onSwipeTop() {
			}

			@Override
			public void onSwipeRight() {
				// Steps back one image; from index 0 it jumps to the last, e.g. with three images
				// position goes 0 to 2.
				if (position > 0) {
					position--;
					Bitmap bmp = BitmapFactory.decodeFile(temp.get(position));
					previewer.startAnimation(before);
					BitmapDrawable drawable = new BitmapDrawable(bmp);
					previewer.setBackgroundDrawable(drawable);
				}

				else {
					// wrap around to the last image
					position = temp.size() - 1;
					Bitmap bmp = BitmapFactory.decodeFile(temp.get(position));
					previewer.startAnimation(before);
					BitmapDrawable drawable = new BitmapDrawable(bmp);
					previewer.setBackgroundDrawable(drawable);
				}
			}

			@Override
			public void onSwipeLeft() {
				// Steps forward one image; from the last index it returns to 0, e.g. with three
				// images position goes 2 to 0.
				if (position < temp.size() - 1) {
					position++;
					Bitmap bmp = BitmapFactory.decodeFile(temp.get(position));
					previewer.startAnimation(after);
					BitmapDrawable drawable = new BitmapDrawable(bmp);
					previewer.setBackgroundDrawable(drawable);
				}

				else {
					// wrap around to the first image
					position = 0;
					Bitmap bmp = BitmapFactory.decodeFile(temp.get(position));
					previewer.startAnimation(before);
					BitmapDrawable drawable = new BitmapDrawable(bmp);
					previewer.setBackgroundDrawable(drawable);
				}
			}

			@Override
			public void onSwipeBottom() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apps_share:
			// Shares whichever file is showing now, since position follows every swipe and delete.
			sharePix(new File(temp.get(position)));
			break;
		case R.id.apps_delete:

			alertDialog = new AlertDialog.Builder(Previewer.this)
					.setMessage("Are you sure to delete it?")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									AdRequest adr = new AdRequest.Builder()
											.addTestDevice(
													"36675B9678CB1589")
											.addTestDevice(
													"3DFC8CBC08EA9F27")
											.addTestDevice(
													"328C2B98FA1EE9EC")
											.addTestDevice(
													"39BCE399210110E6")
											.build();
									// Loading the ad before deletePix means the interstitial can
									// appear over the next image shown, or after the activity
									// finishes when the last image is deleted.
									interstitialAds.loadAd(adr);
									try {
										deletePix();
									} catch (Exception e) {
									}
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();

			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public void sharePix(File f) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		// A file Uri pointing at the stored image, sent with a JPEG MIME type through the system
		// chooser.
		Uri screenshotUri = Uri.fromFile(f);
		sharingIntent.setType("image/jpg");
		sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);

		startActivity(Intent.createChooser(sharingIntent, "Share Image"));

	}

	void deletePix() {

		// Deletes the file, then removes the same index from temp, so position must still point at
		// it here.
		File f = new File(temp.get(position));
		f.delete();
		temp.remove(position);
		// Chooses what to show next: for temp [a,b,c] at position 1, deleting b leaves [a,c] and
		// shows a at 0; at position 0, b shifts into index 0 and is shown. Deleting the last image
		// finishes, and GalleryView rebuilds its list in onResume.
		if (temp.size() >= 1) {

			if (position == 0) {
				// the next image has shifted into index 0
				Bitmap bmp = BitmapFactory.decodeFile(temp.get(position));
				BitmapDrawable drawable = new BitmapDrawable(bmp);
				previewer.startAnimation(before);
				previewer.setBackgroundDrawable(drawable);
			} else {
				position--;
				Bitmap bmp = BitmapFactory.decodeFile(temp.get(position));
				BitmapDrawable drawable = new BitmapDrawable(bmp);
				previewer.startAnimation(before);
				previewer.setBackgroundDrawable(drawable);

			}
		} else {
			finish();
		}

	}
}
