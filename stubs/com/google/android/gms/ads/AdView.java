/*
 * Stand-in for Google Mobile Ads' banner AdView (an ad service, not served here). No ad network:
 * a load succeeds at once, and the loaded banner is drawn as one solid placeholder colour at its
 * ad size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class AdView extends View {

	private AdSize adSize;
	private boolean loaded;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	public void setAdUnitId(String adUnitId) {
		// No ad network here: the unit id selects nothing.
	}

	public void loadAd(AdRequest adRequest) {
		loaded = true;
		invalidate();
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
		loaded = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (loaded) {
			canvas.drawColor(0xFF1565C0);
		}
	}

}
