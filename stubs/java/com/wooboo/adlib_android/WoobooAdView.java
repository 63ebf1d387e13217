package com.wooboo.adlib_android;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Wooboo ad SDK: a plain view that shows no ad. It keeps what the app hands it in
 * plain fields.
 */
public class WoobooAdView extends View {
	public String pid;
	public int backgroundColor;
	public int textColor;
	public boolean testMode;
	public int refreshInterval;

	public WoobooAdView(Context context, String pid, int backgroundColor, int textColor, boolean testMode,
			int refreshInterval) {
		super(context);
		this.pid = pid;
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		this.testMode = testMode;
		this.refreshInterval = refreshInterval;
	}
}
