package cn.domob.android.ads;

/**
 * Stand-in for the Domob ad SDK: shows no ad. It keeps what the app hands it in plain fields.
 */
public class DomobAdManager {
	public static String publisherId;
	public static boolean isTestMode;

	public static void setPublisherId(String publisherId) {
		DomobAdManager.publisherId = publisherId;
	}

	public static void setIsTestMode(boolean isTestMode) {
		DomobAdManager.isTestMode = isTestMode;
	}
}
