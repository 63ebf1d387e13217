package cn.domob.android.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the Domob ad SDK: a plain view that shows no ad. It keeps what the app hands it in
 * plain fields.
 */
public class DomobAdView extends View {
	public int requestInterval;

	public DomobAdView(Activity activity) {
		super(activity);
	}

	public void setRequestInterval(int requestInterval) {
		this.requestInterval = requestInterval;
	}
}
