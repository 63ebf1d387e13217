package com.madhouse.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Madhouse ad SDK: a plain view that shows no ad. It keeps what the app hands it in
 * plain fields.
 */
public class AdView extends View {
	public String posId;
	public int refreshInterval;
	public int animation;
	public boolean testMode;

	public AdView(Context context, AttributeSet attrs, int defStyle, String posId, int refreshInterval,
			int animation, boolean testMode) {
		super(context, attrs, defStyle);
		this.posId = posId;
		this.refreshInterval = refreshInterval;
		this.animation = animation;
		this.testMode = testMode;
	}
}
