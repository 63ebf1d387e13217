package net.youmi.android;

/**
 * Stand-in for the Youmi ad SDK: shows no ad. It keeps what the app hands it in plain fields.
 */
public class AdManager {
	public static String appId;
	public static String appSecret;
	public static int requestInterval;
	public static boolean testMode;
	public static double version;

	public static void init(String appId, String appSecret, int requestInterval, boolean testMode,
			double version) {
		AdManager.appId = appId;
		AdManager.appSecret = appSecret;
		AdManager.requestInterval = requestInterval;
		AdManager.testMode = testMode;
		AdManager.version = version;
	}
}
