/*
 * Runs the app once against AdServer and reports its state rather than asserting. It prints the
 * title, the wallpaper's resource name, and each slot's visibility and ad class, then writes a PNG
 * of the window. When the ad.code system property is set and not empty, it replaces Var.Ad_Code
 * before the activity is built.
 */
package com.SolteTo.SexyGoWallpaper;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.SolteTo.SexyGoWallpaper59.R;
import com.jallatix.android.ads.JallaTixView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, with the ad server stand-in, prints what it shows and draws
 * the screen into target/screen.png. Not a test: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void start() throws Exception {
		String code = System.getProperty("ad.code");
		if (code != null && !code.isEmpty()) {
			Var.Ad_Code = code;
		}
		AdServer server = new AdServer();
		server.start();
		try {
			// visible() attaches the window, which gives the decor view the size that is drawn
			// below.
			ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class).create().start().resume().visible().get();
			// Runs the tasks already posted, including the ad setup's first scheduling.
			shadowOf(getMainLooper()).idle();
			ViewGroup root = (ViewGroup) viewer.findViewById(R.id.imgView).getParent();
			boolean banner = false;
			// banner is set only when a visible slot holds the banner view, because only that view
			// talks to AdServer.
			for (int i = 0; i < root.getChildCount(); i++) {
				View child = root.getChildAt(i);
				if (child instanceof LinearLayout && child.getVisibility() == View.VISIBLE
						&& ((LinearLayout) child).getChildAt(0) instanceof JallaTixView) {
					banner = true;
				}
			}
			// Waits at most 100 × 100 ms, or 10 s, for the first confirm, which follows a loaded
			// banner; without a banner it does not wait.
			for (int i = 0; banner && server.confirms.isEmpty() && i < 100; i++) {
				Thread.sleep(100);
			}
			// Runs what the ad threads posted meanwhile, such as showing the banner.
			shadowOf(getMainLooper()).idle();
			System.out.println("Title: " + viewer.getTitle());
			ImageView image = (ImageView) viewer.findViewById(R.id.imgView);
			System.out.println("Wallpaper: "
					+ viewer.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId()));
			for (int i = 0; i < root.getChildCount(); i++) {
				View child = root.getChildAt(i);
				if (child instanceof LinearLayout) {
					View ad = ((LinearLayout) child).getChildAt(0);
					// Each slot is named by its resource entry name and reports one of three
					// visibility states, plus its first child or "empty".
					System.out.println("Slot " + viewer.getResources().getResourceEntryName(child.getId()) + ": "
							+ (child.getVisibility() == View.VISIBLE ? "visible" : child.getVisibility() == View.GONE ? "gone" : "invisible")
							+ ", " + (ad == null ? "empty" : ad.getClass().getName()));
				}
			}
			View decor = viewer.getWindow().getDecorView();
			// The bitmap takes the decor's size, and the whole window is drawn into it.
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream("target/screen.png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Screen: target/screen.png");
		} finally {
			// Stops the server in finally, so its port is freed even when a step fails.
			server.stop();
		}
	}
}
