/*
 * Drives ImageViewer under Robolectric with native graphics. It covers stepping with wraparound,
 * the back key's quit dialog and each of its choices, and saving the shown wallpaper with a long
 * press. ADS sets up a single ad slot, so the wallpaper behavior runs with minimal ad setup.
 * Quitting ends in System.exit, so the test swaps in a SecurityManager that turns the exit into an
 * exception and records its status.
 */
package com.SolteTo.SexyGoWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.SolteTo.SexyGoWallpaper59.R;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewerTest {
	/**
	 * One slot, placed at the bottom, with network type 4.
	 */
	private static final String ADS = "1|down#4:w";

	private static int shown(ImageViewer viewer) {
		// The shadow drawable reports which resource the image was set from.
		return shadowOf(((ImageView) viewer.findViewById(R.id.imgView)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void opensOnFirstWallpaperAndStepsWrapping() {
		ImageViewer viewer = Fixture.open(ADS);
		assertEquals((int) viewer.mThumbIds[0], shown(viewer));
		viewer.findViewById(R.id.igbPre).performClick();
		// Pre from index 0 wraps to 49, the last of the 50 wallpapers. Two next clicks then go 49
		// → 0 → 1.
		assertEquals((int) viewer.mThumbIds[49], shown(viewer));
		viewer.findViewById(R.id.igbNext).performClick();
		viewer.findViewById(R.id.igbNext).performClick();
		assertEquals((int) viewer.mThumbIds[1], shown(viewer));
	}

	@Test
	public void backKeyOpensQuitDialog() {
		ImageViewer viewer = Fixture.open(ADS);
		assertTrue(viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Quit", shadowOf(dialog).getTitle().toString());
		CharSequence[] items = shadowOf(dialog).getItems();
		assertEquals(viewer.getString(R.string.quit_comment_Yes), items[0]);
		assertEquals(viewer.getString(R.string.quit_comment_No), items[1]);
		assertEquals(viewer.getString(R.string.quit_cancel), items[2]);
		// The first choice is checked when the dialog opens.
		assertEquals(0, dialog.getListView().getCheckedItemPosition());
	}

	/** Blocks System.exit so the code's own catch takes it, and records the status. */
	static final class NoExit extends SecurityManager {
		/**
		 * Stays null unless an exit was attempted.
		 */
		Integer status;

		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			this.status = status;
			throw new SecurityException("exit");
		}
	}

	@Test
	public void quitChoices() {
		// Choices 0 to 2 are the three items; choice 3 clicks item 0 again, but without any app
		// able to take the link.
		for (int which = 0; which < 4; which++) {
			ShadowProcess.clearKilledProcesses();
			ImageViewer first = Fixture.open(ADS);
			// A second activity shows the dialog, which checks that quitting finishes every
			// activity held in Var.appContent, not just the one showing it.
			ImageViewer second = Robolectric.buildActivity(ImageViewer.class).setup().get();
			// Choice 3 is choice 0 with no store app to take the link.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(which == 3);
			PubActivity.showDialog(second);
			NoExit noExit = new NoExit();
			SecurityManager old = System.getSecurityManager();
			System.setSecurityManager(noExit);
			try {
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which % 3);
			} finally {
				// Restored in finally, so a failure inside the click cannot leave exits blocked
				// for later tests.
				System.setSecurityManager(old);
			}
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// Only choice 0 records a started intent, a VIEW intent for the store page of this
			// app's package; with no app to handle it, choice 3 records none.
			if (which == 0) {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals("market://details?id=com.SolteTo.SexyGoWallpaper59", started.getDataString());
			} else {
				assertNull(started);
			}
			// Cancel (choice 2) keeps everything running. The other choices finish both
			// activities, kill the process and call exit with status 0.
			boolean quits = which != 2;
			assertEquals(quits, first.isFinishing());
			assertEquals(quits, second.isFinishing());
			assertEquals(quits, ShadowProcess.wasKilled(android.os.Process.myPid()));
			assertEquals(quits ? Integer.valueOf(0) : null, noExit.status);
			assertEquals(quits, ShadowAlertDialog.getLatestAlertDialog().isShowing());
		}
	}

	@Test
	public void longPressSavesShownWallpaper() throws Exception {
		ImageViewer viewer = Fixture.open(ADS);
		ImageView image = (ImageView) viewer.findViewById(R.id.imgView);
		File card = new File("/sdcard");
		File saved = new File(card, "wallpaper2.jpg");
		// Without the card folder, the first save is expected to fail with a "fail:" toast; the
		// test then creates the folder and deletes it afterwards.
		boolean made = !card.exists();
		if (made) {
			image.performLongClick();
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("fail:"));
			assertTrue(card.mkdir());
		}
		try {
			// Two next steps move to index 2, which the long press saves as wallpaper2.jpg.
			viewer.findViewById(R.id.igbNext).performClick();
			viewer.findViewById(R.id.igbNext).performClick();
			image.performLongClick();
			assertEquals("success:" + saved.getPath(), ShadowToast.getTextOfLatestToast());
			byte[] data = Files.readAllBytes(saved.toPath());
			// FF D8 is the JPEG start-of-image marker.
			assertTrue(data[0] == (byte) 0xFF && data[1] == (byte) 0xD8);
			int want = BitmapFactory.decodeResource(viewer.getResources(), viewer.mThumbIds[2]).getPixel(0, 0);
			Bitmap jpeg = BitmapFactory.decodeByteArray(data, 0, data.length);
			// Compares the JPEG's center pixel with the resource's corner pixel, allowing under 8
			// per channel because JPEG is lossy.
			int got = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
			assertTrue(Math.abs(Color.red(want) - Color.red(got)) < 8
					&& Math.abs(Color.green(want) - Color.green(got)) < 8
					&& Math.abs(Color.blue(want) - Color.blue(got)) < 8);
		} finally {
			saved.delete();
			if (made) {
				card.delete();
			}
		}
	}
}
