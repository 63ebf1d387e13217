/*
 * Displays the wallpaper resources one at a time. The pre and next buttons step through mThumbIds
 * with wraparound, and a long press saves the shown image to a file and reports the result through
 * Show. The back key opens the quit dialog instead of leaving. Ad setup from PubActivity runs once
 * in onCreate and again on every Var.Click_RefreshAD-th step.
 */
package com.SolteTo.SexyGoWallpaper;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.SolteTo.SexyGoWallpaper59.R;

/**
 * Shows the wallpapers one at a time, with pre and next buttons, the ad slots and the quit dialog.
 */
public class ImageViewer extends PubActivity {
	private ImageView image;
	private ImageButton pre;
	private ImageButton next;
	/**
	 * After the first showImage call this always stays between 0 and mThumbIds.length - 1.
	 */
	private int index = 0;
	/**
	 * Counts every step since the activity was created and is never reset, so ads refresh on exact
	 * multiples of the setting.
	 */
	private int clicks = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		image = (ImageView) findViewById(R.id.imgView);
		pre = (ImageButton) findViewById(R.id.igbPre);
		next = (ImageButton) findViewById(R.id.igbNext);
		image.setImageResource(mThumbIds[index]);
		pre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showImage(index - 1);
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showImage(index + 1);
			}
		});
		image.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The file name follows the shown index, so after two next steps from the start
				// the file is wallpaper2.jpg. The bitmap is decoded again from the resource each
				// time.
				Show(storeImageToFile("wallpaper" + index + ".jpg",
						BitmapFactory.decodeResource(getResources(), mThumbIds[index])));
				return true;
			}
		});
		initAd(this, image, pre, next);
		Var.isFirst_RefreshAD = false;
	}

	/** Shows wallpaper i, wrapping at both ends; every Var.Click_RefreshAD clicks the ads refresh. */
	private void showImage(int i) {
		// Adding the length before the modulo keeps negative steps in range, because Java's %
		// keeps the sign of a negative operand. With 50 wallpapers, -1 becomes 49 and 50 becomes
		// 0.
		index = (i + mThumbIds.length) % mThumbIds.length;
		image.setImageResource(mThumbIds[index]);
		clicks++;
		// The > 0 guard avoids a modulo by zero when click refresh is off. With a setting of 2,
		// ads refresh on clicks 2, 4, 6 and so on.
		if (Var.Click_RefreshAD > 0 && clicks % Var.Click_RefreshAD == 0) {
			initAd(this, image, pre, next);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(this);
			// Returning true consumes the key, so the default back handling never finishes the
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
