/*
 * Stand-in for Google Mobile Ads' AdRequest (an ad service, not served here): a request carries no
 * targeting here.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}

}
