package com.guohead.sdk;

/**
 * Stand-in for the Guohe ad SDK: shows no ad. It keeps what the app hands it in plain fields.
 */
public class GuoheAdManager {
	public static String key;

	public static void init(String key) {
		GuoheAdManager.key = key;
	}
}
