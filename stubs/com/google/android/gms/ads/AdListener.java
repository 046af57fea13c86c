/*
 * Stand-in for Google Mobile Ads' AdListener (an ad service, not served here): the callbacks that
 * the game's listener overrides, each doing nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

}
