package net.youmi.android;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the Youmi ad SDK: a plain view that shows no ad. It keeps what the app hands it in
 * plain fields.
 */
public class AdView extends View {
	public AdView(Activity activity) {
		super(activity);
	}
}
