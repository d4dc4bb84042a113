/*
 * Runs after a successful registration: it closes the waiting dialog, shows a success toast and
 * navigates back in the owning task's activity, which must be a `VTCidActivity`.
 */
package com.pelleren.vtcid.lib.tasks;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCidActivity;

final class RegisterFinishRunnable implements Runnable {
	private RegisterTask owner;
	private final ProgressDialog myProgressDialog;

	RegisterFinishRunnable(RegisterTask owner, final ProgressDialog myProgressDialog) {
		this.owner = owner;
		this.myProgressDialog = myProgressDialog;
	}

	@Override
	public void run() {
		myProgressDialog.dismiss();
		Toast.makeText(this.owner.activity,
				"Tạo tài khoản thành công",
				Toast.LENGTH_SHORT).show();
		((VTCidActivity) this.owner.activity).onBackPressed();
	}
}
