package com.casee.adsdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Casee ad SDK: a plain view that shows no ad. It keeps what the app hands it in
 * plain fields.
 */
public class CaseeAdView extends View {
	public String siteId;
	public boolean testMode;
	public int refreshInterval;
	public int backgroundColor;
	public int textColor;
	public boolean hideIfFail;

	public CaseeAdView(Context context, String siteId, boolean testMode, int refreshInterval,
			int backgroundColor, int textColor, boolean hideIfFail) {
		super(context);
		this.siteId = siteId;
		this.testMode = testMode;
		this.refreshInterval = refreshInterval;
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		this.hideIfFail = hideIfFail;
	}
}
