package com.mt.airad;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the AirAD ad SDK: a plain view that shows no ad. It keeps what the app hands it in
 * plain fields.
 */
public class AirAD extends View {
	public static String pid;
	public static double interval;
	public int direction;
	public int mode;
	public boolean destroyed;

	public AirAD(Activity activity, int direction, int mode) {
		super(activity);
		this.direction = direction;
		this.mode = mode;
	}

	public static void setGlobalParameter(String pid, double interval) {
		AirAD.pid = pid;
		AirAD.interval = interval;
	}

	/** Marks the view torn down. */
	public void destory() {
		destroyed = true;
	}
}
