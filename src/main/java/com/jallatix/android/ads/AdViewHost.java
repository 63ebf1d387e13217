package com.jallatix.android.ads;

import android.content.Context;

/**
 * What an ad session needs to know about the view it serves.
 */
public interface AdViewHost {
	AdOfSize getViewSize();

	String getPublisherID();

	String getKeyWord();

	boolean isTesting();

	/**
	 * Used to read the device ID and to start the click activity.
	 */
	Context getContext();

	/**
	 * Time between two ad requests, in milliseconds.
	 */
	int getInterval();
}
