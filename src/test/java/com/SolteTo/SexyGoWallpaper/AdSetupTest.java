/*
 * Checks how the activity turns Var.Ad_Code into ad slots. Each network type from 1 to 12 gets its
 * own LinearLayout slot, only the chosen slot is visible, and the direction field rearranges the
 * image and buttons through RelativeLayout rules. It also checks that click refreshes rebuild only
 * hidden slots, that bad codes leave the layout alone, and that destroy tears down the type 11 ad.
 * Each test opens a fresh ImageViewer through Fixture, which resets the shared Var fields first.
 */
package com.SolteTo.SexyGoWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.SolteTo.SexyGoWallpaper59.R;
import com.jallatix.android.ads.JallaTixView;
import com.mt.airad.AirAD;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdSetupTest {
	private static LinearLayout slot(ImageViewer viewer, int i) throws Exception {
		// Reads PubActivity's private slot ID array through reflection; index i holds the slot for
		// network type i + 1.
		Field ids = PubActivity.class.getDeclaredField("ADLayout_Arr");
		ids.setAccessible(true);
		return (LinearLayout) viewer.findViewById(((Integer[]) ids.get(viewer))[i]);
	}

	private static View ad(ImageViewer viewer, int i) throws Exception {
		// The ad view is the slot's first child; it is null when the slot received no ad.
		return slot(viewer, i).getChildAt(0);
	}

	private static int[] rules(View view) {
		return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
	}

	private static int[] rules(ImageViewer viewer, int id) {
		return rules(viewer.findViewById(id));
	}

	@Test
	public void everyNetworkGetsItsSlot() throws Exception {
		// Settings "2|up|Ads|3|4": slot 2 (index 1) is visible, the title is Ads, the click
		// refresh is 3 and the zoom refresh is 4. Each slot entry is "type:args", with the args
		// separated by commas.
		ImageViewer viewer = Fixture.open("2|up|Ads|3|4#1:dm|2:app,pos|3:id,secret|4:wb|5:gh|6:aw|7:jt"
				+ "|8:wy|9:cs|10:42|11:pid,2|12:unit");
		assertEquals("Ads", viewer.getTitle());
		assertEquals("Ads", Var.Title);
		assertEquals(3, Var.Click_RefreshAD);
		assertEquals(4, Var.Zoom_RefreshAD);
		for (int i = 0; i < 12; i++) {
			assertEquals(i == 1 ? View.VISIBLE : View.GONE, slot(viewer, i).getVisibility());
		}
		assertEquals(20, ((cn.domob.android.ads.DomobAdView) ad(viewer, 0)).requestInterval);
		assertEquals("dm", cn.domob.android.ads.DomobAdManager.publisherId);
		assertEquals("app", com.madhouse.android.ads.AdManager.applicationId);
		assertEquals("pos", ((com.madhouse.android.ads.AdView) ad(viewer, 1)).posId);
		assertEquals("id", net.youmi.android.AdManager.appId);
		assertEquals("secret", net.youmi.android.AdManager.appSecret);
		assertTrue(ad(viewer, 2) instanceof net.youmi.android.AdView);
		assertEquals("wb", ((com.wooboo.adlib_android.WoobooAdView) ad(viewer, 3)).pid);
		assertEquals("gh", com.guohead.sdk.GuoheAdManager.key);
		assertTrue(ad(viewer, 4) instanceof com.guohead.sdk.GuoheAdLayout);
		assertEquals("aw", ((com.adwo.adsdk.AdwoAdView) ad(viewer, 5)).pid);
		assertEquals("jt", ((JallaTixView) ad(viewer, 6)).getPublisherID());
		com.wiyun.ad.AdView wiyun = (com.wiyun.ad.AdView) ad(viewer, 7);
		assertEquals("wy", wiyun.resId);
		// A count of 1 shows this ad was asked for exactly once during setup.
		assertEquals(1, wiyun.requests);
		assertEquals("cs", ((com.casee.adsdk.CaseeAdView) ad(viewer, 8)).siteId);
		assertEquals(42, ((com.l.adlib_android.AdView) ad(viewer, 9)).adId);
		AirAD airAD = (AirAD) ad(viewer, 10);
		assertEquals("pid", AirAD.pid);
		// The second arg "2" sets mode 2. With direction up the ad gets 12, while
		// slotPastListFallsBackAndAirADDefaults gets 11 with direction down.
		assertEquals(2, airAD.mode);
		assertEquals(12, airAD.direction);
		com.google.ads.AdView google = (com.google.ads.AdView) ad(viewer, 11);
		assertEquals("unit", google.adUnitId);
		assertTrue(google.request != null);
	}

	@Test
	public void slotPastListFallsBackAndAirADDefaults() throws Exception {
		// Slot 5 does not exist in this two-entry list, so the first slot is shown. With no title
		// field, the title falls back to app_name, and with no second arg the mode defaults to 1.
		ImageViewer viewer = Fixture.open("5|down#4:a|11:solo");
		assertEquals(viewer.getString(R.string.app_name), viewer.getTitle());
		assertEquals(View.VISIBLE, slot(viewer, 0).getVisibility());
		assertEquals(View.GONE, slot(viewer, 1).getVisibility());
		AirAD airAD = (AirAD) ad(viewer, 1);
		assertEquals("solo", AirAD.pid);
		assertEquals(1, airAD.mode);
		assertEquals(11, airAD.direction);
	}

	@Test
	public void emptyRefreshCountIsSkipped() throws Exception {
		// The empty click field leaves Click_RefreshAD at 0, but the fifth field is still read as
		// the zoom refresh.
		ImageViewer viewer = Fixture.open("1|down|||5#4:a");
		assertEquals(0, Var.Click_RefreshAD);
		assertEquals(5, Var.Zoom_RefreshAD);
		assertTrue(ad(viewer, 0) instanceof com.wooboo.adlib_android.WoobooAdView);
	}

	@Test
	public void directionsPlaceImageAndButtons() throws Exception {
		ImageViewer viewer = Fixture.open("2|up#4:a|6:b");
		// This is a resource ID, so it is the same in every viewer; the later checks reuse it.
		int shown = slot(viewer, 1).getId();
		// Up: the slot sits at the parent top, the image below it, pre at the parent bottom and
		// next at the parent right.
		assertEquals(RelativeLayout.TRUE, rules(slot(viewer, 1))[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(shown, rules(viewer, R.id.imgView)[RelativeLayout.BELOW]);
		assertEquals(RelativeLayout.TRUE, rules(viewer, R.id.igbPre)[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules(viewer, R.id.igbNext)[RelativeLayout.ALIGN_PARENT_RIGHT]);

		// Down: the slot sits at the parent bottom, and the image and both buttons sit above it;
		// pre loses its parent-bottom rule, which reads as 0.
		viewer = Fixture.open("2|down#4:a|6:b");
		assertEquals(RelativeLayout.TRUE, rules(slot(viewer, 1))[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(shown, rules(viewer, R.id.imgView)[RelativeLayout.ABOVE]);
		assertEquals(shown, rules(viewer, R.id.igbPre)[RelativeLayout.ABOVE]);
		assertEquals(shown, rules(viewer, R.id.igbNext)[RelativeLayout.ABOVE]);
		assertEquals(0, rules(viewer, R.id.igbPre)[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules(viewer, R.id.igbNext)[RelativeLayout.ALIGN_PARENT_RIGHT]);

		// Down2: the image sits above the slot, and the buttons stay at the parent bottom, lined
		// up with the slot's left and right edges.
		viewer = Fixture.open("2|down2#4:a|6:b");
		assertEquals(shown, rules(viewer, R.id.imgView)[RelativeLayout.ABOVE]);
		assertEquals(RelativeLayout.TRUE, rules(viewer, R.id.igbPre)[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(shown, rules(viewer, R.id.igbPre)[RelativeLayout.ALIGN_LEFT]);
		assertEquals(shown, rules(viewer, R.id.igbNext)[RelativeLayout.ALIGN_RIGHT]);
		assertEquals(RelativeLayout.TRUE, rules(viewer, R.id.igbNext)[RelativeLayout.ALIGN_PARENT_RIGHT]);
	}

	@Test
	public void clicksRefreshHiddenSlotsOnly() throws Exception {
		// With a click refresh of 2, the first click changes nothing. The second click keeps the
		// visible slot and its ad, rebuilds the hidden ones, sets them to INVISIBLE rather than
		// GONE, and destroys and replaces the type 11 ad.
		ImageViewer viewer = Fixture.open("1|down||2#4:a|6:b|11:c");
		View shownAd = ad(viewer, 0);
		View hiddenAd = ad(viewer, 1);
		AirAD airAD = (AirAD) ad(viewer, 2);
		viewer.findViewById(R.id.igbNext).performClick();
		assertSame(hiddenAd, ad(viewer, 1));
		viewer.findViewById(R.id.igbPre).performClick();
		assertSame(shownAd, ad(viewer, 0));
		assertEquals(View.VISIBLE, slot(viewer, 0).getVisibility());
		assertNotSame(hiddenAd, ad(viewer, 1));
		assertEquals(View.INVISIBLE, slot(viewer, 1).getVisibility());
		assertNotSame(airAD, ad(viewer, 2));
		assertTrue(airAD.destroyed);
	}

	@Test
	public void badConfigurationsLeaveLayoutAndDebugShowsThem() throws Exception {
		// The three codes lack the '#', lack the direction, and use type 0. Each leaves slot 1
		// empty, keeps slot 2 visible as the layout has it, and adds no ABOVE rules.
		for (String code : new String[] {"1|down|4:a", "1#4:a", "1|down#0:a"}) {
			ImageViewer viewer = Fixture.open(code);
			assertNull(ad(viewer, 0));
			assertEquals(View.VISIBLE, slot(viewer, 1).getVisibility());
			assertEquals(0, rules(viewer, R.id.imgView)[RelativeLayout.ABOVE]);
			assertEquals(0, rules(viewer, R.id.igbNext)[RelativeLayout.ABOVE]);
		}
		// Ad_Code is still the last bad code from the loop. In debug mode that code appears in the
		// title and an "AD Err:" toast is shown.
		Var.isDebugMode = true;
		Var.isFirst_RefreshAD = true;
		ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class).setup().get();
		assertEquals("Ad_Code:1|down#0:a", viewer.getTitle());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("AD Err:"));
	}

	@Test
	public void destroyTearsDownAirAD() throws Exception {
		// Uses the controller rather than the activity so the test can drive destroy.
		ActivityController<ImageViewer> controller = Fixture.start("1|down#11:p");
		AirAD airAD = (AirAD) ad(controller.get(), 0);
		controller.destroy();
		assertTrue(airAD.destroyed);
	}
}
