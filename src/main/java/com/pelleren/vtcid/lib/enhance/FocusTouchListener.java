/*
 * Requests focus for a touched view on press and release if it lacks focus, and returns false so
 * the view still handles the touch itself.
 */
package com.pelleren.vtcid.lib.enhance;

import android.view.MotionEvent;
import android.view.View;

final class FocusTouchListener implements View.OnTouchListener {

	FocusTouchListener(WebViewLayout webViewLayout) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if (!v.hasFocus()) {
				v.requestFocus();
			}
			break;
		default:
			break;
		}
		return false;
	}
}
