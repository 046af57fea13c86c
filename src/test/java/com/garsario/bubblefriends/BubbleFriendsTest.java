/*
 * Acts as the native game: each test launches BubbleFriends through Robolectric, calls its static
 * entry points, and checks the resulting views, dialogs, toasts, logs and started intents. setUp
 * finds the engine's FrameLayout as the first content child and the banner added after it as the
 * second. The static _interstitialAd is shared between the activity and the tests; tests swap it
 * to mimic a failed load and check that closing an ad replaces it.
 */
package com.garsario.bubblefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Plays the native game's part: calls BubbleFriends' static methods on the launched activity. */
@RunWith(RobolectricTestRunner.class)
public class BubbleFriendsTest {

	private ActivityController<BubbleFriends> controller;
	private BubbleFriends game;
	private ViewGroup content;
	private AdView banner;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(BubbleFriends.class).setup();
		game = controller.get();
		content = game.findViewById(android.R.id.content);
		// Index 1 holds because Cocos2dxActivity sets its FrameLayout as the content first, so a
		// view added later with addContentView comes after it.
		banner = (AdView) content.getChildAt(1);
	}

	@Test
	public void launchesWithHiddenBannerAndLoadedInterstitial() {
		assertEquals("com.garsario.bubblefriends", game.getPackageName());
		assertTrue(((FrameLayout) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) banner.getBackground()).getColor());
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(BubbleFriends._interstitialAd.isLoaded());
		// Runs the full lifecycle to check that pausing, resuming, stopping and destroying with
		// the ads attached does not throw.
		controller.pause().resume().pause().stop().destroy();
	}

	@Test
	public void showAdAndHideAdToggleTheBanner() {
		banner.setEnabled(false);
		BubbleFriends.ShowAd();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.isEnabled());
		BubbleFriends.HideAd();
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}

	@Test
	public void showAdvertismentShowsALoadedInterstitialElseAToastAndLoadsAnother() {
		BubbleFriends.showAdvertisment();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(ShadowToast.getTextOfLatestToast());
		closeLatestDialog();
		// As left by a load that failed, e.g. with no network.
		BubbleFriends._interstitialAd = new InterstitialAd(game);
		BubbleFriends.showAdvertisment();
		assertEquals("AD was not ready to be shown,\n please try again later!", ShadowToast.getTextOfLatestToast());
		// Still one dialog: the unloaded ad showed nothing.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		BubbleFriends.showAdvertisment();
		// The second call shows a dialog, so the toast branch must have requested a new ad, and
		// this InterstitialAd loads at once.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void closingTheAdAfterBuyActionRewardsItsPayCode() {
		BubbleFriends.BuyAction("coins100");
		InterstitialAd shown = BubbleFriends._interstitialAd;
		// Dismissing the placeholder dialog fires onAdClosed, which is expected to log the pay
		// code under "cocos2dcpp" and load a fresh interstitial.
		closeLatestDialog();
		assertEquals("coins100", lastLog("cocos2dcpp"));
		assertNotSame(shown, BubbleFriends._interstitialAd);
		assertTrue(BubbleFriends._interstitialAd.isLoaded());
		BubbleFriends.BuyAction("gems50");
		closeLatestDialog();
		assertEquals("gems50", lastLog("cocos2dcpp"));
	}

	@Test
	public void extrasEventsFinishFailAndStartLevels() {
		// "121" splits as level "12" plus a final win flag "1"; "120" gives level 12 with flag 0.
		BubbleFriends.ExtrasEvents("1094", "121");
		assertEquals("leveString = 12 isWin = 1", lastLog("leveString = "));
		BubbleFriends.ExtrasEvents("1094", "120");
		assertEquals("leveString = 12 isWin = 0", lastLog("leveString = "));
		BubbleFriends.ExtrasEvents("1093", "7");
		BubbleFriends.ExtrasEvents("1095", "7");
		// Only 1094 logs a level result, yet all four calls log their event id.
		assertEquals(2, ShadowLog.getLogsForTag("leveString = ").size());
		assertEquals(4, ShadowLog.getLogsForTag("eventId = ").size());
	}

	@Test
	public void exitGameAsksToQuitAndOffersRating() {
		BubbleFriends.ExitGame();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Quit?", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// The click is posted to the main looper, so it must be idled before the started activity
		// can be read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.garsario.bubblefriends", intent.getDataString());
		BubbleFriends.ExitGame();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	private static void closeLatestDialog() {
		// Dismiss listeners are delivered through the main looper, so idling is needed before
		// onAdClosed has run.
		Dialog ad = ShadowDialog.getLatestDialog();
		ad.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the newest message for the tag; throws IndexOutOfBoundsException when nothing was
	 * logged under it.
	 */
	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.get(logs.size() - 1).msg;
	}

}
