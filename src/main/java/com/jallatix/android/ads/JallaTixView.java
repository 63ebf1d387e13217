/*
 * Shows an ad banner as one ImageView inside a RelativeLayout, and exposes its settings to the
 * session controller through the AdViewHost getters. Changes in window visibility and window focus
 * both flip a visible flag and switch the controller's permission to request ads on or off.
 * loadBanner fetches and decodes an image into currentBitmap, keeps the old one as previousBitmap,
 * then posts a message to the banner handler.
 */
package com.jallatix.android.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jallatix.android.ads.net.AdHttpHelper;

import java.net.MalformedURLException;

public class JallaTixView extends RelativeLayout implements AdViewHost {

  private String publisherID = "";
  private String keyWord;
  private boolean testing = false;
  private AdOfSize viewSize = AdOfSize.TYPE_1;
  private Bitmap currentBitmap;
  private Bitmap previousBitmap;
  private AdSessionController sessionController;
  private AdHttpHelper reqHelper = new AdHttpHelper();
  private ImageView imageView; 
  private boolean visible = false;
  private Handler handler = new BannerHandler(this);
  /**
   * Refresh interval in milliseconds; 15000 is 15 s, inside the 10000..60000 range that
   * setInterval enforces.
   */
  private int interval = 15000;

  // min 10 s 60s max
  public final synchronized boolean setInterval(int interval) {
		boolean RetVal = false;
		// Returns true only if the value differs from the current one and lies in 10000..60000
		// inclusive; e.g. 5000, 70000 or a repeat of 15000 all return false and leave interval
		// unchanged.
		if (this.interval != interval) {
			if (interval >= 10000 && interval <= 60000) {
				this.interval = interval;
				RetVal = true;
				Log.d("set interval", this.interval + "s");
			}
		}
		return RetVal;

  }
  /**
   * The flag is read under the same lock by isVisible, which disableRequest and enableRequest
   * consult.
   */
  public final synchronized void setVisible(boolean visible) {
	this.visible = visible;
  }
  public final synchronized boolean isVisible() {
	return this.visible;
  }
  /**
   * The image view is created and added before the session controller, which receives this view as
   * its AdViewHost.
   */
  public JallaTixView(Context context, String publisherID) {
  	super(context);
  	this.publisherID = publisherID;
  	initImageView();
  	sessionController = new AdSessionController(this);
  }

  // Accessors used by the banner handler and click listener
  static void handleClick(JallaTixView view) {
	  view.openClick();
  }

  static Bitmap getPreviousBitmap(JallaTixView view) {
	  return view.previousBitmap;
  }

  static Bitmap getCurrentBitmap(JallaTixView view) {
	  return view.currentBitmap;
  }

  static ImageView getImageView(JallaTixView view) {
	  return view.imageView;
  }
  
  /**
   * AdOfSize.NONE is ignored, so the previous size (TYPE_1 by default) stays; a null argument
   * throws NullPointerException at equals.
   */
  public final void setViewSize(AdOfSize viewSize){
	  if(!viewSize.equals(AdOfSize.NONE))
		  this.viewSize = viewSize;
  }
  
  public final void setKeyWord(String keyword) {
	  this.keyWord = keyword;
  }
  
  public final void setTesting(boolean testing) {
	  this.testing = testing;
  }

  @Override
  public final AdOfSize getViewSize(){
	  return viewSize;
  }
  
  @Override
  public final String getPublisherID(){
	  return publisherID;
  }
  
  @Override
  public final String getKeyWord() {
	return keyWord;
  }
  
  @Override
  public final boolean isTesting() {
	return testing;
  }
  
  @Override
  public final int getInterval() {
	return interval;
  }
  
  @Override
  protected final void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// VISIBLE turns requests on; INVISIBLE and GONE both turn them off.
		if (visibility == View.VISIBLE) {

			activate();

		} 
		else if (visibility == View.INVISIBLE) {
			deactivate();
		} 
		else if (visibility == View.GONE) {
			deactivate();
		}
  }
  
  @Override
  public void dispatchWindowFocusChanged(boolean hasFocus) {
  
	   super.dispatchWindowFocusChanged(hasFocus);
	   // Focus gain and loss drive the same activate/deactivate pair as visibility, so whichever
	   // event arrives last decides whether requests run.
	   if (hasFocus) {
		  activate();
	   } else {
		   deactivate();
	   }
  }
  /**
   * Allows requests and asks the controller to schedule one, whether or not the view is currently
   * visible.
   */
  public void refresh() {
	sessionController.setCanRequest(true);
	sessionController.scheduleRefresh();
  }
  
  /**
   * Stops requests when forced or when the view is not visible; with false while visible it does
   * nothing.
   */
  private void disableRequest(boolean forceContinueFresh) {
		if(forceContinueFresh || !isVisible()) {
		sessionController.setCanRequest(false);
		}
  }
  /**
   * Allows requests when asked or when the view is not visible; activate passes true, so that path
   * always enables.
   */
  private void enableRequest(boolean scheduleRefresh) {
		if(scheduleRefresh || !isVisible()) {
		sessionController.setCanRequest(true);
		}
  }
  
  /**
   * Clears the visible flag and, with forceContinueFresh=true, always stops requests.
   */
  public void deactivate() {
	   setVisible(false);
	   disableRequest(true);
  }
  
  public void activate() {
      // The flag is set before requests are enabled, so a check of isVisible after enabling sees
      // true.
      setVisible(true);
      enableRequest(true);
  }
  private void initImageView () {
		imageView = new ImageView(getContext());
		imageView.setOnClickListener(new BannerClickListener(this));
		LayoutParams linkLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		linkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		linkLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		addView(imageView, linkLayoutParams);
  }
  
  /**
   * Runs the fetch on the calling thread. If fetchResource throws, both bitmaps stay as they were
   * and the error is only logged; if BitmapFactory cannot decode the bytes, currentBitmap becomes
   * null and the message is still sent.
   */
  public void loadBanner (String url, int reqAdID) {
		
		try {
			byte[] aData = reqHelper.fetchResource(url);
			previousBitmap = currentBitmap;
			currentBitmap = BitmapFactory.decodeByteArray(aData, 0, aData.length);
			// The message carries no payload; its receiver must read the bitmaps from this view.
			handler.sendMessage(handler.obtainMessage());
		} catch (MalformedURLException e) {
			Log.e("Refresh Banner Error ", "the format of url is wrong");
		} catch (Exception e) {
			Log.e("Refresh Banner Error ", e.getMessage(), e);
		}
  }
  
  private void openClick() {
	  sessionController.openClickUrl();
  }

}
