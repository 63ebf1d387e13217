/*
 * Each request carries the ID of the shown ad, or 0 before any ad has been shown. A response
 * replaces the shown ad only when its status is nonzero; the new banner then goes to the view and
 * a SHOW confirm is sent. A click sends a CLICK confirm on its own thread and opens the click URL.
 * currentAd is the state the request thread and the click path share.
 */
package com.jallatix.android.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.jallatix.android.ads.msg.AdResponseMsgImpl;
import com.jallatix.android.ads.msg.ConfirmAdMsg;
import com.jallatix.android.ads.msg.EventType;
import com.jallatix.android.ads.msg.RequestAdMsg;
import com.jallatix.android.ads.net.AdHttpHelper;

/**
 * Requests ads for one view: one request at once, then one every interval while requests are
 * allowed. Scheduling runs on the main looper, the network work on a background thread.
 */
final class AdSessionController {
	private final JallaTixView view;
	private final AdHttpHelper httpHelper = new AdHttpHelper();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * This is volatile because setCanRequest writes it from one thread and requestTask reads it on
	 * the main looper. Requests stay off until setCanRequest(true) is called.
	 */
	private volatile boolean canRequest = false;
	private volatile AdResponseMsgImpl currentAd;

	private final Runnable requestTask = new Runnable() {
		@Override
		public void run() {
			if (canRequest) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						requestAd();
					}
				}).start();
			}
			// The task reschedules itself even while requests are off, so the loop keeps ticking
			// and resumes on its own. The interval is read again on each tick.
			handler.postDelayed(this, view.getInterval());
		}
	};

	AdSessionController(JallaTixView view) {
		this.view = view;
	}

	void setCanRequest(boolean canRequest) {
		this.canRequest = canRequest;
	}

	void scheduleRefresh() {
		// Removing the task before posting it keeps a single chain of ticks; without this, each
		// call would start one more chain.
		handler.removeCallbacks(requestTask);
		handler.post(requestTask);
	}

	private String getDeviceID() {
		String id = Settings.Secure.getString(view.getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// A missing ID is sent as an empty string rather than null.
		return id == null ? "" : id;
	}

	private void requestAd() {
		// Reads the volatile field once, so the whole request uses the same ad.
		AdResponseMsgImpl shown = currentAd;
		RequestAdMsg request = new RequestAdMsg();
		request.setPublisherID(view.getPublisherID());
		request.setKeyWord(view.getKeyWord());
		request.setAdOfSize(view.getViewSize());
		request.setModelType(Build.MODEL);
		request.setSystemVersion(Build.VERSION.RELEASE);
		request.setMachineUniqueID(getDeviceID());
		request.setAdID(shown == null ? 0 : shown.getAdID());
		AdResponseMsgImpl response = (AdResponseMsgImpl) httpHelper.sendAdRequest(request);
		// Status 0 means no ad, which is also what a truncated answer parses to. In that case the
		// previous ad and banner stay and no confirm is sent.
		if (response.getStatusID() == 0) {
			return;
		}
		currentAd = response;
		view.loadBanner(response.getDefaultHTML(), response.getAdID());
		httpHelper.sendConfirm(createConfirm(EventType.SHOW, response));
	}

	private ConfirmAdMsg createConfirm(EventType event, AdResponseMsgImpl ad) {
		ConfirmAdMsg confirm = new ConfirmAdMsg();
		confirm.setEventType(event);
		confirm.setCheckCode(ad.getCheckCode());
		confirm.setAdID(ad.getAdID());
		confirm.setPublisherID(view.getPublisherID());
		confirm.setMachineUniqueID(getDeviceID());
		return confirm;
	}

	/**
	 * Confirms a click on the shown ad and opens its click URL.
	 */
	void openClickUrl() {
		// Reads the volatile field once; before the first ad arrives this is null and the click is
		// ignored.
		final AdResponseMsgImpl ad = currentAd;
		if (ad == null) {
			return;
		}
		final ConfirmAdMsg confirm = createConfirm(EventType.CLICK, ad);
		new Thread(new Runnable() {
			@Override
			public void run() {
				httpHelper.sendConfirm(confirm);
			}
		}).start();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getClickHTML()));
		// Needed so startActivity works even when the view's context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.getContext().startActivity(intent);
	}
}
