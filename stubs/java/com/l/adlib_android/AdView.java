package com.l.adlib_android;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the adlib ad SDK: a plain view that shows no ad. It keeps what the app hands it in
 * plain fields.
 */
public class AdView extends View {
	public int adId;
	public int backgroundColor;
	public int textColor;
	public int refreshInterval;
	public int alpha;
	public boolean fill;

	public AdView(Context context, int adId, int backgroundColor, int textColor, int refreshInterval,
			int alpha, boolean fill) {
		super(context);
		this.adId = adId;
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		this.refreshInterval = refreshInterval;
		this.alpha = alpha;
		this.fill = fill;
	}
}
