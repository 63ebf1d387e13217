package com.madhouse.android.ads;

import android.content.Context;

/**
 * Stand-in for the Madhouse ad SDK: shows no ad. It keeps what the app hands it in plain fields.
 */
public class AdManager {
	public static String applicationId;

	public static void setApplicationId(Context context, String applicationId) {
		AdManager.applicationId = applicationId;
	}
}
