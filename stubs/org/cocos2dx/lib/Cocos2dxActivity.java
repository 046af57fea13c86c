/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (an engine, not rebuilt here): the content
 * is a FrameLayout holding the view that onCreateView returns, so views added later with
 * addContentView lie over it. No renderer runs.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frameLayout = new FrameLayout(this);
		frameLayout.addView(onCreateView());
		setContentView(frameLayout);
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

}
