package com.jallatix.android.ads;

import android.view.View;

/**
 * Hands a click on the banner image to its view.
 */
final class BannerClickListener implements View.OnClickListener {
	private final JallaTixView view;

	BannerClickListener(JallaTixView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Goes through the static accessor because openClick is private to the view.
		JallaTixView.handleClick(view);
	}
}
