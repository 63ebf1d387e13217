package com.adwo.adsdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Adwo ad SDK: a plain view that shows no ad. It keeps what the app hands it in
 * plain fields.
 */
public class AdwoAdView extends View {
	public String pid;
	public int backgroundColor;
	public int textColor;
	public boolean testMode;
	public int refreshInterval;

	public AdwoAdView(Context context, String pid, int backgroundColor, int textColor, boolean testMode,
			int refreshInterval) {
		super(context);
		this.pid = pid;
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		this.testMode = testMode;
		this.refreshInterval = refreshInterval;
	}
}
