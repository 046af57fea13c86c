/*
 * Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not served here). No ad network:
 * a load succeeds at once; show puts up a full-screen placeholder of one solid colour, and closing
 * it (Back, or dismissing it) tells the listener onAdClosed.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class InterstitialAd {

	private final Context context;
	private AdListener adListener = new AdListener() {
	};
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		// No ad network here: the unit id selects nothing.
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		loaded = true;
		adListener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		View placeholder = new View(context);
		placeholder.setBackgroundColor(0xFFFF6F00);
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(placeholder);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				adListener.onAdClosed();
			}
		});
		dialog.show();
		adListener.onAdOpened();
	}

}
