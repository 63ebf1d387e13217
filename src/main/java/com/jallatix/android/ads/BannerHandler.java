package com.jallatix.android.ads;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the view's newly decoded banner on the main thread, then recycles the one it replaced. A
 * null banner (image data that did not decode) leaves the view as it was.
 */
final class BannerHandler extends Handler {
	private final JallaTixView view;

	BannerHandler(JallaTixView view) {
		// Bound to the main looper so the image view is touched only on the UI thread, although
		// loadBanner runs on a request thread.
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		Bitmap current = JallaTixView.getCurrentBitmap(view);
		if (current == null) {
			return;
		}
		JallaTixView.getImageView(view).setImageBitmap(current);
		Bitmap previous = JallaTixView.getPreviousBitmap(view);
		// Never recycles the bitmap that was just set on the view.
		if (previous != null && previous != current) {
			previous.recycle();
		}
	}
}
