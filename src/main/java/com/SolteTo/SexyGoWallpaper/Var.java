package com.SolteTo.SexyGoWallpaper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings and shared state.
 */
public class Var {
	/** Every resumed activity not yet destroyed, finished together by the quit dialog. */
	public static List<Activity> appContent = new ArrayList<Activity>();
	public static boolean isDebugMode = false;
	/** Ad settings "slot|direction|title|click refresh|zoom refresh", '#', then the slots "type:code|...". */
	public static String Ad_Code = "1|down#7:sexygo";
	public static String Title = "";
	/**
	 * 0 turns click refreshes off; ImageViewer refreshes only when this is above 0.
	 */
	public static int Click_RefreshAD = 0;
	public static int Zoom_RefreshAD = 0;
	/** True until the first ad load is done. */
	public static boolean isFirst_RefreshAD = true;
}
