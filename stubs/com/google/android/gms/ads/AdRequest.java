// Stand-in for Google Mobile Ads' ad request: it asks for nothing, as no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public Builder addTestDevice(String device) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
