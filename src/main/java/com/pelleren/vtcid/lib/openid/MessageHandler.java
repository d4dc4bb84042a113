/*
 * For message 1, dismisses the wait dialog and finishes the host activity, swallowing any
 * exception; returning false lets the Handler still run its own handleMessage.
 */
package com.pelleren.vtcid.lib.openid;

import android.os.Handler;
import android.os.Message;

final class MessageHandler implements Handler.Callback {
	private VTCLoginFacebookActivity activity;

	MessageHandler(VTCLoginFacebookActivity activity) {
		this.activity = activity;
	}

	public final boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			try {
				activity.dismissDialog();
				activity.hostActivity.finish();
			} catch (Exception e) {
			}
		}
		return false;
	}
}
