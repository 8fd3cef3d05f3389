/*
 * Touch listener that dismisses its DropDownPopup on any touch event and returns true, consuming
 * the event.
 */
package com.taldazo.csplus_app.util;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
	
	final DropDownPopup popup;
	
	OutsideTouchListener(DropDownPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		popup.dismiss();
		return true;
	}

}
