package com.garsario.bubblefriends;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {

	private Context mContext;

	public ToastAdListener(Context context) {
		this.mContext = context;
	}

	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// A failed load is not retried here; the next show request finds the ad not loaded and
		// loads another.
		switch (errorCode) {
		default:
			break;
		}
	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdClosed() {
		// Report the shown ad and preload the next interstitial.
		BubbleFriends.AdShownDone();

		// Reporting comes first so the callback uses the current productId before the next ad is
		// requested.
		BubbleFriends.createInterstitial();
	}

}
