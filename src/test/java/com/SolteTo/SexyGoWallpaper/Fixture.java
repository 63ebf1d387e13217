package com.SolteTo.SexyGoWallpaper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Resets the app's shared settings and opens ImageViewer as the app builds it. */
public final class Fixture {
	public static ImageViewer open(String adCode) {
		return start(adCode).get();
	}

	public static ActivityController<ImageViewer> start(String adCode) {
		// The settings are static and outlive an activity, so each open resets them. Clearing the
		// list lets the quit dialog finish only this test's activities.
		Var.Ad_Code = adCode;
		Var.isFirst_RefreshAD = true;
		Var.isDebugMode = false;
		Var.Click_RefreshAD = 0;
		Var.Title = "";
		Var.appContent.clear();
		return Robolectric.buildActivity(ImageViewer.class).setup();
	}
}
