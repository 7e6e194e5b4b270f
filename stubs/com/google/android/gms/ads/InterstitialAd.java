// Stand-in for Google Mobile Ads' interstitial: it never serves an ad, so every load fails.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	/** The error code a load reports when no ad is to be had. */
	public static final int ERROR_CODE_NO_FILL = 3;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
		}
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
