package com.wiyun.ad;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the WiYun ad SDK: a plain view that shows no ad. It keeps what the app hands it in
 * plain fields.
 */
public class AdView extends View {
	public String resId;
	public int refreshInterval;
	public boolean testMode;
	public boolean goneIfFail;
	public int requests;

	public AdView(Context context) {
		super(context);
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public void setRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	public void setGoneIfFail(boolean goneIfFail) {
		this.goneIfFail = goneIfFail;
	}

	/** Counts the requests; no ad is fetched. */
	public void requestAd() {
		requests++;
	}
}
