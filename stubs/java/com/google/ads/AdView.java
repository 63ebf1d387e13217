package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the AdMob ad SDK: a plain view that shows no ad. It keeps what the app hands it in
 * plain fields.
 */
public class AdView extends View {
	public AdSize adSize;
	public String adUnitId;
	public AdRequest request;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		this.adUnitId = adUnitId;
	}

	/** Keeps the request; nothing is fetched. */
	public void loadAd(AdRequest request) {
		this.request = request;
	}
}
