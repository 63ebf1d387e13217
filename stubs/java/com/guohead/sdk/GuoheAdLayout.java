package com.guohead.sdk;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the Guohe ad SDK: a plain view that shows no ad. It keeps what the app hands it in
 * plain fields.
 */
public class GuoheAdLayout extends View {
	public GuoheAdLayout(Activity activity) {
		super(activity);
	}
}
